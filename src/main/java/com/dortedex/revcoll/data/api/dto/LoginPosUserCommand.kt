package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Sign-in request; deviceId is left out of the JSON when null.
 */
data class LoginPosUserCommand(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String,
    @SerializedName("tenantId") val tenantId: String,
    @SerializedName("deviceId") val deviceId: String? = null
)
