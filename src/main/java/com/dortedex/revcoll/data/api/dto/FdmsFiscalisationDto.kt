/*
 * Carries a fiscalisation submission record between JSON and Kotlin through Gson, with each
 * SerializedName key matching its property name, so renaming a property keeps the wire format.
 * Timestamps stay as raw strings and validation errors as one unparsed JSON string, which leaves
 * any parsing to the code that reads them.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter defaults to null, Kotlin generates a no-argument constructor, so Gson
 * can build instances and any key missing from the JSON stays null instead of failing.
 */
data class FdmsFiscalisationDto(
    @SerializedName("deviceId") val deviceId: Long? = null,
    @SerializedName("submissionStatus") val submissionStatus: String? = null,
    @SerializedName("receiptGlobalNo") val receiptGlobalNo: Long? = null,
    @SerializedName("receiptCounter") val receiptCounter: Long? = null,
    @SerializedName("receiptId") val receiptId: Long? = null,
    @SerializedName("fiscalDayNo") val fiscalDayNo: Int? = null,
    @SerializedName("receiptType") val receiptType: Int? = null,
    @SerializedName("qrCode") val qrCode: String? = null,
    @SerializedName("serverSignature") val serverSignature: String? = null,
    @SerializedName("deviceSignature") val deviceSignature: String? = null,
    @SerializedName("receiptHash") val receiptHash: String? = null,
    @SerializedName("fiscalizedAt") val fiscalizedAt: String? = null,
    @SerializedName("submittedAt") val submittedAt: String? = null,
    @SerializedName("submissionError") val submissionError: String? = null,
    @SerializedName("retryCount") val retryCount: Int? = null,
    @SerializedName("nextRetryAt") val nextRetryAt: String? = null,
    @SerializedName("operationId") val operationId: String? = null,
    @SerializedName("lastSubmissionAttemptAt") val lastSubmissionAttemptAt: String? = null,
    @SerializedName("validationStatus") val validationStatus: String? = null,
    @SerializedName("validationColor") val validationColor: String? = null,
    @SerializedName("validationCode") val validationCode: String? = null,
    @SerializedName("validationErrorsJson") val validationErrorsJson: String? = null
)
