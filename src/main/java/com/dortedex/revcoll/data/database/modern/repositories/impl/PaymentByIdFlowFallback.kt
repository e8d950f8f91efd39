/*
 * Emits a single null in place of a failed single-payment flow.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<AccountPaymentEntity?>.paymentByIdFlowFallback(e: Throwable) {
    // The throwable does not affect what is emitted.
    emit(null)
}
