package com.dortedex.revcoll.domain.models

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Value object for representing monetary amounts with currency safety.
 * Stores amounts as cents (Long) to avoid floating-point precision errors.
 *
 * @property cents The amount in cents (smallest currency unit)
 * @property currencyCode ISO 4217 currency code (e.g., "USD", "EUR")
 *
 * Example usage:
 * ```
 * val price = Money(999) // $9.99 in USD
 * val eurPrice = Money(850, "EUR") // €8.50
 * val total = price + Money(100) // $10.99
 * val discount = price * BigDecimal("0.1") // 10% discount
 * ```
 */
data class Money(
    val cents: Long,
    val currencyCode: String = BASE_CURRENCY
) : Comparable<Money> {

    /**
     * Only the length and blankness are checked. A three-letter code that is not a real currency
     * still passes.
     */
    init {
        require(currencyCode.isNotBlank()) { "Currency code cannot be blank" }
        require(currencyCode.length == 3) { "Currency code must be 3 characters (ISO 4217)" }
    }

    /**
     * Creates Money from a double value.
     * Prefer using cents directly to avoid precision loss.
     */
    constructor(amount: Double, currencyCode: String = BASE_CURRENCY) :
            this(Math.round(amount * 100), currencyCode)

    /**
     * Creates Money from a BigDecimal value.
     */
    constructor(amount: BigDecimal, currencyCode: String = BASE_CURRENCY) :
            this(amount.multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toLong(), currencyCode)

    /**
     * Returns the amount as a BigDecimal in standard currency units.
     */
    fun toBigDecimal(): BigDecimal {
        // Always treats 100 cents as one unit, whatever the currency code. The result has scale 2,
        // so 5 cents becomes 0.05.
        return BigDecimal(cents).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
    }

    /**
     * Returns the amount as a Double.
     * Prefer using toBigDecimal() for precision.
     */
    fun toDouble(): Double = cents / 100.0

    // Arithmetic operators

    /**
     * Adds another Money value. Both must have the same currency.
     */
    operator fun plus(other: Money): Money {
        requireSameCurrency(other)
        return Money(cents + other.cents, currencyCode)
    }

    /**
     * Subtracts another Money value. Both must have the same currency.
     */
    operator fun minus(other: Money): Money {
        requireSameCurrency(other)
        return Money(cents - other.cents, currencyCode)
    }

    /**
     * Multiplies by a scalar value.
     */
    operator fun times(multiplier: Int): Money {
        // Long multiplication overflows without an error.
        return Money(cents * multiplier, currencyCode)
    }

    /**
     * Multiplies by a BigDecimal scalar (for percentages, quantities, etc.).
     */
    operator fun times(multiplier: BigDecimal): Money {
        // Rounds half-up to whole cents. Example: 9.99 × 0.1 = 0.999, which becomes 1.00 (100
        // cents).
        val result = toBigDecimal().multiply(multiplier).setScale(2, RoundingMode.HALF_UP)
        return Money(result, currencyCode)
    }

    /**
     * Multiplies by a Double scalar.
     * Prefer the BigDecimal overload for precision.
     */
    operator fun times(multiplier: Double): Money {
        // valueOf uses the Double's shortest decimal form, so 0.1 multiplies as exactly 0.1.
        return times(BigDecimal.valueOf(multiplier))
    }

    /**
     * Divides by a scalar value.
     */
    operator fun div(divisor: Int): Money {
        require(divisor != 0) { "Cannot divide by zero" }
        // Example: 10.00 / 3 = 3.33 (333 cents). Three such parts sum to 999, so the remainder is
        // lost.
        val result = toBigDecimal().divide(BigDecimal(divisor), 2, RoundingMode.HALF_UP)
        return Money(result, currencyCode)
    }

    /**
     * Divides by a BigDecimal value.
     */
    operator fun div(divisor: BigDecimal): Money {
        // compareTo is used so that zero at any scale, such as 0 or 0.00, is rejected.
        require(divisor.compareTo(BigDecimal.ZERO) != 0) { "Cannot divide by zero" }
        val result = toBigDecimal().divide(divisor, 2, RoundingMode.HALF_UP)
        return Money(result, currencyCode)
    }

    /**
     * Negates this money value.
     */
    operator fun unaryMinus(): Money = Money(-cents, currencyCode)

    // Comparison

    override fun compareTo(other: Money): Int {
        // Comparing different currencies throws instead of ordering them. Data-class equals just
        // returns false.
        requireSameCurrency(other)
        return cents.compareTo(other.cents)
    }

    // Checks

    /**
     * Returns true if this amount is zero.
     */
    fun isZero(): Boolean = cents == 0L

    /**
     * Returns true if this amount is positive.
     */
    fun isPositive(): Boolean = cents > 0L

    /**
     * Returns true if this amount is negative.
     */
    fun isNegative(): Boolean = cents < 0L

    /**
     * Returns the absolute value of this amount.
     */
    fun abs(): Money = Money(kotlin.math.abs(cents), currencyCode)

    // Formatting

    /**
     * Formats as a localized currency string (e.g., "$9.99").
     */
    fun format(locale: Locale = Locale.getDefault()): String {
        val formatter = NumberFormat.getCurrencyInstance(locale)
        // For an unrecognised code the locale's own currency symbol is kept, so the symbol can
        // differ from currencyCode.
        try {
            formatter.currency = Currency.getInstance(currencyCode)
        } catch (e: IllegalArgumentException) {
            // Keep the locale's default currency if the code is invalid
        }
        return formatter.format(toDouble())
    }

    /**
     * Formats as a simple decimal string without currency symbol (e.g., "9.99").
     */
    fun formatWithoutSymbol(): String {
        // Locale.US forces a dot decimal separator on every device.
        return String.format(Locale.US, "%.2f", toDouble())
    }

    /**
     * The output depends on the device locale, so it is not suitable for parse.
     */
    override fun toString(): String = format()

    // Helper functions

    private fun requireSameCurrency(other: Money) {
        require(currencyCode == other.currencyCode) {
            "Currency mismatch: cannot operate on ${currencyCode} and ${other.currencyCode}"
        }
    }

    companion object {
        /**
         * Base currency for currency conversion operations.
         */
        const val BASE_CURRENCY = "USD"

        /**
         * Creates a Money instance representing zero.
         */
        fun zero(currencyCode: String = BASE_CURRENCY): Money = Money(0L, currencyCode)

        /**
         * Parses a decimal string into Money.
         *
         * @param value The decimal string (e.g., "9.99")
         * @param currencyCode ISO 4217 currency code
         * @return Money instance, or null if parsing fails
         */
        fun parse(value: String, currencyCode: String = BASE_CURRENCY): Money? {
            return try {
                // Commas are removed as thousands separators, so "1,50" parses as 150.00. Only the
                // currency code text and $, £ and € are stripped. Other symbols make parsing fail.
                val cleanValue = value.trim()
                    .replace(",", "")
                    .replace(currencyCode, "")
                    .replace("$", "")
                    .replace("£", "")
                    .replace("€", "")
                    .trim()
                // Empty or non-numeric text throws here. An invalid currency code throws in init.
                // Both are caught, so the method returns null.
                val bigDecimal = BigDecimal(cleanValue)
                // Extra decimals round half-up. Example: "9.995" gives 1000 cents.
                Money(bigDecimal, currencyCode)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Creates Money from cents value directly.
         */
        fun fromCents(cents: Long, currencyCode: String = BASE_CURRENCY): Money {
            return Money(cents, currencyCode)
        }

        /**
         * Creates Money from a BigDecimal amount in the given currency.
         */
        fun fromBigDecimal(amount: BigDecimal, currency: Currency): Money = Money(amount, currency.currencyCode)

        fun fromBigDecimal(amount: BigDecimal, currency: com.dortedex.revcoll.domain.models.Currency): Money =
            Money(amount, currency.name)
    }
}
