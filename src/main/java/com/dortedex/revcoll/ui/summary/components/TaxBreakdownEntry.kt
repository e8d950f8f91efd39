package com.dortedex.revcoll.ui.summary.components

import com.dortedex.revcoll.domain.models.Money

/** One summed tax line of the summary: the tax's name and its amount. */
data class TaxBreakdownEntry(
    val taxName: String,
    val taxAmount: Money
)
