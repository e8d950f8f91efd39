/*
 * Renders one Settings row by filling the slots of the shared expressive list item: title text, an
 * optional subtitle, an optional leading icon avatar and a fixed trailing arrow. Optional slots
 * are built with `?.let`, so a null argument gives the list item a null slot rather than an empty
 * lambda. A disabled state is applied in two ways: an alpha on the caller's modifier and a null
 * click handler. The private previews wrap the row in the app theme to show each variant, and then
 * several rows stacked together.
 */
package com.dortedex.revcoll.ui.settings.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.List
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Straighten
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.dortedex.revcoll.ui.components.lists.ExpressiveListItemDefaults
import com.dortedex.revcoll.ui.components.lists.RevCollExpressiveListItem
import com.dortedex.revcoll.ui.components.lists.RevCollListIconAvatar
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Single navigation-style row for the Settings screen, built on [RevCollExpressiveListItem].
 *
 * @param title the setting's primary text.
 * @param onClick invoked when the row is tapped; not passed on while the row is disabled.
 * @param subtitle optional secondary line below [title].
 * @param enabled rows render at 60% alpha when disabled and ignore the click callback.
 * @param icon optional leading icon; rendered as a small avatar.
 */
@Composable
fun SettingItem(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    enabled: Boolean = true,
    icon: ImageVector? = null,
) {
    // The alpha is chained onto the caller's modifier, so the caller's own modifiers still apply.
    // For example, `enabled = false` gives alpha 0.6 and `onClick = null` in a single pass. The
    // trailing arrow has a null content description because the title already labels the row.
    RevCollExpressiveListItem(
        headlineContent = {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
            )
        },
        modifier = modifier.alpha(if (enabled) 1f else 0.6f),
        supportingContent = subtitle?.let {
            {
                // The outer braces are the `let` body and the inner braces form the slot lambda. A
                // null subtitle therefore yields a null `supportingContent`, while any non-null
                // string, even an empty one, yields a slot.
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        },
        onClick = if (enabled) onClick else null,
        colors = ExpressiveListItemDefaults.colors(),
        leadingContent = icon?.let {
            {
                // The avatar uses the small leading-content token and the scheme's container-high
                // and on-surface-variant colors, so icon rows match the subtitle's muted tone.
                RevCollListIconAvatar(
                    icon = it,
                    size = RevCollTokens.leadingContentSmall,
                    containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        },
        trailingContent = {
            Icon(
                imageVector = Icons.Outlined.KeyboardArrowRight,
                contentDescription = null,
            )
        },
    )
}

/**
 * Passes only the required arguments, so the defaults apply: no subtitle, no icon, and enabled.
 */
@Preview(name = "Simple setting", showBackground = true)
@Composable
private fun SettingItemSimplePreview() {
    RevCollTheme {
        SettingItem(title = "Equipment List", onClick = {})
    }
}

/**
 * Adds only a subtitle, which fills the supporting slot while the leading slot stays null.
 */
@Preview(name = "Setting with subtitle", showBackground = true)
@Composable
private fun SettingItemWithSubtitlePreview() {
    RevCollTheme {
        SettingItem(
            title = "About",
            subtitle = "Version, acknowledgments, and licenses",
            onClick = {},
        )
    }
}

/**
 * Sets both optional slots, which shows the avatar beside a two-line row.
 */
@Preview(name = "Setting with icon", showBackground = true)
@Composable
private fun SettingItemWithIconPreview() {
    RevCollTheme {
        SettingItem(
            title = "About",
            subtitle = "Version, acknowledgments, and licenses",
            icon = Icons.Outlined.Info,
            onClick = {},
        )
    }
}

/**
 * Shows the disabled variant: rendered at 0.6 alpha, with the no-op callback not passed on.
 */
@Preview(name = "Disabled setting", showBackground = true)
@Composable
private fun SettingItemDisabledPreview() {
    RevCollTheme {
        SettingItem(
            title = "Cloud Backup",
            subtitle = "Coming soon",
            onClick = {},
            enabled = false,
        )
    }
}

/**
 * The fixed 720dp height leaves room for all four stacked rows.
 */
@Preview(name = "Settings list — light", showBackground = true, heightDp = 720)
@Composable
private fun SettingItemListPreview() {
    RevCollTheme {
        // The Column adds no spacing, so rows sit edge to edge with only the list item's own
        // padding.
        Column {
            SettingItem(
                title = "Equipment List",
                subtitle = "Manage up to 32 equipment items",
                icon = Icons.AutoMirrored.Outlined.List,
                onClick = {},
            )
            SettingItem(
                title = "Units",
                subtitle = "Switch between imperial and metric",
                icon = Icons.Outlined.Straighten,
                onClick = {},
            )
            SettingItem(
                title = "About",
                subtitle = "Version, acknowledgments, and licenses",
                icon = Icons.Outlined.Info,
                onClick = {},
            )
            // Ends the list with a disabled row and no icon, so the dimmed variant can be compared
            // against enabled rows.
            SettingItem(
                title = "Cloud Backup",
                subtitle = "Coming soon",
                onClick = {},
                enabled = false,
            )
        }
    }
}
