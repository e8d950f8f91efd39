/*
 * Wraps a currency DAO so each call runs on an injected dispatcher and never throws to its caller.
 * One-shot suspend methods switch to that dispatcher, call one DAO method and return its outcome
 * as a Result, turning any Exception into a failure. Flow methods pass the DAO's observable stream
 * through. If that stream fails, they emit one fallback value and then complete. No state is kept
 * beyond the two injected dependencies, so the methods can be called in any order.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.modern.dao.CurrencySuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CurrencySuspendRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

@Singleton
class CurrencySuspendRepositoryImpl @Inject constructor(
    private val currencySuspendDao: CurrencySuspendDao,
    private val ioDispatcher: CoroutineDispatcher
) : CurrencySuspendRepository {

    override suspend fun upsertCurrency(entity: CurrencyEntity): Result<Long> {
        // withContext runs the DAO call on ioDispatcher and resumes the caller on its own context,
        // so callers need not switch threads themselves.
        return withContext(ioDispatcher) {
            try {
                // The DAO's Long result is passed through unchanged inside the success.
                Result.success(currencySuspendDao.upsert(entity))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }


    override suspend fun upsertCurrencies(entities: List<CurrencyEntity>): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                // The whole list goes to the DAO in one call, so one exception gives one failure
                // for the batch.
                currencySuspendDao.upsertMultiple(entities)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override suspend fun deleteCurrency(entity: CurrencyEntity): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                currencySuspendDao.delete(entity)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override suspend fun deleteAllCurrencies(): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                // Success only reports that deleteAll returned without throwing; it does not carry
                // how many rows went away.
                currencySuspendDao.deleteAll()
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override suspend fun getCurrencyById(id: Long): Result<CurrencyEntity?> {
        return withContext(ioDispatcher) {
            try {
                val currency = currencySuspendDao.getCurrencyById(id)
                // A null currency is still a success, so callers can tell "not found" apart from a
                // failed query.
                Result.success(currency)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override fun getCurrencyByIdFlow(id: Long): Flow<CurrencyEntity?> {
        return currencySuspendDao.getCurrencyByIdFlow(id)
            .catch { _ -> emit(null) }
            .flowOn(ioDispatcher)
    }

    override suspend fun getAllCurrencies(): Result<List<CurrencyEntity>> {
        return withContext(ioDispatcher) {
            try {
                val currencies = currencySuspendDao.getAllCurrencies()
                Result.success(currencies)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override fun getAllCurrenciesFlow(): Flow<List<CurrencyEntity>> {
        return currencySuspendDao.getAllCurrenciesFlow()
            .catch { _ -> emit(emptyList()) }
            .flowOn(ioDispatcher)
    }

    override suspend fun getCurrencyCount(): Result<Int> {
        return withContext(ioDispatcher) {
            try {
                Result.success(currencySuspendDao.getCurrencyCount())
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override fun getCurrencyCountFlow(): Flow<Int> {
        return currencySuspendDao.getCurrencyCountFlow()
            .catch { _ -> emit(0) }
            .flowOn(ioDispatcher)
    }
}
