package com.dortedex.revcoll.data.database.entities

/**
 * Print job type constants.
 */
object PrintJobType {
    /** Payment receipt print */
    const val RECEIPT = "RECEIPT"

    /** Shift report print */
    const val SHIFT_REPORT = "SHIFT_REPORT"

    /** Test page print */
    const val TEST_PAGE = "TEST_PAGE"
}
