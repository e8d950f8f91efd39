package com.fentavel.sdk.card;

/**
 * 卡槽号. The user card slot is 0, as in BluetoothManager's IC APDU frame.
 */
public enum CardSlotNoEnum {
    SDK_ICC_USERCARD((byte) 0x00),
    SDK_ICC_SAM1((byte) 0x01),
    SDK_ICC_SAM2((byte) 0x02);

    private final byte type;

    CardSlotNoEnum(byte type) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }
}
