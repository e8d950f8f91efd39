/*
 * Holds bank details that Gson reads and writes under the short JSON keys named in the
 * annotations.
 */
package com.dortedex.revcoll.data.database.snapshots

import com.google.gson.annotations.SerializedName

data class BankSnapshot(
    @SerializedName("id") val bankId: Long,
    @SerializedName("name") val bankName: String,
    @SerializedName("code") val bankCode: String? = null
)
