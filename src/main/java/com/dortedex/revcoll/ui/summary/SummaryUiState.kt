/*
 * Immutable snapshot of the transaction summary screen. It holds the loaded transaction, its line
 * items and payments, money totals, fiscal device (FDMS) status and print status. Two flags are
 * derived from these fields on every read.
 */
package com.dortedex.revcoll.ui.summary

import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.TransactionModel
import com.dortedex.revcoll.ui.base.UiState
import com.dortedex.revcoll.ui.summary.components.TaxBreakdownEntry

/**
 * Defaults describe a screen that has not loaded yet: no transaction, zero amounts, "USD" currency
 * and every flag false.
 */
data class SummaryUiState(
    val transaction: TransactionModel? = null,
    val transactionId: Long = 0,
    val lineItems: List<LineItemEntity> = emptyList(),
    val payments: List<PaymentWithDetails> = emptyList(),
    val subtotal: Money = Money.zero(),
    val taxBreakdown: List<TaxBreakdownEntry> = emptyList(),
    val total: Money = Money.zero(),
    val currencyCode: String = "USD",
    // FDMS state
    val fdmsEnabled: Boolean         = false,
    val isFiscalized: Boolean        = false,
    val isFiscalizing: Boolean       = false,
    val fdmsReceiptNumber: Long?     = null,
    val fdmsFiscalDayNumber: Int?    = null,
    val fdmsDeviceId: String?        = null,
    val fdmsVerificationCode: String? = null,
    val fdmsQrCode: String?          = null,
    val fiscalizationError: String?  = null,
    val canRetryFiscalization: Boolean = false,
    // Print state
    val isPrinting: Boolean          = false,
    val printSuccess: Boolean        = false,
    val printError: String?          = null,
    // Generic
    val isLoading: Boolean = false,
    val error: Int? = null
) : UiState {
    /**
     * A fiscalization error keeps the card visible even when fdmsEnabled is false.
     */
    val showFdmsCard: Boolean
        get() = fdmsEnabled || isFiscalized || isFiscalizing || fiscalizationError != null

    /**
     * Ignores isFiscalized and any stored errors. For example, with a transaction set but
     * isPrinting true, this is false.
     */
    val canNavigateToNewTransaction: Boolean
        get() = transaction != null && !isLoading && !isPrinting && !isFiscalizing
}
