package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.domain.models.CartItemModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.ProductModel
import com.dortedex.revcoll.ui.components.lists.ExpressiveListItemDefaults
import com.dortedex.revcoll.ui.components.lists.RevCollExpressiveListItem
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Expressive cart line item row.
 *
 * Shows product name (headline), quantity × unit rate (supporting), and an
 * end-slot combining the line subtotal and a remove [IconButton]. Uses
 * [RevCollExpressiveListItem] for M3 Expressive styling.
 *
 * [onRemove] fires when the user taps the remove [IconButton].
 */
@Composable
fun CartItemCard(
    cartItem: CartItemModel,
    onClick: () -> Unit,
    onRemove: () -> Unit,
    currencySymbol: String = "$",
    modifier: Modifier = Modifier
) {
    RevCollExpressiveListItem(
        headlineContent = {
            Text(
                text = cartItem.productModel.description,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        },
        supportingContent = {
            Text(
                text = "Qty: ${cartItem.productQuantity} × ${formatMoney(cartItem.unitPrice, currencySymbol)} (incl. tax)",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        },
        leadingContent = {
            Icon(
                imageVector = Icons.Default.ShoppingCart,
                contentDescription = null
            )
        },
        trailingContent = {
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
            ) {
                // The subtotal goes through formatMoney with the same currencySymbol as the unit
                // price, so both amounts always share one symbol and format.
                Text(
                    text = formatMoney(cartItem.subtotal, currencySymbol),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary
                )
                // The remove button has its own click handler, which takes the tap instead of the
                // row's onClick. This keeps a removal from also opening the item.
                IconButton(onClick = onRemove, modifier = Modifier.size(36.dp)) {
                    // "Remove" is the only accessible label on this button, unlike the decorative
                    // leading cart icon whose description is null.
                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = "Remove",
                        tint = MaterialTheme.colorScheme.error,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
        },
        onClick = onClick,
        colors = ExpressiveListItemDefaults.colors(),
        modifier = modifier
    )
}

/**
 * String.format uses the default locale, so the decimal separator can be a comma. BigDecimal
 * values round half-up to two places, and no grouping separator is added. The symbol is prefixed
 * with no space, as in "$" + "1062.00" giving "$1062.00".
 */
private fun formatMoney(money: Money, currencySymbol: String): String =
    "$currencySymbol${"%.2f".format(money.toBigDecimal())}"

// ── Previews ──────────────────────────────────────────────────────────────────

@Preview(name = "CartItemCard", showBackground = true)
@Composable
private fun CartItemCardPreview() {
    // The theme wrapper supplies the MaterialTheme colours and typography the card reads.
    RevCollTheme {
        CartItemCard(
            cartItem = CartItemModel.Builder(
                ProductModel(1L, "seats", "Seats (Concessional + GST)", "Each", Money.fromCents(90000L), "")
            ).setCartItemId("cart_seats").setProductQuantity(2).calculate().build(),
            onClick = {},
            onRemove = {}
        )
    }
}

@Preview(name = "CartItemCard — list", showBackground = true)
@Composable
private fun CartItemCardListPreview() {
    // The theme wrapper supplies the MaterialTheme colours and typography that the list and its
    // rows read.
    RevCollTheme {
        com.dortedex.revcoll.ui.components.lists.RevCollListItemDefaults.ExpressiveItemList {
            com.dortedex.revcoll.ui.components.lists.RevCollExpressiveListItemGroup(
                items = listOf(
                    CartItemModel.Builder(ProductModel(1L, "p1", "Seats (Concessional + GST)", "Each", Money.fromCents(90000L), ""))
                        .setCartItemId("c1").setProductQuantity(2).calculate().build(),
                    CartItemModel.Builder(ProductModel(3L, "p3", "Registration / Testing Fee", "Each", Money.fromCents(35000L), ""))
                        .setCartItemId("c2").setProductQuantity(1).calculate().build()
                ),
                onItemClick = {},
                trailingContent = { item ->
                    Column(horizontalAlignment = Alignment.End) {
                        // The first "$" is a literal dollar sign because the next character is
                        // another "$", not a name or brace. The template then appends the
                        // two-decimal subtotal, using the same default-locale rules as
                        // formatMoney.
                        Text(
                            text = "$${"%.2f".format(item.subtotal.toBigDecimal())}",
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold
                        )
                        IconButton(onClick = {}, modifier = Modifier.size(32.dp)) {
                            androidx.compose.material3.Icon(
                                imageVector = Icons.Default.Delete,
                                contentDescription = "Remove",
                                tint = MaterialTheme.colorScheme.error,
                                modifier = Modifier.size(18.dp)
                            )
                        }
                    }
                },
                leadingContent = null
            ) { item ->
                Text(item.productModel.description)
            }
        }
    }
}
