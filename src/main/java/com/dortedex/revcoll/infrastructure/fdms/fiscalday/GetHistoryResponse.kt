/*
 * Holds one page of fiscal day summaries with its paging counts, serializable through
 * kotlinx.serialization.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import kotlinx.serialization.Serializable

@Serializable
data class GetHistoryResponse(
    val fiscalDays: List<FiscalDaySummary>,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalItems: Int
)
