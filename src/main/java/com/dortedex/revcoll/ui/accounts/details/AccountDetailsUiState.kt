/*
 * Holds an immutable snapshot of everything the account details screen shows, from the loaded
 * account, its currency and payments to the record-payment form and one-time flags.
 */
package com.dortedex.revcoll.ui.accounts.details

import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.AccountPaymentModel
import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.ui.base.UiState

/**
 * Defaults give the starting state: no account, id 0, code "USD" with no matching currency model
 * yet, payments tab selected, nothing loading and every flag off. Being a data class, it changes
 * only through copy.
 */
data class AccountDetailsUiState(
    val account: AccountModel? = null,
    val accountId: Long = 0,
    val accountCurrencyCode: String = "USD",
    val accountCurrency: CurrencyModel? = null,
    val availableCurrencies: List<CurrencyModel> = emptyList(),
    val payments: List<AccountPaymentModel> = emptyList(),
    val selectedTab: AccountTab = AccountTab.PAYMENTS,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val showRecordPaymentSheet: Boolean = false,
    val recordPaymentForm: RecordPaymentFormState = RecordPaymentFormState(),
    val paymentRecordedSuccessfully: Boolean = false,
    val showShiftRequiredSnackbar: Boolean = false,
    val navigateToHome: Boolean = false
) : UiState
