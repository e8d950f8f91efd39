/*
 * Sends a single null to a collector of nullable transaction entities; the function is private to
 * this file.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.TransactionEntity

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<TransactionEntity?>.emitNullTransactionById() {
    emit(null)
}
