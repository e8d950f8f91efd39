package com.dortedex.revcoll.ui.components.indicators

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * Threshold distance used to map the pull fraction to a content offset
 */
private val PullToRefreshThreshold = 80.dp
/**
 * RevColl PullToRefreshBox - pull-to-refresh container.
 *
 * Wraps content to support pull-to-refresh functionality with RevColl's
 * refresh indicator. Uses TopCenter alignment to position
 * the indicator at the top of the content area.
 *
 * @param isRefreshing Whether refresh is currently in progress
 * @param onRefresh Callback invoked when user triggers refresh
 * @param modifier Modifier for the container
 * @param message Optional message to display with the refresh indicator
 * @param contentTranslationEnabled Whether to translate content down when pulling (Default: true)
 * @param content Content to wrap (typically a LazyColumn)
 *
 * Example usage:
 * ```kotlin
 * RevCollPullToRefreshBox(
 *     isRefreshing = uiState.isRefreshing,
 *     onRefresh = { viewModel.refresh() },
 *     message = "Pull to check for new and unread notifications"
 * ) {
 *     // Your scrollable content
 *     LazyColumn {
 *         items(items) { item ->
 *             Text(item)
 *         }
 *     }
 * }
 * ```
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RevCollPullToRefreshBox(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    message: String? = null,
    contentTranslationEnabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    // One state is shared by the box and the indicator, so the indicator and the content offset
    // follow the same pull.
    val pullToRefreshState = rememberPullToRefreshState()
    
    // Convert dp to pixels for content offset
    val density = LocalDensity.current
    // Density gives pixels, so the offset scales with screen density: 80 dp at density 2.0 is 160
    // px.
    val thresholdPx = with(density) { PullToRefreshThreshold.toPx() }
    
    // Animate content offset with bounce-back when pull is released
    // When isRefreshing is true, force content to stay at 0
    // When not refreshing, track the pull distance
    val contentOffsetY = if (isRefreshing) {
        // While refreshing, the target is 0 and the spring brings the content back, even if the
        // user is still pulling.
        0f
    } else {
        // The fraction is 0 at rest and 1 at the threshold, and it can exceed 1 on overpull. At
        // density 2.0, a fraction of 0.5 gives 80 px.
        thresholdPx * pullToRefreshState.distanceFraction
    }
    
    // The medium-bouncy spring overshoots slightly when the target drops to 0, which gives the
    // bounce-back on release.
    val animatedContentOffsetY by animateFloatAsState(
        targetValue = contentOffsetY,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessMedium
        ),
        label = "ContentBounceBack"
    )

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = pullToRefreshState,
        indicator = {
            RevCollPullToRefreshIndicator(
                state = pullToRefreshState,
                isRefreshing = isRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                message = message
            )
        }
    ) {
        // Wrap content in a Box that translates when pulling to simulate bounce
        // When contentTranslationEnabled is true, apply translation effect
        // When false, content stays static and only the indicator moves
        val contentModifier = if (contentTranslationEnabled) {
            // The value is read inside the layer block, so pull changes only update the layer and
            // don't recompose or relayout the content.
            Modifier.graphicsLayer {
                translationY = animatedContentOffsetY
            }
        } else {
            Modifier
        }
        
        // fillMaxSize lets the translated Box cover the whole refresh area, not just the content's
        // own height.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(contentModifier),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}
