package com.fentavel.sdk.pin;

/**
 * PIN block the pad builds for an online PIN, passed to the pad as one byte.
 */
public enum PinAlgorithmMode {
    /** ISO 9564 format 0: the PIN block XOR the 12 rightmost PAN digits before the check digit. */
    ISO9564_FORMAT_0((byte) 0x00);

    private final byte modeType;

    PinAlgorithmMode(byte modeType) {
        this.modeType = modeType;
    }

    public byte getModeType() {
        return modeType;
    }
}
