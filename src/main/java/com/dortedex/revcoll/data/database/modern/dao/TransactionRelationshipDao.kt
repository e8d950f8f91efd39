/*
 * Defines the Room data access for the transactions table together with its line items and
 * payments. Composite inserts call the single-table @Insert methods in order, first the
 * transaction and then line items and payments, inside one database transaction, so a failure in
 * any step rolls back the whole group. Paged list queries join merchants and user_employees to
 * build TransactionListItemResult rows, and other queries load whole TransactionWithDetails
 * records. Most reads come in pairs: a suspend function for a one-time read, and a Flow that Room
 * re-runs whenever a table it reads changes. Callers paging through lists pass limit and offset,
 * and can use getTotalTransactionCount or getSearchResultCount to work out how many pages exist.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.modern.entities.TransactionWithDetails
import kotlinx.coroutines.flow.Flow

/**
 * DAO for transactions together with their line items and payments
 */
@Dao
interface TransactionRelationshipDao {

    // ==========================================
    // BASIC TRANSACTION OPERATIONS
    // ==========================================

    /**
     * Insert single transaction, discarding the generated ID
     */
    suspend fun insertTransaction(transaction: TransactionEntity) {
        // Delegates to the ID-returning insert and drops the Long. A caller that needs to link
        // line items or payments to the new row must use insertTransactionAndReturnId or
        // insertTransactionWithDetailsAndAutoIds to get that ID.
        insertTransactionAndReturnId(transaction)
    }

    /**
     * Insert transaction and return its generated row ID
     */
    @Insert
    suspend fun insertTransactionAndReturnId(transaction: TransactionEntity): Long

    /**
     * Insert multiple transactions
     */
    @Insert
    suspend fun insertTransactions(transactions: List<TransactionEntity>)

    /**
     * Update transaction sync status
     */
    @Transaction
    suspend fun updateTransactionSyncStatusWithTransaction(transactionId: Long, isSynced: Boolean) {
        // Room runs this body inside its own database transaction. If transactionId matches no
        // row, the UPDATE changes nothing and raises no error.
        updateTransactionSyncStatus(transactionId, isSynced)
    }

    /**
     * Room binds the Boolean as 1 or 0, which is what the isSynced = 0 filters in the unsynced
     * queries rely on.
     */
    @Query("UPDATE transactions SET isSynced = :isSynced WHERE id = :transactionId")
    suspend fun updateTransactionSyncStatus(transactionId: Long, isSynced: Boolean)

    /**
     * Counts every row whatever its status or sync state; getTotalTransactionCount runs the same
     * SQL.
     */
    @Query("SELECT COUNT(*) FROM transactions")
    suspend fun getTransactionCount(): Int

    /**
     * Room re-runs this count and emits a new value whenever the transactions table is written, so
     * collectors see inserts and deletes without polling.
     */
    @Query("SELECT COUNT(*) FROM transactions")
    fun getTransactionCountFlow(): Flow<Int>

    /**
     * Counts only rows still flagged unsynced. After updateTransactionSyncStatus(id, true) commits
     * for a row that was unsynced, the Flow re-emits one lower, for example 5 becomes 4.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE isSynced = 0")
    fun getUnsyncedTransactionCountFlow(): Flow<Int>

    /**
     * One-time read of the same count the Flow above emits.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE isSynced = 0")
    suspend fun getUnsyncedTransactionCount(): Int

    // ==========================================
    // TRANSACTION WITH DETAILS OPERATIONS
    // ==========================================

    /**
     * Insert transaction with line items and payments in one database transaction
     */
    @Transaction
    suspend fun insertTransactionWithDetails(
        transaction: TransactionEntity,
        lineItems: List<LineItemEntity>,
        payments: List<PaymentEntity>
    ) {
        // The generated ID is thrown away here, so each line item and payment must already carry
        // the transactionId it belongs to. With the default @Insert conflict strategy, a duplicate
        // key throws, and @Transaction rolls back every row written so far.
        insertTransaction(transaction)
        // An empty child list is skipped, so a transaction with no line items or no payments is
        // still stored on its own.
        if (lineItems.isNotEmpty()) insertLineItems(lineItems)
        // Payments go in after line items. An exception from either insert also undoes the
        // transaction row written above.
        if (payments.isNotEmpty()) insertPayments(payments)
    }

    /**
     * Insert line items
     */
    @Insert
    suspend fun insertLineItems(lineItems: List<LineItemEntity>)

    /**
     * Insert payments
     */
    @Insert
    suspend fun insertPayments(payments: List<PaymentEntity>)

