package com.dortedex.revcoll.infrastructure.fdms.validation

import java.math.BigDecimal

import kotlinx.datetime.Instant

/**
 * Original receipt information
 *
 * @property receiptDate Original receipt date
 * @property receiptTotal Original receipt total
 * @property currency Original receipt currency
 * @property taxCodes Tax codes used in original receipt
 * @property remainingBalance Remaining balance
 * @property receiptGlobalNo Receipt global number
 */
data class OriginalReceiptInfo(
    val receiptDate: Instant,
    val receiptTotal: BigDecimal,
    val currency: String,
    val taxCodes: Set<String>,
    val remainingBalance: BigDecimal,
    val receiptGlobalNo: Long? = null
)
