/*
 * Wraps an untyped upstream flow so that each collect subscribes to it once and passes every value
 * through the shift collector in this package, which turns it into a Result holding a
 * FullTransactionModel list.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the same [Flow] with each data-layer result mapped to a domain [Result].
 */
class GetFullTransactionUseCaseGetTransactionsWithDetailsByDateRangeFlowInlinedMap1(
    private val thisUnsafeTransformInlined: Flow<Any?>
) : Flow<Result<List<FullTransactionModel>>> {
    /**
     * Each collection gets a fresh collector, so concurrent collectors share no state and see
     * upstream values in upstream order.
     */
    override suspend fun collect(collector: FlowCollector<Result<List<FullTransactionModel>>>) {
        thisUnsafeTransformInlined.collect(
            GetFullTransactionUseCaseGetTransactionsWithDetailsByShiftFlowInlinedMap1Collector(
                collector
            )
        )
    }
}
