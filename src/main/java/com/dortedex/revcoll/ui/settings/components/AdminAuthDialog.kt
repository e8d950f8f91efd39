/*
 * Shows administrator sign-in as an alert dialog. AdminAuthDialogContent supplies the body as a
 * composable lambda, which is invoked at once. canAuthenticate decides whether the login button is
 * enabled. Both are given the same values, with true passed where a username is required. For
 * example, username "admin" with an empty password gives false, and any password makes it true:
 * the password is checked with isNotEmpty, the username with isNullOrBlank.
 */
package com.dortedex.revcoll.ui.settings.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import com.dortedex.revcoll.R

/**
 * Administrator sign-in dialog that gates settings. It keeps no state: every value comes from the
 * caller and every edit goes back through the callbacks.
 */
@Composable
fun AdminAuthDialog(
    username: String,
    onUsernameChange: (String) -> Unit,
    password: String,
    onPasswordChange: (String) -> Unit,
    onAuthenticate: () -> Unit,
    onDismiss: () -> Unit,
    passwordVisible: Boolean,
    onToggleVisibility: () -> Unit,
    error: String? = null,
    isAuthenticating: Boolean = false,
    isNetworkAvailable: Boolean = true,
    title: String,
    subtitle: String,
    tenantId: String = "",
    onTenantIdChange: ((String) -> Unit)? = null,
    showTenantId: Boolean = false,
    apiUrl: String = "",
    onApiUrlChange: ((String) -> Unit)? = null,
    showApiUrl: Boolean = false,
) {
    val focusManager = LocalFocusManager.current
    // While isAuthenticating is true, back presses, outside taps and Cancel all leave the dialog
    // up until the attempt ends.
    AlertDialog(
        onDismissRequest = { if (!isAuthenticating) onDismiss() },
        title = { Text(title) },
        text = {
            AdminAuthDialogContent(
                subtitle, isNetworkAvailable, showTenantId, onTenantIdChange, focusManager,
                isAuthenticating, tenantId, showApiUrl, onApiUrlChange, apiUrl, true, username,
                onUsernameChange, passwordVisible, password, onAuthenticate, error, onPasswordChange,
                onToggleVisibility
            )()
        },
        confirmButton = {
            TextButton(
                onClick = onAuthenticate,
                enabled = canAuthenticate(
                    true, username, password, isAuthenticating, isNetworkAvailable,
                    showTenantId, tenantId, showApiUrl, apiUrl
                )
            ) {
                Text(stringResource(R.string.login_button))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !isAuthenticating) {
                Text(stringResource(R.string.cancel))
            }
        }
    )
}

/**
 * True when every field that is shown holds a value and the dialog is online and idle.
 */
internal fun canAuthenticate(
    requiresUsername: Boolean,
    username: String?,
    password: String,
    isAuthenticating: Boolean,
    isNetworkAvailable: Boolean,
    showTenantIdField: Boolean,
    tenantId: String,
    showApiUrlField: Boolean,
    apiUrl: String
): Boolean =
    !isAuthenticating && isNetworkAvailable &&
        (!requiresUsername || !username.isNullOrBlank()) &&
        password.isNotEmpty() &&
        (!showTenantIdField || tenantId.isNotBlank()) &&
        (!showApiUrlField || apiUrl.isNotBlank())
