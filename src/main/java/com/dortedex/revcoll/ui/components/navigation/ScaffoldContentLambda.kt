/*
 * Builds the screen scaffold, with a collapsing top bar above the body from ScaffoldBodyLambda.
 * One scroll behavior is created here and shared by the top bar and the scaffold's nested scroll
 * modifier, so scrolling the body moves the bar.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll

internal val ScaffoldContentLambda: @Composable () -> Unit = {
  val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(state =
      rememberTopAppBarState())
  // The nested scroll connection lets the top bar collapse and reappear with the content scroll.
  Scaffold(modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection), topBar =
      { TopAppBarContentLambda(scrollBehavior) }, content=
      ScaffoldBodyLambda)
}
