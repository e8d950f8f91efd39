/*
 * Holds the outcome of logging a POS user out, as Gson maps it from JSON; only sessionId is
 * nullable.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

data class LogoutPosUserResult(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("logoutTime")
    val logoutTime: String,
    @SerializedName("sessionId")
    val sessionId: String? = null
)
