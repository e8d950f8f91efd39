/*
 * Validates a payment request, stores it as an unsynced payment row, deducts it from the matching
 * local account's balance, then reads the stored row back and hands it to the posting use case. A
 * failure result comes from a validation error, a failed upsert or an exception caught by the
 * outer handler. Balance and posting problems are caught locally, so the new payment id is still
 * returned. The order matters because posting reads the row back by the id the upsert returns.
 */
package com.dortedex.revcoll.domain.usecases.modern.accounts

import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountPaymentSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.domain.models.Money
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Records a payment against an account, updates the local account balance
 * and posts the stored payment.
 */

@Singleton
class RecordAccountPaymentUseCase @Inject constructor(
    private val accountPaymentRepository: AccountPaymentSuspendRepository,
    private val accountRepository: AccountSuspendRepository,
    private val postAccountPaymentUseCase: PostAccountPaymentUseCase
) {
    suspend fun execute(request: RecordPaymentRequest): Result<Long> {
        return try {
            // Zero or negative cents are rejected before anything is written, and so are a blank
            // account number, payment mode or user; only the first failing check is reported.
            if (request.amountPaid.cents <= 0) {
                return Result.failure(IllegalArgumentException("Payment amount must be positive"))
            }
            
            if (request.accountNumber.isBlank()) {
                return Result.failure(IllegalArgumentException("Account number is required"))
            }
            
            if (request.paymentMode.isBlank()) {
                return Result.failure(IllegalArgumentException("Payment mode is required"))
            }
            
            if (request.loggedBy.isBlank()) {
                return Result.failure(IllegalArgumentException("User information is required"))
            }
            
            // paymentId is 0 here, and the id used afterwards is the one returned by
            // upsertPayment; isSynced false with a null syncedAt marks the row as not yet sent.
            val payment = AccountPaymentEntity(
                paymentId = 0L,
                accountNumber = request.accountNumber,
                amountPaid = request.amountPaid.cents,
                amountPaidCurrency = request.amountPaidCurrency,
                amountPaidBase = request.amountPaidBase,
                paymentMode = request.paymentMode,
                loggedBy = request.loggedBy,
                paymentDate = Date(),
                notes = request.notes,
                latitude = request.latitude,
                longitude = request.longitude,
                isSynced = false,
                syncedAt = null,
                currencySnapshot = request.currencySnapshot,
                createdAt = Date()
            )
            
            val paymentIdResult = accountPaymentRepository.upsertPayment(payment)
            if (paymentIdResult.isFailure) {
                // A failed upsert is returned unchanged, so the balance is left alone and nothing
                // is posted.
                return paymentIdResult
            }
            
            val paymentId = paymentIdResult.getOrThrow()
            
            // Any exception inside this call is swallowed there, so a missing or failing account
            // never fails the payment.
            updateLocalAccountBalance(request.accountNumber, request.amountPaid, request.amountPaidBase)
            
            // The stored row is read back by id instead of reusing the local object, so posting
            // sees the assigned id; the posting result is not checked and exceptions are caught,
            // so the caller still gets success.
            try {
                val paymentResult = accountPaymentRepository.getPaymentById(paymentId)
                if (paymentResult.isSuccess) {
                    paymentResult.getOrNull()?.let { paymentEntity ->
                        postAccountPaymentUseCase.execute(paymentEntity)
                    }
                }
            } catch (e: Exception) {
                // Posting failed but the payment was still recorded
            }
            
            Result.success(paymentId)
        } catch (e: Exception) {
            // Other exceptions, such as those thrown by repository calls, become a failure result
            // instead of propagating.
            Result.failure(e)
        }
    }
    
    private suspend fun updateLocalAccountBalance(
        accountNumber: String,
        amountPaid: com.dortedex.revcoll.domain.models.Money,
        amountPaidBase: Long = 0L // Optional base currency amount
    ) {
        try {
            val accountsResult = accountRepository.getAllAccounts()
            if (accountsResult.isSuccess) {
                // Every account is loaded and the first with an exactly matching number is used;
                // if none matches or the load fails, no balance changes.
                val account = accountsResult.getOrNull()?.find { it.accountNumber == accountNumber }
                account?.let {
                    // Prefer base currency amount if available, fallback to operational currency
                    val baseAmount = if (amountPaidBase > 0) amountPaidBase else amountPaid.cents
                    // Example: with amountPaidBase 0 and 1500 cents, the balance drops by 1500;
                    // with amountPaidBase 1200, it drops by 1200 whatever the cents.
                    val updatedAccount = it.copy(
                        balance = it.balance - baseAmount
                    )
                    accountRepository.upsertAccount(updatedAccount)
                }
            }
        } catch (e: Exception) {
            // Local balance update failed but payment was still recorded
        }
    }
    
    /**
     * Leaving amountPaidBase at 0 makes the balance step fall back to the amountPaid cents; the
     * currency code defaults to USD.
     */
    data class RecordPaymentRequest(
        val accountNumber: String,
        val amountPaid: com.dortedex.revcoll.domain.models.Money,
        val amountPaidCurrency: String = "USD", // Payment currency code
        val amountPaidBase: Long = 0L, // Amount in base currency
        val paymentMode: String,
        val loggedBy: String,
        val notes: String? = null,
        val latitude: String? = null,
        val longitude: String? = null,
        val currencySnapshot: CurrencySnapshot? = null
    )
}
