package com.fentavel.sdk.card;

import com.fentavel.base.SmartPosJni;

/**
 * 非接卡相关操作
 */
public class RfCard {
    private static SmartPosJni smartPOsJni;
    private static RfCard rfCard = null;

    private RfCard() {
    }

    protected static RfCard getInstance(SmartPosJni smartPOsJni1) {
        smartPOsJni = smartPOsJni1;
        if (rfCard == null) {
            synchronized (RfCard.class) {
                if (rfCard == null) {
                    rfCard = new RfCard();
                }
            }
        }
        return rfCard;
    }

    /**
     * Set by CardReaderManager.setAllCardType before each search.
     */
    private boolean cardType = false;

    /**
     * 非接寻卡
     * <p>
     * While contactless is not enabled for the search, returns -1303 (no card) without querying
     * the reader, like ICCard's status methods.
     *
     * @param activate 寻卡参数
     * @param cardType 射频卡类型
     * @param uid      卡UID
     */
    public int rfSearchCard(byte activate, byte[] cardType, byte[] uid) {
        if (this.cardType) {
            return smartPOsJni.sdkRfSearchCard(activate, cardType, uid, new byte[1], new byte[2], new byte[1]);
        }
        return -1303;
    }

    /**
     * 关闭非接卡电源
     */
    public int rfCardPowerDown() {
        return smartPOsJni.sdkRfPowerDown();
    }

    public void setCardType(boolean cardtype) {
        this.cardType = cardtype;
    }
}
