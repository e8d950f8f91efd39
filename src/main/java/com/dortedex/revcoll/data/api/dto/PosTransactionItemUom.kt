/*
 * Gson maps a POS line item's unit-of-measure entry, pairing a code and id with a quantity.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

data class PosTransactionItemUom(
    @SerializedName("uomCode")
    val uomCode: String,

    @SerializedName("quantity")
    val quantity: Int,

    @SerializedName("uomId")
    val uomId: String
)
