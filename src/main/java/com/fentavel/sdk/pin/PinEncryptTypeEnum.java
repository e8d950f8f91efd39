package com.fentavel.sdk.pin;

/**
 * The encrypt key type, passed to the pad as one byte. The code names no value yet.
 */
public enum PinEncryptTypeEnum {
    ;

    private final byte type;

    PinEncryptTypeEnum(byte type) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }
}
