package com.dortedex.revcoll.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * Non-blocking fiscal day warning banner.
 *
 * Shows contextual warnings based on fiscal day time state:
 * - Closed: error state when no fiscal day is open
 * - ApproachingLimit: warning when the day nears its limit (dismissable)
 * - Expired: error state when the day exceeded its maximum hours (sales continue)
 * - Open: no banner displayed
 *
 * Actions: [dismiss] closes warning, [onManage] navigates to day management.
 */
@Composable
fun FiscalDayWarningBanner(
    timeState: FiscalDayTimeState,
    onManage: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Survives recomposition but not configuration changes. Only Expired and the else branch reset
    // it, so a dismissal still holds if Closed comes between two ApproachingLimit states.
    var dismissed by remember { mutableStateOf(false) }

    // The else branch covers Open and any other state. Resetting here means a later
    // ApproachingLimit shows the banner again.
    when (timeState) {
        is FiscalDayTimeState.Closed -> {
            // Error: no fiscal day open — always visible
            WarningCard(
                text = "No fiscal day is open. Open a fiscal day before processing transactions.",
                isError = true,
                onDismiss = null,
                onManage = onManage,
                modifier = modifier
            )
        }
        is FiscalDayTimeState.ApproachingLimit -> {
            // Warning: approaching the limit — dismissable
            AnimatedVisibility(visible = !dismissed) {
                // String.format uses the default locale, so 0.75 hours shows as "0.8" or "0,8".
                // The caller's modifier goes on the card inside AnimatedVisibility, not on the
                // animated container.
                WarningCard(
                    text = "Fiscal day ends in ${String.format("%.1f", timeState.hoursRemaining)}h. Consider closing your shift.",
                    isError = false,
                    onDismiss = { dismissed = true },
                    onManage = onManage,
                    modifier = modifier
                )
            }
        }
        is FiscalDayTimeState.Expired -> {
            // Reset dismissed state — expired banner is always visible
            dismissed = false
            // Error: day exceeded maximum hours — always visible
            WarningCard(
                text = "Fiscal day has exceeded maximum hours (${String.format("%.1f", timeState.hoursOverdue)}h over). Sales continue — close the day as soon as possible.",
                isError = true,
                onDismiss = null,
                onManage = onManage,
                modifier = modifier
            )
        }
        else -> {
            // Open: fiscal day is within normal operating hours — reset dismiss state
            dismissed = false
        }
    }
}

/**
 * Compact warning card used by FiscalDayWarningBanner.
 */
@Composable
private fun WarningCard(
    text: String,
    isError: Boolean,
    onDismiss: (() -> Unit)?,
    onManage: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // Error states use the theme's error container; warnings use the extended warning colours.
    val errorContainer = when {
        isError -> MaterialTheme.colorScheme.errorContainer
        else -> MaterialTheme.extendedColorScheme.warningContainer
    }
    val onErrorContainer = when {
        isError -> MaterialTheme.colorScheme.onErrorContainer
        else -> MaterialTheme.extendedColorScheme.onWarningContainer
    }

    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = RevCollTokens.spacingSmall),
        colors = CardDefaults.cardColors(
            containerColor = errorContainer,
            contentColor = onErrorContainer
        )
    ) {
        Row(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The description depends only on isError, so Closed and Expired read the same.
            Icon(
                imageVector = Icons.Filled.Warning,
                contentDescription = if (isError) "Fiscal day error" else "Fiscal day approaching limit",
                modifier = Modifier.padding(end = RevCollTokens.spacingSmall)
            )
            // Weight 1f gives the text the width left after the icon and buttons, so long messages
            // wrap instead of pushing the buttons off the card.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium
            )
            // Manage button — shown whenever a manage action is provided
            if (onManage != null) {
                // Shown for every state when onManage is given, so Closed and Expired still offer
                // a way out.
                TextButton(onClick = onManage) {
                    Text("Manage")
                }
            }
            // Dismiss button — only when a dismiss action is provided
            if (onDismiss != null) {
                // Closed and Expired pass no onDismiss, so they can't be hidden.
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Filled.Close, contentDescription = "Dismiss warning")
                }
            }
        }
    }
}
