package com.dortedex.revcoll.ui.fdmsdetails

/**
 * Model class for FDMS receipt payment details.
 */
data class ReceiptPaymentItem(
    val moneyTypeCode: String,
    val paymentAmount: Long
)
