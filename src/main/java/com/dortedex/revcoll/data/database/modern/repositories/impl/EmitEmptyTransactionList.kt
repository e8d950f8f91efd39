/*
 * Sends one empty list of transaction entities to the receiving collector; the function is visible
 * only inside this file.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.TransactionEntity

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<List<TransactionEntity>>.emitEmptyTransactionList() {
    emit(emptyList())
}
