/*
 * Adapts a flow of account entity lists into a flow of domain account models by sending every
 * collection through EntityListToModelCollector.
 */
package com.dortedex.revcoll.ui.accounts

import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.domain.models.AccountModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EntityListToModelFlow(
    private val upstream: Flow<List<AccountEntity>>
) : Flow<List<AccountModel>> {
    override suspend fun collect(collector: FlowCollector<List<AccountModel>>) {
        // Each collect call collects upstream again, so every collector gets its own conversion.
        upstream.collect(EntityListToModelCollector(collector))
    }
}
