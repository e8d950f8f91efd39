/*
 * Card event kinds passed to OnBluetoothEmvListener.onCardDetect.
 */
package com.fentavel.sdk.bluetooth.emv;

public enum CardDetectedEnum {
    INSERTED,
    REMOVED,
    SWIPED,
    CONTACTLESS_FR
}
