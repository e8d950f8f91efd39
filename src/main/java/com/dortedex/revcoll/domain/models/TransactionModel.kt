package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.data.database.snapshots.OriginalInvoiceSnapshot
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType

/**
 * Equality and hash depend only on transactionId, so two instances with the same id but different
 * totals or status count as equal in sets and maps.
 */
class TransactionModel {

    val transactionId: Long
    val shiftId: Long
    var buyerSnapshot: BuyerSnapshot? = null
        private set
    var companySnapshot: CompanySnapshot? = null
        private set
    var cashierSnapshot: CashierSnapshot? = null
        private set

    var itemCount: Int = 0
        private set
    val transactionNumber: String
    val transactionDate: Long
    var lineItems: List<LineItemModel> = emptyList()
        private set

    var transactionType: TransactionType
    var transactionStatus: TransactionStatus
    var transactionTotal: Money = Money.zero()
        private set

    var changeAmount: Money? = null
    var totalVAT: Money = Money.zero()
        private set
    val createdAt: Long
    var updatedAt: Long = 0
        private set

    // Linked transaction fields
    var linkedTransactionId: Long? = null
        private set
    var linkedTransactionSnapshot: OriginalInvoiceSnapshot? = null
        private set

    var transactionPayment: PaymentModel? = null
        private set

    // ===== Full Data Constructor =====
    constructor(
        transactionId: Long,
        shiftId: Long,
        buyerSnapshot: BuyerSnapshot?,
        companySnapshot: CompanySnapshot?,
        cashierSnapshot: CashierSnapshot?,
        itemCount: Int,
        transactionNumber: String,
        transactionDate: Long,
        totalVAT: Money,
        createdAt: Long,
        transactionType: TransactionType? = null,
        transactionStatus: TransactionStatus? = null,
        transactionTotal: Money,
        updatedAt: Long
    ) {
        this.transactionId = transactionId
        this.shiftId = shiftId
        this.buyerSnapshot = buyerSnapshot
        this.companySnapshot = companySnapshot
        this.cashierSnapshot = cashierSnapshot
        this.itemCount = itemCount
        this.transactionNumber = transactionNumber
        this.transactionDate = transactionDate
        this.totalVAT = totalVAT
        this.createdAt = createdAt
        // A null type or status falls back to INVOICE and PENDING, the same defaults the minimal
        // constructor uses.
        this.transactionType = transactionType ?: TransactionType.INVOICE
        this.transactionStatus = transactionStatus ?: TransactionStatus.PENDING
        this.transactionTotal = transactionTotal
        this.updatedAt = updatedAt
    }

    // ===== Minimal Constructor (Builder Pattern) =====
    // This is for creating transactions incrementally
    constructor(
        transactionId: Long,
        shiftId: Long,
        transactionNumber: String
    ) {
        // One clock read means transactionDate, createdAt and updatedAt all start with the same
        // value.
        val currentTime = System.currentTimeMillis()

        this.transactionId = transactionId
        this.shiftId = shiftId

        // Set defaults
        this.transactionType = TransactionType.INVOICE
        this.transactionTotal = Money.zero()
        this.transactionNumber = transactionNumber
        this.transactionDate = currentTime
        this.transactionStatus = TransactionStatus.PENDING
        this.totalVAT = Money.zero()
        this.createdAt = currentTime
        this.updatedAt = currentTime
    }

