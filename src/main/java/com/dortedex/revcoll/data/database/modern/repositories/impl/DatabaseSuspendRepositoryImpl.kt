/*
 * Empties the local database by calling deleteAll on each injected DAO, one after another, on the
 * injected dispatcher. The outcome comes back as a Result, not as a thrown exception. The calls
 * run in a fixed order, and the first one that throws stops the rest, so tables already cleared
 * stay empty.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.modern.dao.AccountSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.BankSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.CompanySuspendDao
import com.dortedex.revcoll.data.database.modern.dao.CurrencySuspendDao
import com.dortedex.revcoll.data.database.modern.dao.LineItemSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.LocationSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.PaymentSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.ProductSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.ReprintSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.ShiftSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.TaxSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.UOMSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.DatabaseSuspendRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Gets one DAO per table plus the dispatcher through injection; the DAOs are its only shared
 * state.
 */
@Singleton
class DatabaseSuspendRepositoryImpl @Inject constructor(
    val database: ApplicationDatabase?,
    private val bankDao: BankSuspendDao,
    private val companyDao: CompanySuspendDao,
    private val currencyDao: CurrencySuspendDao,
    private val accountDao: AccountSuspendDao,
    private val paymentDao: PaymentSuspendDao,
    private val productDao: ProductSuspendDao,
    private val reprintDao: ReprintSuspendDao,
    private val shiftDao: ShiftSuspendDao,
    private val transactionDao: TransactionSuspendDao,
    private val lineItemDao: LineItemSuspendDao,
    private val taxDao: TaxSuspendDao,
    private val uomDao: UOMSuspendDao,
    private val locationDao: LocationSuspendDao,
    private val ioDispatcher: CoroutineDispatcher

) : DatabaseSuspendRepository {

    /**
     * withContext runs every deletion on ioDispatcher, so a caller on any thread can suspend here
     * without blocking it.
     */
    override suspend fun deleteDatabase(): Result<Unit> = withContext(ioDispatcher) {
        try {
            // Line items and reprints are cleared first and transactions fourth; keep this order
            // when adding a DAO.
            lineItemDao.deleteAll()
            reprintDao.deleteAll()
            locationDao.deleteAll()
            transactionDao.deleteAll()
            bankDao.deleteAll()
            companyDao.deleteAll()
            currencyDao.deleteAll()
            accountDao.deleteAll()
            paymentDao.deleteAll()
            productDao.deleteAll()
            shiftDao.deleteAll()
            taxDao.deleteAll()
            uomDao.deleteAll()
            // Success is returned only once all thirteen deleteAll calls have returned.
            Result.success(Unit)
        } catch (e: Exception) {
            // Any Exception, including coroutine cancellation, ends up here and becomes a failure
            // Result.
            e.printStackTrace()
            Result.failure(e) // Return failure result
        }

    }
}
