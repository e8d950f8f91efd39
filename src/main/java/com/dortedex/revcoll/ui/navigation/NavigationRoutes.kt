package com.dortedex.revcoll.ui.navigation

/**
 * Named destinations that screens navigate to and pop back to by role rather than by [Screen] type.
 */
object NavigationRoutes {
    /** Where a new transaction starts: the product picker. */
    val NEW_INVOICE: Screen = Screen.Products

    /** The point-of-sale flow's first screen; popping to it inclusive ends the finished sale. */
    val POS: Screen = Screen.Products

    /** The receipts list that transaction details return to. */
    val RECEIPT_CAPTURE: Screen = Screen.TransactionHistory
}
