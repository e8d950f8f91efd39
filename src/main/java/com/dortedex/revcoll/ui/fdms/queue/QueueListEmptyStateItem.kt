/*
 * Shows the empty-queue message. It counts as searching when the query has non-whitespace text,
 * and as filtered for any filter other than ALL.
 */
package com.dortedex.revcoll.ui.fdms.queue

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
private fun LazyItemScope.QueueListEmptyStateItem(
    searchQuery: String,
    selectedFilter: QueueStatusFilter,
    fiscalisedTodayCount: Int
) {
    EmptyQueueState(
        isSearching = searchQuery.isNotBlank(),
        isFiltered = selectedFilter != QueueStatusFilter.ALL,
        todayTransactionCount = fiscalisedTodayCount
    )
}
