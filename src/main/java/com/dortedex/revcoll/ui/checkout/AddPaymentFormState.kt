/*
 * Immutable state of a stepped add-payment form; its computed properties derive field visibility,
 * labels, validity and step position from the selected method, bank and current step, so callers
 * change only the stored fields via copy.
 */
package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.domain.models.BankModel
import com.dortedex.revcoll.domain.models.PaymentMethodModel

data class AddPaymentFormState(
    val currentStep: AddPaymentStep = AddPaymentStep.SELECT_METHOD,
    val selectedMethod: PaymentMethodModel? = null,
    val availableMethods: List<PaymentMethodModel> = emptyList(),
    val selectedBank: BankModel? = null,
    val availableBanks: List<BankModel> = emptyList(),
    val showBankField: Boolean = false,
    val reference: String = "",
    val cardLastFour: String = "",
    val phoneNumber: String = "",
    val amount: String = "",
    val amountError: Int? = null,
    val isAddingPayment: Boolean = false,
    val error: Int? = null
) {
    val requiresReference: Boolean
        get() = selectedMethod?.requiresReference == true

    /**
     * Card and wallet fields key off enumName strings, so a method with any other enumName shows
     * neither field.
     */
    val showCardLastFour: Boolean
        get() = selectedMethod?.enumName == "CARD"

    val showPhoneNumber: Boolean
        get() = selectedMethod?.enumName == "MOBILE_WALLET"

    val referenceLabel: String
        get() = when (selectedMethod?.enumName) {
            "CARD" -> "Authorization Code"
            "BANK_TRANSFER" -> "Transfer Reference"
            "MOBILE_WALLET" -> "Transaction Reference"
            else -> "Reference"
        }

    /**
     * The amount must parse to a positive number, so "0" or "abc" fail and "12.5" passes; a bank
     * is required only while the bank field is shown.
     */
    val isValid: Boolean
        get() = selectedMethod != null &&
                amount.isNotBlank() &&
                amount.toDoubleOrNull()?.let { it > 0 } == true &&
                (!showBankField || selectedBank != null)

    val totalSteps: Int
        get() = if (showBankField) 3 else 2

    /**
     * Step position shown to the user: without the bank step ENTER_AMOUNT is step 2 of 2, and with
     * it step 3 of 3.
     */
    val stepNumber: Int
        get() = when (currentStep) {
            AddPaymentStep.SELECT_METHOD -> 1
            AddPaymentStep.SELECT_BANK -> 2
            AddPaymentStep.ENTER_AMOUNT -> if (showBankField) 3 else 2
        }

    /**
     * The amount step is last, so it never offers Next.
     */
    val canGoNext: Boolean
        get() = when (currentStep) {
            AddPaymentStep.SELECT_METHOD -> selectedMethod != null
            AddPaymentStep.SELECT_BANK -> selectedBank != null
            AddPaymentStep.ENTER_AMOUNT -> false
        }

    val canGoBack: Boolean
        get() = currentStep != AddPaymentStep.SELECT_METHOD
}
