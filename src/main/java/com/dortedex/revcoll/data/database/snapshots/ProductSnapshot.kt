/*
 * Gson-mapped product record; hsCode is optional and defaults to null when a Kotlin constructor
 * call omits it.
 */
package com.dortedex.revcoll.data.database.snapshots

import com.google.gson.annotations.SerializedName

data class ProductSnapshot(
    @SerializedName("id") val productId: Long,
    @SerializedName("code") val productCode: String,
    @SerializedName("name") val productName: String,
    @SerializedName("hsCode") val hsCode: String? = null
)
