/*
 * Shared fdms fixtures. They give a lazily started local FiscalServer whose URL and certificate go
 * into JVM system properties, an in-memory database, and a chain of seeders. registerDevice writes
 * the device row and its three taxes, and storeSale writes one cash sale. mapSale runs that sale
 * through the app's mapper and numbers it after the device's last receipt. queueOneSale combines
 * these and marks the sale as waiting for submission. The seeders share DEVICE_ID and FISCAL_DAY,
 * and mapSale needs registerDevice first, since the mapper matches the sale's tax against the
 * device's taxes.
 */
package com.dortedex.revcoll.infrastructure.fdms

import android.content.Context
import androidx.room.Room
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.DatabaseMigrations
import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.modern.entities.TransactionWithDetails
import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.data.database.snapshots.PaymentMethodSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductSnapshot
import com.dortedex.revcoll.data.database.snapshots.TaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.UomSnapshot
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.mappers.TransactionToReceiptMapper
import com.dortedex.revcoll.infrastructure.fdms.matching.FdmsTaxMatcher
import com.dortedex.revcoll.infrastructure.fdms.matching.HsCodeResolver
import com.dortedex.revcoll.infrastructure.fdms.models.DeviceSignatureData
import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity
import com.dortedex.revcoll.infrastructure.fdms.serialization.ReceiptSerializer
import kotlinx.coroutines.runBlocking
import stubs.backend.SelfSignedCertificate
import stubs.fdms.FiscalServer

/**
 * The stand-in fiscal server, started once for the run, which reaches it through the fdms.baseUrl
 * setting and trusts it through the JVM's trust store settings.
 */
