/*
 * Shows PaymentList in the preview pane with a single cash entry that pays more than the amount
 * owed, so the list can be seen holding one entry while the balance is negative.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.PaymentMethodModel
import com.dortedex.revcoll.ui.checkout.PaymentEntry
import com.dortedex.revcoll.ui.theme.RevCollTokens

@Preview(showBackground = true)
@Composable
private fun PaymentListWithOneEntry() {
    // This cash entry has neither a bank nor a reference, so both are left null; only its id,
    // method and amount are filled.
    val entries = listOf(
        PaymentEntry(
            id = "1",
            paymentMethod = PaymentMethodModel(
                enumName = "CASH",
                name = "Cash",
                description = "Cash payment"
            ),
            bank = null,
            reference = null,
            amount = Money.fromCents(12000L)
        )
    )

    // The -500-cent balance is the 11500 owed in the other previews less the 12000 paid: 11500 -
    // 12000 = -500.
    PaymentList(
        payments = entries,
        balance = Money.fromCents(-500L),
        currencySymbol = "$",
        onRemovePayment = {},
        modifier = Modifier.padding(RevCollTokens.spacingMedium)
    )
}
