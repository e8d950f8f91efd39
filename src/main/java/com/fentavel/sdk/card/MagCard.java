package com.fentavel.sdk.card;

import com.fentavel.base.SmartPosJni;

/**
 * 磁条卡相关操作
 */
public class MagCard {
    private static SmartPosJni smartPOsJni;
    private static MagCard magCard = null;

    private MagCard() {
    }

    protected static MagCard getInstance(SmartPosJni smartPOsJni1) {
        smartPOsJni = smartPOsJni1;
        if (magCard == null) {
            synchronized (MagCard.class) {
                if (magCard == null) {
                    magCard = new MagCard();
                }
            }
        }
        return magCard;
    }

    /**
     * Set by CardReaderManager.setAllCardType before each search.
     */
    private boolean cardType = false;

    /**
     * 打开磁条卡读卡器
     */
    public int magCardOpen() {
        return smartPOsJni.sdkMagOpen();
    }

    /**
     * 关闭磁条卡读卡器
     */
    public void magCardClose() {
        smartPOsJni.sdkMagClose();
    }

    /**
     * 清除磁条卡缓存
     */
    public int magClearData() {
        return smartPOsJni.sdkMagClearData();
    }

    /**
     * 是否刷卡，0为已刷卡
     * <p>
     * While magstripe is not enabled for the search, returns -1103 (no swipe) without querying the
     * reader.
     */
    public int IsMagBrush() {
        if (cardType) {
            return smartPOsJni.sdkMagIfBrush();
        }
        return -1103;
    }

    public void setCardType(boolean cardtype) {
        this.cardType = cardtype;
    }
}
