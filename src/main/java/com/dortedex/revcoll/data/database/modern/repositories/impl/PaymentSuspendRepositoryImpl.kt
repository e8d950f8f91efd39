/*
 * Exposes payment storage to callers without letting exceptions escape. Each suspend method
 * switches to the injected dispatcher with withContext, calls one DAO method, and wraps either its
 * value or any thrown Exception in a Result. Each Flow method returns the DAO's flow with catch,
 * which replaces an upstream error with a fallback value (null, an empty list or zero), and with
 * flowOn, so the query and the fallback run on the injected dispatcher. Only the
 * unsynced-with-details query reads through the relationship DAO, and every other call goes to the
 * suspend DAO. No state is held beyond the three injected dependencies, so the methods can be
 * called in any order.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.modern.dao.PaymentRelationshipDao
import com.dortedex.revcoll.data.database.modern.dao.PaymentSuspendDao
import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails
import com.dortedex.revcoll.data.database.modern.repositories.contracts.PaymentSuspendRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * Implementation of PaymentSuspendRepository backed by DAOs.
 * 
 * This implementation delegates to PaymentSuspendDao and PaymentRelationshipDao,
 * wrapping suspend operations in Result and catching errors in flows.
 * 
 * @param paymentSuspendDao Payment suspend DAO for basic CRUD operations
 * @param paymentRelationshipDao Payment relationship DAO for complex queries
 * @param ioDispatcher Coroutine dispatcher for I/O operations
 */
@Singleton
class PaymentSuspendRepositoryImpl @Inject constructor(
    private val paymentSuspendDao: PaymentSuspendDao,
    private val paymentRelationshipDao: PaymentRelationshipDao,
    private val ioDispatcher: CoroutineDispatcher
) : PaymentSuspendRepository {
    
    /**
     * Returns the Long produced by the DAO's upsert as a success. A thrown Exception becomes a
     * failure instead of propagating, so callers must check the Result rather than rely on
     * try/catch.
     */
    override suspend fun upsertPayment(entity: PaymentEntity): Result<Long> {
        return withContext(ioDispatcher) {
            try {
                val id = paymentSuspendDao.upsert(entity)
                Result.success(id)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    
    /**
     * Passes the whole list to the DAO in one call. The success carries no data, so callers learn
     * only whether the call threw.
     */
    override suspend fun upsertPayments(entities: List<PaymentEntity>): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                paymentSuspendDao.upsertMultiple(entities)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    
    override suspend fun deletePayment(entity: PaymentEntity): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                paymentSuspendDao.delete(entity)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    
    override suspend fun deletePaymentsByTransactionId(transactionId: Long): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                paymentSuspendDao.deletePaymentsByTransactionId(transactionId)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    
    /**
     * A missing row and a failed query stay distinct here: a null from the DAO is returned as
     * success(null), while a thrown Exception becomes a failure.
     */
    override suspend fun getPaymentById(id: Long): Result<PaymentEntity?> {
        return withContext(ioDispatcher) {
            try {
                val payment = paymentSuspendDao.getPaymentById(id)
                Result.success(payment)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    
    /**
     * After catch emits null on an upstream error, the flow completes, so a collector sees null
     * and then no further updates. Errors thrown by the collector itself are not caught here.
     * flowOn moves the DAO flow and the catch onto ioDispatcher, while collection stays in the
     * caller's context.
     */
    override fun getPaymentByIdFlow(id: Long): Flow<PaymentEntity?> {
        return paymentSuspendDao.getPaymentByIdFlow(id)
            .catch { emit(null) }
            .flowOn(ioDispatcher)
    }
    
    override suspend fun getAllPayments(): Result<List<PaymentEntity>> {
        return withContext(ioDispatcher) {
            try {
                val payments = paymentSuspendDao.getAllPayments()
                Result.success(payments)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    
    /**
     * Follows the same pattern as getPaymentByIdFlow, but an error yields one empty list, which
     * collectors cannot tell apart from a table with no payments.
     */
    override fun getAllPaymentsFlow(): Flow<List<PaymentEntity>> {
        return paymentSuspendDao.getAllPaymentsFlow()
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)
    }
    
    override suspend fun getPaymentsByTransactionId(transactionId: Long): Result<List<PaymentEntity>> {
        return withContext(ioDispatcher) {
            try {
                val payments = paymentSuspendDao.getPaymentsByTransactionId(transactionId)
                Result.success(payments)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    
    /**
     * An upstream error and a transaction with no payments both reach the collector as an empty
     * list.
     */
    override fun getPaymentsByTransactionIdFlow(transactionId: Long): Flow<List<PaymentEntity>> {
        return paymentSuspendDao.getPaymentsByTransactionIdFlow(transactionId)
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)
    }
    
    override suspend fun getPaymentsByAccountId(accountId: Long): Result<List<PaymentEntity>> {
        return withContext(ioDispatcher) {
            try {
                val payments = paymentSuspendDao.getPaymentsByAccountId(accountId)
                Result.success(payments)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    
    override fun getPaymentsByAccountIdFlow(accountId: Long): Flow<List<PaymentEntity>> {
        return paymentSuspendDao.getPaymentsByAccountIdFlow(accountId)
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)
    }
    
    /**
     * Hands the id list to the DAO unchanged, so the status that gets written is decided by the
     * DAO, not here.
     */
    override suspend fun updateSyncStatus(paymentIds: List<Long>): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                paymentSuspendDao.updateSyncStatus(paymentIds)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    
    override suspend fun getPaymentCount(): Result<Int> {
        return withContext(ioDispatcher) {
            try {
                val count = paymentSuspendDao.getPaymentCount()
                Result.success(count)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    
    /**
     * A failed count is emitted as 0 and the flow then ends, so a 0 may mean either no rows or an
     * error.
     */
    override fun getPaymentCountFlow(): Flow<Int> {
        return paymentSuspendDao.getPaymentCountFlow()
            .catch { emit(0) }
            .flowOn(ioDispatcher)
    }
    
    override suspend fun getAllUnsyncedPayments(): Result<List<PaymentEntity>> {
        return withContext(ioDispatcher) {
            try {
                val payments = paymentSuspendDao.getAllUnsyncedPayments()
                Result.success(payments)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    
    /**
     * This is the only method that reads through paymentRelationshipDao, and it returns
     * PaymentWithDetails rather than bare PaymentEntity rows.
     */
    override suspend fun getAllUnsyncedPaymentsWithDetails(): Result<List<PaymentWithDetails>> {
        return withContext(ioDispatcher) {
            try {
                val payments = paymentRelationshipDao.getUnsyncedPaymentsWithDetails()
                Result.success(payments)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
    
    /**
     * Like updateSyncStatus, this forwards the ids unchanged to a separate DAO method and wraps
     * the outcome in a Result.
     */
    override suspend fun setPaymentsSynced(paymentIds: List<Long>): Result<Unit> {
        return withContext(ioDispatcher) {
            try {
                paymentSuspendDao.setPaymentsSynced(paymentIds)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
}
