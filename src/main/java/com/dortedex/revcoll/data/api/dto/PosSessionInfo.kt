/*
 * Carries POS session details that Gson maps by the keys named in @SerializedName.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Only deviceId and stationId are nullable, defaulting to null; sessionStartTime stays an unparsed
 * String.
 */
data class PosSessionInfo(
    @SerializedName("deviceId") val deviceId: String? = null,
    @SerializedName("stationId") val stationId: String? = null,
    @SerializedName("sessionStartTime") val sessionStartTime: String,
    @SerializedName("clusterCode") val clusterCode: String,
    @SerializedName("allowedOperations") val allowedOperations: List<String>
)
