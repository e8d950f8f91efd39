/*
 * Renders compact statistic tiles: a bold value above a smaller label, with an optional circular
 * icon badge below. The two RowScope variants apply weight(1f), so several tiles placed in one Row
 * split its free width equally. The standalone variant leaves sizing entirely to the caller's
 * modifier. Colors come from MaterialTheme defaults or from the caller, and spacing and corners
 * come from RevCollTokens.
 */
package com.dortedex.revcoll.ui.components.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * A card that displays a statistic with a value, label, and icon:
 * - Large value text at top
 * - Small label text below
 * - Small colored circle with icon at bottom
 */
@Composable
fun RowScope.StatisticCard(
    value: String,
    label: String,
    icon: ImageVector,
    iconTint: Color = MaterialTheme.colorScheme.primary,
    iconBackgroundColor: Color = MaterialTheme.colorScheme.primaryContainer,
    modifier: Modifier = Modifier
) {
    // weight(1f) is chained after the caller's modifier, so the caller's modifiers apply first and
    // the weight always applies. With two cards and 8dp spacing in a 328dp Row, each card gets
    // (328 - 8) / 2 = 160dp.
    Surface(
        modifier = modifier.weight(1f),
        shape = RoundedCornerShape(RevCollTokens.cornerMedium),
        color= MaterialTheme.colorScheme.surfaceVariant
    ) {
        // Items are centered horizontally and separated by spacingXS, so the card's height follows
        // its content.
        Column(
            modifier = Modifier
                .padding(RevCollTokens.spacingSmall),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
        ) {
            // Large value
            Text(
                text = value,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )

            // Small label
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium
            )

            // Icon with colored background
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .background(color = iconBackgroundColor, shape = RoundedCornerShape(50)),
                contentAlignment = Alignment.Center
            ) {
                // The 16dp icon sits centered in the 28dp circle, leaving 6dp on each side. A null
                // contentDescription leaves the icon out of accessibility output, so only the
                // value and label texts are announced.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = iconTint
                )
            }
        }
    }
}
/**
 * Does the same as StatisticCard but does not need a RowScope and applies no weight. Callers
 * outside a Row can use it, but they must size it through the modifier.
 */
@Composable
fun StatisticCardStandalone(
    value: String,
    label: String,
    icon: ImageVector,
    iconTint: Color = MaterialTheme.colorScheme.primary,
    iconBackgroundColor: Color = MaterialTheme.colorScheme.primaryContainer,
    modifier: Modifier = Modifier
) {
    // The modifier is passed through unchanged. Without an explicit width, the card wraps its
    // text, so cards with different values end up with different widths.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(RevCollTokens.cornerMedium),
        color= MaterialTheme.colorScheme.surfaceVariant
    ) {
        // The body repeats StatisticCard's layout. Keep the two in step so both variants look the
        // same.
        Column(
            modifier = Modifier
                .padding(RevCollTokens.spacingSmall),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
        ) {
            // Large value
            Text(
                text = value,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )

            // Small label
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium
            )

            // Icon with colored background
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .background(color = iconBackgroundColor, shape = RoundedCornerShape(50)),
                contentAlignment = Alignment.Center
            ) {
                // As above, the icon is decorative and gets no contentDescription.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = iconTint
                )
            }
        }
    }
}

/**
 * A simpler version of the statistic card with just value and label.
 */
@Composable
 fun RowScope.MiniStatisticCard(
    value: String,
    label: String,
    containerColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier
) {
    // Unlike StatisticCard, the caller always supplies containerColor. Tonal elevation is set
    // explicitly to the token for none.
    Surface(
        modifier = modifier.weight(1f),
        shape = RoundedCornerShape(RevCollTokens.cornerMedium),
        color = containerColor,
        tonalElevation =  RevCollTokens.elevationNone,
    ) {
        // Horizontal padding is wider than vertical padding, and the items are only 2dp apart, so
        // the text sits tightly stacked.
        Column(
            modifier = Modifier.padding(
                horizontal = RevCollTokens.spacingMedium,
                vertical = RevCollTokens.spacingSmall,
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // Uses headlineMedium, a larger style than the headlineSmall in the icon cards,
            // because there is no icon below it.
            Text(
                text = value,
                color = textColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium
            )

            // The label reuses textColor at 80% alpha. It stays tied to the container's contrast
            // color but reads as secondary to the value.
            Text(
                text = label,
                color = textColor.copy(alpha = 0.8f),
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * This preview only runs in the IDE. The data is sample content and never reaches the app.
 */
@Preview(showBackground = true)
@Composable
private fun StatisticCard_Preview() {
    RevCollTheme {
        // StatisticCard is only callable here because it is a RowScope extension. The 8dp spacing
        // is taken out before the weights split the rest of the width.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            StatisticCard(
                value = "24",
                label = "Visits",
                icon = Icons.Filled.Star
            )
            // Both cards use the same weight, so they render at equal width even though their
            // values differ in length.
            StatisticCard(
                value = "7",
                label = "Pending",
                icon = Icons.Filled.Star
            )
        }
    }
}

/**
 * This preview shows the mini cards using container and on-container color pairs from the theme.
 */
@Preview(showBackground = true)
@Composable
private fun MiniStatisticCard_Preview() {
    RevCollTheme {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each containerColor is paired with its matching on-color as textColor, so the value
            // and its faded label keep contrast.
            MiniStatisticCard(
                value = "12",
                label = "Collected",
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                textColor = MaterialTheme.colorScheme.onPrimaryContainer
            )
            // A second color pair shows how the card looks with a different container, using the
            // same layout.
            MiniStatisticCard(
                value = "3",
                label = "Overdue",
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                textColor = MaterialTheme.colorScheme.onSecondaryContainer
            )
        }
    }
}
