/*
 * Renders the configuration-sync step of device registration as one of three screens, chosen by a
 * ConfigSyncStatus value: a progress screen, a failure screen with retry and cancel, or a success
 * confirmation. ConfigSyncStep keeps no state of its own. The caller owns the status, error text
 * and device ID, and moves between states through the three callbacks. On first composition it
 * calls onStartSync if the status is still IDLE, then routes to the private SyncingContent,
 * FailedContent or SuccessContent composables. The three previews render each state with fixed
 * sample values and no-op callbacks.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.components.cards.RevCollOutlinedCard
import com.dortedex.revcoll.ui.components.indicators.LoadingIndicatorSize
import com.dortedex.revcoll.ui.components.indicators.RevCollLoadingIndicator
import com.dortedex.revcoll.ui.fdms.registration.ConfigSyncStatus
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * Config sync step with success/error states.
 * Shows syncing progress, success confirmation, or error with retry/cancel options.
 *
 * @param syncStatus Current sync status (IDLE, SYNCING, SUCCESS, FAILED)
 * @param errorMessage Error message if sync failed
 * @param deviceId Registered device ID (shown during sync)
 * @param onStartSync Callback to start config sync
 * @param onRetry Callback to retry sync after failure
 * @param onCancel Callback to cancel registration and go back to start
 * @param modifier Modifier for styling
 */
@Composable
fun ConfigSyncStep(
    syncStatus: ConfigSyncStatus,
    errorMessage: String?,
    deviceId: String?,
    onStartSync: () -> Unit,
    onRetry: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Auto-start sync on first composition
    LaunchedEffect(Unit) {
        // Because the effect is keyed on Unit, it runs once each time this step enters
        // composition, so this check sees only the status at that moment and later changes to
        // syncStatus do not restart it. Entering with SYNCING, FAILED or SUCCESS therefore never
        // calls onStartSync, and recompositions never call it again.
        if (syncStatus == ConfigSyncStatus.IDLE) {
            // Nothing in this file changes the status, so the caller must update syncStatus for
            // the screen to leave the progress view.
            onStartSync()
        }
    }

    // The column fills the screen and scrolls, so the failure screen stays reachable on short
    // displays even with a long error message. The spacers before and after the content carry
    // equal weight, so they share any leftover height between them.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(RevCollTokens.spacingMedium),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Top spacer
        Spacer(modifier = Modifier.weight(1f))

        // Main content based on sync status
        when (syncStatus) {
            // IDLE shares the syncing view, so the gap between first composition and the caller
            // switching to SYNCING shows progress rather than an empty screen.
            ConfigSyncStatus.IDLE,
            ConfigSyncStatus.SYNCING -> SyncingContent(deviceId = deviceId)

            // FAILED is the only state that offers user actions. Retry and cancel go straight to
            // the caller's callbacks, and onStartSync is not reused for retrying.
            ConfigSyncStatus.FAILED -> FailedContent(
                errorMessage = errorMessage,
                onRetry = onRetry,
                onCancel = onCancel
            )

            // SUCCESS shows a confirmation with no button, so any move to a later step has to come
            // from the caller reacting to the status.
            ConfigSyncStatus.SUCCESS -> SuccessContent()
        }

        // Bottom spacer
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Syncing state - shows progress indicator with sync message
 */
@Composable
private fun SyncingContent(deviceId: String?) {
    // Children are separated by spacingLarge, so the explicit spacer below adds its height on top
    // of two such gaps: the indicator and the title end up 2 × spacingLarge + spacingMedium apart.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingLarge)
    ) {
        // Loading indicator
        RevCollLoadingIndicator(
            size = LoadingIndicatorSize.Large
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // Title
        Text(
            text = "Syncing Configuration",
            style = MaterialTheme.typography.headlineMedium,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )

        // Message
        Text(
            text = "Fetching taxpayer information and tax codes from ZIMRA...",
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )

        // Device ID
        if (deviceId != null) {
            // The device ID card is skipped entirely when deviceId is null, and the sync message
            // is then followed directly by the connectivity hint.
            RevCollOutlinedCard(
                modifier = Modifier.padding(horizontal = RevCollTokens.spacingLarge)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(RevCollTokens.spacingMedium),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // The icon has no content description because it is decorative; the "Device
                    // ID" label and value below it carry the meaning for screen readers.
                    Icon(
                        imageVector = Icons.Default.CloudSync,
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )

                    Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

                    Text(
                        text = "Device ID",
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )

                    // The enclosing null check smart-casts deviceId to a non-null String here.
                    Text(
                        text = deviceId,
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            }
        }

        // Info message
        Text(
            text = "This may take a moment. Please ensure you have internet connectivity.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = RevCollTokens.spacingLarge)
        )
    }
}

/**
 * Failed state - shows error with retry and cancel options
 */
@Composable
private fun FailedContent(
    errorMessage: String?,
    onRetry: () -> Unit,
    onCancel: () -> Unit
) {
    // Items are spaced by spacingMedium, and each fixed spacer in this column adds to those gaps
    // rather than replacing them.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
    ) {
        // Error icon
        Icon(
            imageVector = Icons.Default.Error,
            contentDescription = "Sync failed",
            modifier = Modifier.size(80.dp),
            tint = MaterialTheme.colorScheme.error
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        // Title
        Text(
            text = "Configuration Sync Failed",
            style = MaterialTheme.typography.headlineMedium,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )

        // Message
        Text(
            text = "Device was registered but we couldn't sync the configuration from ZIMRA. " +
                    "This is required for fiscalization to work.",
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = RevCollTokens.spacingMedium)
        )

        // Error message
        if (errorMessage != null) {
            // The detail card appears only when a message is passed. A null errorMessage still
            // shows the generic failure text and both buttons, so the user can retry or cancel
            // either way.
            RevCollOutlinedCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = RevCollTokens.spacingMedium)
            ) {
                // Start alignment, unlike the centered parent column, keeps multi-line error
                // details flush left inside the full-width card.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(RevCollTokens.spacingMedium),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Error Details",
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.error
                    )

                    // A fixed 4 dp gap ties the label closely to the message beneath it, tighter
                    // than the token spacings used elsewhere.
                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = errorMessage,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }

        // Together with the column's spacedBy, this puts three spacingMedium gaps between the
        // card, or the message when there is no card, and the buttons.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // Action buttons
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = RevCollTokens.spacingMedium),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            verticalAlignment = Alignment.Top
        ) {
            // Cancel button
            TextButton(
                onClick = onCancel,
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.colorScheme.error
                )
            ) {
                // Both buttons take weight 1f, so they split the row's width equally. Cancel is a
                // text button tinted with the error color, which sets it apart from the filled
                // retry button.
                Text(text = "Cancel Registration")
            }

            // Retry button
            Button(
                onClick = onRetry,
                modifier = Modifier.weight(1f)
            ) {
                // Retry is the filled, more prominent button. It only invokes onRetry and leaves
                // every state change to the caller.
                Text(text = "Retry Sync")
            }
        }

        // The helper text describes the outcome of the cancel callback; nothing in this composable
        // removes a registration itself.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        // Helper text
        Text(
            text = "Cancelling will remove the device registration and allow you to start over.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = RevCollTokens.spacingLarge)
        )
    }
}

