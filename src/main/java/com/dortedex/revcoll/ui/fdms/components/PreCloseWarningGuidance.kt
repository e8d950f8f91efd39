/*
 * Renders the guidance text of a pre-close warning as one of two fixed bullet lists, both built
 * from a PendingClosureWarning. The portal branch tells the user the day cannot be closed here.
 * The other branch describes what a deliver-then-close override does, and puts in the pending
 * receipt count when it is positive. Every heading and bullet uses the onErrorContainer color,
 * which pairs with an error-container background.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.dortedex.revcoll.ui.fdms.PendingClosureWarning
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Guidance section, chosen by requiresPortal:
 *   - true: "What to do" -- the close must be completed on the portal.
 *   - false: "If you authorize deliver-then-close" -- the override behaviour copy.
 */
@Composable
fun PreCloseWarningGuidance(warning: PendingClosureWarning) {
    // Padding and child spacing use the same RevCollTokens as PreCloseWarningSummary, so the two
    // blocks line up when shown together.
    Column(
        modifier = Modifier.padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
        horizontalAlignment = Alignment.Start
    ) {
        // requiresPortal takes precedence: when it is true, the override bullets never appear,
        // even if pendingDeliveryCount is positive.
        if (warning.requiresPortal) {
            Text(
                text = "What to do:",
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onErrorContainer
            )
            // This Spacer adds to the column's spacedBy gaps, so the heading sits 3×spacingXS
            // above the first bullet while bullets sit spacingXS apart.
            Spacer(Modifier.height(RevCollTokens.spacingXS))
            BulletLine(
                "One or more receipts were flagged (Red) by ZIMRA and cannot be " +
                "cleared by resending.",
                MaterialTheme.colorScheme.onErrorContainer
            )
            BulletLine(
                "This day cannot be closed from the app — complete the close on " +
                "the ZIMRA Public Portal.",
                MaterialTheme.colorScheme.onErrorContainer
            )
        } else {
            Text(
                text = "If you authorize deliver-then-close:",
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onErrorContainer
            )
            Spacer(Modifier.height(RevCollTokens.spacingXS))
            // Only a positive count is printed; for example, 3 yields "3 pending receipt(s) will
            // be (re)delivered to ZIMRA first.", while 0 or a negative value falls back to the
            // generic sentence.
            BulletLine(
                if (warning.pendingDeliveryCount > 0)
                    "${warning.pendingDeliveryCount} pending receipt(s) will be " +
                    "(re)delivered to ZIMRA first."
                else
                    "Any pending receipts will be (re)delivered to ZIMRA first.",
                MaterialTheme.colorScheme.onErrorContainer
            )
            BulletLine(
                "The day is then re-reconciled and closed only if the full " +
                "sequence reached ZIMRA.",
                MaterialTheme.colorScheme.onErrorContainer
            )
            // This last bullet says that the override can end without a close, so the user should
            // expect to retry.
            BulletLine(
                "If delivery is still incomplete, the close is not attempted — " +
                "retry shortly.",
                MaterialTheme.colorScheme.onErrorContainer
            )
        }
    }
}
