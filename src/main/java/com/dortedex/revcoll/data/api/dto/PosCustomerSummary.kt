/*
 * Holds one customer account as the POS lists it, with an optional nested type object whose only
 * field is a name. Gson maps each field by its serialized name, and the nullable fields may be
 * absent.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * A customer account as listed for the POS; balance is in currency units, not cents.
 */
data class PosCustomerSummary(
    @SerializedName("customerId") val customerId: Long,
    @SerializedName("customerNumber") val customerNumber: String,
    @SerializedName("customerName") val customerName: String,
    @SerializedName("address") val address: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("customerType") val customerType: PosCustomerType? = null,
    @SerializedName("balance") val balance: Double,
    @SerializedName("vatNumber") val vatNumber: String? = null,
    @SerializedName("tinNumber") val tinNumber: String? = null
)

/**
 * The customer type arrives as its own nested JSON object rather than a plain string, so reading
 * the type name means going through two levels that may each be null.
 */
data class PosCustomerType(
    @SerializedName("customerTypeName") val customerTypeName: String? = null
)
