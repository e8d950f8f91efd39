/*
 * Gson-mapped pair of a service code and its description, both non-null strings.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

data class AssignedService(
    @SerializedName("serviceCode") val serviceCode: String,
    @SerializedName("serviceDescription") val serviceDescription: String
)
