/*
 * Declares the storage contract for account payments: one-shot suspend calls that wrap their value
 * or failure in Result, paired with Flow variants for callers that collect the data as a stream
 * instead. Payments can be found by local Long id, by a String client payment id or by account
 * number. The unsynced subset is exposed both as a list and as a count, and syncing is recorded
 * through two differently keyed calls.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity

import java.util.Date

import kotlinx.coroutines.flow.Flow

interface AccountPaymentSuspendRepository {
    // ========== Basic CRUD Operations ==========
    suspend fun upsertPayment(entity: AccountPaymentEntity): Result<Long>
    suspend fun updatePayment(entity: AccountPaymentEntity): Result<Unit>
    suspend fun getPaymentById(id: Long): Result<AccountPaymentEntity?>
    fun getPaymentByIdFlow(id: Long): Flow<AccountPaymentEntity?>
    suspend fun getAllPayments(): Result<List<AccountPaymentEntity>>
    fun getAllPaymentsFlow(): Flow<List<AccountPaymentEntity>>
    suspend fun deletePayment(entity: AccountPaymentEntity): Result<Unit>
    suspend fun deleteAllPayments(): Result<Unit>

    // ========== Query Operations ==========
    suspend fun getPaymentByClientId(clientPaymentId: String): Result<AccountPaymentEntity?>
    suspend fun getPaymentsByAccount(accountNumber: String): Result<List<AccountPaymentEntity>>
    fun getPaymentsByAccountFlow(accountNumber: String): Flow<List<AccountPaymentEntity>>
    suspend fun getUnsyncedPayments(): Result<List<AccountPaymentEntity>>
    fun getUnsyncedPaymentsFlow(): Flow<List<AccountPaymentEntity>>
    suspend fun getPaymentCount(): Result<Int>
    fun getPaymentCountFlow(): Flow<Int>
    suspend fun getUnsyncedCount(): Result<Int>
    fun getUnsyncedCountFlow(): Flow<Int>

    // ========== Batch Operations ==========
    suspend fun upsertPayments(entities: List<AccountPaymentEntity>): Result<Unit>
    /**
     * Keyed by the local Long id, while markAsSyncedWithBalances below locates its row by the
     * String client payment id, so a caller must hold the matching identifier for whichever call
     * it uses.
     */
    suspend fun markAsSynced(paymentId: Long, syncedAt: Date): Result<Unit>
    suspend fun markAsSyncedWithBalances(
        clientPaymentId: String,
        syncedAt: Date,
        serverPaymentId: Int,
        previousBalance: Long,
        newBalance: Long,
    ): Result<Unit>
}
