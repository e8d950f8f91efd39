/*
 * Checks that formatTaxRate shows the fraction 0.29 as "29%" and not as a truncated "28%".
 */
package com.dortedex.revcoll.domain.services

import org.junit.Assert.assertEquals
import org.junit.Test

class TaxCalculationServiceTest {

    @Test
    fun aWholePercentRateIsShownWithoutLosingAPercent() {
        assertEquals("29%", TaxCalculationService.formatTaxRate(0.29))
    }
}
