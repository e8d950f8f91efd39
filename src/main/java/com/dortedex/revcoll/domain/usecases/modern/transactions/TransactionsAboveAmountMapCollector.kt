/*
 * Maps each emitted list of TransactionWithDetails to FullTransactionModel objects and sends one
 * Result per list downstream. Domain exceptions keep their type, while any other Exception becomes
 * a DataMappingException tagged "TransactionsList".
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.data.database.modern.entities.TransactionWithDetails
import com.dortedex.revcoll.domain.exceptions.DataMappingException
import com.dortedex.revcoll.domain.exceptions.TransactionDomainException
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for TransactionsAboveAmountMap.
 */
internal class TransactionsAboveAmountMapCollector<T>(
    private val collector: FlowCollector<Result<List<FullTransactionModel>>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Because the cast comes before the try, a non-list value throws directly instead of
        // producing a failed Result.
        val transactions = value as List<TransactionWithDetails>
        val result = try {
            Result.success(FullTransactionModel.fromTransactionWithDetailsList(transactions))
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(DataMappingException("TransactionsList", e))
        }

        // Downstream exceptions raised while emitting are not caught, so cancellation still
        // propagates.
        collector.emit(result)
    }
}
