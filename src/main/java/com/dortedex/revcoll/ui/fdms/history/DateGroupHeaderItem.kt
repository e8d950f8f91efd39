/*
 * Renders one date group header inside a lazy list and passes the stored label through unchanged
 * as its date.
 */
package com.dortedex.revcoll.ui.fdms.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class DateGroupHeaderItem(
    private val dateLabel: String,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        DateGroupHeader(
            date = dateLabel,
        )
    }
}
