/*
 * Declares storage operations for currencies: suspend calls that wrap each value or failure in
 * Result, and Flow counterparts for reading one currency, all currencies or the count.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.CurrencyEntity

import kotlinx.coroutines.flow.Flow

interface CurrencySuspendRepository {
    // ========== Basic CRUD Operations ==========
    suspend fun upsertCurrency(entity: CurrencyEntity): Result<Long>
    suspend fun getCurrencyById(id: Long): Result<CurrencyEntity?>
    fun getCurrencyByIdFlow(id: Long): Flow<CurrencyEntity?>
    suspend fun getAllCurrencies(): Result<List<CurrencyEntity>>
    fun getAllCurrenciesFlow(): Flow<List<CurrencyEntity>>
    suspend fun deleteCurrency(entity: CurrencyEntity): Result<Unit>
    /**
     * Takes no filter, so it targets every currency; by contrast, deleteCurrency needs a specific
     * entity.
     */
    suspend fun deleteAllCurrencies(): Result<Unit>

    // ========== Query Operations ==========
    suspend fun getCurrencyCount(): Result<Int>
    fun getCurrencyCountFlow(): Flow<Int>

    // ========== Batch Operations ==========
    suspend fun upsertCurrencies(entities: List<CurrencyEntity>): Result<Unit>
}
