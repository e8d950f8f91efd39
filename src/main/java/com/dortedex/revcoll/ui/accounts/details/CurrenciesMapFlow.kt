/*
 * Presents an upstream flow of currency entity lists as a flow of currency model lists,
 * subscribing to the upstream with a new CurrenciesMapCollector on each collect call.
 */
package com.dortedex.revcoll.ui.accounts.details

import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.domain.models.CurrencyModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrenciesMapFlow(
    private val upstream: Flow<List<CurrencyEntity>>,
) : Flow<List<CurrencyModel>> {
    override suspend fun collect(collector: FlowCollector<List<CurrencyModel>>) {
        upstream.collect(
            CurrenciesMapCollector(collector),
        )
    }
}
