/*
 * Drives CreateTransactionUseCase against an in-memory Room database seeded with one company,
 * shift 7, and two products, then reads the stored sale back through the relationship DAO to check
 * totals, per-line VAT, currency conversion, buyer details and how payments are applied. The line
 * and input helpers build a cart line through CartItemModel's builder and wrap the lines with one
 * cash payment in the transaction's own currency, so each test states only products, quantities,
 * taxes and the amount tendered. The FiscalDayTimeMonitor is kept as a field so the last test can
 * push a closed-day state into it. Amounts are Long minor units, so 1000 is 10.00.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.entities.CompanyEntity
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.TransactionSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.data.database.snapshots.PaymentMethodSnapshot
import com.dortedex.revcoll.domain.models.CartItemModel
import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.PaymentModel
import com.dortedex.revcoll.domain.models.ProductModel
import com.dortedex.revcoll.domain.models.TaxModel
import com.dortedex.revcoll.domain.models.TransactionModel
import com.dortedex.revcoll.domain.usecases.modern.accounts.EnsureWalkInCustomerExistsUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity
import com.dortedex.revcoll.infrastructure.sync.SyncConstraintManager
import com.dortedex.revcoll.utils.ClientTransactionIdGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateTransactionUseCaseTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var db: ApplicationDatabase
    private lateinit var monitor: FiscalDayTimeMonitor
    private lateinit var useCase: CreateTransactionUseCase

    /**
     * Rates are fractions, 0.15 for 15%; the second field is the tax code the stored line keeps
     * ("A" or "B").
     */
    private val vat15 = TaxModel(1L, "A", "VAT 15%", 0.15)
    private val vat5 = TaxModel(2L, "B", "VAT 5%", 0.05)
    /**
     * Bread costs 10.00 and milk 20.00, both tax-inclusive as the first test's VAT figures show.
     */
    private val bread = ProductModel(10L, "BRD", "Bread", "EA", Money(1000L), "1905", 1)
    private val milk = ProductModel(11L, "MLK", "Milk", "EA", Money(2000L), "0401", 1)

    @Before
    fun setUp() = runBlocking {
        // allowMainThreadQueries lets the DAO calls that run straight on the test thread go
        // through; Room would otherwise reject them.
        db = Room.inMemoryDatabaseBuilder(context, ApplicationDatabase::class.java).allowMainThreadQueries().build()
        db.companySuspendDao().upsert(CompanyEntity(1, "Seller Ltd", "1 Main St", "1000123", "220011", "a@b.c"))
        // Shift 7 belongs to user 3, "ann", which matches the shift id input() puts on every
        // transaction and the credentials logged in below.
        db.shiftSuspendDao().upsert(ShiftEntity(7L, 3L, "Ann Lee", "ann", "Started", "DAY", "North"))
        listOf(bread, milk).forEach { db.productSuspendDao().upsert(ProductModel.toEntity(it)) }
        val store = DataStoreManager(context)
        // The logged-in user is where the stored cashier snapshot comes from; the first test
        // expects its username to be "ann".
        store.setLoggedInUserCredentials(3L, "ann", "CASHIER")
        // The monitor reads device state from the DAO on Unconfined; it is also given to the use
        // case, which consults it before saving a sale.
        monitor = FiscalDayTimeMonitor(db.deviceStateDao(), Dispatchers.Unconfined)
        useCase = CreateTransactionUseCase(
            TransactionSuspendRepositoryImpl(db.transactionSuspendDao(), Dispatchers.Unconfined),
            db.transactionRelationshipDao(), SyncConstraintManager(context), store,
            db.companySuspendDao(), db.accountSuspendDao(), db.productSuspendDao(), db.uomSuspendDao(),
            ClientTransactionIdGenerator(context), monitor
        )
    }

    @After
    fun tearDown() = db.close()

    /**
     * calculate() runs before build() so the line carries its computed totals; the currency, when
     * given, sets the line's transaction currency code and exchange rate.
     */
    private fun line(product: ProductModel, qty: Int, tax: TaxModel, currency: CurrencyModel? = null) =
        CartItemModel.Builder(product).setProductQuantity(qty).setTaxModels(listOf(tax))
            .apply { currency?.let { setTransactionCurrency(it.code, it.exchangeRate) } }
            .calculate().build().let { CartItemModel.toTransactionItemModel(it) }

    /**
     * The payment's currency code is copied from the transaction total, so sale and payment always
     * agree; the rate falls back to 1.0 when no currency is given.
     */
    private fun input(lines: List<com.dortedex.revcoll.domain.models.LineItemModel>, tendered: Long,
                      currency: CurrencyModel? = null, accountId: Long = 0L): CreateTransactionInput {
        val txn = TransactionModel(0L, 7L, "INV-1").apply { addLineItems(lines) }
        val code = txn.transactionTotal.currencyCode
        // The same Money(tendered) fills both amount arguments, leaving it to the use case to
        // decide how much is actually applied.
        val payment = PaymentModel(
            0L, PaymentMethodSnapshot(0, "Cash", "CASH"),
            CurrencySnapshot(1L, code, code, "$", currency?.exchangeRate ?: 1.0), null,
            Money(tendered, code), Money(tendered, code), accountId = accountId
        )
        // accountId goes on both the payment and the input; with the default 0 the stored sale has
        // no buyer snapshot, as the first test checks.
        return CreateTransactionInput(txn, lines, listOf(payment), currency, accountId)
    }

    @Test
    fun aWalkInSaleIsStoredWithItsTotalsVatPerTaxAndCappedPayment() = runBlocking {
        // 2 × 10.00 at 15% and 1 × 20.00 at 5%, both tax-inclusive; 50.00 tendered for 40.00.
        val id = useCase.execute(input(listOf(line(bread, 2, vat15), line(milk, 1, vat5)), 5000L)).getOrThrow()

        val saved = db.transactionRelationshipDao().getTransactionWithDetails(id)!!
        assertEquals(4000L, saved.transaction.transactionTotal)
        assertNull(saved.transaction.buyerSnapshot)
        assertEquals("ann", saved.transaction.cashierSnapshot.username)
        // 20.00 - 20.00/1.15 = 2.61 and 20.00 - 20.00/1.05 = 0.95, each on its own line's tax.
        val taxes = saved.lineItems.flatMap { it.lineItem.taxesSnapshot }.associate { it.taxCode to it.taxAmount }
        assertEquals(mapOf("A" to 261L, "B" to 95L), taxes)
        // Applied is capped at the 40.00 total while the 50.00 tendered is stored unchanged, so
        // the 10.00 change never counts as applied.
        assertEquals(4000L, saved.payments.single().payment.amountApplied)
        assertEquals(5000L, saved.payments.single().payment.amountTendered)
    }

    @Test
    fun aForeignCurrencySaleKeepsBaseAmountsAndTheRateUsed() = runBlocking {
        // Rate 25.0: 2 × 10.00 = 20.00 base becomes 500.00 ZWG, which 50000 tendered covers
        // exactly.
        val zwg = CurrencyModel(2L, "Zimbabwe Gold", "ZWG", "ZiG", 25.0)
        val id = useCase.execute(input(listOf(line(bread, 2, vat15, zwg)), 50000L, zwg)).getOrThrow()

        val txn = db.transactionRelationshipDao().getTransactionWithDetails(id)!!.transaction
        assertEquals(50000L, txn.transactionTotal)
        assertEquals("ZWG", txn.transactionTotalCurrency)
        // The base total 2000 and base VAT 261 match the base-currency sale, so conversion never
        // changes the VAT computed in base.
        assertEquals(2000L, txn.transactionTotalBase)
        assertEquals(261L, txn.totalVATBase)
        // A delta of 0.0 demands the exact rate the input carried.
        assertEquals(25.0, txn.exchangeRateUsed, 0.0)
    }

    @Test
    fun aZeroRateTaxNamedVatExemptIsCodedExempt() = runBlocking {
        // A tax with a null code, a zero rate and the name "VAT Exempt" is stored with code "E".
        val exempt = TaxModel(3L, null, "VAT Exempt", 0.0)
        val id = useCase.execute(input(listOf(line(bread, 1, exempt)), 1000L)).getOrThrow()

        val lines = db.transactionRelationshipDao().getTransactionWithDetails(id)!!.lineItems
        assertEquals(listOf("E"), lines.flatMap { it.lineItem.taxesSnapshot }.map { it.taxCode })
    }

    @Test
    fun splitPaymentsAreAppliedOnlyUpToTheSaleTotal() = runBlocking {
        // 20.00 paid with 15.00 cash and 10.00 card: the card covers only the remaining 5.00.
        val cash = input(listOf(line(bread, 2, vat15)), 1500L)
        val code = cash.payments.single().amountTendered.currencyCode
        // The card reuses the cash payment's currency snapshot, so both payments are in the sale's
        // currency.
        val card = PaymentModel(
            0L, PaymentMethodSnapshot(1, "Card", "CARD"), cash.payments.single().currencySnapshot, null,
            Money(1000L, code), Money(1000L, code), accountId = 0L
        )
        val id = useCase.execute(cash.copy(payments = cash.payments + card)).getOrThrow()

        val applied = db.transactionRelationshipDao().getTransactionWithDetails(id)!!.payments.map { it.payment.amountApplied }
        // Sorted so the check does not depend on the order the DAO returns payments in.
        assertEquals(listOf(500L, 1500L), applied.sorted())
    }

    @Test
    fun aHouseAccountSaleCarriesTheBuyersTaxNumbers() = runBlocking {
        // Account 5 with separate first and last names, a VAT number and a TIN; the sale copies
        // them into its buyer snapshot.
        db.accountSuspendDao().upsert(AccountEntity(5L, "AC-5", "Jane", "Moyo", "2 High St", null, null, null,
            "HOUSE", 0L, true, vatNumber = "VAT-9", taxIdentifierNumber = "TIN-8"))
        val id = useCase.execute(input(listOf(line(bread, 1, vat15)), 1000L, accountId = 5L)).getOrThrow()

        val buyer = db.transactionRelationshipDao().getTransactionWithDetails(id)!!.transaction.buyerSnapshot!!
        // First and last names are joined with one space.
        assertEquals("Jane Moyo", buyer.accountName)
        assertEquals("TIN-8", buyer.tinNumber)
        assertEquals("VAT-9", buyer.vatNumber)
    }

    @Test
    fun theWalkInCustomerAccountIsCreatedOnce() = runBlocking {
        // setUp inserts no accounts, so the table starts empty and the count below proves the
        // second call reused the first row.
        val walkIn = EnsureWalkInCustomerExistsUseCase(AccountSuspendRepositoryImpl(db.accountSuspendDao(), Dispatchers.Unconfined))
        val first = walkIn.execute()
        assertEquals(EnsureWalkInCustomerExistsUseCase.WALK_IN_ACCOUNT_NUMBER, first.accountNumber)
        assertEquals(first.accountId, walkIn.execute().accountId)
        assertEquals(1, db.accountSuspendDao().getAllAccounts().size)
    }

    @Test
    fun salesAreRefusedWhenEmptyUnderpaidOrOutsideAnOpenFiscalDay() = runBlocking {
        assertTrue(useCase.execute(input(emptyList(), 1000L)).isFailure)
        // 2 × 10.00 = 2000 against 1999 tendered: one minor unit short is enough to refuse the
        // sale.
        assertTrue(useCase.execute(input(listOf(line(bread, 2, vat15)), 1999L)).isFailure)

        // The closed-day state goes straight into the monitor, not the database, and a valid sale
        // is then refused with FiscalDayClosedException.
        monitor.updateState(DeviceStateEntity(deviceId = "123", fiscalDayOpen = false))
        val closed = useCase.execute(input(listOf(line(bread, 1, vat15)), 1000L))
        assertTrue(closed.exceptionOrNull() is FiscalDayClosedException)
        // None of the three refused attempts wrote a transaction.
        assertEquals(0, db.transactionSuspendDao().getAllTransactions().size)
    }
}
