/*
 * Renders the checkout's transaction-details block as a stateless composable. The caller owns the
 * selected buyer and the notes text, and receives user input only through the two callbacks. A tap
 * on the buyer field calls onShowBuyerPicker. Each notes edit goes to onNotesChanged, and the
 * field shows the new text only once the caller passes it back as transactionNotes. Two previews
 * render the section with and without a buyer.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Checkout section that shows the selected buyer and transaction notes.
 */
@Composable
fun TransactionDetailsSection(
    model: AccountModel?,
    transactionNotes: String,
    onShowBuyerPicker: () -> Unit,
    onNotesChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies only to this column. Each child starts from a fresh Modifier,
    // and the gap between children comes from the spacingMedium token.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "📝 TRANSACTION DETAILS",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
        )

        // A null model yields an empty value, so the "Select a buyer" placeholder shows instead.
        // Otherwise firstName John, lastName Doe and accountNumber ACC001 give "John Doe
        // (ACC001)".
        val buyerDisplay = if (model == null) {
            ""
        } else {
            "${model.firstName} ${model.lastName} (${model.accountNumber})"
        }
        // Disabled field so the clickable modifier receives taps and opens the buyer picker.
        OutlinedTextField(
            value = buyerDisplay,
            onValueChange = {},
            enabled = false,
            readOnly = true,
            label = { Text("Buyer") },
            placeholder = { Text("Select a buyer") },
            trailingIcon = { Text("▼") },
            singleLine = true,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onShowBuyerPicker),
        )

        // Unlike the buyer field, this field is enabled and multi-line. It keeps between three and
        // five visible lines, and each edit hands the whole new text to onNotesChanged.
        OutlinedTextField(
            value = transactionNotes,
            onValueChange = onNotesChanged,
            readOnly = false,
            label = { Text("Notes") },
            placeholder = { Text("Enter transaction notes") },
            maxLines = 5,
            minLines = 3,
            modifier = Modifier
                .fillMaxWidth(),
        )
    }
}

/**
 * Previews the empty state, where both fields show their placeholders and the callbacks do
 * nothing.
 */
@Composable
@Preview(showBackground = true)
private fun TransactionDetailsSectionNoBuyerPreview() {
    RevCollTheme {
        TransactionDetailsSection(
            model = null,
            transactionNotes = "",
            onShowBuyerPicker = {},
            onNotesChanged = {},
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun TransactionDetailsSectionWithBuyerPreview() {
    RevCollTheme {
        // Only firstName, lastName and accountNumber reach the screen; the other constructor
        // fields are filled with empty, null or zero values.
        TransactionDetailsSection(
            model = AccountModel(
                accountId = 1L,
                firstName = "John",
                lastName = "Doe",
                accountNumber = "ACC001",
                address = "",
                emailAddress = "",
                phone = "",
                vehicleRegistration = "",
                accountType = null,
                balance = Money.zero(),
                isSynced = true,
            ),
            transactionNotes = "Sample transaction notes",
            onShowBuyerPicker = {},
            onNotesChanged = {},
        )
    }
}
