/*
 * Builds the Transaction History medium top app bar. A back-arrow icon button fills the navigation
 * slot, and the overflow action from MediumAppBarActionButton fills the actions.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal object TransactionHistoryMediumTopAppBar {
  /**
   * The back button is built inline here rather than from BackIcon.content, though both use the
   * same auto-mirrored arrow and "Back" description.
   */
  val content: @Composable () -> Unit = {
    RevCollMediumTopAppBar(
        title = "Transaction History",
        navigationIcon = {
          IconButton(
              onClick = {},
              content = {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back",
                )
              },
          )
        },
        actions = MediumAppBarActionButton.content,
    )
  }
}
