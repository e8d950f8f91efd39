/*
 * Runs a blocking HTTP request to test the API connection and records the outcome and elapsed time
 * in the settings UI state.
 */
package com.dortedex.revcoll.ui.settings

import android.util.Log

import kotlinx.coroutines.flow.update

import okhttp3.OkHttpClient
import okhttp3.Request

internal fun SettingsViewModel.testApiConnectionResult(
    client: OkHttpClient,
    request: Request,
    startTime: Long
) {
    // execute() blocks and throws on network failure, so the caller must run this off the main
    // thread and handle errors.
    val response = client.newCall(request).execute()
    // Timing stops before the body is read, e.g. a startTime of 1000 and a current time of 1250
    // give 250 ms.
    val duration = System.currentTimeMillis() - startTime
    
    response.use { resp ->
        // Any status below 500 means the server is reachable
        if (resp.code in 200..499 || resp.isSuccessful) {
            _uiState.update {
                it.copy(
                    isTestingConnection = false,
                    connectionTestResult = ConnectionTestResult(true, "Connected successfully", duration)
                )
            }
            Log.i("SettingsViewModel", "API connection test successful (${duration}ms)")
        } else {
            // Only 500 and above reach here, and this result carries no duration.
            _uiState.update {
                it.copy(
                    isTestingConnection = false,
                    connectionTestResult = ConnectionTestResult(false, "HTTP ${resp.code}: Server returned error status")
                )
            }
        }
    }
}
