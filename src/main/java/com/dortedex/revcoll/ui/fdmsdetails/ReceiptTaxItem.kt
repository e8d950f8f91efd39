package com.dortedex.revcoll.ui.fdmsdetails

/**
 * Model class for FDMS receipt tax details.
 */
data class ReceiptTaxItem(
    val taxId: Long,
    val taxCode: String,
    val taxPercent: Double,
    val taxAmount: Long,
    val salesAmount: Long
)
