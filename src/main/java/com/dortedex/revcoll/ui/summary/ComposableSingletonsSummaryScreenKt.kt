/*
 * Keeps the summary screen's composable lambdas as fields of a single object, so each is built
 * once and then reused. One lambda draws the close icon, and the other three render a summary
 * layout with the shared preview state and an event handler that does nothing.
 */
package com.dortedex.revcoll.ui.summary

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dortedex.revcoll.R

// Shared composable lambdas of the summary screen: the close icon and the layout previews.
object ComposableSingletonsSummaryScreenKt {
    /**
     * This is only the icon, with the same image and description as SummaryCloseButton, and it has
     * no click handling.
     */
    internal val lambda_1143024192: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Close, contentDescription = stringResource(R.string.close))
    }
    internal val lambda_434320569: @Composable () -> Unit = {
        SummaryCompactLayout(state = previewUiState, onEvent = {})
    }
    /**
     * This lambda and the next one render the same expanded layout with identical arguments.
     */
    internal val lambda_195882733: @Composable () -> Unit = {
        SummaryExpandedLayout(state = previewUiState, onEvent = {})
    }
    internal val lambda_131514985: @Composable () -> Unit = {
        SummaryExpandedLayout(state = previewUiState, onEvent = {})
    }
}
