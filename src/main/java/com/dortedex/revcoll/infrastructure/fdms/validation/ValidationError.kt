/*
 * Builds the validation errors for receipts, each carrying a field path, a readable message and an
 * optional short code. The companion factories give each rule a fixed field and code, and some
 * embed a line number or tax code in the field path. Codes are nullable, and
 * ValidationResult.errorsByCategory groups errors by the first four characters of the code; every
 * coded factory here starts with "RCPT", so those errors share one group.
 */
package com.dortedex.revcoll.infrastructure.fdms.validation

/**
 * Individual validation error.
 */
data class ValidationError(
    val field: String,
    val message: String,
    val code: String? = null
) {
    /**
     * Each factory builds a new instance, and value arguments arrive as preformatted strings that
     * are put into the message exactly as given.
     */
    companion object {
        // === Line Items ===
        
        fun noLineItems() = ValidationError(
            field = "receiptLines",
            message = "Receipt must have at least one line item",
            code = "RCPT016"
        )
        
        // === Tax ===
        
        fun noTaxSummaries() = ValidationError(
            field = "receiptTaxes",
            message = "Receipt must have at least one tax summary",
            code = "RCPT017"
        )
        
        // === Payments ===
        
        fun noPayments() = ValidationError(
            field = "receiptPayments",
            message = "Receipt must have at least one payment",
            code = "RCPT018"
        )
        
        /**
         * The parameter order is expected then actual, but the message shows actual first:
         * paymentMismatch("100.00", "90.00") reads "Payment total (90.00) does not match receipt
         * total (100.00)".
         */
        fun paymentMismatch(expected: String, actual: String) = ValidationError(
            field = "receiptPayments",
            message = "Payment total ($actual) does not match receipt total ($expected)",
            code = "RCPT039"
        )
        
        // === Totals ===
        
        fun taxInclusiveMismatch(field: String, expected: String, actual: String) = ValidationError(
            field = field,
            message = "Tax-inclusive total mismatch: expected $expected, got $actual",
            code = "RCPT019"
        )
        
        /**
         * Unlike the fixed-field factories, the caller supplies the field, so the same code can
         * point at different totals.
         */
        fun taxExclusiveMismatch(field: String, expected: String, actual: String) = ValidationError(
            field = field,
            message = "Tax-exclusive calculation mismatch: expected $expected, got $actual",
            code = "RCPT037"
        )
        
        /**
         * The receipt type and total are used as given, so the sign shown in the message is
         * whatever the caller formatted.
         */
        fun invalidTotalSign(receiptType: String, total: String) = ValidationError(
            field = "receiptTotal",
            message = "Invalid total sign for $receiptType: $total",
            code = "RCPT040"
        )
        
        // === Credit/Debit Note ===
        
        fun missingReceiptNotes(receiptType: String) = ValidationError(
            field = "receiptNotes",
            message = "$receiptType requires receiptNotes with reason",
            code = "RCPT034"
        )
        
        /**
         * This factory and the next share the field "creditDebitNote" with
         * originalReceiptNotFound, so only the code tells the three apart.
         */
        fun missingCreditDebitNoteReference() = ValidationError(
            field = "creditDebitNote",
            message = "Credit/Debit note must reference the original receipt",
            code = "RCPT015"
        )
        
        /**
         * The message names a fiscal invoice, but nothing here checks the receipt type.
         */
        fun unexpectedCreditDebitNote() = ValidationError(
            field = "creditDebitNote",
            message = "Fiscal invoice should not have creditDebitNote reference",
            code = "RCPT029"
        )
        
        /**
         * globalNo is a Long and prints in decimal, for example "globalNo=42".
         */
        fun originalReceiptNotFound(deviceId: String, globalNo: Long) = ValidationError(
            field = "creditDebitNote",
            message = "Referenced receipt (device=$deviceId, globalNo=$globalNo) not found",
            code = "RCPT032"
        )
        
        /**
         * The "max 12 months" text is fixed in the message; the age is computed by the caller and
         * is not compared here.
         */
        fun referenceInvoiceTooOld(originalDate: String, monthsOld: Long) = ValidationError(
            field = "creditDebitNote.receiptDate",
            message = "Referenced invoice from $originalDate is $monthsOld months old (max 12 months)",
            code = "RCPT033"
        )
        
        /**
         * Both amounts are shown as passed in; no arithmetic or comparison happens in this
         * factory.
         */
        fun amountExceedsOriginal(noteAmount: String, remainingBalance: String) = ValidationError(
            field = "receiptTotal",
            message = "Credit amount ($noteAmount) exceeds remaining invoice balance ($remainingBalance)",
            code = "RCPT035"
        )
        
        /**
         * The codes are joined with ", " in the set's iteration order; an empty set leaves the
         * message ending in ": ".
         */
        fun newTaxTypesNotAllowed(newTaxCodes: Set<String>) = ValidationError(
            field = "receiptTaxes",
            message = "Cannot use tax codes not on original invoice: ${newTaxCodes.joinToString(", ")}",
            code = "RCPT036"
        )
        
        /**
         * The note's currency comes first and the original invoice's second, in both the
         * parameters and the message.
         */
        fun currencyMismatch(noteCurrency: String, originalCurrency: String) = ValidationError(
            field = "receiptCurrency",
            message = "Currency ($noteCurrency) must match original invoice ($originalCurrency)",
            code = "RCPT042"
        )
        
        // === Line Item ===
        
        fun nonPositiveQuantity(lineNo: Int, quantity: String) = ValidationError(
            field = "receiptLines[$lineNo].quantity",
            message = "Line $lineNo has non-positive quantity: $quantity",
            code = "RCPT023"
        )
        
        /**
         * The field path uses the line number in brackets: invalidPriceSign(2, "Sale", "-5") gives
         * "receiptLines[2].price".
         */
        fun invalidPriceSign(lineNo: Int, lineType: String, price: String) = ValidationError(
            field = "receiptLines[$lineNo].price",
            message = "Line $lineNo ($lineType) has invalid price sign: $price",
            code = "RCPT022"
        )
        
        fun lineTotalMismatch(lineNo: Int, expected: String, actual: String) = ValidationError(
            field = "receiptLines[$lineNo].total",
            message = "Line $lineNo total mismatch: expected $expected, got $actual",
            code = "RCPT024"
        )
        
        // === Tax Validation ===
        
        fun taxSalesAmountMismatch(taxCode: String, expected: String, actual: String) = ValidationError(
            field = "receiptTaxes[$taxCode].salesAmountWithTax",
            message = "Tax $taxCode salesAmountWithTax mismatch: expected $expected, got $actual",
            code = "RCPT038"
        )
        
        /**
         * The tax code goes unquoted inside the brackets of the field path, so "VAT" gives
         * "receiptTaxes[VAT].taxAmount".
         */
        fun taxAmountMismatch(taxCode: String, expected: String, actual: String) = ValidationError(
            field = "receiptTaxes[$taxCode].taxAmount",
            message = "Tax $taxCode amount calculation incorrect: expected $expected, got $actual",
            code = "RCPT026"
        )
        
        // === General ===
        
        fun required(field: String) = ValidationError(
            field = field,
            message = "Field '$field' is required"
        )
        
        /**
         * Like required, this sets no code, so errorsByCategory files it under "UNKN".
         */
        fun invalid(field: String, reason: String) = ValidationError(
            field = field,
            message = "Field '$field' is invalid: $reason"
        )
    }
}
