/*
 * Supplies the icon lambdas for the quantity stepper buttons and two design previews of the
 * edit-cart-item bottom sheet. Each preview builds a sample product and a cart item, then passes
 * the sheet precomputed subtotal, tax and total amounts in cents together with no-op callbacks.
 * The first preview shows an item split across units of measure. The second shows an item with no
 * unit-of-measure entries, so only the plain quantity applies.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.data.database.snapshots.ProductUomSnapshot
import com.dortedex.revcoll.domain.models.CartItemModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.ProductModel
import com.dortedex.revcoll.domain.models.TaxModel
import com.dortedex.revcoll.ui.checkout.EditUOMQuantityEntry
import com.dortedex.revcoll.ui.products.TaxDisplayInfo

// Icon content for the quantity stepper buttons
internal val DecreaseQuantityIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Remove, "Decrease quantity")
}

/**
 * Kept as a composable lambda, like the decrease icon, so it can be passed as button content and
 * reused without wrapping it again.
 */
internal val IncreaseQuantityIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Add, "Increase quantity")
}

// ─── Preview content functions ────────────────────────────────────────────────


@Preview(showBackground = true)
@Composable
fun EditCartItemBottomSheetPreviews() {
    // Product with multiple UoM entries (tax-exclusive)
    val product1 = ProductModel(
        productId = 1L, productCode = "BEV-001",
        description = "Beverage - 6 Pack", unitOfMeasure = "Pack",
        unitPrice = Money.fromCents(1000L), hsCode = "99001000"
    )
    // calculate() runs before build(), so the cart item holds its computed amounts for 12 units at
    // the 15% VAT rate.
    val cartItem1 = CartItemModel.Builder(product1)
        .setProductQuantity(12).setTaxModels(mutableListOf(TaxModel(1L, "A", "VAT", 15.0))).calculate().build()
    // The two entry counts, 2 and 6, multiply to 12, which matches the quantity given to the
    // sheet.
    val uomEntries = listOf(
        EditUOMQuantityEntry(ProductUomSnapshot(uomId = 1L, uomName = "Box", uomAbbreviation = "BOX", isDefault = true), 2),
        EditUOMQuantityEntry(ProductUomSnapshot(uomId = 2L, uomName = "Units per Box", uomAbbreviation = "UPB", isDefault = false), 6)
    )
    // Totals are in cents: 12 × 1000 = 12000 subtotal, 15% of that is 1800 tax, and 12000 + 1800 =
    // 13800 total.
    EditCartItemBottomSheet(
        cartItem = cartItem1, quantity = 12, uomEntries = uomEntries,
        taxInfo = TaxDisplayInfo("A", "VAT", 15.0), subtotal = 12000L, taxTotal = 1800L, total = 13800L,
        price = 1000L, currencySymbol = "$",
        onDismiss = {}, onQuantityChanged = {}, onUomQuantityChanged = { _, _ -> },
        onUpdate = {}
    )
}

@Preview(showBackground = true)
@Composable
internal fun EditCartItemBottomSheetPreviewContent() {
    val product2 = ProductModel(
        productId = 1L, productCode = "WDG-001",
        description = "Widget A - Premium Quality", unitOfMeasure = "Each",
        unitPrice = Money.fromCents(5000L), hsCode = "99001000"
    )
    // The cart item is built with 3 units, but the sheet below is shown with quantity 5.
    val cartItem2 = CartItemModel.Builder(product2)
        .setProductQuantity(3).setTaxModels(mutableListOf(TaxModel(1L, "A", "VAT", 15.0))).calculate().build()
    // The amounts follow the quantity of 5: 5 × 5000 = 25000, 15% tax is 3750, and the total is
    // 28750. onUomQuantityChanged is left out, so the sheet's default for it applies.
    EditCartItemBottomSheet(
        cartItem = cartItem2, quantity = 5, uomEntries = emptyList(),
        taxInfo = TaxDisplayInfo("A", "VAT", 15.0), subtotal = 25000L, taxTotal = 3750L, total = 28750L,
        price = 5000L, currencySymbol = "$",
        onDismiss = {}, onQuantityChanged = {}, onUpdate = {}
    )
}
