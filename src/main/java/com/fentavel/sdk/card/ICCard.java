package com.fentavel.sdk.card;

import com.fentavel.base.SmartPosJni;

/**
 * ic卡相关操作
 */
public class ICCard {
    private static SmartPosJni smartPOsJni;
    private static ICCard icCard = null;

    private ICCard() {
    }

    /**
     * Singleton reached through CardReaderManager. Each call overwrites the shared JNI handle used
     * by every method here.
     */
    protected static ICCard getInstance(SmartPosJni smartPOsJni1) {
        smartPOsJni = smartPOsJni1;
        if (icCard == null) {
            synchronized (ICCard.class) {
                if (icCard == null) {
                    icCard = new ICCard();
                }
            }
        }
        return icCard;
    }

    /**
     * Set by CardReaderManager.setAllCardType before each search. While a flag is false, the
     * matching status method skips the hardware.
     */
    private boolean cardType = false;
    private boolean psim1CardType = false;
    private boolean psim2CardType = false;

    /**
     * 关闭ic卡电源
     * <p>
     * 对应激活方法 icCardReset(...)
     *
     * @param slot 卡槽类型
     */
    public int icCardPowerDown(CardSlotNoEnum slot) {
        return smartPOsJni.sdkIccPowerDown(slot.getType());
    }

    /**
     * 获得ic卡卡状态
     *
     * @param slot 卡槽类型
     */
    public int getIcCardStatus(CardSlotNoEnum slot) {
        if (cardType) {
            return smartPOsJni.sdkIccGetStatus(slot.getType());
        }
        // The disabled case returns the same code the search loop treats as "no IC card", so a
        // caller cannot tell the two apart.
        return -1203;
    }

    /**
     * 获得psim1卡状态
     *
     * @param slot 卡槽类型
     */
    public int getPsim1CardStatus(CardSlotNoEnum slot) {
        if (psim1CardType) {
            return smartPOsJni.sdkIccGetStatus(slot.getType());
        }
        return -1203;
    }

    /**
     * 获得psim2卡状态
     *
     * @param slot 卡槽类型
     */
    public int getPsim2CardStatus(CardSlotNoEnum slot) {
        if (psim2CardType) {
            return smartPOsJni.sdkIccGetStatus(slot.getType());
        }
        return -1203;
    }

    /**
     * ic卡复位
     * <p>
     * 此方法会对卡进行上电操作
     *
     * @param slot    卡槽类型
     * @param response 复位响应信息
     * @param length   响应数据长度
     */
    public int icCardReset(CardSlotNoEnum slot, byte[] response, int[] length) {
        int result;
        byte[] respBuffer = new byte[300];
        result = smartPOsJni.sdkIccReset(slot.getType(), respBuffer, length);
        // Copies up to 300 bytes whatever the reset length, limited by the length of the
        // response array.
        for (int i = 0; i < 300 && i < response.length; i++) {
            response[i] = respBuffer[i];
        }
        return result;
    }

    /**
     * ic卡复位
     * <p>
     * 此方法会对卡进行上电操作
     *
     * @param slot    卡槽号
     * @return 结果码
     */
    public int icCardReset(CardSlotNoEnum slot) {
        byte[] respBuffer = new byte[300];
        int[] length = new int[10];
        return smartPOsJni.sdkIccReset(slot.getType(), respBuffer, length);
    }

    /**
     * ic卡复位
     * <p>此方法会对卡进行上电操作</p>
     *
     * @param slot        卡槽类型
     * @param resetMode   复位方式
     * @param voltage     复位电压
     * @param response    复位响应信息
     * @param length      复位响应数据长度
     */
    public int icCardResetExt(CardSlotNoEnum slot, byte resetMode, int voltage, byte[] response, int[] length) {
        byte[] respBuffer = new byte[300];

        int result = smartPOsJni.sdkIccResetExt(slot.getType(), resetMode, voltage, respBuffer, length);
        // Same bounded copy as icCardReset. The response array may be shorter than 300 bytes.
        for (int i = 0; i < 300 && i < response.length; i++) {
            response[i] = respBuffer[i];
        }
        return result;

    }

    /**
     * 传输数据
     * <p>
     * 返回值不为0时表示为异常错误
     *
     * @param slot      卡槽类型
     * @param data      数据block
     * @param response  执行结果
     * @param execution 执行结果的长度
     */
    public int icExchangeAPDU(CardSlotNoEnum slot, byte[] data, byte[] response, int[] execution) {
        byte[] response2 = new byte[300];
        // The whole data array is sent, so its length must equal the APDU length.
        int result = smartPOsJni.sdkIccExchangeAPDU(slot.getType(), data, data.length, response2, execution);
        // Copies response.length bytes, so response may be at most 300 bytes. The actual reply
        // length is in execution[0].
        for (int i = 0; i < response.length; i++) {
            response[i] = response2[i];
        }
        return result;
    }

    /**
     * 传输数据
     * <p>
     * 失败时返回null
     *
     * @param slot     卡槽类型
     * @param data     数据block
     */
    public byte[] icExchangeAPDU(CardSlotNoEnum slot, byte[] data) {
        byte[] response = new byte[300];
        int[] execution = new int[10];
        int result = smartPOsJni.sdkIccExchangeAPDU(slot.getType(), data, data.length, response, execution);
        byte[] returndata = null;
        if (result == 0) {
            // Trimmed to the reported length. A reply of only a 2-byte status word gives a 2-byte
            // array. Any nonzero result returns null.
            returndata = new byte[execution[0]];
            System.arraycopy(response, 0, returndata, 0, execution[0]);
            return returndata;
        }
        return null;
    }

    public void setCardType(boolean cardtype) {
        this.cardType = cardtype;
    }

    public void setPsim1CardType(boolean cardtype) {
        this.psim1CardType = cardtype;
    }

    public void setPsim2CardType(boolean cardtype) {
        this.psim2CardType = cardtype;
    }
}
