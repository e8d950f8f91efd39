package com.dortedex.revcoll.domain.models

import org.junit.Assert.assertEquals
import org.junit.Test

class CartItemModelTest {

    @Test
    fun aForeignCurrencyAtParStillPricesTheLineInThatCurrency() {
        val bread = ProductModel(10L, "BRD", "Bread", "EA", Money(1000L), "1905", 1)
        val item = CartItemModel.Builder(bread).setTransactionCurrency("ZAR", 1.0).calculate().build()
        assertEquals(Money(1000L, "ZAR"), item.subtotal)
    }
}
