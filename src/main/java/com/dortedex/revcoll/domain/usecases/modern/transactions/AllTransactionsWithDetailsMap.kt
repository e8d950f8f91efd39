/*
 * Wraps an upstream flow of transaction lists so each list reaches the downstream collector as a
 * Result of mapped models, with mapping errors delivered as values instead of thrown. The flow is
 * cold: the upstream does no work until collect is called.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.data.database.modern.entities.TransactionWithDetails
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps TransactionWithDetails lists to FullTransactionModel lists with proper error handling.
 */
internal class AllTransactionsWithDetailsMap(
    private val upstream: Flow<List<TransactionWithDetails>>
) : Flow<Result<List<FullTransactionModel>>> {

    override suspend fun collect(collector: FlowCollector<Result<List<FullTransactionModel>>>) {
        // Every upstream emission goes through a fresh collector that maps and wraps it;
        // exceptions raised by the upstream itself are not caught here.
        upstream.collect(AllTransactionsWithDetailsMapCollector(collector))
    }
}
