/*
 * Emits a zero count in place of a failed payment-count flow.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Int>.paymentCountFlowFallback(e: Throwable) {
    emit(0)
}
