/*
 * Holds one tax setting that Gson reads from JSON, with each field bound to its JSON key by
 * SerializedName; rate and calculationType are stored exactly as received.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

data class TaxConfiguration(
    @SerializedName("taxId")
    val taxId: String,
    @SerializedName("taxCode")
    val taxCode: String,
    @SerializedName("taxName")
    val taxName: String,
    @SerializedName("rate")
    val rate: Double,
    @SerializedName("calculationType")
    val calculationType: String,
    @SerializedName("isActive")
    val isActive: Boolean,
    @SerializedName("isDefault")
    val isDefault: Boolean,
)
