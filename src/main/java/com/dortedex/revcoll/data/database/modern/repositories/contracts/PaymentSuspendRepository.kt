/*
 * Declares storage operations for payments tied to transactions and accounts, with Result-wrapped
 * suspend calls and Flow counterparts. Unsynced payments can be read as plain entities or as
 * PaymentWithDetails. Sync state is changed by passing lists of Long payment ids.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails

import kotlinx.coroutines.flow.Flow

interface PaymentSuspendRepository {
    // ========== Basic CRUD Operations ==========
    suspend fun upsertPayment(entity: PaymentEntity): Result<Long>
    suspend fun getPaymentById(id: Long): Result<PaymentEntity?>
    fun getPaymentByIdFlow(id: Long): Flow<PaymentEntity?>
    suspend fun getAllPayments(): Result<List<PaymentEntity>>
    fun getAllPaymentsFlow(): Flow<List<PaymentEntity>>
    suspend fun deletePayment(entity: PaymentEntity): Result<Unit>

    // ========== Query Operations ==========
    suspend fun getPaymentsByTransactionId(transactionId: Long): Result<List<PaymentEntity>>
    fun getPaymentsByTransactionIdFlow(transactionId: Long): Flow<List<PaymentEntity>>
    suspend fun getPaymentsByAccountId(accountId: Long): Result<List<PaymentEntity>>
    fun getPaymentsByAccountIdFlow(accountId: Long): Flow<List<PaymentEntity>>
    suspend fun getPaymentCount(): Result<Int>
    fun getPaymentCountFlow(): Flow<Int>

    /**
     * Returns PaymentWithDetails rather than PaymentEntity; getAllUnsyncedPayments below is the
     * plain-entity counterpart.
     */
    suspend fun getAllUnsyncedPaymentsWithDetails(): Result<List<PaymentWithDetails>>


    // ========== Batch Operations ==========
    suspend fun upsertPayments(entities: List<PaymentEntity>): Result<Unit>
    suspend fun deletePaymentsByTransactionId(transactionId: Long): Result<Unit>
    suspend fun getAllUnsyncedPayments(): Result<List<PaymentEntity>>

    /**
     * This call and setPaymentsSynced have the same signature and take Long ids rather than
     * entities, so callers first need the ids of the payments, for example from
     * getAllUnsyncedPayments.
     */
    suspend fun updateSyncStatus(paymentIds: List<Long>): Result<Unit>

    suspend fun setPaymentsSynced(paymentIds: List<Long>): Result<Unit>
}
