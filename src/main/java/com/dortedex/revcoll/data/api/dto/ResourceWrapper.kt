/*
 * Holds a payload under the JSON key "value" alongside its link list.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

data class ResourceWrapper<T>(
    @SerializedName("value")
    val value: T,
    @SerializedName("links")
    val links: List<LinkDto> = emptyList()
)
