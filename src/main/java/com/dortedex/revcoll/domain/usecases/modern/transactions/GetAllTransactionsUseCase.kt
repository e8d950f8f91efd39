/*
 * Reads lists of transactions from TransactionRelationshipDao and turns them into domain models
 * wrapped in Result, in a one-shot suspend form and a Flow form for each kind of listing. Each
 * public method first checks its input with the private validators, then passes the sort, status
 * or date values and the pagination values to the matching DAO call, then maps the rows with
 * TransactionListItemModel.fromDaoResultList. Errors are returned as Result.failure rather than
 * thrown: validation and domain exceptions pass through unchanged, and anything else is wrapped
 * with the method's name. The class keeps no state besides the DAO, so calls do not depend on one
 * another's order.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.data.database.modern.dao.TransactionRelationshipDao
import com.dortedex.revcoll.domain.exceptions.InvalidDateRangeException
import com.dortedex.revcoll.domain.exceptions.InvalidPaginationException
import com.dortedex.revcoll.domain.exceptions.InvalidSearchQueryException
import com.dortedex.revcoll.domain.exceptions.StatisticsCalculationException
import com.dortedex.revcoll.domain.exceptions.DataMappingException
import com.dortedex.revcoll.domain.exceptions.TransactionDomainException
import com.dortedex.revcoll.domain.exceptions.invalidSearchQuery
import com.dortedex.revcoll.domain.exceptions.TransactionProcessingException
import com.dortedex.revcoll.domain.exceptions.ValidationException
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListItemModel
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListPagination
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListQuery
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionSortBy
import com.dortedex.revcoll.utils.enums.TransactionStatus

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// The DAO returns TransactionListItemResult (database layer)
// Domain layer converts to TransactionListItemModel (domain layer)
@Singleton
class GetAllTransactionsUseCase @Inject constructor(
    private val transactionDao: TransactionRelationshipDao
) {

    /**
     * Get all transactions with pagination
     */
    suspend fun getAllTransactions(
        pagination: TransactionListPagination = TransactionListPagination(),
        sortBy: TransactionSortBy = TransactionSortBy.DATE_DESC
    ): Result<TransactionListResult> {
        // Validation runs inside the try, so an invalid page comes back as Result.failure instead
        // of an exception that escapes to the caller.
        return try {
            // Validate input
            validatePagination(pagination)

            // The DAO gets the enum constant's name as a plain string, so renaming a
            // TransactionSortBy constant changes the value the query receives.
            val results = transactionDao.getTransactionListItems(
                sortBy = sortBy.name,
                limit = pagination.limit,
                offset = pagination.offset
            )

            // The total is read in a separate call from the page and ignores pagination, so it
            // counts every transaction, not just the rows returned.
            val totalCount = transactionDao.getTotalTransactionCount()

            // Convert DAO results to domain models
            val domainModels = TransactionListItemModel.fromDaoResultList(results)

            // hasMore is true while rows remain past this page; with offset 40 and pageSize 20, a
            // total of 70 gives 60 < 70, so true, while a total of 60 gives false.
            val result = TransactionListResult(
                transactions = domainModels,
                totalCount = totalCount,
                pagination = pagination,
                hasMore = (pagination.offset + pagination.pageSize) < totalCount
            )

            Result.success(result)

        } catch (e: ValidationException) {
            // The ValidationException and TransactionDomainException branches keep the original
            // exception so callers can tell the kind of failure by its type.
            Result.failure(e)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            // Any other exception, such as a database error, is wrapped with this method's name so
            // the failure shows where it happened.
            Result.failure(TransactionProcessingException("getAllTransactions", e))
        }
    }

    /**
     * REACTIVE: Observable all transactions
     */
    fun getAllTransactionsFlow(
        pagination: TransactionListPagination = TransactionListPagination(),
        sortBy: TransactionSortBy = TransactionSortBy.DATE_DESC
    ): Flow<Result<List<TransactionListItemModel>>> {
        // In the Flow variants the try covers only validation and building the flow. Once
        // collection starts, only errors thrown while mapping rows are turned into Result values.
        return try {
            validatePagination(pagination)

            // Each time the DAO flow emits a new list of rows, it is mapped again, so the caller
            // gets one Result per emission.
            transactionDao.getTransactionListItemsFlow(
                sortBy = sortBy.name,
                limit = pagination.limit,
                offset = pagination.offset
            ).map { results ->
                try {
                    val domainModels = TransactionListItemModel.fromDaoResultList(results)
                    Result.success(domainModels)
                } catch (e: Exception) {
                    // A mapping failure becomes a failed Result for that emission only, and the
                    // flow keeps going, so a later emission can succeed again.
                    Result.failure(DataMappingException("transactions", e))
                }
            }

        } catch (e: ValidationException) {
            // An invalid page yields a flow that emits one failed Result and then completes, so
            // collectors always get a value instead of an exception.
            kotlinx.coroutines.flow.flowOf(Result.failure(e))
        } catch (e: Exception) {
            kotlinx.coroutines.flow.flowOf(Result.failure(TransactionProcessingException("getAllTransactionsFlow", e)))
        }
    }

    /**
     * SEARCH: Search transactions with relationship data
     */
    suspend fun searchTransactions(
        query: TransactionListQuery
    ): Result<TransactionListResult> {
        return try {
            // validateQuery has to run before the !! below, because it rejects a null or blank
            // searchQuery and one shorter than two characters.
            validateQuery(query)

            // The search string is passed on as given, without trimming, so surrounding spaces
            // reach the DAO query.
            val results = transactionDao.searchTransactionListItems(
                searchQuery = query.searchQuery!!,
                sortBy = query.sortBy.name,
                limit = query.pagination.limit,
                offset = query.pagination.offset
            )

            // The count uses the same search string but no sort or pagination, so hasMore below
            // compares the page end with all matches.
            val totalCount = transactionDao.getSearchResultCount(query.searchQuery!!)

            // Convert DAO results to domain models
            val domainModels = TransactionListItemModel.fromDaoResultList(results)

            // hasMore follows the same rule as in getAllTransactions, only here against the number
            // of search matches.
            Result.success(TransactionListResult(
                transactions = domainModels,
                totalCount = totalCount,
                pagination = query.pagination,
                hasMore = (query.pagination.offset + query.pagination.pageSize) < totalCount
            ))

        } catch (e: ValidationException) {
            Result.failure(e)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(TransactionProcessingException("searchTransactions", e))
        }
    }

    /**
     * SEARCH REACTIVE: Observable search results
     */
    fun searchTransactionsFlow(
        query: TransactionListQuery
    ): Flow<Result<List<TransactionListItemModel>>> {
        // The failure branches below match those in getAllTransactionsFlow, with only the name in
        // the wrapped exception changed.
        return try {
            validateQuery(query)

            transactionDao.searchTransactionListItemsFlow(
                searchQuery = query.searchQuery!!,
                sortBy = query.sortBy.name,
                limit = query.pagination.limit,
                offset = query.pagination.offset
            ).map { results ->
                try {
                    val domainModels = TransactionListItemModel.fromDaoResultList(results)
                    Result.success(domainModels)
                } catch (e: Exception) {
                    Result.failure(DataMappingException("search_results", e))
                }
            }

        } catch (e: ValidationException) {
            kotlinx.coroutines.flow.flowOf(Result.failure(e))
        } catch (e: Exception) {
            kotlinx.coroutines.flow.flowOf(Result.failure(TransactionProcessingException("searchTransactionsFlow", e)))
        }
    }

    /**
     * TODAY FILTER: Get today's transactions with relationship data
     */
    suspend fun getTodaysTransactions(
        pagination: TransactionListPagination = TransactionListPagination()
    ): Result<List<TransactionListItemModel>> {
        return try {
            validatePagination(pagination)

            // Which rows count as today's is decided inside the DAO call; this method only passes
            // the page bounds.
            val results = transactionDao.getTodaysTransactionListItems(
                limit = pagination.limit,
                offset = pagination.offset
            )

            // Convert DAO results to domain models
            val domainModels = TransactionListItemModel.fromDaoResultList(results)

            // Unlike getAllTransactions, the result has no total count or hasMore flag, only the
            // list for this page.
            Result.success(domainModels)

        } catch (e: ValidationException) {
            Result.failure(e)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(TransactionProcessingException("getTodaysTransactions", e))
        }
    }

    /**
     * TODAY FILTER REACTIVE: Observable today's transactions
     */
    fun getTodaysTransactionsFlow(
        pagination: TransactionListPagination = TransactionListPagination()
    ): Flow<Result<List<TransactionListItemModel>>> {
        return try {
            validatePagination(pagination)

            transactionDao.getTodaysTransactionListItemsFlow(
                limit = pagination.limit,
                offset = pagination.offset
            ).map { results ->
                try {
                    val domainModels = TransactionListItemModel.fromDaoResultList(results)
                    Result.success(domainModels)
                } catch (e: Exception) {
                    Result.failure(DataMappingException("todays_transactions", e))
                }
            }

        } catch (e: ValidationException) {
            kotlinx.coroutines.flow.flowOf(Result.failure(e))
        } catch (e: Exception) {
            kotlinx.coroutines.flow.flowOf(Result.failure(TransactionProcessingException("getTodaysTransactionsFlow", e)))
        }
    }

    /**
     * RECENT: Get recent transactions
     */
    suspend fun getRecentTransactions(limit: Int = 50): Result<List<TransactionListItemModel>> {
        return try {
            // The limit must be between 1 and 1000 inclusive, so the default of 50 passes and 0 or
            // 1001 fails.
            validateLimit(limit)

            // Always starts at offset 0 with DATE_DESC, so the result is the first limit rows in
            // that order.
            val results = transactionDao.getTransactionListItems(
                sortBy = TransactionSortBy.DATE_DESC.name,
                limit = limit,
                offset = 0
            )

            // Convert DAO results to domain models
            val domainModels = TransactionListItemModel.fromDaoResultList(results)

            Result.success(domainModels)

        } catch (e: ValidationException) {
            Result.failure(e)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(TransactionProcessingException("getRecentTransactions", e))
        }
    }

    /**
     * RECENT REACTIVE: Observable recent transactions
     */
    fun getRecentTransactionsFlow(limit: Int = 50): Flow<Result<List<TransactionListItemModel>>> {
        return try {
            validateLimit(limit)

            transactionDao.getTransactionListItemsFlow(
                sortBy = TransactionSortBy.DATE_DESC.name,
                limit = limit,
                offset = 0
            ).map { results ->
                try {
                    val domainModels = TransactionListItemModel.fromDaoResultList(results)
                    Result.success(domainModels)
                } catch (e: Exception) {
                    Result.failure(DataMappingException("recent_transactions", e))
                }
            }

        } catch (e: ValidationException) {
            kotlinx.coroutines.flow.flowOf(Result.failure(e))
        } catch (e: Exception) {
            kotlinx.coroutines.flow.flowOf(Result.failure(TransactionProcessingException("getRecentTransactionsFlow", e)))
        }
    }

    /**
     * BY STATUS: Filter by transaction status with relationship data
     */
    suspend fun getTransactionsByStatus(
        status: TransactionStatus,
        pagination: TransactionListPagination = TransactionListPagination(),
        sortBy: TransactionSortBy = TransactionSortBy.DATE_DESC
    ): Result<List<TransactionListItemModel>> {
        return try {
            validatePagination(pagination)

            // The status enum is sent by its constant name, the same way as the sort order.
            val results = transactionDao.getTransactionListItemsByStatus(
                status = status.name,
                sortBy = sortBy.name,
                limit = pagination.limit,
                offset = pagination.offset
            )

            // Convert DAO results to domain models
            val domainModels = TransactionListItemModel.fromDaoResultList(results)

            Result.success(domainModels)

        } catch (e: ValidationException) {
            Result.failure(e)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(TransactionProcessingException("getTransactionsByStatus", e))
        }
    }

    /**
     * BY STATUS REACTIVE: Observable filtered by status
     */
    fun getTransactionsByStatusFlow(
        status: TransactionStatus,
        pagination: TransactionListPagination = TransactionListPagination(),
        sortBy: TransactionSortBy = TransactionSortBy.DATE_DESC
    ): Flow<Result<List<TransactionListItemModel>>> {
        return try {
            validatePagination(pagination)

            transactionDao.getTransactionListItemsByStatusFlow(
                status = status.name,
                sortBy = sortBy.name,
                limit = pagination.limit,
                offset = pagination.offset
            ).map { results ->
                try {
                    val domainModels = TransactionListItemModel.fromDaoResultList(results)
                    Result.success(domainModels)
                } catch (e: Exception) {
                    Result.failure(DataMappingException("status_filtered", e))
                }
            }

        } catch (e: ValidationException) {
            kotlinx.coroutines.flow.flowOf(Result.failure(e))
        } catch (e: Exception) {
            kotlinx.coroutines.flow.flowOf(Result.failure(TransactionProcessingException("getTransactionsByStatusFlow", e)))
        }
    }

    /**
     * BY DATE RANGE: Filter by date range with relationship data
     */
    suspend fun getTransactionsByDateRange(
        startDate: Long,
        endDate: Long,
        pagination: TransactionListPagination = TransactionListPagination(),
        sortBy: TransactionSortBy = TransactionSortBy.DATE_DESC
    ): Result<List<TransactionListItemModel>> {
        return try {
            // The date range is checked before pagination, so when both are invalid, the date
            // range error is the one returned.
            validateDateRange(startDate, endDate)
            validatePagination(pagination)

            // Both bounds are passed to the DAO unchanged; whether they are inclusive depends on
            // the DAO query.
            val results = transactionDao.getTransactionListItemsByDateRange(
                startDate = startDate,
                endDate = endDate,
                sortBy = sortBy.name,
                limit = pagination.limit,
                offset = pagination.offset
            )

            // Convert DAO results to domain models
            val domainModels = TransactionListItemModel.fromDaoResultList(results)

            Result.success(domainModels)

        } catch (e: ValidationException) {
            Result.failure(e)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(TransactionProcessingException("getTransactionsByDateRange", e))
        }
    }

    /**
     * BY DATE RANGE REACTIVE: Observable filtered by date range
     */
    fun getTransactionsByDateRangeFlow(
        startDate: Long,
        endDate: Long,
        pagination: TransactionListPagination = TransactionListPagination(),
        sortBy: TransactionSortBy = TransactionSortBy.DATE_DESC
    ): Flow<Result<List<TransactionListItemModel>>> {
        return try {
            validateDateRange(startDate, endDate)
            validatePagination(pagination)

            transactionDao.getTransactionListItemsByDateRangeFlow(
                startDate = startDate,
                endDate = endDate,
                sortBy = sortBy.name,
                limit = pagination.limit,
                offset = pagination.offset
            ).map { results ->
                try {
                    val domainModels = TransactionListItemModel.fromDaoResultList(results)
                    Result.success(domainModels)
                } catch (e: Exception) {
                    Result.failure(DataMappingException("date_range_filtered", e))
                }
            }

        } catch (e: ValidationException) {
            kotlinx.coroutines.flow.flowOf(Result.failure(e))
        } catch (e: Exception) {
            kotlinx.coroutines.flow.flowOf(Result.failure(TransactionProcessingException("getTransactionsByDateRangeFlow", e)))
        }
    }

    /**
     * COMBINED FILTERING: Searches when a search query is present, otherwise lists all transactions
     */
    suspend fun getFilteredTransactions(
        query: TransactionListQuery
    ): Result<TransactionListResult> {
        return try {
            // Pagination is checked here so an invalid page fails in either branch. The search
            // branch checks it again through validateQuery.
            validatePagination(query.pagination)

            // If search query exists, use search
            if (!query.searchQuery.isNullOrBlank()) {
                // The delegated methods already return a Result, so their failures pass through as
                // they are, and the catch blocks below only see errors from this method's own
                // check. A one-character query is non-blank, so it takes this branch and fails
                // validation there.
                searchTransactions(query)
            } else {
                // Otherwise list all transactions
                getAllTransactions(query.pagination, query.sortBy)
            }

        } catch (e: ValidationException) {
            Result.failure(e)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(TransactionProcessingException("getFilteredTransactions", e))
        }
    }

    /**
     * STATISTICS: Get total and today's transaction counts
     */
    suspend fun getTransactionCounts(): Result<TransactionCounts> {
        return try {
            // Nothing here validates input, so there is no ValidationException branch, and
            // unexpected errors become StatisticsCalculationException.
            val totalCount = transactionDao.getTotalTransactionCount()
            // Use a larger limit for today count to ensure we get all today's transactions
            val todayTransactions = transactionDao.getTodaysTransactionListItems(Int.MAX_VALUE, 0)
            // The count is the size of the list loaded with limit Int.MAX_VALUE and offset 0, so
            // every row for today is read into memory to be counted.
            val todayCount = todayTransactions.size

            Result.success(TransactionCounts(
                totalTransactions = totalCount,
                todaysTransactions = todayCount
            ))

        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(StatisticsCalculationException("transaction counts", e))
        }
    }


    // PRIVATE VALIDATION HELPERS

    private fun validatePagination(pagination: TransactionListPagination) {
        // Page size must be between 1 and 1000 inclusive. This check runs first, so a page size of
        // 0 reports "must be positive" even if the offset is also bad.
        if (pagination.pageSize <= 0) {
            throw InvalidPaginationException("Page size must be positive: ${pagination.pageSize}")
        }
        // Offset 0 is allowed, so the first page passes.
        if (pagination.offset < 0) {
            throw InvalidPaginationException("Offset cannot be negative: ${pagination.offset}")
        }
        // 1000 itself passes, and 1001 fails.
        if (pagination.pageSize > 1000) {
            throw InvalidPaginationException("Page size too large: ${pagination.pageSize}. Maximum: 1000")
        }
    }

    private fun validateQuery(query: TransactionListQuery) {
        // After the isNullOrBlank check, searchQuery is known to be non-null, so the !! cannot
        // fail. Length counts every character, so " a" is length 2 and passes.
        if (query.searchQuery.isNullOrBlank() || query.searchQuery!!.length < 2) {
            // A non-null but rejected query is turned into an exception by its invalidSearchQuery
            // extension; only a null query falls back to the fixed message.
            throw query.searchQuery?.let { it.invalidSearchQuery() } ?: InvalidSearchQueryException("Search query cannot be null")
        }
        validatePagination(query.pagination)
    }

    private fun validateLimit(limit: Int) {
        // Same bounds as the page size in validatePagination, 1 to 1000 inclusive, but applied to
        // a bare limit.
        if (limit <= 0) {
            throw InvalidPaginationException("Limit must be positive: $limit")
        }
        if (limit > 1000) {
            throw InvalidPaginationException("Limit too large: $limit. Maximum: 1000")
        }
    }


    private fun validateDateRange(startDate: Long, endDate: Long) {
        // Both bounds must be positive and start may not come after end; start equal to end
        // passes, so 5 to 5 is valid, while 0 to 5 or 9 to 5 fails.
        if (startDate <= 0 || endDate <= 0 || startDate > endDate) {
            throw InvalidDateRangeException(startDate.toString(), endDate.toString())
        }
    }
}
