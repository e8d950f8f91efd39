/*
 * Provides two switch composables: a themed Material 3 switch and a full-width settings row that
 * pairs it with a label and optional supporting text. Neither holds any state of its own. The
 * caller owns the checked value and must write back the value passed to onCheckedChange, or the
 * control will not move. The row handles taps and accessibility for itself and clears the
 * semantics of its inner switch, so assistive tools see only one control. The previews render each
 * combination of checked, enabled, icon and supporting text inside RevCollTheme.
 */
package com.dortedex.revcoll.ui.components.inputs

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
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * RevCollSwitch - Toggle switch built on the Material 3 Switch,
 * themed with the current color scheme.
 * 
 * @param checked Whether the switch is on or off.
 * @param onCheckedChange Called when the switch state changes.
 * @param modifier Modifier for the switch.
 * @param enabled Whether the switch is interactive.
 * @param showIcon Whether to show a check (on) or close (off) icon in the thumb.
 * 
 * Example usage:
 * ```
 * var darkMode by remember { mutableStateOf(false) }
 * RevCollSwitch(
 *     checked = darkMode,
 *     onCheckedChange = { darkMode = it }
 * )
 * ```
 */
@Composable
fun RevCollSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showIcon: Boolean = false
) {
    // Only the checked and unchecked colors are overridden here, and every one is read from
    // MaterialTheme.colorScheme. The disabled colors therefore come from SwitchDefaults. The thumb
    // icon color matches the track color in both states (primary when on, surfaceContainerHighest
    // when off). This makes the icon appear in the track color against the thumb.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        thumbContent = if (showIcon) {
            {
                // This lambda is only built when showIcon is true; a null thumbContent leaves the
                // thumb plain. The glyph is picked from checked at composition, so it changes only
                // when the caller recomposes with the new value. contentDescription is null
                // because the on/off state is already exposed by the switch's own semantics.
                // SwitchDefaults.IconSize keeps the glyph inside the thumb.
                Icon(
                    imageVector = if (checked) Icons.Default.Check else Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier.size(SwitchDefaults.IconSize)
                )
            }
        } else null,
        colors = SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colorScheme.onPrimary,
            checkedTrackColor = MaterialTheme.colorScheme.primary,
            checkedIconColor = MaterialTheme.colorScheme.primary,
            uncheckedThumbColor = MaterialTheme.colorScheme.outline,
            uncheckedTrackColor = MaterialTheme.colorScheme.surfaceContainerHighest,
            uncheckedBorderColor = MaterialTheme.colorScheme.outline,
            uncheckedIconColor = MaterialTheme.colorScheme.surfaceContainerHighest
        )
    )
}

/**
 * RevCollLabeledSwitch - Switch with a label and optional supporting text.
 * 
 * @param checked Whether the switch is on or off.
 * @param onCheckedChange Called when the switch state changes.
 * @param label The main label text displayed beside the switch.
 * @param supportingText Optional supporting text displayed below the label.
 * @param modifier Modifier for the row.
 * @param enabled Whether the switch is interactive.
 * @param showIcon Whether to show a check (on) or close (off) icon in the thumb.
 * 
 * Example usage:
 * ```
 * var notifications by remember { mutableStateOf(true) }
 * RevCollLabeledSwitch(
 *     checked = notifications,
 *     onCheckedChange = { notifications = it },
 *     label = "Push Notifications",
 *     supportingText = "Receive updates about new collections"
 * )
 * ```
 */
@Composable
fun RevCollLabeledSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
    enabled: Boolean = true,
    showIcon: Boolean = false
) {
    // toggleable makes the whole row the tap target. A tap calls onCheckedChange with the negation
    // of checked, for example false becomes true. Role.Switch lets accessibility services announce
    // the row as a switch. toggleable is applied before padding, so the padded area also responds
    // to taps. When enabled is false, the row ignores taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .toggleable(
                value = checked,
                enabled = enabled,
                role = Role.Switch,
                onValueChange = onCheckedChange
            )
            .padding(vertical = RevCollTokens.spacingSmall, horizontal = RevCollTokens.spacingMedium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the spacer and switch. This
        // pins the switch to the trailing edge, and long labels wrap instead of pushing the switch
        // out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.bodyLarge,
                color = if (enabled) {
                    MaterialTheme.colorScheme.onSurface
                } else {
                    // When disabled, the label keeps its color but drops to 0.38 alpha. The
                    // supporting text below uses the same factor, so both texts dim together.
                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                }
            )
            // With no supporting text, the column holds only the label. The row's height then
            // follows the single line, still centered vertically against the switch.
            supportingText?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyMedium,
                    color = if (enabled) {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.38f)
                    }
                )
            }
        }
        // This fixed gap keeps the text from touching the switch even when the weighted column
        // fills its width.
        Spacer(modifier = Modifier.width(RevCollTokens.spacingMedium))
        // A tap on the switch itself toggles too; accessibility sees only the row's toggleable
        RevCollSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.clearAndSetSemantics {},
            enabled = enabled,
            showIcon = showIcon
        )
    }
}

