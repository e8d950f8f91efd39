package com.dortedex.revcoll.data.database.modern.repositories.impl

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Dividing to scale 2 is exact: 12345 becomes 123.45 before the Double conversion.
 */
private fun centsToDollars(cents: Long) =
    BigDecimal(cents).divide(BigDecimal(100), 2, RoundingMode.HALF_UP).toDouble()
