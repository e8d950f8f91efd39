package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.data.database.modern.entities.TransactionWithDetails
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow transformation with typed errors.
 * Maps each emitted list of transactions with details to a Result of FullTransactionModel list.
 */
class TransactionsWithDetailsMapFlow(private val thisUnsafeTransform: Flow<List<TransactionWithDetails>>) : Flow<Result<List<FullTransactionModel>>> {
    override suspend fun collect(collector: FlowCollector<Result<List<FullTransactionModel>>>) {
        // Each collect call collects the upstream again, so every collector gets its own mapping
        // of each emitted list, in order.
        thisUnsafeTransform.collect(TransactionsWithDetailsMapFlowCollector<List<TransactionWithDetails>>(collector))
    }
}
