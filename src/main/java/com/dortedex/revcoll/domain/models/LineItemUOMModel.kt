package com.dortedex.revcoll.domain.models

/**
 * LineItemUOMModel - Represents the relationship between a line item and UOM
 */
data class LineItemUOMModel(
    val lineItemId: Long,  // Which line item this UOM belongs to
    val uomId: Long,       // Which UOM
    val uomQuantity: Int,  // How many of the product units
    val isSynced: Boolean  // Whether this record has been synced to server
)
