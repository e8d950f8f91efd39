/*
 * Checks two currency rules of the domain models. A cart line priced in a foreign currency at a
 * rate of 1.0 keeps that currency on its subtotal. A foreign sale turned into an entity gets base
 * totals by dividing its own totals by the currency's rate.
 */
package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import org.junit.Assert.assertEquals
import org.junit.Test

class CartItemModelTest {

    @Test
    fun aForeignCurrencyAtParStillPricesTheLineInThatCurrency() {
        val bread = ProductModel(10L, "BRD", "Bread", "EA", Money(1000L), "1905", 1)
        val item = CartItemModel.Builder(bread).setTransactionCurrency("ZAR", 1.0).calculate().build()
        assertEquals(Money(1000L, "ZAR"), item.subtotal)
    }

    @Test
    fun aForeignSaleWithoutLineBasesStoresItsTotalsConvertedToTheBaseCurrency() {
        val sale = TransactionModel(
            1L, 7L, null, CompanySnapshot(1, "Acme Ltd", tinNumber = "1234567890", address = "1 Main St"),
            CashierSnapshot(1, "jane", "Jane Doe"), 1, "INV-1", 0L, Money(300L, "ZWG"), 0L,
            transactionTotal = Money(2300L, "ZWG"), updatedAt = 0L
        )
        val entity = TransactionModel.toEntity(sale, CurrencyModel(2, "Zimbabwe Gold", "ZWG", "ZiG", 2.0))
        // With a rate of 2.0, the 2300 ZWG total becomes 1150 and the 300 ZWG tax becomes 150, so
        // each base amount is the foreign amount divided by the rate.
        assertEquals(1150L to 150L, entity.transactionTotalBase to entity.totalVATBase)
    }
}
