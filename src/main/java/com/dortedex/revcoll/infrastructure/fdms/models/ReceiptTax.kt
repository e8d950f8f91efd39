package com.dortedex.revcoll.infrastructure.fdms.models

import com.dortedex.revcoll.infrastructure.fdms.serialization.BigDecimalSerializer
import com.dortedex.revcoll.infrastructure.fdms.serialization.NullableBigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** Receipt tax detail. */
@Serializable
data class ReceiptTax(
    /** Tax code. */
    val taxCode: String,

    /** Tax ID - must be positive (>0) for ZIMRA. */
    @SerialName("taxID")
    val taxId: Int,

    /** Tax percentage - may be null. */
    @Serializable(with = NullableBigDecimalSerializer::class)
    val taxPercent: BigDecimal?,

    /** Taxable amount (excluded from JSON). */
    @Transient
    val taxableAmount: BigDecimal = BigDecimal.ZERO,

    /** Tax amount (tax portion). */
    @Serializable(with = BigDecimalSerializer::class)
    val taxAmount: BigDecimal,

    /** Sales amount with tax. */
    @Serializable(with = BigDecimalSerializer::class)
    val salesAmountWithTax: BigDecimal
) {
    /**
     * Any failed check throws IllegalArgumentException, including while decoding JSON.
     */
    init {
        // Zero is rejected as well as negatives.
        require(taxId > 0) { "Tax ID must be positive (ZIMRA requirement)" }
        // A null percent skips the sign check.
        if (taxPercent != null) {
            require(taxPercent >= BigDecimal.ZERO) { "Tax percent cannot be negative" }
        }
        // Because this field is transient, a decoded instance always holds zero here; only values
        // passed in code can fail.
        require(taxableAmount >= BigDecimal.ZERO) { "Taxable amount cannot be negative" }
        require(taxAmount >= BigDecimal.ZERO) { "Tax amount cannot be negative" }
    }
}