    /**
     * Insert single line item and return its generated row ID
     */
    @Insert
    suspend fun insertLineItemAndReturnId(lineItem: LineItemEntity): Long

    /**
     * Batch insert transactions with details
     */
    @Transaction
    suspend fun insertTransactionsWithDetails(
        transactions: List<TransactionEntity>,
        lineItems: List<LineItemEntity>,
        payments: List<PaymentEntity>
    ) {
        // All transactions are inserted before any child rows. The three lists are not matched to
        // one another here: each line item and payment is stored with whatever transactionId it
        // already holds, because no generated IDs come back from this insert.
        insertTransactions(transactions)
        // As in the single-transaction version, an empty list is skipped, and a failure in either
        // child insert rolls back the whole batch, transactions included.
        if (lineItems.isNotEmpty()) insertLineItems(lineItems)
        if (payments.isNotEmpty()) insertPayments(payments)
    }

    /**
     * Insert transaction with details and get generated transaction ID
     * Line items and payments are linked to the generated transaction ID
     */
    @Transaction
    suspend fun insertTransactionWithDetailsAndAutoIds(
        transaction: TransactionEntity,
        lineItems: List<LineItemEntity>,
        payments: List<PaymentEntity>
    ): Long {
        // The row ID Room returns becomes the parent key. For example, if SQLite assigns 42, every
        // line item and payment below is written with transactionId = 42, whatever value it held
        // before.
        val transactionId = insertTransactionAndReturnId(transaction)

        // Update line items with generated transaction ID
        val updatedLineItems = lineItems.map {
            // copy builds a new entity, so the caller's lists keep their old transactionId values
            // and only the stored rows carry the new ID.
            it.copy(transactionId = transactionId)
        }

        // Update payments with generated transaction ID
        val updatedPayments = payments.map {
            // Payments get the same ID as the line items, so both child sets point at the one
            // parent row inserted above.
            it.copy(transactionId = transactionId)
        }

        // Insert related data
        if (updatedLineItems.isNotEmpty()) insertLineItems(updatedLineItems)
        // Both child inserts run in the same database transaction as the parent insert. If either
        // throws, the transaction row and any children already written are rolled back and no ID
        // is returned to the caller.
        if (updatedPayments.isNotEmpty()) insertPayments(updatedPayments)

        // This ID is only returned once every child insert has succeeded, so it always refers to a
        // committed parent with its children. Passing it to getTransactionWithDetails reads the
        // full record back.
        return transactionId
    }

    /**
     * Check if a transaction has a PENDING correction approval.
     * Only the most recent correction approval for this transaction counts,
     * so an older APPROVED record does not hide a newer PENDING one.
     */
    @Query("""
        SELECT EXISTS(
            SELECT 1 FROM failed_transaction_approvals
            WHERE transactionId = :originalTransactionId
              AND failureReason = 'CORRECTION_NEEDED'
              AND status = 'PENDING'
              AND queueId = (
                  SELECT queueId FROM failed_transaction_approvals
                  WHERE transactionId = :originalTransactionId
                    AND failureReason = 'CORRECTION_NEEDED'
                  ORDER BY createdAt DESC
                  LIMIT 1
              )
        )
    """)
    /**
     * The inner SELECT finds the queueId of the newest CORRECTION_NEEDED row for this transaction
     * by createdAt, and the outer query only matches if that same row is PENDING. Example:
     * APPROVED at createdAt 100 and PENDING at 200 gives true, while PENDING at 100 and APPROVED
     * at 200 gives false. With no CORRECTION_NEEDED rows, the inner SELECT yields NULL, queueId =
     * NULL is never true, and the result is false.
     */
    suspend fun hasPendingCorrectionFor(originalTransactionId: Long): Boolean

    /**
     * True when a credit note of type [creditNoteType] linked to the transaction has been
     * fiscalised, i.e. carries a receipt global number.
     */
    @Query("""
        SELECT EXISTS(
            SELECT 1 FROM transactions
            WHERE linked_transaction_id = :originalTransactionId
              AND transaction_type = :creditNoteType
              AND fdms_receipt_global_no IS NOT NULL
        )
    """)
    /**
     * One matching row is enough to return true. creditNoteType is compared with =, so it must
     * equal the stored transaction_type exactly. A credit note whose fdms_receipt_global_no is
     * still NULL does not count, so the answer for the same transaction can change from false to
     * true once that number is written.
     */
    suspend fun hasFiscalisedCreditNoteFor(originalTransactionId: Long, creditNoteType: String): Boolean

