/*
 * Gson response to a device fiscal state update, carrying the device id and update timestamp
 * string.
 */
package com.dortedex.revcoll.data.api.services

import com.google.gson.annotations.SerializedName

data class PutDeviceFiscalStateResult(
    @SerializedName("fdmsDeviceId") val fdmsDeviceId: Long,
    @SerializedName("updatedAt") val updatedAt: String
)
