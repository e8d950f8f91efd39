/*
 * Describes one payment method the POS can offer, as Gson reads it from the configuration JSON.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * displayOrder is a nullable String, so sorting it as text would place "10" before "2" unless it
 * is parsed first.
 */
data class PaymentMethodConfiguration(
    @SerializedName("methodId")
    val methodId: String,
    @SerializedName("methodName")
    val methodName: String,
    @SerializedName("isActive")
    val isActive: Boolean,
    @SerializedName("requiresReference")
    val requiresReference: Boolean,
    @SerializedName("isDefault")
    val isDefault: Boolean,
    @SerializedName("displayOrder")
    val displayOrder: String? = null
)
