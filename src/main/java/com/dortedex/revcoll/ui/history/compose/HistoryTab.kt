package com.dortedex.revcoll.ui.history.compose

/** Tab selector: Transactions vs Payments */
enum class HistoryTab(val displayName: String) {
    /**
     * displayName carries the tab label; declaration order sets each entry's ordinal.
     */
    TRANSACTIONS("Transactions"),
    PAYMENTS("Payments")
}
