/*
 * Checks each receipt line on its own. The quantity must be positive, the unit price sign must
 * suit the line type, and the stated total must equal quantity times unit price. Errors carry the
 * line number, so one line can produce several errors, and a receipt with no lines yields none.
 */
package com.dortedex.revcoll.infrastructure.fdms.validation

import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptLineType
import java.math.BigDecimal

/**
 * Per-line item validation.
 */
class LineItemRule : ReceiptValidationRule {

    override val ruleId = "LINE_ITEM"

    override suspend fun validate(receipt: Receipt, context: ValidationContext): List<ValidationError> {
        val errors = mutableListOf<ValidationError>()
        val tolerance = context.roundingTolerance

        for (line in receipt.lines) {
            // Quantity must be greater than zero
            if (line.quantity <= BigDecimal.ZERO) {
                errors.add(ValidationError.nonPositiveQuantity(line.lineNo, line.quantity.toPlainString()))
            }

            // Unit price sign must match line type
            when (line.lineType) {
                // A zero unit price is accepted for both SALE and DISCOUNT lines.
                ReceiptLineType.SALE -> {
                    if (line.unitPrice < BigDecimal.ZERO) {
                        errors.add(ValidationError.invalidPriceSign(line.lineNo, "SALE", line.unitPrice.toPlainString()))
                    }
                }
                ReceiptLineType.DISCOUNT -> {
                    if (line.unitPrice > BigDecimal.ZERO) {
                        errors.add(ValidationError.invalidPriceSign(line.lineNo, "DISCOUNT", line.unitPrice.toPlainString()))
                    }
                }
            }

            // Line total must match quantity × unitPrice (within rounding tolerance)
            val expectedTotal = line.quantity.multiply(line.unitPrice).setScale(2, java.math.RoundingMode.HALF_UP)
            // The product is rounded half-up to two decimals before the comparison. For example, 3
            // × 0.335 = 1.005 rounds to 1.01, so a stated total of 1.00 passes only if the
            // tolerance is at least 0.01.
            if (line.total.subtract(expectedTotal).abs() > tolerance) {
                errors.add(ValidationError.lineTotalMismatch(
                    line.lineNo, expectedTotal.toPlainString(), line.total.toPlainString()
                ))
            }
        }

        return errors
    }
}
