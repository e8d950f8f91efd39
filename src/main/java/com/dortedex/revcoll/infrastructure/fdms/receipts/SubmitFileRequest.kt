package com.dortedex.revcoll.infrastructure.fdms.receipts

import kotlinx.serialization.Serializable

/**
 * Batch-file upload body. [contentType] defaults to `"application/json"`;
 * [fileName] is optional.
 */
@Serializable
data class SubmitFileRequest(
    val fiscalDayNo: Int,
    val fileContent: String,
    val fileName: String? = null,
    val contentType: String = "application/json",
)