/**
 * Success state - shows success confirmation
 */
@Composable
private fun SuccessContent() {
    // Unlike the failure screen, this column has no extra spacers, so the icon, title and message
    // are separated only by spacingMedium. The icon's success tint comes from the app's extended
    // color scheme, since the standard Material colorScheme has no success role.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
    ) {
        // Success icon
        Icon(
            imageVector = Icons.Default.CheckCircle,
            contentDescription = "Sync successful",
            modifier = Modifier.size(80.dp),
            tint = MaterialTheme.extendedColorScheme.success
        )

        // Title
        Text(
            text = "Configuration Synced",
            style = MaterialTheme.typography.headlineMedium,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )

        // Success message
        Text(
            text = "Taxpayer information and tax codes have been synced successfully.",
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )
    }
}

// ========== Previews ==========

@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    name = "Syncing - Light"
)
/**
 * Shows the syncing state with a sample device ID, so the device card is visible. Because the
 * status is SYNCING rather than IDLE, the launch effect does not call the empty onStartSync.
 */
@Composable
private fun ConfigSyncStepSyncingPreview() {
    RevCollTheme {
        ConfigSyncStep(
            syncStatus = ConfigSyncStatus.SYNCING,
            errorMessage = null,
            deviceId = "0000.1234.5678.9012",
            onStartSync = {},
            onRetry = {},
            onCancel = {}
        )
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0x00000000,
    name = "Failed - Light"
)
/**
 * Shows the failure state with a sample error message, so the error details card and both buttons
 * render.
 */
@Composable
private fun ConfigSyncStepFailedPreview() {
    RevCollTheme {
        ConfigSyncStep(
            syncStatus = ConfigSyncStatus.FAILED,
            errorMessage = "Network timeout - Unable to reach ZIMRA servers",
            deviceId = "0000.1234.5678.9012",
            onStartSync = {},
            onRetry = {},
            onCancel = {}
        )
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    name = "Success - Light"
)
/**
 * Shows the success state. The device ID passed here is never displayed, because SuccessContent
 * takes no parameters.
 */
@Composable
private fun ConfigSyncStepSuccessPreview() {
    RevCollTheme{
        ConfigSyncStep(
            syncStatus = ConfigSyncStatus.SUCCESS,
            errorMessage = null,
            deviceId = "0000.1234.5678.9012",
            onStartSync = {},
            onRetry = {},
            onCancel = {}
        )
    }
}
