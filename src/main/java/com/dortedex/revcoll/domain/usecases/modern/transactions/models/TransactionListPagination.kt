/*
 * Offset-based paging state: each move returns a new copy that shifts offset by pageSize.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions.models

data class TransactionListPagination(
    val pageSize: Int = 50,
    val offset: Int = 0,
) {
    val limit: Int get() = pageSize

    fun nextPage(): TransactionListPagination =
        copy(offset = offset + pageSize)

    fun previousPage(): TransactionListPagination =
        copy(offset = if (offset >= pageSize) offset - pageSize else 0)

    val hasPreviousPage: Boolean get() = offset > 0
    val hasNextPage: Boolean get() = true // no total count is known here
    /**
     * Integer division: offset 120 with pageSize 50 gives page 3, and a pageSize of 0 throws.
     */
    val pageNumber: Int get() = (offset / pageSize) + 1
}
