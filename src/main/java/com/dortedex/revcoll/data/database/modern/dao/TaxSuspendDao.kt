package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import com.dortedex.revcoll.data.database.entities.TaxEntity
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object for tax entity operations.
 * Provides methods to interact with the taxes table in the database.
 */
@Dao
interface TaxSuspendDao {
    /**
     * Inserts or updates a tax in the database.
     */
    @Upsert
    suspend fun upsert(entity: TaxEntity): Long

    /**
     * Inserts or updates multiple taxes in the database.
     */
    @Upsert
    suspend fun upsertMultiple(entities: List<TaxEntity>)

    /**
     * Deletes a tax from the database.
     */
    @Delete
    suspend fun delete(entity: TaxEntity)

    /**
     * Deletes all taxes from the database.
     */
    @Query("DELETE FROM taxes")
    suspend fun deleteAll()

    /**
     * Gets a tax by its unique identifier.
     */
    @Query("SELECT * FROM taxes WHERE tax_id = :taxId LIMIT 1")
    suspend fun getTaxById(taxId: Long): TaxEntity?

    /**
     * Gets a tax by its unique identifier as a Flow.
     */
    @Query("SELECT * FROM taxes WHERE tax_id = :taxId LIMIT 1")
    fun getTaxByIdFlow(taxId: Long): Flow<TaxEntity?>

    /**
     * Gets all taxes from the database.
     */
    @Query("SELECT * FROM taxes")
    suspend fun getAllTaxes(): List<TaxEntity>

    /**
     * Gets all taxes from the database as a Flow.
     */
    @Query("SELECT * FROM taxes")
    fun getAllTaxesFlow(): Flow<List<TaxEntity>>

    /**
     * Gets the total count of taxes in the database.
     */
    @Query("SELECT COUNT(*) FROM taxes")
    suspend fun getTaxCount(): Int

    /**
     * Gets the total count of taxes in the database as a Flow.
     */
    @Query("SELECT COUNT(*) FROM taxes")
    fun getTaxCountFlow(): Flow<Int>
}
