/*
 * Renders one account as a clickable list row by building a headline, a supporting column and an
 * avatar, then passing them with the click callback, colors and modifier to
 * RevCollExpressiveListItem. Highlighted rows use secondary-container colors. The avatar colors
 * come from a helper that reads the current theme, so it must run inside composition.
 */
package com.dortedex.revcoll.ui.accounts.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.ui.components.lists.ExpressiveListItemDefaults
import com.dortedex.revcoll.ui.components.lists.RevCollExpressiveListItem
import com.dortedex.revcoll.ui.components.lists.RevCollListIconAvatar
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * A list item showing a single account with its name, account number and address.
 */
@Composable
fun AccountCard(
    account: AccountModel,
    onClick: () -> Unit,
    highlighted: Boolean = false,
    currencyCode: String? = null,
    modifier: Modifier = Modifier,
) {
    // Joining with a space and trimming drops the stray space when one part is empty, so "Ana" and
    // "" give "Ana". Two empty parts trim to "", and ifBlank then uses the vehicle registration.
    // Whitespace between the names is not collapsed.
    val fullName = (account.firstName + " " + account.lastName).trim().ifBlank { account.vehicleRegistration }
    // With no name letters, this uses the first two characters of the registration, or the whole
    // registration if it is shorter.
    val initials = getInitials(account.firstName, account.lastName).ifBlank { account.vehicleRegistration.take(2) }
    val avatarColors = getAvatarColors()
    // Highlighted rows pass three explicit colors built from the secondary container and its
    // on-color, the third at 80% alpha. Other rows use the list item defaults.
    val colors =
        if (highlighted)
            ExpressiveListItemDefaults.colors(
                MaterialTheme.colorScheme.secondaryContainer,
                MaterialTheme.colorScheme.onSecondaryContainer,
                MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.8f)
            )
        else
            ExpressiveListItemDefaults.colors()

    RevCollExpressiveListItem(
        headlineContent = {
            Text(
                text = fullName,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.SemiBold
            )
        },
        supportingContent = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Account Number Row with optional currency code
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The weight gives the account number all leftover width, which pushes the
                    // currency code to the trailing edge and makes a long number wrap instead of
                    // squeezing the code.
                    Text(
                        text = account.accountNumber,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.weight(1f)
                    )
                    // A null code drops both the spacer and the label, but an empty string still
                    // adds the spacer.
                    if (currencyCode != null) {
                        Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
                        Text(
                            text = currencyCode,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
                // Address line
                if (account.address.isNotBlank()) {
                    // This line is reached only for a non-blank address, so a whitespace-only
                    // address leaves no empty line.
                    Text(
                        text = account.address,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        },
        leadingContent = {
            RevCollListIconAvatar(
                icon = Icons.Default.AccountCircle,
                size = RevCollTokens.leadingContentMedium,
                containerColor = avatarColors.first,
                contentColor = avatarColors.second,
            )
        },
        onClick = onClick,
        colors = colors,
        modifier = modifier
    )
}

/**
 * Returns up to two uppercase letters, one from each name, and an empty part adds nothing, so
 * "mary" and "jones" give "MJ" while "" and "lee" give "L".
 */
private fun getInitials(
    firstName: String,
    lastName: String
): String {
    val firstInitial = firstName.firstOrNull()?.uppercaseChar()?.toString() ?: ""
    val lastInitial = lastName.firstOrNull()?.uppercaseChar()?.toString() ?: ""
    return "$firstInitial$lastInitial"
}

/**
 * This is composable because it reads MaterialTheme.colorScheme. The first value is the avatar's
 * container color and the second its content color, matching their use in leadingContent.
 */
@Composable
private fun getAvatarColors(): Pair<Color, Color> {
    return MaterialTheme.colorScheme.primaryContainer to
        MaterialTheme.colorScheme.onPrimaryContainer
}

@Preview(showBackground = true)
@Composable
private fun AccountCardOverduePreview() {
    RevCollTheme {
    }
}

@Preview(showBackground = true, name = "With Payment (Green)")
@Composable
private fun AccountCardPaidPreview() {
    RevCollTheme {
    }
}

@Preview(showBackground = true, name = "Negative Balance (Blue)")
@Composable
private fun AccountCardCreditPreview() {
    RevCollTheme {
    }
}

@Preview(showBackground = true, name = "Multiple Cards")
@Composable
private fun AccountCardListPreview() {
    RevCollTheme {
    }
}