    /**
     * Company and cashier are required here because toEntity fails without them. A transaction may
     * have no buyer.
     */
    fun setSnapshots(
        buyer: BuyerSnapshot?,
        company: CompanySnapshot,
        cashier: CashierSnapshot
    ) {
        this.buyerSnapshot = buyer
        this.companySnapshot = company
        this.cashierSnapshot = cashier
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionModel) return false
        return transactionId == other.transactionId
    }

    override fun hashCode(): Int {
        return transactionId.hashCode()
    }

    companion object {

        @JvmStatic
        fun toEntity(
            transactionModel: TransactionModel,
            currencyModel: CurrencyModel?
        ): TransactionEntity {
            // A null currency means a rate of 1.0. The check rejects zero, negative and NaN rates.
            val exchangeRate = currencyModel?.exchangeRate ?: 1.0

            // Validate exchange rate
            require(exchangeRate > 0) {
                "Exchange rate must be positive, got: $exchangeRate"
            }

            // Calculate base amounts using extracted function
            val (subtotalBaseCents, vatAmountBaseCents) = calculateBaseAmounts(transactionModel, exchangeRate)

            // Use stored snapshots from the model
            val companySnapshot = transactionModel.companySnapshot
                ?: error("Company snapshot must be set before converting to entity")

            // Throws IllegalStateException if setSnapshots was never called.
            val cashierSnapshot = transactionModel.cashierSnapshot
                ?: error("Cashier snapshot must be set before converting to entity")

            // Every entity starts not synced. lineItems, transactionPayment and
            // changeAmount are not carried into the entity.
            return TransactionEntity(
                transactionId = transactionModel.transactionId,
                shiftId = transactionModel.shiftId,
                buyerSnapshot = transactionModel.buyerSnapshot,
                companySnapshot = companySnapshot,
                cashierSnapshot = cashierSnapshot,
                itemCount = transactionModel.itemCount,
                transactionType = transactionModel.transactionType.type,
                transactionNumber = transactionModel.transactionNumber,
                transactionDate = transactionModel.transactionDate,
                transactionStatus = transactionModel.transactionStatus.status,
                transactionTotal = transactionModel.transactionTotal.cents,
                transactionTotalCurrency = transactionModel.transactionTotal.currencyCode,
                transactionTotalBase = subtotalBaseCents,
                totalVAT = transactionModel.totalVAT.cents,
                totalVATCurrency = transactionModel.totalVAT.currencyCode,
                totalVATBase = vatAmountBaseCents,
                exchangeRateUsed = exchangeRate,
                isSynced = false,
                createdAt = transactionModel.createdAt,
                updatedAt = transactionModel.updatedAt,
                linkedTransactionId = transactionModel.linkedTransactionId,
                linkedTransactionSnapshot = transactionModel.linkedTransactionSnapshot
            )
        }

        fun toEntityList(transactionModels: List<TransactionModel>): List<TransactionEntity> {
            // Passing no currency gives every entity an exchange rate of 1.0.
            return transactionModels.map { toEntity(it, null) }
        }

        /**
         * Calculates base amounts for a transaction.
         * Returns subtotalBase and vatAmountBase in cents.
         */
        private fun calculateBaseAmounts(transactionModel: TransactionModel, exchangeRate: Double): Pair<Long, Long> {
            // A foreign amount is converted as base = foreign / rate (USD x rate = transaction
            // currency), rounded to whole cents.
            fun toBase(foreignCents: Long): Long = Math.round(foreignCents / exchangeRate)
            // The base branch runs if any line item has subtotalBase. Items without a base amount
            // then add their converted foreign cents, so at rate 1 items with base 800 and foreign
            // 500 sum to 1300. VAT falls back per item in the same way, even though only
            // subtotalBase chooses the branch.
            return if (transactionModel.lineItems.isNotEmpty() &&
                       transactionModel.lineItems.any { it.subtotalBase != null }) {
                // Sum base amounts from line items if available
                // Include line items even without base amounts - convert the foreign amount
                val subtotalBase = transactionModel.lineItems.sumOf { it.subtotalBase?.cents ?: toBase(it.subtotal.cents) }
                val vatBase = transactionModel.lineItems.sumOf { it.vatAmountBase?.cents ?: toBase(it.vatAmount.cents) }
                Pair(subtotalBase, vatBase)
            } else {
                // Fallback to converted foreign amounts (when no line item has a base amount)
                Pair(toBase(transactionModel.transactionTotal.cents), toBase(transactionModel.totalVAT.cents))
            }
        }
    }

    /**
     * This replaces any earlier line items rather than appending, then recomputes itemCount and
     * both totals. Only subtotal currencies are compared here; VAT currencies are not checked.
     */
    fun addLineItems(lineItems: List<LineItemModel>) {
        // Validate all line items use the same currency
        val currencies = lineItems.map { it.subtotal.currencyCode }.distinct()
        require(currencies.size <= 1) {
            "Inconsistent currencies in line items: $currencies. All line items must use the same currency."
        }

        this.lineItems = lineItems
        this.itemCount = lineItems.size

        // Calculate totals using the currency from line items
        val currencyCode = lineItems.firstOrNull()?.subtotal?.currencyCode ?: "USD"
        this.transactionTotal = lineItems.fold(Money.zero(currencyCode)) { acc, item ->
            acc + item.subtotal
        }
        this.totalVAT = lineItems.fold(Money.zero(currencyCode)) { acc, item ->
            acc + item.vatAmount
        }
    }

    /**
     * The type becomes RECEIPT and the status COMPLETED even when paymentModel is null. Any change
     * amount is cleared.
     */
    fun addTransactionPayment(paymentModel: PaymentModel?) {
        this.transactionPayment = paymentModel
        this.transactionType = TransactionType.RECEIPT
        this.transactionStatus = TransactionStatus.COMPLETED

        this.changeAmount = null
        setUpdatedAt()
    }

    fun addTransactionAccount() {

        setUpdatedAt()
    }

    private fun setUpdatedAt() {
        this.updatedAt = System.currentTimeMillis()
    }

    /**
     * Links this transaction to an original invoice.
     *
     * @param originalTransactionId The ID of the original transaction being linked
     * @param snapshot The snapshot of the original invoice data
     */
    fun setLinkedTransaction(originalTransactionId: Long, snapshot: OriginalInvoiceSnapshot) {
        // Also refreshes updatedAt, so a re-saved entity shows when the link was made.
        this.linkedTransactionId = originalTransactionId
        this.linkedTransactionSnapshot = snapshot
        setUpdatedAt()
    }
}
