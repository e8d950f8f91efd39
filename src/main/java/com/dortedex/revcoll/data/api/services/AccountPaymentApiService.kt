/*
 * Declares the Retrofit endpoints for recording account payments, either one at a time or as a
 * queued bulk batch. Both suspend and return the raw Response, so callers check the HTTP status
 * themselves.
 */
package com.dortedex.revcoll.data.api.services

import com.dortedex.revcoll.data.api.dto.CreateAccountPaymentRequest
import com.dortedex.revcoll.data.api.dto.CreateAccountPaymentResult
import com.dortedex.revcoll.data.api.dto.QueueBulkAccountPaymentsRequest
import com.dortedex.revcoll.data.api.dto.QueueBulkAccountPaymentsResult
import com.dortedex.revcoll.data.api.dto.ResourceWrapper
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AccountPaymentApiService {
    @POST("api/tenant/v1/pos/account-payments")
    suspend fun createAccountPayment(
        @Body request: CreateAccountPaymentRequest,
    ): Response<ResourceWrapper<CreateAccountPaymentResult>>

    /**
     * The bulk call returns a QueueBulkAccountPaymentsResult inside the same ResourceWrapper
     * envelope.
     */
    @POST("api/tenant/v1/pos/account-payments/bulk/queue")
    suspend fun queueBulkAccountPayments(
        @Body request: QueueBulkAccountPaymentsRequest,
    ): Response<ResourceWrapper<QueueBulkAccountPaymentsResult>>
}
