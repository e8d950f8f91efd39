package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Company details of the configuration package; one taxNumber serves as both TIN and VAT number.
 */
data class CompanyConfiguration(
    @SerializedName("companyId") val companyId: String,
    @SerializedName("companyName") val companyName: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("taxNumber") val taxNumber: String? = null
)
