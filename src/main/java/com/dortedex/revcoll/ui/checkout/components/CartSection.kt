/*
 * Renders the cart part of checkout as one stateless column: a header row with the item count and
 * a continue-shopping button, then either an empty-cart message or one card per cart item, then
 * the totals. Every value and action comes from the caller, and the item callbacks hand back only
 * the cart item id, so the parent owns removal and navigation. Two private composables wrap the
 * section in the app theme for previews.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.domain.models.CartItemModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.RevCollTheme

/**
 * Cart section displaying cart items and totals summary
 *
 * Composition:
 * - Section header "🛒 CART ITEMS (N)"
 * - Cart item cards (using CartItemCard component)
 * - Totals summary (using TotalsSummary component)
 * - "Continue Shopping" action button
 */
@Composable
fun CartSection(
    cartItems: List<CartItemModel>,
    subtotal: Money,
    taxAmount: Money,
    total: Money,
    currencySymbol: String = "$",
    onCartItemClicked: (String) -> Unit,
    onRemoveItem: (String) -> Unit,
    onContinueShopping: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Spacing between header, cards and totals comes from the shared medium spacing token, so the
    // caller's modifier controls only outer size and padding.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
        horizontalAlignment = Alignment.Start,
    ) {
        // Section header with continue shopping button
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The count is the number of list entries, so a list of 3 entries shows "(3)" whatever
            // quantities those entries hold.
            Text(
                text = "🛒 CART ITEMS (${cartItems.size})",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
            )

            // Shown in both the empty and filled states, so the user can always leave the cart
            // from here.
            TextButton(
                onClick = onContinueShopping,
            ) {
                Text("Continue Shopping")
            }
        }

        // Cart items list or empty message
        if (cartItems.isEmpty()) {
            Text(
                text = "No items in cart",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(RevCollTokens.spacingLarge),
            )
        } else {
            // Map cart items to card components, keyed by cart item id
            cartItems.forEach { item ->
                key(item.cartItemId) {
                    // Keying by cart item id keeps each card's composition tied to its item, so
                    // removing one entry does not shift remembered state onto the next card.
                    CartItemCard(
                        cartItem = item,
                        onClick = { onCartItemClicked(item.cartItemId) },
                        onRemove = { onRemoveItem(item.cartItemId) },
                        currencySymbol = currencySymbol,
                    )
                }
            }
        }

        // Totals summary
        if (cartItems.isNotEmpty()) {
            // Subtotal, tax and total are ignored when the cart is empty, so the caller may pass
            // any amounts in that case.
            TotalsSummary(
                subtotal = subtotal,
                taxAmount = taxAmount,
                total = total,
                currencySymbol = currencySymbol,
            )
        }
    }
}

/**
 * Zero amounts show that only the header and the empty message render here.
 */
@Composable
private fun CartSectionEmptyPreview() {
    RevCollTheme {
        CartSection(
            cartItems = emptyList(),
            subtotal = Money.zero(),
            taxAmount = Money.zero(),
            total = Money.zero(),
            onCartItemClicked = {},
            onRemoveItem = {},
            onContinueShopping = {},
            modifier = Modifier.padding(16.dp),
        )
    }
}

@Composable
private fun CartSectionWithItemsPreview() {
    RevCollTheme {
    }
}
