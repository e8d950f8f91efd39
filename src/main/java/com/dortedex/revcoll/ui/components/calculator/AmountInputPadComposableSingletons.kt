package com.dortedex.revcoll.ui.components.calculator

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object AmountInputPadComposableSingletons {
  /**
   * Only this pad sets layout; the others leave AmountInputPad on its default layout.
   */
  internal val traditionalLayoutPad: @Composable () -> Unit = {
    AmountInputPad(
      amount = 12345L,
      currencySymbol = "$",
      onDigitPress = {},
      layout = KeypadLayout.TRADITIONAL,
    )
  }

  /**
   * Surface supplies the theme background and content colour, so the pad lambda stays reusable
   * without one.
   */
  internal val traditionalLayoutPreview: @Composable () -> Unit = {
    Surface {
      AmountInputPadComposableSingletons.traditionalLayoutPad.invoke()
    }
  }

  internal val emptyAmountPad: @Composable () -> Unit = {
    AmountInputPad(
      amount = 0L,
      currencySymbol = "$",
      onDigitPress = {},
    )
  }

  internal val emptyAmountPreview: @Composable () -> Unit = {
    Surface {
      AmountInputPadComposableSingletons.emptyAmountPad.invoke()
    }
  }

  /**
   * Only pad that passes allowDecimal = true; every other one uses the default.
   */
  internal val decimalPad: @Composable () -> Unit = {
    AmountInputPad(
      amount = 5000L,
      currencySymbol = "$",
      onDigitPress = {},
      allowDecimal = true,
    )
  }

  internal val decimalPreview: @Composable () -> Unit = {
    Surface {
      AmountInputPadComposableSingletons.decimalPad.invoke()
    }
  }

  internal val zwgAmountPad: @Composable () -> Unit = {
    AmountInputPad(
      amount = 250000L,
      currencySymbol = "ZWG ",
      onDigitPress = {},
    )
  }

  internal val zwgAmountPreview: @Composable () -> Unit = {
    Surface {
      AmountInputPadComposableSingletons.zwgAmountPad.invoke()
    }
  }

  /**
   * Same arguments as emptyAmountPad.
   */
  internal val zeroAmountPad: @Composable () -> Unit = {
    AmountInputPad(
      amount = 0L,
      currencySymbol = "$",
      onDigitPress = {},
    )
  }

  internal val zeroAmountPreview: @Composable () -> Unit = {
    Surface {
      AmountInputPadComposableSingletons.zeroAmountPad.invoke()
    }
  }
}
