/*
 * Draws a full-width card whose whole surface is the tap target, holding one padded row. The row
 * has a leading icon, a title and description column, an optional count badge and a trailing
 * arrow. The title, icon and arrow take contentColor, while the description always uses the
 * theme's onSurfaceVariant, so it does not follow the card's colours.
 */
package com.dortedex.revcoll.ui.components.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Badge
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.dortedex.revcoll.ui.theme.RevCollTokens

/** Tappable dashboard card leading to another screen, with an optional count [badge]. */
@Composable
fun DashboardNavigationCard(
    title: String,
    description: String,
    icon: ImageVector,
    containerColor: Color,
    contentColor: Color,
    onNavigate: () -> Unit,
    modifier: Modifier = Modifier,
    badge: DashboardBadge? = null,
) {
    Card(
        onClick = onNavigate,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = containerColor),
    ) {
        Row(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // No content description: the icon is decorative and the title carries the meaning for
            // accessibility.
            Icon(imageVector = icon, contentDescription = null, tint = contentColor)
            // Weight 1 gives the text column all the width left after the icons and badge, pushing
            // the badge and arrow to the end edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = MaterialTheme.typography.titleMedium, color = contentColor)
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // With no badge, no space is reserved. The count is shown in full via toString, so 150
            // shows as 150.
            if (badge != null) {
                Badge(containerColor = badge.containerColor, contentColor = badge.contentColor) {
                    Text(text = badge.count.toString())
                }
            }
            // The auto-mirrored arrow flips in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = contentColor,
            )
        }
    }
}
