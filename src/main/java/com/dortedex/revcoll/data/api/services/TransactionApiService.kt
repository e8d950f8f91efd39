/*
 * Declares the Retrofit calls that send sales transactions, either one at a time or in bulk, and
 * the call that attaches fiscalisation data to a transaction sent earlier. Each call sends its
 * request object as the body and returns the raw Response, so the caller checks the HTTP status.
 */
package com.dortedex.revcoll.data.api.services

import com.dortedex.revcoll.data.api.dto.CreateBulkPosTransactionsRequest
import com.dortedex.revcoll.data.api.dto.CreateBulkPosTransactionsResult
import com.dortedex.revcoll.data.api.dto.CreatePosTransactionRequest
import com.dortedex.revcoll.data.api.dto.CreatePosTransactionResult
import com.dortedex.revcoll.data.api.dto.FdmsFiscalisationDto
import com.dortedex.revcoll.data.api.dto.QueueBulkPosTransactionsRequest
import com.dortedex.revcoll.data.api.dto.QueueBulkPosTransactionsResult
import com.dortedex.revcoll.data.api.dto.ResourceWrapper
import com.dortedex.revcoll.data.api.dto.UpdateFdmsFiscalisationResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface TransactionApiService {

    @POST("api/tenant/v1/pos/transactions")
    suspend fun postTransaction(@Body transaction: CreatePosTransactionRequest): Response<ResourceWrapper<CreatePosTransactionResult>>

    /**
     * This is the only call here whose body type is not wrapped in ResourceWrapper, so the caller
     * reads UpdateFdmsFiscalisationResult directly. The transaction is found by its string
     * clientTransactionId, not by a numeric id.
     */
    @PUT("api/tenant/v1/pos/transactions/{clientTransactionId}/fdms-fiscalisation")
    suspend fun updateFdmsFiscalisation(
        @Path("clientTransactionId") clientTransactionId: String,
        @Body fdmsFiscalisation: FdmsFiscalisationDto
    ): Response<UpdateFdmsFiscalisationResult>

    @POST("api/tenant/v1/pos/transactions/bulk")
    suspend fun postBulkTransactions(
        @Body request: CreateBulkPosTransactionsRequest
    ): Response<ResourceWrapper<CreateBulkPosTransactionsResult>>

    /**
     * This call uses its own request and result types, so a request built for postBulkTransactions
     * cannot be passed here.
     */
    @POST("api/tenant/v1/pos/transactions/bulk/queue")
    suspend fun queueBulkTransactions(
        @Body request: QueueBulkPosTransactionsRequest
    ): Response<ResourceWrapper<QueueBulkPosTransactionsResult>>
}
