package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * One link of a ResourceWrapper: its relation and HTTP method.
 */
data class LinkDto(
    @SerializedName("rel") val rel: String,
    @SerializedName("method") val method: String
)
