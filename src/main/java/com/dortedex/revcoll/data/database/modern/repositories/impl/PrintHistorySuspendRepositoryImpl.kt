/*
 * Wraps a print-history DAO so that every query and write runs on the injected dispatcher. Each
 * suspend method turns any thrown Exception into a failed Result, so callers get an outcome value
 * instead of an exception. canReprintWithCurrency adds its own rule on top of the stored last
 * print currency. The two Flow methods read one snapshot each and swap errors for an empty or null
 * value.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.PrintHistoryEntity
import com.dortedex.revcoll.data.database.modern.dao.PrintHistorySuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.PrintHistorySuspendRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Being a singleton, all callers share this one DAO and dispatcher pair; the class itself keeps no
 * other state.
 */
@Singleton
class PrintHistorySuspendRepositoryImpl @Inject constructor(
    private val printHistorySuspendDao: PrintHistorySuspendDao,
    private val ioDispatcher: CoroutineDispatcher
) : PrintHistorySuspendRepository {

    /**
     * The Long from the DAO is passed through unchanged inside success; its meaning is whatever
     * the DAO returns.
     */
    override suspend fun upsert(entity: PrintHistoryEntity): Result<Long> {
        return withContext(ioDispatcher) {
            try {
                Result.success(printHistorySuspendDao.upsert(entity))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override suspend fun insert(entity: PrintHistoryEntity): Result<Long> {
        return withContext(ioDispatcher) {
            try {
                Result.success(printHistorySuspendDao.insert(entity))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override suspend fun getByTransactionId(transactionId: Long): Result<List<PrintHistoryEntity>> {
        return withContext(ioDispatcher) {
            try {
                Result.success(printHistorySuspendDao.getByTransactionId(transactionId))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override suspend fun getLatestByTransactionId(transactionId: Long): Result<PrintHistoryEntity?> {
        return withContext(ioDispatcher) {
            try {
                Result.success(printHistorySuspendDao.getLatestByTransactionId(transactionId))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * A null currency from the DAO still counts as success, so callers must handle success(null)
     * separately from failure.
     */
    override suspend fun getLastPrintCurrency(transactionId: Long): Result<String?> {
        return withContext(ioDispatcher) {
            try {
                Result.success(printHistorySuspendDao.getLastPrintCurrency(transactionId))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override suspend fun canReprintWithCurrency(
        transactionId: Long,
        newCurrency: String
    ): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                val lastCurrency = printHistorySuspendDao.getLastPrintCurrency(transactionId)
                // A null last currency passes just like a match. Example: last "USD" with new
                // "USD" or last null gives success, while last "USD" with new "EUR" gives failure.
                if (lastCurrency == null || lastCurrency == newCurrency) {
                    Result.success(Unit)
                } else {
                    Result.failure(IllegalStateException("Cannot reprint: transaction currency changed from $lastCurrency to $newCurrency"))
                }
            } catch (e: Exception) {
                // Query errors also land here as failure, so the caller must inspect the exception
                // to tell a DAO error from a currency mismatch.
                Result.failure(e)
            }
        }
    }

    override suspend fun isAlreadyPrintedWithCurrency(
        transactionId: Long,
        currency: String
    ): Result<Boolean> {
        return withContext(ioDispatcher) {
            try {
                Result.success(printHistorySuspendDao.isAlreadyPrintedWithCurrency(transactionId, currency))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override suspend fun getReprintCount(transactionId: Long): Result<Int> {
        return withContext(ioDispatcher) {
            try {
                Result.success(printHistorySuspendDao.getReprintCount(transactionId))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Emits exactly one list from a single query and does not track later changes. Because flowOn
     * comes after catch, the query and the fallback both run on the I/O dispatcher. A failed query
     * emits an empty list, which looks the same as having no prints.
     */
    override fun getByTransactionIdFlow(transactionId: Long): Flow<List<PrintHistoryEntity>> = flow {
        emit(printHistorySuspendDao.getByTransactionId(transactionId))
    }.catch {
        emit(emptyList())
    }.flowOn(ioDispatcher)

    /**
     * A failed query emits null, which looks the same as a transaction with no print recorded.
     */
    override fun getLatestByTransactionIdFlow(transactionId: Long): Flow<PrintHistoryEntity?> = flow {
        emit(printHistorySuspendDao.getLatestByTransactionId(transactionId))
    }.catch {
        emit(null)
    }.flowOn(ioDispatcher)
}
