/*
 * Shows PaymentMethodChips in the preview pane with three methods and Card selected; taps do
 * nothing because onMethodSelected is an empty lambda.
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
private fun PaymentMethodChipsPreviewCardSelected() {
    // Only three methods here, without the BANK_TRANSFER entry that the other two chip previews
    // list.
    val methods = listOf(
        PaymentMethodModel("CASH", "Cash", "Cash payment"),
        PaymentMethodModel("CARD", "Card", "Card payment"),
        PaymentMethodModel("MOBILE_WALLET", "Mobile Money", "Mobile payment")
    )
    // selectedMethod is a new PaymentMethodModel built from the same three values as the list's
    // CARD entry, not that list element itself.
    PaymentMethodChips(
        methods = methods,
        selectedMethod = PaymentMethodModel("CARD", "Card", "Card payment"),
        onMethodSelected = {},
        modifier = Modifier.padding(RevCollTokens.spacingMedium)
    )
}