val standIn: FiscalServer by lazy {
    // lazy makes start() run once per JVM, so every test class that touches standIn shares this
    // server.
    FiscalServer().start().also {
        // Clients built after this read the server address from fdms.baseUrl; FdmsStandInTest
        // points it elsewhere for one test and sets it back.
        System.setProperty("fdms.baseUrl", it.url)
        // The JVM's default trust store becomes the server's own PKCS12 file, opened with
        // SelfSignedCertificate.PASSWORD.
        System.setProperty("javax.net.ssl.trustStore", it.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", SelfSignedCertificate.PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }
}

/** The stand-in's seeded device (stubs/fdms/seed.json). */
const val DEVICE_ID = "12345"
/**
 * The day registerDevice opens; counters, status events and queued receipts are all filed under
 * it.
 */
const val FISCAL_DAY = 3

/**
 * allowMainThreadQueries is needed because Robolectric runs tests, and the runBlocking in them, on
 * the main thread, where Room otherwise refuses queries.
 */
fun memoryDatabase(context: Context): ApplicationDatabase =
    Room.inMemoryDatabaseBuilder(context, ApplicationDatabase::class.java)
        .addMigrations(*DatabaseMigrations.ALL_MIGRATIONS)
        .allowMainThreadQueries()
        .build()

/** The device with the seed's taxes, fiscal day 3 open since this morning. */
suspend fun registerDevice(db: ApplicationDatabase) {
    // fiscalDayOpenedAt is one hour (3,600,000 ms) before now; lastReceiptCounter 4 and
    // lastReceiptGlobalNo 41 are one below the counter 5 and global number 42 that mapSale gives.
    db.deviceStateDao().insert(
        DeviceStateEntity(
            deviceId = DEVICE_ID, currentFiscalDayNo = FISCAL_DAY, fiscalDayOpen = true,
            fiscalDayOpenedAt = System.currentTimeMillis() - 3_600_000, fiscalDayDate = "2026-12-16",
            fiscalDayStatus = "FiscalDayOpened", qrCodeBaseUrl = "https://127.0.0.1/receipts",
            lastReceiptCounter = 4, lastReceiptGlobalNo = 41,
        )
    )
    // Tax 3 at 15% is the one the stored sale's tax snapshot names; without these rows the mapper
    // fails, as FdmsReceiptTest checks.
    db.applicableTaxDao().insertAll(
        listOf(
            ApplicableTaxEntity(DEVICE_ID, 1, "A", "Exempt", 0.0),
            ApplicableTaxEntity(DEVICE_ID, 2, "B", "Zero rated 0%", 0.0),
            ApplicableTaxEntity(DEVICE_ID, 3, "C", "Standard rated 15%", 15.0),
        )
    )
}

/** A sale of two widgets at 57.50 each, 15% VAT included, paid in cash. */
suspend fun storeSale(db: ApplicationDatabase): TransactionWithDetails {
    val now = System.currentTimeMillis()
    // The shift upserted with id 7 is the one the transaction refers to through shiftId = 7.
    db.currencySuspendDao().upsert(CurrencyEntity(1, "US Dollar", "USD", "$", 1.0))
    db.shiftSuspendDao().upsert(ShiftEntity(7, 1, "Jane Doe", "jane", "OPEN", "SALES", "Market"))
    // Amounts are in minor units: 11500 is 115.00 and 1500 is 15.00. transactionId = 0 lets the
    // database assign the id, and the returned id ties the line item and payment to this row.
    val transactionId = db.transactionSuspendDao().upsert(
        TransactionEntity(
            transactionId = 0, shiftId = 7, buyerSnapshot = null,
            companySnapshot = CompanySnapshot(1, "Acme Ltd", tinNumber = "1234567890", address = "1 Main St"),
            cashierSnapshot = CashierSnapshot(1, "jane", "Jane Doe"),
            itemCount = 2, transactionType = "INVOICE", transactionNumber = "INV-0001", transactionDate = now,
            transactionStatus = "COMPLETED", transactionTotal = 11500, totalVAT = 1500, isSynced = false,
            createdAt = now, updatedAt = now
        )
    )
    // Two at 5750 each give the 11500 subtotal, and 15% tax included in 115.00 is 115.00 × 15 /
    // 115 = 15.00, the 1500 stored.
    db.lineItemSuspendDao().upsert(
        LineItemEntity(
            lineItemId = 0, transactionId = transactionId, productSnapshot = ProductSnapshot(1, "P001", "Widget"),
            taxesSnapshot = listOf(TaxSnapshot(3, "C", "VAT", 15.0, 1500)), uomsSnapshot = listOf(UomSnapshot(1, "Each", "ea", 1)),
            lineItemQuantity = 2, unitPrice = 5750, subtotal = 11500, vatAmount = 1500, isSynced = false,
            createdAt = now, updatedAt = now
        )
    )
    // Tendering 120.00 against 115.00 applied leaves 5.00 change.
    db.paymentSuspendDao().upsert(
        PaymentEntity(
            paymentId = 0, transactionId = transactionId, paymentMethodSnapshot = PaymentMethodSnapshot(1, "Cash", "CASH"),
            currencySnapshot = CurrencySnapshot(1, "USD", "US Dollar", "$", 1.0), bankSnapshot = null,
            amountTendered = 12000, amountApplied = 11500, accountId = 0, isSynced = false, createdAt = now, updatedAt = now
        )
    )
    // The relationship DAO returns the sale with its line item and payment attached; !! fails the
    // test if the row is missing.
    return db.transactionRelationshipDao().getTransactionWithDetails(transactionId)!!
}

/**
 * Each call builds a mapper over the device's applicable taxes and a new DataStoreManager for the
 * HS code resolver.
 */
fun receiptMapper(context: Context, db: ApplicationDatabase) =
    TransactionToReceiptMapper(FdmsTaxMatcher(db.applicableTaxDao()), HsCodeResolver(DataStoreManager(context)))

/** The stored sale mapped by the app's mapper and numbered as receipt 5, global number 42. */
suspend fun mapSale(context: Context, db: ApplicationDatabase): Receipt {
    // The cast throws if mapping fails, so callers get a mapped receipt or the test stops here.
    val mapped = receiptMapper(context, db).map(storeSale(db), DEVICE_ID) as TransactionToReceiptMapper.MappingResult.Success
    // The device signature is built from fixed byte arrays, and toReceipt pairs it with counter 5,
    // global number 42 and day 3.
    return mapped.receipt.toReceipt(
        deviceSignature = DeviceSignatureData(hash = ByteArray(32) { it.toByte() }, signature = byteArrayOf(7, 7, 7, 7)),
        receiptCounter = 5,
        globalNo = 42,
        fiscalDayNo = FISCAL_DAY
    )
}

/** A registered device and one sale fiscalised on the device only, waiting in the queue for FDMS. */
internal fun queueOneSale(context: Context, db: ApplicationDatabase, store: DataStoreManager) {
    // The server and its system properties must exist before any outbox client is made.
    standIn
    // runBlocking lets callers that are not suspending seed through the suspend DAOs.
    runBlocking {
        registerDevice(db)
        // The outbox side reads the device's id, serial number and environment from the data
        // store.
        store.setFdmsDeviceId(DEVICE_ID)
        store.setFdmsSerialNumber("RC-SN-0001")
        store.setFdmsEnvironment("TEST")
        val receipt = mapSale(context, db)
        // mapSale stored the sale as transaction 1, the first row in a fresh database, and this
        // read depends on that.
        val sale = db.transactionRelationshipDao().getTransactionWithDetails(1)!!.transaction
        // Upserting a copy with the same id rewrites the row as a receipt fiscalised on the device
        // but not yet sent.
        db.transactionSuspendDao().upsert(
            sale.copy(
                fdmsSubmissionStatus = "LOCAL_ONLY", fdmsReceiptJson = ReceiptSerializer().serialize(receipt),
                fdmsFiscalDayNo = FISCAL_DAY, fdmsReceiptGlobalNo = 42, fdmsFiscalizedAt = System.currentTimeMillis()
            )
        )
    }
}
