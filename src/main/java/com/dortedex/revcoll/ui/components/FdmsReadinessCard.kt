/*
 * Renders a card that summarizes one FdmsReadiness value and offers the action that fits it.
 * getStatusColors picks the icon, tint and background, a `when` maps the state to a FiscalStatus
 * for the header badge, and a third `when` dispatches to one of six private content composables
 * below a tinted divider. The card holds no state of its own: every tap is forwarded to a caller
 * lambda, and isLoading only affects the sync button in the CertificateOnly state. A new
 * FdmsReadiness subtype needs a branch in all three `when` blocks. The ReadyWithWarning state
 * wraps a Ready value and reuses ReadyContent for its details.
 */
package com.dortedex.revcoll.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme
import java.time.Instant

/**
 * Card component that displays ZIMRA FDMS readiness status and provides
 * contextual actions based on the current state.
 *
 * Features:
 * - Status-aware colors and icons
 * - Loading state support
 * - Action buttons for common operations
 */
@Composable
fun FdmsReadinessCard(
    readiness: FdmsReadiness,
    onSetupClick: () -> Unit,
    onSyncClick: () -> Unit,
    onRenewClick: () -> Unit,
    onCardClick: () -> Unit,
    isLoading: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Destructures in the Triple's order (icon, icon tint, container color); getStatusColors must
    // be composable because it reads MaterialTheme.
    val (icon, iconTint, containerColor) = getStatusColors(readiness)

    // Passing onClick makes the whole card surface call onCardClick, while the buttons inside
    // consume their own taps and call their own lambdas.
    Card(
        modifier = modifier.fillMaxWidth(),
        onClick = onCardClick,
        colors = CardDefaults.cardColors(
            containerColor = containerColor
        )
    ) {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        ) {
            // Header row with icon, title, and badge
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
                ) {
                    // A null description makes accessibility services skip the icon; the title
                    // text beside it is read instead.
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        tint = iconTint,
                        modifier = Modifier.size(24.dp)
                    )
                    // The title is the same fixed text for every state; only the icon, colors,
                    // badge and body change.
                    Text(
                        text = "Fiscalization",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                }

                // An exhaustive `when` expression with no else branch, so it stops compiling if a
                // readiness subtype is added without a badge mapping. CertificateOnly shows
                // NEEDS_SYNC, and ReadyWithWarning shows WARNING rather than READY.
                FiscalBadge(status = when (readiness) {
                    is FdmsReadiness.NotConfigured -> FiscalStatus.NOT_CONFIGURED
                    is FdmsReadiness.CertificateOnly -> FiscalStatus.NEEDS_SYNC
                    is FdmsReadiness.CertificateExpired -> FiscalStatus.CERTIFICATE_EXPIRED
                    is FdmsReadiness.ConnectionFailed -> FiscalStatus.CONNECTION_FAILED
                    is FdmsReadiness.Ready -> FiscalStatus.READY
                    is FdmsReadiness.ReadyWithWarning -> FiscalStatus.WARNING
                })
            }

            Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

            // The divider takes the state's icon tint at 20% opacity, so its hue follows the
            // state, for example error red when the certificate has expired.
            HorizontalDivider(color = iconTint.copy(alpha = 0.2f))

            Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

            // State-specific content
            when (readiness) {
                is FdmsReadiness.NotConfigured -> NotConfiguredContent(onSetupClick)
                is FdmsReadiness.CertificateOnly -> CertificateOnlyContent(
                    readiness.deviceId,
                    readiness.lastSyncError,
                    onSyncClick,
                    isLoading
                )
                is FdmsReadiness.CertificateExpired -> CertificateExpiredContent(
                    readiness.deviceId,
                    readiness.expiredAt,
                    onRenewClick
                )
                is FdmsReadiness.ConnectionFailed -> ConnectionFailedContent(
                    readiness.deviceId,
                    readiness.errorMessage,
                    readiness.errorCategory,
                    onSyncClick
                )
                is FdmsReadiness.Ready -> ReadyContent(
                    readiness.deviceId,
                    readiness.taxpayerName,
                    readiness.tin,
                    readiness.taxCount
                )
                is FdmsReadiness.ReadyWithWarning -> ReadyWithWarningContent(
                    readiness.ready,
                    readiness.warningType
                )
            }
        }
    }
}

