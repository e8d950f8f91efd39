/*
 * Reads every shift from ShiftSuspendRepository and converts each ShiftEntity to a ShiftModel with
 * toModel, either once as a Result or continuously as a Flow. The entity variants return the
 * repository's values unmapped.
 */
package com.dortedex.revcoll.domain.usecases.modern.shifts

import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftSuspendRepository
import com.dortedex.revcoll.domain.models.ShiftModel
import com.dortedex.revcoll.domain.models.toModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Modern shifts use case using ShiftSuspendRepository
 */
@Singleton
class GetAllShiftsUseCase @Inject constructor(
    private val shiftRepository: ShiftSuspendRepository
) {
    
    suspend fun execute(): Result<List<ShiftModel>> {
        return try {
            val result = shiftRepository.getAllShifts()
            if (result.isFailure) {
                // Keeps the repository's own exception; the generic one is used only if the
                // failure carries none.
                return Result.failure(result.exceptionOrNull() ?: Exception("Failed to get shifts"))
            }
            // A success holding null is treated as no shifts.
            val shiftEntities = result.getOrNull() ?: emptyList()
            Result.success(shiftEntities.map { it.toModel() })
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    fun executeFlow(): Flow<List<ShiftModel>> {
        // Each list the repository emits is converted whole, so every emission yields one list of
        // models.
        return shiftRepository.getAllShiftsFlow().map { shiftEntities ->
            shiftEntities.map { it.toModel() }
        }
    }
    
    suspend fun executeEntities(): Result<List<ShiftEntity>> {
        return shiftRepository.getAllShifts()
    }
    
    fun executeEntitiesFlow(): Flow<List<ShiftEntity>> {
        return shiftRepository.getAllShiftsFlow()
    }
}
