package com.dortedex.revcoll.data.database.snapshots

import com.google.gson.annotations.SerializedName

/**
 * Unit of Measurement configured on product
 */
data class ProductUomSnapshot(
    @SerializedName("id") val uomId: Long,
    @SerializedName("name") val uomName: String?,
    @SerializedName("abbrev") val uomAbbreviation: String?,
    @SerializedName("default") val isDefault: Boolean
)
