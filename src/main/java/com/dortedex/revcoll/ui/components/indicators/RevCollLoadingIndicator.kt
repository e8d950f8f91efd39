package com.dortedex.revcoll.ui.components.indicators

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.ContainedLoadingIndicator
import androidx.compose.material3.LoadingIndicator
import androidx.compose.material3.LoadingIndicatorDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * RevColl Loading Indicator
 * 
 * Modern Material 3 Expressive loading indicators with:
 * - Indeterminate mode (default) with rotating morphing shapes
 * - Determinate mode with progress value
 * - Contained mode with background container
 */

/**
 * Standard indeterminate loading indicator
 * Shows rotating morphing shapes while loading
 * 
 * @param modifier Modifier for the indicator
 * @param size Size of the indicator (default: Medium)
 * @param color Color of the indicator (default: primary)
 * @param polygons Custom polygon set (default: Material 3 indeterminate set)
 */
@Composable
fun RevCollLoadingIndicator(
    modifier: Modifier = Modifier,
    size: Dp = LoadingIndicatorSize.Medium,
    color: Color = MaterialTheme.colorScheme.primary,
    polygons: List<androidx.graphics.shapes.RoundedPolygon> = 
        LoadingIndicatorDefaults.IndeterminateIndicatorPolygons
) {
    // The size modifier is appended after the caller's modifier. A size the caller already set
    // comes first in the chain and wins over the size parameter.
    LoadingIndicator(
        modifier = modifier.size(size),
        color = color,
        polygons = polygons
    )
}

/**
 * Determinate loading indicator showing specific progress
 * Progress animates smoothly when value changes, or shows the exact value when animate is false
 * 
 * @param progress Progress value from 0.0 to 1.0
 * @param modifier Modifier for the indicator
 * @param size Size of the indicator (default: Medium)
 * @param color Color of the indicator (default: primary)
 * @param animate If true, animate progress changes (default: true)
 * @param polygons Custom polygon set for progress morphing
 */
@Composable
fun RevCollLoadingIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    size: Dp = LoadingIndicatorSize.Medium,
    color: Color = MaterialTheme.colorScheme.primary,
    animate: Boolean = true,
    polygons: List<androidx.graphics.shapes.RoundedPolygon> = 
        LoadingIndicatorDefaults.DeterminateIndicatorPolygons
) {
    // The target is clamped before it reaches the spring, so values such as 1.3 or -0.2 animate to
    // 1.0 or 0.0 and the arc never draws past its ends. On first composition the state starts at
    // that target, so only later changes animate. No-bounce damping keeps the value from
    // overshooting the target, and very low stiffness makes it settle slowly. The state is created
    // even when animate is false and keeps tracking progress, so turning animate on later does not
    // jump from an old value.
    val animatedProgress by animateFloatAsState(
        targetValue = progress.coerceIn(0f, 1f),
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessVeryLow
        ),
        label = "loading_progress"
    )
    
    // The progress lambda is read at draw time. The non-animated branch clamps again because the
    // raw argument is not limited to 0..1.
    LoadingIndicator(
        progress = { if (animate) animatedProgress else progress.coerceIn(0f, 1f) },
        modifier = modifier.size(size),
        color = color,
        polygons = polygons
    )
}

/**
 * Contained loading indicator with background
 * Displays indicator in a container for better visibility on varied backgrounds
 * 
 * @param modifier Modifier for the indicator
 * @param size Size of the indicator (default: Medium)
 * @param containerColor Background container color (default: primaryContainer)
 * @param contentColor Indicator color (default: onPrimaryContainer)
 * @param shape Container shape (default: from LoadingIndicatorDefaults)
 * @param polygons Custom polygon set
 */
