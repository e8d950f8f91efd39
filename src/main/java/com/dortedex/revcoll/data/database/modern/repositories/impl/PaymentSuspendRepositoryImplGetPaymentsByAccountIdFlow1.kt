package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.PaymentEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler for getPaymentsByAccountIdFlow: emits an empty list.
 */
internal suspend fun FlowCollector<List<PaymentEntity>>.onGetPaymentsByAccountIdFlowError(e: Throwable) {
    // The error is not rethrown, so collectors receive an empty list instead.
    emit(emptyList())
}
