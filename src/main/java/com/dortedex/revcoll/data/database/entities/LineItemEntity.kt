/*
 * Maps one row of the line_items table, where each amount is stored as integer cents with a
 * currency code and an optional base amount, and converts rows into LineItemModel objects. Product
 * details are embedded as columns, and taxes and units of measure are kept as snapshot lists. The
 * companion converters turn a row into the model.
 */
package com.dortedex.revcoll.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dortedex.revcoll.data.database.snapshots.ProductSnapshot
import com.dortedex.revcoll.data.database.snapshots.TaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.UomSnapshot
import com.dortedex.revcoll.domain.models.LineItemModel
import com.dortedex.revcoll.domain.models.Money

/**
 * The indexed product_id column is not declared in this class, so it has to come from the embedded
 * product snapshot's columns.
 */
@Entity(tableName = "line_items",
    indices = [Index(value = ["product_id"])]
)

/**
 * The base fields default to 0, which toModel treats the same as null, meaning no base amount;
 * isSynced is the only mutable column.
 */
data class LineItemEntity(
    @PrimaryKey
    @ColumnInfo(name = "line_item_id")
    val lineItemId: Long,
    @ColumnInfo(name = "transaction_id")
    val transactionId: Long,

    // Embedded snapshot as individual columns
    @Embedded val productSnapshot: ProductSnapshot,

    // Tax/UOM snapshot lists
    val taxesSnapshot: List<TaxSnapshot>,
    val uomsSnapshot: List<UomSnapshot>,

    @ColumnInfo(name = "line_item_quantity")
    val lineItemQuantity: Int,

    // Unit price in cents
    @ColumnInfo(name = "unit_price")
    val unitPrice: Long,
    @ColumnInfo(name = "unit_price_currency")
    val unitPriceCurrency: String = "USD",
    @ColumnInfo(name = "unit_price_base")
    val unitPriceBase: Long? = 0,

    // Subtotal in cents
    val subtotal: Long,
    @ColumnInfo(name = "subtotal_currency")
    val subtotalCurrency: String = "USD",
    @ColumnInfo(name = "subtotal_base")
    val subtotalBase: Long? = 0,

    // VAT amount in cents
    @ColumnInfo(name = "vat_amount")
    val vatAmount: Long,
    @ColumnInfo(name = "vat_amount_currency")
    val vatAmountCurrency: String = "USD",
    @ColumnInfo(name = "vat_amount_base")
    val vatAmountBase: Long? = 0,

    // Line item total in cents
    @ColumnInfo(name = "line_item_total", defaultValue = "0")
    val lineItemTotal: Long = 0L,

    @ColumnInfo(name = "is_synced")
    var isSynced: Boolean,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long
) {
    @Ignore
    var currencyEntity: CurrencyEntity? = null

    companion object {
        // Convert single Entity to Model
        fun toModel(entity: LineItemEntity): LineItemModel {
            // Each base amount becomes USD Money only when it is above zero, whatever the row's
            // currency, so 0 or null both give null while 1250 gives 1250 cents in USD. The total
            // takes the subtotal's currency rather than a currency of its own, and a stored total
            // of 0, the column default, maps to null.
            return LineItemModel(
                lineItemId = entity.lineItemId,
                transactionId = entity.transactionId,
                productId = entity.productSnapshot.productId,

                productSnapshot = entity.productSnapshot,
                taxesSnapshot = entity.taxesSnapshot,
                uomsSnapshot = entity.uomsSnapshot,

                lineItemQuantity = entity.lineItemQuantity,

                // Unit price and base amount (non-positive base maps to null)
                unitPrice = Money.fromCents(entity.unitPrice, entity.unitPriceCurrency),
                unitPriceBase = entity.unitPriceBase
                    ?.takeIf { it > 0 }
                    ?.let { Money.fromCents(it, "USD") },

                subtotal = Money.fromCents(entity.subtotal, entity.subtotalCurrency),
                subtotalBase = entity.subtotalBase
                    ?.takeIf { it > 0 }
                    ?.let { Money.fromCents(it, "USD") },

                vatAmount = Money.fromCents(entity.vatAmount, entity.vatAmountCurrency),
                vatAmountBase = entity.vatAmountBase
                    ?.takeIf { it > 0 }
                    ?.let { Money.fromCents(it, "USD") },

                // Total in the subtotal currency, null when not positive
                lineItemTotal = entity.lineItemTotal
                    .takeIf { it > 0 }
                    ?.let { Money.fromCents(it, entity.subtotalCurrency) },

                isSynced = entity.isSynced
            )
        }

        // Convert List
        fun toModelList(entities: List<LineItemEntity>): List<LineItemModel> {
            // Returns one model per row in the input order, and an empty list for an empty input.
            return entities.map { toModel(it) }
        }
    }
}
