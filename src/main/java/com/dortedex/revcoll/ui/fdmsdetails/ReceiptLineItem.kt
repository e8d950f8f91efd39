package com.dortedex.revcoll.ui.fdmsdetails

/**
 * Model class for FDMS receipt line item details.
 */
data class ReceiptLineItem(
    val hsCode: String,
    val itemName: String,
    val quantity: Double,
    val unitPrice: Long,
    val totalPrice: Long,
    val taxAmount: Long,
    val taxPercent: Double,
    val taxCode: String
)