    // ==========================================
    // TRANSACTION LIST QUERIES
    // ==========================================

    /**
     * Get transaction list items with calculated fields in single query
     * Uses SQL JOINs instead of separate table loads, with pagination support
     */
    @Query("""
        SELECT 
            t.id,
            t.transactionType,
            t.status,
            t.transactionDate,
            t.isSynced,
            t.totalAmount as calculatedTotal,
            m.merchantId as merchantName,
            m.merchantType,
            ue.eName as employeeName,
            ue.eId as employeeId
        FROM transactions t
        LEFT JOIN merchants m ON t.merchantId = m.id
        LEFT JOIN user_employees ue ON t.employeeId = ue.id
        ORDER BY 
            CASE WHEN :sortBy = 'DATE_DESC' THEN t.transactionDate END DESC,
            CASE WHEN :sortBy = 'DATE_ASC' THEN t.transactionDate END ASC,
            CASE WHEN :sortBy = 'AMOUNT_DESC' THEN t.totalAmount END DESC,
            CASE WHEN :sortBy = 'AMOUNT_ASC' THEN t.totalAmount END ASC,
            t.transactionDate DESC
        LIMIT :limit OFFSET :offset
    """)
    /**
     * Each CASE yields NULL for every row unless sortBy names it, so only the chosen key affects
     * the order, and the final t.transactionDate DESC breaks ties. Example: with 'AMOUNT_ASC',
     * rows sort by totalAmount ascending, and equal amounts put the newer row first; an unknown
     * value such as 'NAME' leaves every CASE NULL and falls back to newest first. With limit 50,
     * offset 100 returns rows 101 to 150. The LEFT JOINs keep transactions that have no merchant
     * or employee row, with NULL in those columns.
     */
    suspend fun getTransactionListItems(
        sortBy: String = "DATE_DESC",
        limit: Int = 50,
        offset: Int = 0
    ): List<TransactionListItemResult>

    /**
     * Get transaction list items for today's transactions only
     */
    @Query("""
        SELECT 
            t.id, t.transactionType, t.status, t.transactionDate, t.isSynced,
            t.totalAmount as calculatedTotal,
            m.merchantId as merchantName, m.merchantType,
            ue.eName as employeeName, ue.eId as employeeId
        FROM transactions t
        LEFT JOIN merchants m ON t.merchantId = m.id
        LEFT JOIN user_employees ue ON t.employeeId = ue.id
        WHERE date(datetime(t.transactionDate/1000, 'unixepoch', 'localtime')) = date('now', 'localtime')
        ORDER BY t.transactionDate DESC
        LIMIT :limit OFFSET :offset
    """)
    /**
     * transactionDate is divided by 1000, which treats it as epoch milliseconds. With the
     * 'localtime' modifier, both sides compare local calendar days, so "today" follows device
     * time.
     */
    suspend fun getTodaysTransactionListItems(
        limit: Int = 50,
        offset: Int = 0
    ): List<TransactionListItemResult>

    /**
     * Get transaction list items filtered by date range with pagination
     */
    @Query("""
        SELECT 
            t.id, t.transactionType, t.status, t.transactionDate, t.isSynced,
            t.totalAmount as calculatedTotal,
            m.merchantId as merchantName, m.merchantType,
            ue.eName as employeeName, ue.eId as employeeId
        FROM transactions t
        LEFT JOIN merchants m ON t.merchantId = m.id
        LEFT JOIN user_employees ue ON t.employeeId = ue.id
        WHERE t.transactionDate BETWEEN :startDate AND :endDate
        ORDER BY 
            CASE WHEN :sortBy = 'DATE_DESC' THEN t.transactionDate END DESC,
            CASE WHEN :sortBy = 'DATE_ASC' THEN t.transactionDate END ASC,
            CASE WHEN :sortBy = 'AMOUNT_DESC' THEN t.totalAmount END DESC,
            CASE WHEN :sortBy = 'AMOUNT_ASC' THEN t.totalAmount END ASC,
            t.transactionDate DESC
        LIMIT :limit OFFSET :offset
    """)
    /**
     * BETWEEN includes both ends, so rows stamped exactly at startDate or endDate are returned.
     * Both bounds must use the same units as transactionDate, and a startDate later than endDate
     * returns an empty list. Sorting and paging work as in getTransactionListItems.
     */
    suspend fun getTransactionListItemsByDateRange(
        startDate: Long,
        endDate: Long,
        sortBy: String = "DATE_DESC",
        limit: Int = 50,
        offset: Int = 0
    ): List<TransactionListItemResult>

