package com.dortedex.revcoll.data.remote

import android.util.Log
import com.dortedex.revcoll.data.api.dto.PosShiftSummary
import com.dortedex.revcoll.data.api.dto.ShiftStatus
import com.dortedex.revcoll.data.api.services.ShiftApiService
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftSuspendRepository
import com.dortedex.revcoll.infrastructure.AuthTokenSwapper
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.shift.models.UpdateShiftModel
import com.dortedex.revcoll.utils.enums.ShiftAction
import com.dortedex.revcoll.utils.exceptions.DatabaseSettingsException
import java.sql.SQLException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Manager for executing shift operations via the remote API.
 *
 * Reads (getMarshalShifts / getActiveShift) fetch from the server, merge the
 * locally stored receipt counter into each shift and cache the result in the
 * local repository; when the API call fails they fall back to the locally
 * cached shifts.
 *
 * Mutations (start, close, cancel) always go to the server. Once the server
 * confirms the change, or reports it as already applied (409), the local shift
 * row is updated as well.
 *
 * Notes:
 * - execute(...) dispatches START_SHIFT, END_SHIFT, and CANCEL_SHIFT based on model.shiftAction.
 *   Cancel requires a supervisor token.
 * - On END_SHIFT, a null closing cash amount is sent as 0.
 */
