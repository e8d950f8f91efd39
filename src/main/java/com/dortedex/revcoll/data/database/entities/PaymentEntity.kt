package com.dortedex.revcoll.data.database.entities

import com.dortedex.revcoll.data.database.snapshots.BankSnapshot
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.data.database.snapshots.PaymentMethodSnapshot

/**
 * Payment Entity
 * A single payment recorded against a transaction
 */
data class PaymentEntity(
    val paymentId: Long,
    val transactionId: Long,
    val paymentMethodSnapshot: PaymentMethodSnapshot,
    val currencySnapshot: CurrencySnapshot,
    val bankSnapshot: BankSnapshot?,
    val amountTendered: Long,      // What patron gave
    val amountApplied: Long,       // What hit the bill
    val amountBase: Long = 0L,     // Converted to base currency
    val accountId: Long,
    val isSynced: Boolean,         // Server upload status
    val createdAt: Long,
    val updatedAt: Long,
    val reference: String? = null, // Auth Code / Transaction Ref
    val cardLastFour: String? = null,
    val phoneNumber: String? = null
)
