package com.dortedex.revcoll.ui.products.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.domain.models.Money

/**
 * Composable lambdas holding sample CartStickyFooter states with a no-op callback.
 */
object CartStickyFooterSamples {
    /**
     * Single item cart.
     */
    internal val `lambda$81009875`: @Composable () -> Unit = {
        CartStickyFooter(itemCount = 1, total = Money.fromCents(5000), "$", onCheckoutClick = {})
    }
    /**
     * Multiple items cart.
     */
    internal val `lambda$1155770038`: @Composable () -> Unit = {
        CartStickyFooter(
            itemCount = 3,
            total = Money.fromCents(11_500),
            "$",
            onCheckoutClick = {}
        )
    }
    /**
     * Large cart with ZWG currency.
     */
    internal val `lambda$1643707952`: @Composable () -> Unit = {
        CartStickyFooter(
            itemCount = 5,
            total = Money.fromCents(287500, "ZWG"),
            "ZWG",
            onCheckoutClick = {}
        )
    }
}
