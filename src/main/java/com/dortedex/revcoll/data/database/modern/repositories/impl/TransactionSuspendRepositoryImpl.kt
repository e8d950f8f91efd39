/*
 * Wraps a suspend transaction DAO so that each one-shot call runs on the injected IO dispatcher
 * and returns a Result instead of throwing, while each Flow-returning call passes the DAO's stream
 * through with upstream errors swallowed. Both paths apply the same conversions: sales totals go
 * from cents into Money, and a null units-per-transaction value becomes 0. The class keeps no
 * state beyond the DAO and the dispatcher, and its calls may be made in any order.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSuspendRepository
import com.dortedex.revcoll.domain.models.Money
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Singleton scope makes every injection site share this one instance, and with it the same DAO and
 * dispatcher.
 */
@Singleton
class TransactionSuspendRepositoryImpl @Inject constructor(
    private val transactionSuspendDao: TransactionSuspendDao,
    private val ioDispatcher: CoroutineDispatcher,
) : TransactionSuspendRepository {
    /**
     * The DAO's upsert return value is wrapped unchanged, so the success type follows whatever
     * upsert returns. Any Exception thrown inside withContext becomes a failure instead of
     * reaching the caller.
     */
    override suspend fun upsertTransaction(entity: TransactionEntity) =
        withContext(ioDispatcher) {
            try {
                Result.success(transactionSuspendDao.upsert(entity))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Unlike the single upsert, this discards the DAO's return value and reports Unit. An empty
     * list is still handed to the DAO.
     */
    override suspend fun upsertTransactions(entities: List<TransactionEntity>) =
        withContext(ioDispatcher) {
            try {
                transactionSuspendDao.upsertMultiple(entities)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * The entity is passed to the DAO as given, and success means only that no Exception was
     * thrown.
     */
    override suspend fun deleteTransaction(entity: TransactionEntity) =
        withContext(ioDispatcher) {
            try {
                transactionSuspendDao.delete(entity)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Removal runs as one DAO call, and success is reported as Unit.
     */
    override suspend fun deleteAllTransactions() =
        withContext(ioDispatcher) {
            try {
                transactionSuspendDao.deleteAll()
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Whatever the DAO returns for an id is wrapped as success without a null check.
     */
    override suspend fun getTransactionById(id: Long) =
        withContext(ioDispatcher) {
            try {
                Result.success(transactionSuspendDao.getTransactionById(id))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    // Errors end the flow without emitting
    override fun getTransactionByIdFlow(id: Long) =
        transactionSuspendDao
            .getTransactionByIdFlow(id)
            .catch { }
            .flowOn(ioDispatcher)

    /**
     * The whole list is returned in a single success value, with no paging.
     */
    override suspend fun getAllTransactions() =
        withContext(ioDispatcher) {
            try {
                Result.success(transactionSuspendDao.getAllTransactions())
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * An empty catch completes the stream normally, so collectors see completion and never the
     * exception. flowOn moves the DAO flow and any operators above it onto ioDispatcher, while the
     * collector keeps its own context.
     */
    override fun getAllTransactionsFlow(): Flow<List<TransactionEntity>> =
        transactionSuspendDao
            .getAllTransactionsFlow()
            .catch { }
            .flowOn(ioDispatcher)

    /**
     * Both keys go to the DAO unchanged; matching and case rules are decided there.
     */
    override suspend fun getTransactionByNumberAndType(transactionNumber: String, transactionType: String) =
        withContext(ioDispatcher) {
            try {
                Result.success(transactionSuspendDao.getTransactionByNumberAndType(transactionNumber, transactionType))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override fun getTransactionByNumberAndTypeFlow(transactionNumber: String, transactionType: String) =
        transactionSuspendDao
            .getTransactionByNumberAndTypeFlow(transactionNumber, transactionType)
            .catch { }
            .flowOn(ioDispatcher)

    /**
     * The search term is passed through as is, so any wildcard handling belongs to the DAO query.
     */
    override suspend fun searchTransactions(searchTerm: String) =
        withContext(ioDispatcher) {
            try {
                Result.success(transactionSuspendDao.searchTransactions(searchTerm))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override fun searchTransactionsFlow(searchTerm: String) =
        transactionSuspendDao
            .searchTransactionsFlow(searchTerm)
            .catch { }
            .flowOn(ioDispatcher)

    override suspend fun getTransactionsByShiftId(shiftId: Long) =
        withContext(ioDispatcher) {
            try {
                Result.success(transactionSuspendDao.getTransactionsByShiftId(shiftId))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override fun getTransactionsByShiftIdFlow(shiftId: Long) =
        transactionSuspendDao
            .getTransactionsByShiftIdFlow(shiftId)
            .catch { }
            .flowOn(ioDispatcher)

    /**
     * All ids are marked in one DAO call. Success carries Unit, not a count of updated rows.
     */
    override suspend fun setTransactionSynced(transactionIds: List<Long>) =
        withContext(ioDispatcher) {
            try {
                transactionSuspendDao.setTransactionSynced(transactionIds)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Money.fromCents runs inside the try, so an exception from the conversion also becomes a
     * failure. For example, 12345 from the DAO is given to fromCents as 12345 cents.
     */
    override suspend fun getSalesTotal() =
        withContext(ioDispatcher) {
            try{
                Result.success(Money.fromCents(transactionSuspendDao.getSalesTotal()))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * map sits above catch, so an exception thrown by Money.fromCents also ends the stream
     * silently.
     */
    override fun getSalesTotalFlow() =
        transactionSuspendDao
            .getSalesTotalFlow()
            .map { Money.fromCents(it) }
            .catch { }
            .flowOn(ioDispatcher)

    /**
     * The count is wrapped as the DAO returns it.
     */
    override suspend fun getSyncedTransactionCount() =
        withContext(ioDispatcher) {
            try {
                Result.success(transactionSuspendDao.getSyncedTransactionCount())
            }catch (e: Exception) {
                Result.failure(e)
            }
        }

    override fun getSyncedTransactionCountFlow() =
        transactionSuspendDao
            .getSyncedTransactionCountFlow()
            .catch { }
            .flowOn(ioDispatcher)

    /**
     * This counts all transactions, where the call above counts only synced ones.
     */
    override suspend fun getTransactionCount() =
        withContext(ioDispatcher) {
            try {
                Result.success(transactionSuspendDao.getTransactionCount())
            }catch (e: Exception) {
                Result.failure(e)
            }
        }

    override fun getTransactionCountFlow() =
        transactionSuspendDao.getTransactionCountFlow()
            .catch { }
            .flowOn(ioDispatcher)

    /**
     * A null from the DAO becomes 0, so a success result never holds null here.
     */
    override suspend fun getUnitsPerTransaction() =
        withContext(ioDispatcher) {
            try {
                Result.success(transactionSuspendDao.getUnitsPerTransaction() ?: 0)
            }catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * The same null-to-0 rule is applied to every emission before catch, so collectors receive 0
     * in place of null.
     */
    override fun getUnitsPerTransactionFlow() =
        transactionSuspendDao
            .getUnitsPerTransactionFlow()
            .map { it ?: 0 }
            .catch { }
            .flowOn(ioDispatcher)
}
