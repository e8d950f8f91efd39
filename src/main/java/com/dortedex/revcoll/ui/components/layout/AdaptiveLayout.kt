/*
 * Picks a screen layout from the window's width and height in dp. rememberWindowSizeClass sorts
 * the current configuration into a width class and a height class. AdaptiveContent,
 * ListDetailLayout, SupportingPaneLayout and rememberAdaptiveSpacing read that result and branch
 * on the width class to choose single-pane, split or stacked arrangements, pane widths and
 * spacing. rememberAdaptiveColumns divides the raw screen width instead, and
 * ConstrainedWidthContent measures its parent's constraints rather than the screen. The private
 * previews wrap the layouts in the app theme with labelled placeholder surfaces.
 */
package com.dortedex.revcoll.ui.components.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Sorts the screen size into classes whose upper bounds are exclusive: a 599dp width is COMPACT
 * and a 600dp width is MEDIUM, a 1200dp width falls in LARGE, and a 480dp height is MEDIUM. Keying
 * remember on both dimensions rebuilds the result only when the configuration size changes, such
 * as on a rotation or a window resize.
 */
@Composable
fun rememberWindowSizeClass(): WindowSizeClass {
    val configuration = LocalConfiguration.current
    // screenWidthDp is an Int count of dp, so converting it with .dp lets it compare directly with
    // the Dp thresholds below.
    val widthDp = configuration.screenWidthDp.dp
    val heightDp = configuration.screenHeightDp.dp

    return remember(widthDp, heightDp) {
        WindowSizeClass(
            when {
                widthDp < 600.dp -> WindowWidthSizeClass.COMPACT
                widthDp < 840.dp -> WindowWidthSizeClass.MEDIUM
                widthDp < 1200.dp -> WindowWidthSizeClass.EXPANDED
                widthDp < 1600.dp -> WindowWidthSizeClass.LARGE
                else -> WindowWidthSizeClass.EXTRA_LARGE
            },
            when {
                heightDp < 480.dp -> WindowHeightSizeClass.COMPACT
                heightDp < 900.dp -> WindowHeightSizeClass.MEDIUM
                else -> WindowHeightSizeClass.EXPANDED
            }
        )
    }
}

/**
 * Compares enum declaration positions, so the check passes when the current width class is
 * declared at or after the given one; reordering WindowWidthSizeClass changes its answer.
 */
fun WindowSizeClass.isWidthAtLeast(sizeClass: WindowWidthSizeClass): Boolean {
    return this.widthSizeClass.ordinal >= sizeClass.ordinal
}

/**
 * Chooses one of three slots by width class. The defaults chain, so a caller passing only
 * compactContent gets it at every width, and one passing compact and medium content reuses the
 * medium slot for EXPANDED, LARGE and EXTRA_LARGE.
 */
@Composable
fun AdaptiveContent(
    compactContent: @Composable () -> Unit,
    mediumContent: @Composable () -> Unit = compactContent,
    expandedContent: @Composable () -> Unit = mediumContent
) {
    val wsc = rememberWindowSizeClass()
    when (wsc.widthSizeClass) {
        WindowWidthSizeClass.COMPACT -> compactContent()
        WindowWidthSizeClass.MEDIUM -> mediumContent()
        WindowWidthSizeClass.EXPANDED,
        WindowWidthSizeClass.LARGE,
        WindowWidthSizeClass.EXTRA_LARGE -> expandedContent()
    }
}

/**
 * Shows a list pane and a detail pane either one at a time or side by side. On COMPACT widths only
 * one pane is drawn, chosen by showDetail, and the detail pane is told it is real content. On
 * wider classes both panes are drawn and detailPane receives isPlaceholder = !showDetail, so with
 * nothing selected it can render an empty-state message instead of content.
 */
@Composable
fun ListDetailLayout(
    showDetail: Boolean,
    listPane: @Composable () -> Unit,
    detailPane: @Composable (isPlaceholder: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    listWidth: Dp = 360.dp
) {
    val wsc = rememberWindowSizeClass()

    // listWidth only takes effect in the MEDIUM branch, because the COMPACT branch below never
    // applies a width; wider classes step the list from 400 to 480dp regardless of the argument.
    val adaptiveListWidth = when (wsc.widthSizeClass) {
        WindowWidthSizeClass.COMPACT,
        WindowWidthSizeClass.MEDIUM -> listWidth
        WindowWidthSizeClass.EXPANDED -> 400.dp
        WindowWidthSizeClass.LARGE -> 440.dp
        WindowWidthSizeClass.EXTRA_LARGE -> 480.dp
    }

    when (wsc.widthSizeClass) {
        // The caller's modifier is applied as given here, without fillMaxSize, so the single pane
        // is sized by that modifier and by its own content.
        WindowWidthSizeClass.COMPACT -> Box(modifier = modifier) {
            if (showDetail) {
                detailPane(false)
            } else {
                listPane()
            }
        }
        else -> {
            Row(
                modifier = modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .width(adaptiveListWidth)
                        .fillMaxHeight()
                ) {
                    listPane()
                }
                VerticalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                // weight(1f) hands the detail pane all the width left after the fixed list width
                // and the divider; a 1000dp EXPANDED window leaves it about 600dp minus the
                // divider.
                Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                    detailPane(!showDetail)
                }
            }
        }
    }
}

