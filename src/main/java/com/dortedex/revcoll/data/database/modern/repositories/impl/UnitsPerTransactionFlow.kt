/*
 * Adapts any upstream flow into a Flow<Int> by wrapping each downstream collector in a
 * UnitsPerTransactionCollector and collecting upstream through it.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnitsPerTransactionFlow(private val flow: Flow<Any?>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(UnitsPerTransactionCollector(collector))
    }
}
