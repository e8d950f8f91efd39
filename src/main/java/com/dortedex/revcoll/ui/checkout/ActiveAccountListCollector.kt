/*
 * Removes one-time accounts from each emitted list before forwarding it downstream.
 */
package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.domain.models.AccountModel
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveAccountListCollector(
    private val collector: FlowCollector<List<AccountModel>>
) : FlowCollector<List<AccountModel>> {
    override suspend fun emit(value: List<AccountModel>) {
        // The match is exact and case-sensitive, so other spellings are kept; an empty list is
        // forwarded as empty.
        val activeAccounts = value.filter { it.accountType != "ONE_TIME" }
        collector.emit(activeAccounts)
    }
}
