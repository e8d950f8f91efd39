package com.dortedex.revcoll.data.database.modern.repositories.impl

import kotlinx.coroutines.flow.FlowCollector

/**
 * A null value becomes 0, so collectors never receive null here.
 */
private suspend fun FlowCollector<Int>.emitUnitsOrZero(value: Int?) {
    emit(value ?: 0)
}
