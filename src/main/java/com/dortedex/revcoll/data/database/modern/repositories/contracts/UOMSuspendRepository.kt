/*
 * Declares storage access for units of measure. Suspend reads and writes return Result, and Flow
 * variants give live views of the list, a single unit and the count.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.UOMEntity
import kotlinx.coroutines.flow.Flow

/**
 * Repository for managing Units of Measure (UOM)
 */
interface UOMSuspendRepository {
    suspend fun getAllUOMs(): Result<List<UOMEntity>>
    fun getAllUOMsFlow(): Flow<List<UOMEntity>>
    suspend fun getUOMById(id: Long): Result<UOMEntity?>
    fun getUOMByIdFlow(id: Long): Flow<UOMEntity?>
    suspend fun getUOMCount(): Result<Int>
    fun getUOMCountFlow(): Flow<Int>
    /**
     * Search takes a free-text query. Because the Flow form fixes its query when called, changing
     * the query needs a new call and a new collection.
     */
    suspend fun searchUOMs(query: String): Result<List<UOMEntity>>
    fun searchUOMsFlow(query: String): Flow<List<UOMEntity>>
    suspend fun upsertUOM(entity: UOMEntity): Result<Long>
    suspend fun upsertUOMs(entities: List<UOMEntity>): Result<Unit>
    suspend fun deleteUOM(entity: UOMEntity): Result<Unit>
    suspend fun deleteAllUOMs(): Result<Unit>
}
