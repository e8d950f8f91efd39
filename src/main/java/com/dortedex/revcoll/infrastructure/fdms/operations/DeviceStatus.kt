package com.dortedex.revcoll.infrastructure.fdms.operations

import com.dortedex.revcoll.infrastructure.fdms.models.DeviceOperatingMode

/**
 * Status of a device with FDMS
 */
data class DeviceStatus(
    val deviceId: String,
    val isActive: Boolean,
    val operatingMode: DeviceOperatingMode,
    val lastSeen: String?,
    val message: String?,
    /** Remote FDMS fiscal-day state. */
    val fiscalDayStatus: FiscalDayApiStatus = FiscalDayApiStatus.Unknown,
    val reconciliationMode: String? = null,
    val lastFiscalDayNo: Int? = null,
    val lastReceiptGlobalNo: Long? = null,
    val fiscalDayClosedAt: String? = null,
    val fiscalDayClosingErrorCode: String? = null
)
