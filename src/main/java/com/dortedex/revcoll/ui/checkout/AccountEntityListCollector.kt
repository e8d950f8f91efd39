/*
 * Converts each emitted list of account entities into account models and passes the result to the
 * wrapped downstream collector.
 */
package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.domain.models.AccountModel
import kotlinx.coroutines.flow.FlowCollector

internal class AccountEntityListCollector(
    private val collector: FlowCollector<List<AccountModel>>
) : FlowCollector<List<AccountEntity>> {
    override suspend fun emit(value: List<AccountEntity>) {
        // The incoming list is copied into a new mutable list before conversion, so the upstream
        // list itself is not handed over.
        collector.emit(AccountEntity.toModelList(value.toMutableList()))
    }
}
