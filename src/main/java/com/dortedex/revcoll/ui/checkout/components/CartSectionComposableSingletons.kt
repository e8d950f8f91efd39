/*
 * Renders fixed sample checkout content: one lambda draws a cart section holding two products, and
 * two lambdas each draw the same three VAT rows. Each cart item is built by setting a quantity,
 * then calling calculate before build. Both VAT lambdas wrap VatRow in a local helper that pins
 * the stage to VAT_COLLECTION, so the rows differ only in code, amounts and badge flag.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.core.domain.vo.TransactionProgressStage
import com.dortedex.revcoll.domain.models.CartItemModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.ProductModel
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Singleton preview composables for [CartSection] and [VatRow].
 */
internal object CartSectionComposableSingletons {
    internal val lambda694244634: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(RevCollTokens.spacingMedium)) {
            // Prices are given in cents, so 5000 is 50.00 per unit.
            val product1 = ProductModel(
                productId = 1L, productCode = "WDG-001", description = "Widget A",
                unitOfMeasure = "Each", unitPrice = Money.fromCents(5000L), hsCode = "99001000",
            )
            val product2 = ProductModel(
                productId = 2L, productCode = "GDG-002", description = "Gadget B",
                unitOfMeasure = "Each", unitPrice = Money.fromCents(2550L), hsCode = "99001000",
            )
            // The totals are literals, not summed from the items: 2 × 5000 + 3 × 2550 gives the
            // 17650 subtotal, 2647 is 15% of it with the half cent dropped, and 17650 + 2647 gives
            // 20297. A change to any price or quantity above needs these updated by hand. The
            // callbacks do nothing.
            CartSection(
                cartItems = listOf(
                    CartItemModel.Builder(product1).setProductQuantity(2).calculate().build(),
                    CartItemModel.Builder(product2).setProductQuantity(3).calculate().build(),
                ),
                subtotal = Money.fromCents(17650L),
                taxAmount = Money.fromCents(2647L),
                total = Money.fromCents(20297L),
                onCartItemClicked = { _ -> },
                onRemoveItem = { _ -> },
                onContinueShopping = { },
            )
        }
    }

    internal val lambda1916201657: @Composable () -> Unit = {
        @Composable
        fun VatRowPreview(
            code: String, subtotal: Money, vat: Money,
            showReceiptBadge: Boolean = false,
        ) {
            VatRow(
                vatCode = code,
                stage = TransactionProgressStage.VAT_COLLECTION,
                subtotalAmountPaid = subtotal,
                totalVatComputed = vat,
                showReceiptBadge = showReceiptBadge,
            )
        }
        Column {
            // This row uses the same subtotal and VAT as the cart sample.
            VatRowPreview("99001000", Money.fromCents(17650L), Money.fromCents(2647L))
            // This row has zero VAT with the receipt badge on, and the zero-VAT row below has it
            // off.
            VatRowPreview(
                "99000001",
                Money.fromCents(5000L),
                Money.zero(),
                showReceiptBadge = true
            )
            VatRowPreview("99002000", Money.fromCents(3000L), Money.zero())
        }
    }

    /**
     * This lambda draws the same three rows as the one above, but runs with a RowScope receiver.
     * The receiver is captured as row, and the helper is called on it explicitly inside the
     * Column.
     */
    internal val lambda326581504: @Composable RowScope.() -> Unit = {
        @Composable
        fun RowScope.VatRowPreview(
            code: String, subtotal: Money, vat: Money,
            showReceiptBadge: Boolean = false,
        ) {
            VatRow(
                vatCode = code,
                stage = TransactionProgressStage.VAT_COLLECTION,
                subtotalAmountPaid = subtotal,
                totalVatComputed = vat,
                showReceiptBadge = showReceiptBadge,
            )
        }
        val row = this
        Column {
            row.VatRowPreview("99001000", Money.fromCents(17650L), Money.fromCents(2647L))
            row.VatRowPreview(
                "99000001",
                Money.fromCents(5000L),
                Money.zero(),
                showReceiptBadge = true
            )
            row.VatRowPreview("99002000", Money.fromCents(3000L), Money.zero())
        }
    }
}
