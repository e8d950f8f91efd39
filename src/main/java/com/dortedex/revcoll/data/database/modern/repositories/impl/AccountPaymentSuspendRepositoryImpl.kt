/*
 * Wraps the payment DAO so callers get either one-shot results or live streams, with all database
 * work moved onto the injected dispatcher. Each suspend method switches to that dispatcher, calls
 * one DAO method and turns any thrown Exception into a Result failure whose message names the
 * operation, so callers branch on Result instead of catching. Each Flow method forwards a DAO
 * stream, replaces an upstream error with a neutral value and runs upstream on the same
 * dispatcher. The class keeps no state beyond the DAO and dispatcher, so its calls need no
 * particular order.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity
import com.dortedex.revcoll.data.database.modern.dao.AccountPaymentSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountPaymentSuspendRepository
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * Suspend function implementation of AccountPaymentSuspendRepository
 * Uses coroutines and suspend functions for one-time operations
 */
@Singleton
class AccountPaymentSuspendRepositoryImpl @Inject constructor(
    private val accountPaymentSuspendDao: AccountPaymentSuspendDao,
    private val ioDispatcher: CoroutineDispatcher
) : AccountPaymentSuspendRepository {

    // ====================
    // SUSPEND OPERATIONS
    // ====================

    override suspend fun upsertPayment(entity: AccountPaymentEntity): Result<Long> {
        // withContext suspends the caller until the block finishes on ioDispatcher and returns the
        // block's value, so the Result built inside is what the method returns.
        return withContext(ioDispatcher) {
            try {
                // The Long from the DAO upsert is passed through unchanged as the success value;
                // what it holds is decided by the DAO.
                val id = accountPaymentSuspendDao.upsert(entity)
                Result.success(id)
            } catch (exception: Exception) {
                // Only the message text of the caught exception is kept, with no cause attached,
                // so its type and stack trace cannot be reached from the Result; a null message
                // shows up as the text null.
                Result.failure(Exception("Failed to upsert payment: ${exception.message}"))
            }
        }
    }

    /**
     * Writes the whole list in one DAO call, so one thrown exception yields a single failure for
     * the entire list; an empty list is handed to the DAO as is.
     */
    override suspend fun upsertPayments(entities: List<AccountPaymentEntity>): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                accountPaymentSuspendDao.upsertMultiple(entities)
                Result.success(Unit)
            } catch (exception: Exception) {
                Result.failure(Exception("Failed to upsert payments: ${exception.message}"))
            }
        }
    }

    /**
     * Follows the same dispatcher and Result wrapping as upsertPayment but returns Unit, so
     * callers learn nothing about how many rows changed.
     */
    override suspend fun updatePayment(entity: AccountPaymentEntity): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                accountPaymentSuspendDao.update(entity)
                Result.success(Unit)
            } catch (exception: Exception) {
                Result.failure(Exception("Failed to update payment: ${exception.message}"))
            }
        }
    }

    /**
     * Deletion is delegated wholesale to the DAO; the success value carries no row count.
     */
    override suspend fun deletePayment(entity: AccountPaymentEntity): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                accountPaymentSuspendDao.delete(entity)
                Result.success(Unit)
            } catch (exception: Exception) {
                Result.failure(Exception("Failed to delete payment: ${exception.message}"))
            }
        }
    }

    /**
     * A missing row is not an error here: the DAO's null comes back as Result.success(null), so
     * callers must check both the Result and the value inside it.
     */
    override suspend fun getPaymentById(id: Long): Result<AccountPaymentEntity?> {
        return withContext(ioDispatcher) {
            try {
                val payment = accountPaymentSuspendDao.getPaymentById(id)
                Result.success(payment)
            } catch (exception: Exception) {
                Result.failure(Exception("Failed to get payment by ID: ${exception.message}"))
            }
        }
    }

    /**
     * The account number goes to the DAO as given, with no trimming or case change, and an account
     * with no rows yields success with an empty list.
     */
    override suspend fun getPaymentsByAccount(accountNumber: String): Result<List<AccountPaymentEntity>> {
        return withContext(ioDispatcher) {
            try {
                val payments = accountPaymentSuspendDao.getPaymentsByAccount(accountNumber)
                Result.success(payments)
            } catch (exception: Exception) {
                Result.failure(Exception("Failed to get payments by account: ${exception.message}"))
            }
        }
    }

    override suspend fun getUnsyncedPayments(): Result<List<AccountPaymentEntity>> {
        return withContext(ioDispatcher) {
            try {
                val payments = accountPaymentSuspendDao.getUnsyncedPayments()
                Result.success(payments)
            } catch (exception: Exception) {
                Result.failure(Exception("Failed to get unsynced payments: ${exception.message}"))
            }
        }
    }

    /**
     * Identifies the payment by its local Long id and hands the Date to the DAO unchanged.
     */
    override suspend fun markAsSynced(paymentId: Long, syncedAt: Date): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                accountPaymentSuspendDao.markAsSynced(paymentId, syncedAt)
                Result.success(Unit)
            } catch (exception: Exception) {
                Result.failure(Exception("Failed to mark payment as synced: ${exception.message}"))
            }
        }
    }

    /**
     * Like getPaymentById, a client ID with no match gives success holding null rather than a
     * failure.
     */
    override suspend fun getPaymentByClientId(clientPaymentId: String): Result<AccountPaymentEntity?> {
        return withContext(ioDispatcher) {
            try {
                val payment = accountPaymentSuspendDao.getPaymentByClientId(clientPaymentId)
                Result.success(payment)
            } catch (exception: Exception) {
                Result.failure(Exception("Failed to get payment by client ID: ${exception.message}"))
            }
        }
    }

    /**
     * Targets the payment by its client-side ID, not the local id used by markAsSynced, and sends
     * the server ID and both balances in one DAO call.
     */
    override suspend fun markAsSyncedWithBalances(
        clientPaymentId: String,
        syncedAt: java.util.Date,
        serverPaymentId: Int,
        previousBalance: Long,
        newBalance: Long
    ): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                // Named arguments pin each value to its DAO parameter, so the two Long balances
                // cannot be swapped by reordering.
                accountPaymentSuspendDao.markAsSyncedWithBalances(
                    clientPaymentId = clientPaymentId,
                    syncedAt = syncedAt,
                    serverPaymentId = serverPaymentId,
                    previousBalance = previousBalance,
                    newBalance = newBalance
                )
                Result.success(Unit)
            } catch (exception: Exception) {
                Result.failure(Exception("Failed to mark payment as synced with balances: ${exception.message}"))
            }
        }
    }

    override suspend fun getAllPayments(): Result<List<AccountPaymentEntity>> {
        return withContext(ioDispatcher) {
            try {
                val payments = accountPaymentSuspendDao.getAllPayments()
                Result.success(payments)
            } catch (exception: Exception) {
                Result.failure(Exception("Failed to get all payments: ${exception.message}"))
            }
        }
    }

    /**
     * Removes every payment row through a single DAO call.
     */
    override suspend fun deleteAllPayments(): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                accountPaymentSuspendDao.deleteAll()
                Result.success(Unit)
            } catch (exception: Exception) {
                Result.failure(Exception("Failed to delete all payments: ${exception.message}"))
            }
        }
    }

    override suspend fun getPaymentCount(): Result<Int> {
        return withContext(ioDispatcher) {
            try {
                // The DAO count is converted with toInt before wrapping, whereas
                // getPaymentCountFlow emits the DAO's Int without conversion.
                val count = accountPaymentSuspendDao.getPaymentCount().toInt()
                Result.success(count)
            } catch (exception: Exception) {
                Result.failure(Exception("Failed to get payment count: ${exception.message}"))
            }
        }
    }

    /**
     * Same conversion and wrapping as getPaymentCount, applied to the unsynced count.
     */
    override suspend fun getUnsyncedCount(): Result<Int> {
        return withContext(ioDispatcher) {
            try {
                val count = accountPaymentSuspendDao.getUnsyncedCount().toInt()
                Result.success(count)
            } catch (exception: Exception) {
                Result.failure(Exception("Failed to get unsynced count: ${exception.message}"))
            }
        }
    }

    // ====================
    // FLOW OPERATIONS
    // ====================

    override fun getPaymentByIdFlow(id: Long): Flow<AccountPaymentEntity?> {
        // catch sits before flowOn, so both the DAO query and the fallback run on ioDispatcher.
        // When the DAO flow throws, catch emits null once and the flow then completes, so
        // collectors get no further updates and cannot tell a failure from a missing row.
        return accountPaymentSuspendDao.getPaymentByIdFlow(id)
            .catch { emit(null) }
            .flowOn(ioDispatcher)
    }

    /**
     * An error becomes one empty list followed by completion, which looks to collectors the same
     * as an account with no payments.
     */
    override fun getPaymentsByAccountFlow(accountNumber: String): Flow<List<AccountPaymentEntity>> {
        return accountPaymentSuspendDao.getPaymentsByAccountFlow(accountNumber)
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)
    }

    /**
     * Same fallback as the account stream: one empty list on error, then the stream ends.
     */
    override fun getUnsyncedPaymentsFlow(): Flow<List<AccountPaymentEntity>> {
        return accountPaymentSuspendDao.getUnsyncedPaymentsFlow()
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)
    }

    /**
     * Emits the full table on each DAO emission; an error ends the stream after one empty list.
     */
    override fun getAllPaymentsFlow(): Flow<List<AccountPaymentEntity>> {
        return accountPaymentSuspendDao.getAllPaymentsFlow()
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)
    }

    /**
     * A failed count stream emits 0 once and completes, so collectors see a count of 0 that no
     * longer updates.
     */
    override fun getPaymentCountFlow(): Flow<Int> {
        return accountPaymentSuspendDao.getPaymentCountFlow()
            .catch { emit(0) }
            .flowOn(ioDispatcher)
    }

    /**
     * Mirrors getPaymentCountFlow for unsynced rows, falling back to a final 0 on error.
     */
    override fun getUnsyncedCountFlow(): Flow<Int> {
        return accountPaymentSuspendDao.getUnsyncedCountFlow()
            .catch { emit(0) }
            .flowOn(ioDispatcher)
    }
}
