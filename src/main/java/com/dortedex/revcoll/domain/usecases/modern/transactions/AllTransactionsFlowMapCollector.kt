/*
 * Turns each upstream list of query rows into one Result for the downstream collector, so mapping
 * errors arrive as failure values rather than ending the flow.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.data.database.modern.dao.TransactionListItemResult
import com.dortedex.revcoll.domain.exceptions.DataMappingException
import com.dortedex.revcoll.domain.exceptions.TransactionDomainException
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListItemModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for all transactions mapper.
 */
class AllTransactionsFlowMapCollector(
    private val collector: FlowCollector<Result<List<TransactionListItemModel>>>,
) : FlowCollector<List<TransactionListItemResult>> {
    override suspend fun emit(value: List<TransactionListItemResult>) {
        val result = try {
            // A single row that fails to map fails the whole emission.
            val models = TransactionListItemModel.fromDaoResultList(value)
            Result.success(models)
        } catch (e: TransactionDomainException) {
            // Domain errors pass through unwrapped; this catch must stay before the Exception
            // catch, which wraps everything else.
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(
                DataMappingException(
                    "TransactionListItems",
                    e
                )
            )
        }
        // Sits outside the try, so an exception thrown downstream propagates instead of becoming a
        // failure.
        collector.emit(result)
    }
}
