/*
 * Assembles one complete transaction view by reading a transaction, its line items, payments,
 * shift, currency and company through separate suspend DAOs, then combining them with the
 * FullTransactionEntity builder. All reads run inside one withContext block on the injected
 * dispatcher, and each missing required piece ends the work early with a failed Result instead of
 * a thrown exception. Line items are changed in place so each carries the chosen currency before
 * the builder receives them.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import android.util.Log
import com.dortedex.revcoll.data.database.entities.FullTransactionEntity
import com.dortedex.revcoll.data.database.modern.dao.CompanySuspendDao
import com.dortedex.revcoll.data.database.modern.dao.CurrencySuspendDao
import com.dortedex.revcoll.data.database.modern.dao.LineItemSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.PaymentSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.ShiftSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.FullTransactionSuspendRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Implementation of FullTransactionSuspendRepository.
 * 
 * Thread Safety:
 * - All database operations run on ioDispatcher
 * - No shared mutable state
 * 
 * Lifecycle:
 * - Singleton scope
 * - Dependencies injected via constructor injection
 */
@Singleton
class FullTransactionSuspendRepositoryImpl @Inject constructor(
    private val transactionDao: TransactionSuspendDao,
    private val companyDao: CompanySuspendDao,
    private val shiftDao: ShiftSuspendDao,
    private val currencyDao: CurrencySuspendDao,
    private val paymentDao: PaymentSuspendDao,
    private val lineItemDao: LineItemSuspendDao,
    private val ioDispatcher: CoroutineDispatcher
) : FullTransactionSuspendRepository {
    
    companion object {
        private const val TAG = "FullTransactionSuspendRepositoryImpl"
    }
    
    /**
     * Reads happen in a fixed order so later steps can use earlier results. The shift is found
     * through the transaction row's own shiftId, and the currency code comes from the payments
     * list. A missing transaction or shift gives IllegalArgumentException, and an empty line item
     * list gives IllegalStateException.
     */
    override suspend fun getFullTransaction(
        uuid: Long,
        shiftId: Long
    ): Result<FullTransactionEntity> = withContext(ioDispatcher) {
        try {
            // 1. Get transaction
            val transactionToShow = transactionDao.getTransactionById(uuid)
                ?: return@withContext Result.failure(
                    IllegalArgumentException("Transaction not found: $uuid")
                )
            
            // 2. Validate line items exist
            val lineItems = lineItemDao.getLineItemsByTransactionId(uuid)
            // A transaction row that exists but has zero line items still fails, so a success
            // always carries at least one line item.
            if (lineItems.isEmpty()) {
                return@withContext Result.failure(
                    IllegalStateException("No line items found for transaction: $uuid")
                )
            }
            
            // 3. Get payments
            val payments = paymentDao.getPaymentsByTransactionId(uuid)
            
            // 4. Get shift
            val shift = shiftDao.getShiftById(transactionToShow.shiftId)
                ?: return@withContext Result.failure(
                    IllegalArgumentException("Shift not found: ${transactionToShow.shiftId}")
                )
            
            // 5. Get currency (default to "USD" if no payment yet)
            val currencyCode = payments.firstOrNull()?.currencySnapshot?.currencyCode ?: "USD"
            // Only the first payment's snapshot decides the code, so with payments in two
            // currencies, the second payment's code is ignored for the whole view.
            val currency = currencyDao.getCurrencyByCode(currencyCode)
            
            // 6. Set currency entity on line items
            lineItems.forEach { lineItem ->
                lineItem.currencyEntity = currency
            }
            
            // 7. Get company
            val company = companyDao.getSingleCompany()
            
            // 8. Build FullTransactionEntity using Builder pattern
            val fullTransaction = FullTransactionEntity.Builder(transactionToShow)
                .addLineItems(lineItems)
                .setCompany(company)
                .setPayments(payments)
                .setCurrency(currency)
                .setShift(shift)
                .build()
            
            // Reached only after the transaction, at least one line item and the shift were all
            // found.
            Result.success(fullTransaction)
            
        } catch (e: Exception) {
            // Exceptions thrown by any DAO or by the builder end up here, and the same exception
            // object is logged and then returned inside the failure.
            Log.e(TAG, "Error getting full transaction: ${e.message}", e)
            Result.failure(e)
        }
    }
}
