/*
 * Gives coroutine and Flow access to the banks table. It supports upserting one or many rows and
 * deleting one or all. It reads all banks sorted by bank_name, the row count, or one bank by id.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import com.dortedex.revcoll.data.database.entities.BankEntity
import kotlinx.coroutines.flow.Flow

interface BankSuspendDao {
    /**
     * Replaces the row that shares the primary key, and inserts a new row otherwise.
     */
    @Upsert
    suspend fun upsert(entity: BankEntity): Long

    @Query("SELECT * FROM banks ORDER BY bank_name ASC")
    suspend fun getAllBanks(): List<BankEntity>

    @Query("SELECT COUNT(*) FROM banks")
    suspend fun getBankCount(): Int

    @Query("DELETE FROM banks")
    suspend fun deleteAll()

    @Delete
    suspend fun delete(entity: BankEntity)

    @Upsert
    suspend fun upsertMultiple(entities: List<BankEntity>)

    @Query("SELECT * FROM banks ORDER BY bank_name ASC")
    fun getAllBanksFlow(): Flow<List<BankEntity>>

    @Query("SELECT COUNT(*) FROM banks")
    fun getBankCountFlow(): Flow<Int>

    @Query("SELECT * FROM banks WHERE id = :id")
    suspend fun getBankById(id: Long): BankEntity?

    @Query("SELECT * FROM banks WHERE id = :id")
    fun getBankByIdFlow(id: Long): Flow<BankEntity?>
}