/** Icon, icon tint and container color for the given readiness state. */
@Composable
private fun getStatusColors(readiness: FdmsReadiness): Triple<ImageVector, Color, Color> {
    // CertificateOnly, ConnectionFailed and ReadyWithWarning share the warning tint on
    // warningContainer at 30% opacity and differ only by icon. CertificateExpired is the only
    // state whose container is used at full opacity, and NotConfigured uses the neutral surface
    // variant colors.
    return when (readiness) {
        is FdmsReadiness.NotConfigured -> Triple(
            Icons.Default.Settings,
            MaterialTheme.colorScheme.onSurfaceVariant,
            MaterialTheme.colorScheme.surfaceVariant
        )
        is FdmsReadiness.CertificateOnly -> Triple(
            Icons.Default.CloudSync,
            MaterialTheme.extendedColorScheme.warning,
            MaterialTheme.extendedColorScheme.warningContainer.copy(alpha = 0.3f)
        )
        is FdmsReadiness.CertificateExpired -> Triple(
            Icons.Default.Error,
            MaterialTheme.colorScheme.error,
            MaterialTheme.colorScheme.errorContainer
        )
        is FdmsReadiness.ConnectionFailed -> Triple(
            Icons.Default.CloudOff,
            MaterialTheme.extendedColorScheme.warning,
            MaterialTheme.extendedColorScheme.warningContainer.copy(alpha = 0.3f)
        )
        is FdmsReadiness.Ready -> Triple(
            Icons.Default.CheckCircle,
            MaterialTheme.extendedColorScheme.success,
            MaterialTheme.extendedColorScheme.successContainer.copy(alpha = 0.3f)
        )
        is FdmsReadiness.ReadyWithWarning -> Triple(
            Icons.Default.Warning,
            MaterialTheme.extendedColorScheme.warning,
            MaterialTheme.extendedColorScheme.warningContainer.copy(alpha = 0.3f)
        )
    }
}

/**
 * Body for the NotConfigured state: one explanatory line and a full-width button whose only action
 * is onSetupClick.
 */
@Composable
private fun NotConfiguredContent(onSetupClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Set up FDMS to enable fiscal compliance and receipt fiscalization.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        Button(
            onClick = onSetupClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Enroll Device")
        }
    }
}

/**
 * Body for a device that has a certificate but no synced configuration: it shows the device ID, an
 * optional last error and the sync button.
 */
@Composable
private fun CertificateOnlyContent(
    deviceId: String,
    lastError: String?,
    onSyncClick: () -> Unit,
    isLoading: Boolean
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Device ID quick view
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Device ID",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
            Text(
                text = deviceId,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall
            )
        }

        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        Text(
            text = "Certificate loaded but configuration needs to be synced from ZIMRA.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )

        // Show last error if present
        if (lastError != null) {
            // This block runs only when lastError is non-null; an empty string still shows the
            // bare "Last error: " prefix.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingXS))
            Text(
                text = "Last error: $lastError",
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }

        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // Disabling the button while isLoading is true blocks repeat calls to onSyncClick during a
        // sync in progress. The label below switches to "Syncing..." at the same time.
        OutlinedButton(
            onClick = onSyncClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = !isLoading
        ) {
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
            Text(if (isLoading) "Syncing..." else "Sync Configuration")
        }
    }
}

/**
 * Body for an expired certificate: it shows the device ID, how long ago the certificate expired,
 * and an error-colored button that calls onRenewClick.
 */
