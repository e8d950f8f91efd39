package com.dortedex.revcoll.domain.usecases

import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.domain.models.BuyerDetails
import javax.inject.Inject
import javax.inject.Singleton

/**
 * ============================================================================
 * BUYER DETAILS RESOLVER
 * ============================================================================
 *
 * Resolves buyer details from a stored snapshot or an account entity.
 *
 * ## Supported Account Types
 *
 * - WALK_IN: ONE_TIME accounts (or no account type)
 * - KNOWN: any other account -> display fields directly
 *
 * ## Resolution Strategy
 *
 * 1. If transaction has buyer_snapshot, use that
 * 2. If missing, fallback to WALK_IN
 *
 * @see BuyerDetails for the output model
 * @see BuyerSnapshot for the snapshot structure
 */
@Singleton
class BuyerDetailsResolver @Inject constructor(
    private val accountRepository: AccountSuspendRepository
) {

    /**
     * Resolve buyer details from a transaction entity.
     *
     * Priority:
     * 1. Use stored buyer_snapshot if present
     * 2. Fallback to WALK_IN if no buyer info
     */
    suspend fun resolve(transaction: TransactionEntity): BuyerDetails {
        // Priority 1: Use stored snapshot
        transaction.buyerSnapshot?.let { snapshot ->
            return fromBuyerSnapshot(snapshot)
        }

        // Priority 2: No buyer info - walk-in
        return BuyerDetails.WALK_IN
    }

    /**
     * Resolve buyer details from a BuyerSnapshot.
     */
    fun fromBuyerSnapshot(snapshot: BuyerSnapshot): BuyerDetails {
        // A blank account name falls back to the account number. Blank optional fields become
        // null, so callers only need a null check. Any stored snapshot counts as a known buyer,
        // even with no tax fields.
        return BuyerDetails(
            name = snapshot.accountName.ifBlank { snapshot.accountNumber },
            address = snapshot.address?.takeIf { it.isNotBlank() },
            tin = snapshot.tinNumber?.takeIf { it.isNotBlank() },
            vatNumber = snapshot.vatNumber?.takeIf { it.isNotBlank() },
            isWalkIn = false
        )
    }

    /**
     * Directly create from AccountEntity.
     */
    fun fromAccountEntity(account: AccountEntity): BuyerDetails {
        // Joins only the non-blank name parts with one space, so first "Jane" with a null last
        // name gives "Jane". If both parts are blank or null, the account number is used.
        return BuyerDetails(
            name = listOfNotNull(
                account.firstName?.takeIf { it.isNotBlank() },
                account.lastName?.takeIf { it.isNotBlank() }
            ).joinToString(" ").ifBlank { account.accountNumber },
            address = account.address?.takeIf { it.isNotBlank() },
            tin = account.taxIdentifierNumber?.takeIf { it.isNotBlank() },
            vatNumber = account.vatNumber?.takeIf { it.isNotBlank() },
            isWalkIn = false
        )
    }

    /**
     * Check if an account type indicates a walk-in customer.
     */
    fun isWalkInAccount(accountType: String?): Boolean {
        // Matches only the exact uppercase "ONE_TIME". "one_time" or a blank string counts as a
        // known account, while a null type counts as walk-in.
        return accountType == null || accountType == "ONE_TIME"
    }
}
