/*
 * Provides a sample full-width button dialog and the card that lays out that kind of dialog's
 * content. The sample passes fixed purchase text and empty callbacks to
 * RevCollFullWidthButtonDialog. The internal overload stacks a title, a message, a full-width
 * primary confirm button and an optional full-width tonal dismiss button in a card. The card's
 * corners and spacing come from RevCollTokens.
 */
package com.dortedex.revcoll.ui.components.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.components.buttons.TonalButton
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * This sample takes no parameters, so it can share its name with the internal overload below,
 * since Kotlin tells the two apart by their parameter lists.
 */
@Composable
fun RevCollFullWidthButtonDialogContent() {
    RevCollFullWidthButtonDialog(
        onDismissRequest = {},
        title = "Complete Purchase",
        message = "You are about to complete a purchase of 3 items totaling $245.50.",
        confirmText = "Pay Now",
        onConfirm = {},
        dismissText = "Cancel",
        onDismiss = {}
    )
}

/**
 * Card content for the full-width button dialog.
 */
@Composable
internal fun RevCollFullWidthButtonDialogContent(
    modifier: Modifier,
    title: String,
    text: String,
    confirmButton: String,
    onConfirm: () -> Unit,
    dismissButton: String?,
    onDismiss: (() -> Unit)?,
) {
    // fillMaxWidth is chained after the caller's modifier, so the card stretches to the widest
    // size those constraints allow.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(RevCollTokens.cornerLarge),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
        ),
    ) {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingLarge),
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.colorScheme.onSurface,
            )

            // A medium gap separates the title from the message, and a larger gap further down
            // sets the text apart from the buttons.
            Spacer(Modifier.height(RevCollTokens.spacingMedium))

            Text(
                text = text,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            Spacer(Modifier.height(RevCollTokens.spacingLarge))

            PrimaryButton(
                text = confirmButton,
                onClick = onConfirm,
                modifier = Modifier.fillMaxWidth(),
            )

            // The dismiss button appears only when both the label and the callback are non-null.
            // For example, dismissButton = "Cancel" with onDismiss = null renders the confirm
            // button alone.
            if (dismissButton != null && onDismiss != null) {
                // The small spacer sits inside the check, so a lone confirm button leaves no empty
                // gap below it.
                Spacer(Modifier.height(RevCollTokens.spacingSmall))

                TonalButton(
                    text = dismissButton,
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
