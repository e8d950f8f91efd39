/*
 * Shows one step of a setup flow: a title, a description and an offline note, then either a
 * success card with the fiscal device ID or a hint and a button that starts device registration.
 * The caller owns the registration state. It passes isRegistered and fdmsDeviceId in, and the step
 * only reports a button press through onNavigateToDeviceRegistration, so the composable keeps
 * nothing but its scroll position. The private preview functions render each branch in light and
 * dark themes.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * Stateless step. The outcome of any registration reaches it only as new isRegistered and
 * fdmsDeviceId values on the next recomposition, and modifier is applied only to the outer column.
 */
@Composable
fun FdmsSetupStep(
    isRegistered: Boolean,
    fdmsDeviceId: String?,
    onNavigateToDeviceRegistration: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding comes after verticalScroll, so the inset sits inside the scrolling content and
    // scrolls with it. rememberScrollState keeps the position across recompositions, and the
    // scroll lets the column grow past the height set by fillMaxSize on small screens.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(RevCollTokens.spacingMedium),
    ) {
        Text(
            text = stringResource(R.string.setup_fdms_title),
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.padding(bottom = RevCollTokens.spacingSmall),
        )
        Text(
            text = stringResource(R.string.setup_fdms_description),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(bottom = RevCollTokens.spacingMedium),
        )

        Card(
            colors =
                CardDefaults.cardColors(
                    containerColor = MaterialTheme.extendedColorScheme.infoContainer,
                ),
            modifier = Modifier.padding(bottom = RevCollTokens.spacingMedium),
        ) {
            Column(modifier = Modifier.padding(RevCollTokens.spacingMedium)) {
                Text(
                    text = stringResource(R.string.setup_fdms_offline_note),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }

        // Both checks must pass for the success card. For example, isRegistered = true with
        // fdmsDeviceId = "" or null falls to the else branch and still offers registration. The
        // isNullOrEmpty check also smart-casts fdmsDeviceId to a non-null String, which lets it be
        // passed as a format argument below.
        if (isRegistered && !fdmsDeviceId.isNullOrEmpty()) {
            Card(
                colors =
                    CardDefaults.cardColors(
                        containerColor = MaterialTheme.extendedColorScheme.successContainer,
                    ),
                modifier = Modifier.fillMaxWidth().padding(bottom = RevCollTokens.spacingMedium),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(RevCollTokens.spacingMedium),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // contentDescription is null because the text beside the icon already states
                    // the registered status. The icon is decorative.
                    Icon(
                        Icons.Default.Check,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.extendedColorScheme.success,
                    )
                    Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = stringResource(R.string.setup_fdms_device_registered),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.extendedColorScheme.success,
                        )
                        // The device ID is passed as the format argument of the string resource,
                        // so its placement and wording come from that resource.
                        Text(
                            text = stringResource(R.string.setup_fdms_device_id, fdmsDeviceId),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
        } else {
            Text(
                text = "You can configure ZIMRA fiscalization later from Settings.",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(bottom = RevCollTokens.spacingMedium),
            )
            // The click is forwarded unchanged. Any navigation and any later update of the
            // registration state happen in the caller.
            Button(
                onClick = onNavigateToDeviceRegistration,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.setup_fdms_register_device))
            }
        }
    }
}

@Preview(
    name = "FDMS Setup — not registered (light)",
    showBackground = true,
    widthDp = 360,
    heightDp = 640,
)
@Preview(
    name = "FDMS Setup — not registered (dark)",
    showBackground = true,
    widthDp = 360,
    heightDp = 640,
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES,
)
@Composable
private fun FdmsSetupStepNotRegisteredPreview() {
    RevCollTheme {
        // isRegistered = false with a null ID takes the else branch, so this preview shows the
        // hint text and the register button.
        FdmsSetupStep(
            isRegistered = false,
            fdmsDeviceId = null,
            onNavigateToDeviceRegistration = {},
        )
    }
}

/**
 * The registered previews use the same size and theme pair as the unregistered ones, so the two
 * branches can be compared directly.
 */
@Preview(
    name = "FDMS Setup — registered (light)",
    showBackground = true,
    widthDp = 360,
    heightDp = 640,
)
@Preview(
    name = "FDMS Setup — registered (dark)",
    showBackground = true,
    widthDp = 360,
    heightDp = 640,
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES,
)
@Composable
private fun FdmsSetupStepRegisteredPreview() {
    RevCollTheme {
        // Both values are set, with a non-empty sample ID, so the condition passes and the success
        // card with the formatted ID is shown.
        FdmsSetupStep(
            isRegistered = true,
            fdmsDeviceId = "ZIM-2026-0001",
            onNavigateToDeviceRegistration = {},
        )
    }
}
