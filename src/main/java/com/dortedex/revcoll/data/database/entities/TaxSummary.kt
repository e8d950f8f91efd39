/*
 * Holds one tax's name, rate and summed tax amount as a query result.
 */
package com.dortedex.revcoll.data.database.entities

data class TaxSummary(
    val taxName: String?,
    val taxRate: Double,
    val totalTaxAmount: Long
)
