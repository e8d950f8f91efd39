package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Sign-out request for the device whose session ends.
 */
data class LogoutPosUserCommand(
    @SerializedName("deviceId") val deviceId: String? = null
)
