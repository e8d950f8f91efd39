/*
 * Wraps one page of transaction list items with the total count and pagination state, and derives
 * page counts and the requests for neighbouring pages; forward navigation follows the hasMore
 * flag, backward navigation follows the pagination object.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListItemModel
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListPagination

/**
 * Result model for transaction list with pagination info
 */
data class TransactionListResult(
    val transactions: List<TransactionListItemModel>,
    val totalCount: Int,
    val pagination: TransactionListPagination,
    val hasMore: Boolean
) {
    val isEmpty: Boolean get() = transactions.isEmpty()
    val isNotEmpty: Boolean get() = transactions.isNotEmpty()
    
    val currentPageNumber: Int get() = pagination.pageNumber
    /**
     * Ceiling division without floating point: 45 items at page size 20 gives (44 / 20) + 1 = 3
     * pages, while 40 items gives 2; zero items means zero pages.
     */
    val totalPages: Int get() = if (totalCount == 0) 0 else ((totalCount - 1) / pagination.pageSize) + 1
    
    val hasNextPage: Boolean get() = hasMore
    val hasPreviousPage: Boolean get() = pagination.hasPreviousPage
    
    /**
     * Returns null when hasMore is false; otherwise it defers to the pagination object to build
     * the next request.
     */
    fun nextPage(): TransactionListPagination? {
        return if (hasNextPage) pagination.nextPage() else null
    }
    
    fun previousPage(): TransactionListPagination? {
        return if (hasPreviousPage) pagination.previousPage() else null
    }
}
