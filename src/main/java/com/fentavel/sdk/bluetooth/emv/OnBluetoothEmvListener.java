package com.fentavel.sdk.bluetooth.emv;

/**
 * Events the Bluetooth device reports on its own; called on the main thread.
 */
public interface OnBluetoothEmvListener {
    void onCardDetect(CardDetectedEnum cardDetected);

    void onEmvStatus(EmvStatusEnum emvStatus);

    void onKeyEnter();

    void onKeyCancel();

    void onEnterPasswordTimeout();

    void onEmvTimeout();
}
