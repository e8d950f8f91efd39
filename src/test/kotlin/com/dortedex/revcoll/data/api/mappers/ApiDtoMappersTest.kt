/*
 * Checks the mappers from API DTOs to Room entities and the receipt helpers: names split into
 * first and last, money rounded to whole cents, product taxes de-duplicated by id, split tenders
 * converted to base currency, and receipt numbers given one document prefix.
 */
package com.dortedex.revcoll.data.api.mappers

import android.app.Application
import com.dortedex.revcoll.data.api.dto.PosCustomerSummary
import com.dortedex.revcoll.data.api.dto.PosCustomerType
import com.dortedex.revcoll.data.api.dto.PosInventoryItem
import com.dortedex.revcoll.data.api.dto.PosProductTax
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.data.database.snapshots.PaymentMethodSnapshot
import com.dortedex.revcoll.data.remote.toInvoiceTenderRows
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiDtoMappersTest {

    @Test
    fun customerBecomesASyncedAccountWithItsBalanceInCents() {
        val account = PosCustomerSummary(
            customerId = 9002, customerNumber = "ACC-9002", customerName = "Ann Marie Lee",
            customerType = PosCustomerType("Business"), balance = 10.25, tinNumber = "1000000002",
        ).toAccountEntity()
        // The name splits at the first space, so Ann Marie Lee gives Ann and Marie Lee; a one-word
        // name leaves lastName null.
        assertEquals("Ann", account.firstName)
        assertEquals("Marie Lee", account.lastName)
        // A balance of 10.25 becomes 1025 cents.
        assertEquals(1025L, account.balance)
        assertEquals("Business", account.accountType)
        assertEquals("1000000002", account.taxIdentifierNumber)
        assertNull(PosCustomerSummary(1, "ACC-1", "Prince", balance = 0.0).toAccountEntity().lastName)
    }

    @Test
    fun customerBalanceRoundsToTheNearestCent() {
        // 0.29 × 100 is 28.999999999999996 in double arithmetic, so truncating would give 28; 29
        // shows the value is rounded.
        assertEquals(29L, PosCustomerSummary(1, "ACC-1", "Prince", balance = 0.29).toAccountEntity().balance)
    }

    @Test
    fun productPriceRoundsToTheNearestCent() {
        val product = PosInventoryItem(
            productId = 3, productCode = "PARK-HOUR", productName = "Parking hour", description = "One hour",
            basePrice = 19.99, isActive = true, createdAt = "2026-01-10T08:00:00Z",
        ).toProductEntity()
        // 19.99 × 100 falls just below 1999 in double arithmetic, so this also checks rounding
        // rather than truncation.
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
        // Both taxes share taxId 1, so only the first, VAT, is kept.
        assertEquals(listOf("VAT"), product.taxesSnapshot.map { it.taxCode })
    }

    @Test
    fun splitTenderRowsAddUpToTheTotal() {
        fun paid(cents: Long) = PaymentWithDetails(PaymentEntity(
            paymentId = 0, transactionId = 1, paymentMethodSnapshot = PaymentMethodSnapshot(1, "Cash", "CASH"),
            currencySnapshot = CurrencySnapshot(2, "ZWG", "Zimbabwe Gold", "ZiG", 2.0), bankSnapshot = null,
            amountTendered = cents, amountApplied = cents, accountId = 0, isSynced = false, createdAt = 0, updatedAt = 0
        ))
        // 4000 + 6000 cents make the 10000 total; at rate 0.5 for ZWG the base values are 40.00 ×
        // 0.5 = 20.00 and 60.00 × 0.5 = 30.00.
        val rows = listOf(paid(4000), paid(6000))
            .toInvoiceTenderRows(10000, "ZWG", mapOf("ZWG" to BigDecimal("0.5")))
        assertEquals(listOf("40.00", "60.00"), rows.map { it.amountTendered.toPlainString() })
        assertEquals(listOf("20.00", "30.00"), rows.map { it.baseCurrencyValue.toPlainString() })
    }

    @Test
    fun receiptNumbersCarryOneDocumentPrefix() {
        // Invoice takes INV-; a number already carrying the prefix is kept even in lower case; a
        // blank number falls back to TXN- and the id 7; a null type gets REC-.
        assertEquals("INV-12", formatReceiptNumberWithPrefix("12", "Invoice", 7))
        assertEquals("inv-12", formatReceiptNumberWithPrefix("inv-12", "Invoice", 7))
        assertEquals("TXN-7", formatReceiptNumberWithPrefix(" ", "Credit Note", 7))
        assertEquals("REC-12", formatReceiptNumberWithPrefix("12", null, 7))
    }
}
