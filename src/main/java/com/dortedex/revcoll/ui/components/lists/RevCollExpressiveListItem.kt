/*
 * Builds list rows on Material 3 ListItem with a rounded, clipped container and optional tap
 * handling. Text, switch and checkbox forms all pass through the one slot-based row. The switch
 * and checkbox rows are controlled: they hold no checked state, and both the control and a tap on
 * the row call onCheckedChange with the flipped value, so the caller must pass the new value back
 * in. Round avatars and an empty-state message complete the set, sized and spaced from
 * RevCollTokens.
 */
package com.dortedex.revcoll.ui.components.lists

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Maps three colour roles onto ListItemDefaults.colors, passing headline and supporting as
 * Material's headlineColor and supportingColor. Every other ListItem colour keeps Material's
 * default.
 */
object ExpressiveListItemDefaults {
    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.surfaceContainerLow,
        headlineContentColor: Color = MaterialTheme.colorScheme.onSurface,
        supportingContentColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    ): ListItemColors = ListItemDefaults.colors(
        containerColor = containerColor,
        headlineColor = headlineContentColor,
        supportingColor = supportingContentColor,
    )
}

/** List row on a rounded container; it is clickable when [onClick] is given. */
@Composable
fun RevCollExpressiveListItem(
    headlineContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    supportingContent: (@Composable () -> Unit)? = null,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    colors: ListItemColors = ExpressiveListItemDefaults.colors(),
) {
    // Clipping comes before clickable, so the ripple stays inside the rounded corners. With a null
    // onClick an empty Modifier is chained, so the row gets no ripple or click semantics.
    // fillMaxWidth is added after the caller's modifier.
    ListItem(
        headlineContent = headlineContent,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(RevCollTokens.cornerMedium))
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        supportingContent = supportingContent,
        leadingContent = leadingContent,
        trailingContent = trailingContent,
        colors = colors,
    )
}

/** Text form of [RevCollExpressiveListItem]. */
@Composable
fun RevCollExpressiveListItem(
    title: String,
    supportingText: String? = null,
    leadingContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // Leaves trailing content empty and colours at their defaults. A null supportingText gives no
    // supporting slot rather than an empty line.
    RevCollExpressiveListItem(
        headlineContent = { Text(title) },
        supportingContent = supportingText?.let { { Text(it) } },
        leadingContent = leadingContent,
        onClick = onClick,
    )
}

/** Row with a trailing switch; tapping the row toggles it. */
@Composable
fun RevCollExpressiveSwitchListItem(
    headline: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    supportingText: String? = null,
) {
    // The Switch and the row both call onCheckedChange with the flipped value: with checked false,
    // a tap on either reports true. Nothing changes on screen until the caller passes the new
    // checked value back.
    RevCollExpressiveListItem(
        headlineContent = { Text(headline) },
        supportingContent = supportingText?.let { { Text(it) } },
        trailingContent = { Switch(checked = checked, onCheckedChange = onCheckedChange) },
        onClick = { onCheckedChange(!checked) },
    )
}

/** Row with a leading checkbox; tapping the row toggles it. */
@Composable
fun RevCollExpressiveCheckboxListItem(
    headline: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    supportingText: String? = null,
) {
    // Toggles the same way as the switch row, with the Checkbox in the leading slot instead.
    RevCollExpressiveListItem(
        headlineContent = { Text(headline) },
        supportingContent = supportingText?.let { { Text(it) } },
        leadingContent = { Checkbox(checked = checked, onCheckedChange = onCheckedChange) },
        onClick = { onCheckedChange(!checked) },
    )
}

/** Round avatar holding an icon, for a list row's leading slot. */
@Composable
fun RevCollListIconAvatar(
    icon: ImageVector,
    size: Dp = RevCollTokens.leadingContentMedium,
    containerColor: Color = MaterialTheme.colorScheme.secondaryContainer,
    contentColor: Color = MaterialTheme.colorScheme.onSecondaryContainer,
) {
    // background with CircleShape paints a circle but does not clip, so the Box's own bounds stay
    // square.
    Box(
        modifier = Modifier
            .size(size)
            .background(containerColor, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The icon is half the avatar size, so a 40.dp avatar would hold a 20.dp icon.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = contentColor,
            modifier = Modifier.size(size / 2),
        )
    }
}

/** Round avatar holding a short text such as initials. */
@Composable
fun RevCollListMonogram(text: String) {
    // The size is fixed at leadingContentMedium, with primary-container colours rather than the
    // secondary ones used by RevCollListIconAvatar.
    Box(
        modifier = Modifier
            .size(RevCollTokens.leadingContentMedium)
            .background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
        )
    }
}

/** Centred message for a list with nothing to show. */
@Composable
fun EmptyState(
    message: String,
    subtitle: String? = null,
) {
    // spacedBy puts the gap only between children, so no gap is added when there is no subtitle.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(RevCollTokens.spacingLarge),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = message,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
        )
        if (subtitle != null) {
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
        }
    }
}
