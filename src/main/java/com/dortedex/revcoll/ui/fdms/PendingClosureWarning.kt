package com.dortedex.revcoll.ui.fdms

/**
 * Data class representing a pending closure warning.
 */
data class PendingClosureWarning(
    val message: String,
    val missingReceiptCounters: Int,
    val missingGlobalNos: Int,
    val submittedReceiptCount: Int,
    val duplicateReceiptCounters: Int = 0,
    val duplicateGlobalNos: Int = 0,
    val missingReceiptCounterValues: List<Int> = emptyList(),
    val missingGlobalNoValues: List<Long> = emptyList(),
    val duplicateReceiptCounterValues: List<Int> = emptyList(),
    val duplicateGlobalNoValues: List<Long> = emptyList(),
    val pendingDeliveryCount: Int = 0,
    val requiresPortal: Boolean = false
)
