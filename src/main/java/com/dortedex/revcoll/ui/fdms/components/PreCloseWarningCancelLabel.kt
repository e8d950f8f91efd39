/*
 * Chooses the dismiss button's text from the warning, giving "Close" when it requires the portal
 * and "Cancel" otherwise.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.fdms.PendingClosureWarning

/** Cancel/close-button label (varies by requiresPortal). */
@Composable
internal fun RowScope.PreCloseWarningCancelLabel(warning: PendingClosureWarning) {
    // No other warning field affects this label.
    Text(if (warning.requiresPortal) "Close" else "Cancel")
}
