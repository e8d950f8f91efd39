/*
 * Domain model for one line item of a transaction, with three ways to build it and a conversion to
 * LineItemEntity for storage. The full-values constructor rebuilds an item from stored data,
 * snapshots included. The two product-based constructors create a new, unsynced item with id 0,
 * derive its total and set its tax and UOM models. Snapshots can also be attached later through
 * setSnapshots. A product snapshot must be present, from either route, before toEntity or
 * toEntityList is called, or conversion throws.
 */
package com.dortedex.revcoll.domain.models

import java.time.LocalDateTime
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.snapshots.ProductSnapshot
import com.dortedex.revcoll.data.database.snapshots.TaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.UomSnapshot
import kotlin.jvm.JvmStatic

class LineItemModel {
    // Snapshot data
    var taxSnapshots: List<TaxSnapshot> = emptyList()
        /**
         * Snapshot lists can be changed only through the full-values constructor or setSnapshots.
         */
        private set
    var uomSnapshots: List<UomSnapshot> = emptyList()
        private set

    /**
     * Set only by the product-based constructors; the full-values constructor leaves both empty,
     * and toEntity does not read them.
     */
    var taxModels: List<TaxModel> = emptyList()
    var lineItemUOMModels: List<LineItemUOMModel> = emptyList()

    /**
     * Stays 0 for items built from a product; toEntity writes it as the entity's lineItemId.
     */
    val transactionItemId: Long
    /**
     * A null transactionId is stored as 0L by toEntity.
     */
    var transactionId: Long? = null
    val productId: Long
    val lineItemQuantity: Int
    val unitPrice: Money
    /**
     * Base amounts may be null; toEntity then stores 0 cents and, unlike the other amounts, writes
     * no currency code for them.
     */
    val unitPriceBase: Money? // Base currency amount
    val subtotal: Money
    val subtotalBase: Money? // Base currency amount
    val vatAmount: Money
    val vatAmountBase: Money? // Base currency amount
    val lineItemTotal: Money?
    var productSnapshot: ProductSnapshot? = null
        /**
         * Must be non-null by the time toEntity runs.
         */
        private set
    val isSynced: Boolean

    // Audit timestamps
    var createdAt: String? = null
        /**
         * Only the product-based constructors set these, as LocalDateTime strings; toEntity
         * ignores both and stamps the current epoch millis instead.
         */
        private set

    var updatedAt: String? = null
        private set

    /**
     * Constructor taking all stored values, including snapshots.
     * Accepts Money type directly for currency-safe operations.
     */
    constructor(
        lineItemId: Long,
        transactionId: Long?,
        productId: Long,
        productSnapshot: ProductSnapshot? = null,
        taxesSnapshot: List<TaxSnapshot> = emptyList(),
        uomsSnapshot: List<UomSnapshot> = emptyList(),
        lineItemQuantity: Int,
        unitPrice: Money,
        unitPriceBase: Money? = null,
        subtotal: Money,
        subtotalBase: Money? = null,
        vatAmount: Money,
        vatAmountBase: Money? = null,
        lineItemTotal: Money? = null,
        isSynced: Boolean
    ) {
        // Stores values exactly as given with no recalculation, so lineItemTotal may stay null and
        // toEntity will fall back to subtotal plus VAT.
        this.transactionItemId = lineItemId
        this.transactionId = transactionId
        this.productId = productId
        this.productSnapshot = productSnapshot
        this.taxSnapshots = taxesSnapshot
        this.uomSnapshots = uomsSnapshot
        this.lineItemQuantity = lineItemQuantity
        this.unitPrice = unitPrice
        this.unitPriceBase = unitPriceBase
        this.subtotal = subtotal
        this.subtotalBase = subtotalBase
        this.vatAmount = vatAmount
        this.vatAmountBase = vatAmountBase
        this.lineItemTotal = lineItemTotal
        this.isSynced = isSynced
    }

