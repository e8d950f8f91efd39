/*
 * Maps each possibly null TransactionWithDetails to a FullTransactionModel and forwards one Result
 * per upstream value. A TransactionDomainException is passed on as it is, and other Exceptions are
 * wrapped in a DataMappingException tagged "FullTransactionModel".
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.data.database.modern.entities.TransactionWithDetails
import com.dortedex.revcoll.domain.exceptions.DataMappingException
import com.dortedex.revcoll.domain.exceptions.TransactionDomainException
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for TransactionWithDetailsMap.
 */
internal class TransactionWithDetailsMapCollector<T>(
    private val collector: FlowCollector<Result<FullTransactionModel?>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val transaction = value as TransactionWithDetails?
        val result = try {
            // A null input skips mapping entirely and yields Result.success(null), so a missing
            // transaction is reported as a value, not a failure.
            val fullTransaction = transaction?.let {
                FullTransactionModel.fromTransactionWithDetails(it)
            }
            Result.success(fullTransaction)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(DataMappingException("FullTransactionModel", e))
        }

        // This call is outside the try, so downstream exceptions and cancellation are not turned
        // into failed Results.
        collector.emit(result)
    }
}
