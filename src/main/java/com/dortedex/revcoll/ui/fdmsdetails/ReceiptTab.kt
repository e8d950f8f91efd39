package com.dortedex.revcoll.ui.fdmsdetails

/**
 * Tab options for Receipt details.
 */
enum class ReceiptTab(val displayName: String) {
    /**
     * Reordering entries changes each tab's ordinal; displayName holds its label.
     */
    SUMMARY("Summary"),
    LINES("Lines"),
    TAXES("Taxes"),
    PAYMENTS("Payments"),
    RAW_JSON("Raw JSON")
}
