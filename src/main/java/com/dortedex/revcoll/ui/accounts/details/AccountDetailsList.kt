/*
 * Stacks the account header card above the payments tab in a padded, full-size column spaced by
 * the medium token; it draws nothing at all until the state holds an account.
 */
package com.dortedex.revcoll.ui.accounts.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.accounts.details.components.AccountHeaderCard
import com.dortedex.revcoll.ui.accounts.details.components.PaymentsTab
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * The loaded account's header card above its payments; a tapped payment reports its payment id.
 */
@Composable
internal fun AccountDetailsList(
    uiState: AccountDetailsUiState,
    onPaymentClick: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The early return skips the whole column, so payments already in the state stay hidden while
    // account is null.
    val account = uiState.account ?: return
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
    ) {
        AccountHeaderCard(account = account)
        // The weight gives the payments tab all the height left below the header card.
        PaymentsTab(
            payments = uiState.payments,
            onPaymentClick = onPaymentClick,
            modifier = Modifier.weight(1f),
        )
    }
}