    /**
     * Get transaction list items filtered by status with pagination
     */
    @Query("""
        SELECT 
            t.id, t.transactionType, t.status, t.transactionDate, t.isSynced,
            t.totalAmount as calculatedTotal,
            m.merchantId as merchantName, m.merchantType,
            ue.eName as employeeName, ue.eId as employeeId
        FROM transactions t
        LEFT JOIN merchants m ON t.merchantId = m.id
        LEFT JOIN user_employees ue ON t.employeeId = ue.id
        WHERE t.status = :status
        ORDER BY 
            CASE WHEN :sortBy = 'DATE_DESC' THEN t.transactionDate END DESC,
            CASE WHEN :sortBy = 'DATE_ASC' THEN t.transactionDate END ASC,
            CASE WHEN :sortBy = 'AMOUNT_DESC' THEN t.totalAmount END DESC,
            CASE WHEN :sortBy = 'AMOUNT_ASC' THEN t.totalAmount END ASC,
            t.transactionDate DESC
        LIMIT :limit OFFSET :offset
    """)
    /**
     * status must equal the stored value exactly, with no partial matching as in the search
     * queries. Left at DATE_DESC, the newest rows with that status come first.
     */
    suspend fun getTransactionListItemsByStatus(
        status: String,
        sortBy: String = "DATE_DESC",
        limit: Int = 50,
        offset: Int = 0
    ): List<TransactionListItemResult>

    /**
     * Search transactions returning list item results
     */
    @Query("""
        SELECT 
            t.id, t.transactionType, t.status, t.transactionDate, t.isSynced,
            t.totalAmount as calculatedTotal,
            m.merchantId as merchantName, m.merchantType,
            ue.eName as employeeName, ue.eId as employeeId
        FROM transactions t
        LEFT JOIN merchants m ON t.merchantId = m.id
        LEFT JOIN user_employees ue ON t.employeeId = ue.id
        WHERE 
            t.transactionType LIKE '%' || :searchQuery || '%' OR
            t.status LIKE '%' || :searchQuery || '%' OR
            m.merchantId LIKE '%' || :searchQuery || '%' OR
            ue.eName LIKE '%' || :searchQuery || '%' OR
            ue.eId LIKE '%' || :searchQuery || '%' OR
            CAST(t.totalAmount AS TEXT) LIKE '%' || :searchQuery || '%'
        ORDER BY 
            CASE WHEN :sortBy = 'DATE_DESC' THEN t.transactionDate END DESC,
            CASE WHEN :sortBy = 'DATE_ASC' THEN t.transactionDate END ASC,
            CASE WHEN :sortBy = 'AMOUNT_DESC' THEN t.totalAmount END DESC,
            CASE WHEN :sortBy = 'AMOUNT_ASC' THEN t.totalAmount END ASC,
            t.transactionDate DESC
        LIMIT :limit OFFSET :offset
    """)
    /**
     * Each field is tested with LIKE '%query%', so the query matches anywhere in the text, ASCII
     * letters match regardless of case, and any % or _ typed by the user acts as a wildcard.
     * totalAmount is cast to text, so "12" matches an amount of 112.5. When the merchant or
     * employee join finds no row, those LIKE tests are NULL, but the other tests joined by OR can
     * still match. An empty query matches every row that has a non-NULL transactionType or status.
     */
    suspend fun searchTransactionListItems(
        searchQuery: String,
        sortBy: String = "DATE_DESC",
        limit: Int = 50,
        offset: Int = 0
    ): List<TransactionListItemResult>

    /**
     * Get total count of transactions for pagination
     */
    @Query("SELECT COUNT(*) FROM transactions")
    suspend fun getTotalTransactionCount(): Int

    /**
     * Get count of search results for pagination
     */
    @Query("""
        SELECT COUNT(*) FROM transactions t
        LEFT JOIN merchants m ON t.merchantId = m.id
        LEFT JOIN user_employees ue ON t.employeeId = ue.id
        WHERE 
            t.transactionType LIKE '%' || :searchQuery || '%' OR
            t.status LIKE '%' || :searchQuery || '%' OR
            m.merchantId LIKE '%' || :searchQuery || '%' OR
            ue.eName LIKE '%' || :searchQuery || '%' OR
            ue.eId LIKE '%' || :searchQuery || '%' OR
            CAST(t.totalAmount AS TEXT) LIKE '%' || :searchQuery || '%'
    """)
    /**
     * Uses the same joins and WHERE as searchTransactionListItems, so the count matches what
     * paging through the results can reach; the two must be changed together. Example: 120 matches
     * with limit 50 gives 3 pages.
     */
    suspend fun getSearchResultCount(searchQuery: String): Int

