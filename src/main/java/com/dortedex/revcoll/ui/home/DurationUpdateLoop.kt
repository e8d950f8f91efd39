/*
 * Keeps the shift duration in the view model's UI state current: while the scope is active, it
 * formats the time elapsed since startTimeMillis, stores it as shiftDuration, then waits 60
 * seconds.
 */
package com.dortedex.revcoll.ui.home

import android.util.Log

import com.dortedex.revcoll.utils.formatting.NumberFormatter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

/**
 * Duration update loop for the active shift.
 * Updates every 60 seconds using [NumberFormatter.formatDurationBetween].
 */
internal class DurationUpdateLoop(
  private val startTimeMillis: Long,
  private val viewModel: HomeViewModel,
) {

  suspend operator fun invoke(scope: CoroutineScope) {
    Log.d("HomeViewModel", "startDurationUpdateLoop() - Starting duration update loop")

    while (scope.isActive) {
      val duration = NumberFormatter.formatDurationBetween(startTimeMillis)

      viewModel._uiState.update { currentState ->
        currentState.copy(shiftDuration = duration)
      }

      // Cancelling the scope during this wait ends the loop at once, with no further write.
      delay(60000) // Update every 60 seconds
    }
  }
}
