/*
 * Renders the payment details content in an Android Studio preview using one fully filled-in
 * sample payment and callbacks that do nothing. The state sets only the payment, so loading,
 * printing, error and print success keep their defaults.
 */
package com.dortedex.revcoll.ui.accounts.details.payment

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.domain.models.AccountPaymentModel
import com.dortedex.revcoll.domain.models.Money
import java.util.Date

/**
 * Preview for Payment Details Screen.
 */
@Preview(showBackground = true)
@Composable
private fun PaymentDetailsScreenPreview() {
    // Sample figures stay consistent: previousBalance 25000 cents minus amountPaid 15000 cents
    // gives newBalance 10000 cents.
    val state = PaymentDetailsUiState(
        payment = AccountPaymentModel(
            paymentId = 1L,
            accountNumber = "ACC-12345",
            amountPaid = Money.fromCents(15000L),
            paymentMode = "Cash",
            loggedBy = "John Cashier",
            paymentDate = Date(),
            notes = "Payment for outstanding balance",
            latitude = "",
            longitude = "",
            isSynced = true,
            createdAt = Date(),
            previousBalance = Money.fromCents(25000L),
            newBalance = Money.fromCents(10000L)
        )
    )

    // Empty lambdas turn events and back navigation into no-ops, and a new SnackbarHostState fills
    // the content's parameter without a real screen owning one.
    PaymentDetailsScreenContent(
        uiState = state,
        onEvent = {},
        onNavigateBack = {},
        snackbarHostState = SnackbarHostState()
    )
}
