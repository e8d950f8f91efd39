/*
 * Result shown after checkout: transaction number and id, the change due, and an optional
 * currency.
 */
package com.dortedex.revcoll.ui.transactions.summary

import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.domain.models.Money

data class SummaryView(
    val transactionNumber: String,
    val transactionId: Long,
    val change: Money,
    val currency: CurrencyModel?
)
