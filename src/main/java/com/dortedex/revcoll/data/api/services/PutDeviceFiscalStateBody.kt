package com.dortedex.revcoll.data.api.services

import com.google.gson.annotations.SerializedName

// All fields are nullable so callers can send partial updates.
data class PutDeviceFiscalStateBody(
    @SerializedName("deviceName") val deviceName: String? = null,
    @SerializedName("currentFiscalDayNo") val currentFiscalDayNo: Int? = null,
    @SerializedName("fiscalDayOpen") val fiscalDayOpen: Boolean? = null,
    @SerializedName("fiscalDayOpenedAt") val fiscalDayOpenedAt: String? = null,
    @SerializedName("fiscalDayDate") val fiscalDayDate: String? = null,
    @SerializedName("fiscalDayStatus") val fiscalDayStatus: String? = null,
    @SerializedName("fiscalDayClosingErrorCode") val fiscalDayClosingErrorCode: String? = null,
    @SerializedName("lastReceiptHash") val lastReceiptHash: String? = null,
    @SerializedName("lastReceiptCounter") val lastReceiptCounter: Long? = null,
    @SerializedName("lastReceiptGlobalNo") val lastReceiptGlobalNo: Long? = null,
    @SerializedName("lastPingAt") val lastPingAt: String? = null,
    @SerializedName("appVersion") val appVersion: String? = null
)
