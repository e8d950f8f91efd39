package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Science
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.R
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.ui.fdms.registration.RegistrationMode
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

// Large "add" icon tinted with the surface-variant content colour.
private val addModeIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Add,
        contentDescription = null,
        modifier = Modifier.size(32.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

// Small business icon using the default tint.
private val businessModeIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Business, contentDescription = null, modifier = Modifier.size(18.dp))
}

/**
 * Panel for selecting the device registration mode.
 *
 * Presents two registration modes:
 * - **Import Certificate**: enabled and selectable.
 * - **Register with ZIMRA**: shown disabled with a "coming soon" badge.
 *
 * Also includes an environment selector for switching between Production and Test
 * environments.
 *
 * @param selectedEnvironment Currently selected ZIMRA environment.
 * @param onEnvironmentSelected Callback when the environment is changed.
 * @param onModeSelected Callback when a registration mode is selected.
 * @param modifier Modifier applied to the root [Column].
 */
@Composable
fun ModeSelectionStep(
    selectedEnvironment: Environment,
    onEnvironmentSelected: (Environment) -> Unit,
    onModeSelected: (RegistrationMode) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The order is title, description, environment selector, then mode cards, so the environment
    // is visible before a mode is chosen.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(RevCollTokens.spacingMedium),
    ) {
        Text(
            text = stringResource(R.string.fdms_mode_selection_title),
            style = MaterialTheme.typography.headlineSmall,
            color = MaterialTheme.colorScheme.onSurface,
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        Text(
            text = stringResource(R.string.fdms_mode_selection_description),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

        // Environment selector chips
        EnvironmentSelector(
            selectedEnvironment = selectedEnvironment,
            onEnvironmentSelected = onEnvironmentSelected,
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

        // Primary option: Import Certificate
        ModeOptionCard(
            title = stringResource(R.string.fdms_mode_import_title),
            description = stringResource(R.string.fdms_mode_import_description),
            icon = {
                Icon(
                    imageVector = Icons.Filled.FileDownload,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            },
            onClick = { onModeSelected(RegistrationMode.IMPORT) },
        )

        // Only RegistrationMode.IMPORT can ever reach onModeSelected. The card below passes
        // enabled = false, so its empty onClick is never wired to a clickable.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // Secondary option: Register with ZIMRA (Coming Soon)
        ModeOptionCard(
            title = stringResource(R.string.fdms_mode_register_title),
            description = stringResource(R.string.fdms_mode_register_description),
            icon = {
                Icon(
                    imageVector = Icons.Filled.QrCode,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            },
            onClick = { /* No-op: feature not yet available */ },
            badge = stringResource(R.string.fdms_coming_soon),
            enabled = false,
        )
    }
}

/**
 * Card representing a registration mode option.
 *
 * Displays an icon, title, description, and optional badge. When disabled,
 * the card is rendered at reduced opacity and does not respond to clicks.
 *
 * @param title Display title for the option.
 * @param description Brief description of what this mode does.
 * @param icon Composable slot for the option icon.
 * @param onClick Callback when the card is clicked.
 * @param badge Optional badge text (e.g., "Coming Soon").
 * @param enabled Whether the option is interactive.
 * @param modifier Modifier applied to the [Card].
 */
@Composable
private fun ModeOptionCard(
    title: String,
    description: String,
    icon: @Composable () -> Unit,
    onClick: () -> Unit,
    badge: String? = null,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // The card is at 60% opacity when disabled, and clickable is added only when enabled. A
    // disabled card therefore has no ripple and no click semantics, and its onClick is never
    // attached.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .alpha(if (enabled) 1f else 0.6f)
            .then(
                if (enabled) Modifier.clickable(onClick = onClick)
                else Modifier
            ),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
        ),
        border = BorderStroke(
            width = 1.dp,
            color = MaterialTheme.colorScheme.outline,
        ),
    ) {
        // The icon box is a fixed 48dp. The text column's weight(1f) takes the rest of the width,
        // so long descriptions wrap instead of pushing the icon.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
        ) {
            // Icon container
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(
                        color = if (enabled) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.surfaceVariant,
                        shape = RoundedCornerShape(RevCollTokens.cornerMedium),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The slot draws on a primary background when enabled and on surfaceVariant when
                // disabled. The caller must pick a matching tint: onPrimary for the import card,
                // onSurfaceVariant for the disabled one.
                icon()
            }

            // Text content
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXSmall),
            ) {
                // The badge sits beside the title in this inner row, not under it, and is
                // vertically centered against the title text.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                ) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                    )

                    // Only null hides the badge. An empty string still draws the tinted, padded
                    // box with no text.
                    if (badge != null) {
                        Box(
                            modifier = Modifier
                                .background(
                                    color = MaterialTheme.colorScheme.tertiaryContainer,
                                    shape = RoundedCornerShape(RevCollTokens.cornerSmall),
                                )
                                .padding(
                                    horizontal = RevCollTokens.spacingSmall,
                                    vertical = RevCollTokens.spacingXSmall,
                                ),
                        ) {
                            Text(
                                text = badge,
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.onTertiaryContainer,
                            )
                        }
                    }
                }

                Text(
                    text = description,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/**
 * Environment selector with filter chips for Production and Test.
 *
 * Displays a warning banner when Test is selected.
 *
 * @param selectedEnvironment Currently selected environment.
 * @param onEnvironmentSelected Callback when an environment chip is selected.
 * @param modifier Modifier applied to the root [Column].
 */
@Composable
private fun EnvironmentSelector(
    selectedEnvironment: Environment,
    onEnvironmentSelected: (Environment) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Text(
            text = "ZIMRA Environment",
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.onSurface,
        )

        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        ) {
            // Neither chip holds its own state. Selection comes only from selectedEnvironment, so
            // the caller must feed the chosen value back for the highlight to move. Tapping the
            // chip that is already selected still calls onEnvironmentSelected. If
            // selectedEnvironment is neither PRODUCTION nor TEST, no chip appears selected.
            FilterChip(
                selected = selectedEnvironment == Environment.PRODUCTION,
                onClick = { onEnvironmentSelected(Environment.PRODUCTION) },
                label = { Text("Production") },
                modifier = Modifier.weight(1f),
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Filled.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                },
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                    selectedLabelColor = MaterialTheme.colorScheme.onPrimaryContainer,
                    selectedLeadingIconColor = MaterialTheme.colorScheme.onPrimaryContainer,
                ),
            )

            // The selected Test chip uses the warning container colors, the same as the banner
            // below, so both read as one warning state.
            FilterChip(
                selected = selectedEnvironment == Environment.TEST,
                onClick = { onEnvironmentSelected(Environment.TEST) },
                label = { Text("Test") },
                modifier = Modifier.weight(1f),
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Filled.Science,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                },
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = MaterialTheme.extendedColorScheme.warningContainer,
                    selectedLabelColor = MaterialTheme.extendedColorScheme.onWarningContainer,
                    selectedLeadingIconColor = MaterialTheme.extendedColorScheme.onWarningContainer,
                ),
            )
        }

        // Test environment warning banner
        if (selectedEnvironment == Environment.TEST) {
            // This spacer sits inside the TEST branch, so Production leaves no empty gap under the
            // chips.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = MaterialTheme.extendedColorScheme.warningContainer,
                        shape = RoundedCornerShape(RevCollTokens.cornerSmall),
                    )
                    .padding(RevCollTokens.spacingSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon has no content description because the text beside it carries the whole
                // message for accessibility.
                Icon(
                    imageVector = Icons.Filled.Science,
                    contentDescription = null,
                    tint = MaterialTheme.extendedColorScheme.onWarningContainer,
                    modifier = Modifier.size(16.dp),
                )
                Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
                // The banner text and the chip labels are literal strings, unlike the string
                // resources used in ModeSelectionStep.
                Text(
                    text = "Test environment receipts are not fiscally valid",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.extendedColorScheme.onWarningContainer,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

// MARK: - Previews

@Preview(showBackground = true)
@Composable
private fun ModeSelectionStepProductionPreview() {
    // Previews are wrapped in RevCollTheme so the MaterialTheme colors, extendedColorScheme and
    // RevCollTokens spacing match the app.
    RevCollTheme {
        ModeSelectionStep(
            selectedEnvironment = Environment.PRODUCTION,
            onEnvironmentSelected = {},
            onModeSelected = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ModeSelectionStepTestPreview() {
    RevCollTheme {
        // This preview is the one that shows the TEST-only warning banner and the warning-colored
        // chip.
        ModeSelectionStep(
            selectedEnvironment = Environment.TEST,
            onEnvironmentSelected = {},
            onModeSelected = {},
        )
    }
}
