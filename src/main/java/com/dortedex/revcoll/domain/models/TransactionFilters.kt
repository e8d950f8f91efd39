package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.utils.enums.SyncStatus
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType

data class TransactionFilters(
    val searchQuery: String = "",
    val dateRange: DateRange? = null,
    val status: TransactionStatus? = null,
    val type: TransactionType? = null,
    val syncStatus: SyncStatus? = null,
    val fiscalizationStatus: Boolean? = null // true = fiscalized, false = not fiscalized, null = all
) {
    /**
     * Check if any filters are active.
     * Used to determine if we should show filtered vs all results.
     */
    fun hasActiveFilters(): Boolean {
        // A whitespace-only query counts as no filter. This check must match activeFilterCount and
        // getSummary, or the summary could join an empty list of parts.
        return searchQuery.isNotBlank() ||
                dateRange != null ||
                status != null ||
                type != null ||
                syncStatus != null ||
                fiscalizationStatus != null
    }

    /**
     * Get count of active filters.
     */
    fun activeFilterCount(): Int {
        var count = 0
        if (searchQuery.isNotBlank()) count++
        if (dateRange != null) count++
        if (status != null) count++
        if (type != null) count++
        if (syncStatus != null) count++
        if (fiscalizationStatus != null) count++
        return count
    }

    /**
     * Get a human-readable summary of active filters.
     */
    fun getSummary(resultCount: Int): String {
        // Returning early here means at least one part is always added below.
        if (!hasActiveFilters()) {
            return "Showing all transactions ($resultCount)"
        }

        val parts = mutableListOf<String>()
        if (searchQuery.isNotBlank()) {
            parts.add("Search: \"$searchQuery\"")
        }
        if (dateRange != null) {
            parts.add("Date: ${dateRange.description}")
        }
        if (status != null) {
            parts.add("Status: ${status.status}")
        }
        if (type != null) {
            parts.add("Type: ${type.type}")
        }
        if (syncStatus != null) {
            // This uses the enum constant name, while status and type use their own display
            // properties.
            parts.add("Sync: ${syncStatus.name}")
        }
        if (fiscalizationStatus != null) {
            // False is still an active filter and is labelled "Not Fiscalized". Only null means
            // all.
            val fiscalLabel = if (fiscalizationStatus) "Fiscalized" else "Not Fiscalized"
            parts.add(fiscalLabel)
        }

        // Up to two active filters are listed by name, e.g. search plus status gives "Showing 5:
        // Search: "x", Status: ...". Three or more are shown only as a count, e.g. "Showing 5 (3
        // filters active)".
        return if (parts.size <= 2) {
            "Showing $resultCount: ${parts.joinToString(", ")}"
        } else {
            "Showing $resultCount (${activeFilterCount()} filters active)"
        }
    }

    /**
     * Clear all filters and return fresh instance.
     */
    fun clearAll(): TransactionFilters {
        return TransactionFilters()
    }

    /**
     * Create a copy with updated search query.
     */
    fun withSearchQuery(query: String): TransactionFilters {
        return this.copy(searchQuery = query)
    }

    /**
     * Create a copy with updated date range.
     */
    fun withDateRange(range: DateRange?): TransactionFilters {
        return this.copy(dateRange = range)
    }

    /**
     * Create a copy with updated status.
     */
    fun withStatus(newStatus: TransactionStatus?): TransactionFilters {
        return this.copy(status = newStatus)
    }

    /**
     * Create a copy with updated type.
     */
    fun withType(newType: TransactionType?): TransactionFilters {
        return this.copy(type = newType)
    }

    /**
     * Create a copy with updated sync status.
     */
    fun withSyncStatus(newSyncStatus: SyncStatus?): TransactionFilters {
        return this.copy(syncStatus = newSyncStatus)
    }

    /**
     * Create a copy with updated fiscalization status.
     */
    fun withFiscalizationStatus(fiscalized: Boolean?): TransactionFilters {
        return this.copy(fiscalizationStatus = fiscalized)
    }
}
