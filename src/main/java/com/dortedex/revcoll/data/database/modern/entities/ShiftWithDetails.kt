/*
 * Pairs one shift row with the transactions Room loads for it by matching shift_id, and derives
 * display values from them. Each derived property is recomputed from the list on every read, so
 * sums and counts walk all transactions each time and nothing is cached.
 */
package com.dortedex.revcoll.data.database.modern.entities

import androidx.room.Embedded
import androidx.room.Relation
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity

data class ShiftWithDetails(
    @Embedded
    val shift: ShiftEntity,

    @Relation(
        parentColumn = "shift_id",
        entityColumn = "shift_id"
    )
    val transactions: List<TransactionEntity>
) {
    // Computed properties for easy access

    val userName: String
        get() = shift.userName ?: shift.username ?: "Unknown User"

    val transactionCount: Int
        get() = transactions.size

    /**
     * Sums the raw Long totals; for example, totals 100 and 250 give 350.
     */
    val totalRevenue: Long
        get() = transactions.sumOf { it.transactionTotal }

    val totalVAT: Long
        get() = transactions.sumOf { it.totalVAT }

    val totalItemsSold: Int
        get() = transactions.sumOf { it.itemCount }

    val syncedTransactionsCount: Int
        get() = transactions.count { it.isSynced }

    val pendingSyncTransactionsCount: Int
        get() = transactions.count { !it.isSynced }

    val allTransactionsSynced: Boolean
        get() = transactions.all { it.isSynced }

    val shiftStatus: String
        get() = shift.shiftStatus ?: "Unknown"

    val shiftType: String
        get() = shift.shiftType ?: "Unknown"

    val assignedArea: String
        get() = shift.assignedArea ?: "Unknown"

    /**
     * Matching ignores case, so "active" counts; a null status gives false, not the "Unknown" that
     * shiftStatus returns.
     */
    val isActive: Boolean
        get() = shift.shiftStatus?.uppercase() == "ACTIVE"

    val hasTransactions: Boolean
        get() = transactions.isNotEmpty()

    /**
     * The empty check avoids 0.0/0.0, which would be NaN; totals 100 and 250 average to 175.0.
     */
    val averageTransactionValue: Double
        get() = if (transactions.isNotEmpty()) {
            totalRevenue.toDouble() / transactions.size.toDouble()
        } else {
            0.0
        }

    /**
     * Formats the Long sum without scaling it, so 1250 becomes "1250.00".
     */
    val formattedTotalRevenue: String
        get() = "%.2f".format(totalRevenue.toDouble())

    val formattedTotalVAT: String
        get() = "%.2f".format(totalVAT.toDouble())

    val summary: String
        get() = "Shift ${shift.shiftId}: $transactionCount transactions, $formattedTotalRevenue revenue"

    /**
     * Returns null when there are no transactions; if several share the latest createdAt, the
     * first of them in list order is returned.
     */
    val lastTransaction: TransactionEntity?
        get() = transactions.maxByOrNull { it.createdAt }

    val firstTransaction: TransactionEntity?
        get() = transactions.minByOrNull { it.createdAt }
}
