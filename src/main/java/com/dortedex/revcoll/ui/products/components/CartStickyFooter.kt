package com.dortedex.revcoll.ui.products.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.domain.models.Currency
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.math.BigDecimal

/**
 * CartStickyFooter Component
 *
 * Displays cart summary with total and checkout button, fixed at the bottom of the cart screen.
 *
 * Features:
 * - Displays item count and total price using Money value object
 * - Total formatted with the given currency symbol
 * - Primary checkout button
 * - Material 3 styling with RevCollTokens
 *
 * @param itemCount Total number of items in cart
 * @param total Cart total value object (Money domain model)
 * @param currencySymbol Display symbol for currency ($ for USD, Z$ for ZWG)
 * @param onCheckoutClick Callback for checkout button click
 * @param modifier Optional modifier for customization
 *
 * @see Money domain model for currency handling
 * @see PrimaryButton for the checkout button component
 */
@Composable
fun CartStickyFooter(
    itemCount: Int,
    total: Money,
    currencySymbol: String,
    onCheckoutClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The 8dp shadow sets the footer apart from content scrolling beneath it.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.surfaceVariant,
        shadowElevation = 8.dp
    ) {
        // SpaceBetween keeps the summary at the start and the button at the end, whatever the
        // width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Left side: Cart icon, item count, and total
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
            ) {
                // The description lets screen readers announce the icon.
                Icon(
                    imageVector = Icons.Default.ShoppingCart,
                    contentDescription = "Cart",
                    tint = MaterialTheme.colorScheme.primary
                )

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Only exactly 1 takes the singular, so 0 shows "0 items".
                    Text(
                        text = "$itemCount ${if (itemCount == 1) "item" else "items"}",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // The amount is formatted as currencySymbol followed by the value rounded
                    // half-up to two decimals, with no thousands grouping. For example, 3048.25
                    // with "Z$" shows "Z$3048.25". The decimal separator follows the device's
                    // default locale. The symbol comes only from currencySymbol, never from
                    // total's currency.
                    Text(
                        text = formatMoney(total, currencySymbol),
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // SpaceBetween puts no gap between the two sides once the row fills, so this keeps at
            // least spacingMedium between the summary and the button.
            Spacer(modifier = Modifier.width(RevCollTokens.spacingMedium))

            // Right side: Checkout button
            PrimaryButton(
                text = "Checkout ${formatMoney(total, currencySymbol)}",
                onClick = onCheckoutClick
            )
        }
    }
}

/**
 * Format Money value object to display string with currency symbol.
 *
 * @param money Money value object containing amount and currency
 * @param currencySymbol The currency symbol to display ($ or Z$)
 */
private fun formatMoney(money: Money, currencySymbol: String): String {
    // Format with 2 decimal places
    return String.format("%s%.2f", currencySymbol, money.toBigDecimal())
}

/**
 * Shows the singular label.
 */
@Preview(name = "Cart Footer - Light - Single Item", showBackground = true)
@Composable
private fun CartStickyFooterSingleItemPreview() {
    RevCollTheme {
        CartStickyFooter(
            itemCount = 1,
            total = Money.fromBigDecimal(BigDecimal("25.99"), Currency.USD),
            currencySymbol = "$",
            onCheckoutClick = {}
        )
    }
}

/**
 * Shows the plural label.
 */
@Preview(name = "Cart Footer - Light - Multiple Items", showBackground = true)
@Composable
private fun CartStickyFooterMultipleItemsPreview() {
    RevCollTheme {
        CartStickyFooter(
            itemCount = 3,
            total = Money.fromBigDecimal(BigDecimal("7.38"), Currency.USD),
            currencySymbol = "$",
            onCheckoutClick = {}
        )
    }
}

/**
 * Shows a two-character symbol and a four-digit total, to check that the row still fits.
 */
@Preview(name = "Cart Footer - Light - ZWG", showBackground = true)
@Composable
private fun CartStickyFooterZWGPreview() {
    RevCollTheme {
        CartStickyFooter(
            itemCount = 4,
            total = Money.fromBigDecimal(BigDecimal("3048.25"), Currency.ZWG),
            currencySymbol = "Z$",
            onCheckoutClick = {}
        )
    }
}
