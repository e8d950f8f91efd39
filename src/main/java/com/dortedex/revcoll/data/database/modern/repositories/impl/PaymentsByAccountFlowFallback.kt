/*
 * Emits one empty list in place of a failed payments-by-account flow's result.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<AccountPaymentEntity>>.paymentsByAccountFlowFallback(e: Throwable) {
    emit(emptyList<AccountPaymentEntity>())
}
