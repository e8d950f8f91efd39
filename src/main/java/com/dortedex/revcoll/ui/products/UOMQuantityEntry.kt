/*
 * Pairs a product unit of measure with a chosen quantity, which defaults to 1.
 */
package com.dortedex.revcoll.ui.products

import com.dortedex.revcoll.data.database.snapshots.ProductUomSnapshot

data class UOMQuantityEntry(
    val uom: ProductUomSnapshot,
    val quantity: Int = 1
)
