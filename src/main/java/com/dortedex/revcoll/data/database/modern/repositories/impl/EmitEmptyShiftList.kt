package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.ShiftEntity

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits an empty list for a Flow<List<ShiftEntity>> when an error occurs.
 *
 * @param value The flow collector used to emit the empty list.
 * @param e The exception that triggered this fallback (unused).
 */
internal suspend fun emitEmptyShiftList(value: FlowCollector<List<ShiftEntity>>, e: Throwable) {
    // The exception is dropped, so collectors cannot tell this failure from having no shifts.
    value.emit(emptyList())
}
