/*
 * Adapts a flow of DAO list-item rows into a flow of Result-wrapped list item models by giving the
 * caller's collector to a mapping collector that wraps it.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.data.database.modern.dao.TransactionListItemResult
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListItemModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetSearchTransactionsFlowInlinedMap(
    private val
            upstream: Flow<List<TransactionListItemResult>>
) : Flow<Result<List<TransactionListItemModel>>> {
    override suspend
            fun collect(
        collector: FlowCollector<Result<List<TransactionListItemModel>>>
    ) { // Wrap collector with exception handling
        // Each collect call subscribes to upstream again, so no rows are mapped until someone
        // collects.
        upstream
            .collect(GetSearchTransactionsFlowInlinedMapCollector(collector))
    }
}
