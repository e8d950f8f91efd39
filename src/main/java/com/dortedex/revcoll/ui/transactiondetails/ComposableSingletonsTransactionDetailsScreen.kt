/*
 * Holds six composable lambdas as properties of one object, each created once by
 * composableLambdaInstance with a fixed integer key, so every caller reuses the same instance. Two
 * draw toolbar icons. Four render TransactionDetailsScreenContent with a fixed
 * TransactionDetailsUiState and an empty callback.
 */
package com.dortedex.revcoll.ui.transactiondetails

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Print
import androidx.compose.material3.Icon
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dortedex.revcoll.ui.history.compose.details.TransactionDetailsUiState

// Shared composable lambdas of the transaction details screen: toolbar icons and preview contents.
@OptIn(ComposeCompilerApi::class)
internal object ComposableSingletonsTransactionDetailsScreen {
  /**
   * Each key here differs from every other key in this object.
   */
  internal var `lambda$531401820`: @Composable () -> Unit = composableLambdaInstance(
      key = 531401820, block = @Composable { 
        Icon(
          imageVector = Icons.AutoMirrored.Filled.ArrowBack,
          contentDescription = "Back",
        )
      },
      tracked = false,
    ) as @Composable () -> Unit
    /**
     * Readable across the module, but only this object can reassign it.
     */
    private set

  internal var `lambda$_1068553302`: @Composable () -> Unit = composableLambdaInstance(
      key = -1068553302, block = @Composable { 
        // Icons.Default is not the auto-mirrored set used for the back arrow, so this icon keeps
        // its orientation in right-to-left layouts.
        Icon(
          imageVector = Icons.Default.Print,
          contentDescription = "Reprint receipt",
        )
      },
      tracked = false,
    ) as @Composable () -> Unit
    private set

  internal var `lambda$1614104231`: @Composable () -> Unit = composableLambdaInstance(
      key = 1614104231, block = @Composable { 
        // The second argument is an empty lambda, so any callback the content fires does nothing.
        TransactionDetailsScreenContent(
          TransactionDetailsUiState(isLoading = true),
          {  },
        )
      },
      tracked = false,
    ) as @Composable () -> Unit
    private set

  internal var `lambda$_1646669977`: @Composable () -> Unit = composableLambdaInstance(
      key = -1646669977, block = @Composable { 
        // Same loading state as the lambda above, kept as a separate instance under its own key.
        TransactionDetailsScreenContent(
          TransactionDetailsUiState(isLoading = true),
          {  },
        )
      },
      tracked = false,
    ) as @Composable () -> Unit
    private set

  internal var `lambda$1367645092`: @Composable () -> Unit = composableLambdaInstance(
      key = 1367645092, block = @Composable { 
        // No transaction and loading finished, unlike the two loading-state entries above.
        TransactionDetailsScreenContent(
          TransactionDetailsUiState(transaction = null, isLoading = false),
          {  },
        )
      },
      tracked = false,
    ) as @Composable () -> Unit
    private set

  internal var `lambda$285042378`: @Composable () -> Unit = composableLambdaInstance(
      key = 285042378, block = @Composable { 
        TransactionDetailsScreenContent(
          TransactionDetailsUiState(transaction = null, isLoading = false),
          {  },
        )
      },
      tracked = false,
    ) as @Composable () -> Unit
    private set
}