    // ==========================================
    // FLOW-BASED TRANSACTION QUERIES
    // ==========================================

    /**
     * Get transaction listing items as Flow
     */
    @Query("""
       SELECT 
            t.id,
            t.transactionType,
            t.status,
            t.transactionDate,
            t.isSynced,
            COALESCE(t.totalAmount, 0) as calculatedTotal,
            CASE 
                WHEN m.merchantId IS NOT NULL AND LENGTH(m.merchantId) >= 3 THEN SUBSTR(m.merchantId, 1, 3)
                WHEN m.merchantId IS NOT NULL THEN m.merchantId
                WHEN t.transationMerchantId IS NOT NULL AND LENGTH(t.transationMerchantId) >= 3 THEN SUBSTR(t.transationMerchantId, 1, 3)
                WHEN t.transationMerchantId IS NOT NULL THEN t.transationMerchantId
                ELSE 'N/A'
            END as merchantName,
            m.merchantType,
            ue.eName as employeeName,
            ue.eId as employeeId,
            t.merchantId,
            t.transationMerchantId
        FROM transactions t
        LEFT JOIN merchants m ON (
            (t.merchantId IS NOT NULL AND t.merchantId = m.id) OR 
            (t.merchantId IS NULL AND t.transationMerchantId IS NOT NULL AND t.transationMerchantId = m.id)
        )
        LEFT JOIN user_employees ue ON t.employeeId = ue.id
        ORDER BY 
            CASE WHEN :sortBy = 'DATE_DESC' THEN t.transactionDate END DESC,
            CASE WHEN :sortBy = 'DATE_ASC' THEN t.transactionDate END ASC,
            CASE WHEN :sortBy = 'AMOUNT_DESC' THEN t.totalAmount END DESC,
            CASE WHEN :sortBy = 'AMOUNT_ASC' THEN t.totalAmount END ASC,
            t.transactionDate DESC
        LIMIT :limit OFFSET :offset
    """)
    /**
     * The merchant join uses t.merchantId when it is set, and only falls back to
     * transationMerchantId when merchantId is NULL. merchantName is cut to its first three
     * characters: a merchant 'ABCDE' shows 'ABC', 'AB' shows 'AB', no merchant row with
     * transationMerchantId 'XYZ9' shows 'XYZ', and both missing shows 'N/A'. COALESCE turns a NULL
     * total into 0 only in calculatedTotal; the ORDER BY still uses raw totalAmount, where NULLs
     * sort first under AMOUNT_ASC. Room re-runs the query when any of the three joined tables
     * changes.
     */
    fun getTransactionListItemsFlow(
        sortBy: String = "DATE_DESC",
        limit: Int = 50,
        offset: Int = 0
    ): Flow<List<TransactionListItemResult>>

    /**
     * Get today's transaction listing items as Flow
     */
    @Query("""
        SELECT 
            t.id, t.transactionType, t.status, t.transactionDate, t.isSynced,
            t.totalAmount as calculatedTotal,
            CASE 
                WHEN m.merchantId IS NOT NULL AND LENGTH(m.merchantId) >= 3 THEN SUBSTR(m.merchantId, 1, 3)
                WHEN m.merchantId IS NOT NULL THEN m.merchantId
                WHEN t.transationMerchantId IS NOT NULL AND LENGTH(t.transationMerchantId) >= 3 THEN SUBSTR(t.transationMerchantId, 1, 3)
                WHEN t.transationMerchantId IS NOT NULL THEN t.transationMerchantId
                ELSE 'N/A'
            END as merchantName, m.merchantType,
            ue.eName as employeeName, ue.eId as employeeId,
            t.merchantId, t.transationMerchantId
        FROM transactions t
        LEFT JOIN merchants m ON (
            (t.merchantId IS NOT NULL AND t.merchantId = m.id) OR 
            (t.merchantId IS NULL AND t.transationMerchantId IS NOT NULL AND t.transationMerchantId = m.id)
        )
        LEFT JOIN user_employees ue ON t.employeeId = ue.id
        WHERE date(datetime(t.transactionDate/1000, 'unixepoch', 'localtime')) = date('now', 'localtime')
        ORDER BY t.transactionDate DESC
        LIMIT :limit OFFSET :offset
    """)
    /**
     * date('now') is evaluated each time the query runs, and Room only re-runs it when a joined
     * table changes. A collector kept open past local midnight therefore keeps the previous day's
     * rows until the next write. Unlike the Flow above, a NULL totalAmount stays NULL in
     * calculatedTotal.
     */
    fun getTodaysTransactionListItemsFlow(
        limit: Int = 50,
        offset: Int = 0
    ): Flow<List<TransactionListItemResult>>