@Singleton
class ShiftManager @Inject constructor(
    private val shiftRepository: ShiftSuspendRepository,
    private val shiftApiService: ShiftApiService,
    private val dataStoreManager: DataStoreManager,
    private val authTokenSwapper: AuthTokenSwapper
) {
    
    companion object {
        private const val TAG = "ShiftManager"
        
        /**
         * Map API PosShiftSummary to local entity.
         */
        private fun PosShiftSummary.toEntity(): ShiftEntity {
            // Built with receiptCounter 0. Both read paths then replace
            // receiptCounter with the locally stored value, because the server summary does not
            // carry it.
            return ShiftEntity(
                shiftId = shiftId,
                userId = marshalId,
                userName = marshalName,
                shiftStatus = status.name,
                shiftType = type.name,
                assignedArea = assignedArea,
                receiptCounter = 0L
            )
        }
    }
    
    /**
     * Fetches all shifts for a given marshal from the API and caches them locally.
     *
     * @param marshalId The marshal's ID. If null, the logged-in user's ID is used.
     * @param status Optional status filter (STARTED shows active shift, CLOSED shows shift history).
     * @return Result containing list of shifts.
     */
    suspend fun getMarshalShifts(
        marshalId: Long? = null,
        status: ShiftStatus? = null
    ): Result<List<ShiftEntity>> {
        // The same id is used for the API request and to scope the cache fallback.
        val effectiveMarshalId = marshalId ?: dataStoreManager.getLoggedInUserId()
        // A local read failure is passed through, so it reaches the caller as a failure. Cached
        // rows hold "STARTED" from the server or "Started" from local updates, so the status is
        // compared ignoring case.
        suspend fun cachedShifts() = shiftRepository.getAllShifts().map { cached ->
            cached.filter { it.userId == effectiveMarshalId && (status == null || it.shiftStatus.equals(status.name, ignoreCase = true)) }
        }

        return try {
            Log.d(TAG, "Fetching shifts from API for marshal $effectiveMarshalId with status filter: ${status?.name ?: "ALL"}")

            // Only page 1 with up to 100 shifts is requested, so at most 100 shifts are returned
            // and cached per call.
            val response = shiftApiService.getMarshalShifts(
                marshalId = effectiveMarshalId,
                status = status,
                page = 1,
                pageSize = 100
            )

            if (response.isSuccessful && response.body() != null) {
                val responseBody = response.body()!!
                val shifts = responseBody.value.shifts

                // Each shift costs one local lookup. A failed lookup (getOrNull gives null) is
                // treated like a missing row and leaves the counter at 0.
                val shiftEntities = shifts.map { shiftDto ->
                    val entity = shiftDto.toEntity()
                    // Preserve the existing local receiptCounter if row already exists
                    val existing = shiftRepository.getShiftById(entity.shiftId).getOrNull()
                    entity.copy(receiptCounter = existing?.receiptCounter ?: 0L)
                }

                // Log available links
                if (responseBody.links.isNotEmpty()) {
                    Log.d(TAG, "Available shift links: ${responseBody.links.joinToString { "${it.rel} (${it.method})" }}")
                }

                // Cache the freshly-fetched shifts locally
                shiftRepository.upsertShifts(shiftEntities)
                    .onSuccess { Log.d(TAG, "Cached ${shiftEntities.size} shifts in local database") }
                    .onFailure { cacheError -> Log.w(TAG, "Failed to cache shifts locally", cacheError) }

                // A failed cache write is only logged, and the fetched shifts are still returned
                // as success.
                Result.success(shiftEntities)
            } else {
                // API failed - fall back to locally cached shifts
                Log.w(TAG, "API failed (${response.code()}), returning cached shifts from local database")
                cachedShifts()
            }
        } catch (e: Exception) {
            // Network error - fall back to locally cached shifts
            Log.e(TAG, "Error fetching shifts from API, returning cached shifts from local database", e)
            cachedShifts()
        }
    }
    
    /**
     * Fetches the currently active shift for a marshal from the API and caches the result.
     *
     * @param marshalId The marshal's ID. If null, the logged-in user's ID is used.
     * @return Result containing the active shift or null if no active shift exists.
     */
    suspend fun getActiveShift(marshalId: Long? = null): Result<ShiftEntity?> {
        val effectiveMarshalId = marshalId ?: dataStoreManager.getLoggedInUserId()

        return try {
            Log.d(TAG, "Fetching active shift from API for marshal $effectiveMarshalId")

            val response = shiftApiService.getMarshalShifts(
                marshalId = effectiveMarshalId,
                status = ShiftStatus.STARTED, // Only fetch STARTED (active) shifts
                page = 1,
                pageSize = 1 // Only need the first one
            )

            if (response.isSuccessful && response.body() != null) {
                val shifts = response.body()!!.value.shifts
                // The request asks only for STARTED shifts with page size 1, so the first entry,
                // if any, is the active shift.
                val active = shifts.firstOrNull()?.toEntity()

                if (active != null) {
                    // Preserve the existing local receiptCounter if row already exists, then cache it
                    val existing = shiftRepository.getShiftById(active.shiftId).getOrNull()
                    val activeWithCounter = active.copy(receiptCounter = existing?.receiptCounter ?: 0L)
                    // A failed upsert is only logged and the shift is still returned.
                    shiftRepository.upsertShift(activeWithCounter)
                        .onFailure { cacheError -> Log.e(TAG, "Failed to cache active shift ${activeWithCounter.shiftId} locally", cacheError) }
                    Result.success(activeWithCounter)
                } else {
                    // The server answered with no STARTED shift. The cache is not consulted here,
                    // so a locally open row does not override the server.
                    Result.success(null)
                }
            } else {
                // API failed - fall back to the locally cached open shift for this user
                Log.w(TAG, "API failed (${response.code()}), returning cached active shift from local database")
                // The fallback is scoped to effectiveMarshalId, as in getMarshalShifts.
                shiftRepository.getOpenShiftByUserId(effectiveMarshalId)
            }
        } catch (e: Exception) {
            // Network error - fall back to the locally cached open shift for this user
            Log.e(TAG, "Error fetching active shift from API, returning cached data from local database", e)
            shiftRepository.getOpenShiftByUserId(effectiveMarshalId)
        }
    }
    
    /**
     * Execute a shift operation via the API.
     * Dispatches START_SHIFT, END_SHIFT, and CANCEL_SHIFT based on the action.
     *
     * Always goes to the API and returns its result; failures are reported to the
     * caller and never answered from locally cached shift data.
     *
     * When the server confirms the operation, or reports it as already applied
     * (409), the local shift row is updated right away.
     *
     * @param updateShiftModel The shift action and data to apply
     * @param supervisorToken Optional supervisor JWT token for CANCEL_SHIFT operations
     * @return Result indicating success or failure
     */
    suspend fun execute(updateShiftModel: UpdateShiftModel, supervisorToken: String? = null): Result<Unit> {
        // Every exception, whatever its type, is returned as Result.failure, so callers never see
        // a throw from here.
        return try {
            when (updateShiftModel.shiftAction) {
                ShiftAction.START_SHIFT -> startShift(updateShiftModel)
                ShiftAction.END_SHIFT -> closeShift(updateShiftModel)
                ShiftAction.CANCEL_SHIFT -> {
                    // Without a supervisor token, the call fails before any network request and
                    // the local row is left untouched.
                    if (supervisorToken == null) {
                        Result.failure(Exception("Supervisor authorization required to cancel shift"))
                    } else {
                        cancelShift(updateShiftModel, supervisorToken)
                    }
                }
                else -> Result.failure(UnsupportedOperationException("Shift operation not supported"))
            }
        } catch (e: SQLException) {
            Result.failure(e)
        } catch (e: DatabaseSettingsException) {
            Result.failure(e)
        } catch (e: ClassNotFoundException) {
            Result.failure(e)
        } catch (e: UnsupportedOperationException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * The local row is changed only after the server accepts the start or reports 409. A failed
     * request leaves local state as it was.
     */
    private suspend fun startShift(updateShiftModel: UpdateShiftModel): Result<Unit> {
        val currentUserId = dataStoreManager.getLoggedInUserId()

        return try {
            Log.d(TAG, "Starting shift ${updateShiftModel.shiftId} via API")

            // The marshal id always comes from the logged-in user, not from the model.
            val response = shiftApiService.startShift(
                shiftId = updateShiftModel.shiftId,
                marshalId = currentUserId,
                openingCashAmount = updateShiftModel.openingCashAmount,
                notes = updateShiftModel.notes
            )

            when {
                response.isSuccessful && response.body() != null -> {
                    val startShiftResponse = response.body()!!
                    Log.d(TAG, "Shift started successfully via API: ${startShiftResponse.value.message}")

                    if (startShiftResponse.links.isNotEmpty()) {
                        Log.d(TAG, "Available shift links: ${startShiftResponse.links.joinToString { "${it.rel} (${it.method})" }}")
                    }

                    // Mirror the server-confirmed state into the local row
                    shiftRepository.startShift(updateShiftModel.shiftId)
                    Result.success(Unit)
                }
                // 409 is read as "already started". It is reported as success and the local row is
                // still brought in line, so retries converge.
                response.code() == 409 -> {
                    Log.i(TAG, "Shift ${updateShiftModel.shiftId} already started (idempotent)")
                    shiftRepository.startShift(updateShiftModel.shiftId)
                    Result.success(Unit)
                }
                else -> {
                    // errorBody() can be read only once. It is read here a single time and reused
                    // for the log.
                    val errorBody = response.errorBody()?.string() ?: "Unknown error"
                    Log.e(TAG, "API failed (${response.code()}): $errorBody")
                    Result.failure(Exception("Cannot start shift. Network connection required."))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error starting shift via API", e)
            Result.failure(Exception("Cannot start shift. Network connection required.", e))
        }
    }
    
    private suspend fun closeShift(updateShiftModel: UpdateShiftModel): Result<Unit> {
        val currentUserId = dataStoreManager.getLoggedInUserId()

        return try {
            Log.d(TAG, "Closing shift ${updateShiftModel.shiftId} via API")

            // A null closingCashAmount is sent as 0.0, while actualSalesAmount is passed through
            // unchanged.
            val response = shiftApiService.closeShift(
                shiftId = updateShiftModel.shiftId,
                marshalId = currentUserId,
                closingCashAmount = updateShiftModel.closingCashAmount ?: 0.0,
                actualSalesAmount = updateShiftModel.actualSalesAmount,
                notes = updateShiftModel.notes
            )

            when {
                response.isSuccessful && response.body() != null -> {
                    val closeShiftResponse = response.body()!!
                    Log.d(TAG, "Shift closed successfully via API: ${closeShiftResponse.value.message}")
                    Log.d(TAG, "Cash variance: ${closeShiftResponse.value.cashVariance}, Total sales: ${closeShiftResponse.value.totalSales}")

                    if (closeShiftResponse.links.isNotEmpty()) {
                        Log.d(TAG, "Available shift links: ${closeShiftResponse.links.joinToString { "${it.rel} (${it.method})" }}")
                    }

                    // Mirror the server-confirmed state into the local row
                    shiftRepository.closeShift(updateShiftModel.shiftId)
                    Result.success(Unit)
                }
                response.code() == 409 -> {
                    Log.i(TAG, "Shift ${updateShiftModel.shiftId} already closed (idempotent)")
                    shiftRepository.closeShift(updateShiftModel.shiftId)
                    Result.success(Unit)
                }
                // 400 is a validation rejection. The server's error text is passed to the caller
                // so it can be shown, and the local row is not closed.
                response.code() == 400 -> {
                    val errorBody = response.errorBody()?.string() ?: "Validation failed"
                    Log.w(TAG, "Shift close validation failed: $errorBody")
                    Result.failure(Exception("Cannot close shift: $errorBody"))
                }
                else -> {
                    val errorBody = response.errorBody()?.string() ?: "Unknown error"
                    Log.e(TAG, "API failed (${response.code()}): $errorBody")
                    Result.failure(Exception("Cannot close shift. Network connection required."))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error closing shift via API", e)
            Result.failure(Exception("Cannot close shift. Network connection required.", e))
        }
    }
    
    /**
     * Cancel a shift via the API with supervisor authorization.
     * Requires a supervisor JWT token.
     */
    private suspend fun cancelShift(updateShiftModel: UpdateShiftModel, supervisorToken: String): Result<Unit> {
        // Validate required fields
        val cancellationReason = updateShiftModel.cancellationReason
            ?: return Result.failure(Exception("Cancellation reason is required"))

        return try {
            // The cancellation reason was checked above. A missing reason fails before this block,
            // with no network call.
            Log.d(TAG, "Cancelling shift ${updateShiftModel.shiftId} via API with supervisor authorization")
            
            // Use AuthTokenSwapper to execute with supervisor JWT
            val response = authTokenSwapper.withSupervisorToken(supervisorToken) {
                // Only this request runs under the supervisor token. withSupervisorToken wraps the
                // single cancel call.
                shiftApiService.cancelShift(
                    shiftId = updateShiftModel.shiftId,
                    cancellationReason = cancellationReason,
                    notes = updateShiftModel.notes,
                    authorization = "Bearer $supervisorToken"
                )
            }
            
            when {
                response.isSuccessful && response.body() != null -> {
                    val cancelShiftResponse = response.body()!!
                    Log.d(TAG, "Shift cancelled successfully via API: ${cancelShiftResponse.value.message}")
                    Log.d(TAG, "Cancelled by supervisor: ${cancelShiftResponse.value.cancelledByUsername} (ID: ${cancelShiftResponse.value.cancelledByUserId})")
                    
                    if (cancelShiftResponse.links.isNotEmpty()) {
                        Log.d(TAG, "Available shift links: ${cancelShiftResponse.links.joinToString { "${it.rel} (${it.method})" }}")
                    }

                    // Mirror the server-confirmed state into the local row
                    shiftRepository.cancelShift(updateShiftModel.shiftId)
                    Result.success(Unit)
                }
                // 401 means the supervisor token was rejected, and the caller is told to
                // re-authenticate. The local row is not changed.
                response.code() == 401 -> {
                    Log.w(TAG, "Supervisor token invalid or expired")
                    Result.failure(Exception("Supervisor authorization expired. Please re-authenticate."))
                }
                // 403 means the token is valid but lacks supervisor rights. The local row is not
                // changed.
                response.code() == 403 -> {
                    Log.w(TAG, "Shift cancel authorization failed - user is not a supervisor")
                    Result.failure(Exception("Insufficient permissions. Only supervisors can cancel shifts."))
                }
                // As with start and close, 409 counts as already cancelled. It is reported as
                // success and mirrored locally.
                response.code() == 409 -> {
                    Log.i(TAG, "Shift ${updateShiftModel.shiftId} already cancelled (idempotent)")
                    shiftRepository.cancelShift(updateShiftModel.shiftId)
                    Result.success(Unit)
                }
                else -> {
                    val errorBody = response.errorBody()?.string() ?: "Unknown error"
                    Log.e(TAG, "API failed (${response.code()}): $errorBody")
                    Result.failure(Exception("Cannot cancel shift. Network connection required."))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error cancelling shift via API", e)
            Result.failure(Exception("Cannot cancel shift. Network connection required.", e))
        }
    }
}
