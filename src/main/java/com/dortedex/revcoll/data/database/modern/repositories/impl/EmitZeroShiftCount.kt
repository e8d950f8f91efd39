package com.dortedex.revcoll.data.database.modern.repositories.impl

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits 0 for a Flow<Int> when an error occurs.
 *
 * @param value The flow collector used to emit 0.
 * @param e The exception that triggered this fallback (unused).
 */
internal suspend fun emitZeroShiftCount(value: FlowCollector<Int>, e: Throwable) {
    // The exception is dropped, so a failure reads the same as zero shifts.
    value.emit(0)
}