    /**
     * Get transaction listing items by date range as Flow
     */
    @Query("""
        SELECT 
            t.id, t.transactionType, t.status, t.transactionDate, t.isSynced,
            t.totalAmount as calculatedTotal,
            CASE 
                WHEN m.merchantId IS NOT NULL AND LENGTH(m.merchantId) >= 3 THEN SUBSTR(m.merchantId, 1, 3)
                WHEN m.merchantId IS NOT NULL THEN m.merchantId
                WHEN t.transationMerchantId IS NOT NULL AND LENGTH(t.transationMerchantId) >= 3 THEN SUBSTR(t.transationMerchantId, 1, 3)
                WHEN t.transationMerchantId IS NOT NULL THEN t.transationMerchantId
                ELSE 'N/A'
            END as merchantName, m.merchantType,
            ue.eName as employeeName, ue.eId as employeeId,
            t.merchantId, t.transationMerchantId
        FROM transactions t
        LEFT JOIN merchants m ON (
            (t.merchantId IS NOT NULL AND t.merchantId = m.id) OR 
            (t.merchantId IS NULL AND t.transationMerchantId IS NOT NULL AND t.transationMerchantId = m.id)
        )
        LEFT JOIN user_employees ue ON t.employeeId = ue.id
        WHERE t.transactionDate BETWEEN :startDate AND :endDate
        ORDER BY 
            CASE WHEN :sortBy = 'DATE_DESC' THEN t.transactionDate END DESC,
            CASE WHEN :sortBy = 'DATE_ASC' THEN t.transactionDate END ASC,
            CASE WHEN :sortBy = 'AMOUNT_DESC' THEN t.totalAmount END DESC,
            CASE WHEN :sortBy = 'AMOUNT_ASC' THEN t.totalAmount END ASC,
            t.transactionDate DESC
        LIMIT :limit OFFSET :offset
    """)
    /**
     * Combines the inclusive BETWEEN filter of getTransactionListItemsByDateRange with the
     * three-character merchantName and fallback merchant join of getTransactionListItemsFlow. A
     * new row dated outside the fixed bounds still triggers a re-query, but it does not appear in
     * the result.
     */
    fun getTransactionListItemsByDateRangeFlow(
        startDate: Long,
        endDate: Long,
        sortBy: String = "DATE_DESC",
        limit: Int = 50,
        offset: Int = 0
    ): Flow<List<TransactionListItemResult>>

    /**
     * Get transaction listing items by status as Flow
     */
    @Query("""
        SELECT 
            t.id, t.transactionType, t.status, t.transactionDate, t.isSynced,
            t.totalAmount as calculatedTotal,
            CASE 
                WHEN m.merchantId IS NOT NULL AND LENGTH(m.merchantId) >= 3 THEN SUBSTR(m.merchantId, 1, 3)
                WHEN m.merchantId IS NOT NULL THEN m.merchantId
                WHEN t.transationMerchantId IS NOT NULL AND LENGTH(t.transationMerchantId) >= 3 THEN SUBSTR(t.transationMerchantId, 1, 3)
                WHEN t.transationMerchantId IS NOT NULL THEN t.transationMerchantId
                ELSE 'N/A'
            END as merchantName, m.merchantType,
            ue.eName as employeeName, ue.eId as employeeId,
            t.merchantId, t.transationMerchantId
        FROM transactions t
        LEFT JOIN merchants m ON (
            (t.merchantId IS NOT NULL AND t.merchantId = m.id) OR 
            (t.merchantId IS NULL AND t.transationMerchantId IS NOT NULL AND t.transationMerchantId = m.id)
        )
        LEFT JOIN user_employees ue ON t.employeeId = ue.id
        WHERE t.status = :status
        ORDER BY 
            CASE WHEN :sortBy = 'DATE_DESC' THEN t.transactionDate END DESC,
            CASE WHEN :sortBy = 'DATE_ASC' THEN t.transactionDate END ASC,
            CASE WHEN :sortBy = 'AMOUNT_DESC' THEN t.totalAmount END DESC,
            CASE WHEN :sortBy = 'AMOUNT_ASC' THEN t.totalAmount END ASC,
            t.transactionDate DESC
        LIMIT :limit OFFSET :offset
    """)
    /**
     * Same merchant naming and join as the other list Flows, filtered to an exact status. A row
     * whose status is changed away from the filter drops out on the next emission.
     */
    fun getTransactionListItemsByStatusFlow(
        status: String,
        sortBy: String = "DATE_DESC",
        limit: Int = 50,
        offset: Int = 0
    ): Flow<List<TransactionListItemResult>>

