/*
 * Wraps the Material 3 progress and loading indicators in app-named composables that fill in theme
 * colours and, for the classic circular and linear kinds, a round stroke cap. Each indicator kind
 * comes as a pair: the overload without `progress` draws the indeterminate animation, and the
 * overload with a `progress` lambda draws a fixed fraction. Two labelled variants stack one of
 * these indicators with a percentage text built from a plain Float. The wavy, loading and
 * contained variants carry the expressive-API opt-in marker, so every caller, the previews
 * included, has to carry or opt into it as well. The private previews at the end render each
 * variant under `RevCollTheme` in both light and dark modes.
 */
package com.dortedex.revcoll.ui.components.indicators

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.CircularWavyProgressIndicator
import androidx.compose.material3.ContainedLoadingIndicator
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LinearWavyProgressIndicator
import androidx.compose.material3.LoadingIndicator
import androidx.compose.material3.LoadingIndicatorDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Indeterminate circular spinner. The colour defaults read `MaterialTheme`, which works because
 * Compose evaluates default arguments of a composable inside the caller's composition, so they
 * follow whichever theme encloses the call.
 */
@Composable
fun RevCollCircularProgress(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    trackColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    strokeWidth: Dp = 4.dp,
) {
    // `StrokeCap.Round` is set here and in the other three classic wrappers but not in the wavy
    // ones, so the classic indicators get rounded arc and bar ends whatever the library default
    // is.
    CircularProgressIndicator(
        modifier = modifier,
        color = color,
        strokeWidth = strokeWidth,
        trackColor = trackColor,
        strokeCap = StrokeCap.Round,
    )
}

/**
 * Determinate circular indicator; `progress` returns a fraction where 0 is empty and 1 is full.
 */
@Composable
fun RevCollCircularProgress(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    trackColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    strokeWidth: Dp = 4.dp,
) {
    // The lambda is passed through unchanged, so the library reads the current fraction itself
    // rather than this wrapper capturing one value.
    CircularProgressIndicator(
        progress = progress,
        modifier = modifier,
        color = color,
        strokeWidth = strokeWidth,
        trackColor = trackColor,
        strokeCap = StrokeCap.Round,
    )
}

/**
 * Indeterminate horizontal bar. It has no stroke width parameter, unlike the circular pair, so the
 * library's track thickness applies.
 */
@Composable
fun RevCollLinearProgress(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    trackColor: Color = MaterialTheme.colorScheme.surfaceVariant,
) {
    LinearProgressIndicator(
        modifier = modifier,
        color = color,
        trackColor = trackColor,
        strokeCap = StrokeCap.Round,
    )
}

/**
 * Determinate bar; the lambda gives the filled fraction, such as 0.5 for half the width.
 */
@Composable
fun RevCollLinearProgress(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    trackColor: Color = MaterialTheme.colorScheme.surfaceVariant,
) {
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier,
        color = color,
        trackColor = trackColor,
        strokeCap = StrokeCap.Round,
    )
}

/**
 * The opt-in marker on this declaration makes the requirement spread to callers, so any screen
 * using it must also opt in or carry the marker.
 */
@ExperimentalMaterial3ExpressiveApi
@Composable
fun RevCollWavyCircularProgress(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    trackColor: Color = MaterialTheme.colorScheme.surfaceVariant,
) {
    // No stroke cap or width is passed, so the wave shape and line ends come from the library
    // defaults.
    CircularWavyProgressIndicator(
        modifier = modifier,
        color = color,
        trackColor = trackColor,
    )
}

/**
 * Determinate wavy ring; `progress` works as in the plain circular overload.
 */
@ExperimentalMaterial3ExpressiveApi
@Composable
fun RevCollWavyCircularProgress(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    trackColor: Color = MaterialTheme.colorScheme.surfaceVariant,
) {
    CircularWavyProgressIndicator(
        progress = progress,
        modifier = modifier,
        color = color,
        trackColor = trackColor,
    )
}

/**
 * Indeterminate wavy bar, using the same colour defaults as the straight bar.
 */
