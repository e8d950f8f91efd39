package com.dortedex.revcoll.infrastructure.fdms.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * GetStatus response DTO.
 */
@Serializable
data class GetStatusResponse(
    @SerialName("operationID")           val operationId: String? = null,
    @SerialName("fiscalDayStatus")       val fiscalDayStatusRaw: String? = null,
    val fiscalDayReconciliationMode: String? = null,
    val fiscalDayServerSignature: SignatureDataDto? = null,
    @SerialName("fiscalDayClosed")       val fiscalDayClosed: String? = null,
    val lastFiscalDayNo: Int? = null,
    @SerialName("lastReceiptGlobalNo")   val lastReceiptGlobalNoRaw: Long? = null,
    val fiscalDayClosingErrorCode: String? = null,
    val message: String? = null
) {
    /** Active if fiscal day is currently opened */
    val isActive: Boolean get() = fiscalDayStatusRaw == "FiscalDayOpened"
    /**
     * Always "Online", whatever the response holds; no field feeds it. Like the other getter-only
     * properties here, it has no backing field, so kotlinx.serialization neither reads nor writes
     * it, and encoded JSON carries only the constructor fields.
     */
    val operatingMode: String get() = "Online"
    /** Device last-seen timestamp, taken from the fiscal day closed value */
    val lastSeen: String? get() = fiscalDayClosed
    /** Device ID - not returned in this response, always empty */
    val deviceId: String get() = ""
    /** Alias for fiscalDayStatusRaw */
    val fiscalDayStatus: String? get() = fiscalDayStatusRaw
    /** Alias for fiscalDayReconciliationMode */
    val reconciliationMode: String? get() = fiscalDayReconciliationMode
    /** Alias for fiscalDayClosed */
    val fiscalDayClosedAt: String? get() = fiscalDayClosed
    /** Alias for lastReceiptGlobalNoRaw */
    val lastReceiptGlobalNo: Long? get() = lastReceiptGlobalNoRaw
}
