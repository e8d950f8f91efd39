/*
 * Wraps the summary screen's close action as a callable object: calling it inside composition
 * draws an icon button, and each tap sends CloseClicked to the injected handler.
 */
package com.dortedex.revcoll.ui.summary

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dortedex.revcoll.R

class SummaryCloseButton(
    private val onEvent: (SummaryUiEvent) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The tap is reported as an event, so the supplier of onEvent decides what closing does.
        IconButton(onClick = { onEvent(SummaryUiEvent.CloseClicked) }) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = stringResource(R.string.close),
            )
        }
    }
}
