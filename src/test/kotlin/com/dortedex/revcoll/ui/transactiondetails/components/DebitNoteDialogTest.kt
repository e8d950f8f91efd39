/*
 * Checks that parseAmountToCents returns null for 21 digits, past Long's 19-digit maximum, instead
 * of throwing.
 */
package com.dortedex.revcoll.ui.transactiondetails.components

import org.junit.Assert.assertNull
import org.junit.Test

class DebitNoteDialogTest {

    @Test
    fun anAmountBeyondTheLongRangeIsRejectedNotThrown() {
        assertNull(parseAmountToCents("999999999999999999999"))
    }
}