@Composable
private fun CertificateExpiredContent(
    deviceId: String,
    certificateExpiry: Instant,
    onRenewClick: () -> Unit
) {
    // Counts whole 24-hour periods, truncated toward zero: an expiry 5 days 20 hours ago gives 5,
    // and one less than 24 hours ago gives 0. An expiredAt after the current time gives a negative
    // count. The current time is read only during composition, so the text does not advance until
    // the card recomposes.
    val daysExpired = java.time.temporal.ChronoUnit.DAYS.between(certificateExpiry, Instant.now())

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Device ID quick view
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Device ID",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
            Text(
                text = deviceId,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall
            )
        }

        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        Text(
            text = "Certificate expired $daysExpired days ago. You must renew the certificate to continue using FDMS.",
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // The button is labelled as a re-enroll, but it calls the onRenewClick lambda passed in by
        // the card.
        Button(
            onClick = onRenewClick,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.error
            )
        ) {
            Text("Force Re-enroll")
        }
    }
}

/**
 * Body for a failed connection. The card passes its onSyncClick here as onRetryClick, so retrying
 * and syncing share one handler.
 */
@Composable
private fun ConnectionFailedContent(
    deviceId: String,
    errorMessage: String,
    errorCategory: FdmsReadiness.ErrorCategory,
    onRetryClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // InfoRow draws the same label/value row that the CertificateOnly and CertificateExpired
        // bodies build inline.
        InfoRow("Device ID", deviceId)

        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        // Only CERTIFICATE_INVALID is shown in error red; every other category, including any
        // added later, falls into the warning color. The same color paints both the message and
        // the retry button.
        val errorColor = when (errorCategory) {
            FdmsReadiness.ErrorCategory.CERTIFICATE_INVALID ->
                MaterialTheme.colorScheme.error
            else ->
                MaterialTheme.extendedColorScheme.warning
        }

        Text(
            text = errorMessage,
            color = errorColor,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        Button(
            onClick = onRetryClick,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = errorColor)
        ) {
            Text("Retry Connection")
        }
    }
}

/**
 * Lists four label/value rows 4dp apart; the tax code count is shown as a phrase, so 0 reads "0
 * configured". The certificateExpiry of Ready is not displayed here.
 */
@Composable
private fun ReadyContent(
    deviceId: String,
    taxpayerName: String,
    tin: String,
    taxCount: Int
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        InfoRow("Taxpayer", taxpayerName)
        InfoRow("TIN", tin)
        InfoRow("Device ID", deviceId)
        InfoRow("Tax Codes", "$taxCount configured")
    }
}

