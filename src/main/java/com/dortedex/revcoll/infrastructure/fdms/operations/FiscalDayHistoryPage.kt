package com.dortedex.revcoll.infrastructure.fdms.operations

/**
 * One page of fiscal day history.
 *
 * @property items Rows on this page (may be empty).
 * @property page Requested page number.
 * @property pageSize Requested page size.
 * @property totalPages Total number of pages.
 * @property totalItems Total number of items.
 */
data class FiscalDayHistoryPage(
    val items: List<FiscalDayInfo>,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalItems: Int,
)
