package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Persists the details of a closed fiscal day.
 */
@Entity(tableName = "fdms_closed_fiscal_days")
data class ClosedFiscalDayEntity(
    @PrimaryKey
    val deviceId: String,
    
    /** The fiscal day number that was closed */
    val fiscalDayNo: Int,
    
    /** The date of the fiscal day */
    val fiscalDayDate: String,
    
    /** When the fiscal day was opened */
    val openDateTime: Long,
    
    /** When the fiscal day was closed */
    val closeDateTime: Long,
    
    /** Counters at the time of closure */
    val receiptCount: Int,
    val totalSalesCents: Long,
    val totalTaxCents: Long,
    
    /** The device signature used for closeDay */
    val deviceSignature: String,
    
    val closureSignature: String? = null,
    
    val closureHash: String? = null,
    
    /** Serialized JSON list of counters */
    val countersJson: String,
    
    val serverDateTime: String? = null,
    
    val closedBy: String = "APP",
    
    /** Timestamp when this record was created */
    val createdAt: Long = System.currentTimeMillis()
)
