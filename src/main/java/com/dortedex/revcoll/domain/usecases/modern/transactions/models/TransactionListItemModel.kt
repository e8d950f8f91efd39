package com.dortedex.revcoll.domain.usecases.modern.transactions.models

import com.dortedex.revcoll.data.database.modern.dao.TransactionListItemResult
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType
import com.google.gson.JsonParser
import java.math.BigDecimal

/**
 * Domain model representing a transaction in list view
 * This model contains flattened data from joined queries and snapshots
 * Used for list display and filtering operations
 */
data class TransactionListItemModel(
    // ===== Core Transaction Data =====
    val transactionId: Long,
    val transactionNumber: String,
    val transactionDate: Long,
    val transactionType: TransactionType,
    val transactionStatus: TransactionStatus,
    val transactionTotal: Money,
    val itemCount: Int,
    val isSynced: Boolean,
    val createdAt: Long,

    // ===== Account Information (from buyer_snapshot_json) =====
    val accountHolderName: String?,
    val accountNumber: String?,

    // ===== Cashier Information (from cashier_snapshot_json) =====
    val cashierName: String?,
    val cashierUsername: String?,

    // ===== Currency Information =====
    val currencyCode: String,
    val currencySymbol: String,
    val exchangeRate: Double,

    // ===== Shift Information =====
    val shiftId: Long?,

    // ===== Payment Information =====
    val totalPaid: Money,
    val paymentCount: Int
) {
    // ===== Display Computed Properties =====

    /**
     * Get transaction total in display currency
     */
    val displayTransactionTotal: Money
        get() {
            // BigDecimal.valueOf goes through the double's shortest decimal text, so a rate of 0.1
            // multiplies by exactly 0.1, not its binary expansion.
            return transactionTotal.times(BigDecimal.valueOf(exchangeRate))
        }

    /**
     * Get total paid in display currency
     */
    val displayTotalPaid: Money
        get() {
            // Returned as stored; exchangeRate is not applied to payments.
            return totalPaid
        }

    /**
     * Get formatted total amount with currency symbol
     * @return Formatted total (e.g., "USD 100.00")
     */
    val formattedAmount: String
        get() {
            // toPlainString keeps scientific notation out of the text, so 1000 never shows as
            // "1E+3".
            val amount = displayTransactionTotal.toBigDecimal().toPlainString()
            return "$currencySymbol $amount"
        }

    /**
     * Get currency display text
     * Example: "USD (US$)"
     */
    val currencyDisplayText: String
        get() {
            // Avoids repeating a code that doubles as its symbol: "UGX" rather than "UGX (UGX)".
            return if (currencyCode != currencySymbol) {
                "$currencyCode ($currencySymbol)"
            } else {
                currencyCode
            }
        }

    /**
     * Get formatted total paid with currency symbol
     * @return Formatted total paid (e.g., "USD 50.00")
     */
    val formattedTotalPaid: String
        get() {
            val amount = displayTotalPaid.toBigDecimal().toPlainString()
            return "$currencySymbol $amount"
        }

    /**
     * Get remaining balance in display currency
     */
    val remainingBalance: Money
        get() {
            // Example with rate 1.0: total 100.00 and paid 40.00 give 60.00. Paid 120.00 gives
            // -20.00.
            return displayTransactionTotal.minus(displayTotalPaid)
        }

    /**
     * Get formatted remaining balance
     */
    val formattedRemainingBalance: String
        get() {
            val amount = remainingBalance.toBigDecimal().toPlainString()
            return "$currencySymbol $amount"
        }

    /**
     * Check if fully paid
     */
    fun isFullyPaid(): Boolean {
        // Zero and negative balances both count, so an overpaid transaction is also fully paid.
        return remainingBalance <= Money.zero()
    }

    /**
     * Check if overpaid
     */
    fun isOverpaid(): Boolean {
        return remainingBalance < Money.zero()
    }

    /**
     * Check if underpaid (has outstanding balance)
     */
    fun isUnderpaid(): Boolean {
        // True for any positive balance, including when nothing has been paid.
        return remainingBalance > Money.zero()
    }

    /**
     * Get payment status text
     */
    val paymentStatus: String
        get() {
            // Overpaid balances are also "fully paid", so they are checked first
            return when {
                isOverpaid() -> "Overpaid"
                isFullyPaid() -> "Paid"
                isUnderpaid() && paymentCount > 0 -> "Partial"
                else -> "Unpaid"
            }
        }

    /**
     * Get sync status text
     */
    val syncStatus: String
        get() {
            return if (isSynced) "Synced" else "Pending"
        }

    // ===== Display Helpers =====

    /**
     * Get account display name (holder name or number)
     */
    val accountDisplayName: String
        get() {
            // Only a blank holder name is skipped. The number is used even when blank, and the
            // fixed text appears only when both are null.
            return accountHolderName?.takeIf { it.isNotBlank() }
                ?: accountNumber
                ?: "Unknown Account"
        }

    /**
     * Get cashier display name
     */
    val cashierDisplayName: String
        get() {
            // Same fallback rule as accountDisplayName: a blank cashierUsername is still returned.
            return cashierName?.takeIf { it.isNotBlank() }
                ?: cashierUsername
                ?: "Unknown Cashier"
        }

    /**
     * Get transaction type display text
     */
    val typeDisplayText: String
        get() {
            // Types not listed show their toString text.
            return when (transactionType) {
                TransactionType.INVOICE -> "Invoice"
                TransactionType.RECEIPT -> "Receipt"
                TransactionType.CREDIT_NOTE -> "Credit Note"
                TransactionType.DEBIT_NOTE -> "Debit Note"
                else -> transactionType.toString()
            }
        }

    /**
     * Get transaction status display text
     */
    val statusDisplayText: String
        get() {
            // Has no else branch, so it compiles only while every TransactionStatus value is
            // listed. A new status must be added here and in statusColorHint.
            return when (transactionStatus) {
                TransactionStatus.COMPLETED -> "Completed"
                TransactionStatus.PENDING -> "Pending"
                TransactionStatus.CANCELLED -> "Cancelled"
            }
        }

    /**
     * Get transaction date as text
     * @return The raw transaction timestamp as a string
     */
    fun getFormattedDate(): String {
        // No date formatting is applied; the Long prints as its digits.
        return transactionDate.toString()
    }

    /**
     * Get searchable text for filtering
     */
    fun getSearchableSummary(): String {
        // Space-separated so a search term can match any part. The amount includes the currency
        // symbol and the exchange rate.
        return buildString {
            append(transactionNumber).append(" ")
            append(accountDisplayName).append(" ")
            append(cashierDisplayName).append(" ")
            append(formattedAmount)
        }
    }

    // ===== Business Logic Helpers =====

    /**
     * Check if this is a credit note (refund/adjustment)
     */
    fun isCreditNote(): Boolean {
        return transactionType == TransactionType.CREDIT_NOTE
    }

    /**
     * Check if this is a debit note (additional charge)
     */
    fun isDebitNote(): Boolean {
        return transactionType == TransactionType.DEBIT_NOTE
    }

    /**
     * Check if this is a sale/receipt
     */
    fun isSale(): Boolean {
        return transactionType == TransactionType.RECEIPT
    }

    /**
     * Check if transaction is completed
     */
    fun isCompleted(): Boolean {
        return transactionStatus == TransactionStatus.COMPLETED
    }

    /**
     * Check if transaction is pending
     */
    fun isPending(): Boolean {
        return transactionStatus == TransactionStatus.PENDING
    }

    /**
     * Check if transaction is cancelled
     */
    fun isCancelled(): Boolean {
        return transactionStatus == TransactionStatus.CANCELLED
    }

    /**
     * Get status color hint for UI
     */
    val statusColorHint: String
        get() {
            return when (transactionStatus) {
                TransactionStatus.COMPLETED -> "green"
                TransactionStatus.PENDING -> "orange"
                TransactionStatus.CANCELLED -> "red"
            }
        }

    /**
     * Get payment status color hint
     */
    val paymentColorHint: String
        get() {
            // Overpaid balances are also "fully paid", so they are checked first
            return when {
                isOverpaid() -> "blue"
                isFullyPaid() -> "green"
                isUnderpaid() && paymentCount > 0 -> "orange"
                else -> "red"
            }
        }

    /**
     * Check if transaction has multiple payments
     */
    val hasMultiplePayments: Boolean
        get() {
            return paymentCount > 1
        }

    /**
     * Get payment count text
     */
    val paymentCountText: String
        get() {
            return when (paymentCount) {
                0 -> "No payments"
                1 -> "1 payment"
                else -> "$paymentCount payments"
            }
        }

    /**
     * Get shift display text
     */
    val shiftDisplayText: String
        get() {
            // Example: shiftId 7 gives "Shift 7".
            return shiftId?.let { "Shift $it" } ?: "No shift"
        }

    /**
     * Check if needs attention (unsynced, or completed but not fully paid)
     */
    val needsAttention: Boolean
        get() {
            // An unsynced transaction always needs attention, whatever its status or balance.
            return !isSynced || (!isFullyPaid() && isCompleted())
        }

    /**
     * Get attention reason
     */
    val attentionReason: String?
        get() {
            // The combined case must come before the plain "Not synced" case or it is never
            // reached. The result is null exactly when needsAttention is false.
            return when {
                !isSynced && !isFullyPaid() -> "Not synced, not fully paid"
                !isSynced -> "Not synced"
                !isFullyPaid() && isCompleted() -> "Not fully paid"
                else -> null
            }
        }

    companion object {
        /**
         * Create model from raw query result
         * Used when converting from DAO query results
         */
        fun fromQueryResult(
            transactionId: Long,
            transactionNumber: String,
            transactionDate: Long,
            transactionType: String,
            transactionStatus: String,
            transactionTotal: Long,
            itemCount: Int,
            isSynced: Boolean,
            createdAt: Long,
            accountHolderName: String?,
            accountNumber: String?,
            cashierName: String?,
            cashierUsername: String?,
            currencyCode: String?,
            currencySymbol: String?,
            exchangeRate: Double?,
            shiftId: Long?,
            totalPaid: Long,
            paymentCount: Int
        ): TransactionListItemModel {
            // A missing currency becomes "UGX" for both code and symbol with rate 1.0, so
            // displayed totals equal the stored totals. An unknown status name makes valueOf throw
            // IllegalArgumentException.
            return TransactionListItemModel(
                transactionId = transactionId,
                transactionNumber = transactionNumber,
                transactionDate = transactionDate,
                transactionType = TransactionType.fromString(transactionType),
                transactionStatus = TransactionStatus.valueOf(transactionStatus),
                transactionTotal = Money.fromCents(transactionTotal),
                itemCount = itemCount,
                isSynced = isSynced,
                createdAt = createdAt,
                accountHolderName = accountHolderName,
                accountNumber = accountNumber,
                cashierName = cashierName,
                cashierUsername = cashierUsername,
                currencyCode = currencyCode ?: "UGX",
                currencySymbol = currencySymbol ?: "UGX",
                exchangeRate = exchangeRate ?: 1.0,
                shiftId = shiftId,
                totalPaid = Money.fromCents(totalPaid),
                paymentCount = paymentCount
            )
        }

        fun fromDaoResult(result: TransactionListItemResult): TransactionListItemModel {
            // Each field reparses its snapshot, so every snapshot is parsed twice per row.
            val accountHolderName = parseJsonField(result.buyerSnapshotJson, "name")
            val accountNumber = parseJsonField(result.buyerSnapshotJson, "number")
            val cashierName = parseJsonField(result.cashierSnapshotJson, "name")
            val cashierUsername = parseJsonField(result.cashierSnapshotJson, "username")

            // Unlike fromQueryResult, the currency fields are passed through with no fallback. A
            // null status becomes PENDING, but any other name not in TransactionStatus makes
            // valueOf throw IllegalArgumentException.
            return TransactionListItemModel(
                transactionId = result.transactionId,
                transactionNumber = result.transactionNumber,
                transactionDate = result.transactionDate,
                transactionType = TransactionType.fromString(result.transactionType),
                transactionStatus = TransactionStatus.valueOf(result.transactionStatus ?: "PENDING"),
                transactionTotal = Money.fromCents(result.transactionTotal),
                itemCount = result.itemCount,
                isSynced = result.isSynced,
                createdAt = result.createdAt,
                accountHolderName = accountHolderName,
                accountNumber = accountNumber,
                cashierName = cashierName,
                cashierUsername = cashierUsername,
                currencyCode = result.currencyCode,
                currencySymbol = result.currencySymbol,
                exchangeRate = result.exchangeRate,
                shiftId = result.shiftId,
                totalPaid = Money.fromCents(result.totalPaid),
                paymentCount = result.paymentCount
            )
        }

        /**
         * Returns null rather than throwing when the JSON is null, blank or malformed, is not an
         * object, lacks the field, holds JSON null there, or holds an array or object there. A
         * numeric value comes back as text, so {"number": 123} gives "123".
         */
        private fun parseJsonField(json: String?, fieldName: String): String? {
            if (json.isNullOrBlank()) return null
            return try {
                val jsonObject = JsonParser.parseString(json).asJsonObject
                jsonObject.get(fieldName)?.takeIf { !it.isJsonNull }?.asString
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Keeps the input order. A row whose status valueOf rejects makes the whole conversion
         * throw, not just that row.
         */
        fun fromDaoResultList(results: List<TransactionListItemResult>): List<TransactionListItemModel> {
            return results.map { fromDaoResult(it) }
        }
    }
}