@Composable
fun RevCollContainedLoadingIndicator(
    modifier: Modifier = Modifier,
    size: Dp = LoadingIndicatorSize.Medium,
    containerColor: Color = MaterialTheme.colorScheme.primaryContainer,
    contentColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    shape: androidx.compose.ui.graphics.Shape = LoadingIndicatorDefaults.containerShape,
    polygons: List<androidx.graphics.shapes.RoundedPolygon> = 
        LoadingIndicatorDefaults.IndeterminateIndicatorPolygons
) {
    // contentColor is passed as indicatorColor. The size applies to the whole container, not only
    // to the shape inside it.
    ContainedLoadingIndicator(
        modifier = modifier.size(size),
        containerColor = containerColor,
        indicatorColor = contentColor,
        containerShape = shape,
        polygons = polygons
    )
}

/**
 * Determinate contained loading indicator
 * Shows progress within a container
 * 
 * @param progress Progress value from 0.0 to 1.0
 * @param modifier Modifier for the indicator
 * @param size Size of the indicator (default: Medium)
 * @param containerColor Background container color
 * @param contentColor Indicator color
 * @param shape Container shape
 * @param animate If true, animate progress changes
 * @param polygons Custom polygon set for progress morphing
 */
@Composable
fun RevCollContainedLoadingIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    size: Dp = LoadingIndicatorSize.Medium,
    containerColor: Color = MaterialTheme.colorScheme.primaryContainer,
    contentColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    shape: androidx.compose.ui.graphics.Shape = LoadingIndicatorDefaults.containerShape,
    animate: Boolean = true,
    polygons: List<androidx.graphics.shapes.RoundedPolygon> = 
        LoadingIndicatorDefaults.DeterminateIndicatorPolygons
) {
    // This mirrors the standalone determinate overload: the target is clamped, there is no
    // overshoot, and the spring is slow. It has its own label so animation tooling can tell the
    // two apart.
    val animatedProgress by animateFloatAsState(
        targetValue = progress.coerceIn(0f, 1f),
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessVeryLow
        ),
        label = "contained_loading_progress"
    )
    
    // This matches the standalone overload: the animated value is used when animate is true, and
    // otherwise the clamped raw progress is shown.
    ContainedLoadingIndicator(
        progress = { if (animate) animatedProgress else progress.coerceIn(0f, 1f) },
        modifier = modifier.size(size),
        containerColor = containerColor,
        indicatorColor = contentColor,
        containerShape = shape,
        polygons = polygons
    )
}

/**
 * Loading indicator with label
 * Displays indicator with accompanying text
 * 
 * @param modifier Modifier for the column
 * @param label Text label (optional)
 * @param size Size of the indicator
 * @param contained Whether to show contained variant
 */
