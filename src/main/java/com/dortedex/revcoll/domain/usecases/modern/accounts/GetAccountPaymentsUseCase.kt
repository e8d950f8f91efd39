/*
 * Turns account payment records from the repository into domain models, offering each query as a
 * one-shot suspend call and as a Flow. The suspend calls unwrap the repository's Result, convert
 * entities through AccountPaymentEntity's toModel or toModelList, and return a new Result,
 * reporting thrown exceptions as failures too. The Flow calls convert each emitted value and leave
 * errors to the collector. Count queries pass straight through.
 */
package com.dortedex.revcoll.domain.usecases.modern.accounts

import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountPaymentSuspendRepository
import com.dortedex.revcoll.domain.models.AccountPaymentModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Modern AccountPayments use case with suspend and Flow support
 */
@Singleton
class GetAccountPaymentsUseCase @Inject constructor(
    private val accountPaymentRepository: AccountPaymentSuspendRepository
) {
    
    /**
     * A successful lookup that finds nothing stays a success holding null, so callers can tell
     * "not found" apart from a failed query.
     */
    suspend fun getById(paymentId: Long): Result<AccountPaymentModel?> {
        return try {
            val result = accountPaymentRepository.getPaymentById(paymentId)
            if (result.isSuccess) {
                val payment = result.getOrNull()?.let { AccountPaymentEntity.toModel(it) }
                Result.success(payment)
            } else {
                Result.failure(
                    result.exceptionOrNull() ?: Exception("Failed to get payment")
                )
            }
        } catch (e: Exception) {
            // Exceptions thrown by the repository call or by the conversion land here, so callers
            // get a failure instead of an exception.
            Result.failure(e)
        }
    }
    
    /**
     * Each emission is converted as it arrives, and a null emission stays null. Errors are not
     * wrapped in Result.
     */
    fun getByIdFlow(paymentId: Long): Flow<AccountPaymentModel?> {
        return accountPaymentRepository.getPaymentByIdFlow(paymentId)
            .map { entity -> entity?.let { AccountPaymentEntity.toModel(it) } }
    }
    
    suspend fun getByAccount(accountNumber: String): Result<List<AccountPaymentModel>> {
        return try {
            val result = accountPaymentRepository.getPaymentsByAccount(accountNumber)
            if (result.isSuccess) {
                val payments = result.getOrNull()!!.let { AccountPaymentEntity.toModelList(it) }
                Result.success(payments)
            } else {
                // The repository's own exception is passed on unchanged as the failure cause.
                Result.failure(result.exceptionOrNull()!!)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    fun getByAccountFlow(accountNumber: String): Flow<List<AccountPaymentModel>> {
        return accountPaymentRepository.getPaymentsByAccountFlow(accountNumber)
            .map { payments -> AccountPaymentEntity.toModelList(payments) }
    }
    
    suspend fun getUnsynced(): Result<List<AccountPaymentModel>> {
        return try {
            val result = accountPaymentRepository.getUnsyncedPayments()
            if (result.isSuccess) {
                val payments = result.getOrNull()!!.let { AccountPaymentEntity.toModelList(it) }
                Result.success(payments)
            } else {
                Result.failure(result.exceptionOrNull()!!)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * Emits the whole converted list again each time the repository's unsynced list emits.
     */
    fun getUnsyncedFlow(): Flow<List<AccountPaymentModel>> {
        return accountPaymentRepository.getUnsyncedPaymentsFlow()
            .map { payments -> AccountPaymentEntity.toModelList(payments) }
    }
    
    /**
     * The repository's Result is returned as is, including any failure, with no extra catch.
     */
    suspend fun getUnsyncedCount(): Result<Int> {
        return accountPaymentRepository.getUnsyncedCount()
    }
    
    fun getUnsyncedCountFlow(): Flow<Int> {
        return accountPaymentRepository.getUnsyncedCountFlow()
    }
}
