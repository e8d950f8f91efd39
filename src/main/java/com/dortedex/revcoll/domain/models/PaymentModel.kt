/*
 * Represents one payment against a transaction, with snapshots of its method, currency and
 * optional bank, and amounts held as Money. One constructor takes every value as given, including
 * id, sync flag and timestamps. The other builds a new payment with id 0, unsynced and stamped
 * with the current time. The companion converts models to PaymentEntity, storing each amount as
 * cents.
 */
package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.snapshots.BankSnapshot
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.data.database.snapshots.PaymentMethodSnapshot
import kotlin.jvm.JvmStatic

class PaymentModel {
    val paymentId: Long
    val transactionId: Long
    var paymentMethodSnapshot: PaymentMethodSnapshot
        private set
    var currencySnapshot: CurrencySnapshot
        private set
    var bankSnapshot: BankSnapshot?
        private set
    var amountTendered: Money = Money.zero()
        private set
    var amountApplied: Money = Money.zero()
        private set
    /**
     * Null means no base amount; toEntity stores it as 0 cents, so after conversion a null and a
     * zero base amount cannot be told apart.
     */
    var amountBase: Money? // USD equivalent
        private set
    /**
     * Unlike the other var fields this setter is public, so callers can reassign the account after
     * construction.
     */
    var accountId: Long // Revenue account
    val isSynced: Boolean
    val createdAt: Long
    var updatedAt: Long
        private set
    var reference: String?
        private set
    var cardLastFour: String?
        private set
    var phoneNumber: String?
        private set

    /**
     * Takes id, sync flag and both timestamps verbatim, so no clock is read; only amountBase,
     * reference, cardLastFour and phoneNumber have defaults.
     */
    constructor(
        paymentId: Long,
        transactionId: Long,
        paymentMethodSnapshot: PaymentMethodSnapshot,
        currencySnapshot: CurrencySnapshot,
        bankSnapshot: BankSnapshot?,
        amountTendered: Money,
        amountApplied: Money,
        amountBase: Money? = null,
        accountId: Long,
        isSynced: Boolean,
        createdAt: Long,
        updatedAt: Long,
        reference: String? = null,
        cardLastFour: String? = null,
        phoneNumber: String? = null,
    ) {
        this.paymentId = paymentId
        this.transactionId = transactionId
        this.paymentMethodSnapshot = paymentMethodSnapshot
        this.currencySnapshot = currencySnapshot
        this.bankSnapshot = bankSnapshot
        this.amountTendered = amountTendered
        this.amountApplied = amountApplied
        this.amountBase = amountBase
        this.accountId = accountId
        this.isSynced = isSynced
        this.createdAt = createdAt
        this.updatedAt = updatedAt
        this.reference = reference
        this.cardLastFour = cardLastFour
        this.phoneNumber = phoneNumber
    }

    /**
     * Constructor for creating a new, unsynced payment.
     */
    constructor(
        transactionId: Long,
        paymentMethodSnapshot: PaymentMethodSnapshot,
        currencySnapshot: CurrencySnapshot,
        bankSnapshot: BankSnapshot?,
        amountTendered: Money,
        amountApplied: Money,
        amountBase: Money? = null,
        accountId: Long,
        reference: String? = null,
        cardLastFour: String? = null,
        phoneNumber: String? = null,
    ) {
        // The clock is read once and updatedAt copies createdAt, so a new payment starts with both
        // timestamps equal.
        val currentTimeMillis = System.currentTimeMillis()
        // Because equality is based on paymentId, every payment built here compares equal to any
        // other with id 0.
        this.paymentId = 0
        this.transactionId = transactionId
        this.paymentMethodSnapshot = paymentMethodSnapshot
        this.currencySnapshot = currencySnapshot
        this.bankSnapshot = bankSnapshot
        this.amountTendered = amountTendered
        this.amountApplied = amountApplied
        this.amountBase = amountBase
        this.accountId = accountId
        this.isSynced = false
        this.createdAt = currentTimeMillis
        this.updatedAt = createdAt
        this.reference = reference
        this.cardLastFour = cardLastFour
        this.phoneNumber = phoneNumber
    }

    /**
     * Sets updatedAt to the current wall-clock milliseconds; the field's setter is private, so
     * this is the only way to change it after construction.
     */
    fun setUpdatedAt() {
        updatedAt = System.currentTimeMillis()
    }

    /**
     * Only paymentId counts, so two models with different amounts but the same id are equal and
     * share a hash code.
     */
    override fun equals(other: Any?) = other is PaymentModel && paymentId == other.paymentId
    override fun hashCode() = paymentId.hashCode()

    companion object {
        /**
         * Convert Payment domain model to Entity for database storage.
         */
        @JvmStatic
        fun toEntity(paymentModel: PaymentModel): PaymentEntity {
            // Money amounts are reduced to their cents values, dropping each Money's own currency;
            // the entity keeps currency only as currencySnapshot.
            return PaymentEntity(
                paymentId = paymentModel.paymentId,
                transactionId = paymentModel.transactionId,
                paymentMethodSnapshot = paymentModel.paymentMethodSnapshot
                    ?: throw IllegalStateException("Payment method snapshot must be set"),
                currencySnapshot = paymentModel.currencySnapshot
                    ?: throw IllegalStateException("Currency snapshot must be set"),
                bankSnapshot = paymentModel.bankSnapshot,
                amountTendered = paymentModel.amountTendered.cents,
                amountApplied = paymentModel.amountApplied.cents,
                amountBase = paymentModel.amountBase?.cents ?: 0L,
                accountId = paymentModel.accountId,
                isSynced = paymentModel.isSynced,
                createdAt = paymentModel.createdAt,
                updatedAt = paymentModel.updatedAt,
                reference = paymentModel.reference,
                cardLastFour = paymentModel.cardLastFour,
                phoneNumber = paymentModel.phoneNumber,
            )
        }

        // Converts each model in order; an empty list gives an empty list, and an exception from
        // toEntity stops the whole conversion.
        fun toEntityList(paymentModels: MutableList<PaymentModel>): List<PaymentEntity> {
            return paymentModels.map { toEntity(it) }.toMutableList()
        }
    }
}
