/*
 * Room DAO for the reprints table, providing upserts, deletes, lookups by id or transaction id,
 * and counts. Most reads come in two forms: a suspend form that returns once, and a Flow form that
 * emits again whenever the table changes.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import com.dortedex.revcoll.data.database.entities.ReprintEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ReprintSuspendDao {
    /**
     * Inserts the row or updates the existing row that has the same primary key.
     */
    @Upsert
    suspend fun upsert(entity: ReprintEntity): Long

    @Upsert
    suspend fun upsertMultiple(entities: List<ReprintEntity>)

    @Delete
    suspend fun delete(entity: ReprintEntity)

    /**
     * Removes every row in reprints.
     */
    @Query("DELETE FROM reprints")
    suspend fun deleteAll()

    /**
     * LIMIT 1 returns at most one row, and null when no row matches.
     */
    @Query("SELECT * FROM reprints WHERE id = :id LIMIT 1")
    suspend fun getReprintById(id: Long): ReprintEntity?
    @Query("SELECT * FROM reprints WHERE id = :id LIMIT 1")
    fun getReprintByIdFlow(id: Long): Flow<ReprintEntity?>

    /**
     * Returns only the first matching row even if several reprints share the transaction id.
     */
    @Query("SELECT * FROM reprints WHERE transaction_id = :uuid LIMIT 1")
    suspend fun getReprintByTransactionId(uuid: Long): ReprintEntity?

    @Query("SELECT * FROM reprints WHERE transaction_id = :uuid LIMIT 1")
    fun getReprintByTransactionIdFlow(uuid: Long): Flow<ReprintEntity?>

    /**
     * Runs the same query as getReprintByTransactionId.
     */
    @Query("SELECT * FROM reprints WHERE transaction_id = :id LIMIT 1")
    suspend fun getReprintByTransactionIdLong(id: Long): ReprintEntity?

    @Query("SELECT * FROM reprints WHERE transaction_id = :id LIMIT 1")
    fun getReprintByTransactionIdLongFlow(id: Long): Flow<ReprintEntity?>

    @Query("SELECT * FROM reprints")
    suspend fun getAllReprints(): List<ReprintEntity>

    @Query("SELECT * FROM reprints")
    fun getAllReprintsFlow(): Flow<List<ReprintEntity>>

    /**
     * Unlike the LIMIT 1 lookups, returns every reprint for the transaction, or an empty list.
     */
    @Query("SELECT * FROM reprints WHERE transaction_id = :transactionId")
    suspend fun getReprintsByTransactionId(transactionId: Long): List<ReprintEntity>

    @Query("SELECT * FROM reprints WHERE transaction_id = :transactionId")
    fun getReprintsByTransactionIdFlow(transactionId: Long): Flow<List<ReprintEntity>>

    /**
     * COUNT(*) gives 0 for an empty table, never null.
     */
    @Query("SELECT COUNT(*) FROM reprints")
    suspend fun getReprintCount(): Int

    @Query("SELECT COUNT(*) FROM reprints")
    fun getReprintCountFlow(): Flow<Int>
}
