/*
 * Works out how a payment tendered in a chosen currency applies to a transaction total, and holds
 * the result. The Builder takes the total, the tendered amount and the currency. Bank and payment
 * method are set by chaining. calculate derives the applied amount, the change and the base
 * amounts, and build copies every field into an AddPaymentModel, so calculate must run before
 * build.
 */
package com.dortedex.revcoll.domain.models

import java.math.BigDecimal

class AddPaymentModel(
    val transactionTotal: Money,
    val amountTendered: Money,
    val amountApplied: Money,
    val amountTenderedBase: Money,
    val amountAppliedBase: Money,
    val transactionTotalInCurrency: Money,
    val changeAmount: Money,
    val currencyModel: CurrencyModel?,
    val bankModel: BankModel?,
    val paymentMethodModel: PaymentMethodModel?
) {
    class Builder(
        private val transactionTotal: Money,
        private val amountTenderedInCurrency: Money,
        private val currencyModel: CurrencyModel
    ) {
        private var bankModel: BankModel? = null
        private var paymentMethodModel: PaymentMethodModel? = null
        /**
         * These derived fields start as Money.zero() with no currency code and change only in
         * calculate, so calling build first returns zeros for all of them.
         */
        private var transactionTotalInCurrency: Money = Money.zero()
        private var amountApplied: Money = Money.zero()
        private var amountTenderedBase: Money = Money.zero()
        private var amountAppliedBase: Money = Money.zero()
        private var changeAmount: Money = Money.zero()

        fun setBankModel(bankModel: BankModel?): Builder {
            this.bankModel = bankModel
            return this
        }

        fun setPaymentMethodModel(paymentMethodModel: PaymentMethodModel?): Builder {
            this.paymentMethodModel = paymentMethodModel
            return this
        }

        /**
         * Calculate all transaction amounts
         * @return Builder instance for method chaining
         */
        fun calculate(): Builder {
            // The total is multiplied by this rate to reach the chosen currency, and amounts in
            // that currency are divided by it to get back to base.
            val exchangeRate = BigDecimal.valueOf(currencyModel.exchangeRate)

            // The product is re-wrapped as Money carrying the currency's code, so the converted
            // total is tagged with the same currency as the tendered amount.
            transactionTotalInCurrency =
                transactionTotal.times(exchangeRate).let { result ->
                    Money(result.toBigDecimal(), currencyModel.code)
                }

            // The applied amount is capped at the converted total: a total of 100 at rate 2 gives
            // 200, so tendering 250 applies 200, while tendering 150 applies 150.
            amountApplied =
                if (amountTenderedInCurrency > transactionTotalInCurrency) {
                    transactionTotalInCurrency
                } else {
                    amountTenderedInCurrency
                }

            // Change is only the excess over the converted total, 50 in the 250 case; an equal or
            // short tender gives zero in the currency's code.
            changeAmount =
                if (amountTenderedInCurrency > transactionTotalInCurrency) {
                    amountTenderedInCurrency - transactionTotalInCurrency
                } else {
                    Money.zero(currencyModel.code)
                }

            // Base amounts divide by the same rate: at rate 2, tendered 250 becomes 125 and
            // applied 200 becomes 100, which is the original total.
            amountTenderedBase = amountTenderedInCurrency.div(exchangeRate)
            amountAppliedBase = amountApplied.div(exchangeRate)
            return this
        }

        fun build(): AddPaymentModel = AddPaymentModel(
            transactionTotal = transactionTotal,
            amountTendered = amountTenderedInCurrency,
            amountApplied = amountApplied,
            amountTenderedBase = amountTenderedBase,
            amountAppliedBase = amountAppliedBase,
            transactionTotalInCurrency = transactionTotalInCurrency,
            changeAmount = changeAmount,
            currencyModel = currencyModel,
            bankModel = bankModel,
            paymentMethodModel = paymentMethodModel
        )
    }
}
