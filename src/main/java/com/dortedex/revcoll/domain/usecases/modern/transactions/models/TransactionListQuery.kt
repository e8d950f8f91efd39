/*
 * Immutable criteria for listing transactions: optional filters, a sort order and paging,
 * defaulting to DATE_DESC with a first page of 50.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions.models

import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType

data class TransactionListQuery(
    val searchQuery: String? = null,
    val sortBy: TransactionSortBy = TransactionSortBy.DATE_DESC,
    val status: TransactionStatus? = null,
    val type: TransactionType? = null,
    val shiftId: Long? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val syncedOnly: Boolean? = null,
    val pagination: TransactionListPagination = TransactionListPagination(),
)
