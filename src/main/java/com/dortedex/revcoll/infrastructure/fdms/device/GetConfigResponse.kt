/*
 * Holds the device configuration decoded from JSON by kotlinx.serialization, mapping the wire key
 * names onto Kotlin property names and adding two derived read-only values.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without defaults must be present in the JSON, or decoding throws; all others become
 * null when missing.
 */
@Serializable
data class GetConfigResponse(
    @SerialName("operationID")
    val operationId: String? = null,
    @SerialName("taxPayerName")
    val taxpayerName: String,
    @SerialName("taxPayerTIN")
    val taxpayerTin: String,
    val vatNumber: String? = null,
    val deviceSerialNo: String? = null,
    val deviceBranchName: String? = null,
    val deviceBranchAddress: AddressDto? = null,
    val deviceBranchContacts: ContactsDto? = null,
    @SerialName("deviceOperatingMode")
    val operatingMode: String,
    @SerialName("taxPayerDayMaxHrs")
    val taxpayerDayMaxHrs: Int? = null,
    @SerialName("applicableTaxes")
    val taxCodes: List<TaxDto>,
    val certificateValidTill: String? = null,
    @SerialName("qrUrl")
    val qrCodeUrl: String? = null,
    val taxpayerDayEndNotificationHrs: Int? = null,
) {
    /**
     * Returns the serial number, or an empty string when it is null, so callers always get a
     * non-null id; as a getter with no backing field it is not serialized.
     */
    val deviceId: String
        get() = deviceSerialNo ?: ""

    /**
     * Null when the contacts object is missing or has no phone number.
     */
    val phone: String?
        get() = deviceBranchContacts?.phoneNo
}
