package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import android.util.Log
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalCounterType
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayCounter
import com.dortedex.revcoll.infrastructure.fdms.models.MoneyType
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptTax
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptType
import com.dortedex.revcoll.infrastructure.fdms.serialization.ReceiptSerializer
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.coroutines.cancellation.CancellationException

/**
 * Pre-close reconciliation service for ZIMRA FDMS.
 *
 * Before a fiscal day is closed, this service checks the submitted receipts of that day in the local DB.
 *
 * Checks performed:
 *  1. receiptCounter cross-check  — local counter vs. actual submitted records in DB
 *  2. globalNo gap detection      — missing global numbers between submitted receipts
 *  3. receiptCounter gap detection — missing receipt counters within the fiscal day
 *  4. duplicate detection         — same globalNo or receiptCounter appearing twice
 *  5. status audit                — counts of local-only, failed and critical validation receipts
 *
 * Returns a [ReconciliationResult] with [ReconciliationResult.canProceed] = true only when
 * no receipts are local-only or failed and no gaps or duplicates were found.
 */
class FiscalDayReconciliationService(
    private val transactionDao: TransactionSuspendDao,
    private val receiptSerializer: ReceiptSerializer = ReceiptSerializer()
) {

    companion object {
        private const val TAG = "FiscalDayReconciliation"
    }

    data class ReconciliationResult(
        val submittedReceiptCount: Int,
        val counterDrift: Int,
        val globalNoGaps: List<LongRange>,
        val receiptCounterGaps: List<IntRange>,
        val duplicateGlobalNos: List<Long>,
        val duplicateReceiptCounters: List<Int>,
        val pendingQueueCount: Int,
        val localOnlyCount: Int,
        val failedCount: Int,
        val criticalValidationCount: Int,
        val submittedCounters: List<FiscalDayCounter>,
        val canProceed: Boolean,
        val blockingReason: String?
    )

    /**
     * Run all reconciliation checks for the given fiscal day.
     *
     * @param fiscalDayNo            The fiscal day to reconcile.
     * @param localReceiptCounter    The receipt counter kept locally by the device.
     */
    suspend fun reconcile(
        fiscalDayNo: Int,
        localReceiptCounter: Int
    ): Result<ReconciliationResult> {
        return try {
            Log.d(TAG, "Running pre-close reconciliation for fiscal day $fiscalDayNo")

            val submittedCount = transactionDao.getSubmittedCountForFiscalDay(fiscalDayNo)
            val statusCounts = transactionDao.getFdmsStatusCountsForFiscalDay(fiscalDayNo)

            // A positive drift means the device counted more receipts than the DB shows as
            // submitted. For example, local 10 and submitted 8 give drift 2. Drift is only logged
            // and reported; it never affects canProceed.
            val counterDrift = localReceiptCounter - submittedCount
            if (counterDrift != 0) {
                Log.w(TAG, "Counter drift detected: localReceiptCounter=$localReceiptCounter, " +
                    "actual submitted=$submittedCount, drift=$counterDrift")
            }

            val globalNos = transactionDao.getSubmittedGlobalNosForFiscalDay(fiscalDayNo)
            val globalNoGaps = detectLongGaps(globalNos)
            val duplicateGlobalNos = detectDuplicates(globalNos)

            val receiptCounters = transactionDao.getSubmittedReceiptCountersForFiscalDay(fiscalDayNo)
            // Passing the local counter makes receipts numbered locally but never submitted show
            // up as a trailing gap. For example, local 5 with submitted [1, 2, 3] gives [4..5].
            val receiptCounterGaps = detectIntGaps(receiptCounters, localReceiptCounter)
            val duplicateReceiptCounters = detectDuplicates(receiptCounters)

            val pendingQueueCount = statusCounts.localOnly + statusCounts.failed
            val submittedCounters = rebuildSubmittedCounters(fiscalDayNo)

            val hasGaps = globalNoGaps.isNotEmpty() || receiptCounterGaps.isNotEmpty()
            val hasDuplicates = duplicateGlobalNos.isNotEmpty() || duplicateReceiptCounters.isNotEmpty()

            // Branches are checked in order, so only the first matching reason is returned.
            // Local-only receipts take precedence over failed ones, and both take precedence over
            // gaps. criticalValidationCount is reported but never blocks.
            val (canProceed, blockingReason) = when {
                // Receipts that are only fiscalised locally block the close until the outbox submits them.
                statusCounts.localOnly > 0 ->
                    false to "${statusCounts.localOnly} locally fiscalised receipt(s) are still " +
                        "pending ZIMRA submission. Process the transaction outbox before closing."

                // Failed submissions block the close until they are retried or resolved.
                statusCounts.failed > 0 ->
                    false to "${statusCounts.failed} receipt(s) failed ZIMRA submission. " +
                        "Retry or resolve them before closing."

                // Gaps or duplicates block the close; the message tells whether pending receipts may fill them.
                hasGaps || hasDuplicates ->
                    if (pendingQueueCount > 0) {
                        false to "Receipt chain integrity issues detected " +
                            "(${buildIntegrityDescription(globalNoGaps, receiptCounterGaps, duplicateGlobalNos, duplicateReceiptCounters)}). " +
                            "$pendingQueueCount receipts pending in queue may fill these gaps. Process the queue before closing."
                    } else {
                        false to "Receipt chain integrity issues detected " +
                            "(${buildIntegrityDescription(globalNoGaps, receiptCounterGaps, duplicateGlobalNos, duplicateReceiptCounters)}) " +
                            "with no pending receipts to fill them. Close manually via ZIMRA Portal or contact ZIMRA support."
                    }

                else -> true to null
            }

            if (hasGaps || hasDuplicates) {
                Log.w(TAG, "Chain gaps found: globalNo=$globalNoGaps, receiptCounter=$receiptCounterGaps, " +
                    "duplicateGlobalNos=$duplicateGlobalNos, duplicateReceiptCounters=$duplicateReceiptCounters, " +
                    "pending=$pendingQueueCount")
            }

            Log.d(TAG, "Reconciliation complete: submitted=$submittedCount, drift=$counterDrift, " +
                "gaps=${globalNoGaps.size + receiptCounterGaps.size}, " +
                "duplicates=${duplicateGlobalNos.size + duplicateReceiptCounters.size}, " +
                "canProceed=$canProceed")

            Result.success(
                ReconciliationResult(
                    submittedReceiptCount = submittedCount,
                    counterDrift = counterDrift,
                    globalNoGaps = globalNoGaps,
                    receiptCounterGaps = receiptCounterGaps,
                    duplicateGlobalNos = duplicateGlobalNos,
                    duplicateReceiptCounters = duplicateReceiptCounters,
                    pendingQueueCount = pendingQueueCount,
                    localOnlyCount = statusCounts.localOnly,
                    failedCount = statusCounts.failed,
                    criticalValidationCount = statusCounts.criticalValidation,
                    submittedCounters = submittedCounters,
                    canProceed = canProceed,
                    blockingReason = blockingReason
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Reconciliation failed", e)
            // Any other exception from the DAO or the checks is returned as a failure Result
            // instead of being thrown to the caller; cancellation is passed on.
            Result.failure(FdmsError.unexpected("Pre-close reconciliation failed: ${e.message}", e))
        }
    }

    /**
     * Detects missing numbers within a consecutive sequence of [Long] values.
     * Example: [1, 2, 4, 5] → [3..3]
     */
    internal fun detectLongGaps(sorted: List<Long>): List<LongRange> {
        if (sorted.size < 2) return emptyList()
        val gaps = mutableListOf<LongRange>()
        for (i in 0 until sorted.size - 1) {
            val current = sorted[i]
            val next = sorted[i + 1]
            // The input must be sorted ascending. Equal neighbours differ by 0, so duplicates
            // produce no gap. Only holes between submitted values are reported, never before the
            // first or after the last.
            if (next - current > 1) {
                gaps.add((current + 1)..(next - 1))
            }
        }
        return gaps
    }

    /**
     * Detects missing numbers within a consecutive sequence of [Int] values.
     * Also flags a gap if [expectedLastCounter] exceeds the last submitted value.
     * Example: [1, 2, 4] with expectedLastCounter=5 → [3..3, 5..5]
     */
    internal fun detectIntGaps(sorted: List<Int>, expectedLastCounter: Int = sorted.lastOrNull() ?: 0): List<IntRange> {
        // With nothing submitted, every counter up to the expected one counts as missing:
        // expectedLastCounter=3 gives [1..3]. A value of zero or below gives no gaps.
        if (sorted.isEmpty()) return if (expectedLastCounter > 0) listOf(1..expectedLastCounter) else emptyList()
        val gaps = mutableListOf<IntRange>()
        // Gap between start (1) and the first submitted value
        if (sorted.first() > 1) {
            gaps.add(1..(sorted.first() - 1))
        }
        // Gaps between consecutive submitted values
        for (i in 0 until sorted.size - 1) {
            val current = sorted[i]
            val next = sorted[i + 1]
            if (next - current > 1) {
                gaps.add((current + 1)..(next - 1))
            }
        }
        // Gap between the last submitted value and the expected local counter
        val lastSubmitted = sorted.last()
        // Nothing is reported when the expected counter is at or below the last submitted value.
        // For example, [1, 2, 3] with expectedLastCounter=2 gives no gap.
        if (expectedLastCounter > lastSubmitted) {
            gaps.add((lastSubmitted + 1)..expectedLastCounter)
        }
        return gaps
    }

    /**
     * Returns elements that appear more than once.
     */
    internal fun <T> detectDuplicates(sorted: List<T>): List<T> {
        if (sorted.size < 2) return emptyList()
        // Counting does not depend on order, so this works on unsorted input as well. Keys come
        // back in order of first appearance.
        return sorted.groupingBy { it }
            .eachCount()
            .filter { it.value > 1 }
            .keys
            .toList()
    }

    /**
     * Rebuilds the fiscal day counters from the submitted receipt payloads.
     * Receipts that cannot be deserialized are logged and skipped; zero counters are dropped.
     */
    private suspend fun rebuildSubmittedCounters(fiscalDayNo: Int): List<FiscalDayCounter> {
        val counters = mutableMapOf<CounterKey, BigDecimal>()

        transactionDao.getSubmittedReceiptPayloadsForFiscalDay(fiscalDayNo)
            .mapNotNull { payload ->
                val receiptJson = payload.receiptJson ?: return@mapNotNull null
                runCatching { receiptSerializer.deserialize(receiptJson) }
                    .onFailure { Log.e(TAG, "Could not deserialize submitted receipt ${payload.transactionId}", it) }
                    .getOrNull()
            }
            .forEach { receipt ->
                val (amountCounterType, taxCounterType) = getCounterTypes(receipt.receiptType)

                receipt.taxes.forEach { tax ->
                    addTaxCounters(
                        counters = counters,
                        currency = receipt.currency,
                        tax = tax,
                        amountCounterType = amountCounterType,
                        taxCounterType = taxCounterType
                    )
                }

                // Payment totals are keyed by currency and money type only. taxId and taxPercent
                // are null, so they never merge with the tax counters.
                receipt.payments.forEach { payment ->
                    val key = CounterKey(
                        counterType = FiscalCounterType.BALANCE_BY_MONEY_TYPE,
                        currency = receipt.currency,
                        taxId = null,
                        taxPercent = null,
                        moneyType = payment.moneyType
                    )
                    counters[key] = counters.getOrDefault(key, BigDecimal.ZERO).add(payment.amount)
                }
            }

        // Zero is tested with compareTo so that 0.00 and 0 both count as zero. Sums are kept at
        // full precision and rounded to two places only here, once per counter.
        return counters.mapNotNull { (key, amount) ->
            if (amount.compareTo(BigDecimal.ZERO) == 0) return@mapNotNull null
            FiscalDayCounter(
                counterType = key.counterType,
                currency = key.currency,
                value = amount.setScale(2, RoundingMode.HALF_UP),
                taxId = key.taxId,
                taxPercent = key.taxPercent,
                moneyType = key.moneyType
            )
        }.sortedWith(
            compareBy<FiscalDayCounter> { it.counterType.code }
                .thenBy { it.currency }
                .thenBy { it.taxId ?: -1 }
                .thenBy { it.taxPercent ?: BigDecimal.ZERO }
                .thenBy { it.moneyType?.code ?: -1 }
        )
    }

    private fun getCounterTypes(receiptType: ReceiptType): Pair<FiscalCounterType, FiscalCounterType> {
        // This when has no else branch, so adding a ReceiptType fails to compile until it is
        // mapped here.
        return when (receiptType) {
            ReceiptType.FISCAL_INVOICE ->
                FiscalCounterType.SALE_BY_TAX to FiscalCounterType.SALE_TAX_BY_TAX
            ReceiptType.CREDIT_NOTE ->
                FiscalCounterType.CREDIT_NOTE_BY_TAX to FiscalCounterType.CREDIT_NOTE_TAX_BY_TAX
            ReceiptType.DEBIT_NOTE ->
                FiscalCounterType.DEBIT_NOTE_BY_TAX to FiscalCounterType.DEBIT_NOTE_TAX_BY_TAX
        }
    }

    private fun addTaxCounters(
        counters: MutableMap<CounterKey, BigDecimal>,
        currency: String,
        tax: ReceiptTax,
        amountCounterType: FiscalCounterType,
        taxCounterType: FiscalCounterType
    ) {
        // Scaling to two places makes 15 and 15.00 the same key, since BigDecimal equality depends
        // on scale; without it one tax would be split across two counters.
        val taxPercent = tax.taxPercent?.setScale(2, RoundingMode.HALF_UP)
        val saleKey = CounterKey(amountCounterType, currency, tax.taxId, taxPercent, null)
        val taxKey = CounterKey(taxCounterType, currency, tax.taxId, taxPercent, null)
        // Each tax line adds to two counters with the same key fields: the amount including tax
        // goes to the amount counter, and the tax goes to the tax counter.
        counters[saleKey] = counters.getOrDefault(saleKey, BigDecimal.ZERO).add(tax.salesAmountWithTax)
        counters[taxKey] = counters.getOrDefault(taxKey, BigDecimal.ZERO).add(tax.taxAmount)
    }

    /**
     * Data class equality decides which amounts are summed together, so every field here is part
     * of a counter's identity.
     */
    private data class CounterKey(
        val counterType: FiscalCounterType,
        val currency: String,
        val taxId: Int?,
        val taxPercent: BigDecimal?,
        val moneyType: MoneyType?
    )

    /**
     * Build a human-readable description of chain integrity issues for blocking messages.
     */
    private fun buildIntegrityDescription(
        globalNoGaps: List<LongRange>,
        receiptCounterGaps: List<IntRange>,
        duplicateGlobalNos: List<Long>,
        duplicateReceiptCounters: List<Int>
    ): String {
        val parts = mutableListOf<String>()
        if (globalNoGaps.isNotEmpty()) {
            // A range holds last - first + 1 numbers, so [3..3, 5..7] gives 4 missing.
            val total = globalNoGaps.sumOf { it.last - it.first + 1 }
            parts.add("$total missing globalNo(s)")
        }
        if (receiptCounterGaps.isNotEmpty()) {
            val total = receiptCounterGaps.sumOf { it.last - it.first + 1 }
            parts.add("$total missing receiptCounter(s)")
        }
        if (duplicateGlobalNos.isNotEmpty()) {
            parts.add("duplicate globalNo(s): ${duplicateGlobalNos.joinToString()}")
        }
        if (duplicateReceiptCounters.isNotEmpty()) {
            parts.add("duplicate receiptCounter(s): ${duplicateReceiptCounters.joinToString()}")
        }
        /**
         * This returns an empty string when no issue lists are filled. The caller only uses it
         * when gaps or duplicates exist.
         */
        return parts.joinToString(", ")
    }
}
