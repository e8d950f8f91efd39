/*
 * Draws the Home screen's fiscal device card. FdmsStatusCard supplies the clickable card and its
 * title, then hands every status input to FdmsStatusCardContent, whose result runs inside the
 * card's column. The internal composables below render the separate readiness cases, from loading
 * through ready with warning. The warning case reuses the ready layout and adds one line, and
 * error text goes through ErrorLine in the theme's error color.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Home card for the fiscal device: its readiness, the fiscal day and the offline receipt queue.
 * Tapping it opens FDMS management; Retry re-checks readiness.
 */
@Composable
fun FdmsStatusCard(
    readiness: FdmsReadiness,
    isFiscalDayOpen: Boolean,
    fiscalDayNumber: Int,
    lastReceiptGlobalNo: Long,
    pendingCount: Int,
    failedCount: Int,
    isLoading: Boolean,
    isTestEnvironment: Boolean,
    onClick: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    fiscalDayTimeState: FiscalDayTimeState = FiscalDayTimeState.NotOpen,
) {
    // onClick belongs to the whole card, while the Retry buttons inside call onRetry instead. A
    // tap on a Retry button is handled by that button.
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
    ) {
        Column(modifier = Modifier.padding(RevCollTokens.spacingMedium)) {
            Text(text = "Fiscal device", style = MaterialTheme.typography.titleMedium)
            Spacer(modifier = Modifier.size(RevCollTokens.spacingSmall))
            // Every input, including isLoading and onRetry, goes through FdmsStatusCardContent.
            // The value it returns is invoked via with(content) inside this Column, so whatever it
            // emits lines up under the title and spacer.
            val content = FdmsStatusCardContent(
                isLoading, readiness, onRetry, isFiscalDayOpen, fiscalDayNumber, lastReceiptGlobalNo,
                pendingCount, failedCount, isTestEnvironment, fiscalDayTimeState,
            )
            with(content) { invoke() }
        }
    }
}

@Composable
internal fun FdmsLoadingContent() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
        Text(text = "Checking fiscal device…", style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
internal fun FdmsNotConfiguredContent() {
    Text(text = "Fiscal device not registered", style = MaterialTheme.typography.bodyMedium)
}

@Composable
internal fun FdmsCertificateOnlyContent(
    readiness: FdmsReadiness.CertificateOnly,
    onRetry: () -> Unit,
) {
    // The sync error line is left out when lastSyncError is null, but Retry is shown either way.
    Text(text = "Device ${readiness.deviceId}: configuration not loaded", style = MaterialTheme.typography.bodyMedium)
    readiness.lastSyncError?.let { ErrorLine(it) }
    TextButton(onClick = onRetry) { Text("Retry") }
}

@Composable
internal fun FdmsCertificateExpiredContent(readiness: FdmsReadiness.CertificateExpired) {
    // expiredAt is shown as a date in the device's zone, so near midnight the shown day can differ
    // from the UTC day.
    ErrorLine("Certificate of device ${readiness.deviceId} expired on ${formatDate(readiness.expiredAt)}")
}

@Composable
internal fun FdmsConnectionFailedContent(
    readiness: FdmsReadiness.ConnectionFailed,
    onRetry: () -> Unit,
) {
    ErrorLine(readiness.errorMessage)
    TextButton(onClick = onRetry) { Text("Retry") }
}

@Composable
internal fun FdmsReadyContent(
    readiness: FdmsReadiness.Ready,
    isFiscalDayOpen: Boolean,
    fiscalDayNumber: Int,
    lastReceiptGlobalNo: Long,
    pendingCount: Int,
    failedCount: Int,
    isTestEnvironment: Boolean,
    fiscalDayTimeState: FiscalDayTimeState,
) {
    Text(text = readiness.taxpayerName, style = MaterialTheme.typography.bodyLarge)
    // With isTestEnvironment true, the line reads "TIN <tin> · TEST". The if-expression covers
    // only the suffix.
    Text(text = "TIN ${readiness.tin}" + if (isTestEnvironment) " · TEST" else "", style = MaterialTheme.typography.bodySmall)
    Text(
        text = if (isFiscalDayOpen) "Fiscal day $fiscalDayNumber open" else "Fiscal day closed",
        style = MaterialTheme.typography.bodyMedium,
    )
    // Only ApproachingLimit and Expired add a line, and any other state, including NotOpen, adds
    // nothing. %.1f rounds to one decimal in the default locale, so 2.46 hours shows as "2.5 h",
    // with a comma in some locales.
    when (fiscalDayTimeState) {
        is FiscalDayTimeState.ApproachingLimit ->
            ErrorLine("Fiscal day closes in %.1f h".format(fiscalDayTimeState.hoursRemaining))
        is FiscalDayTimeState.Expired ->
            ErrorLine("Fiscal day overdue by %.1f h".format(fiscalDayTimeState.hoursOverdue))
        else -> Unit
    }
    Text(text = "Last receipt $lastReceiptGlobalNo", style = MaterialTheme.typography.bodySmall)
    Text(text = "Queue: $pendingCount pending, $failedCount failed", style = MaterialTheme.typography.bodySmall)
}

@Composable
internal fun FdmsReadyWithWarningContent(
    readiness: FdmsReadiness.ReadyWithWarning,
    isFiscalDayOpen: Boolean,
    fiscalDayNumber: Int,
    lastReceiptGlobalNo: Long,
    pendingCount: Int,
    failedCount: Int,
    isTestEnvironment: Boolean,
    fiscalDayTimeState: FiscalDayTimeState,
) {
    // The full ready layout renders first from the wrapped Ready value, so the warning line always
    // comes after the queue counts.
    FdmsReadyContent(
        readiness.ready, isFiscalDayOpen, fiscalDayNumber, lastReceiptGlobalNo, pendingCount,
        failedCount, isTestEnvironment, fiscalDayTimeState,
    )
    // This when has no else branch, so it compiles only while these three are all the WarningType
    // values. Adding a new value forces a new message here.
    ErrorLine(
        when (readiness.warningType) {
            // Without a certificateExpiry, the message falls back to "Certificate expires soon".
            FdmsReadiness.WarningType.CERTIFICATE_EXPIRING_SOON ->
                "Certificate expires ${readiness.certificateExpiry?.let { formatDate(it) } ?: "soon"}"
            FdmsReadiness.WarningType.CONFIG_STALE -> "Configuration is out of date"
            FdmsReadiness.WarningType.NO_TAX_CODES -> "No tax codes loaded"
        }
    )
}

@Composable
private fun ErrorLine(text: String) {
    Text(text = text, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.error)
}

/**
 * Builds a new formatter on each call, and systemDefault is read each time, so a change of device
 * zone shows on the next call.
 */
private fun formatDate(instant: java.time.Instant): String =
    DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.systemDefault()).format(instant)
