/*
 * Passed to OnBluetoothEmvListener.onEmvStatus: OK or error for PBOC and QPBOC each.
 */
package com.fentavel.sdk.bluetooth.emv;

public enum EmvStatusEnum {
    PBOC_OK,
    PBOC_ERR,
    QPBOC_OK,
    QPBOC_ERR
}
