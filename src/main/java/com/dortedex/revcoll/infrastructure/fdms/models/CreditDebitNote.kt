/*
 * Serializable receipt reference whose ID, device, global number and fiscal day all default to
 * null.
 */
package com.dortedex.revcoll.infrastructure.fdms.models

import kotlinx.serialization.Serializable

@Serializable
data class CreditDebitNote(
    val receiptID: Long? = null,
    val deviceID: Int? = null,
    val receiptGlobalNo: Int? = null,
    val fiscalDayNo: Int? = null
)
