package com.fentavel.sdk.pin;

/**
 * The track data encryption, passed to the pad as one byte. The code names no value yet.
 */
public enum MagEncryptTypeEnum {
    ;

    private final byte type;

    MagEncryptTypeEnum(byte type) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }
}
