/*
 * Maps API sync counts onto the transaction sync state, folding in-progress transactions into the
 * pending count.
 */
package com.dortedex.revcoll.ui.synccenter

import com.dortedex.revcoll.data.database.modern.dao.ApiSyncStats

internal fun ApiSyncStats.toTransactionSyncState(isSyncing: Boolean): TransactionSyncState =
    TransactionSyncState(
        pendingCount = pending + inProgress,
        syncedCount = synced,
        failedCount = failed,
        strandedCount = stranded,
        isSyncing = isSyncing
    )
