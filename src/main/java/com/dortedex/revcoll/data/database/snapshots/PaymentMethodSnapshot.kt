/*
 * Holds a payment method's integer code, name and type, mapped by Gson to the JSON keys code, name
 * and type.
 */
package com.dortedex.revcoll.data.database.snapshots

import com.google.gson.annotations.SerializedName

data class PaymentMethodSnapshot(
    @SerializedName("code") val methodCode: Int,
    @SerializedName("name") val methodName: String,
    @SerializedName("type") val methodType: String
)
