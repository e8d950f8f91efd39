/*
 * Builds settings rows on RevCollExpressiveListItem. SettingsItem maps its optional value, icon
 * and chevron to the supporting, leading and trailing slots and passes null for any slot it has
 * nothing for. SettingsDivider draws a horizontal divider in the outline-variant color.
 */
package com.dortedex.revcoll.ui.settings.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.dortedex.revcoll.ui.components.lists.ExpressiveListItemDefaults
import com.dortedex.revcoll.ui.components.lists.RevCollExpressiveListItem
import com.dortedex.revcoll.ui.components.lists.RevCollListIconAvatar
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Settings row showing a title with an optional value line; with no onClick it is read-only.
 */
@Composable
fun SettingsItem(
    title: String,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    value: String? = null,
    showChevron: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // The chevron depends only on showChevron, not on onClick. Read-only rows pass false, as the
    // certificate and About rows do.
    RevCollExpressiveListItem(
        headlineContent = { Text(text = title, style = MaterialTheme.typography.bodyLarge) },
        modifier = modifier,
        supportingContent = value?.let {
            {
                // The value line uses the secondary onSurfaceVariant color under the title.
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        },
        onClick = onClick,
        colors = ExpressiveListItemDefaults.colors(),
        leadingContent = icon?.let {
            {
                // The icon sits in a small avatar sized by RevCollTokens.leadingContentSmall.
                RevCollListIconAvatar(
                    icon = it,
                    size = RevCollTokens.leadingContentSmall,
                    containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        },
        trailingContent = if (showChevron) {
            { Icon(imageVector = Icons.Outlined.KeyboardArrowRight, contentDescription = null) }
        } else null,
    )
}

/** Thin divider between rows of a settings section. */
@Composable
fun SettingsDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier = modifier, color = MaterialTheme.colorScheme.outlineVariant)
}
