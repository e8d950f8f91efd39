/*
 * Declares the Retrofit calls for a marshal's shifts: listing them page by page, then starting,
 * closing or cancelling one by its id. Each call is a suspend function that returns the raw
 * Response holding a ResourceWrapper, so the caller checks the HTTP status, for example with the
 * toResult or getOrThrow extensions. Every value goes in the path or the query string, and no call
 * sends a request body.
 */
package com.dortedex.revcoll.data.api.services

import com.dortedex.revcoll.data.api.dto.CancelPosShiftResult
import com.dortedex.revcoll.data.api.dto.ClosePosShiftResult
import com.dortedex.revcoll.data.api.dto.GetMarshalShiftsResult
import com.dortedex.revcoll.data.api.dto.ResourceWrapper
import com.dortedex.revcoll.data.api.dto.ShiftStatus
import com.dortedex.revcoll.data.api.dto.StartPosShiftResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShiftApiService {

    /**
     * Retrofit leaves null query values out of the URL, so a call with only marshalId sends just
     * Page=1&PageSize=10.
     */
    @GET("api/tenant/v1/pos/shifts/marshal/{marshalId}")
    suspend fun getMarshalShifts(
        @Path("marshalId") marshalId: Long,
        @Query("Status") status: ShiftStatus? = null,
        @Query("FromDate") fromDate: String? = null,
        @Query("ToDate") toDate: String? = null,
        @Query("Page") page: Int = 1,
        @Query("PageSize") pageSize: Int = 10
    ): Response<ResourceWrapper<GetMarshalShiftsResult>>

    @POST("api/tenant/v1/pos/shifts/{shiftId}/start")
    suspend fun startShift(
        @Path("shiftId") shiftId: Long,
        @Query("MarshalId") marshalId: Long,
        @Query("OpeningCashAmount") openingCashAmount: Double? = null,
        @Query("Notes") notes: String? = null
    ): Response<ResourceWrapper<StartPosShiftResult>>

    /**
     * ClosingCashAmount is required here, while the opening amount on start may be left out.
     */
    @POST("api/tenant/v1/pos/shifts/{shiftId}/close")
    suspend fun closeShift(
        @Path("shiftId") shiftId: Long,
        @Query("MarshalId") marshalId: Long,
        @Query("ClosingCashAmount") closingCashAmount: Double,
        @Query("ActualSalesAmount") actualSalesAmount: Double? = null,
        @Query("Notes") notes: String? = null
    ): Response<ResourceWrapper<ClosePosShiftResult>>

    /**
     * Unlike start and close, this call sends no MarshalId. Retrofit skips a null header, so the
     * request goes without Authorization unless the caller passes one.
     */
    @POST("api/tenant/v1/pos/shifts/{shiftId}/cancel")
    suspend fun cancelShift(
        @Path("shiftId") shiftId: Long,
        @Query("CancellationReason") cancellationReason: String,
        @Query("Notes") notes: String? = null,
        @Header("Authorization") authorization: String? = null
    ): Response<ResourceWrapper<CancelPosShiftResult>>
}
