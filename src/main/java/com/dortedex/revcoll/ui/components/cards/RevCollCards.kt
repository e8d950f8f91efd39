/*
 * Wraps the three Material 3 card kinds with fixed app colors, border and elevation, so a screen
 * picks a card by role instead of restyling it each time. Each wrapper checks whether onClick is
 * null and then calls either the clickable or the plain Material overload. It passes the caller's
 * modifier and ColumnScope content through unchanged. Colors come from MaterialTheme at
 * composition, so the cards show the app palette only inside a theme such as RevCollTheme, which
 * every preview here applies. Three private previews render the cards stacked, clickable and side
 * by side in a weighted row.
 */
package com.dortedex.revcoll.ui.components.cards

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * RevenueCollect card components.
 *
 *   - [RevCollCard] — the default filled card on `surfaceContainerLow`. No border, no elevation.
 *   - [RevCollElevatedCard] — elevated card on `surfaceContainerLow`, raised with the elevation tokens.
 *   - [RevCollOutlinedCard] — card on `surface` with a 1.dp `outlineVariant` stroke.
 *
 * Each card uses the MD3 clickable overload when `onClick` is given, the plain one otherwise.
 */

/** The default card: filled `surfaceContainerLow`, no border, no elevation. */
@Composable
fun RevCollCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The null check picks the overload instead of passing a no-op lambda. The clickable Material
    // overload makes the card interactive, with ripple, focus and button semantics, so a card
    // without a handler must use the plain overload to stay inert.
    if (onClick != null) {
        // Only containerColor is overridden; the other colors keep their CardDefaults.cardColors
        // values.
        Card(
                onClick = onClick,
                modifier = modifier,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
                content = content
            )
    } else {
        // Uses the same colors as the clickable branch, so tappable and static cards look the same
        // at rest. Keep the two branches in sync when changing the style.
        Card(
                modifier = modifier,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
                content = content,
            )
    }
}

/** Elevated card on `surfaceContainerLow`; the clickable variant also reacts to press, focus and hover. */
@Composable
fun RevCollElevatedCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    if (onClick != null) {
        // Elevation follows interaction state: it rests at level 2, drops to level 1 while pressed
        // so the card seems pushed in, stays at level 2 on focus and rises to level 3 on hover.
        ElevatedCard(
                onClick = onClick,
                modifier = modifier,
                colors = CardDefaults.elevatedCardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
                elevation = CardDefaults.elevatedCardElevation(
                        defaultElevation = RevCollTokens.elevationLevel2,
                        pressedElevation = RevCollTokens.ElevationLevel1,
                        focusedElevation = RevCollTokens.elevationLevel2,
                        hoveredElevation = RevCollTokens.ElevationLevel3
                    ),
                content = content
            )
    } else {
        // Only defaultElevation is set. Without onClick the card takes no press, focus or hover
        // interactions, so the resting level is the one that shows, and it matches the clickable
        // card at rest.
        ElevatedCard(
                modifier = modifier,
                colors = CardDefaults.elevatedCardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
                elevation = CardDefaults.elevatedCardElevation(
                        defaultElevation = RevCollTokens.elevationLevel2,
                    ),
                content = content,
            )
    }
}

/** The outlined card: `surface` container with a 1.dp `outlineVariant` stroke. */
@Composable
fun RevCollOutlinedCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The border is built here instead of taken from CardDefaults, so both branches draw the same
    // 1.dp outlineVariant stroke.
    if (onClick != null) {
        OutlinedCard(
                onClick = onClick,
                modifier = modifier,
                colors = CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.surface),
                border = BorderStroke(width = 1.dp, color = MaterialTheme.colorScheme.outlineVariant),
                content = content,
            )
    } else {
        // Must match the clickable branch's colors and stroke, or a card would change look when a
        // handler is added or removed.
        OutlinedCard(
                modifier = modifier,
                colors = CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.surface),
                border = BorderStroke(width = 1.dp, color = MaterialTheme.colorScheme.outlineVariant),
                content = content,
            )
    }
}

/**
 * Stacks one of each card kind, spaced spaceXl apart inside spaceXl padding, for a side-by-side
 * look at their surfaces.
 */
