/*
 * Declares storage operations for accounts, mostly returning Result for one-shot reads and writes
 * and Flow for streamed reads, with lookup by id, by account number and by search term.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.AccountEntity

import kotlinx.coroutines.flow.Flow

interface AccountSuspendRepository {
    // ========== Basic CRUD Operations ==========
    suspend fun upsertAccount(entity: AccountEntity): Result<Long>
    /**
     * This call and getAccountByAccountNumber return bare values instead of Result, so an error
     * raised by the implementation reaches the caller as an exception, not as a failed Result.
     */
    suspend fun insertAccount(account: AccountEntity): Long
    suspend fun getAccountById(id: Long): Result<AccountEntity?>
    fun getAccountByIdFlow(id: Long): Flow<AccountEntity?>
    suspend fun getAllAccounts(): Result<List<AccountEntity>>
    fun getAllAccountsFlow(): Flow<List<AccountEntity>>
    suspend fun deleteAccount(entity: AccountEntity): Result<Unit>
    suspend fun deleteAllAccounts(): Result<Unit>

    // ========== Query Operations ==========
    suspend fun getAccountByAccountNumber(accountNumber: String): AccountEntity?
    suspend fun searchAccounts(searchTerm: String): Result<List<AccountEntity>>
    fun searchAccountsFlow(searchTerm: String): Flow<List<AccountEntity>>
    suspend fun getAccountCount(): Result<Int>
    fun getAccountCountFlow(): Flow<Int>

    // ========== Batch Operations ==========
    suspend fun upsertAccounts(entities: List<AccountEntity>): Result<Unit>
}
