package com.dortedex.revcoll.ui.home

import com.dortedex.revcoll.data.database.modern.dao.ApiSyncStats

/**
 * Maps raw database [ApiSyncStats] and network availability to domain [TransactionSyncSummary].
 */
internal object TransactionSyncSummaryMapper {

  /**
   * Converts raw database stats to domain transaction sync summary.
   *
   * @param stats Raw sync statistics.
   * @param isNetworkAvailable Current connectivity status.
   * @return Transaction-specific summary for home dashboard.
   */
  operator fun invoke(stats: ApiSyncStats, isNetworkAvailable: Boolean): TransactionSyncSummary =
    TransactionSyncSummary(
      pendingCount = stats.pending + stats.inProgress,
      syncedCount = stats.synced,
      failedCount = stats.failed,
      strandedCount = stats.stranded,
      isSyncing = isNetworkAvailable && stats.inProgress > 0,
    )
}
