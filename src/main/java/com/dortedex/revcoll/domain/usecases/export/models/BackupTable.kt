package com.dortedex.revcoll.domain.usecases.export.models

/**
 * Tables to include in full backup export
 */
enum class BackupTable {
    /**
     * fullBackup selects every constant here, so each added one is backed up.
     */
    TRANSACTIONS,
    LINE_ITEMS,
    PAYMENTS,
    FDMS_DEVICE_STATE,
    FDMS_FISCAL_DAYS,
    FDMS_COUNTERS,
    FDMS_EVENTS,
    FDMS_OFFLINE_RECEIPTS
}
