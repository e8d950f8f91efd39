package com.dortedex.revcoll.data.database.modern.repositories.impl

import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler for getPaymentCountFlow: emits 0.
 */
internal suspend fun FlowCollector<Int>.onGetPaymentCountFlowError(e: Throwable) {
    // A failure reaches collectors as a count of zero, not as an exception.
    emit(0)
}
