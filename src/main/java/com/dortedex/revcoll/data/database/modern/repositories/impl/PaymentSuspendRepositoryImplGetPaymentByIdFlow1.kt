/*
 * Turns a thrown error into one emitted null value for collectors of a single nullable payment.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.PaymentEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler for getPaymentByIdFlow: emits null.
 */
internal suspend fun FlowCollector<PaymentEntity?>.onGetPaymentByIdFlowError(e: Throwable) {
    // The throwable e goes unused, so collectors see only the null.
    emit(null)
}
