package com.dortedex.revcoll.data.database.modern.dao

/**
 * Aggregated transaction counts per FDMS pipeline status.
 */
data class FdmsStatusCounts(
    val localOnly: Int,
    val failed: Int,
    val submitted: Int,
    val stranded: Int,
    val reissued: Int,
    val criticalValidation: Int
)
