package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/** Singleton lambdas for the FdmsStatusTab previews. */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$FdmsStatusTabKt` {
  /**
   * Each instance is built once with tracked = false. Its key matches the one the wrapped object
   * passes to traceEventStart.
   */
  internal val `lambda$743956076`: Function3<ColumnScope, Composer, Int, Unit> =
      composableLambdaInstance(
          743956076,
          false,
          `ComposableSingletons$FdmsStatusTabKt$lambda$743956076$1`,
      ) as Function3<ColumnScope, Composer, Int, Unit>

    /** NORMAL state — fiscal day open with fiscal day info and statistics rows. */
    internal val `lambda$1138677854`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1138677854, false, FdmsStatusTabLambda1138677854) as Function2<Composer, Int, Unit>

    /**
     * The name writes the key's minus sign as an underscore, since '-' cannot appear in an
     * identifier.
     */
    internal val `lambda$_230687274`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          -230687274,
          false,
          `ComposableSingletons$FdmsStatusTabKt$1`,
      ) as Function2<Composer, Int, Unit>

    /** ERROR state — fiscal close failed, shows error guidance card. */
    internal val `lambda$1294643373`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1294643373, false, FdmsStatusTabLambda1294643373) as Function2<Composer, Int, Unit>

    /** CLOSED state — fiscal day closed. */
    internal val `lambda$2087030195`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(2087030195, false, FdmsStatusTabLambda2087030195) as Function2<Composer, Int, Unit>

    /** CLOSE_INITIATED state — fiscal day close is being processed. */
    internal val `lambda$501876501`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(501876501, false, FdmsStatusTabLambda501876501) as Function2<Composer, Int, Unit>
}
