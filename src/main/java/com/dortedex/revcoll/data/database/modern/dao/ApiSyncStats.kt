/*
 * Counts sync records in each state and sums them into totals.
 */
package com.dortedex.revcoll.data.database.modern.dao

data class ApiSyncStats(
    val pending: Int,
    val inProgress: Int,
    val synced: Int,
    val failed: Int,
    val stranded: Int
) {
    /**
     * Counts every state except synced, so pending 2, inProgress 1, failed 1 and stranded 0 give
     * 4.
     */
    val totalUnsynced: Int
        get() = pending + inProgress + failed + stranded

    val total: Int
        get() = pending + inProgress + synced + failed + stranded
}
