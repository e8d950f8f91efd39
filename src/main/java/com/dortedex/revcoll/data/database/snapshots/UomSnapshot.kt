package com.dortedex.revcoll.data.database.snapshots

import com.google.gson.annotations.SerializedName

/**
 * Unit of Measurement with a quantity
 * Different from ProductUomSnapshot: tracks quantity
 */
data class UomSnapshot(
    @SerializedName("id") val uomId: Long,
    @SerializedName("name") val uomName: String,
    @SerializedName("abbrev") val uomAbbreviation: String,
    @SerializedName("qty") val quantity: Int
)
