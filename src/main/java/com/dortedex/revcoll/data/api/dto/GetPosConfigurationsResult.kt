package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * The configuration package with its version and the time of its last change, both kept as raw
 * strings.
 */
data class GetPosConfigurationsResult(
    @SerializedName("configurationPackage") val configurationPackage: PosConfigurationPackage,
    @SerializedName("version") val version: String,
    @SerializedName("lastModified") val lastModified: String
)
