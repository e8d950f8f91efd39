/*
 * Gson result of posting fiscal events, with counts of accepted and duplicate-ignored events plus
 * a per-event rejection list.
 */
package com.dortedex.revcoll.data.api.services

import com.google.gson.annotations.SerializedName

data class PostFiscalEventsResult(
    @SerializedName("accepted") val accepted: Int,
    @SerializedName("duplicatesIgnored") val duplicatesIgnored: Int,
    @SerializedName("rejected") val rejected: List<PostFiscalEventsRejection> = emptyList()
)
