/*
 * Models one fiscal receipt line as a serializable record: JSON keys come from SerialName, the
 * line type and unit code defaults are always written because of EncodeDefault, taxAmount is
 * Transient so it never reaches the JSON, and the init block rejects bad field values with
 * IllegalArgumentException at construction.
 */
package com.dortedex.revcoll.infrastructure.fdms.models

import com.dortedex.revcoll.infrastructure.fdms.serialization.BigDecimalSerializer
import com.dortedex.revcoll.infrastructure.fdms.serialization.NullableBigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Line item in a fiscal receipt
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class ReceiptLine(
    @SerialName("receiptLineNo")
    val lineNo: Int,

    @SerialName("receiptLineType")
    @EncodeDefault
    val lineType: ReceiptLineType = ReceiptLineType.SALE,

    @SerialName("receiptLineName")
    val name: String,

    @SerialName("receiptLineHSCode")
    val hsCode: String? = null,

    @SerialName("receiptLineQuantity")
    @Serializable(with = BigDecimalSerializer::class)
    val quantity: BigDecimal,

    @SerialName("receiptLineQuantityUnitCode")
    @EncodeDefault
    val quantityUnit: String = "EA",

    @SerialName("receiptLinePrice")
    @Serializable(with = BigDecimalSerializer::class)
    val unitPrice: BigDecimal,

    @SerialName("receiptLineTotal")
    @Serializable(with = BigDecimalSerializer::class)
    val total: BigDecimal,

    @SerialName("taxCode")
    val taxCode: String,

    @SerialName("taxPercent")
    @Serializable(with = NullableBigDecimalSerializer::class)
    val taxPercent: BigDecimal?,

    @SerialName("taxID")
    val taxId: Int,

    @kotlinx.serialization.Transient
    val taxAmount: BigDecimal? = null
) {
    /**
     * Only these fields are checked; unitPrice, total and taxPercent may hold any value, including
     * negatives or a null percent.
     */
    init {
        require(lineNo > 0) { "Line number must be positive" }
        require(name.isNotBlank()) { "Line name cannot be blank" }
        // The comparison uses compareTo, so scale is ignored: 0.00 fails and 0.001 passes.
        require(quantity > BigDecimal.ZERO) { "Quantity must be positive" }
        require(taxId > 0) { "Tax ID must be positive (ZIMRA requirement)" }
        // Only an upper bound is enforced, so an empty code of length 0 passes.
        require(taxCode.length <= 3) { "Tax code must be 3 characters or less (ZIMRA requirement)" }
    }
}
