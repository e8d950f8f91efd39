package com.dortedex.revcoll.domain.usecases.modern.accounts

import android.util.Log
import com.dortedex.revcoll.data.api.dto.BulkAccountPaymentRequest
import com.dortedex.revcoll.data.api.dto.GetJobStatusResult
import com.dortedex.revcoll.data.api.dto.QueueBulkAccountPaymentsRequest
import com.dortedex.revcoll.data.api.services.AccountPaymentApiService
import com.dortedex.revcoll.data.api.services.JobApiService
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountPaymentSuspendRepository
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.infrastructure.DataStoreManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay

/**
 * SyncAccountPaymentsUseCase - Sync unsynced payments to server
 *
 * Flow:
 * 1. Validate active shift exists
 * 2. Get shift ID from active shift
 * 3. Get unsynced payments from database
 * 4. If empty, return success immediately
 * 5. Convert payments to BulkAccountPaymentRequest
 * 6. Call API to queue bulk payments
 * 7. Get job ID from response
 * 8. Poll job status every 5 seconds until Completed or Failed
 * 9. On success, mark all payments as synced (updatePayment with isSynced=true, syncedAt)
 * 10. Return result with counts
 */
@Singleton
class SyncAccountPaymentsUseCase @Inject constructor(
    private val accountPaymentApiService: AccountPaymentApiService,
    private val jobApiService: JobApiService,
    private val accountPaymentRepository: AccountPaymentSuspendRepository,
    private val shiftManager: ShiftManager,
    private val dataStoreManager: DataStoreManager
) {
    companion object {
        private const val TAG = "SyncAccountPaymentsUseCase"
        private const val JOB_POLL_INTERVAL_MS = 5000L
        /**
         * The delay runs before every status request, so the job is first checked 5 s after
         * queueing. 60 polls × 5000 ms gives at least 300 s of waiting, plus the time each request
         * takes.
         */
        private const val MAX_POLL_ATTEMPTS = 60  // 5 minutes timeout
    }
    
    /**
     * Counts come from the server's job status when it reports them. jobId is null only when there
     * was nothing to queue.
     */
    data class SyncResult(
        val total: Int,
        val successful: Int,
        val failed: Int,
        val jobId: String? = null
    )
    
    /**
     * Sync all unsynced payments to server
     *
     * @return Result<SyncResult> with sync statistics
     */
    suspend fun execute(): Result<SyncResult> {
        /**
         * Failures from the data store, repository, network or delay come back as Result.failure;
         * execute does not throw them.
         */
        return try {
            // STEP 1: Validate active shift exists
            val userId = dataStoreManager.getLoggedInUserId()
            val activeShiftResult = shiftManager.getActiveShift(userId)
            
            // A failed lookup and a successful lookup with no shift are both reported as no active
            // shift.
            if (activeShiftResult.isFailure || activeShiftResult.getOrNull() == null) {
                return Result.failure(
                    IllegalStateException("No active shift found. Cannot sync payments without an active shift.")
                )
            }
            
            // The elvis return only gives the compiler a non-null shift; the check above already
            // returned when it was null.
            val activeShift = activeShiftResult.getOrNull() 
                ?: return Result.failure(IllegalStateException("No active shift found"))
            
            // STEP 2: Get shift ID
            val serverShiftId = activeShift.shiftId
            
            // STEP 3: Get unsynced payments
            val unsyncedPaymentsResult = accountPaymentRepository.getUnsyncedPayments()
            
            // When isFailure is true, exceptionOrNull is non-null, so the !! cannot throw here.
            if (unsyncedPaymentsResult.isFailure) {
                return Result.failure(
                    unsyncedPaymentsResult.exceptionOrNull()!!
                )
            }
            
            // A successful null result is treated as an empty list and leads to the zero-count
            // success below.
            val payments = unsyncedPaymentsResult.getOrNull() ?: emptyList()
            
            // STEP 4: If no payments to sync, return success
            if (payments.isEmpty()) {
                // No job is queued and no payment is touched.
                return Result.success(
                    SyncResult(
                        total = 0,
                        successful = 0,
                        failed = 0,
                        jobId = null
                    )
                )
            }
            
            // STEP 5: Convert to BulkAccountPaymentRequest
            val bulkPayments = payments.map { payment ->
                BulkAccountPaymentRequest(
                    clientPaymentId = payment.clientPaymentId,
                    customerNumber = payment.accountNumber,
                    amountPaid = Money.fromCents(payment.amountPaid).toDouble(),
                    paymentMode = payment.paymentMode,
                    paymentDate = payment.paymentDate.toIso8601String(),
                    notes = payment.notes,
                    latitude = payment.latitude,
                    longitude = payment.longitude
                )
            }
            
            // STEP 6: Call API to queue bulk payments
            val request = QueueBulkAccountPaymentsRequest(
                userId,
                serverShiftId,
                bulkPayments,
                false,
                0
            )
            
            val queueResponse = accountPaymentApiService.queueBulkAccountPayments(request)
            
            // Reading errorBody().string() consumes the body. When there is no error body, the
            // HTTP status message is used instead.
            if (!queueResponse.isSuccessful || queueResponse.body() == null) {
                val errorMessage = queueResponse.errorBody()?.string() 
                    ?: queueResponse.message()
                return Result.failure(
                    ApiException("Failed to queue payments (${queueResponse.code()}): $errorMessage")
                )
            }
            
            // The null check above guarantees a body here.
            val jobId = queueResponse.body()!!.value.jobId
            
            // STEP 7-8: Poll job status until Completed or Failed
            var pollAttempt = 0
            var jobCompleted = false
            // This is set only by a Completed status. It stays null on timeout, but that path
            // returns before the counts are built.
            var finalStatus: GetJobStatusResult? = null
            
            while (pollAttempt < MAX_POLL_ATTEMPTS && !jobCompleted) {
                delay(JOB_POLL_INTERVAL_MS)
                pollAttempt++
                
                val statusResponse = jobApiService.getJobStatus(jobId)
                
                // A failed or empty status response is not an error. It only uses up one of the
                // poll attempts.
                if (statusResponse.isSuccessful && statusResponse.body() != null) {
                    val jobStatus = statusResponse.body()!!
                    
                    // Matching is by exact string. Any status other than Completed or Failed keeps
                    // polling until the attempt limit.
                    when (jobStatus.status) {
                        "Completed" -> {
                            jobCompleted = true
                            finalStatus = jobStatus

                            // Log per-item failures reported by the server so they are diagnosable
                            if (jobStatus.failedItems > 0) {
                                Log.e("SyncAccountPaymentsUseCase",
                                    "Bulk sync job $jobId completed with ${jobStatus.failedItems} of ${jobStatus.totalItems} " +
                                    "payments rejected by the server. Those payments are being marked synced and will NOT be " +
                                    "retried - they must be reconciled manually.")
                            }
                        }
                        "Failed" -> {
                            jobCompleted = true
                            // The payments are not marked synced, so the next run sends them
                            // again.
                            return Result.failure(
                                ApiException("Bulk payment job failed: ${jobStatus.error ?: jobStatus.message}")
                            )
                        }
                        "Processing", "Pending" -> {
                            // Continue polling
                        }
                    }
                }
            }
            
            // On timeout the payments stay unsynced and are queued again next run, even if this
            // job later finishes on the server.
            if (!jobCompleted) {
                return Result.failure(
                    TimeoutException("Job polling timed out after ${MAX_POLL_ATTEMPTS} attempts (${MAX_POLL_ATTEMPTS * JOB_POLL_INTERVAL_MS / 1000} seconds)")
                )
            }
            
            // STEP 9: Mark payments synced individually. A failure to persist the synced flag
            // does not report the whole sync as failed, since the server has already recorded
            // the payments. On failure the payment simply stays unsynced and is sent again on
            // the next sync.
            val syncedDate = Date()
            // Every payment sent in this batch is marked, including any the server rejected, and
            // all share one syncedDate.
            payments.forEach { payment ->
                val updatedPayment = payment.copy(
                    isSynced = true,
                    syncedAt = syncedDate
                )
                val updateResult = accountPaymentRepository.updatePayment(updatedPayment)
                if (updateResult.isFailure) {
                    Log.e(TAG, "Payment ${payment.paymentId} synced to server but could not be " +
                            "marked synced locally; it will be re-posted on the next sync", updateResult.exceptionOrNull())
                }
            }
            
            // STEP 10: Return result with statistics
            Result.success(
                SyncResult(
                    total = finalStatus?.totalItems ?: payments.size,
                    successful = (finalStatus?.processedItems ?: payments.size) - (finalStatus?.failedItems ?: 0),
                    failed = (finalStatus?.failedItems ?: 0),
                    jobId = jobId
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * Convert Date to ISO 8601 string (UTC format with Z suffix).
     */
    private fun Date.toIso8601String(): String {
        // A new instance is made on each call because SimpleDateFormat is not thread-safe.
        // Milliseconds are dropped: Date(0) gives "1970-01-01T00:00:00Z".
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        // The literal 'Z' is only correct because the zone is forced to UTC. The device default
        // zone would give local times with the same suffix.
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(this)
    }
}
