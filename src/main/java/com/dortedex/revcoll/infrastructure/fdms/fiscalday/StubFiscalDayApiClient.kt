/*
 * Implements FiscalDayApiClient's four suspend operations by returning a failed Result at once; no
 * device ID, request or paging value is read, and no state is kept between calls.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.device.GetStatusResponse

/**
 * Fallback client that fails every call with
 * `FdmsError.deviceNotRegistered()`.
 */
internal class StubFiscalDayApiClient : FiscalDayApiClient {
    /**
     * The request is ignored, so every caller gets the same failure whatever fiscal day data it
     * passes.
     */
    override suspend fun openDay(
        deviceId: String,
        request: OpenDayRequest,
    ): Result<OpenDayResponse> =
        Result.failure(FdmsError.deviceNotRegistered())

    override suspend fun closeDay(
        deviceId: String,
        request: CloseDayRequest,
    ): Result<CloseDayResponse> =
        Result.failure(FdmsError.deviceNotRegistered())

    override suspend fun getStatus(deviceId: String): Result<GetStatusResponse> =
        Result.failure(FdmsError.deviceNotRegistered())

    /**
     * Paging values are never checked, so zero or negative values give the same failure.
     */
    override suspend fun getHistory(
        deviceId: String,
        page: Int,
        pageSize: Int,
    ): Result<GetHistoryResponse> =
        Result.failure(FdmsError.deviceNotRegistered())
}
