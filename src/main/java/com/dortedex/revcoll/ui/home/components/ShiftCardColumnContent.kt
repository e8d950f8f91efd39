/*
 * Builds the body of the shift card from a fixed snapshot of values passed at construction. It
 * draws a header row with the company caption and an optional refresh control, then exactly one
 * state block chosen by a priority chain. Content is an extension on ColumnScope, so it must be
 * called from inside an existing Column, and it nests its own padded Column there. The onRetry and
 * onRefresh callbacks are never invoked here; they are only handed to child composables.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.ui.components.indicators.RevCollLoadingIndicator
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Renders the content of the shift card: a header with the company name and an
 * optional sync control, followed by the content matching the current shift state.
 */
internal class ShiftCardColumnContent(
    private val isDataLoading: Boolean,
    private val activeShift: ShiftEntity?,
    private val availableShifts: List<ShiftEntity>,
    private val errorMessage: String?,
    private val onRetry: () -> Unit,
    private val shiftDuration: String?,
    private val companyName: String?,
    private val showSyncButton: Boolean,
    private val isSyncing: Boolean,
    private val onRefresh: () -> Unit
) {
    /**
     * All inputs are val constructor properties, so an instance always renders the same state, and
     * new values reach this UI only through a new instance.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header row with company caption and optional sync button
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the caption all remaining row width, which pushes the sync
                // control to the trailing edge. A null companyName falls back to the default
                // string resource.
                Text(
                    text = companyName ?: stringResource(R.string.default_company_name),
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.weight(1f)
                )

                // Show sync button conditionally
                if (showSyncButton) {
                    // While syncing, a 20dp spinner takes the place of the 32dp button, so refresh
                    // cannot be tapped again until isSyncing turns false.
                    if (isSyncing) {
                        RevCollLoadingIndicator(
                            modifier = Modifier.size(20.dp),
                            color = MaterialTheme.colorScheme.primary
                        )
                    } else {
                        IconButton(
                            onClick = onRefresh,
                            modifier = Modifier.size(32.dp)
                        ) {
                            Icon(
                                imageVector = Icons.Rounded.Refresh,
                                contentDescription = stringResource(R.string.btn_refresh),
                                tint = MaterialTheme.colorScheme.primary
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

            when {
                // The loading block appears only when nothing else could be shown. For example, if
                // isDataLoading is true but one available shift exists, that shift is rendered
                // instead of the spinner.
                isDataLoading && activeShift == null && availableShifts.isEmpty() && errorMessage == null -> {
                    LoadingShiftContent()
                }
                // An error outranks everything below it, so when both errorMessage and activeShift
                // are set, the error block is shown.
                errorMessage != null -> {
                    ErrorShiftContent(
                        message = errorMessage,
                        onRetry = onRetry
                    )
                }
                activeShift != null -> {
                    // A null shiftDuration is passed on as an empty string.
                    ActiveShiftContent(
                        entity = activeShift,
                        duration = shiftDuration.orEmpty()
                    )
                }
                availableShifts.isNotEmpty() -> {
                    // Only the first available shift is shown, and any others in the list are
                    // ignored here.
                    AvailableShiftContent(
                        entity = availableShifts.first(),
                    )
                }
                else -> {
                    // This is reached when there is no error, no active shift and an empty list,
                    // and loading is false.
                    NoShiftContent()
                }
            }
        }
    }
}
