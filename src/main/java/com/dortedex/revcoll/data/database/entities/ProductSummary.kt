/*
 * Holds one product's name, sold quantity and total amount.
 */
package com.dortedex.revcoll.data.database.entities

data class ProductSummary(
    val productName: String?,
    val quantity: Int,
    val totalProductAmount: Long
)
