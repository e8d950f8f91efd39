/*
 * Provides Compose loading indicators built from the app's progress composables and theme tokens.
 * RevCollLoadingOverlay fades a translucent scrim in and out, with a centered surface that holds a
 * wavy spinner and an optional caption. RevCollInlineLoading draws a thin, fixed-size circular
 * progress, and RevCollContentLoading draws its content with a spinner centered on top.
 * RevCollPullToRefreshIndicator reads a caller-owned PullToRefreshState, and its distanceFraction
 * and the isRefreshing flag decide both visibility and which glyph is drawn. The previews render
 * each variant, and the pulling cases use fixed fake states.
 */
package com.dortedex.revcoll.ui.components.indicators

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/** Adds a scrim and centered surface around an active loading state. */
@Composable
fun RevCollLoadingOverlay(visible: Boolean, modifier: Modifier = Modifier, message: String? = null) {
    // Fade-in takes 200 ms and fade-out 150 ms. Once visible turns false, the whole scrim tree
    // leaves composition after the exit fade.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(200)),
        exit = fadeOut(tween(150)),
    ) {
        // The caller's modifier sizes the full-screen scrim, not the surface. The scrim uses the
        // theme scrim color at 32% alpha, so the content below stays faintly visible.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.32f)),
            contentAlignment = Alignment.Center,
        ) {
            Surface(
                shape = RoundedCornerShape(RevCollTokens.cornerLarge),
                color = MaterialTheme.colorScheme.surface,
                tonalElevation = RevCollTokens.ElevationLevel3,
            ) {
                Column(
                    modifier = Modifier.padding(RevCollTokens.spacingMedium),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    RevCollWavyCircularProgress()
                    // With a null message only the spinner is laid out, and no spacer is added, so
                    // no empty gap appears under it.
                    if (message != null) {
                        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                        Text(text = message, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
                    }
                }
            }
        }
    }
}

/**
 * The default onPrimary color suits a primary-colored background, as in InlineLoadingPreview. The
 * stroke stays at 2 dp whatever size is passed, and the size is applied after the caller's
 * modifier.
 */
@Composable
fun RevCollInlineLoading(modifier: Modifier = Modifier, size: Dp = ProgressSize.small, color: Color = MaterialTheme.colorScheme.onPrimary) {
    RevCollCircularProgress(modifier.size(size), color = color, strokeWidth = 2.dp)
}

@Composable
fun RevCollContentLoading(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Content is drawn first so that the spinner paints on top of it. No visibility flag exists
    // here, so the caller stops the spinner by removing this composable.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) { content(); RevCollWavyCircularProgress(modifier = Modifier.align(Alignment.Center)) }
}

/**
 * Renders the pull-to-refresh indicator above scrollable content.
 *
 * Becomes visible while refreshing or as soon as [PullToRefreshState.distanceFraction] is above zero,
 * and crossfades between the pulling glyph and the refreshing spinner. It does not shift the content itself.
 *
 * @param state Provides [PullToRefreshState.distanceFraction].
 * @param isRefreshing True while a refresh is in flight.
 * @param message Optional caption rendered under the spinner while refreshing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RevCollPullToRefreshIndicator(
    state: PullToRefreshState,
    isRefreshing: Boolean,
    modifier: Modifier = Modifier,
    message: String? = null,
) {
    // The indicator shows as soon as a pull begins or a refresh is running. When the refresh ends
    // and the fraction is back at 0, it fades out over 150 ms.
    AnimatedVisibility(
        visible = isRefreshing || state.distanceFraction > 0f,
        modifier = modifier,
        enter = fadeIn(tween(150)),
        exit = fadeOut(tween(150)),
    ) {
        Column(
            modifier = Modifier.padding(top = RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The crossfade is keyed on isRefreshing, so when a refresh starts, the pull-scaled
            // glyph fades into the full-size spinner over 200 ms.
            Crossfade(targetState = isRefreshing, label = "pull-to-refresh-crossfade", animationSpec = tween(200)) { refreshing ->
                if (refreshing) {
                    RevCollWavyCircularProgress()
                } else {
                    // Fades and scales the glyph with the pull distance
                    RevCollWavyCircularProgress(
                        modifier = Modifier.graphicsLayer {
                            // Overscroll is clamped so that the glyph never grows past full size.
                            // For example, 0.5 gives half opacity at half scale, and 1.4 becomes
                            // 1. The fraction is read inside the graphicsLayer block, so a
                            // changing pull updates the layer without rebuilding the spinner.
                            val fraction = state.distanceFraction.coerceIn(0f, 1f)
                            alpha = fraction
                            scaleX = fraction
                            scaleY = fraction
                        },
                    )
                }
            }
            // The caption appears only while refreshing and when a message is given. During a pull
            // it is never shown.
            if (isRefreshing && message != null) { Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall)); Text(text = message, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }
    }
}

@Preview
@Composable private fun LoadingOverlayVisiblePreview() { RevCollTheme { RevCollLoadingOverlay(visible = true, message = "Loading") } }

@Preview
@Composable private fun InlineLoadingPreview() {
    RevCollTheme {
        Surface(color = MaterialTheme.colorScheme.primary) {
            RevCollInlineLoading(modifier = Modifier.padding(RevCollTokens.spacingMedium))
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable private fun PullToRefreshPulling50Preview() {
    RevCollTheme {
        // This fake state fixes distanceFraction at 0.5, so the preview shows the pulling glyph at
        // half alpha and half scale. Its suspend functions do nothing because the preview never
        // animates.
        val state = object : PullToRefreshState {
            override val distanceFraction: Float = 0.5f
            override val isAnimating: Boolean = false
            override suspend fun animateToThreshold() {}
            override suspend fun animateToHidden() {}
            override suspend fun snapTo(targetValue: Float) {}
        }
        RevCollPullToRefreshIndicator(state = state, isRefreshing = false)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable private fun PullToRefreshPulling100Preview() {
    RevCollTheme {
        val state = object : PullToRefreshState {
            // A fraction of 1 shows the pulling glyph at full opacity and scale, just before the
            // crossfade to the refreshing spinner.
            override val distanceFraction: Float = 1f
            override val isAnimating: Boolean = false
            override suspend fun animateToThreshold() {}
            override suspend fun animateToHidden() {}
            override suspend fun snapTo(targetValue: Float) {}
        }
        RevCollPullToRefreshIndicator(state = state, isRefreshing = false)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable private fun PullToRefreshRefreshingPreview() {
    // A remembered state at rest reports no pull, so only isRefreshing makes the indicator visible
    // here.
    RevCollTheme { RevCollPullToRefreshIndicator(state = rememberPullToRefreshState(), isRefreshing = true) }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable private fun PullToRefreshWithMessagePreview() {
    RevCollTheme { RevCollPullToRefreshIndicator(state = rememberPullToRefreshState(), isRefreshing = true, message = "Refreshing") }
}
