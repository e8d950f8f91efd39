/*
 * Retrofit call that fetches a job's status by id, keeping the raw Response for HTTP status
 * checks.
 */
package com.dortedex.revcoll.data.api.services

import com.dortedex.revcoll.data.api.dto.GetJobStatusResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface JobApiService {

    @GET("api/tenant/v1/pos/jobs/{jobId}/status")
    suspend fun getJobStatus(@Path("jobId") jobId: String): Response<GetJobStatusResult>
}
