package com.dortedex.revcoll.infrastructure.fdms.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Tax information returned by FDMS.
 * Represents a single tax configuration.
 */
@Serializable
data class TaxDto(
    @SerialName("taxID")
    val taxId: Int,              // Unique tax identifier

    val taxName: String,         // Human-readable name (e.g., "VAT", "Zero rated", "Exempt")

    val taxPercent: Double? = null,    // Percentage (e.g., 15.5 for VAT, 0.0 for Zero)

    val validFrom: String? = null,     // Datetime when this tax became valid

    val validTill: String? = null      // Datetime when this tax expires (null = no expiry)
) {
    /**
     * Derive FDMS tax code from taxName and taxPercent.
     *
     * - single-letter name → that letter, uppercased
     * - percent > 0 → "A"
     * - "vat" in name, without "exempt" or "zero" → "A"
     * - "exempt" in name → "E"
     * - percent == 0 → "Z"
     * - percent == null → "Z"
     * - "zero" in name → "Z"
     * - otherwise a code derived from the name's initials
     *
     * @return Tax code string
     */
    fun getTaxCode(): String {
        // A single letter name is already a tax code
        if (taxName.length == 1 && taxName[0].isLetter()) {
            // Runs before any percent check, so "x" at 15% still yields "X".
            return taxName.uppercase()
        }
        val name = taxName.lowercase()
        return when {
            // Percentage > 0 → VAT rate
            taxPercent != null && taxPercent > 0.0001 -> "A"
            // Name checks come after the percent check but before the zero checks, so "VAT" at 0%
            // yields "A", "VAT Exempt" at 0% yields "E" and an "Exempt" tax above 0.0001% yields "A".
            (name.contains("vat") || name.contains("vatable")) && !name.contains("exempt") && !name.contains("zero") -> "A"
            name.contains("exempt") -> "E"
            // Only a tiny positive or negative percent gets past this point, so such a value, e.g.
            // 0.00005, still falls through to the name checks.
            taxPercent == 0.0 -> "Z"
            taxPercent == null -> "Z"
            name.contains("zero") -> "Z"
            else -> deriveCodeFromName(taxName)
        }
    }

    companion object {
        /**
         * Derive an FDMS tax code of up to 3 characters from an arbitrary tax name.
         * Rule: take the first letter of each word, uppercase, max 3 characters.
         *
         * Examples:
         *   "VATable" → "V"
         *   "Zero rated" → "ZR"
         *
         * If the result is empty (e.g., name is all whitespace), fall back to the
         * first 3 characters of the name, uppercased.
         */
        private fun deriveCodeFromName(name: String): String {
            // Splits on spaces only, so tabs do not separate words. "standard rate plus extra"
            // yields "SRP".
            val words = name.split(" ").filter { it.isNotEmpty() }
            val code = words
                .mapNotNull { it.firstOrNull()?.uppercaseChar() }
                .take(3)
                .joinToString("")
            return code.ifEmpty { name.take(3).uppercase() }
        }
    }

    /**
     * Check if this tax is the default for the payer.
     * Default taxes are marked with taxPercent > 0.
     *
     * @return true if this is likely the default tax
     */
    fun isDefault(): Boolean {
        // Uses 0.0 rather than getTaxCode's 0.0001 threshold, so 0.00005% is default without
        // coding as "A".
        return taxPercent != null && taxPercent > 0.0
    }
}
