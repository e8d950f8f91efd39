package com.fentavel.sdk.pin;

/**
 * The working key used to encrypt data, passed to the pad as one byte. The code names no value yet.
 */
public enum PinWorkKeyTypeEnum {
    ;

    private final byte type;

    PinWorkKeyTypeEnum(byte type) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }
}
