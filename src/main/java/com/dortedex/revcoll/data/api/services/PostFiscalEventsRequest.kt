/*
 * Gson request body wrapping fiscal day events under the "events" key.
 */
package com.dortedex.revcoll.data.api.services

import com.google.gson.annotations.SerializedName

data class PostFiscalEventsRequest(
    @SerializedName("events") val events: List<FiscalDayEventDto>
)
