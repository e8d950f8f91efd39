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
 * Get Shift By User ID Use Case
 * 
 * This use case encapsulates the business logic for retrieving the shift for a user.
 */
@Singleton
class GetShiftByUserIdUseCase @Inject constructor(
    private val shiftRepository: ShiftSuspendRepository
) {
    
    /**
     * Get shift by user ID (one-shot)
     */
    suspend fun execute(userId: Long): Result<ShiftModel?> {
        return try {
            val shiftResult = shiftRepository.getShiftByUserId(userId)
            
            shiftResult.fold(
                onSuccess = { shiftEntity ->
                    try {
                        // No shift for this user yields success(null) rather than a failure.
                        val shiftModel = shiftEntity?.toModel()
                        Result.success(shiftModel)
                    } catch (e: Exception) {
                        // Wraps a throw from toModel; the repository's own failures arrive through
                        // onFailure.
                        Result.failure(e)
                    }
                },
                onFailure = { exception ->
                    Result.failure(exception)
                }
            )
        } catch (e: Exception) {
            // Catches a throw from the repository call itself, so callers always receive a Result.
            Result.failure(e)
        }
    }
    
    /**
     * Get shift by user ID as flow (reactive)
     */
    fun executeFlow(userId: Long): Flow<ShiftModel?> {
        // Null emissions stay null; a throw from toModel ends the flow at the collector.
        return shiftRepository.getShiftByUserIdFlow(userId).map { it?.toModel() }
    }
    
    /**
     * Get shift entity (lower-level access)
     */
    suspend fun executeEntity(userId: Long): Result<ShiftEntity?> {
        // Repository Result passed through with no extra exception handling.
        return shiftRepository.getShiftByUserId(userId)
    }
    
    /**
     * Get shift entity as flow (lower-level access)
     */
    fun executeEntityFlow(userId: Long): Flow<ShiftEntity?> {
        return shiftRepository.getShiftByUserIdFlow(userId)
    }
}
