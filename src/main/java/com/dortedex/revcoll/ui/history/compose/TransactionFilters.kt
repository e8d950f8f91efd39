/*
 * Holds the optional criteria for narrowing transaction history, and reports whether any are set,
 * how many groups are set, and a date range.
 */
package com.dortedex.revcoll.ui.history.compose

import com.dortedex.revcoll.domain.models.DateRange
import com.dortedex.revcoll.utils.enums.SyncStatus
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType

data class TransactionFilters(
    val dateFrom: Long? = null,
    val dateTo: Long? = null,
    val amountMin: Double? = null,
    val amountMax: Double? = null,
    val paymentMethods: Set<String> = emptySet(),
    val fiscalStatuses: Set<FiscalStatus> = emptySet(),
    val transactionStatus: TransactionStatus? = null,
    val transactionType: TransactionType? = null,
    val syncStatus: SyncStatus? = null
) {
    /**
     * Null fields and empty sets count as unset, so a default instance is inactive.
     */
    val isActive: Boolean
        get() = dateFrom != null || dateTo != null || amountMin != null || amountMax != null ||
                paymentMethods.isNotEmpty() || fiscalStatuses.isNotEmpty() ||
                transactionStatus != null || transactionType != null || syncStatus != null

    /**
     * Counts criteria groups rather than fields: setting both dateFrom and dateTo gives 1, and
     * adding amountMin gives 2.
     */
    fun count(): Int {
        var c = 0
        if (dateFrom != null || dateTo != null) c++
        if (amountMin != null || amountMax != null) c++
        if (paymentMethods.isNotEmpty()) c++
        if (fiscalStatuses.isNotEmpty()) c++
        if (transactionStatus != null) c++
        if (transactionType != null) c++
        if (syncStatus != null) c++
        return c
    }

    fun toDateRange(): DateRange? {
        // Only builds a range when both bounds are present; a one-sided date filter yields null
        // here even though isActive is true.
        return if (dateFrom != null && dateTo != null) DateRange(dateFrom, dateTo) else null
    }
}