@ExperimentalMaterial3ExpressiveApi
@Composable
fun RevCollWavyLinearProgress(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    trackColor: Color = MaterialTheme.colorScheme.surfaceVariant,
) {
    LinearWavyProgressIndicator(
        modifier = modifier,
        color = color,
        trackColor = trackColor,
    )
}

/**
 * Determinate wavy bar; only colours can be changed, and everything else falls back to library
 * defaults.
 */
@ExperimentalMaterial3ExpressiveApi
@Composable
fun RevCollWavyLinearProgress(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    trackColor: Color = MaterialTheme.colorScheme.surfaceVariant,
) {
    LinearWavyProgressIndicator(
        progress = progress,
        modifier = modifier,
        color = color,
        trackColor = trackColor,
    )
}

/**
 * Morphing-shape loader. Its colour default comes from `LoadingIndicatorDefaults` instead of the
 * scheme's primary, and there is no track colour because this indicator has no track.
 */
@ExperimentalMaterial3ExpressiveApi
@Composable
fun RevCollLoadingIndicator(
    modifier: Modifier = Modifier,
    color: Color = LoadingIndicatorDefaults.indicatorColor,
) {
    LoadingIndicator(
        modifier = modifier,
        color = color,
    )
}

/**
 * With `progress`, the loader shows the shape for the given fraction instead of cycling through
 * shapes on its own.
 */
@ExperimentalMaterial3ExpressiveApi
@Composable
fun RevCollLoadingIndicator(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    color: Color = LoadingIndicatorDefaults.indicatorColor,
) {
    LoadingIndicator(
        progress = progress,
        modifier = modifier,
        color = color,
    )
}

/**
 * Same loader drawn on a filled container; the container and indicator colours are separate so
 * they can contrast.
 */
@ExperimentalMaterial3ExpressiveApi
@Composable
fun RevCollContainedLoadingIndicator(
    modifier: Modifier = Modifier,
    containerColor: Color = LoadingIndicatorDefaults.containedContainerColor,
    indicatorColor: Color = LoadingIndicatorDefaults.containedIndicatorColor,
) {
    ContainedLoadingIndicator(
        modifier = modifier,
        containerColor = containerColor,
        indicatorColor = indicatorColor,
    )
}

/**
 * Determinate form of the contained loader, driven by the same kind of fraction lambda.
 */
@ExperimentalMaterial3ExpressiveApi
@Composable
fun RevCollContainedLoadingIndicator(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    containerColor: Color = LoadingIndicatorDefaults.containedContainerColor,
    indicatorColor: Color = LoadingIndicatorDefaults.containedIndicatorColor,
) {
    ContainedLoadingIndicator(
        progress = progress,
        modifier = modifier,
        containerColor = containerColor,
        indicatorColor = indicatorColor,
    )
}

/**
 * Circular indicator with an optional percentage caption below it, taking a plain Float instead of
 * a lambda. The caller supplies a new value by recomposing this function with it.
 */
