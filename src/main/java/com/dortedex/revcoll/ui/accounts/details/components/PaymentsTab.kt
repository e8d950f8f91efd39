/*
 * Renders an account's payments as a lazily built column of tappable rows, or an empty-state
 * message when the list is empty. PaymentsTab chooses between the two, keys each row by paymentId
 * and passes that id back through onPaymentClick. PaymentListItem fills the slots of
 * RevCollExpressiveListItem for one payment, formatting the same paymentDate twice and picking the
 * sync icon from isSynced. Two previews render the populated and empty cases inside the app theme.
 */
package com.dortedex.revcoll.ui.accounts.details.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.domain.models.AccountPaymentModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.components.lists.EmptyState
import com.dortedex.revcoll.ui.components.lists.ExpressiveListItemDefaults
import com.dortedex.revcoll.ui.components.lists.RevCollExpressiveListItem
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Payments tab content displaying all payments for an account.
 * Shows payment amount, date, time, sync status, and payment mode in each item.
 * Displays empty state when no payments exist.
 */
@Composable
fun PaymentsTab(
    payments: List<AccountPaymentModel>,
    onPaymentClick: (id: Long) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only an empty list takes this branch; a list with even one payment goes to the LazyColumn.
    if (payments.isEmpty()) {
        // The empty state gets only its message and subtitle; the caller's modifier is passed only
        // in the other branch.
        EmptyState(
            message = "No Payments Yet",
            subtitle = "Tap the + button to record a payment"
        )
    } else {

        // The padding is uneven: the top uses the spacing token, while the bottom is a fixed 88
        // dp, so the last row can scroll up past that gap.
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                top = RevCollTokens.spacingMedium,
                bottom = 88.dp
            ),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
        ) {
            // The keys keep each row's state attached to its payment when the list changes or
            // reorders. Compose requires keys to be unique, so two payments with the same
            // paymentId would make the list throw.
            items(
                items = payments,
                key = { it.paymentId }
            ) { payment ->
                PaymentListItem(
                    payment = payment,
                    onClick = { onPaymentClick(payment.paymentId) }
                )
            }
        }
    }
}

/**
 * Payment-specific expressive list item showing payment details.
 * Payment mode as headline, date/time and sync indicator below, amount displayed large on the right.
 */
@Composable
private fun PaymentListItem(
    payment: AccountPaymentModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Because the pattern uses the default locale, month names follow the device language. "MMM"
    // gives an abbreviated month name, "dd" a zero-padded day and "yyyy" a four-digit year.
    val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
    // "HH" is the 0–23 hour, so an afternoon payment shows as 15:30 rather than 3:30. Both
    // formatters use the device's default time zone.
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    // The slots place the mode as the headline, date, time and sync state below it, a fixed
    // payment icon on the left and the amount on the right.
    RevCollExpressiveListItem(
        headlineContent = {
            Text(
                text = payment.paymentMode,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface
            )
        },
        modifier = modifier,
        supportingContent = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
            ) {
                // This reads the same paymentDate as the time text below; the two differ only in
                // pattern.
                Text(
                    text = dateFormat.format(payment.paymentDate),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // This is a plain separator that sits between the date and the time.
                Text(
                    text = "•",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // This shows only hours and minutes, so two payments in the same minute display
                // the same time.
                Text(
                    text = timeFormat.format(payment.paymentDate),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Sync status indicator inline
                if (payment.isSynced) {
                    // A synced payment gets a check icon at the same 14 dp size as the unsynced
                    // icon, tinted with the theme's success colour.
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = "Synced",
                        modifier = Modifier.size(14.dp),
                        tint = MaterialTheme.extendedColorScheme.success
                    )
                } else {
                    // Any payment with isSynced false shows this icon, tinted with the warning
                    // colour. Its content description lets screen readers tell the two states
                    // apart.
                    Icon(
                        imageVector = Icons.Default.CloudOff,
                        contentDescription = "Not synced",
                        modifier = Modifier.size(14.dp),
                        tint = MaterialTheme.extendedColorScheme.warning
                    )
                }
            }
        },
        leadingContent = {
            Icon(
                imageVector = Icons.Default.Payments,
                contentDescription = null
            )
        },
        trailingContent = {
            Text(
                text = payment.amountPaid.format(),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary
            )
        },
        onClick = onClick,
        colors = ExpressiveListItemDefaults.colors()
    )
}

/**
 * Renders three sample payments in the app theme so the populated layout can be checked without
 * running the app.
 */
@Composable
@Preview(showBackground = true)
private fun PaymentsTabPreview() {
    // The theme wrapper is needed because the items read extendedColorScheme and the theme tokens.
    RevCollTheme {
        // The samples use distinct ids, which the keyed list requires, and cover both sync states
        // and two payment modes. The third date is two days back, since 172800000 ms is twice
        // 86400000.
        PaymentsTab(
            payments = listOf(
                AccountPaymentModel(
                    paymentId = 1,
                    accountNumber = "ACC-001",
                    amountPaid = Money(50000.0),
                    paymentDate = Date(),
                    paymentMode = "M-PESA",
                    loggedBy = "John Doe",
                    notes = "",
                    latitude = "",
                    longitude = "",
                    createdAt = Date(),
                    isSynced = true
                ),
                AccountPaymentModel(
                    paymentId = 2,
                    accountNumber = "ACC-001",
                    amountPaid = Money(2000.0),
                    paymentDate = Date(System.currentTimeMillis() - 86400000), // Yesterday
                    paymentMode = "CASH",
                    loggedBy = "John Doe",
                    notes = "",
                    latitude = "",
                    longitude = "",
                    createdAt = Date(),
                    isSynced = false
                ),
                AccountPaymentModel(
                    paymentId = 3,
                    accountNumber = "ACC-001",
                    amountPaid = Money(300000.0),
                    paymentDate = Date(System.currentTimeMillis() - 172800000), // 2 days ago
                    paymentMode = "M-PESA",
                    loggedBy = "John Doe",
                    notes = "",
                    latitude = "",
                    longitude = "",
                    createdAt = Date(),
                    isSynced = true
                )
            ),
            onPaymentClick = {}
        )
    }
}

/**
 * Shows the empty-list branch on its own.
 */
@Composable
@Preview(showBackground = true, name = "Empty")
private fun PaymentsTabEmptyPreview() {
    // The empty state is still wrapped in the theme, so its colours match the app.
    RevCollTheme {
        // An empty list sends PaymentsTab down the EmptyState branch, so the click callback is
        // never called here.
        PaymentsTab(
            payments = emptyList(),
            onPaymentClick = {}
        )
    }
}
