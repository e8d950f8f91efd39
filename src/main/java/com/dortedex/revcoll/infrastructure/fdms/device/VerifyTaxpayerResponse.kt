/*
 * Holds the decoded reply to a taxpayer verification request, where only the taxpayer name and TIN
 * are required.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if the JSON lacks the keys "taxPayerName" or "taxPayerTIN", while the other
 * fields default to null when their keys are absent.
 */
@Serializable
data class VerifyTaxpayerResponse(
    @SerialName("operationID") val operationId: String? = null,
    @SerialName("taxPayerName") val taxpayerName: String,
    @SerialName("taxPayerTIN") val taxpayerTin: String,
    val vatNumber: String? = null,
    val deviceBranchName: String? = null,
    val deviceBranchAddress: AddressDto? = null,
    val deviceBranchContacts: ContactsDto? = null,
)