    /**
     * Constructor for new, unsaved items built from a product.
     * Accepts Money type directly for currency-safe operations.
     */
    constructor(
        productModel: ProductModel,
        lineItemQuantity: Int,
        unitPrice: Money,
        unitPriceBase: Money? = null,
        subtotal: Money,
        subtotalBase: Money? = null,
        vatAmount: Money,
        vatAmountBase: Money? = null,
        taxModels: List<TaxModel>,
        lineItemUOMModels: List<LineItemUOMModel>
    ) {
        // One captured timestamp keeps createdAt and updatedAt equal for a new item.
        val now = LocalDateTime.now().toString()
        transactionItemId = 0
        productId = productModel.productId
        this.lineItemQuantity = lineItemQuantity
        this.unitPrice = unitPrice
        this.unitPriceBase = unitPriceBase
        this.subtotal = subtotal
        this.subtotalBase = subtotalBase
        isSynced = false
        this.vatAmount = vatAmount
        this.vatAmountBase = vatAmountBase
        // Money.plus requires matching currencies, so a subtotal and VAT in different currencies
        // throw IllegalArgumentException here; for example, 2000 + 300 USD cents gives 2300.
        lineItemTotal = subtotal + vatAmount
        this.createdAt = now
        this.updatedAt = now

        this.taxModels = taxModels
        this.lineItemUOMModels = lineItemUOMModels
    }

    /**
     * @deprecated Use constructor with Money parameters for proper currency preservation.
     * Derives unit price and subtotal from the ProductModel.
     */
    @Deprecated("Use constructor with Money parameters for proper currency preservation")
    constructor(
        productModel: ProductModel,
        lineItemQuantity: Int,
        vatAmount: Money,
        taxModels: List<TaxModel>,
        lineItemUOMModels: List<LineItemUOMModel>
    ) {
        val now = LocalDateTime.now().toString()
        transactionItemId = 0
        productId = productModel.productId
        this.lineItemQuantity = lineItemQuantity
        this.unitPrice = productModel.unitPrice
        this.unitPriceBase = null
        // Uses the Int times operator in the product price's currency, for example 499 cents × 3 =
        // 1497 cents; base amounts are left null.
        this.subtotal = productModel.unitPrice * lineItemQuantity
        this.subtotalBase = null
        isSynced = false
        this.vatAmount = vatAmount
        this.vatAmountBase = null
        // vatAmount must share the currency of the product's unitPrice, or this addition throws.
        lineItemTotal = subtotal + vatAmount
        this.createdAt = now
        this.updatedAt = now

        this.taxModels = taxModels
        this.lineItemUOMModels = lineItemUOMModels
    }

    /**
     * Sets the product, tax and UOM snapshots.
     */
    fun setSnapshots(product: ProductSnapshot, taxes: List<TaxSnapshot>, uoms: List<UomSnapshot>) {
        // Replaces all three snapshots together without checking them.
        this.productSnapshot = product
        this.taxSnapshots = taxes
        this.uomSnapshots = uoms
    }

    companion object {

        /**
         * Converts LineItemModel to LineItemEntity for database storage
         */
        @JvmStatic
        fun toEntity(lineItemModel: LineItemModel): LineItemEntity {
            // The entity requires a product snapshot, so conversion fails fast instead of writing
            // an item without one.
            val snapshot = lineItemModel.productSnapshot
            if (snapshot == null) {
                throw IllegalStateException(
                    "Product snapshot must be set before converting to entity"
                )
            }

            // Each Money is split into cents plus a currency code. The total fallback adds raw
            // cents without a currency check, and timestamps come from the clock at conversion
            // time, not from the model.
            return LineItemEntity(
                lineItemId = lineItemModel.transactionItemId,
                transactionId = lineItemModel.transactionId ?: 0L,
                productSnapshot = snapshot,
                taxesSnapshot = lineItemModel.taxSnapshots,
                uomsSnapshot = lineItemModel.uomSnapshots,
                lineItemQuantity = lineItemModel.lineItemQuantity,
                unitPrice = lineItemModel.unitPrice.cents,
                unitPriceCurrency = lineItemModel.unitPrice.currencyCode,
                unitPriceBase = lineItemModel.unitPriceBase?.cents ?: 0L,
                subtotal = lineItemModel.subtotal.cents,
                subtotalCurrency = lineItemModel.subtotal.currencyCode,
                subtotalBase = lineItemModel.subtotalBase?.cents ?: 0L,
                vatAmount = lineItemModel.vatAmount.cents,
                vatAmountCurrency = lineItemModel.vatAmount.currencyCode,
                vatAmountBase = lineItemModel.vatAmountBase?.cents ?: 0L,
                lineItemTotal = lineItemModel.lineItemTotal?.cents
                    ?: (lineItemModel.subtotal.cents + lineItemModel.vatAmount.cents),
                isSynced = lineItemModel.isSynced,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )
        }

        /**
         * Converts list of LineItemModel to list of LineItemEntity
         */
        fun toEntityList(lineItemModels: List<LineItemModel>): List<LineItemEntity> {
            // One item lacking a product snapshot makes the whole conversion throw, so no partial
            // list is returned.
            return lineItemModels.map { toEntity(it) }.toList()
        }
    }
}
