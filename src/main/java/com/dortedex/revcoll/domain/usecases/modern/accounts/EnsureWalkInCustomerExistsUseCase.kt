package com.dortedex.revcoll.domain.usecases.modern.accounts

import android.util.Log
import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository
import com.dortedex.revcoll.domain.models.AccountModel
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Use case to ensure the walk-in customer account exists in the database.
 * Creates the walk-in customer account if it doesn't exist.
 */
@Singleton
class EnsureWalkInCustomerExistsUseCase @Inject constructor(
    private val accountRepository: AccountSuspendRepository
) {
    companion object {
        private const val TAG = "EnsureWalkInCustomer"
        /**
         * The walk-in account is found only by this number, so changing it makes execute create a
         * second walk-in account beside the old one.
         */
        const val WALK_IN_ACCOUNT_NUMBER = "WALKIN-001"
        const val WALK_IN_FIRST_NAME = "Walk-in"
        const val WALK_IN_LAST_NAME = "Customer"
        const val WALK_IN_ACCOUNT_TYPE = "WALK_IN"
    }

    /**
     * Ensure walk-in customer account exists in the database.
     * If it doesn't exist, creates it.
     * 
     * @return The walk-in customer account model
     * @throws IllegalStateException if the created account cannot be retrieved
     */
    suspend fun execute(): AccountModel {
        // Check if walk-in customer already exists
        val existingAccount = accountRepository.getAccountByAccountNumber(WALK_IN_ACCOUNT_NUMBER)
        
        // An existing account is returned as stored, even if its names or type no longer match the
        // constants above.
        if (existingAccount != null) {
            Log.d(TAG, "Walk-in customer account already exists: ${existingAccount.accountId}")
            return AccountEntity.toModel(existingAccount)
        }

        Log.d(TAG, "Creating walk-in customer account...")

        // Create walk-in customer account
        val walkInAccount = AccountEntity(
            accountId = 0,
            accountNumber = WALK_IN_ACCOUNT_NUMBER,
            taxIdentifierNumber = null,
            firstName = WALK_IN_FIRST_NAME,
            lastName = WALK_IN_LAST_NAME,
            emailAddress = null,
            phone = null,
            address = null,
            accountType = WALK_IN_ACCOUNT_TYPE,
            balance = 0L,
            isSynced = false,
            vehicleRegistration = null
        )

        // Insert account
        val accountId = accountRepository.insertAccount(walkInAccount)
        // The entity is built with accountId 0; the ID returned by insertAccount is what the
        // read-back below uses.
        Log.d(TAG, "Walk-in customer account created with ID: $accountId")

        // Retrieve created account
        val result = accountRepository.getAccountById(accountId)
        // Both a failed Result and a successful null become null here, so either case ends in
        // IllegalStateException.
        val createdAccount = result.getOrNull()
        
        if (createdAccount == null) {
            throw IllegalStateException("Failed to retrieve created walk-in customer account")
        }

        return AccountEntity.toModel(createdAccount)
    }

    /**
     * Get walk-in customer account model
     * @return The walk-in customer account model, or null if not found
     */
    suspend fun getWalkInCustomer(): AccountModel? {
        // Unlike execute, this never inserts; it returns null until the account has been created.
        val account = accountRepository.getAccountByAccountNumber(WALK_IN_ACCOUNT_NUMBER)
        return account?.let { AccountEntity.toModel(it) }
    }
}
