/*
 * Holds a flat, display-oriented copy of one transaction's API sync fields, built from a stored
 * transaction entity through the companion factory.
 */
package com.dortedex.revcoll.ui.synccenter

import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.utils.enums.ApiSyncStatus

/**
 * Summary of a transaction relevant to sync status display.
 */
data class TransactionSyncItem(
    val transactionId: Long,
    val transactionNumber: String?,
    val transactionDate: Long,
    val totalAmount: Long,
    val apiSyncStatus: ApiSyncStatus,
    val apiRetryCount: Int,
    val apiNextRetryAt: Long?,
    val apiSyncError: String?,
    val apiSyncedAt: Long?
) {
    companion object {
        /**
         * Copies each field one to one, except that the entity's transactionTotal becomes
         * totalAmount and the stored status string is parsed into the enum by
         * ApiSyncStatus.fromString.
         */
        fun fromEntity(entity: TransactionEntity): TransactionSyncItem = TransactionSyncItem(
            transactionId = entity.transactionId,
            transactionNumber = entity.transactionNumber,
            transactionDate = entity.transactionDate,
            totalAmount = entity.transactionTotal,
            apiSyncStatus = ApiSyncStatus.fromString(entity.apiSyncStatus),
            apiRetryCount = entity.apiRetryCount,
            apiNextRetryAt = entity.apiNextRetryAt,
            apiSyncError = entity.apiSyncError,
            apiSyncedAt = entity.apiSyncedAt
        )
    }
}
