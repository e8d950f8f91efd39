package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.domain.models.LineItemModel
import com.dortedex.revcoll.domain.models.PaymentModel
import com.dortedex.revcoll.domain.models.TransactionModel

/**
 * Input data class bundling the parameters for creating a transaction.
 *
 * @property transactionModel The transaction to create
 * @property lineItems Line items for this transaction
 * @property payments Payment records for this transaction
 * @property currencyModel Currency info, if any
 * @property accountId The account ID for this transaction
 * @property confirmedFiscalDayExpiry No longer has any effect; fiscal day expiry no
 *  longer blocks transactions.
 */
data class CreateTransactionInput(
    val transactionModel: TransactionModel,
    val lineItems: List<LineItemModel>,
    val payments: List<PaymentModel>,
    val currencyModel: CurrencyModel?,
    val accountId: Long = 0L,
    @Deprecated("Expiry no longer blocks transactions. This field has no effect.")
    val confirmedFiscalDayExpiry: Boolean = false
)
