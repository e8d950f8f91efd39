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
            id = 1, accountId = "ACC-12345", firstName = "John", lastName = "Doe", "",
            email = "john@example.com", phone = "+263771234567", vehicleReg = "ABC-1234",
            accountType = "REGULAR", currentBalance = Money.fromCents(25000), isActive = true
        ),
        payments = listOf(
            AccountPaymentModel(
                id = 1, accountId = "ACC-12345", amount = Money.fromCents(10000), null, null,
                method = "Cash", cashier = "John Cashier", date = Date(),
                description = "Payment for invoice #123", "", "", isConfirmed = true, confirmedAt = Date()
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
