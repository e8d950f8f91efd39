/*
 * Turns transaction records loaded with their related details into FullTransactionModel values and
 * wraps every outcome in a Result, so callers do not have to catch exceptions themselves. Each
 * query comes in two forms: a suspend call that reads once, and a Flow that maps every new DAO
 * emission through the same conversion. Inputs are checked by the private validate helpers before
 * the DAO is touched, and a rejected input becomes a failed Result. Errors the code does not
 * recognise are wrapped in an exception that names the operation. Two statistics methods add up
 * counts and totals into a TransactionStatistics value.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.data.database.modern.dao.TransactionRelationshipDao
import com.dortedex.revcoll.domain.exceptions.DataNotFoundException
import com.dortedex.revcoll.domain.exceptions.InvalidDateRangeException
import com.dortedex.revcoll.domain.exceptions.InvalidTransactionStatusException
import com.dortedex.revcoll.domain.exceptions.InvalidTransactionTypeException
import com.dortedex.revcoll.domain.exceptions.StatisticsCalculationException
import com.dortedex.revcoll.domain.exceptions.StatisticsException
import com.dortedex.revcoll.domain.exceptions.TransactionDomainException
import com.dortedex.revcoll.domain.exceptions.TransactionProcessingException
import com.dortedex.revcoll.domain.exceptions.TransactionsByShiftNotFoundException
import com.dortedex.revcoll.domain.exceptions.ValidationException
import com.dortedex.revcoll.domain.exceptions.invalidAmount
import com.dortedex.revcoll.domain.exceptions.invalidSearchQuery
import com.dortedex.revcoll.domain.exceptions.invalidShiftId
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Use case for retrieving full transaction details with related entities
 * 
 * Features:
 * - Provides flow-based and one-time queries
 * - Validates input before querying
 */
