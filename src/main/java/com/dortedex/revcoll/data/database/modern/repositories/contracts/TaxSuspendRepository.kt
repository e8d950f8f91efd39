/*
 * Declares the tax-record contract. One-shot suspend reads and writes return Result, while the
 * Flow methods let views observe the whole list, one tax, or the count as they change.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.TaxEntity
import kotlinx.coroutines.flow.Flow

/**
 * Repository for managing tax records in the database
 */
interface TaxSuspendRepository {
    suspend fun getAllTaxes(): Result<List<TaxEntity>>
    fun getAllTaxesFlow(): Flow<List<TaxEntity>>
    suspend fun getTaxById(id: Long): Result<TaxEntity?>
    fun getTaxByIdFlow(id: Long): Flow<TaxEntity?>
    suspend fun getTaxCount(): Result<Int>
    fun getTaxCountFlow(): Flow<Int>
    /**
     * The single upsert yields a Long in its Result, while the batch form yields only Unit.
     */
    suspend fun upsertTax(entity: TaxEntity): Result<Long>
    suspend fun upsertTaxes(entities: List<TaxEntity>): Result<Unit>
    suspend fun deleteTax(entity: TaxEntity): Result<Unit>
    suspend fun deleteAllTaxes(): Result<Unit>
}
