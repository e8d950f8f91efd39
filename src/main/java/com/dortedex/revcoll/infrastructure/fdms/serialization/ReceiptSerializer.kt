package com.dortedex.revcoll.infrastructure.fdms.serialization

import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptTax
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts [Receipt] to and from JSON using [FdmsJson.instance].
 *
 * All methods are stateless and safe for concurrent use.
 */
@Singleton
class ReceiptSerializer @Inject constructor() {

    /**
     * Serializes a [Receipt] to a JSON string.
     */
    fun serialize(receipt: Receipt): String =
        FdmsJson.instance.encodeToString(Receipt.serializer(), receipt)

    /**
     * Deserializes a [Receipt] from a JSON string and recalculates its derived tax fields.
     *
     * @param json The JSON string to deserialize.
     * @return A [Receipt] with recalculated derived fields.
     * @throws kotlinx.serialization.SerializationException if JSON is malformed.
     */
    fun deserialize(json: String): Receipt {
        // Unknown keys are ignored, and absent properties take their defaults before
        // recalculation.
        val receipt = FdmsJson.instance.decodeFromString(Receipt.serializer(), json)
        // Derived tax fields in the JSON are always overwritten, so the stored values never win
        // over the recomputed ones.
        return recalculateTransientFields(receipt)
    }

    /**
     * Like [deserialize], but returns null if [json] cannot be deserialized.
     */
    fun deserializeOrNull(json: String): Receipt? {
        // This catches every Exception, not only SerializationException, so any failure in
        // recalculation also yields null.
        return try {
            deserialize(json)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Rebuilds each tax with its amount net of tax (salesAmountWithTax - taxAmount, 2 decimals)
     * and sets the receipt's total tax to the sum of all tax amounts (2 decimals).
     */
    private fun recalculateTransientFields(receipt: Receipt): Receipt {
        // For example, salesAmountWithTax 115.00 and taxAmount 15.00 give 100.00. A difference of
        // 10.005 rounds HALF_UP to 10.01.
        val recalculatedTaxes = receipt.taxes.map { existingTax ->
            val salesAmount = existingTax.salesAmountWithTax.subtract(existingTax.taxAmount)
                .setScale(2, RoundingMode.HALF_UP)
            // The arguments are positional, so they must follow the constructor's parameter order.
            ReceiptTax(
                existingTax.taxCode,
                existingTax.taxId,
                existingTax.taxPercent,
                salesAmount,
                existingTax.taxAmount,
                existingTax.salesAmountWithTax
            )
        }

        // Receipt.totalTaxAmount = SUM of all ReceiptTax.taxAmount
        val recalculatedTotalTax = recalculatedTaxes.sumOf { it.taxAmount }
            .setScale(2, RoundingMode.HALF_UP)

        // The total is summed from unrounded tax amounts and rounded once: 1.005 + 2.004 = 3.009
        // becomes 3.01. With no taxes it is 0.00.
        return receipt.copy(
            taxes = recalculatedTaxes,
            taxTotal = recalculatedTotalTax
        )
    }
}
