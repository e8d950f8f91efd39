package com.dortedex.revcoll.ui.products.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.domain.models.Money

/**
 * Composable lambdas holding sample CartStickyFooter states with a no-op callback.
 */
object `ComposableSingletons$CartStickyFooterKt` {
    /**
     * Single item cart.
     */
    internal val `lambda$81009875`: @Composable () -> Unit = {
        CartStickyFooter(itemCount = 1, totalCents = Money.fromCents(5000), "$", onClearCart = {})
    }
    /**
     * Multiple items cart.
     */
    internal val `lambda$1155770038`: @Composable () -> Unit = {
        CartStickyFooter(
            itemCount = 3,
            totalCents = Money.fromCents(11_500),
            "$",
            onClearCart = {}
        )
    }
    /**
     * Large cart with ZWG currency.
     */
    internal val `lambda$1643707952`: @Composable () -> Unit = {
        CartStickyFooter(
            itemCount = 5,
            totalCents = Money.fromCents(287500, "ZWG"),
            "ZWG",
            onClearCart = {}
        )
    }
}
