/*
 * Renders the FDMS readiness state as a card. The sealed readiness value is mapped once to a
 * status line and colour, and once to a list of labelled detail values, and both are then laid out
 * in a column. The same readiness value decides which action button appears and whether the
 * collapsible tax section exists at all. The card holds no state: the caller passes isExpanded and
 * receives onToggleExpanded.
 */
package com.dortedex.revcoll.ui.fdms

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Dashboard card for the FDMS device: its readiness, the device and taxpayer it is registered to,
 * and (expanded) the applicable taxes. Not registered offers registration; a failed validation
 * offers a retry.
 */
@Composable
fun DeviceStatusCard(
    readiness: FdmsReadiness,
    applicableTaxes: List<ApplicableTax>,
    isExpanded: Boolean,
    onToggleExpanded: () -> Unit,
    onRegisterDevice: () -> Unit,
    onRetryValidation: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The when over the sealed readiness type is exhaustive, as is the nested when over
    // WarningType, so adding a state or warning type requires a new branch here and in the details
    // below. Every warning uses the warning colour. A failed connection shows the state's own
    // errorMessage as the status line.
    val (statusText, statusColor) = when (readiness) {
        is FdmsReadiness.Ready -> "Ready" to MaterialTheme.extendedColorScheme.success
        is FdmsReadiness.ReadyWithWarning -> when (readiness.warningType) {
            FdmsReadiness.WarningType.CERTIFICATE_EXPIRING_SOON -> "Ready – certificate expiring soon"
            FdmsReadiness.WarningType.CONFIG_STALE -> "Ready – configuration out of date"
            FdmsReadiness.WarningType.NO_TAX_CODES -> "Ready – no tax codes"
        } to MaterialTheme.extendedColorScheme.warning
        is FdmsReadiness.CertificateOnly -> "Configuration not synced" to MaterialTheme.extendedColorScheme.warning
        is FdmsReadiness.CertificateExpired -> "Certificate expired" to MaterialTheme.colorScheme.error
        is FdmsReadiness.ConnectionFailed -> readiness.errorMessage to MaterialTheme.colorScheme.error
        FdmsReadiness.NotConfigured -> "Device not registered" to MaterialTheme.colorScheme.onSurfaceVariant
    }
    // Device, taxpayer and certificate lines, as far as this readiness state knows them.
    val details = when (readiness) {
        is FdmsReadiness.Ready -> listOf(
            "Device ID" to readiness.deviceId,
            "Taxpayer" to readiness.taxpayerName,
            "TIN" to readiness.tin,
            "Certificate valid until" to formatDate(readiness.certificateExpiry),
        )
        is FdmsReadiness.ReadyWithWarning -> listOf(
            "Device ID" to readiness.deviceId,
            "Taxpayer" to readiness.taxpayerName,
            "TIN" to readiness.tin,
            "Certificate valid until" to formatDate(readiness.certificateExpiry),
        )
        is FdmsReadiness.CertificateOnly -> listOf(
            "Device ID" to readiness.deviceId,
            "Last sync error" to readiness.lastSyncError,
        )
        is FdmsReadiness.CertificateExpired -> listOf(
            "Device ID" to readiness.deviceId,
            "Expired on" to formatDate(readiness.expiredAt),
        )
        is FdmsReadiness.ConnectionFailed -> listOf("Device ID" to readiness.deviceId)
        // Not registered has no detail lines, so only the title, the status and the Register
        // button show.
        FdmsReadiness.NotConfigured -> emptyList()
    }

    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = RevCollTokens.elevationSmall),
    ) {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        ) {
            Text(
                text = "FDMS Device",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            Text(text = statusText, color = statusColor, fontWeight = FontWeight.SemiBold)
            // A pair whose value is null is skipped, so a missing taxpayer, TIN or certificate
            // date drops its whole line rather than showing an empty value. formatDate returns
            // null for a null instant, so a missing date is skipped the same way.
            details.forEach { (label, value) ->
                if (value != null) {
                    Text(
                        text = "$label: $value",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }

            // There is at most one action: Register for an unregistered device, Retry for a failed
            // connection, and none for any other state, including an expired certificate.
            when (readiness) {
                FdmsReadiness.NotConfigured ->
                    Button(onClick = onRegisterDevice, modifier = Modifier.fillMaxWidth()) {
                        Text("Register Device")
                    }
                is FdmsReadiness.ConnectionFailed ->
                    OutlinedButton(onClick = onRetryValidation, modifier = Modifier.fillMaxWidth()) {
                        Text("Retry Validation")
                    }
                else -> Unit
            }

            // The tax section is left out only for an unregistered device. The header shows the
            // count even while collapsed, and the whole row, not just the icon, toggles expansion.
            if (readiness != FdmsReadiness.NotConfigured) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onToggleExpanded),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        text = "Applicable taxes (${applicableTaxes.size})",
                        style = MaterialTheme.typography.labelLarge,
                    )
                    Icon(
                        imageVector = if (isExpanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
                        contentDescription = if (isExpanded) "Collapse" else "Expand",
                    )
                }
                if (isExpanded) {
                    // Each tax is one line of code, name and percent. For example, code A,
                    // Standard rated and 15.0 render as "A · Standard rated · 15.0%", with the
                    // Double printed in Kotlin's default form.
                    applicableTaxes.forEach { tax ->
                        Text(
                            text = "${tax.taxCode} · ${tax.taxName} · ${tax.taxPercent}%",
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Null in, null out, so a missing date removes its detail line. The instant is shown as a calendar
 * day in the device's current time zone and default locale, so near midnight it can differ from
 * the UTC day. The formatter is built on every call.
 */
private fun formatDate(instant: java.time.Instant?): String? =
    instant?.let { DateTimeFormatter.ofPattern("d MMM yyyy").withZone(ZoneId.systemDefault()).format(it) }
