/*
 * Runs ApplicationDatabase in memory under Robolectric and checks its DAOs, relationship queries,
 * the full-transaction and shift-report repositories, and the migration from version 11. open
 * builds a fresh database for each test with every migration registered, and close releases it, so
 * no rows pass between tests. shift and transaction build shift 7 and a sale row whose defaults
 * link to it. insertSale adds a line item and a cash payment through the relationship DAO, and
 * several tests start from it. The sale comes to 2 × 1000 + 300 VAT = 2300.
 */
package com.dortedex.revcoll.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.paging.PagingSource
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.LocationEntity
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.entities.PrintHistoryEntity
import com.dortedex.revcoll.data.database.entities.PrintJobEntity
import com.dortedex.revcoll.data.database.entities.ProductEntity
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.entities.UOMEntity
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.data.database.snapshots.PaymentMethodSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductTaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductUomSnapshot
import com.dortedex.revcoll.data.database.snapshots.TaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.UomSnapshot
import com.dortedex.revcoll.data.database.entities.CompanyEntity
import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.entities.CurrencySummary
import com.dortedex.revcoll.data.database.entities.TransactionSummary
import com.dortedex.revcoll.data.database.modern.repositories.impl.FullTransactionSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftReportSuspendRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApplicationDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: ApplicationDatabase

    @Before
    fun open() {
        // Main-thread queries are allowed because the tests call the database straight from the
        // test thread.
        db = Room.inMemoryDatabaseBuilder(context, ApplicationDatabase::class.java)
            .addMigrations(*DatabaseMigrations.ALL_MIGRATIONS)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() = db.close()

    /**
     * Shift 7 in status Created; its id default matches the shiftId default of transaction, so the
     * two join.
     */
    private fun shift(id: Long = 7L) = ShiftEntity(
        shiftId = id, userId = 3L, userName = "Ann Lee", username = "ann",
        shiftStatus = "Created", shiftType = "DAY", assignedArea = "North",
    )

    /**
     * A sale at one fixed past instant, so only a copy with the current time counts as today; the
     * total of 2300 with 300 VAT matches insertSale's line item.
     */
    private fun transaction(number: String, shiftId: Long = 7L) = TransactionEntity(
        transactionId = 0L,
        shiftId = shiftId,
        buyerSnapshot = BuyerSnapshot(accountId = 5L, accountNumber = "AC-5", accountName = "Buyer Ltd", tinNumber = "2000"),
        companySnapshot = CompanySnapshot(companyId = 1, companyName = "Seller", tinNumber = "1000", address = "1 Main St"),
        cashierSnapshot = CashierSnapshot(userId = 3L, username = "ann", fullName = "Ann Lee"),
        itemCount = 2,
        transactionType = "FiscalInvoice",
        transactionNumber = number,
        transactionDate = 1_700_000_000_000L,
        transactionStatus = "COMPLETED",
        transactionTotal = 2300L,
        transactionTotalBase = 2300L,
        totalVAT = 300L,
        isSynced = false,
        createdAt = 1_700_000_000_000L,
        updatedAt = 1_700_000_000_000L,
        fdmsReceiptGlobalNo = 41L,
        fdmsFiscalDayNo = 3,
        correctionAuthorisedBy = "supervisor",
    )

    /** Stores shift 7 and one sale with a line item and a cash payment in USD; returns the sale id. */
    private suspend fun insertSale(): Long {
        // The shift is stored first so that the sale's details can load it as details.shift.
        db.shiftSuspendDao().upsert(shift())
        val lineItem = LineItemEntity(
            lineItemId = 0L, transactionId = 0L,
            productSnapshot = ProductSnapshot(productId = 9L, productCode = "P9", productName = "Fuel"),
            taxesSnapshot = listOf(TaxSnapshot(taxId = 1L, taxCode = "A", taxName = "VAT", taxPercent = 15.0, taxAmount = 300L)),
            uomsSnapshot = listOf(UomSnapshot(uomId = 2L, uomName = "Litre", uomAbbreviation = "L", quantity = 2)),
            lineItemQuantity = 2, unitPrice = 1000L, subtotal = 2000L, vatAmount = 300L, lineItemTotal = 2300L,
            isSynced = false, createdAt = 1L, updatedAt = 1L,
        )
        // Tendered 2500 exceeds the 2300 applied; totalPaid below reads 2500, so it sums what was
        // tendered.
        val payment = PaymentEntity(
            paymentId = 0L, transactionId = 0L,
            paymentMethodSnapshot = PaymentMethodSnapshot(methodCode = 1, methodName = "Cash", methodType = "CASH"),
            currencySnapshot = CurrencySnapshot(currencyId = 1L, currencyCode = "USD", currencyName = "Dollar", currencySymbol = "$", exchangeRate = 1.0),
            bankSnapshot = null, amountTendered = 2500L, amountApplied = 2300L, accountId = 0L,
            isSynced = false, createdAt = 1L, updatedAt = 1L,
        )

        // The transaction and its children carry id 0; this call assigns the ids, ties the
        // children to the new transaction and returns its id.
        return db.transactionRelationshipDao()
            .insertTransactionWithDetailsAndAutoIds(transaction("R-1"), listOf(lineItem), listOf(payment))
    }

    @Test
    fun transactionWithLineItemsPaymentsAndSnapshotsReadsBackWhole() = runBlocking {
        val id = insertSale()

        val details = db.transactionRelationshipDao().getTransactionWithDetails(id)!!
        // Snapshots stored with the transaction, line item and payment come back intact, including
        // the nullable buyer snapshot and the FDMS receipt fields.
        assertEquals("Buyer Ltd", details.transaction.buyerSnapshot?.accountName)
        assertEquals("Seller", details.transaction.companySnapshot.companyName)
        assertEquals("supervisor", details.transaction.correctionAuthorisedBy)
        assertEquals(41L, details.transaction.fdmsReceiptGlobalNo)
        assertEquals("ann", details.shift?.username)
        assertEquals("Fuel", details.lineItems.single().lineItem.productSnapshot.productName)
        assertEquals(300L, details.lineItems.single().lineItem.taxesSnapshot.single().taxAmount)
        assertEquals("USD", details.payments.single().payment.currencySnapshot.currencyCode)
        assertEquals(2500L, details.totalPaid)
        // The relationship query and the plain DAO read give equal transaction rows, since
        // data-class equality compares every field.
        assertEquals(details.transaction, db.transactionSuspendDao().getTransactionById(id))
    }

    @Test
    fun shiftsAreStoredClosedAndJoinedToTheirTransactions() = runBlocking {
        db.shiftSuspendDao().upsert(shift())
        db.transactionSuspendDao().upsert(transaction("R-2"))
        // Closing sets status Closed; one increment gives a receipt counter of 1.
        db.shiftSuspendDao().closeShiftById(7L)
        db.shiftSuspendDao().incrementReceiptCounter(7L)

        assertEquals("Closed", db.shiftSuspendDao().getShiftById(7L)?.shiftStatus)
        assertEquals(1L, db.shiftSuspendDao().getReceiptCounter(7L))
        // The shift's details join the transaction stored under shiftId 7.
        val withDetails = db.shiftRelationshipDao().getShiftWithDetails(7L)!!
        assertEquals(listOf("R-2"), withDetails.transactions.map { it.transactionNumber })
    }

    @Test
    fun productsKeepTheirTaxAndUomSnapshotsAndPage() = runBlocking {
        // Three products, P1 to P3, priced 100, 200 and 300, each with one 15 percent VAT snapshot
        // and one default unit.
        val products = (1L..3L).map {
            ProductEntity(
                productId = it, productCode = "P$it", description = "Product $it", unitOfMeasure = "EA",
                unitPrice = 100L * it, hsCode = null,
                taxesSnapshot = listOf(ProductTaxSnapshot(taxId = 1L, taxCode = "A", taxName = "VAT", taxRate = 15.0)),
                uomsSnapshot = listOf(ProductUomSnapshot(uomId = 1L, uomName = "Each", uomAbbreviation = "EA", isDefault = true)),
            )
        }
        db.productRelationshipDao().upsertProducts(products)

        assertEquals(15.0, db.productRelationshipDao().getProductWithDetails(2L)!!.product.taxesSnapshot.single().taxRate, 0.0)
        // A first load with no key and loadSize 2 returns P1 and P2; nextKey 2 is the position
        // where the next page starts.
        val page = db.productRelationshipDao().getProductsWithUOMsPagingSource()
            .load(PagingSource.LoadParams.Refresh(key = null, loadSize = 2, placeholdersEnabled = false))
            as PagingSource.LoadResult.Page
        assertEquals(listOf("P1", "P2"), page.data.map { it.product.productCode })
        assertEquals(2, page.nextKey)
    }

    @Test
    fun upsertingAStoredProductReplacesItsPrice() = runBlocking {
        val product = ProductEntity(productId = 4L, productCode = "P4", description = "Product 4", unitOfMeasure = "EA",
            unitPrice = 100L, hsCode = null)
        db.productSuspendDao().upsert(product)
        // Upserting the same productId replaces the row, so the later price of 150 wins.
        db.productSuspendDao().upsert(product.copy(unitPrice = 150L))
        assertEquals(150L, db.productSuspendDao().getProductById(4L)?.unitPrice)
    }

    @Test
    fun todaysListHoldsTheSalesMadeToday() = runBlocking {
        db.shiftSuspendDao().upsert(shift())
        db.transactionSuspendDao().upsert(transaction("R-OLD"))
        // R-OLD keeps the fixed past date; only R-9, copied with the current time, falls in today.
        db.transactionSuspendDao().upsert(transaction("R-9").copy(transactionDate = System.currentTimeMillis()))
        assertEquals(listOf("R-9"), db.transactionRelationshipDao().getTodaysTransactionListItems(50, 0).map { it.transactionNumber })
    }

    @Test
    fun unitsOfMeasureAreListedAndSearched() = runBlocking {
        db.uomSuspendDao().upsertMultiple(listOf(UOMEntity(1L, "Litre", "L"), UOMEntity(2L, "Each", "EA")))
        // Results are sorted so Each comes before Litre although it is inserted second; searching
        // Lit matches by part of the name.
        assertEquals(listOf("EA", "L"), db.uomSuspendDao().getAllUOMs().map { it.abbreviation })
        assertEquals(listOf(1L), db.uomSuspendDao().searchUOMs("Lit").map { it.uomId })
    }

    @Test
    fun aSalesLocationIsFoundBySearchingItsTransaction() = runBlocking {
        val id = insertSale()
        db.locationSuspendDao().upsert(LocationEntity(id, -17.83, 31.05))
        // searchLocations takes the bare id text, while the flow variant takes a pattern whose %
        // wildcards the caller supplies.
        assertEquals(listOf(-17.83), db.locationSuspendDao().searchLocations("$id").map { it.latitude })
        assertEquals(listOf(id), db.locationSuspendDao().searchLocationsFlow("%$id%").first().map { it.transactionId })
    }

    @Test
    fun accountsAndAccountPaymentsTrackTheirSyncState() = runBlocking {
        db.accountSuspendDao().upsert(
            AccountEntity(
                accountId = 5L, accountNumber = "AC-5", firstName = "Buyer", lastName = "Ltd", address = null,
                emailAddress = null, phone = null, vehicleRegistration = null, accountType = "Debtor",
                balance = 5000L, isSynced = true,
            )
        )
        // upsert returns the new row's id, which markAsSynced needs; the new payment starts
        // unsynced, so the count is 1 until it is marked.
        val paymentId = db.accountPaymentSuspendDao().upsert(
            AccountPaymentEntity(
                accountNumber = "AC-5", amountPaid = 1500L, paymentMode = "Cash", loggedBy = "ann",
                paymentDate = Date(1_000L), notes = null, latitude = null, longitude = null, createdAt = Date(1_000L),
            )
        )

        assertEquals("Buyer", db.accountSuspendDao().getAccountByAccountNumber("AC-5")?.firstName)
        assertEquals(1, db.accountPaymentSuspendDao().getUnsyncedCount())
        db.accountPaymentSuspendDao().markAsSynced(paymentId, Date(2_000L))
        assertEquals(0, db.accountPaymentSuspendDao().getUnsyncedCount())
        // Marking at time 2000 records syncedAt, read back through the account's payments.
        assertEquals(Date(2_000L), db.accountPaymentSuspendDao().getPaymentsByAccount("AC-5").single().syncedAt)
    }

    @Test
    fun printJobsMoveThroughTheOutboxAndHistoryCountsReprints() = runBlocking {
        val jobId = db.printJobSuspendDao().insert(
            PrintJobEntity(transactionId = null, jobType = "RECEIPT", printerLanguage = "ESC_POS", createdAt = 1L, updatedAt = 1L)
        )
        // Insert returns the job id, and a new job is due at once.
        assertEquals(listOf(jobId), db.printJobSuspendDao().getPendingJobs(now = 10L, limit = 5).map { it.id })
        // Failing at 10 with nextRetryAt 100 holds the job back at 50, before its retry time.
        db.printJobSuspendDao().markFailed(jobId, "offline", nextRetryAt = 100L, now = 10L)
        assertTrue(db.printJobSuspendDao().getPendingJobs(now = 50L, limit = 5).none { it.id == jobId })
        assertEquals("offline", db.printJobSuspendDao().getById(jobId)?.lastError)

        db.shiftSuspendDao().upsert(shift())
        val txnId = db.transactionSuspendDao().upsert(transaction("R-3"))
        // Two history rows: the ORIGINAL print in USD at time 0, then a REPRINT in ZWG at time 1.
        listOf("ORIGINAL" to "USD", "REPRINT" to "ZWG").forEachIndexed { i, (option, currency) ->
            db.printHistorySuspendDao().insert(
                PrintHistoryEntity(transactionId = txnId, currencyCode = currency, printedAt = i.toLong(), printOption = option,
                    printerLanguage = "ESC_POS", isFiscal = true, receiptNumber = "R-3")
            )
        }
        // Only the REPRINT row is counted, and the last currency is ZWG, the one printed last.
        assertEquals(1, db.printHistorySuspendDao().getReprintCount(txnId))
        assertEquals("ZWG", db.printHistorySuspendDao().getLastPrintCurrency(txnId))
        // USD was printed in the ORIGINAL row; ZAR was never printed.
        assertTrue(db.printHistorySuspendDao().isAlreadyPrintedWithCurrency(txnId, "USD"))
        assertFalse(db.printHistorySuspendDao().isAlreadyPrintedWithCurrency(txnId, "ZAR"))
    }

    @Test
    fun apiSyncStatusColumnsDriveTheOutboxAndStats() = runBlocking {
        db.shiftSuspendDao().upsert(shift())
        val dao = db.transactionSuspendDao()
        // Three sales: R-4 will fail with a retry at 500, R-5 will be synced, and R-6 stays
        // pending.
        val failed = dao.upsert(transaction("R-4"))
        val synced = dao.upsert(transaction("R-5"))
        dao.upsert(transaction("R-6"))

        // The failure stores its error text and the retry time 500, before which the row is held
        // back.
        dao.markApiSyncFailed(failed, "timeout", nextRetryAt = 500L, now = 100L)
        dao.markApiSynced(synced, syncedAt = 200L)

        val stats = dao.getApiSyncStats()
        // One row in each API sync state: pending, failed and synced.
        assertEquals(listOf(1, 1, 1), listOf(stats.pending, stats.failed, stats.synced))
        assertEquals("timeout", dao.getTransactionById(failed)?.apiSyncError)
        assertEquals(200L, dao.getTransactionById(synced)?.apiSyncedAt)
        // At 499 the failed row's retry is not yet due, so only pending R-6 is ready; at 500 the
        // retry time is reached and R-4 joins it, while synced R-5 never does.
        assertEquals(listOf("R-6"), dao.getTransactionsReadyForApiSync(currentTime = 499L, limit = 10).map { it.transactionNumber })
        assertEquals(2, dao.getTransactionsReadyForApiSync(currentTime = 500L, limit = 10).size)
    }

    @Test
    fun repositoriesAssembleTheFullTransactionAndTheShiftReport() = runBlocking {
        // The repositories read the company and currency tables; the name and symbol asserted
        // below come from these rows.
        db.companySuspendDao().upsert(CompanyEntity(companyId = 1, name = "Seller", address = "1 Main St", bpNumber = null, vatNumber = null, email = null))
        db.currencySuspendDao().upsert(CurrencyEntity(currencyId = 0L, currency = "US Dollar", code = "USD", currencySymbol = "$", exchangeRate = 1.0))
        val id = insertSale()

        // Loads the sale for shift 7 through DAOs over this database; Unconfined keeps the work on
        // the runBlocking thread.
        val full = FullTransactionSuspendRepositoryImpl(
            db.transactionSuspendDao(), db.companySuspendDao(), db.shiftSuspendDao(), db.currencySuspendDao(),
            db.paymentSuspendDao(), db.lineItemSuspendDao(), Dispatchers.Unconfined,
        ).getFullTransaction(id, 7L).getOrThrow()
        // The company comes from the row stored above, and the line items and payments come from
        // insertSale.
        assertEquals("Seller", full.companyEntity?.name)
        assertEquals("$", full.currencyEntity?.currencySymbol)
        assertEquals(listOf("Fuel"), full.lineItemEntities.map { it.productSnapshot.productName })
        // The payment's applied amount is read back: 2300 of the 2500 tendered.
        assertEquals(listOf(2300L), full.paymentEntities.map { it.amountApplied })

        val report = ShiftReportSuspendRepositoryImpl(
            db.currencySuspendDao(), db.paymentSuspendDao(), db.lineItemSuspendDao(), db.transactionSuspendDao(),
            db.shiftSuspendDao(), db.companySuspendDao(), Dispatchers.Unconfined,
        ).getShiftReport(7L).getOrThrow()
        // Shift 7 holds one sale of 2300 paid in USD at rate 1.0, so amount and base are both
        // 2300; the cash method total is the applied 2300, not the 2500 tendered, and the tax
        // total is the line's 300.
        assertEquals(TransactionSummary(transactionCount = 1, transactionTotal = 2300L), report.transactionSummary)
        assertEquals(listOf(CurrencySummary("USD", "$", amount = 2300L, amountBase = 2300L)), report.currencySummaries)
        assertEquals(listOf(2300L), report.paymentMethodSummaries.map { it.paymentMethodAmount })
        assertEquals(listOf(300L), report.taxSummaries.map { it.totalTaxAmount })
    }

    @Test
    fun version11FileIsMigratedToTheCurrentSchema() {
        // The file is removed so that the old database is built from nothing.
        val file = context.getDatabasePath("migrate.db")
        file.delete()
        // The version 11 schema is the current one without the column that the 11 to 12 step adds.
        val fresh = Room.inMemoryDatabaseBuilder(context, ApplicationDatabase::class.java).build()
        // Reads the CREATE statements of the current schema; SQLite-internal objects and
        // android_metadata are left out because the file gets those by itself, and ORDER BY type
        // DESC puts tables before their indexes.
        val schema = fresh.openHelper.readableDatabase.query(
            "SELECT sql FROM sqlite_master WHERE sql IS NOT NULL AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata' ORDER BY type DESC"
        ).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        fresh.close()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            schema.forEach { old.execSQL(it.replace("`fdms_device_id` INTEGER DEFAULT NULL, ", "")) }
            // One shift and one transaction are written with raw SQL, giving the migration a
            // version 11 row to keep; the snapshot columns hold the text {}.
            old.execSQL("INSERT INTO shifts (shift_id, user_id, receipt_counter) VALUES (7, 3, 0)")
            old.execSQL(
                "INSERT INTO transactions (shift_id, company_snapshot, cashier_snapshot, item_count, transaction_date, transaction_total, " +
                    "transaction_total_currency, transaction_total_base, total_vat, total_vat_currency, total_vat_base, exchange_rate_used, " +
                    "is_synced, created_at, updated_at, fdms_submission_status, fdms_retry_count, api_sync_status, api_retry_count, " +
                    "created_after_fiscal_day_expiry, transaction_number) VALUES (7, '{}', '{}', 1, 1, 100, 'USD', 100, 0, 'USD', 0, 1.0, " +
                    "0, 1, 1, 'NOT_FISCALIZED', 0, 'PENDING', 0, 0, 'OLD-1')"
            )
            assertFalse(old.rawQuery("PRAGMA table_info(transactions)", null).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(1) else null }.toList()
            }.contains("fdms_device_id"))
            // Stamping version 11 makes Room run the migrations from 11 up to the current version
            // when it opens the file.
            old.version = 11
        }

        val migrated = Room.databaseBuilder(context, ApplicationDatabase::class.java, file.absolutePath)
            .addMigrations(*DatabaseMigrations.ALL_MIGRATIONS)
            .allowMainThreadQueries()
            .build()
        try {
            // The first query opens the file and runs the migration; the old row survives with the
            // new column null, and the version becomes 12.
            val row = runBlocking { migrated.transactionSuspendDao().getAllTransactions() }.single()
            assertEquals("OLD-1", row.transactionNumber)
            assertNull(row.fdmsDeviceId)
            assertEquals(12, migrated.openHelper.readableDatabase.version)
        } finally {
            migrated.close()
        }
    }
}
