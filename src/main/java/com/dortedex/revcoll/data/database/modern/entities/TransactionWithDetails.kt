package com.dortedex.revcoll.data.database.modern.entities

import androidx.room.Embedded
import androidx.room.Relation
import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.entities.LocationEntity
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity

/**
 * totalPaid sums amountTendered, so tendering 2000 against a 1500 total still makes isFullyPaid
 * true. With no payments, isFullyPaid is true only when transactionTotal is 0 or less.
 * primaryPayment is simply the first payment in the order the list holds them. isFiscalized
 * depends only on fdmsReceiptGlobalNo being set.
 */
data class TransactionWithDetails(
    @Embedded
    val transaction: TransactionEntity,
    @Relation(
        parentColumn = "shift_ID",
        entityColumn = "shift_Id"
    )
    val shift: ShiftEntity?,

    @Relation(
        parentColumn = "txn_id",
        entityColumn = "txn_id"
    )
    val lineItems: List<LineItemWithDetails>,

    @Relation(
        parentColumn = "txn_id",
        entityColumn = "txn_id"
    )
    val payments: List<PaymentWithDetails>,

    @Relation(
        parentColumn = "location_id",
        entityColumn = "location_id"
    )
    val location: LocationEntity?,

    // Currency information
    @Relation(
        parentColumn = "currency_code",
        entityColumn = "currency_code"
    )
    val currency: CurrencyEntity?
) {
    // Computed properties for easy access

    /**
     * Gets the primary payment method
     */
    val primaryPayment: PaymentWithDetails?
        get() = payments.firstOrNull()

    /**
     * Gets the total payment amount from all payment methods
     */
    val totalPaid: Long
        get() = payments.sumOf { it.payment.amountTendered }

    /**
     * Checks if the transaction is fully paid
     */
    val isFullyPaid: Boolean
        get() = totalPaid >= transaction.transactionTotal

    /**
     * Gets the number of line items
     */
    val lineItemCount: Int
        get() = lineItems.size

    /**
     * Checks if transaction is fiscalized
     */
    val isFiscalized: Boolean
        get() = transaction.fdmsReceiptGlobalNo != null

    /**
     * Gets the account holder name (from BuyerSnapshot) or default
     */
    val accountHolderName: String
        get() = transaction.buyerSnapshot?.accountName ?: "Walk-in Customer"

    /**
     * Gets the account number from BuyerSnapshot
     */
    val accountNumber: String?
        get() = transaction.buyerSnapshot?.accountNumber

    /**
     * Gets the buyer/customer TIN from BuyerSnapshot
     */
    val buyerTin: String?
        get() = transaction.buyerSnapshot?.tinNumber

    /**
     * companySnapshot and cashierSnapshot are read without a null check, so only their fields may
     * be null here.
     */
    val companyName: String? get() = transaction.companySnapshot.companyName

    val companyTin: String? get() = transaction.companySnapshot.tinNumber

    /**
     * Gets the cashier display name from CashierSnapshot, falling back to the username
     */
    val processedBy: String?
        get() = transaction.cashierSnapshot.fullName ?: transaction.cashierSnapshot.username


    /**
     * Gets the cashier username from CashierSnapshot
     */
    val cashierUsername: String?
        get() = transaction.cashierSnapshot.username



}
