/*
 * Shows PaymentMethodChips in the preview pane with the same four methods as the Cash preview and
 * no method selected.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.domain.models.PaymentMethodModel
import com.dortedex.revcoll.ui.theme.RevCollTokens

@Preview(showBackground = true)
@Composable
private fun PaymentMethodChipsPreviewNoneSelected() {
    val methods = listOf(
        PaymentMethodModel("CASH", "Cash", "Cash payment"),
        PaymentMethodModel("CARD", "Card", "Card payment"),
        PaymentMethodModel("MOBILE_WALLET", "Mobile Money", "Mobile payment"),
        PaymentMethodModel("BANK_TRANSFER", "Bank Transfer", "Bank transfer")
    )
    // selectedMethod is nullable, and null here is the case where no method has been chosen; the
    // empty lambda ignores every selection.
    PaymentMethodChips(
        methods = methods,
        selectedMethod = null,
        onMethodSelected = {},
        modifier = Modifier.padding(RevCollTokens.spacingMedium)
    )
}
