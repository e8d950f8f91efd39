/*
 * Lays out the pre-close warning as one vertically scrolling column: the message, a summary
 * surface, a guidance surface in the error-container colour and, optionally, the override
 * credential form. The form's values arrive as parameters, and edits go back through the matching
 * callbacks, so the caller owns that state. Apart from the remembered scroll position, this
 * composable keeps no state of its own. The form shows only when the warning does not require the
 * portal and showOverrideAuth is true.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.fdms.PendingClosureWarning
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Scrollable pre-close warning dialog body: warning message, two detail
 * surfaces and, when the portal isn't required and the override is shown,
 * the override-auth form.
 */
@Composable
internal fun PreCloseWarningDialogContent(
    warning: PendingClosureWarning,
    showOverrideAuth: Boolean,
    authBringIntoView: BringIntoViewRequester,
    isAuthenticating: Boolean,
    overrideReason: String,
    onReasonChange: (String) -> Unit,
    overrideUsername: String,
    onUsernameChange: (String) -> Unit,
    overridePasswordVisible: Boolean,
    overridePassword: String,
    onPasswordChange: (String) -> Unit,
    authError: String?,
    onTogglePasswordVisibility: () -> Unit,
) {
    // Scrolling keeps the lower surfaces reachable when the content is taller than the space
    // given. Because the scroll state is remembered, the position survives recomposition.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
        horizontalAlignment = Alignment.Start,
    ) {
        // The message is shown first and as given, with no fallback for an empty string.
        Text(warning.message, style = MaterialTheme.typography.bodyMedium)

        // The summary and guidance surfaces are shown for every warning, whether or not it
        // requires the portal.
        Surface(
            shape = RoundedCornerShape(RevCollTokens.cornerSmall),
            color = MaterialTheme.colorScheme.surfaceVariant,
        ) { PreCloseWarningSummary(warning) }

        // Error-state banner.
        Surface(
            shape = RoundedCornerShape(RevCollTokens.cornerSmall),
            color = MaterialTheme.colorScheme.errorContainer,
        ) {
            // The guidance is drawn on the errorContainer colour, setting it apart from the
            // summary's surfaceVariant background.
            PreCloseWarningGuidance(warning)
        }

        // Override auth form (only when the portal isn't required).
        if (!warning.requiresPortal && showOverrideAuth) {
            // The caller's BringIntoViewRequester is attached only to this surface, so the caller
            // can scroll the credential form into view. The requester is present only while the
            // form is composed.
            Surface(
                modifier = Modifier.bringIntoViewRequester(authBringIntoView),
                shape = RoundedCornerShape(RevCollTokens.cornerSmall),
                color = MaterialTheme.colorScheme.surface,
            ) {
                // Every value and callback is passed through unchanged. The caller keeps the
                // reason, username, password, visibility and error state, and isAuthenticating is
                // forwarded alongside them.
                PreCloseWarningCredentialFields(
                    isAuthenticating = isAuthenticating,
                    overrideReason = overrideReason,
                    onReasonChange = onReasonChange,
                    overrideUsername = overrideUsername,
                    onUsernameChange = onUsernameChange,
                    overridePasswordVisible = overridePasswordVisible,
                    overridePassword = overridePassword,
                    onPasswordChange = onPasswordChange,
                    authError = authError,
                    onTogglePasswordVisibility = onTogglePasswordVisibility,
                )
            }
        }
    }
}
