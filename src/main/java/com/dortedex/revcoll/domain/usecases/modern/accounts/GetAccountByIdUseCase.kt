/*
 * Looks up an account by ID through the repository and returns it as a domain model inside a
 * Result, so callers get failures as values rather than exceptions.
 */
package com.dortedex.revcoll.domain.usecases.modern.accounts

import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository
import com.dortedex.revcoll.domain.models.AccountModel
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Use case to get account by ID
 */
@Singleton
class GetAccountByIdUseCase @Inject constructor(
    private val accountRepository: AccountSuspendRepository
) {
    /**
     * A success holding null means no account matched the ID, which callers must tell apart from a
     * failure.
     */
    suspend fun execute(accountId: Long): Result<AccountModel?> {
        return try {
            val result = accountRepository.getAccountById(accountId)
            if (result.isFailure) {
                return Result.failure(result.exceptionOrNull() ?: Exception("Failed to get account"))
            }

            val entity = result.getOrNull()
            val account = entity?.let { AccountEntity.toModel(it) }

            Result.success(account)
        } catch (e: Exception) {
            // Covers exceptions thrown by the repository call itself or by the entity-to-model
            // conversion.
            Result.failure(e)
        }
    }
}
