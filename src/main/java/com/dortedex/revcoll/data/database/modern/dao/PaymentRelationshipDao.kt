package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails
import kotlinx.coroutines.flow.Flow

/**
 * Relationship DAO for Payment entities.
 *
 * Queries payments together with their related transaction and account data.
 */
@Dao
interface PaymentRelationshipDao {
    
    // ==================== PAYMENT WITH DETAILS ====================
    
    /**
     * Get payment with full transaction and account details
     */
    @Transaction
    @Query("SELECT * FROM payments WHERE uuid = :paymentId")
    fun getPaymentWithDetailsFlow(paymentId: Long): Flow<PaymentWithDetails?>
    
    @Transaction
    @Query("SELECT * FROM payments WHERE uuid = :paymentId")
    suspend fun getPaymentWithDetails(paymentId: Long): PaymentWithDetails?
    
    /**
     * Get all payments with their details
     */
    @Transaction
    @Query("SELECT * FROM payments ORDER BY id DESC")
    fun getAllPaymentsWithDetailsFlow(): Flow<List<PaymentWithDetails>>
    
    /**
     * Newest first by id, which is not necessarily by creation date.
     */
    @Transaction
    @Query("SELECT * FROM payments ORDER BY id DESC")
    suspend fun getAllPaymentsWithDetails(): List<PaymentWithDetails>
    
    // ==================== PAYMENTS BY TRANSACTION ====================
    
    /**
     * Get payments for a specific transaction with full details
     */
    @Transaction
    @Query("SELECT * FROM payments WHERE transaction_uuid = :transactionId ORDER BY id DESC")
    fun getPaymentsWithDetailsByTransactionFlow(transactionId: Long): Flow<List<PaymentWithDetails>>
    
    /**
     * Filters on transaction_uuid, which holds a transactions.id.
     */
    @Transaction
    @Query("SELECT * FROM payments WHERE transaction_uuid = :transactionId ORDER BY id DESC")
    suspend fun getPaymentsWithDetailsByTransaction(transactionId: Long): List<PaymentWithDetails>
    
    /**
     * Get total paid amount for a transaction
     */
    @Query("SELECT SUM(amount) FROM payments WHERE transaction_uuid = :transactionId")
    fun getTotalPaidForTransactionFlow(transactionId: Long): Flow<Double?>
    
    /**
     * SUM over no rows is NULL, not 0, so callers get null for a transaction without payments.
     * Amounts are summed as floating point.
     */
    @Query("SELECT SUM(amount) FROM payments WHERE transaction_uuid = :transactionId")
    suspend fun getTotalPaidForTransaction(transactionId: Long): Double?
    
    /**
     * Get payment count for a transaction
     */
    @Query("SELECT COUNT(*) FROM payments WHERE transaction_uuid = :transactionId")
    fun getPaymentCountForTransactionFlow(transactionId: Long): Flow<Int>
    
    /**
     * COUNT never returns null; it gives 0 when there are no payments.
     */
    @Query("SELECT COUNT(*) FROM payments WHERE transaction_uuid = :transactionId")
    suspend fun getPaymentCountForTransaction(transactionId: Long): Int
    
    // ==================== PAYMENTS BY ACCOUNT ====================
    
    /**
     * Get payments for a specific account with details
     */
    @Transaction
    @Query("SELECT * FROM payments WHERE account_uuid = :accountId ORDER BY id DESC")
    fun getPaymentsWithDetailsByAccountFlow(accountId: Long): Flow<List<PaymentWithDetails>>
    
    @Transaction
    @Query("SELECT * FROM payments WHERE account_uuid = :accountId ORDER BY id DESC")
    suspend fun getPaymentsWithDetailsByAccount(accountId: Long): List<PaymentWithDetails>
    
    /**
     * Get total paid amount for an account
     */
    @Query("SELECT SUM(amount) FROM payments WHERE account_uuid = :accountId")
    fun getTotalPaidForAccountFlow(accountId: Long): Flow<Double?>
    
