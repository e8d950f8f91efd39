/*
 * Carries a user's profile as Gson reads it from JSON, with role parsed through the UserRole
 * enum's serialized names and services kept as a list of AssignedService.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * clusterCode is the only field with a default, so Kotlin callers may omit it.
 */
data class UserProfile(
    @SerializedName("id")
    val id: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("role")
    val role: UserRole,
    @SerializedName("clusterCode")
    val clusterCode: String? = null,
    @SerializedName("assignedServices")
    val assignedServices: List<AssignedService>,
)
