/*
 * Sits between an account-list flow and a downstream collector, passing on each emitted list
 * without its ONE_TIME and WALK_IN accounts.
 */
package com.dortedex.revcoll.ui.accounts

import com.dortedex.revcoll.domain.models.AccountModel
import kotlinx.coroutines.flow.FlowCollector

class AccountTypeFilterCollector(
    private val downstream: FlowCollector<List<AccountModel>>
) : FlowCollector<List<AccountModel>> {
    /**
     * The type match is exact and case-sensitive, and an empty list is still forwarded as empty.
     */
    override suspend fun emit(value: List<AccountModel>) {
        // One-time and walk-in accounts are left out of the list
        downstream.emit(
            value.filter { account ->
                account.accountType != "ONE_TIME" &&
                        account.accountType != "WALK_IN"
            }
        )
    }
}