@Composable
private fun ReadyWithWarningContent(
    ready: FdmsReadiness.Ready,
    warningType: FdmsReadiness.WarningType
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Reuses ReadyContent so the warning state shows the same taxpayer details, then adds a
        // single warning line below them.
        ReadyContent(ready.deviceId, ready.taxpayerName, ready.tin, ready.taxCount)

        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        // An exhaustive `when` expression over WarningType with no else branch, so each new
        // warning type must be given its own message here.
        val warningMessage = when (warningType) {
            FdmsReadiness.WarningType.CERTIFICATE_EXPIRING_SOON -> {
                // A null certificateExpiry falls back to 0, which reads "expires in 0 days". The
                // count is truncated: the warning preview sets expiry 3×86400 s ahead, and because
                // the current time is read again here, the card shows 3 only if the clock has not
                // moved between the two reads, otherwise 2.
                val daysLeft = ready.certificateExpiry?.let {
                    java.time.temporal.ChronoUnit.DAYS.between(Instant.now(), it)
                } ?: 0L
                "Certificate expires in $daysLeft days"
            }
            FdmsReadiness.WarningType.CONFIG_STALE -> "Configuration is outdated"
            FdmsReadiness.WarningType.NO_TAX_CODES -> "No tax codes configured"
        }

        // The small icon and the text share the warning color, and the vertical padding gives the
        // line some space from the info rows above.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = RevCollTokens.spacingXS),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.extendedColorScheme.warning
            )
            Spacer(modifier = Modifier.width(RevCollTokens.spacingXS))
            Text(
                text = warningMessage,
                color = MaterialTheme.extendedColorScheme.warning,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Places the label at the start and the value at the end of a full-width row, top-aligned, using
 * the same styles as the inline device-ID rows.
 */
@Composable
private fun InfoRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
        Text(
            text = value,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

// ═══════════════════════════════════════════════════════════════════════════
// PREVIEWS
// ═══════════════════════════════════════════════════════════════════════════

@Preview(showBackground = true, name = "Not Configured")
@Composable
private fun FdmsReadinessCardNotConfiguredPreview() {
    // Each preview wraps the card in RevCollTheme so that the MaterialTheme values it reads,
    // including extendedColorScheme, resolve from the app theme.
    RevCollTheme {
        FdmsReadinessCard(
            readiness = FdmsReadiness.NotConfigured,
            onSetupClick = {},
            onSyncClick = {},
            onRenewClick = {},
            onCardClick = {}
        )
    }
}

/**
 * lastSyncError is null here, so the "Last error" line is hidden. isLoading keeps its default of
 * false, so the button reads "Sync Configuration" and is enabled.
 */
@Preview(showBackground = true, name = "Certificate Only")
@Composable
private fun FdmsReadinessCardCertOnlyPreview() {
    RevCollTheme {
        FdmsReadinessCard(
            readiness = FdmsReadiness.CertificateOnly(
                deviceId = "9xk3m2p8q1",
                lastSyncError = null
            ),
            onSetupClick = {},
            onSyncClick = {},
            onRenewClick = {},
            onCardClick = {}
        )
    }
}

/**
 * expiredAt is 5×86400 = 432000 seconds before the current time, so the truncated day count in
 * CertificateExpiredContent shows 5.
 */
@Preview(showBackground = true, name = "Certificate Expired")
@Composable
private fun FdmsReadinessCardExpiredPreview() {
    RevCollTheme {
        FdmsReadinessCard(
            readiness = FdmsReadiness.CertificateExpired(
                deviceId = "9xk3m2p8q1",
                expiredAt = Instant.now().minusSeconds(86400 * 5)
            ),
            onSetupClick = {},
            onSyncClick = {},
            onRenewClick = {},
            onCardClick = {}
        )
    }
}

/**
 * The expiry 30 days ahead does not appear in ReadyContent; this preview shows the success colors
 * and the four info rows.
 */
@Preview(showBackground = true, name = "Ready")
@Composable
private fun FdmsReadinessCardReadyPreview() {
    RevCollTheme {
        FdmsReadinessCard(
            readiness = FdmsReadiness.Ready(
                deviceId = "9xk3m2p8q1",
                taxpayerName = "Example Trading Co",
                tin = "1234567",
                taxCount = 2,
                certificateExpiry = Instant.now().plusSeconds(86400 * 30)
            ),
            onSetupClick = {},
            onSyncClick = {},
            onRenewClick = {},
            onCardClick = {}
        )
    }
}

/**
 * The wrapped Ready expires 3×86400 seconds ahead with CERTIFICATE_EXPIRING_SOON, which exercises
 * the days-left branch of ReadyWithWarningContent.
 */
@Preview(showBackground = true, name = "Ready with Warning")
@Composable
private fun FdmsReadinessCardWarningPreview() {
    RevCollTheme {
        FdmsReadinessCard(
            readiness = FdmsReadiness.ReadyWithWarning(
                ready = FdmsReadiness.Ready(
                    deviceId = "9xk3m2p8q1",
                    taxpayerName = "Example Trading Co",
                    tin = "1234567",
                    taxCount = 2,
                    certificateExpiry = Instant.now().plusSeconds(86400 * 3)
                ),
                warningType = FdmsReadiness.WarningType.CERTIFICATE_EXPIRING_SOON
            ),
            onSetupClick = {},
            onSyncClick = {},
            onRenewClick = {},
            onCardClick = {}
        )
    }
}
