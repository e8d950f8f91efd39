/*
 * Declares data access for reprint records. Each query comes in two forms: a suspend call that
 * returns a one-time Kotlin Result, and a Flow that lets callers observe the same data as it
 * changes. Callers must unwrap the Result, for example with getOrNull or fold.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.ReprintEntity
import kotlinx.coroutines.flow.Flow

/**
 * Repository for managing reprint records
 */
interface ReprintSuspendRepository {
    // Reprint operations
    suspend fun getAllReprints(): Result<List<ReprintEntity>>
    fun getAllReprintsFlow(): Flow<List<ReprintEntity>>
    suspend fun getReprintById(id: Long): Result<ReprintEntity?>
    fun getReprintByIdFlow(id: Long): Flow<ReprintEntity?>
    /**
     * The list form covers transactions with several reprints. getReprintByTransactionId below
     * returns one nullable entity instead, so null can stand for no match.
     */
    suspend fun getReprintsByTransactionId(transactionId: Long): Result<List<ReprintEntity>>
    fun getReprintsByTransactionIdFlow(transactionId: Long): Flow<List<ReprintEntity>>
    suspend fun getReprintByTransactionId(transactionId: Long): Result<ReprintEntity?>
    fun getReprintByTransactionIdFlow(transactionId: Long): Flow<ReprintEntity?>
    suspend fun getReprintCount(): Result<Int>
    fun getReprintCountFlow(): Flow<Int>
    /**
     * The single upsert yields a Long in its Result, while the batch form yields only Unit.
     */
    suspend fun upsertReprint(entity: ReprintEntity): Result<Long>
    suspend fun upsertReprints(entities: List<ReprintEntity>): Result<Unit>
    suspend fun deleteReprint(entity: ReprintEntity): Result<Unit>
    suspend fun deleteAllReprints(): Result<Unit>
}
