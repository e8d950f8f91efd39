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
 * Get Shift By ID Use Case
 * 
 * This use case encapsulates the business logic for retrieving a shift by ID.
 */
@Singleton
class GetShiftByIdUseCase @Inject constructor(
    private val shiftRepository: ShiftSuspendRepository
) {
    
    /**
     * Get shift by ID (one-shot)
     */
    suspend fun execute(shiftId: Long): Result<ShiftModel?> {
        return try {
            val shiftResult = shiftRepository.getShiftById(shiftId)
            
            shiftResult.fold(
                onSuccess = { shiftEntity ->
                    try {
                        // A missing shift is not an error: a null entity gives success(null), so
                        // callers check null apart from failure.
                        val shiftModel = shiftEntity?.toModel()
                        Result.success(shiftModel)
                    } catch (e: Exception) {
                        // Only mapping errors land here; repository failures pass through
                        // onFailure unchanged.
                        Result.failure(e)
                    }
                },
                onFailure = { exception ->
                    Result.failure(exception)
                }
            )
        } catch (e: Exception) {
            // Covers the repository call throwing instead of returning a failed Result.
            Result.failure(e)
        }
    }
    
    /**
     * Get shift by ID as flow (reactive)
     */
    fun executeFlow(shiftId: Long): Flow<ShiftModel?> {
        // A throw from toModel is not wrapped here; it ends the flow at the collector.
        return shiftRepository.getShiftByIdFlow(shiftId).map { it?.toModel() }
    }
    
    /**
     * Get shift entity (lower-level access)
     */
    suspend fun executeEntity(shiftId: Long): Result<ShiftEntity?> {
        // Returned as is, without execute's catch.
        return shiftRepository.getShiftById(shiftId)
    }
    
    /**
     * Get shift entity as flow (lower-level access)
     */
    fun executeEntityFlow(shiftId: Long): Flow<ShiftEntity?> {
        return shiftRepository.getShiftByIdFlow(shiftId)
    }
}
