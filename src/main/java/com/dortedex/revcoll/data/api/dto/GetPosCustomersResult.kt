package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * One page of customers; totalCount and totalPages count the whole list.
 */
data class GetPosCustomersResult(
    @SerializedName("customers") val customers: List<PosCustomerSummary>,
    @SerializedName("totalCount") val totalCount: Int,
    @SerializedName("totalPages") val totalPages: Int,
    @SerializedName("syncTimestamp") val syncTimestamp: String
)
