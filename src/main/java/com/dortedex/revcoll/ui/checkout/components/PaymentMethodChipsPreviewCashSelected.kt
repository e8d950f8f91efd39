/*
 * Shows PaymentMethodChips in the preview pane with all four methods and Cash, the first chip,
 * selected.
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
private fun PaymentMethodChipsPreviewCashSelected() {
    // This is the same four-method list as the no-selection preview, which adds BANK_TRANSFER to
    // the three in the Card preview.
    val methods = listOf(
        PaymentMethodModel("CASH", "Cash", "Cash payment"),
        PaymentMethodModel("CARD", "Card", "Card payment"),
        PaymentMethodModel("MOBILE_WALLET", "Mobile Money", "Mobile payment"),
        PaymentMethodModel("BANK_TRANSFER", "Bank Transfer", "Bank transfer")
    )
    // The selection is a separate instance whose three values match the list's first entry; the
    // empty onMethodSelected lambda ignores any tap.
    PaymentMethodChips(
        methods = methods,
        selectedMethod = PaymentMethodModel("CASH", "Cash", "Cash payment"),
        onMethodSelected = {},
        modifier = Modifier.padding(RevCollTokens.spacingMedium)
    )
}
