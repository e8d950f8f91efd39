package com.dortedex.revcoll.ui.fdmsdetails

import androidx.compose.foundation.pager.PagerState

/** Animates [pagerState] to the page at [index]. */
internal class ScrollToPageAction(
    private val pagerState: PagerState,
    private val index: Int
) {
    suspend operator fun invoke() {
        // Suspends until the scroll animation finishes, so it must be called from a coroutine.
        pagerState.animateScrollToPage(index)
    }
}
