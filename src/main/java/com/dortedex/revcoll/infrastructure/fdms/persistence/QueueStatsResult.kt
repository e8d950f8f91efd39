package com.dortedex.revcoll.infrastructure.fdms.persistence

// Result type for queue stats
data class QueueStatsResult(
    val total: Int,
    val pending: Int,
    val processing: Int,
    val completed: Int,
    val failed: Int
)
