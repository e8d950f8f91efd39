/*
 * Gives coroutine and Flow access to the account_payments table, offering most reads in both a
 * one-shot and an observed form. Unsynced rows (is_synced = 0) are read oldest first, while full
 * and per-account listings come newest first. A payment is created or replaced through upsert.
 * Once the server accepts it, one of the two mark methods sets is_synced = 1 and synced_at, after
 * which the payment drops out of every unsynced query and count.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Delete
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity
import java.util.Date
import kotlinx.coroutines.flow.Flow

interface AccountPaymentSuspendDao {
    /**
     * Oldest first, so payments can be sent in the order they were taken; returns an empty list
     * when every payment is synced.
     */
    @Query("SELECT * FROM account_payments WHERE is_synced = 0 ORDER BY created_at ASC")
    suspend fun getUnsyncedPayments(): List<AccountPaymentEntity>

    /**
     * Room re-runs this query and emits a new list whenever account_payments changes, so observers
     * see a payment leave once it is marked synced.
     */
    @Query("SELECT * FROM account_payments WHERE is_synced = 0 ORDER BY created_at ASC")
    fun getUnsyncedPaymentsFlow(): Flow<List<AccountPaymentEntity>>

    @Query("SELECT COUNT(*) FROM account_payments WHERE is_synced = 0")
    suspend fun getUnsyncedCount(): Int

    @Query("SELECT COUNT(*) FROM account_payments WHERE is_synced = 0")
    fun getUnsyncedCountFlow(): Flow<Int>

    /**
     * Inserts, or replaces the row with the same primary key; under Room's Upsert contract the
     * Long is the new row id, or -1 when an existing row was updated.
     */
    @Upsert
    suspend fun upsert(entity: AccountPaymentEntity): Long

    @Query("SELECT * FROM account_payments ORDER BY created_at DESC")
    suspend fun getAllPayments(): List<AccountPaymentEntity>

    @Query("SELECT COUNT(*) FROM account_payments")
    suspend fun getPaymentCount(): Int

    @Query("DELETE FROM account_payments")
    suspend fun deleteAll()

    @Update
    suspend fun update(entity: AccountPaymentEntity)

    @Delete
    suspend fun delete(entity: AccountPaymentEntity)

    @Upsert
    suspend fun upsertMultiple(entities: List<AccountPaymentEntity>)

    @Query("SELECT * FROM account_payments ORDER BY created_at DESC")
    fun getAllPaymentsFlow(): Flow<List<AccountPaymentEntity>>

    @Query("SELECT COUNT(*) FROM account_payments")
    fun getPaymentCountFlow(): Flow<Int>

    @Query("SELECT * FROM account_payments WHERE id = :id")
    suspend fun getPaymentById(id: Long): AccountPaymentEntity?

    @Query("SELECT * FROM account_payments WHERE id = :id")
    fun getPaymentByIdFlow(id: Long): Flow<AccountPaymentEntity?>

    @Query("SELECT * FROM account_payments WHERE account_number = :accountNumber ORDER BY created_at DESC")
    fun getPaymentsByAccountFlow(accountNumber: String): Flow<List<AccountPaymentEntity>>

    @Query("SELECT * FROM account_payments WHERE account_number = :accountNumber ORDER BY created_at DESC")
    suspend fun getPaymentsByAccount(accountNumber: String): List<AccountPaymentEntity>

    /**
     * Matches on the local row id, not on payment_id; an id with no matching row updates nothing
     * and raises no error.
     */
    @Query("UPDATE account_payments SET is_synced = 1, synced_at = :syncedAt WHERE id = :paymentId")
    suspend fun markAsSynced(paymentId: Long, syncedAt: Date)

    /**
     * Mark payment as synced with server response including balances
     */
    @Query("UPDATE account_payments SET is_synced = 1, synced_at = :syncedAt, server_payment_id = :serverPaymentId, server_previous_balance = :previousBalance, server_new_balance = :newBalance WHERE payment_id = :clientPaymentId")
    suspend fun markAsSyncedWithBalances(
        clientPaymentId: String,
        syncedAt: Date,
        serverPaymentId: Int,
        previousBalance: Long,
        newBalance: Long
    )

    /**
     * Get payment by client payment ID
     */
    @Query("SELECT * FROM account_payments WHERE payment_id = :clientPaymentId LIMIT 1")
    suspend fun getPaymentByClientId(clientPaymentId: String): AccountPaymentEntity?
}
