package com.dortedex.revcoll.data.api.mappers

import com.dortedex.revcoll.data.api.dto.PosCustomerSummary
import com.dortedex.revcoll.data.api.dto.PosCustomerType
import com.dortedex.revcoll.data.api.dto.PosInventoryItem
import com.dortedex.revcoll.data.api.dto.PosProductTax
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ApiDtoMappersTest {

    @Test
    fun customerBecomesASyncedAccountWithItsBalanceInCents() {
        val account = PosCustomerSummary(
            customerId = 9002, customerNumber = "ACC-9002", customerName = "Ann Marie Lee",
            customerType = PosCustomerType("Business"), balance = 10.25, tinNumber = "1000000002",
        ).toAccountEntity()
        assertEquals("Ann", account.firstName)
        assertEquals("Marie Lee", account.lastName)
        assertEquals(1025L, account.balance)
        assertEquals("Business", account.accountType)
        assertEquals("1000000002", account.taxIdentifierNumber)
        assertNull(PosCustomerSummary(1, "ACC-1", "Prince", balance = 0.0).toAccountEntity().lastName)
    }

    @Test
    fun customerBalanceRoundsToTheNearestCent() {
        assertEquals(29L, PosCustomerSummary(1, "ACC-1", "Prince", balance = 0.29).toAccountEntity().balance)
    }

    @Test
    fun productPriceRoundsToTheNearestCent() {
        val product = PosInventoryItem(
            productId = 3, productCode = "PARK-HOUR", productName = "Parking hour", description = "One hour",
            basePrice = 19.99, isActive = true, createdAt = "2026-01-10T08:00:00Z",
        ).toProductEntity()
        assertEquals(1999L, product.unitPrice)
    }

    @Test
    fun productKeepsOneSnapshotPerTaxIdAndItsPriceInCents() {
        val vat = PosProductTax("1", "VAT", 0.155, "Inclusive")
        val product = PosInventoryItem(
            productId = 2, productCode = "PARK-DAY", productName = "Parking full day", description = "Whole day",
            basePrice = 12.5, isActive = true, createdAt = "2026-01-10T08:00:00Z",
            applicableTaxes = listOf(vat, vat.copy(taxCode = "VAT-AGAIN")),
        ).toProductEntity()
        assertEquals(1250L, product.unitPrice)
        assertEquals(listOf("VAT"), product.taxesSnapshot.map { it.taxCode })
    }

    @Test
    fun receiptNumbersCarryOneDocumentPrefix() {
        assertEquals("INV-12", formatReceiptNumberWithPrefix("12", "Invoice", 7))
        assertEquals("inv-12", formatReceiptNumberWithPrefix("inv-12", "Invoice", 7))
        assertEquals("TXN-7", formatReceiptNumberWithPrefix(" ", "Credit Note", 7))
        assertEquals("REC-12", formatReceiptNumberWithPrefix("12", null, 7))
    }
}
