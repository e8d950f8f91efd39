/*
 * Wraps the account DAO so each suspend call runs on the injected dispatcher and each Flow query
 * is moved upstream onto it with flowOn. Most suspend methods turn any thrown Exception into a
 * failed Result. The account-number lookup and insertAccount return the DAO value directly and let
 * exceptions reach the caller. Each Flow query catches an upstream error, emits one fallback value
 * (null, an empty list or zero) and then completes. The class holds no state beyond the DAO and
 * dispatcher, so its calls need no set order.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.modern.dao.AccountSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * As a singleton, one instance and its DAO and dispatcher are shared by every injection site.
 */
@Singleton
class AccountSuspendRepositoryImpl @Inject constructor(
    private val accountSuspendDao: AccountSuspendDao,
    private val ioDispatcher: CoroutineDispatcher
) : AccountSuspendRepository {

    // --- Operations returning Result ---

    override suspend fun upsertAccount(entity: AccountEntity): Result<Long> = withContext(ioDispatcher) {
        try {
            // The id returned here is whatever the DAO's upsert reports for this row.
            val id = accountSuspendDao.upsert(entity)
            Result.success(id)
        } catch (e: Exception) {
            // Only the message text of the original error is kept; its type and stack trace are
            // not attached as a cause.
            Result.failure(Exception("Failed to upsert account: ${e.message}"))
        }
    }

    override suspend fun upsertAccounts(entities: List<AccountEntity>): Result<Unit> = withContext(ioDispatcher) {
        try {
            // The whole list goes to the DAO in one call, so an empty list still yields success
            // unless the DAO throws.
            accountSuspendDao.upsertMultiple(entities)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(Exception("Failed to upsert accounts: ${e.message}"))
        }
    }

    override suspend fun deleteAccount(entity: AccountEntity): Result<Unit> = withContext(ioDispatcher) {
        try {
            // Success only means the DAO call returned without throwing, not that a row matched
            // the entity.
            accountSuspendDao.delete(entity)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(Exception("Failed to delete account: ${e.message}"))
        }
    }

    override suspend fun getAccountById(id: Long): Result<AccountEntity?> = withContext(ioDispatcher) {
        try {
            val account = accountSuspendDao.getAccountById(id)
            // A null account is still a success, so callers must check both the Result and its
            // value.
            Result.success(account)
        } catch (e: Exception) {
            Result.failure(Exception("Failed to get account by ID: ${e.message}"))
        }
    }

    // --- Direct call ---

    override suspend fun getAccountByAccountNumber(accountNumber: String): AccountEntity? = withContext(ioDispatcher) {
        // There is no try block here, so a DAO exception reaches the caller instead of becoming a
        // Result.
        accountSuspendDao.getAccountByAccountNumber(accountNumber)
    }

    // --- Insert function ---

    override suspend fun insertAccount(account: AccountEntity): Long = withContext(ioDispatcher) {
        // This calls the same DAO upsert as upsertAccount but without the Result wrapper, so
        // failures are thrown to the caller.
        accountSuspendDao.upsert(account)
    }

    // --- Flow methods ---

    override fun getAccountByIdFlow(id: Long): Flow<AccountEntity?> =
        accountSuspendDao.getAccountByIdFlow(id)
            .catch { emit(null) }
            .flowOn(ioDispatcher)

    // --- Result-based Get All Accounts ---

    override suspend fun getAllAccounts(): Result<List<AccountEntity>> = withContext(ioDispatcher) {
        try {
            Result.success(accountSuspendDao.getAllAccounts())
        } catch (e: Exception) {
            // Unlike the upsert and delete methods above, the original exception is passed through
            // unchanged.
            Result.failure(e)
        }
    }

    // --- Flow-based Get All Accounts ---

    override fun getAllAccountsFlow(): Flow<List<AccountEntity>> =
        accountSuspendDao.getAllAccountsFlow()
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)

    // --- Result-based Search Accounts ---

    override suspend fun searchAccounts(searchTerm: String): Result<List<AccountEntity>> = withContext(ioDispatcher) {
        try {
            // The search term is passed to the DAO as given, with no trimming or escaping here.
            Result.success(accountSuspendDao.searchAccounts(searchTerm))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // --- Flow-based Search Accounts ---

    override fun searchAccountsFlow(searchTerm: String): Flow<List<AccountEntity>> =
        accountSuspendDao.searchAccountsFlow(searchTerm)
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)

    // --- Result-based Delete All Accounts ---

    override suspend fun deleteAllAccounts(): Result<Unit> = withContext(ioDispatcher) {
        try {
            // All rows are removed in one DAO call, and the caller gets no count of deleted rows.
            accountSuspendDao.deleteAll()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // --- Result-based Get Account Count ---

    override suspend fun getAccountCount(): Result<Int> = withContext(ioDispatcher) {
        try {
            // The Int count from the DAO is returned as is; a failure here does not fall back to
            // zero, unlike the Flow version.
            Result.success(accountSuspendDao.getAccountCount())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // --- Flow-based Account Count ---

    override fun getAccountCountFlow(): Flow<Int> =
        accountSuspendDao.getAccountCountFlow()
            .catch { emit(0) }
            .flowOn(ioDispatcher)
}
