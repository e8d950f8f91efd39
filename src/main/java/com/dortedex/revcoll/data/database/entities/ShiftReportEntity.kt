/*
 * Describes a shift report made of company and shift rows, an optional transaction summary, and
 * lists of currency, payment-method, product and tax summaries. Each @Relation ties its list to
 * the report through shiftId. The constructor is private, so code outside the class builds a
 * report through Builder: create it with company and shift, call any setters in any order, then
 * call build().
 */
package com.dortedex.revcoll.data.database.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Data class used for Room relation queries to get a shift with its company and summaries
 */
data class ShiftReportEntity private constructor(
    @Embedded val companyEntity: CompanyEntity?,
    @Embedded val shiftEntity: ShiftEntity?,
    @Embedded val transactionSummary: TransactionSummary? = null,

    @Relation(
        entity = CurrencySummary::class,
        parentColumn = "shiftId",
        entityColumn = "shiftId"
    )
    val currencySummaries: List<CurrencySummary> = emptyList(),

    @Relation(
        entity = PaymentMethodSummary::class,
        parentColumn = "shiftId",
        entityColumn = "shiftId"
    )
    val paymentMethodSummaries: List<PaymentMethodSummary> = emptyList(),

    @Relation(
        entity = ProductSummary::class,
        parentColumn = "shiftId",
        entityColumn = "shiftId"
    )
    val productSummaries: List<ProductSummary> = emptyList(),

    @Relation(
        entity = TaxSummary::class,
        parentColumn = "shiftId",
        entityColumn = "shiftId"
    )
    val taxSummaries: List<TaxSummary> = emptyList()
)
 {
    /**
     * Builder pattern to construct the complex relationship
     */
    class Builder(
        private val companyEntity: CompanyEntity?,
        private val shiftEntity: ShiftEntity?
    ) {
        /**
         * Summaries that are never set stay null or empty in the built report; a later call to the
         * same setter overwrites the earlier value.
         */
        private var transactionSummary: TransactionSummary? = null
        private var currencySummaries: List<CurrencySummary> = emptyList()
        private var paymentMethodSummaries: List<PaymentMethodSummary> = emptyList()
        private var productSummaries: List<ProductSummary> = emptyList()
        private var taxSummaries: List<TaxSummary> = emptyList()

        /**
         * Each setter returns the builder through apply, so calls chain, as in Builder(company,
         * shift).setTaxSummaries(taxes).build().
         */
        fun setCurrencySummary(currencySummaries: List<CurrencySummary>) = apply {
            this.currencySummaries = currencySummaries
        }

        fun setPaymentMethodSummaries(paymentMethodSummaries: List<PaymentMethodSummary>) = apply {
            this.paymentMethodSummaries = paymentMethodSummaries
        }

        fun setProductSummaries(productSummaries: List<ProductSummary>) = apply {
            this.productSummaries = productSummaries
        }

        fun setTaxSummaries(taxSummaries: List<TaxSummary>) = apply {
            this.taxSummaries = taxSummaries
        }
        /**
         * Accepts null, which clears a summary that was set earlier.
         */
        fun setTransactionSummary(transactionSummary: TransactionSummary?) = apply {
            this.transactionSummary = transactionSummary
        }

        /**
         * The report holds the same list objects that were passed to the setters. Each call makes
         * a new report from the builder's current values, so the builder can be reused.
         */
        fun build() =
            ShiftReportEntity(
                companyEntity = companyEntity,
                shiftEntity = shiftEntity,
                transactionSummary = transactionSummary,
                currencySummaries = currencySummaries,
                paymentMethodSummaries = paymentMethodSummaries,
                productSummaries = productSummaries,
                taxSummaries = taxSummaries
            )
    }
}
