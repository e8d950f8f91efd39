/*
 * Bundles one payment against a transaction with the currency, method, bank and debtor it refers
 * to, and isInvalid decides whether it can be accepted.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions.models

import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.BankModel
import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.PaymentMethodModel
import com.dortedex.revcoll.domain.models.TransactionModel

class TransactionPaymentModel(
    val amount: Money,
    val paymentMethod: PaymentMethodModel?,
    val currency: CurrencyModel?,
    val bank: BankModel?,
    val transaction: TransactionModel?,
    val debtor: AccountModel?,
    val reference: String? = null,
    val cardLastFour: String? = null,
    val phoneNumber: String? = null,
) {
    /**
     * True when any required reference is null, the amount is negative, or the amount is below the
     * transaction total; reference, cardLastFour and phoneNumber are not checked. The transaction
     * null check must come before reading transactionTotal. With a total of 100, an amount of 80
     * is invalid, while 100 or 120 passes.
     */
    fun isInvalid(): Boolean =
        currency == null ||
                paymentMethod == null ||
                bank == null ||
                amount.compareTo(Money.zero()) < 0 ||
                transaction == null ||
                debtor == null ||
                transaction.transactionTotal.compareTo(amount) > 0
}
