/*
 * Maps each fiscal status to a label and a pair of container and content colours, and draws the
 * label in a small rounded surface. Three statuses share the warning colours. Ready uses the
 * success pair from the extended scheme, and an expired certificate uses the error pair.
 */
package com.dortedex.revcoll.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/** Fiscal readiness shown by [FiscalBadge]. */
enum class FiscalStatus(val label: String) {
    NOT_CONFIGURED("Not configured"),
    NEEDS_SYNC("Needs sync"),
    CERTIFICATE_EXPIRED("Expired"),
    CONNECTION_FAILED("Offline"),
    READY("Ready"),
    WARNING("Warning"),
}

/** Small pill naming a [FiscalStatus] in its status colours. */
@Composable
fun FiscalBadge(status: FiscalStatus) {
    // This when has no else branch, so a new FiscalStatus value will not compile until it is given
    // colours here.
    val (container, content) = when (status) {
        FiscalStatus.NOT_CONFIGURED -> MaterialTheme.colorScheme.surfaceVariant to MaterialTheme.colorScheme.onSurfaceVariant
        FiscalStatus.NEEDS_SYNC, FiscalStatus.CONNECTION_FAILED, FiscalStatus.WARNING ->
            MaterialTheme.extendedColorScheme.warningContainer to MaterialTheme.extendedColorScheme.onWarningContainer
        FiscalStatus.CERTIFICATE_EXPIRED -> MaterialTheme.colorScheme.errorContainer to MaterialTheme.colorScheme.onErrorContainer
        FiscalStatus.READY -> MaterialTheme.extendedColorScheme.successContainer to MaterialTheme.extendedColorScheme.onSuccessContainer
    }
    // Setting contentColor on the surface lets the label inherit it without a colour of its own.
    Surface(
        shape = RoundedCornerShape(RevCollTokens.cornerSmall),
        color = container,
        contentColor = content,
    ) {
        Text(
            text = status.label,
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.padding(horizontal = RevCollTokens.spacingSmall, vertical = RevCollTokens.spacingXS),
        )
    }
}
