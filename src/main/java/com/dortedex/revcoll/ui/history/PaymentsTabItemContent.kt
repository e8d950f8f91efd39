/*
 * Renders the payment at a given list index as a PaymentCard with medium horizontal padding,
 * reading it from the list captured at construction.
 */
package com.dortedex.revcoll.ui.history

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.domain.models.AccountPaymentModel
import com.dortedex.revcoll.ui.history.components.PaymentCard
import com.dortedex.revcoll.ui.theme.RevCollTokens

class PaymentsTabItemContent(
    private val items: List<AccountPaymentModel>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index falls outside the captured list, so indices must come from that same
        // list.
        val item = this.items.get(index)
        // Payment cards have no click action.
        val onClick: () -> Unit = remember { {} }
        PaymentCard(
            item,
            onClick,
            Modifier.padding(horizontal = RevCollTokens.spacingMedium),
        )
    }
}
