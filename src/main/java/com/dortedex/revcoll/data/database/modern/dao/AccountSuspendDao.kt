/*
 * Gives coroutine and Flow access to the accounts table. It covers upsert, delete, listings sorted
 * by account_name, lookup by row id or account number, and substring search. The Flow variants
 * re-emit whenever the table changes.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import com.dortedex.revcoll.data.database.entities.AccountEntity
import kotlinx.coroutines.flow.Flow

interface AccountSuspendDao {
    @Upsert
    suspend fun upsert(entity: AccountEntity): Long

    @Query("SELECT * FROM accounts ORDER BY account_name ASC")
    suspend fun getAllAccounts(): List<AccountEntity>

    @Query("SELECT COUNT(*) FROM accounts")
    suspend fun getAccountCount(): Int

    @Query("DELETE FROM accounts")
    suspend fun deleteAll()

    @Delete
    suspend fun delete(entity: AccountEntity)

    @Upsert
    suspend fun upsertMultiple(entities: List<AccountEntity>)

    @Query("SELECT * FROM accounts ORDER BY account_name ASC")
    fun getAllAccountsFlow(): Flow<List<AccountEntity>>

    @Query("SELECT COUNT(*) FROM accounts")
    fun getAccountCountFlow(): Flow<Int>

    @Query("SELECT * FROM accounts WHERE id = :id")
    suspend fun getAccountById(id: Long): AccountEntity?

    @Query("SELECT * FROM accounts WHERE id = :id")
    fun getAccountByIdFlow(id: Long): Flow<AccountEntity?>

    /**
     * Returns null when no account has this number; LIMIT 1 means at most one row comes back.
     */
    @Query("SELECT * FROM accounts WHERE account_number = :accountNumber LIMIT 1")
    suspend fun getAccountByAccountNumber(accountNumber: String): AccountEntity?

    @Query("SELECT * FROM accounts WHERE account_name LIKE '%' || :searchTerm || '%' OR account_number LIKE '%' || :searchTerm || '%' ORDER BY account_name ASC")
    suspend fun searchAccounts(searchTerm: String): List<AccountEntity>

    /**
     * Both search forms wrap the term in % so it matches anywhere in the name or the number,
     * case-insensitively for ASCII under SQLite's default LIKE; an empty term matches every row
     * with a non-null name or number.
     */
    @Query("SELECT * FROM accounts WHERE account_name LIKE '%' || :searchTerm || '%' OR account_number LIKE '%' || :searchTerm || '%' ORDER BY account_name ASC")
    fun searchAccountsFlow(searchTerm: String): Flow<List<AccountEntity>>
}
