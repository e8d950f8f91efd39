package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.models.DeviceSignatureData
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayCounter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Request ───────────────────────────────────────────────────────────────────

@Serializable
data class CloseDayRequest(
    val fiscalDayNo: Int,
    @SerialName("fiscalDayCounters")
    val counters: List<FiscalDayCounter>,
    @SerialName("fiscalDayDeviceSignature")
    val deviceSignature: DeviceSignatureData,
    val receiptCounter: Int
)
