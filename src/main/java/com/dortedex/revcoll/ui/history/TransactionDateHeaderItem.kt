package com.dortedex.revcoll.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.history.components.TransactionGroupHeader

/**
 * One header row per date group, showing dateLabel unchanged.
 */
private class TransactionDateHeaderItem(
    private val dateLabel: String,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        TransactionGroupHeader(
            dateLabel,
        )
    }
}
