package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.authentication.login.components.CompanyBrandingSection
import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.components.inputs.RevCollPasswordField
import com.dortedex.revcoll.ui.components.inputs.RevCollTextField
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Main content layout for the Login screen.
 *
 * A scrolling, bottom-arranged Column holding the company branding, the
 * optional tenant / API URL fields, the credential fields, the login
 * button, the error and sync status, and finally the version and
 * copyright block.
 */
internal class LoginScreenContentBody(
    private val uiState: LoginUiState,
    private val onEvent: (LoginUiEvent) -> Unit,
) {
    /**
     * Builds the whole screen in one pass over the state, so every recomposition reads uiState
     * again. Text edits, login taps and sync retries are the only outputs, and each one goes
     * through onEvent.
     */
    @Composable
    fun Content() {
        // The reference is fixed when the object is built, so new state reaches this layout only
        // through a new LoginScreenContentBody.
        val state = uiState
        // imePadding comes before verticalScroll, so the keyboard shrinks the scroll viewport and
        // lower fields can be scrolled above it. Padding placed after verticalScroll lies inside
        // the scrolled content and moves with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(RevCollTokens.spacingLarge),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Branding Section (company name + address, TIN, VAT, email,
            // phone).
            CompanyBrandingSection(
                companyName = state.companyName,
                branchName = state.branchName,
                companyAddress = state.companyAddress,
                companyTin = state.companyTin,
                companyVat = state.companyVat,
                companyEmail = state.companyEmail,
                companyPhone = state.companyPhone,
                isFdmsRegistered = state.isFdmsRegistered,
            )

            // Keeps the branding apart from the first input, whichever field that turns out to be.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

            // Tenant ID field
            if (state.showLoginTenantIdField) {
                // Shown only when showLoginTenantIdField is true. Each change is sent as
                // LoginTenantIdChanged, and ImeAction.Next moves focus on to the following field.
                RevCollTextField(
                    value = state.loginTenantId,
                    onValueChange = { onEvent(LoginUiEvent.LoginTenantIdChanged(it)) },
                    label = "Tenant ID",
                    enabled = !state.isLoading,
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.Default.Business,
                            contentDescription = null,
                        )
                    },
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next,
                    ),
                )
                // This spacer sits inside the if, so hiding the field also removes its gap and
                // leaves no blank space behind.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
            }

            // API Base URL field
            if (state.showLoginApiUrlField) {
                // Shown only when showLoginApiUrlField is true. KeyboardType.Uri gives a keyboard
                // suited to typing URLs, and each edit is sent as LoginApiUrlChanged.
                RevCollTextField(
                    value = state.loginApiUrl,
                    onValueChange = { onEvent(LoginUiEvent.LoginApiUrlChanged(it)) },
                    label = "API Base URL",
                    enabled = !state.isLoading,
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.Default.Link,
                            contentDescription = null,
                        )
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Uri,
                        imeAction = ImeAction.Next,
                    ),
                )
                // This spacer is also inside the if, so it disappears along with the URL field.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
            }

            // Username Field
            RevCollTextField(
                value = state.username,
                onValueChange = { onEvent(LoginUiEvent.UsernameChanged(it)) },
                label = stringResource(R.string.username),
                enabled = !state.isLoading,
                errorText = state.usernameError?.let { stringResource(it) },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Person,
                        contentDescription = null,
                    )
                },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next,
                ),
            )

            // Small gap between the username and password fields. The username's error text, when
            // present, appears above this gap.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

            // Password Field
            RevCollPasswordField(
                value = state.password,
                onValueChange = { onEvent(LoginUiEvent.PasswordChanged(it)) },
                label = stringResource(R.string.password),
                enabled = !state.isLoading,
                error = state.passwordError?.let { stringResource(it) },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Lock,
                        contentDescription = null,
                    )
                },
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Go,
                ),
                keyboardActions = KeyboardActions(
                    onGo = {
                        if (state.isFormValid && state.isConfigured && !state.isLoading) {
                            // This repeats the login button's enabled condition, so pressing Go on
                            // the keyboard cannot submit a form that the button would reject. For
                            // example, Go does nothing while isLoading is true.
                            onEvent(LoginUiEvent.LoginClicked)
                        }
                    },
                ),
            )

            // A medium gap separates the credential fields from the button, which is wider than
            // the gaps between fields.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

            // Login Button
            PrimaryButton(
                text = stringResource(R.string.login_button),
                onClick = { onEvent(LoginUiEvent.LoginClicked) },
                enabled = state.isFormValid && state.isConfigured && !state.isLoading,
                modifier = Modifier.fillMaxWidth(),
                isLoading = state.isLoading,
            )

            // Error message; the shift-blocked error is formatted with the
            // name of the user holding the active shift.
            if (state.error != null) {
                // The error spacer is inside the if, so the layout has no extra gap when
                // state.error is null.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))
                // Both parts must hold for the formatted message. For example, error equal to
                // error_shift_blocked_by_other_user with activeShiftBlockingUser "user42" gives
                // the formatted text. The same error with a null user falls through to the plain
                // stringResource call.
                val isShiftBlocked = state.activeShiftBlockingUser != null &&
                    state.error == R.string.error_shift_blocked_by_other_user
                val errorText = if (isShiftBlocked) {
                    // The non-null assertions rest on the checks above: state.error was tested in
                    // the if, and activeShiftBlockingUser was tested in isShiftBlocked.
                    stringResource(state.error!!, state.activeShiftBlockingUser!!)
                } else {
                    stringResource(state.error!!)
                }
                // Other errors are shown here as plain resolved strings, in the theme's error
                // color.
                Text(
                    text = errorText,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            // Sync Status
            if (state.showSyncStatus) {
                Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))
                // Shown only when showSyncStatus is true. The section draws from
                // postLoginSyncState, and its retry action is sent as RetrySync.
                SyncStatusSection(
                    state = state.postLoginSyncState,
                    onRetry = { onEvent(LoginUiEvent.RetrySync) },
                )
            }

            // Version + copyright at the bottom of the scroll area.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Version
                state.appVersion?.let { version ->
                    Text(
                        text = version,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                // This extra-small spacer is always present, even when no version text is shown.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingXS))

                // Copyright
                Text(
                    text = stringResource(R.string.copyright_text),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
