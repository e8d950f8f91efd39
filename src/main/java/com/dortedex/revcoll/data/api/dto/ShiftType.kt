/*
 * Maps shift kinds for Gson, reading any of three casings and writing title case.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

enum class ShiftType {
    @SerializedName(value = "Regular", alternate = ["regular", "REGULAR"])
    REGULAR,

    @SerializedName(value = "Collection", alternate = ["collection", "COLLECTION"])
    COLLECTION
}