@Composable
fun RevCollCircularProgressWithLabel(
    progress: Float,
    modifier: Modifier = Modifier,
    size: Dp = ProgressSize.medium,
    showLabel: Boolean = true,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // `{ progress }` captures the value passed in this composition, adapting the plain Float
        // to the lambda overload. `size` is applied here, not to the outer `Column`, so it sizes
        // only the ring.
        RevCollCircularProgress(
            progress = { progress },
            modifier = Modifier.size(size),
        )
        // With `showLabel` false, both the spacer and the text are skipped, so the column shrinks
        // to just the ring.
        if (showLabel) {
            Spacer(modifier = Modifier.height(RevCollTokens.spacingXS))
            Text(
                text = "${(progress * 100).toInt()}%",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * Labelled linear progress: a header row with the caption and percentage, a small gap, then a
 * full-width bar.
 */
@Composable
fun RevCollLinearProgressWithLabel(
    progress: Float,
    label: String,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // `SpaceBetween` pins the label to the start and the percentage to the end of the
        // full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // Uses the same truncating percentage formula as the circular label, so the two agree
            // for the same fraction, for example 0.64 shows "64%" in both.
            Text(
                text = "${(progress * 100).toInt()}%",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        Spacer(modifier = Modifier.height(RevCollTokens.spacingXS))
        // `fillMaxWidth` stretches the bar across the column, which is only as wide as the
        // `modifier` passed in allows.
        RevCollLinearProgress(
            progress = { progress },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

// -----------------------------------------------------------------------------
// Previews
// -----------------------------------------------------------------------------

@PreviewLightDark
@Composable
private fun CircularProgressIndeterminatePreview() {
    // Every preview wraps its content in `RevCollTheme` so that the `MaterialTheme` defaults above
    // resolve to the app's colours and type, shown once light and once dark.
    RevCollTheme {
        Row(
            modifier = Modifier.padding(RevCollTokens.spacingM),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingM),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The three sizes show how the indeterminate spinner scales with the `ProgressSize`
            // values through `Modifier.size`.
            RevCollCircularProgress(modifier = Modifier.size(ProgressSize.small))
            RevCollCircularProgress(modifier = Modifier.size(ProgressSize.medium))
            RevCollCircularProgress(modifier = Modifier.size(ProgressSize.large))
        }
    }
}

@PreviewLightDark
@Composable
private fun CircularProgressDeterminatePreview() {
    RevCollTheme {
        Row(
            modifier = Modifier.padding(RevCollTokens.spacingM),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingM),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Quarter steps make the arc length easy to check by eye, ending with a full ring at
            // 1.
            RevCollCircularProgress(progress = { 0.25f }, modifier = Modifier.size(ProgressSize.medium))
            RevCollCircularProgress(progress = { 0.5f }, modifier = Modifier.size(ProgressSize.medium))
            RevCollCircularProgress(progress = { 0.75f }, modifier = Modifier.size(ProgressSize.medium))
            RevCollCircularProgress(progress = { 1f }, modifier = Modifier.size(ProgressSize.medium))
        }
    }
}

@PreviewLightDark
@Composable
private fun CircularProgressWithLabelPreview() {
    RevCollTheme {
        Row(
            modifier = Modifier.padding(RevCollTokens.spacingM),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingM),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The two calls differ in both fraction and size, showing that the caption stays
            // centred under rings of different size.
            RevCollCircularProgressWithLabel(progress = 0.35f, size = ProgressSize.medium)
            RevCollCircularProgressWithLabel(progress = 0.7f, size = ProgressSize.large)
        }
    }
}

@PreviewLightDark
@Composable
private fun LinearProgressIndeterminatePreview() {
    RevCollTheme {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingM),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingL),
        ) {
            // The bars differ only in `color`, so they show the indicator against primary,
            // secondary and error tones on the same track.
            RevCollLinearProgress(modifier = Modifier.fillMaxWidth())
            RevCollLinearProgress(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.secondary,
            )
            RevCollLinearProgress(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.error,
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun LinearProgressDeterminatePreview() {
    RevCollTheme {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingM),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingL),
        ) {
            RevCollLinearProgress(progress = { 0.25f }, modifier = Modifier.fillMaxWidth())
            RevCollLinearProgress(progress = { 0.5f }, modifier = Modifier.fillMaxWidth())
            RevCollLinearProgress(progress = { 0.75f }, modifier = Modifier.fillMaxWidth())
            RevCollLinearProgress(progress = { 1f }, modifier = Modifier.fillMaxWidth())
        }
    }
}

@PreviewLightDark
@Composable
private fun LinearProgressWithLabelPreview() {
    RevCollTheme {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingM),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingL),
        ) {
            // The fractions include 0.87 and 1, so the preview also shows the text at a two-digit
            // value and at "100%".
            RevCollLinearProgressWithLabel(progress = 0.2f, label = "Card spend (roundtrip)")
            RevCollLinearProgressWithLabel(progress = 0.5f, label = "Points reconciliation")
            RevCollLinearProgressWithLabel(progress = 0.87f, label = "Benefits processing")
            RevCollLinearProgressWithLabel(progress = 1f, label = "Completed")
        }
    }
}

