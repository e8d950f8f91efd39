package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.data.database.snapshots.ProductUomSnapshot

/** UOM entry in the edit-quantity dialog: selected UOM + quantity. */
data class EditUOMQuantityEntry(
    val uom: ProductUomSnapshot,
    val quantity: Int = 1
) {
    /**
     * Falls back to the name, then "Unit". Quantity 3 with abbreviation "kg" gives "3 kg".
     */
    val displayLabel: String get() = "$quantity ${uom.uomAbbreviation ?: uom.uomName ?: "Unit"}"
}
