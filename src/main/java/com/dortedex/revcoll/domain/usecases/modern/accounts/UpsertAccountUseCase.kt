/*
 * Maps an AccountModel onto an AccountEntity and hands it to AccountSuspendRepository for upsert,
 * returning the repository's Result instead of throwing. execute handles one model and rejects
 * blank first or last names before any conversion. executeMultiple converts a whole list and
 * upserts it in one repository call. executeEntity forwards a ready-made entity unchanged. The
 * model-to-entity mapping is written out twice, so a new field must be added in both places.
 */
package com.dortedex.revcoll.domain.usecases.modern.accounts

import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository
import com.dortedex.revcoll.domain.models.AccountModel
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Modern account upsert use case using AccountSuspendRepository
 */
@Singleton
class UpsertAccountUseCase @Inject constructor(
    private val accountRepository: AccountSuspendRepository
) {

    suspend fun execute(accountModel: AccountModel): Result<Long> {
        return try {
            // Basic validation
            if (accountModel.firstName.isBlank() || accountModel.lastName.isBlank()) {
                // Returns before touching the repository; a name made only of spaces counts as
                // blank, so a firstName of "  " fails here.
                return Result.failure(IllegalArgumentException("First name and last name are required"))
            }

            // Convert AccountModel to AccountEntity for database storage
            val accountEntity = AccountEntity(
                accountId = accountModel.accountId,
                accountNumber = accountModel.accountNumber,
                firstName = accountModel.firstName,
                lastName = accountModel.lastName,
                address = accountModel.address,
                emailAddress = accountModel.emailAddress,
                phone = accountModel.phone,
                vehicleRegistration = accountModel.vehicleRegistration,
                accountType = accountModel.accountType?.toString(),
                balance = accountModel.balance.cents, // Convert Money to Long cents
                isSynced = accountModel.isSynced
            )

            accountRepository.upsertAccount(accountEntity)

        } catch (e: Exception) {
            // Any exception raised while building the entity or by the repository call becomes a
            // failed Result.
            Result.failure(e)
        }
    }

    /**
     * There is no validation and no try here, so an exception thrown by the repository reaches the
     * caller.
     */
    suspend fun executeEntity(accountEntity: AccountEntity): Result<Long> {
        return accountRepository.upsertAccount(accountEntity)
    }

    suspend fun executeMultiple(accountModels: List<AccountModel>): Result<Unit> {
        return try {
            // Every model is converted before the repository is called, so an exception while
            // mapping means nothing is upserted; an empty list is passed on as an empty list.
            val accountEntities = accountModels.map { model ->
                AccountEntity(
                    accountId = model.accountId,
                    accountNumber = model.accountNumber,
                    firstName = model.firstName,
                    lastName = model.lastName,
                    address = model.address,
                    emailAddress = model.emailAddress,
                    phone = model.phone,
                    vehicleRegistration = model.vehicleRegistration,
                    accountType = model.accountType?.toString(),
                    balance = model.balance.cents,
                    isSynced = model.isSynced
                )
            }

            accountRepository.upsertAccounts(accountEntities)

        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
