/*
 * Emits one empty list in place of a failed unsynced-payments flow, whatever the throwable.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<AccountPaymentEntity>>.unsyncedPaymentsFlowFallback(e: Throwable) {
    emit(emptyList<AccountPaymentEntity>())
}
