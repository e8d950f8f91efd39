package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * One page of a marshal's inventory; totalItems and totalPages count the whole list.
 */
data class GetMarshalInventoryResult(
    @SerializedName("inventoryItems") val inventoryItems: List<PosInventoryItem>,
    @SerializedName("totalItems") val totalItems: Int,
    @SerializedName("totalPages") val totalPages: Int,
    @SerializedName("lastUpdated") val lastUpdated: String
)
