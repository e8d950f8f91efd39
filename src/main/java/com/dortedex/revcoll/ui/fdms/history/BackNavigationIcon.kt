/*
 * Draws a back-arrow icon button. A tap only reports a NavigateBack event to the view model and
 * does not change navigation itself.
 */
package com.dortedex.revcoll.ui.fdms.history

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.dortedex.revcoll.R

private class BackNavigationIcon(
    private val viewModel: FiscalDayHistoryViewModel,
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = { viewModel.onEvent(FiscalDayHistoryUiEvent.NavigateBack) }) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(id = R.string.back),
            )
        }
    }
}
