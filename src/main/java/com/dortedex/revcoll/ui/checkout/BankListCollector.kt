/*
 * Converts each emitted list of bank entities into bank models and forwards it to the wrapped
 * collector.
 */
package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.data.database.entities.BankEntity
import com.dortedex.revcoll.domain.models.BankModel
import kotlinx.coroutines.flow.FlowCollector

internal class BankListCollector(
    private val collector: FlowCollector<List<BankModel>>
) : FlowCollector<List<BankEntity>> {
    override suspend fun emit(value: List<BankEntity>) {
        // The list goes to BankEntity.toModelList without being copied.
        collector.emit(BankEntity.toModelList(value))
    }
}
