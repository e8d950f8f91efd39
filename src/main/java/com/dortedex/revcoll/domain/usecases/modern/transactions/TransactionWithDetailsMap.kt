/*
 * Adapts a flow of single, possibly null transactions into a flow of Results. A null upstream
 * value stays a successful null rather than becoming an error.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.data.database.modern.entities.TransactionWithDetails
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps TransactionWithDetails to FullTransactionModel with proper error handling.
 */
internal class TransactionWithDetailsMap(
    private val upstream: Flow<TransactionWithDetails?>
) : Flow<Result<FullTransactionModel?>> {

    override suspend fun collect(collector: FlowCollector<Result<FullTransactionModel?>>) {
        // Mapping and error wrapping happen per emission in TransactionWithDetailsMapCollector.
        upstream.collect(TransactionWithDetailsMapCollector(collector))
    }
}
