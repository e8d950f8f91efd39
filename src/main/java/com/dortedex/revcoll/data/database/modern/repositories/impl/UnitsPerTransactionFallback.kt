package com.dortedex.revcoll.data.database.modern.repositories.impl

import kotlinx.coroutines.flow.FlowCollector

// Emits 0 when the upstream flow fails.
internal suspend fun FlowCollector<Int>.unitsPerTransactionFallback(e: Throwable) {
    // The throwable is never inspected, so every kind of failure yields 0.
    emit(0)
}
