package com.dortedex.revcoll.ui.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.api.dto.ShiftStatus
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.utils.formatting.NumberFormatter
import java.time.Instant
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the home screen.
 *
 * This ViewModel manages:
 * - Loading the active shift from DataStore or the available shifts from the API
 * - The running duration of the active shift
 * - Dashboard metrics observation
 */
class HomeViewModel(
    internal val shiftManager: ShiftManager,
    private val dataStoreManager: DataStoreManager,
) : BaseViewModel<HomeUiState, HomeUiEvent>() {

    companion object {
        private const val TAG = "HomeViewModel"
    }

    // Initial state
    override val initialState = HomeUiState()

    /**
     * Both steps run on every resume, so the shift state is rebuilt from DataStore or the API each
     * time the screen returns.
     */
    public fun onScreenResumed() {
        Log.d(TAG, "onScreenResumed() - Refreshing shift data and history")
        // Refresh shift data when returning from other screens
        loadShifts()
        // Refresh dashboard metrics
        observeDashboardMetrics()
    }

    // =====================================
    // DATA LOADING METHODS
    // =====================================

    /**
     * Load shift data for display.
     *
     * DataStore decides whether a shift is active: an active shift is loaded
     * from DataStore, otherwise the available shifts are fetched from the API.
     */
    private fun loadShifts() {
        // Launched in viewModelScope, so the load is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            Log.d(TAG, "loadShifts() - Starting shift data load (DataStore-first)")

            // Initial loading state
            _uiState.update { it.copy(
                isLoading = true,
                error = null,
                shiftsError = null
            ) }

            // Result failures from the API are absorbed in loadAvailableShifts. Only exceptions
            // that are actually thrown, such as from DataStore reads, reach this catch.
            try {
                val hasActiveShift = dataStoreManager.checkForActiveShift()
                Log.d(TAG, "loadShifts() - DataStore check: hasActiveShift=$hasActiveShift")

                // The active branch reads only DataStore and makes no API call. The other branch
                // stops the duration loop before fetching.
                if (hasActiveShift) {
                    // If DataStore says we have an active shift, load data from DataStore
                    loadActiveShiftFromDataStore()
                } else {
                    // No active shift per DataStore, check API for available shifts to start
                    loadAvailableShifts()
                }
            } catch (e: Exception) {
                Log.e(TAG, "loadShifts() - Error loading shifts", e)
                _uiState.update { it.copy(
                    isLoading = false,
                    error = R.string.error_loading_shifts,
                    shiftsError = e.message ?: "Failed to load shift data"
                ) }
            }
        }
    }

    /**
     * Load active shift data from DataStore when we know a shift is active.
     * Uses the stored data without making API calls.
     */
    private suspend fun loadActiveShiftFromDataStore() {
        Log.d(TAG, "loadActiveShiftFromDataStore() - Loading active shift from DataStore")

        // Get shift details from DataStore
        val shiftIdString = dataStoreManager.getShiftNumber()
        // A missing or non-numeric stored shift number becomes 0. For example, "" or "abc" gives
        // shiftId 0, and "42" gives 42.
        val shiftId = shiftIdString.toLongOrNull() ?: 0L
        val shiftType = dataStoreManager.getShiftType()
        val shiftArea = dataStoreManager.getShiftArea()
        val shiftUserName = dataStoreManager.getShiftUsername()
        val userIdString = dataStoreManager.getShiftUserId()
        // Kept nullable here so that a missing user id maps to marshalId 0 below.
        val userId = userIdString.toLongOrNull()
        val shiftDateStarted = dataStoreManager.getShiftDateStarted()

        Log.d(TAG, "loadActiveShiftFromDataStore() - Shift data: id=${shiftId}, type=${shiftType}, area=${shiftArea}, user=${shiftUserName}")

        // Create a temporary active shift object for display
        val activeShift = ShiftEntity(
            shiftId = shiftId,
            marshalId = userId ?: 0L,
            marshalName = shiftUserName.takeIf { it.isNotEmpty() },
            recordId = null, // Not available from DataStore
            shiftStatus = "Started", // We know it's started since DataStore says active
            shiftType = shiftType.takeIf { it.isNotEmpty() },
            shiftArea = shiftArea.takeIf { it.isNotEmpty() },
            shiftDate = 0L
        )

        // Parse the actual start time from DataStore for timer
        val actualShiftStartTime = parseShiftStartTimeFromString(shiftDateStarted)

        // Update state with active shift data
        _uiState.update { it.copy(
            activeShift = activeShift,
            shifts = emptyList(), // No available shifts when there's an active one
            isLoading = false,
            error = null,
            shiftsError = null,
            shiftDuration = NumberFormatter.formatDurationBetween(actualShiftStartTime),
            shiftStartTime = actualShiftStartTime,
            isRefreshing = false,
            lastUpdated = System.currentTimeMillis()
        ) }

        // Start duration updates
        startDurationUpdateLoop(actualShiftStartTime)
    }

    /**
     * Load available shifts from API when no active shift is detected.
     * Only CREATED shifts are requested.
     */
    private suspend fun loadAvailableShifts() {
        Log.d(TAG, "loadAvailableShifts() - Fetching CREATED shifts from API only")

        // Stop any existing duration updates
        stopDurationUpdateLoop()

        // Get only available shifts to start from API
        val shiftsResult = shiftManager.getMarshalShifts(status = ShiftStatus.CREATED)

        // A failed request is turned into an empty list rather than thrown, so the user sees
        // error_no_shifts_available instead of error_loading_shifts, and shiftsError stays null.
        val availableShifts = shiftsResult.getOrElse { error ->
            Log.e(TAG, "loadAvailableShifts() - Failed to load available shifts", error)

            // A failed request is treated as no available shifts
            emptyList()
        }

        Log.d(TAG, "loadAvailableShifts() - Found ${availableShifts.size} CREATED shifts: ${availableShifts.map { "${it.shiftId}:${it.shiftStatus}" }}")

        // Update state - only show available shifts, no active shift
        _uiState.update { it.copy(
            activeShift = null,
            shifts = availableShifts,
            isLoading = false,
            error = if (availableShifts.isEmpty()) {
                R.string.error_no_shifts_available
            } else null,
            shiftsError = null,
            shiftDuration = "",
            shiftStartTime = null,
            isRefreshing = false,
            lastUpdated = System.currentTimeMillis()
        ) }
    }

    /**
     * Parse shift start time from DataStore (ISO-8601 instant) to a timestamp.
     * Falls back to the current time when the string is empty or can't be parsed.
     */
    private fun parseShiftStartTimeFromString(dateString: String): Long {
        // When no start time is stored, the timer starts from the current time, so the duration
        // shows about zero.
        if (dateString.isEmpty()) {
            Log.d(TAG, "parseShiftStartTimeFromString() - Empty date string, using current time")
            return System.currentTimeMillis()
        }

        // Instant.parse accepts only an instant with a zone designator ending in "Z". A local
        // date-time without one throws and falls back to now.
        return try {
            // ISO-8601 instant
            val instant = Instant.parse(dateString)
            // toEpochMilli can throw ArithmeticException for instants outside the Long millisecond
            // range. That exception is caught below as well.
            instant.toEpochMilli()
        } catch (e: Exception) {
            // If parsing fails, return current time as fallback
            Log.w(TAG, "parseShiftStartTimeFromString() - Failed to parse date: $dateString, using current time", e)
            System.currentTimeMillis()
        }
    }

    // =====================================
    // DASHBOARD METRICS OBSERVATION
    // =====================================

    /**
     * Observe the UI state and refresh dashboard metrics whenever
     * the observed value changes.
     */
    private fun observeDashboardMetrics() {
        viewModelScope.launch {
            // Only a change of the active shift id triggers a metrics refresh, so frequent state
            // updates such as duration ticks or loading flags don't cause one. Null is emitted
            // when no shift is active.
            _uiState
                .map { it.activeShift?.shiftId }
                .distinctUntilChanged()
                .collect { shiftId ->
                    updateDashboardMetrics(shiftId)
                }
        }
    }

}
