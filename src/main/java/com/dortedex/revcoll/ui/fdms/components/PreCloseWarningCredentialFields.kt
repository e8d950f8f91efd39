/*
 * Renders the authorization form for overriding a pre-close warning: a reason, a reviewer username
 * and a reviewer password, with an optional error line. The composable holds no state of its own.
 * Every value comes in as a parameter and every edit goes out through its matching callback, so
 * the caller owns the text, the password visibility and the error. While isAuthenticating is true,
 * all three fields and the visibility toggle are disabled, so the inputs cannot change during a
 * check.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

import com.dortedex.revcoll.ui.theme.RevCollTokens

@Composable
internal fun PreCloseWarningCredentialFields(
    isAuthenticating: Boolean,
    overrideReason: String,
    onReasonChange: (String) -> Unit,
    overrideUsername: String,
    onUsernameChange: (String) -> Unit,
    overridePasswordVisible: Boolean,
    overridePassword: String,
    onPasswordChange: (String) -> Unit,
    authError: String?,
    onTogglePasswordVisibility: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
    ) {
        Text(
            text = "Admin or supervisor authorization",
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = "Requires an active internet connection — these credentials are verified with the server.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // The reason field wraps and shows at least two lines. The "Required" supporting text is
        // only a label, because this composable never checks whether the reason is empty.
        OutlinedTextField(
            value = overrideReason,
            onValueChange = onReasonChange,
            label = { Text("Override reason") },
            supportingText = { Text("Required — saved with the close") },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isAuthenticating,
            singleLine = false,
            minLines = 2
        )
        OutlinedTextField(
            value = overrideUsername,
            onValueChange = onUsernameChange,
            label = { Text("Reviewer username") },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isAuthenticating,
            singleLine = true
        )
        OutlinedTextField(
            value = overridePassword,
            onValueChange = onPasswordChange,
            label = { Text("Reviewer password") },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isAuthenticating,
            singleLine = true,
            visualTransformation = if (overridePasswordVisible) {
                // With the password shown, the raw text is drawn as typed. Otherwise
                // PasswordVisualTransformation masks only what is drawn, and onPasswordChange
                // still receives the real characters.
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            trailingIcon = {
                IconButton(
                    onClick = onTogglePasswordVisibility,
                    enabled = !isAuthenticating
                ) {
                    // The icon reflects the current state (Visibility when the text is shown),
                    // while contentDescription names the action a tap will perform, such as "Hide
                    // password" while the text is shown.
                    Icon(
                        imageVector = if (overridePasswordVisible) {
                            Icons.Filled.Visibility
                        } else {
                            Icons.Filled.VisibilityOff
                        },
                        contentDescription = if (overridePasswordVisible) "Hide password" else "Show password"
                    )
                }
            }
        )
        // The error line appears only for a non-blank message. Null, "" and "   " all hide it, and
        // the null check smart-casts authError to String for the Text below.
        if (!authError.isNullOrBlank()) {
            Text(
                text = authError,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.error
            )
        }
    }
}
