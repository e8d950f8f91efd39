/*
 * Declares the Retrofit call that posts fiscal events for one device, identified by its numeric id
 * in the path.
 */
package com.dortedex.revcoll.data.api.services

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface FiscalEventApiService {
    @POST("api/tenant/v1/devices/{deviceId}/fiscal-events")
    suspend fun postFiscalEvents(
        @Path("deviceId") fdmsDeviceId: Long,
        @Body request: PostFiscalEventsRequest,
    ): Response<PostFiscalEventsResult>
}
