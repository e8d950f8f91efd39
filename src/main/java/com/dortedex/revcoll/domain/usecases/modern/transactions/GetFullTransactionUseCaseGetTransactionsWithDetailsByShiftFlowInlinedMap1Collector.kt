/*
 * Converts each upstream list into exactly one Result for the wrapped collector, so three upstream
 * lists produce three Results in the same order. Mapping errors become failure values instead of
 * ending the flow.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.domain.exceptions.DataMappingException
import com.dortedex.revcoll.domain.exceptions.TransactionDomainException
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import kotlinx.coroutines.flow.FlowCollector

internal class GetFullTransactionUseCaseGetTransactionsWithDetailsByShiftFlowInlinedMap1Collector<T>(
    private val thisUnsafeFlow: FlowCollector<Result<List<FullTransactionModel>>>
) : FlowCollector<T> {
    /**
     * The unchecked cast checks only that the value is a List. A null or non-list value throws
     * here, outside the try, which ends collection instead of producing a failure.
     */
    override suspend fun emit(value: T) {
        // Element type is fixed by the upstream data-layer flow
        @Suppress("UNCHECKED_CAST")
        val plainDataList = value as List<Nothing>
        // TransactionDomainException is caught first and passed on unchanged. Any other Exception
        // is wrapped in DataMappingException, which keeps the original as its cause.
        val mappedResult: Result<List<FullTransactionModel>> = try {
            val mappedList =
                FullTransactionModel.fromTransactionWithDetailsList(plainDataList)
            Result.success<List<FullTransactionModel>>(mappedList)
        } catch (e: TransactionDomainException) {
            Result.failure(exception = e)
        } catch (e: Exception) {
            Result.failure(
                exception = DataMappingException(
                    "TransactionsList",
                    e
                )
            )
        }
        // Emitting after the try keeps exceptions thrown downstream out of the catch blocks, so
        // they propagate instead of being re-emitted as failures.
        thisUnsafeFlow.emit(mappedResult)
    }
}
