/*
 * Wraps a payment with an optional account and transaction and exposes read-only views over the
 * payment's method, currency and bank snapshots. Every value is computed on each read from those
 * snapshots, and missing or unmatched data falls back to null, an empty string or a fixed label
 * rather than failing.
 */
package com.dortedex.revcoll.data.database.modern.entities

import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.utils.enums.PaymentMethod

data class PaymentWithDetails(
    val payment: PaymentEntity,

    val account: AccountEntity? = null,

    val transaction: TransactionEntity? = null,
) {
    val paymentMethodEnum: PaymentMethod?
        get() = try {
            // valueOf needs an exact, case-sensitive constant name, so any other method type
            // yields null instead of an exception.
            PaymentMethod.valueOf(payment.paymentMethodSnapshot.methodType)
        } catch (e: IllegalArgumentException) {
            null
        }

    val paymentMethodName: String
        get() = payment.paymentMethodSnapshot.methodName

    val currencyCode: String
        get() = payment.currencySnapshot.currencyCode

    val currencySymbol: String
        get() = payment.currencySnapshot.currencySymbol

    val exchangeRate: Double
        get() = payment.currencySnapshot.exchangeRate

    val bankName: String
        get() = payment.bankSnapshot?.bankName ?: ""

    /**
     * A missing transaction, a missing buyer snapshot or a blank name all give the walk-in label.
     */
    val buyerName: String
        get() =
            transaction?.buyerSnapshot?.accountName
                ?.takeIf { it.isNotBlank() }
                ?: "Walk-in Customer"

    /**
     * Divides the tendered amount by 100 to show two decimals, so 12345 shows as the symbol
     * followed by 123.45; the decimal separator follows the default locale.
     */
    val formattedAmount: String
        get() = "$currencySymbol${
            String.format(
                "%.2f",
                payment.amountTendered / 100.0,
            )
        }"

    val baseAmount: Double
        get() = payment.amountTendered * exchangeRate

    val isForeignCurrency: Boolean
        get() = payment.currencySnapshot.currencyCode != "USD"

    val isSynced: Boolean get() = payment.isSynced // Access nested property

    val transactionId: Long
        get() = payment.transactionId

    /**
     * A transaction id of 0 is treated as having no linked transaction.
     */
    val hasTransaction: Boolean
        get() = payment.transactionId != 0L

    val createdAt: Long
        get() = payment.createdAt

    val updatedAt: Long
        get() = payment.updatedAt
}
