package com.dortedex.revcoll.ui.components.calculator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.text.DecimalFormat
import java.util.Locale

/**
 * State holder for calculator functionality.
 * Implements a reusable calculator engine for arithmetic operations.
 */
class CalculatorState {
    var display by mutableStateOf("0")
        private set

    var expression by mutableStateOf("")
        private set

    /**
     * Raw operand text with no grouping separators, such as "-12.5"; "0" means nothing has been
     * typed yet.
     */
    private var currentNumber = "0"
    private var previousNumber = ""
    private var pendingOperation: CalculatorOperation? = null
    private var hasResult = false

    /**
     * True after an operator until the next entry, so the second operand has not been typed yet.
     */
    private var awaitingOperand = false

    /**
     * Grouping and decimal symbols follow the default locale, so formatted text is for display
     * only and is never parsed back.
     */
    private val decimalFormat = DecimalFormat("#,##0.##########")

    /**
     * Handle digit input from the keypad.
     */
    fun onDigit(digit: String) {
        if (hasResult) {
            clear()
        }

        // "-0" keeps a sign typed before any digit, so "-0" then "7" gives "-7". The 15-character
        // cap also counts the sign and the point.
        currentNumber = when {
            currentNumber == "0" -> digit
            currentNumber == "-0" -> "-$digit"
            // Prevent overflow beyond 15 digits
            currentNumber.replace(",", "").length >= 15 -> currentNumber
            else -> "$currentNumber$digit"
        }

        updateDisplay()
    }

    /**
     * Handle decimal point input.
     */
    fun onDecimal() {
        if (hasResult) {
            clear()
        }

        if (!currentNumber.contains(".")) {
            currentNumber = when {
                currentNumber.isEmpty() || currentNumber == "-" -> "${currentNumber}0."
                else -> "$currentNumber."
            }
            updateDisplay()
        }
    }

    /**
     * Handle operation input (+, −, ×, ÷, %).
     */
    fun onOperation(operation: CalculatorOperation) {
        when (operation) {
            CalculatorOperation.PERCENT -> calculatePercent()
            else -> {
                // If there's a pending operation, calculate it first
                if (pendingOperation != null && !hasResult && !awaitingOperand) {
                    // Chaining, e.g. 2 + 3 × evaluates 2 + 3 first, so 5 becomes the left operand.
                    calculate()
                }

                if (currentNumber.isNotEmpty() && currentNumber != "-") {
                    previousNumber = if (pendingOperation != null && awaitingOperand) {
                        previousNumber
                    } else {
                        currentNumber.replace(",", "")
                    }
                    pendingOperation = operation
                    expression = "${formatNumber(previousNumber.toDoubleOrNull() ?: 0.0)} ${operation.symbol}"
                    currentNumber = "0"
                    awaitingOperand = true
                    // The operator continues from a shown result, so the next digit must not clear
                    // it.
                    hasResult = false
                }
            }
        }
    }

    /**
     * Calculate percentage.
     * If there's a pending operation, calculates x% of the previous number.
     * Otherwise, just converts the current number to a percentage.
     */
    private fun calculatePercent() {
        val current = currentNumber.replace(",", "").toDoubleOrNull() ?: return

        val result = if (pendingOperation != null && previousNumber.isNotEmpty()) {
            // x% of previous number
            val prev = previousNumber.toDoubleOrNull() ?: return
            // For example, 200 + 10 % turns 10 into 20, and equals then gives 220.
            prev * (current / 100)
        } else {
            // Just percentage value
            current / 100
        }

        currentNumber = formatResultForCalculation(result)
        updateDisplay()
    }

    /**
     * Handle equals button.
     */
    fun onEquals() {
        calculate()
    }

    /**
     * Perform the calculation.
     */
    private fun calculate() {
        val operation = pendingOperation ?: return
        val prev = previousNumber.toDoubleOrNull() ?: return
        val current = currentNumber.replace(",", "").toDoubleOrNull() ?: return

        val result = when (operation) {
            CalculatorOperation.ADD -> prev + current
            CalculatorOperation.SUBTRACT -> prev - current
            CalculatorOperation.MULTIPLY -> prev * current
            CalculatorOperation.DIVIDE -> {
                // NaN routes division by zero to the "Error" branch below.
                if (current == 0.0) Double.NaN else prev / current
            }
            // Never reached in practice, because onOperation sends PERCENT to calculatePercent and
            // never stores it as pending.
            CalculatorOperation.PERCENT -> current / 100 * prev
        }

        expression = "${formatNumber(prev)} ${operation.symbol} ${formatNumber(current)} ="

        if (result.isNaN() || result.isInfinite()) {
            display = "Error"
            // Resets to "0" so the next operator starts from zero, not from an invalid value.
            currentNumber = "0"
        } else {
            currentNumber = formatResultForCalculation(result)
            display = formatNumber(result)
        }

        previousNumber = ""
        pendingOperation = null
        // The next digit, decimal point or backspace starts fresh, while an operator continues
        // from the result.
        hasResult = true
    }

    /**
     * Clear the calculator.
     */
    fun clear() {
        currentNumber = "0"
        previousNumber = ""
        pendingOperation = null
        expression = ""
        display = "0"
        hasResult = false
    }

    /**
     * Delete the last character.
     */
    fun onBackspace() {
        if (hasResult) {
            clear()
            return
        }

        currentNumber = when {
            // A sign with one digit, such as "-5", falls back to "0" rather than a lone "-".
            currentNumber.length == 2 && currentNumber.startsWith("-") -> "0"
            currentNumber.length > 1 -> currentNumber.dropLast(1)
            else -> "0"
        }

        updateDisplay()
    }

    /**
     * Toggle positive/negative sign.
     */
    fun onToggleSign() {
        // Zero has no sign to toggle.
        if (currentNumber == "0") return

        currentNumber = if (currentNumber.startsWith("-")) {
            currentNumber.drop(1)
        } else {
            "-$currentNumber"
        }

        updateDisplay()
    }

    /**
     * Update the display with formatted number.
     */
    private fun updateDisplay() {
        awaitingOperand = false
        val value = currentNumber.replace(",", "").toDoubleOrNull()
        // Text ending in "." is shown raw so that "12." stays visible while typing.
        display = if (value != null && !currentNumber.endsWith(".")) {
            var formatted = if (currentNumber.contains(".")) {
                (decimalFormat.clone() as DecimalFormat).apply {
                    minimumFractionDigits = currentNumber.substringAfter('.').length
                }.format(value)
            } else {
                formatNumber(value)
            }
            // Add back the trailing decimal point if present
            if (currentNumber.endsWith(".")) {
                formatted = "$formatted."
            }
            formatted
        } else {
            currentNumber
        }
    }

    /**
     * Format number with thousands separators.
     */
    private fun formatNumber(value: Double): String {
        return decimalFormat.format(value)
    }

    /**
     * Format result for use in calculations (no thousands separators).
     */
    private fun formatResultForCalculation(value: Double): String {
        // Whole values drop the fraction (5.0 → "5"). Others round to 10 places and trim zeros, so
        // 0.1 + 0.2 → "0.3".
        return if (value == value.toLong().toDouble()) {
            value.toLong().toString()
        } else {
            // Locale-independent so the result parses back with toDoubleOrNull
            String.format(Locale.ROOT, "%.10f", value).trimEnd('0').trimEnd('.')
        }
    }
}

/**
 * Remember calculator state in a composable.
 */
@Composable
fun rememberCalculatorState(): CalculatorState {
    // The same instance survives recomposition but not recreation of the composition.
    return remember { CalculatorState() }
}
