/*
 * Holds a user's id, username and optional full name, serialized by Gson under short keys.
 */
package com.dortedex.revcoll.data.database.snapshots

import com.google.gson.annotations.SerializedName

data class CashierSnapshot(
    @SerializedName("id") val userId: Long,
    @SerializedName("username") val username: String,
    @SerializedName("name") val fullName: String? = null
)
