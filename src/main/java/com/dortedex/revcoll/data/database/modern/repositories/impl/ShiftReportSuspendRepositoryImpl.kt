/*
 * Builds one shift's report on the injected IO dispatcher. It first loads the shift, then the
 * company, transaction count and sales total, line items, payments and currency summary from the
 * DAOs. It totals payments, products and taxes in memory and hands everything to
 * ShiftReportEntity.Builder. Any outcome is returned as a Result instead of being thrown, and the
 * three private helpers are pure functions that sort their output.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.entities.PaymentMethodSummary
import com.dortedex.revcoll.data.database.entities.ProductSummary
import com.dortedex.revcoll.data.database.entities.ShiftReportEntity
import com.dortedex.revcoll.data.database.entities.TaxSummary
import com.dortedex.revcoll.data.database.entities.TransactionSummary
import com.dortedex.revcoll.data.database.modern.dao.CompanySuspendDao
import com.dortedex.revcoll.data.database.modern.dao.CurrencySuspendDao
import com.dortedex.revcoll.data.database.modern.dao.LineItemSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.PaymentSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.ShiftSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftReportSuspendRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Builds a [ShiftReportEntity] for a shift from the DAO queries.
 */
@Singleton
class ShiftReportSuspendRepositoryImpl @Inject constructor(
    private val currencyDao: CurrencySuspendDao,
    private val paymentDao: PaymentSuspendDao,
    private val lineItemDao: LineItemSuspendDao,
    private val transactionDao: TransactionSuspendDao,
    private val shiftDao: ShiftSuspendDao,
    private val companyDao: CompanySuspendDao,
    private val ioDispatcher: CoroutineDispatcher,
) : ShiftReportSuspendRepository {

    /**
     * Returns a failure holding IllegalArgumentException when the shift id is unknown; any other
     * Exception raised while querying or building is wrapped the same way.
     */
    override suspend fun getShiftReport(shiftId: Long): Result<ShiftReportEntity> =
        withContext(ioDispatcher) {
            // The try spans every DAO call and build(), so any Exception from a query or from the
            // builder ends up in the returned Result.
            try {
                // The labelled return leaves the withContext block before any other query runs, so
                // an unknown shift costs a single lookup.
                val shift = shiftDao.getShiftById(shiftId)
                    ?: return@withContext Result.failure(
                        IllegalArgumentException("Shift not found: $shiftId")
                    )

                val company = companyDao.getSingleCompany()

                // 1. Transaction summary
                val transactionSummary = TransactionSummary(
                    transactionCount = transactionDao.transactionCountForShift(shiftId),
                    transactionTotal = transactionDao.salesTotalForShift(shiftId),
                )

                // 2. Line-items and payments
                val lineItems = lineItemDao.getLineItemsForShift(shiftId)
                // Payments are grouped by the pair of method type and currency code, so two USD
                // cash payments of 100 and 50 become one row of 150, ordered by method and then by
                // currency.
                val payments = paymentDao.getPaymentsForShift(shiftId)

                // 3. Aggregate per-type in Kotlin
                val paymentMethodSummaries = summarisePaymentMethods(payments)
                // Groups by productId and names each row from the first item's snapshot. For
                // example, quantities 2 and 3 give 5; subtotals of 400 (base null) and 600 (base
                // 500) give 400 + 500 = 900.
                val productSummaries = summariseProducts(lineItems)
                // Line items are reused here, and their tax snapshots are grouped by code and
                // percent. For example, two 16% entries, one with base 0 and amount 160 and one
                // with base 200, total 160 + 200 = 360.
                val taxSummaries = summariseTaxes(lineItems)
                // The currency breakdown comes from the DAO as is, unlike the other summaries,
                // which are computed in this class.
                val currencySummaries = currencyDao.currencySummaryForShift(shiftId)

                // 4. Build aggregate entity
                val report = ShiftReportEntity.Builder(company, shift)
                    .setTransactionSummary(transactionSummary)
                    .setProductSummaries(productSummaries)
                    .setPaymentMethodSummaries(paymentMethodSummaries)
                    .setCurrencySummary(currencySummaries)
                    .setTaxSummaries(taxSummaries)
                    .build()

                // Reached only when the shift exists and every query and build() finished without
                // throwing.
                Result.success(report)
            } catch (e: Exception) {
                // The caught exception is passed on unchanged, so callers can inspect its original
                // type and message.
                Result.failure(e)
            }
        }

    // Aggregation helpers

    /** Group payments by (methodType, currencyCode) and sum amount paid. */
    private fun summarisePaymentMethods(payments: List<PaymentEntity>): List<PaymentMethodSummary> =
        payments
            .groupBy { Pair(it.paymentMethodSnapshot.methodType, it.currencySnapshot.currencyCode) }
            .map { (key, group) ->
                PaymentMethodSummary(
                    paymentMethod = key.first,
                    currencyCode = key.second,
                    paymentMethodAmount = group.sumOf { it.amountApplied },
                )
            }
            .sortedWith(compareBy({ it.paymentMethod }, { it.currencyCode }))

    /**
     * Group line items by productId and aggregate per product:
     *   - list.sumOf { it.lineItemQuantity } : quantity sold (total physical units)
     *   - revenue: base-currency subtotal, falling back to the subtotal when the base is missing or zero
     */
    private fun summariseProducts(lineItems: List<LineItemEntity>): List<ProductSummary> =
        lineItems
            .groupBy { it.productSnapshot.productId }
            .values
            .map { group ->
                val snap = group.first().productSnapshot
                // The name joins code and name with " # ", so sorting by it orders products by
                // code first.
                ProductSummary(
                    productName = "${snap.productCode} # ${snap.productName}",
                    quantity = group.sumOf { it.lineItemQuantity },
                    totalProductAmount = group.sumOf { it.subtotalBase?.takeIf { base -> base != 0L } ?: it.subtotal },
                )
            }
            .sortedBy { it.productName }

    /**
     * Flatten all tax snapshots, group by (taxCode, taxPercent), sum amounts
     * (base-currency amount, or the plain amount when the base is zero).
     */
    private fun summariseTaxes(lineItems: List<LineItemEntity>): List<TaxSummary> =
        lineItems
            .flatMap { it.taxesSnapshot }  // flatten all taxes from all line-items
            .groupBy { Pair(it.taxCode, it.taxPercent) }
            .map { (_, taxGroup) ->
                TaxSummary(
                    taxName = taxGroup.first().taxName,
                    taxRate = taxGroup.first().taxPercent,
                    totalTaxAmount = taxGroup.sumOf { it.taxAmountBase.takeIf { base -> base != 0L } ?: it.taxAmount },
                )
            }
            .sortedWith(compareBy({ it.taxName }, { it.taxRate }))
}
