/*
 * Renders one product as a clickable list row built on RevCollExpressiveListItem: the product code
 * as the headline, the description and metadata badges as supporting content, and the formatted
 * unit price with a cart icon at the trailing end. ProductCard reads everything from a
 * ProductWithDetails and formats the price once before laying out the row. It hands each badge to
 * the private ProductBadge, which tints a small rounded surface with the color it is given. The
 * previews wrap the cards in RevCollTheme, so the theme colors and typography the card reads
 * resolve the same way they do in the app.
 */
package com.dortedex.revcoll.ui.products.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.data.database.entities.ProductEntity
import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.components.lists.ExpressiveListItemDefaults
import com.dortedex.revcoll.ui.components.lists.RevCollExpressiveListItem
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Individual product card component for the Products list.
 *
 * Displays product information including:
 * - Product code and description
 * - Tax information chips
 * - Price with currency formatting
 * - UOM information
 *
 *
 * @param product ProductWithDetails to display
 * @param onClick Callback when card is clicked
 * @param modifier Optional modifier for customization
 */
@Composable
fun ProductCard(
    product: ProductWithDetails,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A missing unitPrice is passed as 0, so a product without a price still renders a price text
    // rather than failing. The value goes through Money before it becomes the BigDecimal that is
    // formatted below.
    val price = Money.fromCents(product.product.unitPrice ?: 0).toBigDecimal()
    // %.2f rounds half-up to exactly two decimals, so a BigDecimal of 19.989 becomes "19.99" and 5
    // becomes "5.00". It uses the default locale, so the decimal separator may be a comma on some
    // devices.
    val priceText = String.format("%.2f", price)

    // Only the whole item takes clicks, through onClick, and neither icon has a click handler of
    // its own. The leading Info icon has a null contentDescription, so accessibility services
    // treat it as decorative.
    RevCollExpressiveListItem(
        headlineContent = {
            Text(
                text = product.productCode,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        modifier = modifier,
        supportingContent = {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Product description
                Text(
                    text = product.productDescription,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

                // Tax and UOM badges row
                Row(
                    horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Tax chip (if has taxes)
                    if (product.hasTaxes) {
                        // Exactly one tax badge is always shown, either the count (for example
                        // "Tax: 2") or "No tax", so the row is never empty even when the UOM badge
                        // is left out.
                        ProductBadge(
                            text = "Tax: ${product.taxCount}",
                            color = MaterialTheme.colorScheme.tertiary
                        )
                    } else {
                        ProductBadge(
                            text = "No tax",
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }

                    // UOM chip (if has UOMs)
                    if (product.hasUOMs) {
                        // Its text is uomAbbreviations exactly as given. It has no maxLines or
                        // overflow limit, so a long string can wrap inside the badge.
                        ProductBadge(
                            text = product.uomAbbreviations,
                            color = MaterialTheme.colorScheme.secondary
                        )
                    }
                }
            }
        },
        leadingContent = {
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
        },
        onClick = onClick,
        colors = ExpressiveListItemDefaults.colors(),
        trailingContent = {
            // Price display with emphasis
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Center
            ) {
                // A dollar price keeps its "$" ("$19.99"); any other currency shows its own code
                // first, as in the transaction line items ("ZWG 19.99").
                val currency = product.product.unitPriceCurrency
                // The match is exact and case-sensitive: only "USD" gets the dollar sign, so a
                // currency of "usd" would render as "usd 19.99".
                Text(
                    text = if (currency == "USD") "$$priceText" else "$currency $priceText",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary
                )
                // Product icon
                Icon(
                    imageVector = Icons.Default.ShoppingCart,
                    contentDescription = "Add to cart",
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    )
}

/**
 * Small badge component for product metadata.
 */
@Composable
private fun ProductBadge(
    text: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    // The fill is the badge color at 12% alpha and the label uses the full color, so a single
    // color argument keeps the background and the text matched.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(RevCollTokens.cornerSmall),
        color = color.copy(alpha = 0.12f)
    ) {
        // The horizontal padding reuses spacingSmall, the same token that spaces the badges apart
        // in the row.
        Text(
            text = text,
            modifier = Modifier.padding(
                horizontal = RevCollTokens.spacingSmall,
                vertical = 2.dp
            ),
            style = MaterialTheme.typography.labelSmall,
            color = color,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Preview components for development.
 */
@Preview
@Composable
private fun ProductCardPreview() {
    // The theme wrapper is needed because the card reads MaterialTheme colors and typography. This
    // preview builds ProductWithDetails from a ProductEntity alone, leaving every other
    // constructor argument at its default.
    RevCollTheme {
        ProductCard(
            product = ProductWithDetails(
                product = ProductEntity(1, "PROD-001", "Sample Product with Long Description", "EA", null, hsCode = null)
            ),
            onClick = {}
        )
    }
}

/**
 * This preview is built the same way as the one above, with only the product code and description
 * changed.
 */
@Preview
@Composable
private fun ProductCardNoTaxPreview() {
    RevCollTheme {
        ProductCard(
            product = ProductWithDetails(
                product = ProductEntity(1, "PROD-002", "Tax-Free Product", "EA", null, hsCode = null)
            ),
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun ProductCardListPreview() {
    RevCollTheme {
        // Stacks three cards with spacingMedium gaps to show the spacing between rows. The codes
        // A, B and C keep each headline short.
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
        ) {
            // Each card gets its own entity id (1, 2, 3) and a no-op onClick, so the preview only
            // shows layout and never reacts to taps.
            ProductCard(
                product = ProductWithDetails(
                    product = ProductEntity(1, "A", "First Product", "EA", null, hsCode = null)
                ),
                onClick = {}
            )
            ProductCard(
                product = ProductWithDetails(
                    product = ProductEntity(2, "B", "Second Product", "EA", null, hsCode = null)
                ),
                onClick = {}
            )
            ProductCard(
                product = ProductWithDetails(
                    product = ProductEntity(3, "C", "Third Product", "EA", null, hsCode = null)
                ),
                onClick = {}
            )
        }
    }
}
