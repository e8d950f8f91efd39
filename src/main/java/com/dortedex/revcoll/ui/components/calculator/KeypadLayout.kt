package com.dortedex.revcoll.ui.components.calculator

/**
 * Layout orientation for the calculator keypad.
 */
enum class KeypadLayout {
    /**
     * Selects only between two keypad arrangements and holds no key data.
     */
    TRADITIONAL,
    PHONE
}
