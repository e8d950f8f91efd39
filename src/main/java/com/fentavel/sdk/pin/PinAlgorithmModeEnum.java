package com.fentavel.sdk.pin;

/**
 * The PIN algorithm, passed to the pad as one byte. The code names no value yet.
 */
public enum PinAlgorithmModeEnum {
    ;

    private final byte type;

    PinAlgorithmModeEnum(byte type) {
        this.type = type;
    }

    public byte getModeType() {
        return type;
    }
}
