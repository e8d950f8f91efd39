/*
 * Presents an upstream flow of account entities as a flow of account models; each collect call
 * subscribes to the upstream with a new AccountMapCollector2 that carries this flow's currency
 * code.
 */
package com.dortedex.revcoll.ui.accounts.details

import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.domain.models.AccountModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountMapFlow2(
    private val upstream: Flow<AccountEntity?>,
    private val currencyCode: String,
) : Flow<AccountModel?> {
    override suspend fun collect(collector: FlowCollector<AccountModel?>) {
        upstream.collect(
            AccountMapCollector2(collector, currencyCode),
        )
    }
}
