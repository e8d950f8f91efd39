/*
 * Lists the FDMS status options offered as quick filters, each with a display label.
 */
package com.dortedex.revcoll.ui.history.compose

/** Quick FDMS status filter */
enum class FdmsQuickFilter(val displayName: String) {
    ALL("All"),
    SUBMITTED("Submitted"),
    PENDING("Pending"),
    FAILED("Failed")
}
