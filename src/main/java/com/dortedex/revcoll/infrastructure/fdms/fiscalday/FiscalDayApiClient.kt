/*
 * Declares the device-scoped fiscal day calls: open and close a day with request objects, read
 * status, and page through history.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.device.GetStatusResponse

interface FiscalDayApiClient {

    suspend fun openDay(deviceId: String, request: OpenDayRequest): Result<OpenDayResponse>

    suspend fun closeDay(deviceId: String, request: CloseDayRequest): Result<CloseDayResponse>

    suspend fun getStatus(deviceId: String): Result<GetStatusResponse>

    /**
     * When no arguments are given, history starts at page 1 with 10 entries per page.
     */
    suspend fun getHistory(deviceId: String, page: Int = 1, pageSize: Int = 10): Result<GetHistoryResponse>
}
