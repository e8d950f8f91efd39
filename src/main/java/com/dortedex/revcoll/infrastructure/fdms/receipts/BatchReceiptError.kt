/*
 * Records one failed receipt in a batch by its index, with its error code and message.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import kotlinx.serialization.Serializable

@Serializable
data class BatchReceiptError(
    val receiptIndex: Int,
    val deviceSignature: String? = null,
    val errorCode: String,
    val errorMessage: String
)
