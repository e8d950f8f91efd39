package com.dortedex.revcoll.ui.history.compose

/** Quick transaction type filter */
enum class TransactionTypeQuickFilter(val displayName: String) {
    /**
     * displayName carries the label text; entries keep declaration order, as enum values() does.
     */
    ALL("All"),
    SALE("Sales"),
    RETURN("Returns")
}
