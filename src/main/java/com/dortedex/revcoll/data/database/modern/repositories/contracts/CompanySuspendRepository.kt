/*
 * Declares storage operations for companies, with the same shape as the bank and currency
 * contracts: Result-wrapped suspend reads, writes, deletes and count, plus Flow variants.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.CompanyEntity

import kotlinx.coroutines.flow.Flow

interface CompanySuspendRepository {
    // ========== Basic CRUD Operations ==========
    suspend fun upsertCompany(entity: CompanyEntity): Result<Long>
    /**
     * The success value is nullable, so a missing company can come back as a successful null
     * rather than as a failure.
     */
    suspend fun getCompanyById(id: Long): Result<CompanyEntity?>
    fun getCompanyByIdFlow(id: Long): Flow<CompanyEntity?>
    suspend fun getAllCompanies(): Result<List<CompanyEntity>>
    fun getAllCompaniesFlow(): Flow<List<CompanyEntity>>
    suspend fun deleteCompany(entity: CompanyEntity): Result<Unit>
    suspend fun deleteAllCompanies(): Result<Unit>

    // ========== Query Operations ==========
    suspend fun getCompanyCount(): Result<Int>
    fun getCompanyCountFlow(): Flow<Int>

    // ========== Batch Operations ==========
    suspend fun upsertCompanies(entities: List<CompanyEntity>): Result<Unit>
}