    /**
     * Search transaction listing items as Flow
     */
    @Query("""
        SELECT 
            t.id, t.transactionType, t.status, t.transactionDate, t.isSynced,
            t.totalAmount as calculatedTotal,
            m.merchantId as merchantName, m.merchantType,
            ue.eName as employeeName, ue.eId as employeeId
        FROM transactions t
        LEFT JOIN merchants m ON t.merchantId = m.id
        LEFT JOIN user_employees ue ON t.employeeId = ue.id
        WHERE 
            t.transactionType LIKE '%' || :searchQuery || '%' OR
            t.status LIKE '%' || :searchQuery || '%' OR
            m.merchantId LIKE '%' || :searchQuery || '%' OR
            ue.eName LIKE '%' || :searchQuery || '%' OR
            ue.eId LIKE '%' || :searchQuery || '%' OR
            CAST(t.totalAmount AS TEXT) LIKE '%' || :searchQuery || '%'
        ORDER BY 
            CASE WHEN :sortBy = 'DATE_DESC' THEN t.transactionDate END DESC,
            CASE WHEN :sortBy = 'DATE_ASC' THEN t.transactionDate END ASC,
            CASE WHEN :sortBy = 'AMOUNT_DESC' THEN t.totalAmount END DESC,
            CASE WHEN :sortBy = 'AMOUNT_ASC' THEN t.totalAmount END ASC,
            t.transactionDate DESC
        LIMIT :limit OFFSET :offset
    """)
    /**
     * Unlike the other list Flows, this one joins merchants only on t.merchantId and returns the
     * full merchantId as merchantName, matching the suspend searchTransactionListItems. Its search
     * rules are the same: substring, ASCII case-insensitive, with % and _ acting as wildcards.
     */
    fun searchTransactionListItemsFlow(
        searchQuery: String,
        sortBy: String = "DATE_DESC",
        limit: Int = 50,
        offset: Int = 0
    ): Flow<List<TransactionListItemResult>>

    /**
     * Get a single transaction with its line items and payments
     */
    @Transaction
    @Query("SELECT * FROM transactions WHERE id = :transactionId")
    suspend fun getTransactionWithDetails(transactionId: Long): TransactionWithDetails?

    /**
     * Get a single transaction with its line items and payments as Flow
     */
    @Transaction
    @Query("SELECT * FROM transactions WHERE id = :transactionId")
    fun getTransactionWithDetailsFlow(transactionId: Long): Flow<TransactionWithDetails?>

    /**
     * Get all transactions with details
     */
    @Transaction
    @Query("SELECT * FROM transactions ORDER BY transactionDate DESC")
    suspend fun getAllTransactionsWithDetails(): List<TransactionWithDetails>

    /**
     * Get all transactions with details as Flow for live updates
     */
    @Transaction
    @Query("SELECT * FROM transactions ORDER BY transactionDate DESC")
    fun getAllTransactionsWithDetailsFlow(): Flow<List<TransactionWithDetails>>

    /**
     * Get all unsynced transactions with details
     */
    @Transaction
    @Query("SELECT * FROM transactions WHERE isSynced = 0 ORDER BY transactionDate DESC")
    suspend fun getUnsyncedTransactionsWithDetails(): List<TransactionWithDetails>

    /**
     * Get all unsynced transactions with details as Flow
     */
    @Transaction
    @Query("SELECT * FROM transactions WHERE isSynced = 0 ORDER BY transactionDate DESC")
    fun getUnsyncedTransactionsWithDetailsFlow(): Flow<List<TransactionWithDetails>>

    /**
     * Get transactions with details by status
     */
    @Transaction
    @Query("SELECT * FROM transactions WHERE status = :status ORDER BY transactionDate DESC")
    suspend fun getTransactionsWithDetailsByStatus(status: String): List<TransactionWithDetails>

    /**
     * Get transactions with details by status as Flow
     */
    @Transaction
    @Query("SELECT * FROM transactions WHERE status = :status ORDER BY transactionDate DESC")
    fun getTransactionsWithDetailsByStatusFlow(status: String): Flow<List<TransactionWithDetails>>

    /**
     * Get transactions by shift with details
     */
    @Transaction
    @Query("SELECT * FROM transactions WHERE shiftId = :shiftId ORDER BY transactionDate")
    suspend fun getTransactionsWithDetailsByShift(shiftId: Long): List<TransactionWithDetails>

