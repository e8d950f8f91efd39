/*
 * Turns a flow of bank-entity lists into a flow of bank models, converting inside each collection.
 */
package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.data.database.entities.BankEntity
import com.dortedex.revcoll.domain.models.BankModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BankListFlow(
    private val upstream: Flow<List<BankEntity>>
) : Flow<List<BankModel>> {
    override suspend fun collect(collector: FlowCollector<List<BankModel>>) {
        // Each upstream emission suspends until the downstream collector returns.
        upstream.collect(BankListCollector(collector))
    }
}
