/*
 * Supplies a confirm button's row content. While authenticating it shows a small spinner in the
 * error-content colour, a gap and an "Authorizing…" text; otherwise it shows one text whose
 * wording depends on whether override authorization is shown.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.theme.RevCollTokens

/** Confirm-button content: shows a spinner while authenticating. */
@Composable
internal fun RowScope.PreCloseWarningButtonLabel(
    isAuthenticating: Boolean,
    showOverrideAuth: Boolean,
) {
    // Authentication takes precedence, so showOverrideAuth is ignored until isAuthenticating turns
    // false.
    if (isAuthenticating) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = MaterialTheme.colorScheme.onError,
            strokeWidth = 2.dp,
        )
        Spacer(Modifier.size(RevCollTokens.spacingSmall))
        Text("Authorizing…")
    } else {
        // The override flag changes only the wording, not the layout.
        Text(if (showOverrideAuth) "Authorize & deliver" else "Deliver pending & close")
    }
}
