/*
 * Maps each upstream list of DAO rows to list item models and sends the outcome downstream as a
 * Result, so a mapping error reaches collectors as a failure value instead of ending the flow.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.data.database.modern.dao.TransactionListItemResult
import com.dortedex.revcoll.domain.exceptions.DataMappingException
import com.dortedex.revcoll.domain.exceptions.TransactionDomainException
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListItemModel
import kotlinx.coroutines.flow.FlowCollector

class GetSearchTransactionsFlowInlinedMapCollector(
    private val downstream: FlowCollector<Result<List<TransactionListItemModel>>>
) : FlowCollector<List<TransactionListItemResult>> {
    override suspend fun emit(value: List<TransactionListItemResult>) {
        val result =
            try { // Map the DAO results to list item models
                val mappedList =
                    TransactionListItemModel.fromDaoResultList(value)

                // Wrap the result (Success)
                Result.success(mappedList)
            } catch (e: TransactionDomainException) {
                // Domain exceptions are passed on unwrapped so collectors can still match on their
                // type, while any other Exception is wrapped in a DataMappingException labelled
                // TransactionListItems.
                Result.failure<List<TransactionListItemModel>>(e)
            } catch (e: Exception) {
                // Wrap any other exception (Failure)
                Result.failure<List<TransactionListItemModel>>(
                    DataMappingException(
                        "TransactionListItems",
                        e
                    )
                )
            }

        // The emit sits outside the try, so an exception thrown by the downstream collector is not
        // turned into a failure Result and propagates to the upstream.
        downstream.emit(result)
    }
}
