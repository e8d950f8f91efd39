/*
 * Links an integer tax identifier to its BigDecimal amount for one line item.
 */
package com.dortedex.revcoll.data.remote

import java.math.BigDecimal

internal data class LineItemTax(val taxId: Int, val amount: BigDecimal)