    /**
     * Returns null, not 0, when the account has no payments.
     */
    @Query("SELECT SUM(amount) FROM payments WHERE account_uuid = :accountId")
    suspend fun getTotalPaidForAccount(accountId: Long): Double?
    
    // ==================== PAYMENTS BY DATE ====================
    
    /**
     * Get payments by date range with details
     */
    @Transaction
    @Query("""
        SELECT * FROM payments 
        WHERE parsed_created_at BETWEEN :startDate AND :endDate 
        ORDER BY id DESC
    """)
    /**
     * Dates are compared as text. Both bounds are inclusive. Order is only correct when the bounds
     * and parsed_created_at share one zero-padded, largest-unit-first format, because "9" sorts
     * after "10" as text.
     */
    fun getPaymentsWithDetailsByDateRangeFlow(
        startDate: String, 
        endDate: String
    ): Flow<List<PaymentWithDetails>>

    @Transaction
    @Query("""
        SELECT * FROM payments 
        WHERE parsed_created_at BETWEEN :startDate AND :endDate 
        ORDER BY id DESC
    """)
    /**
     * Same text comparison and inclusive bounds as the Flow variant.
     */
    suspend fun getPaymentsWithDetailsByDateRange(
        startDate: String, 
        endDate: String
    ): List<PaymentWithDetails>

    // ==================== PAYMENTS NEEDING ATTENTION ====================
    
    /**
     * Get unsynced payments with details
     */
    @Transaction
    @Query("SELECT * FROM payments WHERE synced = 0 ORDER BY id ASC")
    fun getUnsyncedPaymentsWithDetailsFlow(): Flow<List<PaymentWithDetails>>
    
    /**
     * Oldest first (id ASC), unlike the newest-first lists above.
     */
    @Transaction
    @Query("SELECT * FROM payments WHERE synced = 0 ORDER BY id ASC")
    suspend fun getUnsyncedPaymentsWithDetails(): List<PaymentWithDetails>

    /**
     * Get payments without valid transaction or account references
     */
    @Transaction
    @Query("""
        SELECT * FROM payments 
        WHERE transaction_uuid NOT IN (SELECT id FROM transactions) 
           OR account_uuid NOT IN (SELECT uuid FROM photo_accounts)
        ORDER BY id ASC
    """)
    /**
     * transaction_uuid is checked against transactions.id, but account_uuid against
     * photo_accounts.uuid. A payment with a NULL reference is not matched by that check, since NOT
     * IN on NULL is never true.
     */
    fun getOrphanPaymentsWithDetailsFlow(): Flow<List<PaymentWithDetails>>
    
    @Transaction
    @Query("""
        SELECT * FROM payments 
        WHERE transaction_uuid NOT IN (SELECT id FROM transactions) 
           OR account_uuid NOT IN (SELECT uuid FROM photo_accounts)
        ORDER BY id ASC
    """)
    suspend fun getOrphanPaymentsWithDetails(): List<PaymentWithDetails>

    // ==================== AMOUNT FILTERS ====================
    
    /**
     * Get payments above a certain amount with details
     */
    @Transaction
    @Query("SELECT * FROM payments WHERE amount >= :minAmount ORDER BY amount DESC")
    fun getPaymentsWithDetailsAboveAmountFlow(minAmount: Double): Flow<List<PaymentWithDetails>>
    
    /**
     * The threshold is inclusive, and the largest amounts come first.
     */
    @Transaction
    @Query("SELECT * FROM payments WHERE amount >= :minAmount ORDER BY amount DESC")
    suspend fun getPaymentsWithDetailsAboveAmount(minAmount: Double): List<PaymentWithDetails>
    
    /**
     * Get payment count
     */
    @Query("SELECT COUNT(*) FROM payments")
    fun getPaymentCountFlow(): Flow<Int>
    
    @Query("SELECT COUNT(*) FROM payments")
    suspend fun getPaymentCount(): Int
}
