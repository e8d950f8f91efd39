package com.fentavel.sdk;

/**
 * How the card reader is reached: built in (SPI) or over Bluetooth.
 */
public enum ConnectTypeEnum {
    SPI,
    BLUETOOTH
}
