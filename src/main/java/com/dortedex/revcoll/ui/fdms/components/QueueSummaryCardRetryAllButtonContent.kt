/*
 * Labels the retry-all button: "Retrying..." while isRetryingAll is true, otherwise the failed
 * count, so failedCount 2 gives "Retry All Failed (2)".
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.QueueSummaryCardRetryAllButtonContent(
    isRetryingAll: Boolean,
    failedCount: Int
) {
    Text(if (isRetryingAll) "Retrying..." else "Retry All Failed ($failedCount)")
}
