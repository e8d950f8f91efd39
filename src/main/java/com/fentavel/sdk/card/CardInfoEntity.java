/*
 * Mutable holder for one card-search result, handed by CardReaderManager to the search listeners'
 * onCardInfo callback. It has plain getters and setters with no checks, so any reference field may
 * be null. The shown search code sets only the detected card kind, plus the RF card type and UID
 * for a contactless hit. The card number, CSN, track, expiry and service-code fields stay null
 * unless other code fills them.
 */
package com.fentavel.sdk.card;

public class CardInfoEntity {
    /**
     * 卡号
     */
    private String cardNo;
    /**
     * 读到的卡的类型
     */
    private CardReaderTypeEnum cardExistslot;
    /**
     * 卡槽
     */
    private byte cardSlot;
    /**
     * 射频卡类型
     */
    private byte[] rfCardType;
    /**
     * 射频卡UID
     */
    private byte[] RFuid;
    /**
     * 卡序列号
     */
    private String csn;
    /**
     * 1磁道数据
     */
    private String tk1;
    /**
     * 2磁道数据
     */
    private String tk2;
    /**
     * 3磁道数据
     */
    private String tk3;
    /**
     * 有效期
     */
    private String expiredDate;
    /**
     * 服务码
     */
    private String serviceCode;

    /**
     * The shown search flow never assigns this, so it reads 0 unless a caller sets it.
     */
    private int resultcode;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }


    public CardReaderTypeEnum getCardExistslot() {
        return cardExistslot;
    }

    public void setCardExistslot(CardReaderTypeEnum cardExistslot) {
        this.cardExistslot = cardExistslot;
    }

    public byte getCardSlot() {
        return cardSlot;
    }

    public void setCardSlot(byte cardSlot) {
        this.cardSlot = cardSlot;
    }

    /**
     * Returns the array the setter received, not a copy. For search results this is the one-byte
     * buffer that RfCard.rfSearchCard filled.
     */
    public byte[] getRfCardType() {
        return rfCardType;
    }

    public void setRfCardType(byte[] rfCardType) {
        this.rfCardType = rfCardType;
    }

    /**
     * Returns the stored array as is. Search results hold the whole 300-byte buffer given to
     * rfSearchCard, and the entity does not record how many of those bytes are the UID.
     */
    public byte[] getRFuid() {
        return RFuid;
    }

    public void setRFuid(byte[] RFuid) {
        this.RFuid = RFuid;
    }

    public String getCsn() {
        return csn;
    }

    public void setCsn(String csn) {
        this.csn = csn;
    }

    public String getTk1() {
        return tk1;
    }

    public void setTk1(String tk1) {
        this.tk1 = tk1;
    }

    public String getTk2() {
        return tk2;
    }

    public void setTk2(String tk2) {
        this.tk2 = tk2;
    }

    public String getTk3() {
        return tk3;
    }

    public void setTk3(String tk3) {
        this.tk3 = tk3;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public int getResultcode() {
        return resultcode;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

}
