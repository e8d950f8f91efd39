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

internal val IncreaseQuantityIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Add, "Increase quantity")
}

// ─── Preview content functions ────────────────────────────────────────────────


@Preview(showBackground = true)
@Composable
fun EditCartItemBottomSheetPreviews() {
    // Product with multiple UoM entries (tax-exclusive)
    val product1 = ProductModel(
        productId = 1L, defaultCode = "BEV-001",
        productName = "Beverage - 6 Pack", defaultUoM = "Pack",
        pricePerUOM = Money.fromCents(1000L), taxType = "99001000"
    )
    val cartItem1 = CartItemModel.Builder(product1)
        .setProductQuantity(12).setTaxModels(mutableListOf(TaxModel(1L, "A", "VAT", 15.0))).calculate().build()
    // The entry quantities 2 and 6 multiply to the base quantity of 12.
    val uomEntries = listOf(
        EditUOMQuantityEntry(ProductUomSnapshot(uomId = 1L, uomName = "Box", uomCode = "BOX", isDefaultUoM = true), 2),
        EditUOMQuantityEntry(ProductUomSnapshot(uomId = 2L, uomName = "Units per Box", uomCode = "UPB", isDefaultUoM = false), 6)
    )
    // Amounts are in minor units: 12 × 1000 = 12000 nett, 15% VAT = 1800 tax, 12000 + 1800 = 13800
    // gross.
    EditCartItemBottomSheet(
        cartItem = cartItem1, baseQuantity = 12, uomQuantities = uomEntries, useUOM = false,
        taxDisplayInfo = TaxDisplayInfo("A", "VAT", 15.0), nett = 12000L, totalTax = 1800L, gross = 13800L,
        unitPriceInMinorUnits = 1000L, currencySymbol = "$",
        onDismiss = {}, onBaseQuantityChange = {}, onUomQuantityChange = { _, _ -> },
        onToggleUom = {}, onSave = {}, onDelete = {}
    )
}

@Preview(showBackground = true)
@Composable
private fun EditCartItemBottomSheetPreview() {
    val product2 = ProductModel(
        productId = 1L, defaultCode = "WDG-001",
        productName = "Widget A - Premium Quality", defaultUoM = "Each",
        pricePerUOM = Money.fromCents(5000L), taxType = "99001000"
    )
    val cartItem2 = CartItemModel.Builder(product2)
        .setProductQuantity(3).setTaxModels(mutableListOf(TaxModel(1L, "A", "VAT", 15.0))).calculate().build()
    // These totals follow baseQuantity 5, not the cart item's quantity of 3: 5 × 5000 = 25000
    // nett, 15% = 3750 tax, 28750 gross. With an empty UoM list, the omitted UoM callbacks fall
    // back to their defaults.
    EditCartItemBottomSheet(
        cartItem = cartItem2, baseQuantity = 5, uomQuantities = emptyList(), useUOM = false,
        taxDisplayInfo = TaxDisplayInfo("A", "VAT", 15.0), nett = 25000L, totalTax = 3750L, gross = 28750L,
        unitPriceInMinorUnits = 5000L, currencySymbol = "$",
        onDismiss = {}, onBaseQuantityChange = {}, onDelete = {}
    )
}
