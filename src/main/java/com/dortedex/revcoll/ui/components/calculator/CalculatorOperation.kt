package com.dortedex.revcoll.ui.components.calculator

/**
 * Enum representing the possible calculator operations.
 */
enum class CalculatorOperation(val symbol: String) {
    ADD("+"),
    /**
     * The minus sign here is not a hyphen, so it stays distinct from the "-" sign kept in number
     * text.
     */
    SUBTRACT("−"),
    MULTIPLY("×"),
    DIVIDE("÷"),
    PERCENT("%");
}