// ============================================================================
// PREVIEWS
// ============================================================================

@Preview(name = "Switch Basic", showBackground = true)
@Composable
private fun SwitchBasicPreview() {
    // Each preview is wrapped in RevCollTheme because both composables read their colors and
    // typography from MaterialTheme. The onCheckedChange lambdas do nothing, so the switches stay
    // in the state they are given.
    RevCollTheme {
        Row(
            modifier = Modifier.padding(RevCollTokens.spacingLarge),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
        ) {
            Text("Off:", style = MaterialTheme.typography.bodyMedium)
            RevCollSwitch(checked = false, onCheckedChange = {})
            
            Text("On:", style = MaterialTheme.typography.bodyMedium)
            RevCollSwitch(checked = true, onCheckedChange = {})
        }
    }
}

/**
 * This preview shows the thumb icon in both states: a check on the checked switch and a close mark
 * on the unchecked one.
 */
@Preview(name = "Switch With Icon", showBackground = true)
@Composable
private fun SwitchWithIconPreview() {
    RevCollTheme {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingLarge),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
            ) {
                Text("Off:", style = MaterialTheme.typography.bodyMedium)
                RevCollSwitch(checked = false, onCheckedChange = {}, showIcon = true)
                
                Text("On:", style = MaterialTheme.typography.bodyMedium)
                RevCollSwitch(checked = true, onCheckedChange = {}, showIcon = true)
            }
        }
    }
}

/**
 * With enabled false, the switch uses SwitchDefaults' disabled colors for both values, since no
 * disabled colors are passed to SwitchDefaults.colors.
 */
@Preview(name = "Switch Disabled", showBackground = true)
@Composable
private fun SwitchDisabledPreview() {
    RevCollTheme {
        Row(
            modifier = Modifier.padding(RevCollTokens.spacingLarge),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
        ) {
            Text("Disabled Off:", style = MaterialTheme.typography.bodyMedium)
            RevCollSwitch(checked = false, onCheckedChange = {}, enabled = false)
            
            Text("Disabled On:", style = MaterialTheme.typography.bodyMedium)
            RevCollSwitch(checked = true, onCheckedChange = {}, enabled = false)
        }
    }
}

/**
 * Each row in this preview varies one option: with and without supporting text, with the thumb
 * icon, and disabled.
 */
@Preview(name = "Labeled Switch", showBackground = true)
@Composable
private fun LabeledSwitchPreview() {
    RevCollTheme {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
        ) {
            RevCollLabeledSwitch(
                checked = true,
                onCheckedChange = {},
                label = "Push Notifications",
                supportingText = "Receive updates about new collections"
            )
            
            // With no supporting text, this row shows only the label line.
            RevCollLabeledSwitch(
                checked = false,
                onCheckedChange = {},
                label = "Dark Mode"
            )
            
            RevCollLabeledSwitch(
                checked = true,
                onCheckedChange = {},
                label = "Location Services",
                supportingText = "Enable location for identity verification",
                showIcon = true
            )
            
            // With enabled false, both texts drop to 0.38 alpha and the row's toggleable ignores
            // taps. The inner switch also receives enabled false and shows its disabled look.
            RevCollLabeledSwitch(
                checked = false,
                onCheckedChange = {},
                label = "Debug Mode",
                supportingText = "Show debug information",
                enabled = false
            )
        }
    }
}

/**
 * This preview stacks several labeled rows under a heading to show how they line up on a full
 * screen.
 */
@Preview(name = "Settings Screen", showBackground = true)
@Composable
private fun SettingsScreenPreview() {
    RevCollTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(RevCollTokens.spacingMedium)
        ) {
            Text(
                text = "Settings",
                style = MaterialTheme.typography.headlineMedium,
                color = MaterialTheme.colorScheme.onSurface
            )
            
            // The spacer separates the heading from the list of rows.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))
            
            // spacedBy adds the small gap between rows, on top of the vertical padding each row
            // already applies inside its toggleable area.
            Column(
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
            ) {
                RevCollLabeledSwitch(
                    checked = true,
                    onCheckedChange = {},
                    label = "Enable Notifications",
                    supportingText = "Get notified when you earn new badges",
                    showIcon = true
                )
                
                RevCollLabeledSwitch(
                    checked = false,
                    onCheckedChange = {},
                    label = "Dark Mode",
                    supportingText = "Use dark theme throughout the app"
                )
                
                RevCollLabeledSwitch(
                    checked = true,
                    onCheckedChange = {},
                    label = "Mastery Tracking",
                    supportingText = "Automatically calculate mastery based on badges",
                    showIcon = true
                )
                
                RevCollLabeledSwitch(
                    checked = false,
                    onCheckedChange = {},
                    label = "Auto-Sync",
                    supportingText = "Sync data to cloud automatically"
                )
            }
        }
    }
}
