/*
 * Renders a back-arrow button that only emits NavigateBack through onEvent; whoever supplies
 * onEvent performs the actual navigation.
 */
package com.dortedex.revcoll.ui.synccenter

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun SyncCenterDashboardNavButton(onEvent: (SyncCenterUiEvent) -> Unit) {
    IconButton(onClick = { onEvent(SyncCenterUiEvent.NavigateBack) }) {
        // The auto-mirrored arrow flips direction in right-to-left layouts.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Navigate back"
        )
    }
}
