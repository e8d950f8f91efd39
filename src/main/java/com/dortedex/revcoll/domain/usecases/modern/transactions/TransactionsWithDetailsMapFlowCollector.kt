/*
 * Maps each list of transactions it receives into a Result and passes that Result on to the
 * wrapped collector, so mapping exceptions reach downstream as failure values instead of being
 * thrown.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.data.database.modern.entities.TransactionWithDetails
import com.dortedex.revcoll.domain.exceptions.DataMappingException
import com.dortedex.revcoll.domain.exceptions.TransactionDomainException
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import kotlinx.coroutines.flow.FlowCollector

class TransactionsWithDetailsMapFlowCollector<T>(private val thisUnsafeFlow: FlowCollector<Result<List<FullTransactionModel>>>) : FlowCollector<List<TransactionWithDetails>> {
    override suspend fun emit(value: List<TransactionWithDetails>) {
        val result = try {
            val mappedData = FullTransactionModel.fromTransactionWithDetailsList(value)
            Result.success(mappedData)
        } catch (e: TransactionDomainException) {
            // Domain exceptions pass through unchanged; this clause must stay before the generic
            // one, since the first matching catch wins.
            Result.failure(e)
        } catch (e: Exception) {
            // Any other exception is wrapped in a DataMappingException tagged "TransactionsList",
            // with the original exception as its cause.
            Result.failure(
                DataMappingException("TransactionsList", e)
            )
        }
        // The emit call sits outside the try, so exceptions thrown by the downstream collector
        // still propagate rather than becoming failures.
        return thisUnsafeFlow.emit(result)
    }
}
