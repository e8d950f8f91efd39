/*
 * Per-currency amount and symbol; amountBase defaults to zero.
 */
package com.dortedex.revcoll.data.database.entities

data class CurrencySummary(
    val currencyCode: String?,
    val currencySymbol: String?,
    val amount: Long,
    val amountBase: Long = 0L
)
