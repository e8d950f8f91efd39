/*
 * Follows a stored sale as it becomes a fiscal receipt, checking the mapper's totals, HS code and
 * tax, the validator's verdict, a serializer round trip, and the verification URL and code. open()
 * registers the device with its taxes before each test, so mapping can match tax 3. The last test
 * removes those taxes to see the mapper refuse the sale.
 */
package com.dortedex.revcoll.infrastructure.fdms

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.infrastructure.fdms.mappers.TransactionToReceiptMapper
import com.dortedex.revcoll.infrastructure.fdms.matching.HsCodeResolver
import com.dortedex.revcoll.infrastructure.fdms.qr.ReceiptQrCodeGenerator
import com.dortedex.revcoll.infrastructure.fdms.serialization.ReceiptSerializer
import com.dortedex.revcoll.infrastructure.fdms.validation.DefaultReceiptValidator
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A stored sale through the receipt mapper, validator, serializer and QR code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FdmsReceiptTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: ApplicationDatabase

    @Before
    fun open() = runBlocking {
        db = memoryDatabase(context)
        registerDevice(db)
    }

    @After
    fun close() = db.close()

    @Test
    fun aStoredSaleBecomesAValidSerializableReceiptWithQrCode() = runBlocking {
        val receipt = mapSale(context, db)

        // mapSale's 2 × 57.50 gives 115.00.
        assertEquals(BigDecimal("115.00"), receipt.total)
        assertEquals(HsCodeResolver.DEFAULT_VATABLE_HS, receipt.lines.single().hsCode)
        val tax = receipt.taxes.single()
        assertEquals(3, tax.taxId)
        assertEquals(BigDecimal("15.00"), tax.taxAmount)
        assertTrue(DefaultReceiptValidator().validate(receipt).isValid)

        val serializer = ReceiptSerializer()
        val json = serializer.serialize(receipt)
        assertTrue(json.contains("\"receiptGlobalNo\":42"))
        val restored = serializer.deserialize(json)
        assertEquals(receipt.globalNo, restored.globalNo)
        assertEquals(receipt.deviceSignature, restored.deviceSignature)
        // compareTo is used, not equals, because BigDecimal.equals also compares scale, so 115.00
        // and 115.0 would differ.
        assertEquals(0, receipt.total.compareTo(restored.total))
        assertEquals(0, restored.taxTotal.compareTo(BigDecimal("15.00")))

        val qr = ReceiptQrCodeGenerator()
        // The URL writes the device id and global number as 10-digit fields: 12345 becomes
        // 0000012345, and 42 becomes 0000000042 followed directly by the QR data.
        val url = qr.generateQrCodeUrl("https://127.0.0.1/receipts", DEVICE_ID, receipt.receiptDate, 42, receipt.deviceSignature.signature)
        val qrData = qr.generateReceiptQrData(receipt.deviceSignature.signature)
        assertTrue(url.startsWith("https://127.0.0.1/receipts/0000012345"))
        assertTrue(url.endsWith("0000000042$qrData"))
        assertTrue(qr.formatVerificationCode(qrData).matches(Regex("[0-9A-F]{4}(-[0-9A-F]{4}){3}")))
    }

    @Test
    fun validatorRejectsPaymentsThatDoNotCoverTheTotal() = runBlocking {
        val receipt = mapSale(context, db)
        // Only the payment changes, cut to 100.00, which is 15.00 short of the 115.00 total.
        val short = receipt.copy(payments = listOf(receipt.payments.single().copy(amount = BigDecimal("100.00"))))

        val result = DefaultReceiptValidator().validate(short)
        assertFalse(result.isValid)
    }

    @Test
    fun aSaleWithATaxTheDeviceDoesNotHaveIsNotMapped() = runBlocking {
        // With no applicable taxes the mapper cannot match the line's tax, and it reports the
        // failure on field lineItems.
        db.applicableTaxDao().deleteByDeviceId(DEVICE_ID)

        val result = receiptMapper(context, db).map(storeSale(db), DEVICE_ID)
        assertEquals("lineItems", (result as TransactionToReceiptMapper.MappingResult.Failure).field)
    }
}
