package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * The buyer sent with a transaction; null fields are left out of the JSON.
 */
data class PosCustomer(
    @SerializedName("accountNumber") val accountNumber: String? = null,
    @SerializedName("accountName") val accountName: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("phoneNumber") val phoneNumber: String? = null,
    @SerializedName("emailAddress") val emailAddress: String? = null,
    @SerializedName("tinNumber") val tinNumber: String? = null,
    @SerializedName("vatNumber") val vatNumber: String? = null
)
