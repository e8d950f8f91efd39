/*
 * Lays out one row of three texts across the full width: the VAT code, then the paid subtotal and
 * the computed VAT, both formatted without a currency symbol.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.core.domain.vo.TransactionProgressStage
import com.dortedex.revcoll.domain.models.Money

/**
 * One VAT code's line: the code (with a receipt badge when asked), the subtotal paid under it and
 * the VAT computed on it.
 */
@Composable
fun VatRow(
    vatCode: String,
    stage: TransactionProgressStage,
    subtotalAmountPaid: Money,
    totalVatComputed: Money,
    showReceiptBadge: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween puts the code at the start and the VAT at the end, with equal free space on
    // either side of the subtotal. The middle column's position therefore shifts with the widths
    // of the texts in each row.
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(
            text = if (showReceiptBadge) "$vatCode · Receipt" else vatCode,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(text = subtotalAmountPaid.formatWithoutSymbol(), style = MaterialTheme.typography.bodyMedium)
        Text(text = totalVatComputed.formatWithoutSymbol(), style = MaterialTheme.typography.bodyMedium)
    }
}
