/*
 * Stores one recorded payment as a Room row in account_payments, with amounts kept as whole cents
 * and tagged with a currency code, plus sync-state fields and optional balance and rate-snapshot
 * data. The companion object maps stored rows into AccountPaymentModel, wrapping each cent value
 * with Money.fromCents. The indexes cover account, logger, sync flag, both payment ids and both
 * timestamps, so queries on those columns can use them. Both id indexes are non-unique, so the
 * table itself never rejects a repeated client_payment_id or server_payment_id.
 */
package com.dortedex.revcoll.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.dortedex.revcoll.data.database.converters.DateConverter
import com.dortedex.revcoll.data.database.converters.SnapshotConverters
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.domain.models.AccountPaymentModel
import com.dortedex.revcoll.domain.models.Money
import java.util.Date
import java.util.UUID

/**
 * Entity for recording individual payments
 *
 * Note: Amounts are stored as Long (cents) for precision
 * Note: accountNumber is String with index instead of FK
 */
@Entity(
    tableName = "account_payments",
    indices = [
        Index(value = ["account_number"]),
        Index(value = ["logged_by"]),
        Index(value = ["is_synced"]),
        Index(value = ["client_payment_id"], unique = false),
        Index(value = ["server_payment_id"], unique = false),
        Index(value = ["synced_at"]),
        Index(value = ["created_at"])
    ]
)
/**
 * Registers the converters Room needs for the Date columns and the CurrencySnapshot column, since
 * Room cannot persist those types on its own.
 */
@TypeConverters(DateConverter::class, SnapshotConverters::class)
data class AccountPaymentEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "payment_id")
    val paymentId: Long = 0,

    /** Client-generated UUID */
    @ColumnInfo(name = "client_payment_id")
    val clientPaymentId: String = UUID.randomUUID().toString(),

    @ColumnInfo(name = "account_number")
    val accountNumber: String,

    /**
     * Payment amount in cents, in the currency given by [amountPaidCurrency].
     */
    @ColumnInfo(name = "amount_paid")
    val amountPaid: Long,

    /**
     * Currency code of [amountPaid].
     */
    @ColumnInfo(name = "amount_paid_currency", defaultValue = "USD")
    val amountPaidCurrency: String = "USD",

    /**
     * USD amount of the payment in cents; 0 when absent.
     */
    @ColumnInfo(name = "amount_paid_base")
    val amountPaidBase: Long = 0L,

    @ColumnInfo(name = "payment_mode")
    val paymentMode: String,

    @ColumnInfo(name = "logged_by")
    val loggedBy: String,

    @ColumnInfo(name = "payment_date")
    val paymentDate: Date,

    @ColumnInfo(name = "notes")
    val notes: String?,

    @ColumnInfo(name = "latitude")
    val latitude: String?,

    @ColumnInfo(name = "longitude")
    val longitude: String?,

    @ColumnInfo(name = "is_synced", defaultValue = "0")
    val isSynced: Boolean = false,

    @ColumnInfo(name = "synced_at")
    val syncedAt: Date? = null,

    @ColumnInfo(name = "server_payment_id")
    val serverPaymentId: Int? = null,

    /** Balance before this payment (cents) */
    @ColumnInfo(name = "previous_balance")
    val previousBalance: Long? = null,

    /** Balance after this payment (cents) */
    @ColumnInfo(name = "new_balance")
    val newBalance: Long? = null,

    /**
     * Currency rate snapshot for this payment.
     */
    @ColumnInfo(name = "currency_snapshot")
    val currencySnapshot: CurrencySnapshot? = null,

    @ColumnInfo(name = "created_at")
    val createdAt: Date
) {
    companion object {
        /**
         * Convert AccountPaymentEntity to domain model
         */
        fun toModel(entity: AccountPaymentEntity): AccountPaymentModel {
            // Nullable text columns become empty strings in the model, so callers never see null
            // notes or coordinates. amountPaidBase is treated as absent unless positive: 0 maps to
            // null, while 1250 maps to Money of 1250 cents in USD, so a zero or negative base
            // amount is also lost. The balances go through the one-argument Money.fromCents, so
            // they are not tagged with amountPaidCurrency. clientPaymentId and serverPaymentId are
            // not passed to the model.
            return AccountPaymentModel(
                paymentId = entity.paymentId,
                accountNumber = entity.accountNumber,
                amountPaid = Money.fromCents(entity.amountPaid, entity.amountPaidCurrency),
                amountPaidCurrency = entity.amountPaidCurrency,
                amountPaidBase = if (entity.amountPaidBase > 0)
                    Money.fromCents(entity.amountPaidBase, "USD")
                else null,
                paymentMode = entity.paymentMode,
                loggedBy = entity.loggedBy,
                paymentDate = entity.paymentDate,
                notes = entity.notes ?: "",
                latitude = entity.latitude ?: "",
                longitude = entity.longitude ?: "",
                isSynced = entity.isSynced,
                syncedAt = entity.syncedAt,
                createdAt = entity.createdAt,
                previousBalance = entity.previousBalance?.let { Money.fromCents(it) },
                newBalance = entity.newBalance?.let { Money.fromCents(it) },
                currencySnapshot = entity.currencySnapshot
            )
        }

        /**
         * Convert list of AccountPaymentEntity to list of domain models
         */
        fun toModelList(entities: List<AccountPaymentEntity>): List<AccountPaymentModel> {
            // Converts each row through toModel and keeps the input order; an empty list gives an
            // empty list.
            return entities.map { toModel(it) }
        }
    }
}
