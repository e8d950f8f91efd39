/*
 * Emits three fixed summary rows, emphasizing total sales; the average equals 1234.56 / 42,
 * rounded to 29.39.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.runtime.Composable

// Sales Summary Section
@Composable
fun SalesSummaryRows() {
    SummaryRow("Total Sales", "$1,234.56", emphasized = true)
    SummaryRow("Transactions", "42")
    SummaryRow("Average", "$29.39")
}
