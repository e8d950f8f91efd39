/*
 * Holds fixed composable lambdas that draw AmountInputPad with sample amounts and currency
 * symbols. Each pad lambda has a preview lambda that calls it inside a Material3 Surface. Every
 * onAmountChanged callback ignores its input and every amount is a constant, so key presses never
 * change what is shown.
 */
package com.dortedex.revcoll.ui.components.calculator

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object AmountInputPadComposableSingletons {
  /**
   * This is the only pad that sets layout, to KeypadLayout.TRADITIONAL. The other pads use
   * AmountInputPad's default layout.
   */
  internal val traditionalLayoutPad: @Composable () -> Unit = {
    AmountInputPad(
      amountCents = 12345L,
      currencySymbol = "$",
      onAmountChanged = {},
      layout = KeypadLayout.TRADITIONAL,
    )
  }

  internal val traditionalLayoutPreview: @Composable () -> Unit = {
    Surface {
      AmountInputPadComposableSingletons.traditionalLayoutPad.invoke()
    }
  }

  /**
   * Passes the same arguments as zeroAmountPad, so both lambdas draw the same pad.
   */
  internal val emptyAmountPad: @Composable () -> Unit = {
    AmountInputPad(
      amountCents = 0L,
      currencySymbol = "$",
      onAmountChanged = {},
    )
  }

  internal val emptyAmountPreview: @Composable () -> Unit = {
    Surface {
      AmountInputPadComposableSingletons.emptyAmountPad.invoke()
    }
  }

  internal val decimalPad: @Composable () -> Unit = {
    AmountInputPad(
      amountCents = 5000L,
      currencySymbol = "$",
      onAmountChanged = {},
    )
  }

  internal val decimalPreview: @Composable () -> Unit = {
    Surface {
      AmountInputPadComposableSingletons.decimalPad.invoke()
    }
  }

  /**
   * The currency symbol here is a text code with a trailing space, passed as is, while every other
   * pad uses "$".
   */
  internal val zwgAmountPad: @Composable () -> Unit = {
    AmountInputPad(
      amountCents = 250000L,
      currencySymbol = "ZWG ",
      onAmountChanged = {},
    )
  }

  internal val zwgAmountPreview: @Composable () -> Unit = {
    Surface {
      AmountInputPadComposableSingletons.zwgAmountPad.invoke()
    }
  }

  internal val zeroAmountPad: @Composable () -> Unit = {
    AmountInputPad(
      amountCents = 0L,
      currencySymbol = "$",
      onAmountChanged = {},
    )
  }

  internal val zeroAmountPreview: @Composable () -> Unit = {
    Surface {
      AmountInputPadComposableSingletons.zeroAmountPad.invoke()
    }
  }
}
