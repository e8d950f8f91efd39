/*
 * Room DAO for payments: lookups by payment uuid, by transaction and by account, shift-wide reads
 * through a join, sync flag updates and REPLACE-based writes. Reads come in Flow forms that emit
 * again when the table changes and in suspend one-shot forms. getAllUnsyncedPayments reads rows
 * with synced = 0, and updateSyncStatus or setPaymentsSynced set the listed uuids to 1.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import kotlinx.coroutines.flow.Flow

interface PaymentSuspendDao {

    // Flow-based methods (reactive)
    @Query("SELECT * FROM payments WHERE uuid = :id")
    fun getPaymentByIdFlow(id: Long): Flow<PaymentEntity?>

    /**
     * LIMIT 1 with no ORDER BY returns one arbitrary payment when a transaction has several; a
     * null id matches nothing, so the Flow emits null.
     */
    @Query("SELECT * FROM payments WHERE transaction_uuid = :id LIMIT 1")
    fun getPaymentByTransactionIdFlow(id: Long?): Flow<PaymentEntity?>

    @Query("SELECT * FROM payments WHERE transaction_uuid = :transactionId ORDER BY id DESC")
    fun getPaymentsByTransactionIdFlow(transactionId: Long): Flow<List<PaymentEntity>>

    @Query("SELECT * FROM payments WHERE account_uuid = :accountId ORDER BY id DESC")
    fun getPaymentsByAccountIdFlow(accountId: Long): Flow<List<PaymentEntity>>

    @Query("SELECT * FROM payments ORDER BY id DESC")
    fun getAllPaymentsFlow(): Flow<List<PaymentEntity>>

    @Query("SELECT COUNT(*) FROM payments")
    fun getPaymentCountFlow(): Flow<Int>

    // Suspend methods (one-time operations)
    @Query("SELECT * FROM payments WHERE uuid = :id")
    suspend fun getPaymentById(id: Long): PaymentEntity?

    @Query("SELECT * FROM payments WHERE transaction_uuid = :id LIMIT 1")
    suspend fun getPaymentByTransactionId(id: Long?): PaymentEntity?

    @Query("SELECT * FROM payments WHERE transaction_uuid = :transactionId ORDER BY id DESC")
    suspend fun getPaymentsByTransactionId(transactionId: Long): List<PaymentEntity>

    @Query("SELECT * FROM payments WHERE account_uuid = :accountId ORDER BY id DESC")
    suspend fun getPaymentsByAccountId(accountId: Long): List<PaymentEntity>

    @Query("SELECT * FROM payments ORDER BY id DESC")
    suspend fun getAllPayments(): List<PaymentEntity>

    @Query("SELECT COUNT(*) FROM payments")
    suspend fun getPaymentCount(): Int

    /**
     * Inner join on the transaction's id, so payments whose transaction row is missing are not
     * returned; rows come in no set order.
     */
    @Query("""
        SELECT p.* FROM payments p
        JOIN transactions t ON p.transaction_uuid = t.id
        WHERE t.shift_id = :shiftId
    """)
    suspend fun getPaymentsForShift(shiftId: Long): List<PaymentEntity>

    /**
     * Marks the listed payment uuids as synced; ids with no row are ignored, and an empty list
     * changes nothing.
     */
    @Query("UPDATE payments SET synced = 1 WHERE uuid IN (:paymentIds)")
    suspend fun updateSyncStatus(paymentIds: List<Long>)

    /**
     * Removes all payments of one transaction, matched on the same key that the shift join uses.
     */
    @Query("DELETE FROM payments WHERE transaction_uuid = :transactionId")
    suspend fun deletePaymentsByTransactionId(transactionId: Long)

    @Query("DELETE FROM payments")
    suspend fun deleteAll()

    /**
     * On a key clash, REPLACE deletes the stored row before inserting, so a resubmitted payment
     * overwrites the stored one, synced flag included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertMultiple(entities: List<PaymentEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: PaymentEntity): Long

    /**
     * Get all payments that haven't been synced yet (synced = 0)
     */
    @Query("SELECT * FROM payments WHERE synced = 0")
    suspend fun getAllUnsyncedPayments(): List<PaymentEntity>

    /**
     * Mark multiple payments as synced (synced = 1)
     */
    @Query("UPDATE payments SET synced = 1 WHERE uuid IN (:paymentIds)")
    suspend fun setPaymentsSynced(paymentIds: List<Long>)

    @Delete
    suspend fun delete(entity: PaymentEntity)
}
