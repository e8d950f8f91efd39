/*
 * Carries an error body parsed from API JSON; every field is nullable, so a body with any subset
 * of these keys still parses, and errors maps each string key to a list of strings.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("detail") val detail: String? = null,
    @SerializedName("instance") val instance: String? = null,
    @SerializedName("errors") val errors: Map<String, List<String>>? = null
)
