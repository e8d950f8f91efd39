/*
 * Wraps a company DAO so callers never see it throw. Each suspend method switches to the injected
 * dispatcher, makes one DAO call, and returns a normal result as Result.success and any Exception
 * as Result.failure. Each Flow method passes the DAO stream through, but replaces an upstream
 * error with a single fallback value. Apart from the two injected dependencies, no state is kept.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.CompanyEntity
import com.dortedex.revcoll.data.database.modern.dao.CompanySuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CompanySuspendRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * Implementation of CompanySuspendRepository
 * Runs DAO calls on the IO dispatcher and wraps their outcome in Result
 */
@Singleton
class CompanySuspendRepositoryImpl @Inject constructor(
    private val companySuspendDao: CompanySuspendDao,
    private val ioDispatcher: CoroutineDispatcher
) : CompanySuspendRepository {
    
    /**
     * The returned Long is whatever the DAO's upsert reports, wrapped unchanged.
     */
    override suspend fun upsertCompany(entity: CompanyEntity): Result<Long> = withContext(ioDispatcher) {
        try {
            val result = companySuspendDao.upsert(entity)
            Result.success(result)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * The whole list goes to the DAO in one call, so any exception is reported as one failure for
     * the batch, with no per-entity outcome.
     */
    override suspend fun upsertCompanies(entities: List<CompanyEntity>): Result<Unit> = withContext(ioDispatcher) {
        try {
            companySuspendDao.upsertMultiple(entities)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun deleteCompany(entity: CompanyEntity): Result<Unit> = withContext(ioDispatcher) {
        try {
            companySuspendDao.delete(entity)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun deleteAllCompanies(): Result<Unit> = withContext(ioDispatcher) {
        try {
            companySuspendDao.deleteAll()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * A missing id is not an error here: a null from the DAO comes back as Result.success(null),
     * so callers must check for both failure and null.
     */
    override suspend fun getCompanyById(id: Long): Result<CompanyEntity?> = withContext(ioDispatcher) {
        try {
            val company = companySuspendDao.getCompanyById(id)
            Result.success(company)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * After emitting null on an upstream error, the flow completes and sends no further updates;
     * flowOn comes after catch, so the DAO flow and the catch both run on ioDispatcher.
     */
    override fun getCompanyByIdFlow(id: Long): Flow<CompanyEntity?> {
        return companySuspendDao.getCompanyByIdFlow(id)
            .catch { emit(null) }
            .flowOn(ioDispatcher)
    }
    
    override suspend fun getAllCompanies(): Result<List<CompanyEntity>> = withContext(ioDispatcher) {
        try {
            val companies = companySuspendDao.getAllCompanies()
            Result.success(companies)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * An upstream error yields one empty list and then completion, which a collector cannot tell
     * apart from a table with no rows.
     */
    override fun getAllCompaniesFlow(): Flow<List<CompanyEntity>> {
        return companySuspendDao.getAllCompaniesFlow()
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)
    }
    
    override suspend fun getCompanyCount(): Result<Int> = withContext(ioDispatcher) {
        try {
            val count = companySuspendDao.getCompanyCount()
            Result.success(count)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * A 0 emitted after an error looks the same as a real count of zero.
     */
    override fun getCompanyCountFlow(): Flow<Int> {
        return companySuspendDao.getCompanyCountFlow()
            .catch { emit(0) }
            .flowOn(ioDispatcher)
    }
}
