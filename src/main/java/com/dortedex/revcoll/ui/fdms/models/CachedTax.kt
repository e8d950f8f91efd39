package com.dortedex.revcoll.ui.fdms.models

/** Display model for a cached tax. */
data class CachedTax(
    val taxId: Int,
    val taxCode: String,
    val taxName: String,
    val taxPercent: Double,
    val isDefault: Boolean
) {
    /** Formatted rate for display. */
    fun formatRate(): String = "%.2f%%".format(taxPercent)
}
