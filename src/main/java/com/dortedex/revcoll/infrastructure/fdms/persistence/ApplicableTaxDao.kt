package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import kotlinx.coroutines.flow.Flow

/**
 * DAO for ApplicableTax operations.
 * Provides access to tax codes and rates scoped by device.
 */
@Dao
interface ApplicableTaxDao {

    /**
     * Insert or replace applicable taxes.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(taxes: List<ApplicableTaxEntity>)

    /**
     * Get all taxes for a device.
     */
    @Query("SELECT * FROM applicable_taxes WHERE deviceId = :deviceId ORDER BY taxCode")
    suspend fun getByDeviceId(deviceId: String): List<ApplicableTaxEntity>

    /**
     * Get all taxes for a device as a Flow for reactive updates.
     */
    @Query("SELECT * FROM applicable_taxes WHERE deviceId = :deviceId ORDER BY taxCode")
    fun observeByDeviceId(deviceId: String): Flow<List<ApplicableTaxEntity>>

    /**
     * Get all taxes of all devices as a Flow.
     */
    @Query("SELECT * FROM applicable_taxes ORDER BY taxCode")
    fun observeAll(): Flow<List<ApplicableTaxEntity>>

    /**
     * Get default tax for a device.
     */
    @Query("SELECT * FROM applicable_taxes WHERE deviceId = :deviceId AND isDefault = 1 LIMIT 1")
    suspend fun getDefault(deviceId: String): ApplicableTaxEntity?

    /**
     * Get tax by ID.
     */
    @Query("SELECT * FROM applicable_taxes WHERE deviceId = :deviceId AND taxId = :taxId")
    suspend fun getByTaxId(deviceId: String, taxId: Int): ApplicableTaxEntity?

    /**
     * Get tax by code.
     */
    @Query("SELECT * FROM applicable_taxes WHERE deviceId = :deviceId AND taxCode = :taxCode")
    suspend fun getByTaxCode(deviceId: String, taxCode: String): ApplicableTaxEntity?

    /**
     * Get standard VAT tax.
     */
    @Query("SELECT * FROM applicable_taxes WHERE deviceId = :deviceId AND taxPercent = 15.0 LIMIT 1")
    suspend fun getVatableTax(deviceId: String): ApplicableTaxEntity?

    /**
     * Get exempt tax.
     */
    @Query("SELECT * FROM applicable_taxes WHERE deviceId = :deviceId AND taxPercent = 0.0 LIMIT 1")
    suspend fun getExemptTax(deviceId: String): ApplicableTaxEntity?

    /**
     * Get zero-rated tax (code 513).
     */
    @Query("SELECT * FROM applicable_taxes WHERE deviceId = :deviceId AND taxCode = '513' LIMIT 1")
    suspend fun getZeroRatedTax(deviceId: String): ApplicableTaxEntity?

    /**
     * Delete taxes for a specific device.
     */
    @Query("DELETE FROM applicable_taxes WHERE deviceId = :deviceId")
    suspend fun deleteByDeviceId(deviceId: String): Int

    /**
     * Delete all applicable taxes.
     */
    @Query("DELETE FROM applicable_taxes")
    suspend fun deleteAll(): Int

    /**
     * Get tax count for a device.
     */
    @Query("SELECT COUNT(*) FROM applicable_taxes WHERE deviceId = :deviceId")
    suspend fun countByDeviceId(deviceId: String): Int

    /**
     * Atomically replace all taxes for a device.
     * Deletes existing taxes and inserts new ones in a single transaction.
     */
    @Transaction
    suspend fun replaceAll(deviceId: String, taxes: List<ApplicableTaxEntity>) {
        // This runs in one transaction, so if the insert throws, the delete is rolled back and the
        // device keeps its old taxes.
        deleteByDeviceId(deviceId)
        // An empty list leaves the device with no taxes. The REPLACE strategy overwrites duplicate
        // (deviceId, taxId) pairs within the list, so the last one wins.
        insertAll(taxes)
    }
}
