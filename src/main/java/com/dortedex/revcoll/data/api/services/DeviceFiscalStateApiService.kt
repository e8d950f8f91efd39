/*
 * Declares the Retrofit PUT call that uploads a device's fiscal state, keyed by the device's
 * numeric id in the path.
 */
package com.dortedex.revcoll.data.api.services

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

interface DeviceFiscalStateApiService {
    @PUT("api/tenant/v1/devices/{deviceId}/fiscal-state")
    suspend fun putFiscalState(
        @Path("deviceId") fdmsDeviceId: Long,
        @Body body: PutDeviceFiscalStateBody,
    ): Response<PutDeviceFiscalStateResult>
}
