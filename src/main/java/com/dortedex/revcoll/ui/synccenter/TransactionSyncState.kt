package com.dortedex.revcoll.ui.synccenter

/**
 * Aggregated UI state for the Transaction Sync Screen.
 */
data class TransactionSyncState(

    // ── Summary counts ────────────────────────────────────────────────────────
    val pendingCount: Int = 0,
    val syncedCount: Int = 0,
    val failedCount: Int = 0,
    val strandedCount: Int = 0,

    // ── Sync operation state ──────────────────────────────────────────────────
    val isSyncing: Boolean = false,

    // ── History list ──────────────────────────────────────────────────────────
    val selectedFilter: TransactionFilter = TransactionFilter.ALL,
    val transactions: List<TransactionSyncItem> = emptyList(),
    val isLoadingTransactions: Boolean = false,

    // ── UI feedback ───────────────────────────────────────────────────────────
    val successMessage: String? = null,
    val errorMessage: String? = null

) {
    /** Total unsynced count (pending + failed + stranded). */
    val unsyncedCount: Int get() = pendingCount + failedCount + strandedCount

    /** Whether there are any unsynced transactions. */
    val hasUnsynced: Boolean get() = unsyncedCount > 0

    /** Whether any transactions are stranded. */
    val hasStranded: Boolean get() = strandedCount > 0

    /** Total transaction count across all statuses. */
    val totalCount: Int get() = pendingCount + syncedCount + failedCount + strandedCount
}
