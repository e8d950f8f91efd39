/*
 * Presents an upstream flow of account-entity lists as a flow of account models.
 */
package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.domain.models.AccountModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AccountEntityListFlow(
    private val upstream: Flow<List<AccountEntity>>
) : Flow<List<AccountModel>> {
    override suspend fun collect(collector: FlowCollector<List<AccountModel>>) {
        // Collection stays cold: each collect call subscribes upstream again and sends every
        // emission through a new converting collector.
        upstream.collect(AccountEntityListCollector(collector))
    }
}
