package com.dortedex.revcoll.data.database.snapshots

import com.google.gson.annotations.SerializedName

/**
 * Snapshot of the original invoice
 */
data class OriginalInvoiceSnapshot(
    @SerializedName("txn_id") val transactionId: Long,
    @SerializedName("txn_number") val transactionNumber: String,
    @SerializedName("txn_date") val transactionDate: Long,
    @SerializedName("txn_total") val transactionTotal: Long,
    @SerializedName("txn_currency") val transactionTotalCurrency: String,
    @SerializedName("buyer_name") val buyerName: String? = null,
    @SerializedName("buyer_tin") val buyerTinNumber: String? = null,

    // FDMS info from original invoice
    @SerializedName("fdms_receipt_id") val fdmsReceiptId: Long? = null,
    @SerializedName("fdms_device_id") val fdmsDeviceId: Int? = null,
    @SerializedName("fdms_global_no") val fdmsReceiptGlobalNo: Long? = null,
    @SerializedName("fdms_day_no") val fdmsFiscalDayNo: Int? = null,
    @SerializedName("fdms_counter") val fdmsReceiptCounter: Long? = null,
    @SerializedName("fdms_type") val fdmsReceiptType: Int? = null
)
