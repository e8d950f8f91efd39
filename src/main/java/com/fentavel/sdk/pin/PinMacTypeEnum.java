package com.fentavel.sdk.pin;

/**
 * The MAC algorithm, passed to the pad as one byte. The code names no value yet.
 */
public enum PinMacTypeEnum {
    ;

    private final byte type;

    PinMacTypeEnum(byte type) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }
}
