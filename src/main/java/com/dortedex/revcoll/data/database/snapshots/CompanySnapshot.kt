/*
 * Holds company details for Gson. The JSON keys differ from the property names, so renaming a
 * property leaves the JSON unchanged. Changing a key breaks reading of JSON written with the old
 * one. TIN and address are non-null, while the other text fields are optional.
 */
package com.dortedex.revcoll.data.database.snapshots

import com.google.gson.annotations.SerializedName

data class CompanySnapshot(
    @SerializedName("id") val companyId: Int,
    @SerializedName("name") val companyName: String,
    @SerializedName("trading") val tradingName: String? = null,
    @SerializedName("tin") val tinNumber: String,
    @SerializedName("vat") val vatNumber: String? = null,
    @SerializedName("bp") val bpNumber: String? = null,
    @SerializedName("address") val address: String,
    @SerializedName("phone") val phone: String? = null
)
