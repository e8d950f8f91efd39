package com.dortedex.revcoll.ui.shift.models

/**
 * Holds synchronisation progress metrics for a shift's collection transactions.
 *
 * @property syncedTransactions Count of transactions that have been synced.
 * @property totalTransactions Total number of transactions recorded under the
 *   current shift.
 * @property isShiftReportPrinted `true` when the report for this shift has already
 *   been printed.
 */
data class ShiftTransactionDisplayable(
    val syncedTransactions: Long,
    val totalTransactions: Long,
    val isShiftReportPrinted: Boolean,
) {
    /**
     * Returns `true` when all transactions have been synced.
     *
     * @return `true` if [syncedTransactions] equals [totalTransactions].
     */
    fun isUpToDate(): Boolean = syncedTransactions == totalTransactions

    /**
     * Returns `true` when at least one transaction exists for this shift.
     *
     * @return `true` if [totalTransactions] is greater than zero.
     */
    fun hasTransactions(): Boolean = totalTransactions > 0
}
