/*
 * Holds one priced cart line and builds it through a nested Builder that starts from the product's
 * stored unit price. A caller may call setTransactionCurrency to fix the base price and convert
 * the unit price by a rate, sets quantity and tax models, then calls calculate to fill subtotals
 * and VAT through TaxCalculationService, and finally build. A finished item can be copied into a
 * LineItemModel, and equality looks only at product, unit price and quantity.
 */
package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.domain.services.TaxCalculationService
import java.math.BigDecimal
import java.util.UUID

/**
 * The constructor is private, so instances come only from Builder; the base-currency fields stay
 * null unless the builder was given a transaction currency.
 */
class CartItemModel private constructor(
    val cartItemId: String = UUID.randomUUID().toString(),
    val productModel: ProductModel,
    val unitPrice: Money,              // Transaction currency amounts
    val unitPriceBase: Money?,          // Base currency unit price (USD)
    val productQuantity: Int,
    val subtotal: Money,               // Calculated: unitPrice * quantity
    val subtotalBase: Money?,          // Calculated: unitPriceBase × quantity
    val vatAmount: Money,              // Total VAT amount in transaction currency
    val vatAmountBase: Money?,         // Total VAT amount in base currency
    val lineItemUOMModels: List<LineItemUOMModel> = emptyList(),
    val taxModels: List<TaxModel> = emptyList()
) {

    companion object {
        /**
         * Copies every field except cartItemId into a LineItemModel, passing productQuantity as
         * lineItemQuantity, so the line keeps subtotals and VAT exactly as calculate left them.
         */
        @JvmStatic
        fun toTransactionItemModel(cartItemModel: CartItemModel): LineItemModel {
            return LineItemModel(
                productModel = cartItemModel.productModel,
                lineItemQuantity = cartItemModel.productQuantity,
                unitPrice = cartItemModel.unitPrice,
                unitPriceBase = cartItemModel.unitPriceBase,
                subtotal = cartItemModel.subtotal,
                subtotalBase = cartItemModel.subtotalBase,
                vatAmount = cartItemModel.vatAmount,
                vatAmountBase = cartItemModel.vatAmountBase,
                taxModels = cartItemModel.taxModels,
                lineItemUOMModels = cartItemModel.lineItemUOMModels
            )
        }
    }

    class Builder(private val productModel: ProductModel) {

        /**
         * Each Builder draws a fresh random id, replaced only by setCartItemId.
         */
        private var cartItemId: String = UUID.randomUUID().toString()

        // Transaction currency amounts
        private var unitPrice: Money = productModel.unitPrice

        private var productQuantity: Int = 1
        /**
         * Subtotal and VAT stay zero until calculate runs, so build without calculate yields a
         * zero-priced line.
         */
        private var subtotal: Money = Money.zero()
        private var vatAmount: Money = Money.zero()
        private var lineItemUOMModels: List<LineItemUOMModel> = emptyList()
        private var taxModels: List<TaxModel> = emptyList()

        // Base currency amounts
        private var unitPriceBase: Money? = null

        /**
         * These stay null unless setTransactionCurrency ran first, because calculate derives them
         * only from a non-null unitPriceBase.
         */
        private var subtotalBase: Money? = null
        private var vatAmountBase: Money? = null

        // Transaction context
        private var transactionCurrency: String? = null

        private var exchangeRate: Double = 1.0

        fun setCartItemId(cartItemId: String): Builder {
            this.cartItemId = cartItemId
            return this
        }

        fun setUnitPrice(unitPrice: Money): Builder {
            this.unitPrice = unitPrice
            return this
        }

        fun setProductQuantity(productQuantity: Int): Builder {
            this.productQuantity = productQuantity
            return this
        }

        fun setLineItemUOMModels(lineItemUOMModels: List<LineItemUOMModel>): Builder {
            this.lineItemUOMModels = lineItemUOMModels
            return this
        }

        fun setTaxModels(taxModels: List<TaxModel>): Builder {
            this.taxModels = taxModels
            return this
        }

        /**
         * Overwrites unitPrice from the product's stored price, so an earlier setUnitPrice is
         * lost; call setUnitPrice afterwards to keep a custom price. For example, a stored price
         * of 2.50 with code "EUR" and rate 13.0 becomes 32.50 EUR, while unitPriceBase keeps 2.50.
         */
        fun setTransactionCurrency(currencyCode: String, exchangeRate: Double = 1.0): Builder {
            this.transactionCurrency = currencyCode
            this.exchangeRate = exchangeRate

            // Base prices are the product's stored prices
            this.unitPriceBase = productModel.unitPrice

            // Convert the unit price to the transaction currency
            this.unitPrice = if (currencyCode == "USD") {
                // With code USD the rate is ignored and the stored price is used unchanged, even
                // if a rate other than 1.0 was passed.
                productModel.unitPrice
            } else {
                // Convert USD to transaction currency: USD × rate = transaction currency
                val convertedUnitPrice = productModel.unitPrice.toBigDecimal()
                    .multiply(BigDecimal.valueOf(exchangeRate))
                Money(convertedUnitPrice, currencyCode)
            }

            return this
        }

        /**
         * Calculate subtotal and tax amounts based on current quantity.
         * All calculations are derived from unitPrice × quantity.
         *
         * Call this method after setting the quantity and before building the CartItemModel.
         */
        fun calculate(): Builder {
            // With unit price 32.50 and quantity 3 the subtotal is 97.50, and with base price 2.50
            // the base subtotal is 7.50; each is then taxed by calculateTotalTax with the same tax
            // models.
            val qty = BigDecimal.valueOf(productQuantity.toLong())

            // Subtotal = unitPrice × quantity (transaction currency)
            subtotal = Money(
                unitPrice.toBigDecimal().multiply(qty),
                unitPrice.currencyCode
            )

            // Tax on the subtotal (using TaxCalculationService)
            vatAmount = TaxCalculationService.calculateTotalTax(subtotal, taxModels)

            // Base currency calculations
            unitPriceBase?.let { baseUnit ->
                // Subtotal Base = unitPriceBase × quantity
                subtotalBase = Money(
                    baseUnit.toBigDecimal().multiply(qty),
                    baseUnit.currencyCode
                )

                // Tax on the base subtotal (using TaxCalculationService)
                vatAmountBase =
                    TaxCalculationService.calculateTotalTax(subtotalBase!!, taxModels)
            }

            // Run this after quantity, taxes and currency are set, since any later setter leaves
            // subtotal and VAT stale until calculate is called again.
            return this
        }

        fun build(): CartItemModel {
            return CartItemModel(
                cartItemId = cartItemId,
                productModel = productModel,
                unitPrice = unitPrice,
                unitPriceBase = unitPriceBase,
                productQuantity = productQuantity,
                subtotal = subtotal,
                subtotalBase = subtotalBase,
                vatAmount = vatAmount,
                vatAmountBase = vatAmountBase,
                lineItemUOMModels = lineItemUOMModels,
                taxModels = taxModels
            )
        }
    }

    /**
     * Ignores cartItemId, tax models, unit-of-measure lists and base amounts, so two lines with
     * the same product, price and quantity are equal even with different ids.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CartItemModel) return false
        return this.productModel == other.productModel &&
                this.unitPrice == other.unitPrice &&
                this.productQuantity == other.productQuantity
    }

    /**
     * Mixes the same three fields that equals compares, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = productModel.hashCode()
        result = 31 * result + unitPrice.hashCode()
        result = 31 * result + productQuantity
        return result
    }
}
