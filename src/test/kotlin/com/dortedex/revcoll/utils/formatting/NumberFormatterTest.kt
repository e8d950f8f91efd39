/*
 * Checks that 999,999, which rounds up to 1000K, is shown as "1M" instead.
 */
package com.dortedex.revcoll.utils.formatting

import org.junit.Assert.assertEquals
import org.junit.Test

class NumberFormatterTest {

    @Test
    fun aValueThatRoundsUpToAThousandThousandsShowsAsMillions() {
        assertEquals("1M", NumberFormatter.formatCompact(999_999.0))
    }
}
