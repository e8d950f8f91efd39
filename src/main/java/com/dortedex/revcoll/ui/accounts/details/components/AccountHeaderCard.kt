/*
 * Renders a card that summarises one account: its number, a status dot and label, an optional
 * vehicle registration, the formatted balance, and optional phone and email below a divider. The
 * status label and its colour come only from the sign of the balance in cents. The dot, the label
 * and the balance amount all use that one colour, so they always match. Three previews render the
 * card with a positive, a zero and a negative balance, one for each status branch.
 */
package com.dortedex.revcoll.ui.accounts.details.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * The caller's modifier is applied only to the outer Card, with fillMaxWidth added after it. Inner
 * layouts start from a fresh Modifier, so caller padding or sizing never reaches them.
 */
@Composable
fun AccountHeaderCard(
    account: AccountModel,
    modifier: Modifier = Modifier
) {
    // Status is picked by the sign of the balance. For example, 150000 cents gives Overdue in the
    // error colour, 0 gives Paid in the extended success colour, and -50000 falls to the else
    // branch as Credit in the primary colour.
    val (statusText, statusColor) = when {
        account.balance.cents > 0 -> "Overdue" to MaterialTheme.colorScheme.error
        account.balance.cents == 0L -> "Paid" to MaterialTheme.extendedColorScheme.success
        else -> "Credit" to MaterialTheme.colorScheme.primary
    }

    // The surfaceVariant container is why the text below uses onSurface and onSurfaceVariant
    // colours.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium)
        ) {
            // SpaceBetween pushes the account number to the left edge and the status indicator to
            // the right edge. Centring keeps the small dot level with both texts.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = account.accountNumber,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A 10dp circle filled with the status colour serves as the dot before the
                    // label. The small spacer that follows separates the two.
                    Box(
                        modifier = Modifier
                            .size(10.dp)
                            .background(
                                color = statusColor,
                                shape = CircleShape
                            )
                    )
                    Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
                    Text(
                        text = statusText,
                        color = statusColor,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            // The registration and its spacer are shown only when the value is non-blank, so an
            // empty or whitespace-only registration leaves no extra gap under the header.
            if (account.vehicleRegistration.isNotBlank()) {
                Spacer(modifier = Modifier.height(RevCollTokens.spacingXS))
                Text(
                    text = account.vehicleRegistration,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

            // Bottom alignment sets the small Balance label level with the bottom of the larger
            // headline-sized amount.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = "Balance",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // The amount takes its text from Money.format() and its colour from the status
                // colour. A credit balance therefore shows in the primary colour and an overdue
                // one in the error colour.
                Text(
                    text = account.balance.format(),
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                    color = statusColor
                )
            }

            // The whole divider block appears when at least one contact field is non-blank. Each
            // field is then checked on its own, so with only a phone number the divider is
            // followed by that single line.
            if (account.phone.isNotBlank() || account.emailAddress.isNotBlank()) {
                Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))
                HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                if (account.phone.isNotBlank()) {
                    Text(
                        text = account.phone,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                if (account.emailAddress.isNotBlank()) {
                    Text(
                        text = account.emailAddress,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
    }
}

/**
 * This preview uses a positive balance with registration, phone and email all filled, so every
 * conditional section is shown.
 */
@Preview(showBackground = true)
@Composable
private fun AccountHeaderCardOverduePreview() {
    RevCollTheme {
        AccountHeaderCard(
            account = AccountModel(
                accountId = 1,
                firstName = "",
                lastName = "",
                address = "",
                accountType = null,
                isSynced = true,
                accountNumber = "ACC-001",
                vehicleRegistration = "ABC-123",
                phone = "+27 82 000 0000",
                emailAddress = "client@example.com",
                balance = Money(150000L)
            )
        )
    }
}

/**
 * This preview uses a zero balance with blank phone and email, so the divider section is left out
 * while the registration still shows.
 */
@Preview(showBackground = true)
@Composable
private fun AccountHeaderCardPaidPreview() {
    RevCollTheme {
        AccountHeaderCard(
            account = AccountModel(
                accountId = 2,
                firstName = "",
                lastName = "",
                address = "",
                accountType = null,
                isSynced = true,
                accountNumber = "ACC-002",
                vehicleRegistration = "XYZ-789",
                phone = "",
                emailAddress = "",
                balance = Money(0L)
            )
        )
    }
}

/**
 * This preview uses a negative balance with a blank registration, so that line is hidden and the
 * phone number appears alone under the divider.
 */
@Preview(showBackground = true)
@Composable
private fun AccountHeaderCardCreditPreview() {
    RevCollTheme {
        AccountHeaderCard(
            account = AccountModel(
                accountId = 3,
                firstName = "",
                lastName = "",
                address = "",
                accountType = null,
                isSynced = true,
                accountNumber = "ACC-003",
                vehicleRegistration = "",
                phone = "+27 82 000 0000",
                emailAddress = "",
                balance = Money(-50000L)
            )
        )
    }
}
