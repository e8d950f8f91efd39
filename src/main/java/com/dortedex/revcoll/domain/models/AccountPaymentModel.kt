/*
 * Records one payment taken against an account, with its amount and currency, who logged it, where
 * and when, and whether it has been synced.
 */
package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import java.util.Date

/**
 * Defaults describe a new unsynced USD payment with id 0; base amount, balances and currency
 * snapshot stay null unless given.
 */
data class AccountPaymentModel(
    val paymentId: Long = 0,
    val accountNumber: String,
    val amountPaid: Money,
    val amountPaidCurrency: String = "USD",
    val amountPaidBase: Money? = null,
    val paymentMode: String,
    val loggedBy: String,
    val paymentDate: Date,
    val notes: String,
    val latitude: String,
    val longitude: String,
    val isSynced: Boolean = false,
    val syncedAt: Date? = null,
    val createdAt: Date,
    val previousBalance: Money? = null,
    val newBalance: Money? = null,
    val currencySnapshot: CurrencySnapshot? = null
)