@Composable
fun RevCollLoadingIndicatorWithLabel(
    modifier: Modifier = Modifier,
    label: String? = null,
    size: Dp = LoadingIndicatorSize.Medium,
    contained: Boolean = false
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both branches are indeterminate, so this variant never shows progress.
        if (contained) {
            RevCollContainedLoadingIndicator(size = size)
        } else {
            RevCollLoadingIndicator(size = size)
        }
        
        // The spacer is added only with a label, so an unlabeled indicator has no trailing gap
        // below it.
        if (label != null) {
            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
            Text(
                text = label,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Loading indicator with percentage display
 * Shows determinate progress with percentage text
 * 
 * @param progress Progress value from 0.0 to 1.0
 * @param modifier Modifier for the column
 * @param size Size of the indicator
 * @param contained Whether to show contained variant
 * @param showPercentage Whether to show percentage text
 */
@Composable
fun RevCollLoadingIndicatorWithProgress(
    progress: Float,
    modifier: Modifier = Modifier,
    size: Dp = LoadingIndicatorSize.Medium,
    contained: Boolean = false,
    showPercentage: Boolean = true
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only progress and size are passed, so animate keeps its default of true and colors and
        // shape take the theme defaults.
        if (contained) {
            RevCollContainedLoadingIndicator(
                progress = progress,
                size = size
            )
        } else {
            RevCollLoadingIndicator(
                progress = progress,
                size = size
            )
        }
        
        // When the percentage is hidden, the spacer is dropped too and the column holds only the
        // indicator.
        if (showPercentage) {
            // This uses a smaller gap than the labelled variant's SpacingSmall.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingXS))
            // The text uses the clamped target, not the animated value, so it can lead the ring
            // while the spring catches up. toInt truncates, so 0.999 shows 99%, 0.88 shows 88%,
            // any negative value shows 0%, and NaN also shows 0%.
            Text(
                text = "${(progress.coerceIn(0f, 1f) * 100).toInt()}%",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Full-screen loading overlay
 * Centered loading indicator for full-screen loading states
 * 
 * @param modifier Modifier for the box
 * @param message Loading message (optional)
 * @param size Size of the indicator (default: Large)
 */
@Composable
fun RevCollFullScreenLoading(
    modifier: Modifier = Modifier,
    message: String? = null,
    size: Dp = LoadingIndicatorSize.Large
) {
    // fillMaxSize fills whatever bounds the parent allows. Inside a card it covers the card, not
    // the screen.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The indicator and message sit in one column, so the Box centers them as a single group
        // rather than overlapping them.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The overlay is always indeterminate and keeps the primary color.
            RevCollLoadingIndicator(size = size)
            
            if (message != null) {
                // The spacer and text appear only when a message is given. Without one, the
                // indicator alone is centered.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))
                Text(
                    text = message,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

// ========== Previews ==========

@Preview(name = "Loading Sizes - Light")
@Composable
private fun LoadingIndicatorSizesPreview() {
    // Each preview is wrapped in the app theme so the MaterialTheme color and typography defaults
    // resolve as they do at runtime.
    RevCollTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            Row(
                modifier = Modifier.padding(RevCollTokens.spacingMedium),
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingLarge),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The three columns differ only in the size constant, so they compare the
                    // sizes side by side.
                    RevCollLoadingIndicator(size = LoadingIndicatorSize.Small)
                    Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                    Text("Small", style = MaterialTheme.typography.labelSmall)
                }
                
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    RevCollLoadingIndicator(size = LoadingIndicatorSize.Medium)
                    Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                    Text("Medium", style = MaterialTheme.typography.labelSmall)
                }
                
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    RevCollLoadingIndicator(size = LoadingIndicatorSize.Large)
                    Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                    Text("Large", style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}

@Preview(name = "Loading Indeterminate - Light")
@Composable
private fun LoadingIndicatorDeterminatePreview() {
    RevCollTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            Column(
                modifier = Modifier.padding(RevCollTokens.spacingMedium),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingLarge),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // No progress is passed in this preview, so every call here resolves to the
                // indeterminate overload.
                RevCollLoadingIndicator()
                // This call shows that a size and a color can be overridden together.
                RevCollLoadingIndicator(
                    size = LoadingIndicatorSize.Large,
                    color = MaterialTheme.colorScheme.secondary
                )
                RevCollLoadingIndicator(
                    size = LoadingIndicatorSize.Small,
                    color = MaterialTheme.colorScheme.tertiary
                )
            }
        }
    }
}

@Preview(name = "Contained Loading Indicators - Light")
@Composable
private fun ContainedLoadingIndicatorPreview() {
    RevCollTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            Row(
                modifier = Modifier.padding(RevCollTokens.spacingMedium),
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingLarge),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The container scales with the size parameter along with the indicator.
                    RevCollContainedLoadingIndicator(size = LoadingIndicatorSize.Small)
                    Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                    Text("Small", style = MaterialTheme.typography.labelSmall)
                }
                
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    RevCollContainedLoadingIndicator(size = LoadingIndicatorSize.Medium)
                    Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                    Text("Medium", style = MaterialTheme.typography.labelSmall)
                }
                
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    RevCollContainedLoadingIndicator(size = LoadingIndicatorSize.Large)
                    Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                    Text("Large", style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}

@Preview(name = "Contained Loading Determinate - Light")
@Composable
private fun ContainedLoadingIndicatorDeterminatePreview() {
    RevCollTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            Column(
                modifier = Modifier.padding(RevCollTokens.spacingMedium),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingLarge),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With animate at its default, each fixed value is the initial target, so the
                // preview draws it without animating.
                RevCollContainedLoadingIndicator(progress = 0.25f)
                RevCollContainedLoadingIndicator(progress = 0.60f)
                RevCollContainedLoadingIndicator(progress = 0.90f)
            }
        }
    }
}

@Preview(name = "Loading with Label - Light")
@Composable
private fun LoadingIndicatorWithLabelPreview() {
    RevCollTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            Column(
                modifier = Modifier.padding(RevCollTokens.spacingMedium),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXL)
            ) {
                // This shows the default, non-contained indicator at medium size with a label.
                RevCollLoadingIndicatorWithLabel(label = "Loading videos...")
                // This shows the contained variant with the same label layout.
                RevCollLoadingIndicatorWithLabel(
                    label = "Processing upload...",
                    contained = true
                )
                RevCollLoadingIndicatorWithLabel(
                    label = "Almost there...",
                    size = LoadingIndicatorSize.Large
                )
            }
        }
    }
}

