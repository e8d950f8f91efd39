/*
 * Maps each emitted list of currency entities to currency models in the same order and forwards it
 * downstream; an empty list passes through empty.
 */
package com.dortedex.revcoll.ui.accounts.details

import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.domain.models.CurrencyModel
import kotlinx.coroutines.flow.FlowCollector

class CurrenciesMapCollector(
    private val collector: FlowCollector<List<CurrencyModel>>,
) : FlowCollector<List<CurrencyEntity>> {
    override suspend fun emit(value: List<CurrencyEntity>) {
        collector.emit(value.map { CurrencyEntity.toModel(it) })
    }
}
