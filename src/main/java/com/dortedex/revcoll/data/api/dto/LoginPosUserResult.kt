package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Sign-in reply, read directly (not wrapped in ResourceWrapper). expiresAt is an ISO-8601 string.
 */
data class LoginPosUserResult(
    @SerializedName("accessToken") val accessToken: String,
    @SerializedName("expiresAt") val expiresAt: String,
    @SerializedName("user") val user: UserProfile
)
