/*
 * Draws the API setup step of a setup flow. It shows a tenant id field, a collapsible advanced
 * section with an API URL field and a connection test button, and a card with the test result. The
 * composable holds no state of its own: every value comes in as a parameter and every user action
 * goes out through a callback. The caller therefore owns validation, tenant id normalization, the
 * expanded flag and the running of the test, and this code only reflects them. The private
 * previews at the end render four fixed states for light and dark themes.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.setup.ConnectionTestResult
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * Error parameters are nullable string resource ids, where null means no error and a non-null id
 * is both shown as text and used to put the field into error styling. tenantIdNormalized is only
 * displayed, and only when it differs from the raw input. onImeDone defaults to a no-op, so
 * callers that don't need a keyboard submit can leave it out.
 */
@Composable
fun ApiSetupStep(
    apiUrl: String,
    apiUrlError: Int?,
    tenantIdInput: String,
    tenantIdNormalized: String,
    tenantIdError: Int?,
    showAdvancedSettings: Boolean,
    isTestingConnection: Boolean,
    result: ConnectionTestResult?,
    onApiUrlChange: (String) -> Unit,
    onTenantIdChange: (String) -> Unit,
    onToggleAdvancedSettings: () -> Unit,
    onTestConnection: () -> Unit,
    onImeDone: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The controller can be null when no software keyboard controller is available, which is why
    // the Done handler below calls hide through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Scrolling is needed because the expanded advanced section plus the result card can be taller
    // than the screen. The padding comes after verticalScroll, so it applies inside the scrolled
    // content and scrolls along with it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.setup_api_title),
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.padding(bottom = RevCollTokens.spacingSmall)
        )

        Text(
            text = stringResource(id = R.string.setup_api_description),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(bottom = RevCollTokens.spacingMedium)
        )

        val tenantIdSupportingText: (@Composable () -> Unit)? = when {
            tenantIdError != null -> {
                { Text(text = stringResource(tenantIdError)) }
            }
            // This branch is reached only when tenantIdError is null, because when takes the first
            // matching branch.
            tenantIdInput.isNotEmpty() && tenantIdInput != tenantIdNormalized -> {
                {
                    Text(
                        text = stringResource(R.string.setup_tenant_id_preview, tenantIdNormalized),
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }
            else -> null
        }

        // The Done action hides the keyboard first and then calls onImeDone, so the caller's
        // submit runs with the keyboard already dismissed.
        OutlinedTextField(
            value = tenantIdInput,
            onValueChange = onTenantIdChange,
            label = { Text(text = stringResource(R.string.setup_tenant_id_label)) },
            placeholder = { Text(text = stringResource(R.string.setup_tenant_id_hint)) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            isError = tenantIdError != null,
            supportingText = tenantIdSupportingText,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Uri,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                    onImeDone()
                }
            )
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // The button only reports the click. The icon and label are driven by
        // showAdvancedSettings, so nothing changes on screen until the caller flips that flag.
        TextButton(
            onClick = onToggleAdvancedSettings,
            modifier = Modifier.fillMaxWidth()
        ) {
            Icon(
                imageVector = if (showAdvancedSettings) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
            Text(
                text = if (showAdvancedSettings) {
                    stringResource(R.string.setup_api_hide_advanced)
                } else {
                    stringResource(R.string.setup_api_advanced)
                }
            )
        }

        // The URL field and test button are hidden unless showAdvancedSettings is true. While the
        // section is collapsed, an apiUrlError set by the caller is not visible anywhere on
        // screen.
        AnimatedVisibility(visible = showAdvancedSettings) {
            Column {
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

                // Unlike the tenant field, this field has no keyboardActions, so pressing Done
                // here never calls onImeDone. apiUrlError is mapped to a supporting text lambda
                // only when it is non-null.
                OutlinedTextField(
                    value = apiUrl,
                    onValueChange = onApiUrlChange,
                    label = { Text(text = stringResource(id = R.string.setup_api_url_label)) },
                    placeholder = { Text(text = stringResource(id = R.string.setup_api_url_hint)) },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    isError = apiUrlError != null,
                    supportingText = apiUrlError?.let { errorRes ->
                        {
                            Text(text = stringResource(id = errorRes))
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Uri,
                        imeAction = ImeAction.Done
                    )
                )

                Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

                // Disabled while a test is running, so a second test cannot be started on top of
                // the first. It is also disabled when the URL is empty or whitespace only.
                // apiUrlError is not part of this condition, so a URL with a validation error can
                // still be tested.
                OutlinedButton(
                    onClick = onTestConnection,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isTestingConnection && apiUrl.isNotBlank()
                ) {
                    // The spinner and the icon are both 18dp, so swapping between them keeps the
                    // button content the same size.
                    if (isTestingConnection) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            strokeWidth = 2.dp
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Default.CheckCircle,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = if (isTestingConnection) {
                            stringResource(R.string.api_connection_testing)
                        } else {
                            stringResource(R.string.api_connection_test)
                        }
                    )
                }
            }
        }

        // The result card sits outside the animated section, so it stays visible after the
        // advanced settings are collapsed. It depends only on result being non-null and not on
        // isTestingConnection. An earlier result therefore remains on screen during a new test
        // unless the caller sets result back to null.
        if (result != null) {
            Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

            // A successful result uses the success container from the app's extended color scheme.
            // A failed one uses the standard Material error container. The icon and message below
            // follow the same split.
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = if (result.success) {
                        MaterialTheme.extendedColorScheme.successContainer
                    } else {
                        MaterialTheme.colorScheme.errorContainer
                    }
                )
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(RevCollTokens.spacingMedium),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = if (result.success) Icons.Default.Check else Icons.Default.Close,
                        contentDescription = null,
                        tint = if (result.success) {
                            MaterialTheme.extendedColorScheme.success
                        } else {
                            MaterialTheme.colorScheme.error
                        },
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
                    Column {
                        Text(
                            text = result.message,
                            color = if (result.success) {
                                MaterialTheme.extendedColorScheme.success
                            } else {
                                MaterialTheme.colorScheme.error
                            },
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // The response time line is drawn only when responseTimeMs is non-null, so
                        // a result without a timing shows just the message. The raw millisecond
                        // value is passed into the format string.
                        result.responseTimeMs?.let { timeMs ->
                            Text(
                                text = stringResource(R.string.api_connection_response_time, timeMs),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
        }
    }
}

// region Previews

@PreviewLightDark
@Composable
private fun ApiSetupStepPreview() {
    // Default state: the tenant id is empty, the section is collapsed and there is no result. No
    // supporting text and no result card appear.
    RevCollTheme {
        ApiSetupStep(
            apiUrl = "https://app.example/api/v1",
            apiUrlError = null,
            tenantIdInput = "",
            tenantIdNormalized = "",
            tenantIdError = null,
            showAdvancedSettings = false,
            isTestingConnection = false,
            result = null,
            onApiUrlChange = {},
            onTenantIdChange = {},
            onToggleAdvancedSettings = {},
            onTestConnection = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun ApiSetupStepWithNormalizationPreview() {
    // The input differs from its normalized form and there is no error, so the tenant field shows
    // the preview line with "test".
    RevCollTheme {
        ApiSetupStep(
            apiUrl = "https://app.example/api/v1",
            apiUrlError = null,
            tenantIdInput = "https://test.app.example",
            tenantIdNormalized = "test",
            tenantIdError = null,
            showAdvancedSettings = false,
            isTestingConnection = false,
            result = null,
            onApiUrlChange = {},
            onTenantIdChange = {},
            onToggleAdvancedSettings = {},
            onTestConnection = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun ApiSetupStepWithAdvancedPreview() {
    // Advanced section expanded with a non-blank URL, so the test button is enabled. The input
    // equals the normalized value, so the tenant field has no supporting text.
    RevCollTheme {
        ApiSetupStep(
            apiUrl = "https://app.example/api/v1",
            apiUrlError = null,
            tenantIdInput = "acme",
            tenantIdNormalized = "acme",
            tenantIdError = null,
            showAdvancedSettings = true,
            isTestingConnection = false,
            result = null,
            onApiUrlChange = {},
            onTenantIdChange = {},
            onToggleAdvancedSettings = {},
            onTestConnection = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun ApiSetupStepWithErrorPreview() {
    // An error is set and the input equals the normalized value. The field is shown in error
    // styling with the error message, and no preview appears.
    RevCollTheme {
        ApiSetupStep(
            apiUrl = "https://app.example/api/v1",
            apiUrlError = null,
            tenantIdInput = "https://",
            tenantIdNormalized = "https://",
            tenantIdError = R.string.setup_error_tenant_id_invalid,
            showAdvancedSettings = false,
            isTestingConnection = false,
            result = null,
            onApiUrlChange = {},
            onTenantIdChange = {},
            onToggleAdvancedSettings = {},
            onTestConnection = {}
        )
    }
}

// endregion