    /**
     * Get transactions by shift with details as Flow
     */
    @Transaction
    @Query("SELECT * FROM transactions WHERE shiftId = :shiftId ORDER BY transactionDate")
    fun getTransactionsWithDetailsByShiftFlow(shiftId: Long): Flow<List<TransactionWithDetails>>

    /**
     * Get transactions with details by date range
     */
    @Transaction
    @Query("""
    SELECT * FROM transactions 
    WHERE transactionDate BETWEEN :startDate AND :endDate
    ORDER BY transactionDate DESC
""")
    suspend fun getTransactionsWithDetailsByDateRange(
        startDate: Long,
        endDate: Long
    ): List<TransactionWithDetails>

    /**
     * Get transactions with details by date range as Flow
     */
    @Transaction
    @Query("""
    SELECT * FROM transactions 
    WHERE transactionDate BETWEEN :startDate AND :endDate
    ORDER BY transactionDate DESC
""")
    /**
     * The bounds are fixed when the Flow is created, so new rows appear only if their
     * transactionDate falls inside them. Each change to a table the query reads makes Room rebuild
     * the full list.
     */
    fun getTransactionsWithDetailsByDateRangeFlow(
        startDate: Long,
        endDate: Long
    ): Flow<List<TransactionWithDetails>>

    /**
     * Get high-amount transactions with details
     */
    @Transaction
    @Query("SELECT * FROM transactions WHERE totalAmount >= :minAmount ORDER BY totalAmount DESC")
    suspend fun getTransactionsWithDetailsAboveAmount(minAmount: Double): List<TransactionWithDetails>

    /**
     * Get high-amount transactions with details as Flow
     */
    @Transaction
    @Query("SELECT * FROM transactions WHERE totalAmount >= :minAmount ORDER BY totalAmount DESC")
    fun getTransactionsWithDetailsAboveAmountFlow(minAmount: Double): Flow<List<TransactionWithDetails>>

    /**
     * Get transactions with details by type
     */
    @Transaction
    @Query("SELECT * FROM transactions WHERE transactionType = :type ORDER BY transactionDate DESC")
    suspend fun getTransactionsWithDetailsByType(type: String): List<TransactionWithDetails>

    /**
     * Get transactions with details by type as Flow
     */
    @Transaction
    @Query("SELECT * FROM transactions WHERE transactionType = :type ORDER BY transactionDate DESC")
    fun getTransactionsWithDetailsByTypeFlow(type: String): Flow<List<TransactionWithDetails>>

    /**
     * Search transactions with details by query
     */
    @Transaction
    @Query("""
    SELECT * FROM transactions 
    WHERE transactionType LIKE '%' || :searchQuery || '%' 
       OR status LIKE '%' || :searchQuery || '%'
       OR employeeId LIKE '%' || :searchQuery || '%'
    ORDER BY transactionDate DESC
""")
    /**
     * Only transactionType, status and employeeId are searched, so merchant names and amounts
     * never match here. SQLite compares employeeId as text under LIKE, so, for numeric IDs, "7"
     * matches both 17 and 70. An empty query matches every row with a non-NULL transactionType,
     * status or employeeId.
     */
    suspend fun searchTransactionsWithDetails(searchQuery: String): List<TransactionWithDetails>

    /**
     * Search transactions with details as Flow
     */
    @Transaction
    @Query("""
    SELECT * FROM transactions 
    WHERE transactionType LIKE '%' || :searchQuery || '%' 
       OR status LIKE '%' || :searchQuery || '%'
       OR employeeId LIKE '%' || :searchQuery || '%'
    ORDER BY transactionDate DESC
""")
    /**
     * Same filter as searchTransactionsWithDetails. Every emission reloads the full details for
     * all matching rows, so a short query such as one letter can return most of the table each
     * time.
     */
    fun searchTransactionsWithDetailsFlow(searchQuery: String): Flow<List<TransactionWithDetails>>

    /**
     * Get total revenue for a shift using Flow for reactive updates
     */
    @Query("SELECT SUM(totalAmount) FROM transactions WHERE shiftId = :shiftId AND status = 'COMPLETED'")
    fun getTotalRevenueForShiftFlow(shiftId: Long): Flow<Double?>

    /**
     * Get total revenue for a shift
     */
    @Query("SELECT SUM(totalAmount) FROM transactions WHERE shiftId = :shiftId AND status = 'COMPLETED'")
    suspend fun getTotalRevenueForShift(shiftId: Long): Double?

}
