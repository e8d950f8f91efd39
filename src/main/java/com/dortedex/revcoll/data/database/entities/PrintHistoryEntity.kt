package com.dortedex.revcoll.data.database.entities

/**
 * Print history entity
 * Tracks when receipts are printed and reprinted
 */
data class PrintHistoryEntity(
    val id: Long = 0,
    val transactionId: Long,
    val currencyCode: String,
    val printedAt: Long,
    val printOption: String,
    val printerLanguage: String,   // Printer language code
    val isFiscal: Boolean,
    val receiptNumber: String
)
