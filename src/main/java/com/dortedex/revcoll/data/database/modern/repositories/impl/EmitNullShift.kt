package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.ShiftEntity

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits null for a Flow<ShiftEntity?> when an error occurs.
 *
 * @param value The flow collector used to emit null.
 * @param e The exception that triggered this fallback (unused).
 */
internal suspend fun emitNullShift(value: FlowCollector<ShiftEntity?>, e: Throwable) {
    // The exception is dropped, so collectors see null as they would for a missing shift.
    value.emit(null)
}
