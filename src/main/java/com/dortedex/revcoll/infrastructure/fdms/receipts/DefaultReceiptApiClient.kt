/*
 * Submits receipts and fiscal-day files to a remote device API, polls file status and verifies
 * receipts. Every call goes through the injected ResilientApiClient under its own operation label.
 * Each method builds its request, turns a path string into URL path segments, and returns the
 * client's Result. Only verifyReceipt reshapes that Result, mapping its raw API type into
 * ReceiptVerificationResponse. Receipt submission also logs the serialized request before sending.
 * Beyond the client and the constants, no state is shared between calls.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import android.util.Log
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.http.ApiEndpoints
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilientApiClient
import com.dortedex.revcoll.infrastructure.fdms.serialization.FdmsJson
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody

/**
 * Default implementation of ReceiptApiClient for receipts and files operations.
 *
 * This class handles:
 * - Receipt submission to FDMS
 * - Receipt verification
 * - File submission
 * - File status polling
 */
class DefaultReceiptApiClient(
    private val authenticatedApiClient: ResilientApiClient
) : ReceiptApiClient {

    override suspend fun submitReceipt(deviceId: String, request: SubmitReceiptRequest): Result<SubmitReceiptResponse> {
        val endpoint = ApiEndpoints.Device.submitReceipt(deviceId)

        // Logging sits in its own try, so a serialization error only logs a warning and never
        // stops the submission.
        try {
            val json = FdmsJson.instance
            Log.d(TAG, "ZIMRA SubmitReceipt request to $endpoint: ${json.encodeToString(SubmitReceiptRequest.serializer(), request)}")
        } catch (e: Exception) {
            Log.w(TAG, "Failed to serialize request for logging: ${e.message}")
        }

        return authenticatedApiClient.execute<SubmitReceiptResponse>("receipts.submit") { client ->
            client.post {
                // The leading slash is dropped before splitting so there is no empty first
                // segment, e.g. "/api/v1/Receipts/verify" becomes api, v1, Receipts, verify.
                url.pathSegments = endpoint.trimStart('/').split('/')
                setBody(request)
            }
        }
    }

    override suspend fun submitFile(
        deviceId: String,
        fiscalDayNo: Int,
        fileContent: String
    ): Result<SubmitFileResponse> {
        // Only the file body carries the day number; the device goes into the path.
        val request = SubmitFileRequest(fiscalDayNo, fileContent)
        val endpoint = ApiEndpoints.Device.submitFile(deviceId)

        return authenticatedApiClient.execute<SubmitFileResponse>("receipts.submitFile") { client ->
            client.post {
                url.pathSegments = endpoint.trimStart('/').split('/')
                setBody(request)
            }
        }
    }

    override suspend fun getFileStatus(deviceId: String, operationId: String): Result<GetFileStatusResponse> {
        return authenticatedApiClient.execute<GetFileStatusResponse>("receipts.getFileStatus") { client ->
            client.get {
                url.pathSegments = "$RECEIPTS_BASE/fileStatus/$operationId".trimStart('/').split('/')
                // Unlike the submit calls, which put deviceId into the path through
                // ApiEndpoints.Device, this endpoint takes it as a query parameter.
                url.parameters.append("deviceId", deviceId)
            }
        }
    }

    override suspend fun verifyReceipt(deviceId: String, verificationCode: String): Result<ReceiptVerificationResponse> {
        val request = VerifyReceiptRequest(verificationCode)

        // The body is decoded as the raw API type and then copied field by field into the domain
        // result below.
        val result = authenticatedApiClient.execute<VerifyReceiptApiResponse>("receipts.verify") { client ->
            client.post {
                url.pathSegments = "$RECEIPTS_BASE/verify".trimStart('/').split('/')
                url.parameters.append("deviceId", deviceId)
                setBody(request)
            }
        }

        // Map the raw API response onto the domain verification result
        return when (result) {
            is Result.Success -> Result.Success(
                ReceiptVerificationResponse(result.value.isValid, result.value.receiptId, result.value.message)
            )
            is Result.Failure -> result
        }
    }

    companion object {
        private const val TAG = "ReceiptApiClient"
        /**
         * Base path only for the fileStatus and verify calls; the submit calls get their paths
         * from ApiEndpoints.
         */
        private const val RECEIPTS_BASE = "/api/v1/Receipts"
    }
}
