/*
 * Renders the body of an admin sign-in dialog: a subtitle, an offline warning, optional tenant ID,
 * API URL and username fields, then a password field and an optional error line. All state comes
 * in through the constructor, and each edit goes back out through a change callback, so the caller
 * owns the text and redraws this with new values. The Done key on the password field is the only
 * path here that reaches onAuthenticate, and it is gated by canAuthenticate over the same values
 * the fields display. Calling invoke from a composable emits the layout.
 */
package com.dortedex.revcoll.ui.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.R

/**
 * Holds one snapshot of dialog state and callbacks and mutates none of them. Precondition: when
 * requiresUsername is true, both username and onUsernameChange must be non-null.
 */
class AdminAuthDialogContent(
    private val subtitle: String,
    private val isNetworkAvailable: Boolean,
    private val showTenantIdField: Boolean,
    private val onTenantIdChange: ((String) -> Unit)?,
    private val focusManager: FocusManager,
    private val isAuthenticating: Boolean,
    private val tenantId: String,
    private val showApiUrlField: Boolean,
    private val onApiUrlChange: ((String) -> Unit)?,
    private val apiUrl: String,
    private val requiresUsername: Boolean,
    private val username: String?,
    private val onUsernameChange: ((String) -> Unit)?,
    private val passwordVisible: Boolean,
    private val password: String,
    private val onAuthenticate: () -> Unit,
    private val error: String?,
    private val onPasswordChange: (String) -> Unit,
    private val onTogglePasswordVisibility: () -> Unit
) {
    /**
     * Lays the fields out in a fixed top-to-bottom order. Each Next key moves focus down that same
     * order, ending at the password field, whose Done key submits.
     */
    @Composable
    operator fun invoke() {

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = subtitle)

            Spacer(modifier = Modifier.height(16.dp))

            // The warning row appears only when offline. Its icon has no content description
            // because the text beside it carries the message.
            if (!isNetworkAvailable) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.WifiOff,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.error
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.admin_settings_internet_required),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // The field is shown only when the flag is set and a callback is supplied, so a null
            // callback hides it even if the flag is true. Unlike username and password, it stays
            // enabled while offline and is disabled only during authentication.
            if (showTenantIdField && onTenantIdChange != null) {
                // Remembered with focusManager as its key, so the same lambda is reused across
                // recompositions until a different focus manager arrives.
                val onNext = remember<KeyboardActionScope.() -> Unit>(focusManager) {
                    { focusManager.moveFocus(FocusDirection.Down) }
                }

                OutlinedTextField(
                    value = tenantId,
                    onValueChange = onTenantIdChange,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isAuthenticating,
                    label = { Text(stringResource(R.string.admin_settings_tenant_id)) },
                    leadingIcon = { Icon(imageVector = Icons.Filled.Business, contentDescription = null) },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onNext = onNext),
                    singleLine = true
                )
                // Each optional field adds its own 12dp gap after itself, so spacing stays even
                // whichever subset of fields is shown.
                Spacer(modifier = Modifier.height(12.dp))
            }

            // Uses the same show rule as the tenant ID field. KeyboardType.Uri requests a keyboard
            // layout suited to typing an address.
            if (showApiUrlField && onApiUrlChange != null) {
                val onNext = remember<KeyboardActionScope.() -> Unit>(focusManager) {
                    { focusManager.moveFocus(FocusDirection.Down) }
                }

                OutlinedTextField(
                    value = apiUrl,
                    onValueChange = onApiUrlChange,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isAuthenticating,
                    label = { Text(stringResource(R.string.admin_settings_api_url)) },
                    leadingIcon = { Icon(imageVector = Icons.Filled.Link, contentDescription = null) },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Uri,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onNext = onNext),
                    singleLine = true
                )
                Spacer(modifier = Modifier.height(12.dp))
            }

            // The optional fields above check for a null callback, but this block does not. With
            // requiresUsername true, a null username or callback throws NullPointerException at
            // the !! on the next lines.
            if (requiresUsername) {
                val currentUsername = username!!
                val currentOnUsernameChange = onUsernameChange!!

                val onNext = remember<KeyboardActionScope.() -> Unit>(focusManager) {
                    { focusManager.moveFocus(FocusDirection.Down) }
                }

                // Enabled only when not authenticating and the network is available. For example,
                // being offline with isAuthenticating false still yields a disabled field, while
                // the tenant and URL fields stay editable.
                OutlinedTextField(
                    value = currentUsername,
                    onValueChange = currentOnUsernameChange,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isAuthenticating && isNetworkAvailable,
                    label = { Text(stringResource(R.string.admin_settings_username)) },
                    leadingIcon = { Icon(imageVector = Icons.Filled.Person, contentDescription = null) },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onNext = onNext),
                    singleLine = true
                )
                Spacer(modifier = Modifier.height(12.dp))
            }

            // Controlled by passwordVisible. The trailing icon below shows the opposite glyph,
            // VisibilityOff while the text is visible and Visibility while it is masked.
            val visualTransformation: VisualTransformation =
                if (passwordVisible) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                }

            val keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            )

            // The keys list every value that canAuthenticate and the submit step read, so a new
            // lambda is built whenever any of them changes. Without these keys, Done would test
            // values captured at first composition; for example, a password typed afterwards would
            // not be seen.
            val onDone = remember<KeyboardActionScope.() -> Unit>(
                requiresUsername, username, password, isAuthenticating, isNetworkAvailable, showTenantIdField, tenantId, showApiUrlField, apiUrl, focusManager, onAuthenticate
            ) {
                {
                    // Done does nothing unless canAuthenticate returns true for the current
                    // inputs, and that result alone decides whether focus clears and
                    // onAuthenticate runs.
                    if (canAuthenticate(
                            requiresUsername,
                            username,
                            password,
                            isAuthenticating,
                            isNetworkAvailable,
                            showTenantIdField,
                            tenantId,
                            showApiUrlField,
                            apiUrl
                        )
                    ) {
                        // Drops focus from the password field before the authentication callback
                        // runs.
                        focusManager.clearFocus()
                        onAuthenticate()
                    }
                }
            }

            val keyboardActions = KeyboardActions(onDone = onDone)

            // Follows the same enabled rule as the username field. It is marked as an error
            // whenever error is non-null, matching the message shown below it.
            OutlinedTextField(
                value = password,
                onValueChange = onPasswordChange,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isAuthenticating && isNetworkAvailable,
                label = { Text(stringResource(R.string.admin_settings_password)) },
                trailingIcon = {
                    IconButton(onClick = onTogglePasswordVisibility) {
                        // The icon button only reports the tap through onTogglePasswordVisibility.
                        // The caller must flip passwordVisible for the mask and glyph to change.
                        Icon(
                            imageVector = if (passwordVisible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                            contentDescription = null
                        )
                    }
                },
                isError = error != null,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true
            )

            // Reads the same error value that flags the password field, so the outline and the
            // message appear and clear together.
            if (error != null) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = error,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
