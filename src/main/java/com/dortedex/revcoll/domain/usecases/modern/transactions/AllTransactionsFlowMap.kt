/*
 * Presents a flow of query-row lists as a flow of Result-wrapped model lists; nothing runs until
 * collected, and each emission passes through AllTransactionsFlowMapCollector.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.data.database.modern.dao.TransactionListItemResult
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListItemModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapper for all transactions.
 */
class AllTransactionsFlowMap(private val flow: Flow<List<TransactionListItemResult>>) :
    Flow<Result<List<TransactionListItemModel>>> {
    override suspend fun collect(collector: FlowCollector<Result<List<TransactionListItemModel>>>) {
        // Each collect call builds its own collector and collects the source flow once.
        flow.collect(AllTransactionsFlowMapCollector(collector))
    }
}
