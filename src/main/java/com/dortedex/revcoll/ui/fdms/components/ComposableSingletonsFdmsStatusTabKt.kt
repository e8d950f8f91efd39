package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/** Singleton lambdas for the FdmsStatusTab previews. */
internal object ComposableSingletonsFdmsStatusTabKt {
  /**
   * Each value is built once. Its key is the one the lambda's name carries.
   */
  internal val `lambda$743956076`: @Composable ColumnScope.() -> Unit =
      { ServerInfoRowLoadingContent() }

    /** NORMAL state — fiscal day open with fiscal day info and statistics rows. */
    internal val `lambda$1138677854`: @Composable () -> Unit = FdmsStatusTabLambda1138677854.lambda1

    /**
     * The name writes the key's minus sign as an underscore, since '-' cannot appear in an
     * identifier.
     */
    internal val `lambda$_230687274`: @Composable () -> Unit =
      { ComposableSingletonsFdmsStatusTab1() }

    /** ERROR state — fiscal close failed, shows error guidance card. */
    internal val `lambda$1294643373`: @Composable () -> Unit = FdmsStatusTabLambda1294643373.lambda1

    /** CLOSED state — fiscal day closed. */
    internal val `lambda$2087030195`: @Composable () -> Unit = FdmsStatusTabLambda2087030195.lambda1

    /** CLOSE_INITIATED state — fiscal day close is being processed. */
    internal val `lambda$501876501`: @Composable () -> Unit = FdmsStatusTabLambda501876501.lambda1
}
