/*
 * Supplies the substitute value for a failed all-payments flow: a single empty payment list.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity
import kotlinx.coroutines.flow.FlowCollector

/** Flow fallback: emits an empty list. */
internal suspend fun FlowCollector<List<AccountPaymentEntity>>.allPaymentsFlowFallback(e: Throwable) {
    // The same empty list is emitted whatever throwable is passed in.
    emit(emptyList<AccountPaymentEntity>())
}
