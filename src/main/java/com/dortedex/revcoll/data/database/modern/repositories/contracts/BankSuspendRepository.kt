/*
 * Declares storage operations for banks: Result-wrapped suspend calls for single and batch
 * upserts, reads, deletes and a count, with Flow variants of the reads and the count.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.BankEntity

import kotlinx.coroutines.flow.Flow

interface BankSuspendRepository {
    // ========== Basic CRUD Operations ==========
    suspend fun upsertBank(entity: BankEntity): Result<Long>
    suspend fun getBankById(id: Long): Result<BankEntity?>
    fun getBankByIdFlow(id: Long): Flow<BankEntity?>
    suspend fun getAllBanks(): Result<List<BankEntity>>
    fun getAllBanksFlow(): Flow<List<BankEntity>>
    suspend fun deleteBank(entity: BankEntity): Result<Unit>
    /**
     * Takes no argument, so it clears every bank, and the Result carries only success or failure.
     */
    suspend fun deleteAllBanks(): Result<Unit>

    // ========== Query Operations ==========
    suspend fun getBankCount(): Result<Int>
    fun getBankCountFlow(): Flow<Int>

    // ========== Batch Operations ==========
    suspend fun upsertBanks(entities: List<BankEntity>): Result<Unit>
}