/**
 * The previews of the expressive wrappers need the same opt-in marker, because they call functions
 * that carry it.
 */
@PreviewLightDark
@ExperimentalMaterial3ExpressiveApi
@Composable
private fun WavyCircularProgressIndeterminatePreview() {
    RevCollTheme {
        Row(
            modifier = Modifier.padding(RevCollTokens.spacingM),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingM),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RevCollWavyCircularProgress(modifier = Modifier.size(ProgressSize.small))
            RevCollWavyCircularProgress(modifier = Modifier.size(ProgressSize.medium))
            RevCollWavyCircularProgress(modifier = Modifier.size(ProgressSize.large))
        }
    }
}

@PreviewLightDark
@ExperimentalMaterial3ExpressiveApi
@Composable
private fun WavyCircularProgressDeterminatePreview() {
    RevCollTheme {
        Row(
            modifier = Modifier.padding(RevCollTokens.spacingM),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingM),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RevCollWavyCircularProgress(progress = { 0.3f }, modifier = Modifier.size(ProgressSize.medium))
            RevCollWavyCircularProgress(progress = { 0.6f }, modifier = Modifier.size(ProgressSize.medium))
            RevCollWavyCircularProgress(progress = { 0.9f }, modifier = Modifier.size(ProgressSize.medium))
        }
    }
}

@PreviewLightDark
@ExperimentalMaterial3ExpressiveApi
@Composable
private fun WavyLinearProgressIndeterminatePreview() {
    RevCollTheme {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingM),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingL),
        ) {
            RevCollWavyLinearProgress(modifier = Modifier.fillMaxWidth())
            RevCollWavyLinearProgress(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.tertiary,
            )
        }
    }
}

@PreviewLightDark
@ExperimentalMaterial3ExpressiveApi
@Composable
private fun WavyLinearProgressDeterminatePreview() {
    RevCollTheme {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingM),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingL),
        ) {
            RevCollWavyLinearProgress(progress = { 0.35f }, modifier = Modifier.fillMaxWidth())
            RevCollWavyLinearProgress(progress = { 0.75f }, modifier = Modifier.fillMaxWidth())
        }
    }
}

@PreviewLightDark
@ExperimentalMaterial3ExpressiveApi
@Composable
private fun LoadingIndicatorIndeterminatePreview() {
    RevCollTheme {
        Row(
            modifier = Modifier.padding(RevCollTokens.spacingM),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingL),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The first two calls animate on their own; the last two are frozen at fixed fractions
            // for comparison.
            RevCollLoadingIndicator()
            RevCollLoadingIndicator(color = MaterialTheme.colorScheme.secondary)
            RevCollLoadingIndicator(progress = { 0.2f })
            RevCollLoadingIndicator(progress = { 0.7f })
        }
    }
}

@PreviewLightDark
@ExperimentalMaterial3ExpressiveApi
@Composable
private fun ContainedLoadingIndicatorPreview() {
    RevCollTheme {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingM),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingL),
        ) {
            // Shows the contained loader with and without a fixed fraction, both with the default
            // container colours.
            RevCollContainedLoadingIndicator()
            RevCollContainedLoadingIndicator(progress = { 0.85f })
        }
    }
}

/**
 * All three rows share 0.64 so the circular and linear labels can be checked for matching "64%"
 * text; this preview uses no expressive API and so needs no opt-in.
 */
@PreviewLightDark
@Composable
private fun ProgressIndicatorsComparisonPreview() {
    RevCollTheme {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingM),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingL),
        ) {
            RevCollCircularProgressWithLabel(
                progress = 0.64f,
                size = ProgressSize.medium,
            )
            RevCollLinearProgressWithLabel(
                progress = 0.64f,
                label = "Sync completion",
            )
            RevCollLinearProgressWithLabel(
                progress = 0.64f,
                label = "Reward processing",
            )
        }
    }
}
