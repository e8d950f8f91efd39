/*
 * Renders a date group header in the transaction list by passing the stored label to
 * TransactionGroupHeader unchanged.
 */
package com.dortedex.revcoll.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.history.components.TransactionGroupHeader

internal class TransactionDateHeaderItem(
    private val dateLabel: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TransactionGroupHeader(
            dateLabel,
        )
    }
}
