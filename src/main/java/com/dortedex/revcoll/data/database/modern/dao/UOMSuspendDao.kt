/*
 * Declares Room queries over the uoms table. Writes insert or update by primary key, reads come
 * either once or as Flows that re-emit on table changes, and lists are ordered by uomCode.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import com.dortedex.revcoll.data.database.entities.UOMEntity
import kotlinx.coroutines.flow.Flow

/**
 * UOM Data Access Object
 * For one-shot suspend queries and reactive Flow queries
 */
@Dao
interface UOMSuspendDao {

    // Insert/Update operations
    @Upsert
    suspend fun upsert(entity: UOMEntity): Long

    /**
     * Each entity in the list is inserted or updated by its primary key.
     */
    @Upsert
    suspend fun upsertMultiple(entities: List<UOMEntity>)

    // Delete operations
    @Delete
    suspend fun delete(entity: UOMEntity)

    /**
     * Removes every unit of measure.
     */
    @Query("DELETE FROM uoms")
    suspend fun deleteAll()

    // =====================================================
    // Read operations - One-shot suspend functions
    // =====================================================

    @Query("SELECT * FROM uoms WHERE uomId = :uomId")
    suspend fun getUOMById(uomId: Long): UOMEntity?

    @Query("SELECT * FROM uoms ORDER BY uomCode ASC")
    suspend fun getAllUOMs(): List<UOMEntity>

    /**
     * Counts all rows with no filter.
     */
    @Query("SELECT COUNT(*) FROM uoms")
    suspend fun getUOMCount(): Int

    /**
     * A row matches when the term appears in the code, the name or the abbreviation. Any % or _ in
     * the term acts as a LIKE wildcard.
     */
    @Query("SELECT * FROM uoms WHERE uomCode LIKE '%' || :query || '%' OR uomName LIKE '%' || :query || '%' OR uomAbbreviation LIKE '%' || :query || '%' ORDER BY uomCode ASC")
    suspend fun searchUOMs(query: String): List<UOMEntity>

    // =====================================================
    // Read operations - Reactive Flow functions
    // =====================================================

    @Query("SELECT * FROM uoms WHERE uomId = :uomId")
    fun getUOMByIdFlow(uomId: Long): Flow<UOMEntity?>

    /**
     * Emits the full list again on every change.
     */
    @Query("SELECT * FROM uoms ORDER BY uomCode ASC")
    fun getAllUOMsFlow(): Flow<List<UOMEntity>>

    /**
     * Reactive form of getUOMCount.
     */
    @Query("SELECT COUNT(*) FROM uoms")
    fun getUOMCountFlow(): Flow<Int>

    /**
     * Reactive form of searchUOMs, with the same three-column match.
     */
    @Query("SELECT * FROM uoms WHERE uomCode LIKE '%' || :query || '%' OR uomName LIKE '%' || :query || '%' OR uomAbbreviation LIKE '%' || :query || '%' ORDER BY uomCode ASC")
    fun searchUOMsFlow(query: String): Flow<List<UOMEntity>>

}
