/*
 * Gathers a transaction row and its related company, shift, currency, payments and line items into
 * one value. The constructor is private, so instances come only from the Builder. Callers pass the
 * transaction, which may be null, then chain setters in any order and call build. Any relation
 * left unset stays null or an empty list.
 */
package com.dortedex.revcoll.data.database.entities

data class FullTransactionEntity private constructor(
    val transactionEntity: TransactionEntity?,
    val companyEntity: CompanyEntity?,
    val shiftEntity: ShiftEntity?,
    val currencyEntity: CurrencyEntity?,
    val paymentEntities: List<PaymentEntity>,
    val lineItemEntities: List<LineItemEntity>
) {
    class Builder(private val transactionEntity: TransactionEntity?) {
        private var companyEntity: CompanyEntity? = null
        private var currencyEntity: CurrencyEntity? = null
        private var shiftEntity: ShiftEntity? = null
        private var paymentEntities: List<PaymentEntity> = emptyList()
        private var lineItemEntities: List<LineItemEntity> = emptyList()

        /**
         * Each setter returns the same Builder through apply, so calls can be chained; calling one
         * twice keeps only the last value.
         */
        fun setShift(shiftEntity: ShiftEntity?) = apply { this.shiftEntity = shiftEntity }
        fun setPayments(paymentEntities: List<PaymentEntity>) =
            apply { this.paymentEntities = paymentEntities }

        fun setCurrency(currencyEntity: CurrencyEntity?) =
            apply { this.currencyEntity = currencyEntity }

        fun setCompany(companyEntity: CompanyEntity?) = apply { this.companyEntity = companyEntity }

        /**
         * Replaces the list instead of appending to it, so a second call discards the first.
         */
        fun addLineItems(
            lineItemEntities: List<LineItemEntity>
        ) =
            apply { this.lineItemEntities = lineItemEntities }

        fun build(): FullTransactionEntity {
            // toList copies the line items, so later changes to the caller's mutable list do not
            // reach the built object. Payments are stored as they were passed.
            return FullTransactionEntity(
                transactionEntity,
                companyEntity,
                shiftEntity,
                currencyEntity,
                paymentEntities,
                lineItemEntities.toList()
            )
        }
    }
}