@Singleton
class GetFullTransactionUseCase @Inject constructor(
    private val transactionDao: TransactionRelationshipDao
) {
    
    /**
     * Get single transaction with all related details
     */
    suspend fun getTransactionWithDetails(transactionId: Long): Result<FullTransactionModel?> {
        // The try also covers validation, so a rejected id comes back as a failed Result. Kotlin
        // uses the first catch clause that matches, so the general Exception clause has to stay
        // last; if it came first, it would wrap even the domain errors that are meant to pass
        // through unchanged.
        return try {
            validateTransactionId(transactionId)
            val transactionWithDetails = transactionDao.getTransactionWithDetails(transactionId)
            // A missing row is not an error here: a null from the DAO gives Result.success(null).
            // The DataNotFoundException clause is reached only if the DAO or the conversion throws
            // that exception.
            val fullTransaction = transactionWithDetails?.let { FullTransactionModel.fromTransactionWithDetails(it) }
            Result.success(fullTransaction)
        } catch (e: ValidationException) {
            Result.failure(e)
        } catch (e: DataNotFoundException) {
            Result.failure(e)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            // Any other exception is wrapped with the operation name, so the caller can see which
            // query failed while the original is kept as the cause.
            Result.failure(TransactionProcessingException("getTransactionWithDetails", e))
        }
    }
    
    /**
     * Get single transaction with details as Flow for real-time updates
     */
    fun getTransactionWithDetailsFlow(transactionId: Long): Flow<Result<FullTransactionModel?>> {
        // The try covers only validation and building the flow. map is lazy, so an exception
        // thrown later, while the flow is being collected, is not turned into a failed Result here
        // and reaches the collector.
        return try {
            validateTransactionId(transactionId)
            transactionDao.getTransactionWithDetailsFlow(transactionId)
                .map { transactionWithDetails ->
                    val fullTransaction = transactionWithDetails?.let { FullTransactionModel.fromTransactionWithDetails(it) }
                    Result.success(fullTransaction)
                }
        } catch (e: ValidationException) {
            // A rejected id gives a one-element flow holding the failure, so callers collect an
            // error the same way they collect data.
            kotlinx.coroutines.flow.flowOf(Result.failure(e))
        } catch (e: Exception) {
            kotlinx.coroutines.flow.flowOf(Result.failure(TransactionProcessingException("getTransactionWithDetailsFlow", e)))
        }
    }
    
    /**
     * Get all transactions with details
     */
    suspend fun getAllTransactionsWithDetails(): Result<List<FullTransactionModel>> {
        return try {
            val transactionsWithDetails = transactionDao.getAllTransactionsWithDetails()
            val fullTransactions = FullTransactionModel.fromTransactionWithDetailsList(transactionsWithDetails)
            Result.success(fullTransactions)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(TransactionProcessingException("getAllTransactionsWithDetails", e))
        }
    }
    
    /**
     * Get all transactions with details as Flow
     */
    fun getAllTransactionsWithDetailsFlow(): Flow<Result<List<FullTransactionModel>>> {
        // There is no try here because no input needs checking. Whatever the DAO flow throws goes
        // straight to the collector.
        return transactionDao.getAllTransactionsWithDetailsFlow()
            .map { transactionsWithDetails ->
                val fullTransactions = FullTransactionModel.fromTransactionWithDetailsList(transactionsWithDetails)
                Result.success(fullTransactions)
            }
    }
    
    /**
     * Get transactions with details by shift ID
     */
    suspend fun getTransactionsWithDetailsByShift(shiftId: Long): Result<List<FullTransactionModel>> {
        // validateShiftId throws for 0 or a negative id before any query runs.
        return try {
            validateShiftId(shiftId)
            val transactionsWithDetails = transactionDao.getTransactionsWithDetailsByShift(shiftId)
            
            // Unlike the flow version below, an empty result counts as an error: shift 42 with no
            // rows gives a failed Result carrying that shift id, not an empty list. That exception
            // is then handled by whichever catch clause below matches its type.
            if (transactionsWithDetails.isEmpty()) {
                throw TransactionsByShiftNotFoundException(shiftId)
            }
            
            val fullTransactions = FullTransactionModel.fromTransactionWithDetailsList(transactionsWithDetails)
            Result.success(fullTransactions)
        } catch (e: ValidationException) {
            Result.failure(e)
        } catch (e: DataNotFoundException) {
            Result.failure(e)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(TransactionProcessingException("getTransactionsByShift", e))
        }
    }
    
    /**
     * Get transactions with details by shift ID as Flow
     */
    fun getTransactionsWithDetailsByShiftFlow(shiftId: Long): Flow<Result<List<FullTransactionModel>>> {
        return try {
            validateShiftId(shiftId)
            // The flow version does not check for empty results, so a shift with no transactions
            // emits success with an empty list.
            transactionDao.getTransactionsWithDetailsByShiftFlow(shiftId)
                .map { transactionsWithDetails ->
                    val fullTransactions = FullTransactionModel.fromTransactionWithDetailsList(transactionsWithDetails)
                    Result.success(fullTransactions)
                }
        } catch (e: ValidationException) {
            kotlinx.coroutines.flow.flowOf(Result.failure(e))
        } catch (e: Exception) {
            kotlinx.coroutines.flow.flowOf(Result.failure(TransactionProcessingException("getTransactionsByShiftFlow", e)))
        }
    }
    
    /**
     * Search transactions with details
     */
    suspend fun searchTransactionsWithDetails(searchQuery: String): Result<List<FullTransactionModel>> {
        return try {
            // Validation looks at the untrimmed text. " a " has length 3 and is not blank, so it
            // passes, even though the query that reaches the DAO is just "a".
            validateSearchQuery(searchQuery)
            
            // Surrounding whitespace is removed only after validation, so the DAO receives "abc"
            // for the input "  abc ".
            val cleanQuery = searchQuery.trim()
            val searchResults = transactionDao.searchTransactionsWithDetails(cleanQuery)
            val fullTransactions = FullTransactionModel.fromTransactionWithDetailsList(searchResults)
            Result.success(fullTransactions)
        } catch (e: ValidationException) {
            Result.failure(e)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(TransactionProcessingException("searchTransactions", e))
        }
    }
    
    /**
     * Search transactions with details as Flow
     */
    fun searchTransactionsWithDetailsFlow(searchQuery: String): Flow<Result<List<FullTransactionModel>>> {
        return try {
            validateSearchQuery(searchQuery)
            
            // The query is trimmed the same way as in the one-time search, after validation of the
            // raw text.
            transactionDao.searchTransactionsWithDetailsFlow(searchQuery.trim())
                .map { searchResults ->
                    val fullTransactions = FullTransactionModel.fromTransactionWithDetailsList(searchResults)
                    Result.success(fullTransactions)
                }
        } catch (e: ValidationException) {
            kotlinx.coroutines.flow.flowOf(Result.failure(e))
        } catch (e: Exception) {
            kotlinx.coroutines.flow.flowOf(Result.failure(TransactionProcessingException("searchTransactionsFlow", e)))
        }
    }
    
    /**
     * Get unsynced transactions with details
     */
    suspend fun getUnsyncedTransactionsWithDetails(): Result<List<FullTransactionModel>> {
        // The one-time and flow variants convert the DAO rows the same way. The one-time call
        // catches exceptions into a failed Result; the flow does not.
        return try {
            val unsyncedWithDetails = transactionDao.getUnsyncedTransactionsWithDetails()
            val fullTransactions = FullTransactionModel.fromTransactionWithDetailsList(unsyncedWithDetails)
            Result.success(fullTransactions)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(TransactionProcessingException("getUnsyncedTransactions", e))
        }
    }
    
    /**
     * Get unsynced transactions with details as Flow
     */
    fun getUnsyncedTransactionsWithDetailsFlow(): Flow<Result<List<FullTransactionModel>>> {
        return transactionDao.getUnsyncedTransactionsWithDetailsFlow()
            .map { unsyncedWithDetails ->
                val fullTransactions = FullTransactionModel.fromTransactionWithDetailsList(unsyncedWithDetails)
                Result.success(fullTransactions)
            }
    }
    
    /**
     * Get transactions with details by status
     */
    suspend fun getTransactionsWithDetailsByStatus(status: String): Result<List<FullTransactionModel>> {
        return try {
            // Only blank values are rejected. Any other text is accepted and passed on.
            validateStatus(status)
            
            // The status is uppercased before the query, so "pending" and "Pending" both reach the
            // DAO as "PENDING".
            val statusWithDetails = transactionDao.getTransactionsWithDetailsByStatus(status.uppercase())
            val fullTransactions = FullTransactionModel.fromTransactionWithDetailsList(statusWithDetails)
            Result.success(fullTransactions)
        } catch (e: ValidationException) {
            Result.failure(e)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(TransactionProcessingException("getTransactionsByStatus", e))
        }
    }
    
    /**
     * Get transactions with details by status as Flow
     */
    fun getTransactionsWithDetailsByStatusFlow(status: String): Flow<Result<List<FullTransactionModel>>> {
        return try {
            validateStatus(status)
            
            // This uses the same uppercasing as the one-time status query, so the two forms match
            // the same rows for the same input.
            transactionDao.getTransactionsWithDetailsByStatusFlow(status.uppercase())
                .map { statusWithDetails ->
                    val fullTransactions = FullTransactionModel.fromTransactionWithDetailsList(statusWithDetails)
                    Result.success(fullTransactions)
                }
        } catch (e: ValidationException) {
            kotlinx.coroutines.flow.flowOf(Result.failure(e))
        } catch (e: Exception) {
            kotlinx.coroutines.flow.flowOf(Result.failure(TransactionProcessingException("getTransactionsByStatusFlow", e)))
        }
    }
    
    /**
     * Get transactions with details by transaction type
     */
    suspend fun getTransactionsWithDetailsByType(type: String): Result<List<FullTransactionModel>> {
        return try {
            // As with status, only blank text is rejected, and the value is uppercased before it
            // reaches the DAO.
            validateType(type)
            
            val typeWithDetails = transactionDao.getTransactionsWithDetailsByType(type.uppercase())
            val fullTransactions = FullTransactionModel.fromTransactionWithDetailsList(typeWithDetails)
            Result.success(fullTransactions)
        } catch (e: ValidationException) {
            Result.failure(e)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(TransactionProcessingException("getTransactionsByType", e))
        }
    }
    
    /**
     * Get transactions with details by type as Flow
     */
    fun getTransactionsWithDetailsByTypeFlow(type: String): Flow<Result<List<FullTransactionModel>>> {
        return try {
            validateType(type)
            
            // The same uppercasing is applied here, so "sale" and "SALE" return the same stream.
            transactionDao.getTransactionsWithDetailsByTypeFlow(type.uppercase())
                .map { typeWithDetails ->
                    val fullTransactions = FullTransactionModel.fromTransactionWithDetailsList(typeWithDetails)
                    Result.success(fullTransactions)
                }
        } catch (e: ValidationException) {
            kotlinx.coroutines.flow.flowOf(Result.failure(e))
        } catch (e: Exception) {
            kotlinx.coroutines.flow.flowOf(Result.failure(TransactionProcessingException("getTransactionsByTypeFlow", e)))
        }
    }
    
    /**
     * Get transactions with details by date range
     */
    suspend fun getTransactionsWithDetailsByDateRange(
        startDate: Long,
        endDate: Long
    ): Result<List<FullTransactionModel>> {
        return try {
            // Both bounds must be positive and start must not be later than end. A range where
            // start equals end passes, while 0 as a bound or start 200 with end 100 fails.
            validateDateRange(startDate, endDate)
            
            val dateRangeWithDetails = transactionDao.getTransactionsWithDetailsByDateRange(startDate, endDate)
            val fullTransactions = FullTransactionModel.fromTransactionWithDetailsList(dateRangeWithDetails)
            Result.success(fullTransactions)
        } catch (e: ValidationException) {
            Result.failure(e)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(TransactionProcessingException("getTransactionsByDateRange", e))
        }
    }
    
    /**
     * Get transactions with details by date range as Flow
     */
    fun getTransactionsWithDetailsByDateRangeFlow(
        startDate: Long,
        endDate: Long
    ): Flow<Result<List<FullTransactionModel>>> {
        return try {
            validateDateRange(startDate, endDate)
            
            // The range is passed to the DAO as given, with no conversion of the dates.
            transactionDao.getTransactionsWithDetailsByDateRangeFlow(startDate, endDate)
                .map { dateRangeWithDetails ->
                    val fullTransactions = FullTransactionModel.fromTransactionWithDetailsList(dateRangeWithDetails)
                    Result.success(fullTransactions)
                }
        } catch (e: ValidationException) {
            kotlinx.coroutines.flow.flowOf(Result.failure(e))
        } catch (e: Exception) {
            kotlinx.coroutines.flow.flowOf(Result.failure(TransactionProcessingException("getTransactionsByDateRangeFlow", e)))
        }
    }
    
    /**
     * Get transactions with details above a specific amount
     */
    suspend fun getTransactionsWithDetailsAboveAmount(minAmount: Double): Result<List<FullTransactionModel>> {
        return try {
            // A minimum of 0.0 passes validation. Only negative amounts are rejected.
            validateAmount(minAmount)
            
            val amountWithDetails = transactionDao.getTransactionsWithDetailsAboveAmount(minAmount)
            val fullTransactions = FullTransactionModel.fromTransactionWithDetailsList(amountWithDetails)
            Result.success(fullTransactions)
        } catch (e: ValidationException) {
            Result.failure(e)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(TransactionProcessingException("getTransactionsAboveAmount", e))
        }
    }
    
    /**
     * Get transactions with details above amount as Flow
     */
    fun getTransactionsWithDetailsAboveAmountFlow(minAmount: Double): Flow<Result<List<FullTransactionModel>>> {
        return try {
            validateAmount(minAmount)
            
            // The amount is passed on unchanged, so the DAO's comparison decides whether a
            // transaction equal to minAmount is included.
            transactionDao.getTransactionsWithDetailsAboveAmountFlow(minAmount)
                .map { amountWithDetails ->
                    val fullTransactions = FullTransactionModel.fromTransactionWithDetailsList(amountWithDetails)
                    Result.success(fullTransactions)
                }
        } catch (e: ValidationException) {
            kotlinx.coroutines.flow.flowOf(Result.failure(e))
        } catch (e: Exception) {
            kotlinx.coroutines.flow.flowOf(Result.failure(TransactionProcessingException("getTransactionsAboveAmountFlow", e)))
        }
    }
    
    /**
     * Get transaction statistics for reporting
     */
    suspend fun getTransactionStatistics(): Result<TransactionStatistics> {
        return try {
            // The counts come from the DAO's count queries, while revenue is added up from the
            // full detail list loaded on the next line.
            val totalCount = transactionDao.getTransactionCount()
            val unsyncedCount = transactionDao.getUnsyncedTransactionCount()
            val allTransactions = transactionDao.getAllTransactionsWithDetails()
            
            // The sum is kept in a Long and divided only once at the end, so no fractional
            // rounding builds up while it adds.
            var totalAmount = 0L
            allTransactions.forEach { transactionWithDetails ->
                totalAmount += transactionWithDetails.transaction.transactionTotal
            }
            
            // Amounts are summed in hundredths and divided once, so a total of 12345 becomes
            // 123.45. syncRate is a fraction from 0.0 to 1.0, not a percentage: 8
            // transactions with 2 unsynced give 0.75. With no transactions it is set to 0.0
            // instead of dividing by zero.
            val statistics = TransactionStatistics(
                totalTransactions = totalCount,
                unsyncedTransactions = unsyncedCount,
                syncedTransactions = totalCount - unsyncedCount,
                totalRevenue = totalAmount.toDouble() / 100.0,
                syncRate = if (totalCount > 0) 
                    ((totalCount - unsyncedCount).toDouble() / totalCount.toDouble()) 
                else 0.0
            )
            Result.success(statistics)
        } catch (e: StatisticsException) {
            Result.failure(e)
        } catch (e: TransactionDomainException) {
            Result.failure(e)
        } catch (e: Exception) {
            // Unexpected errors are wrapped in a statistics-specific exception rather than
            // TransactionProcessingException, so callers can tell a reporting failure from a query
            // failure.
            Result.failure(StatisticsCalculationException("transaction statistics", e))
        }
    }
    
    /**
     * Get transaction statistics as Flow
     */
    fun getTransactionStatisticsFlow(): Flow<Result<TransactionStatistics>> {
        // combine waits until all three DAO flows have emitted at least once and then recomputes
        // after any of them emits again, using the latest value from each. A new transaction can
        // therefore produce more than one statistics emission.
        return combine(
            transactionDao.getTransactionCountFlow(),
            transactionDao.getUnsyncedTransactionCountFlow(),
            transactionDao.getAllTransactionsWithDetailsFlow()
        ) { totalCount, unsyncedCount, allTransactions ->
            var totalAmount = 0L
            // This uses the same hundredths summing and division as the one-time statistics, so
            // 12345 again becomes 123.45.
            allTransactions.forEach { transactionWithDetails ->
                totalAmount += transactionWithDetails.transaction.transactionTotal
            }
            
            // The sync rate uses the same zero guard as the one-time version: with no transactions
            // it reports 0.0 instead of dividing by zero.
            val statistics = TransactionStatistics(
                totalTransactions = totalCount,
                unsyncedTransactions = unsyncedCount,
                syncedTransactions = totalCount - unsyncedCount,
                totalRevenue = totalAmount.toDouble() / 100.0,
                syncRate = if (totalCount > 0) 
                    ((totalCount - unsyncedCount).toDouble() / totalCount.toDouble()) 
                else 0.0
            )
            Result.success(statistics)
        }
    }
    
    /**
     * Transaction IDs are accepted without checks
     */
    private fun validateTransactionId(transactionId: Long) {
    }
    
    /**
     * Validate shift ID
     */
    private fun validateShiftId(shiftId: Long) {
        // Zero counts as invalid along with negative ids, so the smallest accepted shift id is 1.
        if (shiftId <= 0) {
            throw shiftId.invalidShiftId()
        }
    }
    
    /**
     * Validate search query
     */
    private fun validateSearchQuery(searchQuery: String) {
        // A blank query or a single character fails: "" and "x" are rejected, while "ab" is
        // accepted.
        if (searchQuery.isBlank() || searchQuery.length < 2) {
            throw searchQuery.invalidSearchQuery()
        }
    }
    
    /**
     * Validate status
     */
    private fun validateStatus(status: String) {
        // Only empty or whitespace-only status text is rejected. There is no check against a list
        // of known statuses.
        if (status.isBlank()) {
            throw InvalidTransactionStatusException(status)
        }
    }
    
    /**
     * Validate transaction type
     */
    private fun validateType(type: String) {
        // Only empty or whitespace-only type text is rejected. Values are not matched against a
        // set of known types.
        if (type.isBlank()) {
            throw InvalidTransactionTypeException(type)
        }
    }
    
    /**
     * Validate date range
     */
    private fun validateDateRange(startDate: Long, endDate: Long) {
        // Zero is treated as invalid for either bound, so the smallest accepted timestamp is 1.
        if (startDate <= 0 || endDate <= 0 || startDate > endDate) {
            throw InvalidDateRangeException(startDate.toString(), endDate.toString())
        }
    }
    
    /**
     * Validate amount
     */
    private fun validateAmount(amount: Double) {
        // Negative values are rejected; for example -0.01 fails, while 0.0 and any positive amount
        // pass.
        if (amount < 0) {
            throw amount.invalidAmount()
        }
    }
}
