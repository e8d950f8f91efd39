package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/** UoM configuration with conversion factor. */
data class UnitOfMeasureConfiguration(
    @SerializedName("uomId")
    val uomId: String,
    @SerializedName("abbreviation")
    val abbreviation: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("conversionFactor")
    val conversionFactor: Double,
    @SerializedName("isDefault")
    val isDefault: Boolean,
    @SerializedName("isActive")
    val isActive: Boolean,
)
