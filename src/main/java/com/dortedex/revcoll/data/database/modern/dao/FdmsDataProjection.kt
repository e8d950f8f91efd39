/*
 * Holds FDMS receipt columns under their column names, so a query result maps straight onto it;
 * every field is nullable.
 */
package com.dortedex.revcoll.data.database.modern.dao

data class FdmsDataProjection(
    val fdms_receipt_global_no: Long?,
    val fdms_qr_code: String?,
    val fdms_server_signature: String?,
    val fdms_submitted_at: Long?,
    val fdms_fiscal_day_no: Int?,
    val fdms_receipt_counter: Long?
)
