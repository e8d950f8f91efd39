/*
 * Maps shift states for Gson, which reads title, lower or upper case spellings and writes the
 * title-case form.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

enum class ShiftStatus {
    @SerializedName(value = "Created", alternate = ["created", "CREATED"])
    CREATED,

    @SerializedName(value = "Started", alternate = ["started", "STARTED"])
    STARTED,

    @SerializedName(value = "Closed", alternate = ["closed", "CLOSED"])
    CLOSED,

    @SerializedName(value = "Cancelled", alternate = ["cancelled", "CANCELLED"])
    CANCELLED;

    /**
     * Gives the same title-case text Gson writes, not the constant name such as CLOSED.
     */
    override fun toString(): String = when (this) {
        CREATED -> "Created"
        STARTED -> "Started"
        CLOSED -> "Closed"
        CANCELLED -> "Cancelled"
    }
}
