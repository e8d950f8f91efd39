/*
 * Validates a receipt by running six built-in rules and then any custom rules from the context,
 * one after another, and gathering every error they return. The single-argument overload uses the
 * context given to the constructor.
 */
package com.dortedex.revcoll.infrastructure.fdms.validation

import com.dortedex.revcoll.infrastructure.fdms.models.Receipt

class DefaultReceiptValidator(
    private val defaultContext: ValidationContext = ValidationContext()
) : ReceiptValidator {

    private val standardRules: List<ReceiptValidationRule> = listOf(
        DocumentPresenceRule(),
        DocumentTotalsRule(),
        DocumentTypeRule(),
        CreditDebitNoteReferenceRule(),
        LineItemRule(),
        TaxCalculationRule(),
    )

    override suspend fun validate(receipt: Receipt): ValidationResult =
        validate(receipt, defaultContext)

    suspend fun validate(receipt: Receipt, context: ValidationContext): ValidationResult {
        // Custom rules run after the built-ins, so their errors come later in the list, and no
        // rule's failure stops the rules after it.
        val rules = standardRules + context.customRules
        val allErrors = mutableListOf<ValidationError>()

        for (rule in rules) {
            allErrors.addAll(rule.validate(receipt, context))
        }

        return ValidationResult(isValid = allErrors.isEmpty(), errors = allErrors)
    }
}