@Preview
@Composable
private fun CardTypesPreview() {
    // The theme wrapper is needed because the cards read colorScheme values; without it they fall
    // back to MaterialTheme's default scheme.
    RevCollTheme {
        Column(
                modifier = Modifier
                    .padding(RevCollTokens.spaceXl),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spaceXl)
            ) {
            // The card adds no inner padding of its own, so the content wraps its text in a padded
            // Column.
            RevCollCard {
                Column(
                        modifier = Modifier
                            .padding(RevCollTokens.spaceMd)
                    ) {
                    Text(text = "Default card", style = MaterialTheme.typography.titleMedium)
                    Text(
                            text = "Quiet filled surface — no border, no elevation",
                            style = MaterialTheme.typography.bodyMedium
                        )
                }
            }
            // Placed between the default and elevated cards so the stroke can be judged against
            // both borderless surfaces.
            RevCollOutlinedCard {
                Column(
                        modifier = Modifier
                            .padding(RevCollTokens.spaceMd)
                    ) {
                    Text(text = "Outlined card", style = MaterialTheme.typography.titleMedium)
                    Text(
                            text = "Stroke kept to signal an empty / placeholder slot",
                            style = MaterialTheme.typography.bodyMedium
                        )
                }
            }
            RevCollElevatedCard {
                Column(
                        modifier = Modifier
                            .padding(RevCollTokens.spaceMd)
                    ) {
                    Text(text = "Elevated card", style = MaterialTheme.typography.titleMedium)
                    Text(
                            text = "Sparing — only for content that truly floats above the page",
                            style = MaterialTheme.typography.bodyMedium
                        )
                }
            }
        }
    }
}

/**
 * The empty lambdas are enough to select the clickable overloads, which shows that a clickable
 * card matches its static look at rest.
 */
@Preview
@Composable
private fun ClickableCardsPreview() {
    RevCollTheme {
        Column(
                modifier = Modifier
                    .padding(RevCollTokens.spaceXl),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spaceXl)
            ) {
            RevCollCard(onClick = {}) {
                Column(
                        modifier = Modifier
                            .padding(RevCollTokens.spaceMd)
                    ) {
                    Text(text = "Clickable card", style = MaterialTheme.typography.titleMedium)
                    Text(
                            text = "Same quiet surface, but tappable",
                            style = MaterialTheme.typography.bodyMedium
                        )
                }
            }
            // Holds a single title line, so the card sizes down to that one line plus spaceMd
            // padding.
            RevCollOutlinedCard(onClick = {}) {
                Column(
                        modifier = Modifier
                            .padding(RevCollTokens.spaceMd)
                    ) {
                    Text(
                            text = "Clickable outlined card",
                            style = MaterialTheme.typography.titleMedium
                        )
                }
            }
        }
    }
}

/**
 * Lays the three cards in one row to compare them at equal size.
 */
@Preview
@Composable
private fun CardsGridPreview() {
    RevCollTheme {
        // Padding comes before height in the chain, so the padding sits outside and the row's
        // content area, and so each card, is a full 180.dp tall.
        Row(
                modifier = Modifier
                    .padding(RevCollTokens.spaceMd)
                    .height(180.dp),
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spaceMd)
            ) {
            // weight comes from RowScope, which is why the modifier is built inside the Row's
            // lambda. Three cards at weight 1f split equally whatever width remains after the two
            // spaceMd gaps.
            RevCollCard(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                ) {
                // Uses spaceSm instead of spaceMd padding because each card here gets only about a
                // third of the row's width.
                Column(
                        modifier = Modifier
                            .padding(RevCollTokens.spaceSm)
                    ) {
                    // Sets the text colors explicitly, onSurface for the title and
                    // onSurfaceVariant for the body, instead of inheriting the card's content
                    // color.
                    Text(
                            text = "Default",
                            style = MaterialTheme.typography.titleSmall,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    Text(
                            text = "Filled, no border, no elevation",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                }
            }
            RevCollOutlinedCard(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                ) {
                Column(
                        modifier = Modifier
                            .padding(RevCollTokens.spaceSm)
                    ) {
                    Text(
                            text = "Outlined",
                            style = MaterialTheme.typography.titleSmall,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    // The outlined card's body uses the same onSurfaceVariant color as the other
                    // two, so any difference between the cards comes from surface and stroke
                    // alone.
                    Text(
                            text = "Stroke — empty slot only",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                }
            }
            // Gets the same weight and fillMaxHeight as its neighbours, so its shadow is the only
            // size cue that sets it apart.
            RevCollElevatedCard(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                ) {
                Column(
                        modifier = Modifier
                            .padding(RevCollTokens.spaceSm)
                    ) {
                    Text(
                            text = "Elevated",
                            style = MaterialTheme.typography.titleSmall,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    Text(
                            text = "Floats above the page",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                }
            }
        }
    }
}
