/*
 * Pairs an amount tendered in one currency with its base-currency value and a bank code.
 */
package com.dortedex.revcoll.data.remote

import java.math.BigDecimal

internal data class InvoiceTenderRow(
    val currency: String,
    val amountTendered: BigDecimal,
    val baseCurrencyValue: BigDecimal,
    val bankCode: String
)
