/*
 * Holds the payment details screen state as an immutable data class. Its defaults mean no payment,
 * nothing in progress and no messages.
 */
package com.dortedex.revcoll.ui.accounts.details.payment

import com.dortedex.revcoll.domain.models.AccountPaymentModel
import com.dortedex.revcoll.ui.base.UiState

data class PaymentDetailsUiState(
    val payment: AccountPaymentModel? = null,
    val paymentId: Long = 0L,
    val isLoading: Boolean = false,
    val isPrinting: Boolean = false,
    val error: String? = null,
    val printSuccess: Boolean = false
) : UiState
