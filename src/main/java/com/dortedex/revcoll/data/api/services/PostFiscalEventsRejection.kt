/*
 * Gson model naming one rejected fiscal event by its client id and reason.
 */
package com.dortedex.revcoll.data.api.services

import com.google.gson.annotations.SerializedName

data class PostFiscalEventsRejection(
    @SerializedName("clientEventId") val clientEventId: Long,
    @SerializedName("reason") val reason: String
)
