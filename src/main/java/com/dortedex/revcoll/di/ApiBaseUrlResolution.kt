package com.dortedex.revcoll.di

/**
 * The base URL to use, plus whatever value was refused in its place.
 */
data class ApiBaseUrlResolution(
    val url: String,
    /** The rejected value, or null when nothing was rejected. */
    val rejected: String?,
)
