package com.dortedex.revcoll.domain.usecases.modern.accounts

import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.toModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Use case for searching accounts
 */
@Singleton
class SearchAccountsUseCase @Inject constructor(
    private val accountRepository: AccountSuspendRepository
) {
    /**
     * Search accounts by term
     * Returns domain models (AccountModel) instead of data entities
     */
    suspend fun execute(searchTerm: String): Result<List<AccountModel>> {
        return try {
            // Call repository first
            val result = accountRepository.searchAccounts(searchTerm)
            // Then map the result to domain models
            try {
                if (result.isSuccess) {
                    val entities = result.getOrNull() ?: emptyList()
                    val models = entities.map { it.toModel() }
                    Result.success(models)
                } else {
                    // Keeps the repository's own exception when present; the generic message is
                    // only a fallback.
                    Result.failure(result.exceptionOrNull() ?: Exception("Failed to search accounts"))
                }
            } catch (e: Exception) {
                // Catches failures from toModel, so one bad entity turns the whole search into a
                // failed Result instead of throwing.
                Result.failure(e)
            }
        } catch (e: Exception) {
            // Exceptions thrown by the repository call itself also come back as a failed Result.
            Result.failure(e)
        }
    }
    
    /**
     * Get searched accounts as Flow
     * Returns domain models (AccountModel) instead of data entities
     */
    fun executeFlow(searchTerm: String): Flow<List<AccountModel>> {
        // Unlike execute, mapping errors here are not caught; they reach the collector and end the
        // flow.
        return accountRepository.searchAccountsFlow(searchTerm)
            .map { entities -> entities.map { it.toModel() } }
    }
    
    /**
     * Search accounts by term (entity version)
     */
    suspend fun executeEntities(searchTerm: String): Result<List<AccountEntity>> {
        return accountRepository.searchAccounts(searchTerm)
    }
    
    /**
     * Get searched accounts as Flow (entity version)
     */
    fun executeEntitiesFlow(searchTerm: String): Flow<List<AccountEntity>> {
        return accountRepository.searchAccountsFlow(searchTerm)
    }
}
