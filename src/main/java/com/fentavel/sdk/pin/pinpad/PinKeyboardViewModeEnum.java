package com.fentavel.sdk.pin.pinpad;

/**
 * Keyboard view mode of the PIN input screen.
 */
public enum PinKeyboardViewModeEnum {
    DEFAULT
}