/**
 * Places a primary pane beside or above a supporting pane. COMPACT stacks them vertically, MEDIUM
 * splits the width evenly with a divider between them, and wider classes give the primary pane
 * most of the width.
 */
@Composable
fun SupportingPaneLayout(
    primaryPane: @Composable () -> Unit,
    supportingPane: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    val wsc = rememberWindowSizeClass()

    when (wsc.widthSizeClass) {
        WindowWidthSizeClass.COMPACT -> {
            Column(
                modifier = modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Weights 0.65 and 0.35 split the column's height, so with 800dp available the
                // primary pane gets 520dp and the supporting pane gets 280dp. The weights rely on
                // fillMaxSize on the column to give them a bounded height to share.
                Box(modifier = Modifier.weight(0.65f).fillMaxWidth()) {
                    primaryPane()
                }
                Box(modifier = Modifier.weight(0.35f).fillMaxWidth()) {
                    supportingPane()
                }
            }
        }
        WindowWidthSizeClass.MEDIUM -> {
            Row(
                modifier = modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(modifier = Modifier.weight(0.5f).fillMaxHeight()) {
                    primaryPane()
                }
                VerticalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                Box(modifier = Modifier.weight(0.5f).fillMaxHeight()) {
                    supportingPane()
                }
            }
        }
        else -> {
            // The else branch covers EXPANDED, LARGE and EXTRA_LARGE, so the 0.70 fallback is the
            // share used for EXPANDED.
            val paneFraction = when (wsc.widthSizeClass) {
                WindowWidthSizeClass.LARGE -> 0.72f
                WindowWidthSizeClass.EXTRA_LARGE -> 0.75f
                else -> 0.70f
            }
            Row(
                modifier = modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(modifier = Modifier.weight(paneFraction).fillMaxHeight()) {
                    primaryPane()
                }
                VerticalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                // Weights are relative, so 0.72 and 0.28 split the width left after the divider;
                // on a 1400dp LARGE window that is about 1008dp and 392dp, ignoring the divider's
                // thickness.
                Box(modifier = Modifier.weight(1f - paneFraction).fillMaxHeight()) {
                    supportingPane()
                }
            }
        }
    }
}

/**
 * Counts how many columns of at least minWidth fit across the screen: 1000dp / 300dp is 3.33,
 * which is truncated to 3. A screen narrower than minWidth gives 0, and maxOf raises that to 1, so
 * callers always get a positive count.
 */
@Composable
fun rememberAdaptiveColumns(minWidth: Dp = 300.dp): Int {
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp.dp

    return remember(screenWidthDp, minWidth) {
        val columns = (screenWidthDp / minWidth).toInt()
        maxOf(1, columns)
    }
}

/**
 * Maps each width class to a fixed AdaptiveSpacing. LARGE and EXTRA_LARGE use the literal values
 * 32dp and 40dp for the first argument instead of a token.
 */
@Composable
fun rememberAdaptiveSpacing(): AdaptiveSpacing {
    val wsc = rememberWindowSizeClass()

    // Keyed on the whole WindowSizeClass, which rememberWindowSizeClass rebuilds on any size
    // change, so a change in the height class alone can also re-run this block even though only
    // the width class is read.
    return remember(wsc) {
        when (wsc.widthSizeClass) {
            WindowWidthSizeClass.COMPACT -> AdaptiveSpacing(
                RevCollTokens.spacingMedium,
                RevCollTokens.spacingSmall,
                RevCollTokens.spacingSmall
            )
            WindowWidthSizeClass.MEDIUM -> AdaptiveSpacing(
                RevCollTokens.spacingLarge,
                RevCollTokens.spacingMedium,
                RevCollTokens.spacingMedium
            )
            WindowWidthSizeClass.EXPANDED -> AdaptiveSpacing(
                RevCollTokens.spacingXL,
                RevCollTokens.spacingLarge,
                RevCollTokens.spacingMedium
            )
            WindowWidthSizeClass.LARGE -> AdaptiveSpacing(
                32.dp,
                RevCollTokens.spacingLarge,
                RevCollTokens.spacingMedium
            )
            WindowWidthSizeClass.EXTRA_LARGE -> AdaptiveSpacing(
                40.dp,
                RevCollTokens.spacingXL,
                RevCollTokens.spacingLarge
            )
        }
    }
}

/**
 * Limits the content to at most maxWidth and aligns it at the top of a full-width box. With the
 * default 840dp, a 1200dp parent gets an 840dp centred column, while a 600dp parent passes its
 * whole width through.
 */
