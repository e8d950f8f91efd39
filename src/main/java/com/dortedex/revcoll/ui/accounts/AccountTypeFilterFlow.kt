/*
 * Wraps an account-list flow so that every collector gets lists passed through
 * AccountTypeFilterCollector.
 */
package com.dortedex.revcoll.ui.accounts

import com.dortedex.revcoll.domain.models.AccountModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountTypeFilterFlow(
    private val upstream: Flow<List<AccountModel>>
) : Flow<List<AccountModel>> {
    override suspend fun collect(collector: FlowCollector<List<AccountModel>>) {
        // Each collect call collects upstream again, with a fresh filtering wrapper.
        upstream.collect(AccountTypeFilterCollector(collector))
    }
}
