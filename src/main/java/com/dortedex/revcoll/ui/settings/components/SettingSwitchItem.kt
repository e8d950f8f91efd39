/*
 * Draws a settings row with a trailing switch, and previews it in several setups. The row never
 * holds its own state: it shows `checked` as given, and both the switch and a tap on the row only
 * report the wanted value through onCheckedChange. The caller must write that value back, or the
 * switch stays where it was. A null subtitle or icon leaves that slot out of the list item
 * entirely. The previews keep their state in remember so that the toggles work in interactive
 * preview.
 */
package com.dortedex.revcoll.ui.settings.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.dortedex.revcoll.ui.components.lists.ExpressiveListItemDefaults
import com.dortedex.revcoll.ui.components.lists.RevCollExpressiveListItem
import com.dortedex.revcoll.ui.components.lists.RevCollListIconAvatar
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Setting item with a toggle switch.
 * Tapping anywhere on the item toggles the switch.
 */
@Composable
fun SettingSwitchItem(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    enabled: Boolean = true,
    icon: ImageVector? = null
) {
    // A tap on the row passes the negation of the current `checked`, which matches what the Switch
    // reports. For example, with checked true a row tap calls onCheckedChange(false). When enabled
    // is false, onClick is null and the Switch is disabled as well, so neither path calls the
    // callback.
    RevCollExpressiveListItem(
        headlineContent = {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.colorScheme.onSurface
            )
        },
        modifier = modifier,
        supportingContent = subtitle?.let {
            {
                // This lambda exists only when subtitle is non-null, so supportingContent is null
                // otherwise and the item gets no supporting slot.
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        },
        leadingContent = icon?.let {
            {
                // leadingContent is null when icon is null, so no avatar and no leading space are
                // drawn.
                RevCollListIconAvatar(
                    icon = it,
                    size = RevCollTokens.leadingContentSmall,
                    containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        },
        trailingContent = {
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                enabled = enabled
            )
        },
        onClick = if (enabled) { { onCheckedChange(!checked) } } else null,
        colors = ExpressiveListItemDefaults.colors()
    )
}

/**
 * Uses only the required arguments, so the defaults apply: no subtitle, no icon, and enabled.
 */
@Preview(showBackground = true)
@Composable
private fun SettingSwitchItemSimplePreview() {
    RevCollTheme {
        // remember keeps this value across recompositions, and the callback below writes it back,
        // so the switch flips when tapped in interactive preview.
        var checked by remember { mutableStateOf(true) }
        SettingSwitchItem(
            title = "Enable Feature",
            checked = checked,
            onCheckedChange = { checked = it }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SettingSwitchItemWithSubtitlePreview() {
    RevCollTheme {
        // This preview starts unchecked, so the off state of the switch shows with a subtitle.
        var checked by remember { mutableStateOf(false) }
        SettingSwitchItem(
            title = "Dark Mode",
            subtitle = "Use dark theme for the app",
            checked = checked,
            onCheckedChange = { checked = it }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SettingSwitchItemWithIconPreview() {
    RevCollTheme {
        // This preview sets both optional slots, an avatar and a subtitle, around the switch.
        var checked by remember { mutableStateOf(true) }
        SettingSwitchItem(
            title = "Notifications",
            icon = Icons.Default.Notifications,
            subtitle = "Allow app notifications",
            checked = checked,
            onCheckedChange = { checked = it }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SettingSwitchItemDisabledPreview() {
    RevCollTheme {
        // The callback does nothing here because with enabled false neither the row nor the switch
        // calls it.
        SettingSwitchItem(
            title = "Premium Feature",
            subtitle = "Requires premium subscription",
            checked = false,
            onCheckedChange = {},
            enabled = false
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SettingSwitchItemListPreview() {
    RevCollTheme {
        Column {
            // Each row has its own state, so toggling one row leaves the other two unchanged.
            var dark by remember { mutableStateOf(true) }
            var notifications by remember { mutableStateOf(true) }
            var tips by remember { mutableStateOf(false) }

            SettingSwitchItem(
                title = "Dark Mode",
                subtitle = "Use dark theme",
                checked = dark,
                onCheckedChange = { dark = it },
                icon = Icons.Default.Notifications
            )
            SettingSwitchItem(
                title = "Push Notifications",
                subtitle = "Receive app notifications",
                checked = notifications,
                onCheckedChange = { notifications = it },
                icon = Icons.Default.Notifications
            )
            SettingSwitchItem(
                title = "Tips & Tricks",
                subtitle = "Show helpful tips",
                checked = tips,
                onCheckedChange = { tips = it },
                icon = Icons.Default.Info
            )
        }
    }
}
