/*
 * Lays out the Home screen's quick-actions pane: a scrollable, padded column holding a section
 * header, a gap, and a QuickActionsGrid with the given column count.
 */
package com.dortedex.revcoll.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.components.layout.AdaptiveSpacing
import com.dortedex.revcoll.ui.home.components.QuickActionItem
import com.dortedex.revcoll.ui.home.components.QuickActionsGrid
import com.dortedex.revcoll.ui.home.components.SectionHeader

/**
 * Right pane of the two-pane Home layout: the quick actions under their section header.
 */
@Composable
internal fun HomeQuickActionsPane(
    quickActions: List<QuickActionItem>,
    columns: Int,
    adaptiveSpacing: AdaptiveSpacing
) {
    // verticalScroll lets the grid run past the pane's height, and rememberScrollState keeps the
    // position across recompositions. Because padding is applied after the scroll, it scrolls with
    // the content rather than framing the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(adaptiveSpacing.screenPadding)
    ) {
        SectionHeader(text = "Quick Actions")
        Spacer(modifier = Modifier.height(adaptiveSpacing.itemSpacing))
        QuickActionsGrid(actions = quickActions, columns = columns)
    }
}
