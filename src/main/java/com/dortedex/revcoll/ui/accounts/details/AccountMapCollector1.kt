/*
 * Adapts a collector of account models to accept account entities, converting each one with the
 * stored currency code and passing null through unchanged.
 */
package com.dortedex.revcoll.ui.accounts.details

import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.domain.models.AccountModel
import kotlinx.coroutines.flow.FlowCollector

class AccountMapCollector1(
    private val collector: FlowCollector<AccountModel?>,
    private val currencyCode: String,
) : FlowCollector<AccountEntity?> {
    override suspend fun emit(value: AccountEntity?) {
        collector.emit(value?.let { AccountEntity.toModel(it, currencyCode) })
    }
}
