package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.theme.RevCollTokens
import kotlinx.coroutines.launch

/**
 * RevCollTabsPagerDemo
 *
 * Demonstrates:
 *  - syncing tab selection with pager
 *  - pager animates between pages
 */
@Composable
fun RevCollTabsPagerDemo() {

    // pageCount reads tabs.size, so tabs[page] below stays in range.
    val tabs = listOf(
        TabItem("Transactions"),
        TabItem("Products"),
        TabItem("Reports")
    )

    // Pager state
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    // animateScrollToPage suspends, so tab taps launch it in this composition-bound scope.
    val scope = rememberCoroutineScope()

    // Drive tabs from pager
    val currentPage = pagerState.currentPage

    Column {

        // selectedTabIndex follows pagerState.currentPage, so swipes also move the tab highlight; a
        // tap only starts a scroll, and the highlight follows the pager.
        RevCollPrimaryTabRow(
            tabs = tabs,
            selectedTabIndex = currentPage,
            onTabSelected = { index ->
                scope.launch { pagerState.animateScrollToPage(index) }
            }
        )

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth()
        ) { page ->

            Text(
                text = "Content for ${tabs[page].label}",
                modifier = Modifier.padding(RevCollTokens.spacingLarge),
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
