package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.PaymentEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler for getPaymentsByTransactionIdFlow: emits an empty list.
 */
internal suspend fun FlowCollector<List<PaymentEntity>>.onGetPaymentsByTransactionIdFlowError(e: Throwable) {
    // A failure reaches collectors as an empty list, not as an exception.
    emit(emptyList())
}
