package com.dortedex.revcoll.ui.accounts.details

import com.dortedex.revcoll.domain.models.BankModel
import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.PaymentMethodModel

/**
 * Form state for recording a payment.
 */
data class RecordPaymentFormState(
    val selectedMethod: PaymentMethodModel? = null,
    val availableMethods: List<PaymentMethodModel> = emptyList(),
    val selectedBank: BankModel? = null,
    val availableBanks: List<BankModel> = emptyList(),
    val showBankField: Boolean = false,
    val amountInCents: Long = 0L,
    val amountError: Int? = null,
    val notes: String = "",
    val selectedPaymentCurrency: CurrencyModel? = null,
    val showCurrencyPicker: Boolean = false,
    // Conversion of the entered amount back into the account's currency.
    val convertedAmountInAccountCurrency: Money? = null,
    // Outstanding balance display.
    val outstandingBalance: Money = Money.zero(),
    val newBalance: Money = Money.zero(),
    // Outstanding balance in the payment currency.
    val outstandingBalanceInPaymentCurrency: Money? = null,
    val newBalanceInPaymentCurrency: Money? = null,
    val isRecording: Boolean = false,
    val isFormValid: Boolean = false
) {
    /**
     * Symbol of the currency the user is entering the amount in. Falls back to
     * the dollar sign if no currency or symbol is available.
     */
    val currencySymbol: String
        get() = selectedPaymentCurrency?.currencySymbol ?: "$"
}