@Composable
fun ConstrainedWidthContent(
    maxWidth: Dp = 840.dp,
    modifier: Modifier = Modifier,
    horizontal: Alignment.Horizontal = Alignment.CenterHorizontally,
    content: @Composable () -> Unit
) {
    // The horizontal alignment is matched by equality against Start and End only; any other value,
    // including a custom alignment, falls back to top centre.
    val alignment = when (horizontal) {
        Alignment.Start -> Alignment.TopStart
        Alignment.End -> Alignment.TopEnd
        else -> Alignment.TopCenter
    }

    // Inside this scope the bare maxWidth is the parameter, while this.maxWidth is the incoming
    // constraint; the qualifier in the check below is what keeps the two apart.
    BoxWithConstraints(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = alignment,
        propagateMinConstraints = false
    ) {
        // Cap the content at maxWidth only when the available space is wider
        val contentModifier = if (maxWidth < this.maxWidth) {
            Modifier.width(maxWidth)
        } else {
            Modifier.fillMaxWidth()
        }

        Box(modifier = contentModifier) {
            content()
        }
    }
}

/**
 * The preview annotations set no size, so the branch ListDetailLayout draws follows the preview's
 * configuration width rather than the preview name.
 */
@Preview(name = "ListDetail - Compact (List)")
@Composable
private fun ListDetailCompactListPreview() {
    RevCollTheme {
        ListDetailLayout(
            showDetail = false,
            listPane = {
                SurfacePlaceholder(
                    height = 600,
                    label = "List Pane (Compact)",
                    backgroundColor = MaterialTheme.colorScheme.surfaceContainerHigh
                )
            },
            detailPane = { isPlaceholder ->
                SurfacePlaceholder(
                    height = 600,
                    label = "Detail Pane",
                    backgroundColor = MaterialTheme.colorScheme.surface
                )
            }
        )
    }
}

@Preview(name = "ListDetail - Compact (Detail)")
@Composable
private fun ListDetailCompactDetailPreview() {
    RevCollTheme {
        ListDetailLayout(
            showDetail = true,
            listPane = {
                SurfacePlaceholder(
                    height = 600,
                    label = "List Pane",
                    backgroundColor = MaterialTheme.colorScheme.surfaceContainerHigh
                )
            },
            detailPane = { isPlaceholder ->
                SurfacePlaceholder(
                    height = 600,
                    label = "Detail Pane (Compact)",
                    backgroundColor = MaterialTheme.colorScheme.surface
                )
            }
        )
    }
}

/**
 * The detail lambda shows the empty-state text when isPlaceholder is true, which happens on
 * non-compact widths because showDetail is false here.
 */
@Preview(name = "ListDetail - Expanded")
@Composable
private fun ListDetailExpandedPreview() {
    RevCollTheme {
        ListDetailLayout(
            showDetail = false,
            listPane = {
                SurfacePlaceholder(
                    height = 800,
                    label = "List Pane (Expanded)",
                    backgroundColor = MaterialTheme.colorScheme.surfaceContainerHigh
                )
            },
            detailPane = { isPlaceholder ->
                if (isPlaceholder) {
                    Box(
                        modifier = Modifier.fillMaxSize().padding(RevCollTokens.spacingXL),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "Select an item to view details",
                            style = MaterialTheme.typography.bodyLarge,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                } else {
                    SurfacePlaceholder(
                        height = 800,
                        label = "Detail Pane (Expanded)",
                        backgroundColor = MaterialTheme.colorScheme.surface
                    )
                }
            }
        )
    }
}

/**
 * The 65% label matches the weight the COMPACT branch gives the primary pane; the branch actually
 * drawn still follows the preview's width.
 */
@Preview(name = "SupportingPane - Compact")
@Composable
private fun SupportingPaneCompactPreview() {
    RevCollTheme {
        SupportingPaneLayout(
            primaryPane = {
                SurfacePlaceholder(
                    height = 500,
                    label = "Primary Pane (65%)",
                    backgroundColor = MaterialTheme.colorScheme.surfaceContainerHighest
                )
            },
            supportingPane = {
                SurfacePlaceholder(
                    height = 200,
                    label = "Supporting Pane (35%)",
                    backgroundColor = MaterialTheme.colorScheme.surfaceContainerLow
                )
            }
        )
    }
}

/**
 * The 72% label matches the share SupportingPaneLayout gives the primary pane in the LARGE branch.
 */
@Preview(name = "SupportingPane - Expanded")
@Composable
private fun SupportingPaneExpandedPreview() {
    RevCollTheme {
        SupportingPaneLayout(
            primaryPane = {
                SurfacePlaceholder(
                    height = 800,
                    label = "Primary Pane (72%)",
                    backgroundColor = MaterialTheme.colorScheme.surfaceContainerHighest
                )
            },
            supportingPane = {
                SurfacePlaceholder(
                    height = 800,
                    label = "Supporting Pane",
                    backgroundColor = MaterialTheme.colorScheme.surfaceContainerLow
                )
            }
        )
    }
}
