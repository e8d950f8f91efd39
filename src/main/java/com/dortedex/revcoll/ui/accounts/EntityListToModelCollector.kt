/*
 * Converts each emitted list of database account entities into domain account models and forwards
 * the result downstream.
 */
package com.dortedex.revcoll.ui.accounts

import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.domain.models.AccountModel
import kotlinx.coroutines.flow.FlowCollector

class EntityListToModelCollector(
    private val downstream: FlowCollector<List<AccountModel>>
) : FlowCollector<List<AccountEntity>> {
    override suspend fun emit(value: List<AccountEntity>) {
        // toMutableList passes a copy to the converter rather than the upstream list itself.
        downstream.emit(AccountEntity.toModelList(value.toMutableList()))
    }
}
