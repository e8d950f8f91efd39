/*
 * Rolls receipt tax lines and payments into per-fiscal-day counters kept through a DAO, keyed by
 * device, day, counter type, currency and either a tax id or a money type. aggregateReceipt takes
 * the device id from the first stored device state and picks the amount and tax counter types for
 * the receipt type. It then writes two counters for each tax and one balance counter for each
 * payment, all through upsertOrIncrement, which tries an increment first and inserts only when no
 * row matched. Money is stored as whole cents, multiplied by 100 and truncated by toLong. The
 * reads return stored rows, and the non-zero list is sorted by COUNTER_COMPARATOR; reset and
 * initialize both delete the day's rows, and every public method returns errors as Result failures
 * instead of throwing.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import android.util.Log
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalCounterType
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayCounter
import com.dortedex.revcoll.infrastructure.fdms.models.Payment
import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptTax
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptType
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterEntity
import java.math.BigDecimal

/**
 * Default implementation of FiscalCounterAggregator.
 *
 * Aggregates receipt data into fiscal day counters:
 * - Per tax rate: Sale amount, sale tax, credit note amount, credit note tax, etc.
 * - Per payment type: Balance by money type
 */
class DefaultFiscalCounterAggregator(
    private val counterDao: FiscalDayCounterDao,
    private val deviceStateDao: DeviceStateDao
) : FiscalCounterAggregator {

    companion object {
        private const val TAG = "FiscalCounterAggregator"

        /**
         * Comparator for consistent counter ordering.
         *
         * Order:
         * 1. counterType ordinal (ascending)
         * 2. currency (ascending)
         * 3. counter-specific ID (taxId for tax counters, otherwise moneyType, ascending)
         */
        val COUNTER_COMPARATOR: Comparator<FiscalDayCounter> = Comparator { counter, other ->
            val typeCompare = counter.counterType.ordinal.compareTo(other.counterType.ordinal)
            // Type order follows the declaration order of FiscalCounterType, so reordering that
            // enum changes the order of the returned lists.
            if (typeCompare != 0) return@Comparator typeCompare
            val currencyCompare = counter.currency.compareTo(other.currency)
            if (currencyCompare != 0) return@Comparator currencyCompare
            // Reached only when type and currency tie. The branch is chosen from the first counter
            // alone, and a null taxId or moneyType sorts as 0, so taxId null and taxId 0 compare
            // equal.
            if (counter.isTaxCounter) {
                (counter.taxId ?: 0).compareTo(other.taxId ?: 0)
            } else {
                (counter.moneyType?.ordinal ?: 0).compareTo(other.moneyType?.ordinal ?: 0)
            }
        }
    }

    override suspend fun aggregateReceipt(
        receipt: Receipt,
        fiscalDayNo: Int
    ): Result<Unit> {
        // Counters already written for earlier taxes or payments stay in place if a later step
        // throws; the caller only sees the failure result.
        return try {
            // Get device ID
            val deviceState = deviceStateDao.getAll().firstOrNull()
                ?: return Result.failure(FdmsError.deviceNotRegistered())
            // With no device state the method returns before any counter is touched.
            val deviceId = deviceState.deviceId

            // Every counter for this receipt is written under the receipt's single currency, so a
            // multi-currency day produces separate rows per currency.
            val currency = receipt.currency

            Log.d(TAG, "Aggregating receipt ${receipt.receiptType} for fiscal day $fiscalDayNo")

            // Get counter types based on receipt type
            val (amountCounterType, taxCounterType) = getCounterTypes(receipt.receiptType)

            // Aggregate tax counters
            for (tax in receipt.taxes) {
                // Each tax adds to one amount counter and one tax counter of the pair chosen
                // above.
                aggregateTaxCounter(
                    deviceId = deviceId,
                    fiscalDayNo = fiscalDayNo,
                    currency = currency,
                    tax = tax,
                    amountCounterType = amountCounterType,
                    taxCounterType = taxCounterType
                )
            }

            // Aggregate payment counters
            for (payment in receipt.payments) {
                // Payments are counted by money type only, independent of receipt type, so credit
                // and debit notes add to the same balance rows as invoices.
                aggregatePaymentCounter(
                    deviceId = deviceId,
                    fiscalDayNo = fiscalDayNo,
                    currency = currency,
                    payment = payment
                )
            }

            Log.d(TAG, "Successfully aggregated receipt for fiscal day $fiscalDayNo")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to aggregate receipt: ${e.message}", e)
            // The original exception is kept as the cause so the DAO error can still be inspected.
            Result.failure(FdmsError.unexpected("Failed to aggregate receipt counters: ${e.message}", e))
        }
    }

    override suspend fun getCounters(
        deviceId: String,
        fiscalDayNo: Int
    ): Result<List<FiscalDayCounter>> {
        return try {
            // Rows come back in whatever order the DAO returns, unlike getNonZeroCounters.
            val entities = counterDao.getByFiscalDay(deviceId, fiscalDayNo)
            val counters = entities.map { it.toModel() }
            Result.success(counters)
        } catch (e: Exception) {
            Result.failure(FdmsError.unexpected("Failed to get counters: ${e.message}", e))
        }
    }

    override suspend fun getNonZeroCounters(
        deviceId: String,
        fiscalDayNo: Int
    ): Result<List<FiscalDayCounter>> {
        return try {
            val entities = counterDao.getNonZeroCounters(deviceId, fiscalDayNo)
            // Sorting here gives callers a stable order regardless of insertion order in storage.
            val counters = entities
                .map { it.toModel() }
                .sortedWith(COUNTER_COMPARATOR)
            Result.success(counters)
        } catch (e: Exception) {
            Result.failure(FdmsError.unexpected("Failed to get non-zero counters: ${e.message}", e))
        }
    }

    override suspend fun resetCounters(
        deviceId: String,
        fiscalDayNo: Int
    ): Result<Unit> {
        return try {
            // Removes every counter row of that day for the device; later aggregation recreates
            // rows lazily.
            counterDao.deleteByFiscalDay(deviceId, fiscalDayNo)
            Log.d(TAG, "Reset counters for device $deviceId, fiscal day $fiscalDayNo")
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(FdmsError.unexpected("Failed to reset counters: ${e.message}", e))
        }
    }

    override suspend fun initializeCounters(
        deviceId: String,
        fiscalDayNo: Int,
        defaultCurrency: String
    ): Result<Unit> {
        // Performs the same delete as resetCounters, so a day starts with no rows and each counter
        // appears on its first increment.
        return try {
            // Counters are created on-demand during aggregation
            counterDao.deleteByFiscalDay(deviceId, fiscalDayNo)
            Log.d(TAG, "Initialized counters for device $deviceId, fiscal day $fiscalDayNo")
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(FdmsError.unexpected("Failed to initialize counters: ${e.message}", e))
        }
    }

    /**
     * Get the appropriate counter types based on receipt type.
     *
     * Returns a Pair of (amountCounterType, taxCounterType) for the given receipt type.
     */
    private fun getCounterTypes(receiptType: ReceiptType): Pair<FiscalCounterType, FiscalCounterType> {
        // As an expression this when must cover every ReceiptType, so a new receipt type will not
        // compile until it is mapped to a counter pair.
        return when (receiptType) {
            ReceiptType.FISCAL_INVOICE ->
                FiscalCounterType.SALE_BY_TAX to FiscalCounterType.SALE_TAX_BY_TAX
            ReceiptType.CREDIT_NOTE ->
                FiscalCounterType.CREDIT_NOTE_BY_TAX to FiscalCounterType.CREDIT_NOTE_TAX_BY_TAX
            ReceiptType.DEBIT_NOTE ->
                FiscalCounterType.DEBIT_NOTE_BY_TAX to FiscalCounterType.DEBIT_NOTE_TAX_BY_TAX
        }
    }

    /**
     * Aggregate a single tax component into appropriate counters.
     *
     * Creates TWO counters per tax:
     * 1. Amount counter (SALE_BY_TAX, CREDIT_NOTE_BY_TAX, etc.)
     * 2. Tax counter (SALE_TAX_BY_TAX, CREDIT_NOTE_TAX_BY_TAX, etc.)
     */
    private suspend fun aggregateTaxCounter(
        deviceId: String,
        fiscalDayNo: Int,
        currency: String,
        tax: ReceiptTax,
        amountCounterType: FiscalCounterType,
        taxCounterType: FiscalCounterType
    ) {
        val taxId = tax.taxId
        // Percent is kept as hundredths, truncated: 15.5 becomes 1550, 15.555 becomes 1555, and a
        // null percent becomes 0.
        val taxPercent = (tax.taxPercent ?: BigDecimal.ZERO).multiply(BigDecimal(100)).toInt()

        // 1. Amount counter: (taxableAmount + taxAmount) in cents
        val amountInCents = tax.taxableAmount.add(tax.taxAmount)
            .multiply(BigDecimal(100))
            .toLong()

        // Example: taxable 100.00 plus tax 15.50 gives 115.50, stored as 11550 cents; fractions
        // below a cent are dropped by toLong. moneyType -1 marks a tax counter row.
        upsertOrIncrement(
            deviceId = deviceId,
            fiscalDayNo = fiscalDayNo,
            counterType = amountCounterType.code,
            currency = currency,
            taxId = taxId,
            taxPercent = taxPercent,
            moneyType = -1,
            amount = amountInCents
        )

        // 2. Tax counter: taxAmount in cents
        val taxInCents = tax.taxAmount.multiply(BigDecimal(100)).toLong()

        // With the same tax, 15.50 adds 1550 cents to the tax counter under the same taxId.
        upsertOrIncrement(
            deviceId = deviceId,
            fiscalDayNo = fiscalDayNo,
            counterType = taxCounterType.code,
            currency = currency,
            taxId = taxId,
            taxPercent = taxPercent,
            moneyType = -1,
            amount = taxInCents
        )
    }

    /**
     * Aggregate a single payment into BALANCE_BY_MONEY_TYPE counter.
     */
    private suspend fun aggregatePaymentCounter(
        deviceId: String,
        fiscalDayNo: Int,
        currency: String,
        payment: Payment
    ) {
        // The stored code, not the enum ordinal, identifies the money type in the row.
        val moneyTypeCode = payment.moneyType.code
        // Example: a payment of 20.25 adds 2025 cents; taxId -1 and taxPercent 0 mark a balance
        // row.
        val paymentAmountInCents = payment.amount.multiply(BigDecimal(100)).toLong()

        upsertOrIncrement(
            deviceId = deviceId,
            fiscalDayNo = fiscalDayNo,
            counterType = FiscalCounterType.BALANCE_BY_MONEY_TYPE.code,
            currency = currency,
            taxId = -1,
            taxPercent = 0,
            moneyType = moneyTypeCode,
            amount = paymentAmountInCents
        )
    }

    /**
     * Upsert counter or increment existing value.
     *
     * If counter exists, increment it. Otherwise, create new counter.
     */
    private suspend fun upsertOrIncrement(
        deviceId: String,
        fiscalDayNo: Int,
        counterType: Int,
        currency: String,
        taxId: Int,
        taxPercent: Int,
        moneyType: Int,
        amount: Long
    ) {
        // Try to increment existing counter
        val rowsUpdated = counterDao.incrementCounter(
            deviceId = deviceId,
            fiscalDayNo = fiscalDayNo,
            counterType = counterType,
            currency = currency,
            taxId = taxId,
            moneyType = moneyType,
            amount = amount
        )

        // If no rows updated, insert new counter
        if (rowsUpdated == 0) {
            // taxPercent is not part of the increment key, so it is only written here and the row
            // keeps the percent of the first tax that created it.
            val newCounter = FiscalDayCounterEntity(
                deviceId = deviceId,
                fiscalDayNo = fiscalDayNo,
                counterType = counterType,
                currency = currency,
                taxId = taxId,
                taxPercent = taxPercent,
                moneyType = moneyType,
                valueCents = amount
            )
            // Runs only after the increment matched zero rows, so the first amount for a key
            // becomes its starting value instead of being added twice.
            counterDao.upsert(newCounter)
        }
    }
}
