/*
 * Models a serializable error payload and derives a message, a flat error list and a metadata map
 * from whichever optional fields are set.
 */
package com.dortedex.revcoll.infrastructure.fdms.http

import kotlinx.serialization.Serializable

@Serializable
data class ProblemDetails(
    val type: String? = null,
    val title: String? = null,
    val status: Int? = null,
    val detail: String? = null,
    val instance: String? = null,
    val errorCode: String? = null,
    val errors: Map<String, List<String>>? = null
) {
    /**
     * Never null: uses detail, else title, else fixed text.
     */
    val message: String
        get() = detail ?: title ?: "Unknown error"

    /**
     * Lists detail first, then all field errors; if none exist, falls back to message, so only
     * title "Bad" gives ["Bad"].
     */
    val allErrors: List<String>
        get() = buildList {
            detail?.let { add(it) }
            errors?.values?.flatten()?.let { addAll(it) }
        }.ifEmpty { listOf(message) }

    /**
     * Skips null fields, so status 404 alone gives {status=404}.
     */
    fun toMetadata(): Map<String, Any> = buildMap {
        type?.let { put("type", it) }
        title?.let { put("title", it) }
        status?.let { put("status", it) }
        detail?.let { put("detail", it) }
        instance?.let { put("instance", it) }
        errorCode?.let { put("errorCode", it) }

        errors?.let { put("errors", it) }
    }
}
