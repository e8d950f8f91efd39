package com.dortedex.revcoll.ui.accounts.details

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.AccountPaymentModel
import com.dortedex.revcoll.domain.models.Money
import java.util.Date
import kotlin.collections.listOf

/**
 * Preview content for AccountDetails.
 */
internal val accountDetailsPreviewContent: @Composable () -> Unit = {
    val previewState = AccountDetailsUiState(
        account = AccountModel(
            accountId = 1, accountNumber = "ACC-12345", firstName = "John", lastName = "Doe", address = "",
            emailAddress = "john@example.com", phone = "+263771234567", vehicleRegistration = "ABC-1234",
            accountType = "REGULAR", balance = Money.fromCents(25000), isSynced = true
        ),
        payments = listOf(
            AccountPaymentModel(
                paymentId = 1, accountNumber = "ACC-12345", amountPaid = Money.fromCents(10000),
                paymentMode = "Cash", loggedBy = "John Cashier", paymentDate = Date(),
                notes = "Payment for invoice #123", latitude = "", longitude = "", isSynced = true,
                syncedAt = Date(), createdAt = Date()
            )
        )
    )
    AccountDetailsScreenContent(
        previewState,
        {},
        {},
        {},
        SnackbarHostState()
    )
}