@Preview(name = "Loading with Progress - Light")
@Composable
private fun LoadingIndicatorWithProgressPreview() {
    RevCollTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            Column(
                modifier = Modifier.padding(RevCollTokens.spacingMedium),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXL)
            ) {
                // Each fixed progress value renders as its truncated percentage, for example 0.35
                // shows 35%.
                RevCollLoadingIndicatorWithProgress(progress = 0.35f)
                // This pairs the contained variant with the percentage text.
                RevCollLoadingIndicatorWithProgress(
                    progress = 0.65f,
                    contained = true
                )
                RevCollLoadingIndicatorWithProgress(
                    progress = 0.88f,
                    size = LoadingIndicatorSize.Large
                )
            }
        }
    }
}

@Preview(name = "Loading Indicator Custom Colors - Light")
@Composable
private fun LoadingIndicatorCustomColorsPreview() {
    RevCollTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            Column(
                modifier = Modifier.padding(RevCollTokens.spacingMedium),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingLarge)
            ) {
                // Only the label differs between these calls, and each indicator uses the default
                // color.
                RevCollLoadingIndicatorWithLabel(
                    label = "Primary",
                    size = LoadingIndicatorSize.Medium
                )
                
                RevCollLoadingIndicatorWithLabel(
                    label = "Secondary",
                    size = LoadingIndicatorSize.Medium
                )
                
                RevCollLoadingIndicatorWithLabel(
                    label = "Tertiary",
                    size = LoadingIndicatorSize.Medium
                )
            }
        }
    }
}

@Preview(name = "Loading in Card - Light")
@Composable
private fun LoadingInCardPreview() {
    RevCollTheme {
        // A Card gives the full-screen loader bounded space, so the loader fills the card rather
        // than the screen.
        Card(
            modifier = Modifier
                .padding(RevCollTokens.spacingMedium)
                .fillMaxWidth(),
            shape = RoundedCornerShape(RevCollTokens.CornerRadiusMedium)
        ) {
            // This uses the medium size instead of the overlay's large default so the indicator
            // fits the card.
            RevCollFullScreenLoading(
                message = "Loading your content...",
                size = LoadingIndicatorSize.Medium
            )
        }
    }
}

@Preview(name = "Full-screen Loading - Light")
@Composable
private fun FullScreenLoadingNoMessagePreview() {
    RevCollTheme {
        // With no message, only the large indicator is drawn, centered.
        RevCollFullScreenLoading()
    }
}

@Preview(name = "Full-screen Loading with Message - Light")
@Composable
private fun FullScreenLoadingWithMessagePreview() {
    RevCollTheme {
        // A long message here checks that the text stays centered under the indicator.
        RevCollFullScreenLoading(
            message = "Please wait while we process your video...",
            size = LoadingIndicatorSize.Large
        )
    }
}
