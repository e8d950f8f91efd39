/*
 * Shows a transaction's subtotal, tax and total in a card as label and amount rows, with a divider
 * before a bold total. Each amount is formatted by Money.format and shown as given; nothing here
 * adds subtotal and tax, so the total displayed is whatever the caller passes.
 */
package com.dortedex.revcoll.ui.transactiondetails.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.theme.RevCollTokens

/** Subtotal, tax and total of a transaction. */
@Composable
fun TotalsDisplay(
    subtotal: Money,
    taxAmount: Money,
    total: Money,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and fillMaxWidth is appended, so the card spans whatever
    // width it is offered.
    Card(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
        ) {
            TotalsRow("Subtotal", subtotal)
            TotalsRow("Tax", taxAmount)
            HorizontalDivider()
            TotalsRow("Total", total, isBold = true)
        }
    }
}

/**
 * Label at the start and amount at the end through SpaceBetween; isBold sets the same weight on
 * both texts.
 */
@Composable
private fun TotalsRow(label: String, value: Money, isBold: Boolean = false) {
    val weight = if (isBold) FontWeight.Bold else FontWeight.Normal
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = label, style = MaterialTheme.typography.bodyMedium, fontWeight = weight)
        Text(text = value.format(), style = MaterialTheme.typography.bodyMedium, fontWeight = weight)
    }
}
