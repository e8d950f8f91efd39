package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class QueueSummaryCardRetryAllButtonContent(
    private val isRetryingAll: Boolean,
    private val failedCount: Int
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The failed count appears only while idle, e.g. "Retry All Failed (2)".
        Text(if (isRetryingAll) "Retrying..." else "Retry All Failed ($failedCount)")
    }

}
