package com.dortedex.revcoll.ui.synccenter

/**
 * Filter options for transaction list display.
 */
enum class TransactionFilter(val label: String) {
    /**
     * The label is the text shown to the user. Values appear in declaration order.
     */
    ALL("All"),
    PENDING("Pending"),
    SYNCED("Synced"),
    FAILED("Failed"),
    STRANDED("Stranded")
}
