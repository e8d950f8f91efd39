package com.dortedex.revcoll.data.database.modern.repositories.impl

import kotlinx.coroutines.flow.FlowCollector

/**
 * A null value becomes 0, so collectors never receive null here.
 */
private suspend fun FlowCollector<Int>.emitUnitsOrZero(value: Int?) {
    emit(value ?: 0)
}

/**
 * Passes each upstream value on as an Int; a null or non-Int value becomes 0.
 */
class UnitsPerTransactionCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emitUnitsOrZero(value as? Int)
    }
}
