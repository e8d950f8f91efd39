/*
 * Renders one payment as a row in the history list by filling the slots of
 * RevCollExpressiveListItem from an AccountPaymentModel. The headline shows the payment mode, the
 * supporting area stacks the account number above a row with date, time and a sync-status icon,
 * and the trailing slot shows the formatted amount. The card holds no state of its own and passes
 * clicks straight to the caller's onClick. The two private previews build sample payments with
 * isSynced set to true and false, so both icon branches can be checked inside RevCollTheme.
 */
package com.dortedex.revcoll.ui.history.components

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.CloudOff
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
import com.dortedex.revcoll.ui.components.lists.ExpressiveListItemDefaults
import com.dortedex.revcoll.ui.components.lists.RevCollExpressiveListItem
import com.dortedex.revcoll.ui.theme.RevCollTheme
import java.util.Date
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Card component for displaying payment information in the history list.
 * Uses RevCollExpressiveListItem.
 */
@Composable
fun PaymentCard(
    payment: AccountPaymentModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both formatters take the device's default locale, so month abbreviations follow the user's
    // language. They are built again on every recomposition because nothing remembers them.
    val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
    // "HH" gives a 24-hour clock, so afternoon times read 13 to 23 with no am/pm marker.
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    RevCollExpressiveListItem(
        headlineContent = {
            Text(
                text = payment.paymentMode,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface
            )
        },
        supportingContent = {
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The account number sits above the date row, and the column's 2.dp spacing
                // separates the two lines.
                Text(
                    text = payment.accountNumber,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Centering the row vertically keeps the 14.dp icon lined up with the bodySmall
                // text beside it.
                Row(horizontalArrangement =
                    Arrangement.spacedBy(RevCollTokens.spacingSmall),
                    verticalAlignment = Alignment.CenterVertically) {
                    // The date and the time both come from the same paymentDate and are shown as
                    // separate texts, with a bullet placed between them.
                    Text(
                        text = dateFormat.format(payment.paymentDate),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )

                    Text(
                        text = "•",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )

                    Text(
                        text = timeFormat.format(payment.paymentDate),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )

                    // Only isSynced picks the icon, and nothing else in the model affects it. The
                    // contentDescription gives screen readers the sync state in words, and the
                    // tint uses the extended scheme's success or warning colour.
                    if (payment.isSynced) {
                        Icon(
                            imageVector = Icons.Default.CheckCircle,
                            contentDescription = "Synced",
                            modifier = Modifier.size(14.dp),
                            tint = MaterialTheme.extendedColorScheme.success
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Default.CloudOff,
                            contentDescription = "Not synced",
                            modifier = Modifier.size(14.dp),
                            tint = MaterialTheme.extendedColorScheme.warning
                        )
                    }
                }
            }
        },
        leadingContent = {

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
        colors = ExpressiveListItemDefaults.colors(),
        modifier = modifier
    )
}

@Preview(name = "PaymentCard - Synced", showBackground = true)
@Preview(name = "PaymentCard - Synced Dark",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun PaymentCardSyncedPreview() {
    RevCollTheme {
        // Because Date() is used, the preview always shows the moment it was rendered. The notes
        // and coordinate fields stay empty because the card never displays them.
        PaymentCard(
            payment = AccountPaymentModel(
                paymentId = 1,
                amountPaid = Money(50000.toBigDecimal()),
                paymentMode = "Cash",
                accountNumber = "ACC-123456",
                loggedBy = "ann",
                paymentDate = Date(),
                notes = "",
                latitude = "",
                longitude = "",
                createdAt = Date(),
                isSynced = true
            ),
            onClick = {}
        )
    }
}

/**
 * The unsynced state is previewed only in light mode, which shows the CloudOff icon with the
 * warning tint.
 */
@Preview(name = "PaymentCard - Not Synced", showBackground = true)
@Composable
private fun PaymentCardNotSyncedPreview() {
    RevCollTheme {
        PaymentCard(
            payment = AccountPaymentModel(
                paymentId = 2,
                amountPaid = Money(100000.toBigDecimal()),
                paymentMode = "Transfer",
                accountNumber = "ACC-789012",
                loggedBy = "ann",
                paymentDate = Date(),
                notes = "",
                latitude = "",
                longitude = "",
                createdAt = Date(),
                isSynced = false
            ),
            onClick = {}
        )
    }
}
