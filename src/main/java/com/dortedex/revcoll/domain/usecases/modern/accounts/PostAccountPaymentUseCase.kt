package com.dortedex.revcoll.domain.usecases.modern.accounts

import android.util.Log
import com.dortedex.revcoll.data.api.dto.CreateAccountPaymentRequest
import com.dortedex.revcoll.data.api.dto.CreateAccountPaymentResult
import com.dortedex.revcoll.data.api.dto.ResourceWrapper
import com.dortedex.revcoll.data.api.services.AccountPaymentApiService
import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountPaymentSuspendRepository
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.infrastructure.DataStoreManager
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

/**
 * Use case for posting account payments to the backend.
 *
 * Validates that an active shift exists before posting payments.
 * Monetary amounts are converted between cents and decimal values via the Money class.
 * Errors are reported with specific exception types:
 * - ShiftNotStartedException: 409 shift not open
 * - UnauthorizedException: 401 authentication errors
 * - ForbiddenException: 403 permission errors
 * - NotFoundException: 404 customer/shift not found
 * - ValidationException: 400 invalid payment data
 * - ServerException: 5xx server errors
 * - ApiException: Other HTTP errors
 */
@Singleton
class PostAccountPaymentUseCase @Inject constructor(
    private val accountPaymentApiService: AccountPaymentApiService,
    private val accountPaymentRepository: AccountPaymentSuspendRepository,
    private val shiftManager: ShiftManager,
    private val dataStoreManager: DataStoreManager
) {
    private companion object {
        private const val TAG = "PostAccountPaymentUseCase"
    }

    /**
     * Posts an account payment to the backend.
     *
     * Validates that an active shift exists before posting.
     *
     * Amount is converted from cents (storage) to decimal (API) before submission.
     *
     * @param payment AccountPaymentEntity to post
     * @return Result<CreateAccountPaymentResult> with backend response or error
     */
    suspend fun execute(payment: AccountPaymentEntity): Result<CreateAccountPaymentResult> {
        return try {
            // Get userId from DataStore
            val userId: Long = dataStoreManager.getLoggedInUserId()

            // Get active shift and validate it exists
            val activeShift = shiftManager.getActiveShift(userId)
            // A failed lookup is replaced by IllegalStateException, so the original cause is not
            // returned to the caller.
            if (activeShift.isFailure || activeShift.getOrNull() == null) {
                return Result.failure(
                    IllegalStateException("No active shift found. Please start a shift before posting payments.")
                )
            }
            // An active shift whose shiftId is null is treated the same as having no shift.
            val shiftId: Long = activeShift.getOrNull()?.shiftId ?: run {
                return Result.failure(
                    IllegalStateException("No active shift found")
                )
            }

            // For example, amountPaid 1250 cents is sent as amount 12.5.
            val request: CreateAccountPaymentRequest = CreateAccountPaymentRequest(
                userId = userId,
                shiftId = shiftId,
                accountNumber = payment.accountNumber,
                // Convert from cents (storage) to decimal (API)
                amount = Money.fromCents(payment.amountPaid).toDouble(),
                paymentMode = payment.paymentMode,
                // Backend field for transaction timestamp is `paymentDate`
                paymentDate = payment.paymentDate.toIso8601String(),
                notes = payment.notes,
                latitude = payment.latitude,
                longitude = payment.longitude
            )

            val response: Response<ResourceWrapper<CreateAccountPaymentResult>> = accountPaymentApiService.createAccountPayment(request)

            val resourceWrapper: ResourceWrapper<CreateAccountPaymentResult>? = response.body()
            // A 2xx response with a null body also falls through to the status mapping below. Its
            // code matches none of the listed cases, so it ends as ApiException.
            if (response.isSuccessful && resourceWrapper != null) {
                val result: CreateAccountPaymentResult = resourceWrapper.value

                // Mark payment as synced with backend paymentId and balance snapshots
                // Convert API balances to cents (storage)
                accountPaymentRepository.markAsSyncedWithBalances(
                    clientPaymentId = payment.clientPaymentId,
                    syncedAt = Date(),
                    serverPaymentId = result.paymentId,
                    previousBalance = Money(BigDecimal(result.previousBalance)).cents,
                    newBalance = Money(BigDecimal(result.newBalance)).cents
                )

                // This is the only path that marks the payment as synced.
                Result.success(result)
            } else {
                // Unsuccessful response or missing body: map the status code to a specific exception type
                when (response.code()) {
                    409 -> {
                        // Conflict (shift not started).
                        // Do NOT delete locally; keep payment pending so it can sync once a shift is started.
                        // markAsSynced is NOT called, so payment's syncStatus remains unsynced.
                        val errorMessage = response.errorBody()?.string()?.takeIf { it.isNotBlank() }
                        // The payment's paymentId is logged here, while syncing is keyed by
                        // clientPaymentId.
                        Log.w(
                            TAG,
                            "Payment ${payment.paymentId} rejected (409); " +
                                    "it stays unsynced and will be retried. " +
                                    (errorMessage ?: "Shift is not in Started status.")
                        )
                        Result.failure(
                            ShiftNotStartedException(
                                "Payment could not be posted because the shift is not open. " +
                                        "It has been kept and will be sent when a shift is active."
                            )
                        )
                    }
                    // None of the failure branches touch the repository, so the local payment
                    // keeps its unsynced status for every error code.
                    401 -> Result.failure(
                        UnauthorizedException("Authentication failed. Please login again.")
                    )
                    403 -> Result.failure(
                        ForbiddenException("Insufficient permissions to post payment.")
                    )
                    404 -> Result.failure(
                        NotFoundException("Customer or shift not found on server.")
                    )
                    400 -> {
                        // errorBody().string() consumes the body, so it can be read only once.
                        // Unlike the 409 branch, an empty body is kept here and not replaced by
                        // the default text.
                        val errorMessage = response.errorBody()?.string() ?: "Invalid payment data"
                        Result.failure(
                            ValidationException("Payment validation failed: $errorMessage")
                        )
                    }
                    in 500..Int.MAX_VALUE -> {
                        // Server error
                        Result.failure(
                            ServerException("Server error (${response.code()}). Payment will retry later.")
                        )
                    }
                    else -> {
                        Result.failure(
                            ApiException("Failed to post payment: ${response.code()} ${response.message()}")
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // This covers network exceptions from the API call and errors thrown by the repository
            // update. The latter can happen after the server has already accepted the payment, and
            // the local row then stays unsynced.
            Result.failure(e)
        }
    }

    /**
     * Converts Date to ISO8601 string format in UTC.
     *
     * @return ISO8601 formatted string (yyyy-MM-dd'T'HH:mm:ss'Z')
     */
    private fun Date.toIso8601String(): String {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps digits ASCII whatever the device locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        // The pattern prints a literal Z rather than the real offset, so the formatter must be
        // pinned to UTC. Without this line, device local time would be sent labelled as UTC.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormat.format(this)
    }
}
