package com.dortedex.revcoll.infrastructure.fdms.matching

import android.util.Log
import com.dortedex.revcoll.data.database.snapshots.TaxSnapshot
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs

/**
 * Matches POS tax definitions to FDMS-registered taxes for a given device.
 *
 * Only taxes present in the FDMS configuration for the device are eligible.
 * There is no category-heuristic fallback: a line item whose tax does not
 * correspond to a device-registered tax is an UNREGISTERED_TAX error. FDMS must
 * never silently re-classify a tax the device has not been registered for.
 */
@Singleton
class FdmsTaxMatcher @Inject constructor(
    private val applicableTaxDao: ApplicableTaxDao?
) {
    companion object {
        private const val TAG = "FdmsTaxMatcher"

        /** Floating point comparison tolerance for tax rates. */
        const val RATE_EPSILON = 0.0001
    }

    /**
     * A tax identified by its name and its rate, as listed in an
     * [TaxMatchOutcome.Unregistered] outcome.
     */
    data class RequestedTax(val name: String, val percent: Double)

    /** Result of a successful tax match. */
    data class MatchResult(
        val taxCode: String,
        val taxId: Int,
        /** Tax rate as a decimal fraction (e.g. 0.15 for 15%). */
        val taxPercent: Double,
        /** Tax rate as a percentage value (e.g. 15.0). */
        val taxPercentForApi: Double,
        /** Classification of this match as a standard, zero-rated or exempt tax. */
        val taxType: TaxType
    ) {
        /**
         * API-safe percentage: null for EXEMPT taxes, actual value for non-exempt taxes.
         */
        val taxPercentForApiNullable: Double?
            get() = if (taxType == TaxType.EXEMPT) null else taxPercentForApi
    }

    /**
     * Outcome of matching a transaction's line-item taxes against a device's
     * registered FDMS taxes. Callers must branch on [Matched] versus
     * [Unregistered].
     */
    sealed interface TaxMatchOutcome {

        /** A requested tax matched a device-registered FDMS tax. */
        data class Matched(val result: MatchResult) : TaxMatchOutcome

        /**
         * The transaction asks for a tax the device is not registered for.
         *
         * @param requested taxes named by the caller's invoice lines.
         * @param registered the device-registered FDMS taxes that were eligible.
         * @param deviceId the FDMS device the transaction was validated against.
         */
        data class Unregistered(
            val requested: List<RequestedTax>,
            val registered: List<RequestedTax>,
            val deviceId: String
        ) : TaxMatchOutcome {
            /**
             * The message is rebuilt on each access.
             */
            val message: String get() =
                "This line asks for " +
                    (requested.takeIf { it.isNotEmpty() }
                        ?.joinToString { "${it.name} at ${it.percent}%" }
                        ?: "no tax at all") +
                    ", which device $deviceId is not registered for. " +
                    "Registered: " +
                    (registered.takeIf { it.isNotEmpty() }
                        ?.joinToString { "${it.name} at ${it.percent}%" }
                        ?: "none — refresh the FDMS configuration") +
                    "."
        }
    }

    enum class TaxType {
        STANDARD,
        ZERO_RATED,
        EXEMPT
    }

    /**
     * Given a list of line item tax snapshots, return the FDMS-registered match.
     *
     * Strategy (in priority order):
     * 1. Exact rate match among device-registered taxes.
     * 2. Zero-rated device-registered tax for non-exempt zero-rate line taxes.
     * 3. Exempt device-registered tax for exempt line taxes.
     *
     * Anything else is an [TaxMatchOutcome.Unregistered] outcome — the requested
     * tax is not among the device's registered taxes.
     *
     * @return [TaxMatchOutcome.Matched] when a registered tax matched, or
     *   [TaxMatchOutcome.Unregistered] when the requested tax is not registered
     *   for the device.
     */
    suspend fun matchLineItemTax(
        taxSnapshots: List<TaxSnapshot>,
        deviceId: String
    ): TaxMatchOutcome {
        // A null DAO, or a device with no stored taxes, gives an empty list. Every call then
        // returns Unregistered.
        val fdmsTaxes = applicableTaxDao?.getByDeviceId(deviceId).orEmpty()

        // Step 1: exact rate match against a device-registered tax.
        for (snapshot in taxSnapshots) {
            // Zero and near-zero snapshots are left to steps 2 and 3. The raw value can be
            // compared here because normalization never changes values at or below 1.0.
            if (snapshot.taxPercent <= RATE_EPSILON) continue
            // Snapshot order decides the result. The first snapshot that finds a registered rate
            // wins, and find takes the first registered tax with that rate.
            val match = findMatchingFdmsTax(snapshot.taxPercent, fdmsTaxes)
            if (match != null) {
                return TaxMatchOutcome.Matched(createMatchResult(match, TaxType.STANDARD))
            }
        }

        // Step 2: zero-rated match against a device-registered tax.
        for (snapshot in taxSnapshots) {
            // A zero-rate line only falls through to step 3 if its name contains "exempt", matched
            // case-insensitively. A null name counts as not exempt.
            if (snapshot.taxPercent > RATE_EPSILON || isExempt(snapshot.taxName)) continue
            val match = findZeroRatedFdmsTax(fdmsTaxes)
            if (match != null) {
                return TaxMatchOutcome.Matched(createMatchResult(match, TaxType.ZERO_RATED))
            }
        }

        // Step 3: exempt match against a device-registered tax.
        val isExempt = taxSnapshots.any { isExempt(it.taxName) }
        // This check looks only at the name, so an exempt-named snapshot with a positive rate
        // still reaches here if step 1 found no rate match.
        if (isExempt) {
            val match = findExemptFdmsTax(fdmsTaxes)
            if (match != null) {
                return TaxMatchOutcome.Matched(createMatchResult(match, TaxType.EXEMPT))
            }
        }

        Log.e(
            TAG,
            "UNREGISTERED_TAX device=$deviceId requested=" +
                taxSnapshots.joinToString { "${it.taxName}@${it.taxPercent}" } +
                " registered=" +
                fdmsTaxes.joinToString { "${it.taxName}@${it.taxPercent}" }
        )
        // Empty snapshots also reach here, and the message then reads "no tax at all".
        return TaxMatchOutcome.Unregistered(
            requested = taxSnapshots.map { RequestedTax(it.taxName, it.taxPercent) },
            registered = fdmsTaxes.map { RequestedTax(it.taxName, it.taxPercent) },
            deviceId = deviceId
        )
    }

    private fun findZeroRatedFdmsTax(fdmsTaxes: List<ApplicableTaxEntity>): ApplicableTaxEntity? {
        // A registered tax counts as zero-rated only if its rate is about zero and its name lacks
        // "exempt". This keeps it apart from findExemptFdmsTax.
        return fdmsTaxes.find { fdms ->
            normalizeToDecimal(fdms.taxPercent) <= RATE_EPSILON &&
                !fdms.taxName.lowercase().contains("exempt")
        }
    }

    private fun findExemptFdmsTax(fdmsTaxes: List<ApplicableTaxEntity>): ApplicableTaxEntity? {
        return fdmsTaxes.find { fdms ->
            normalizeToDecimal(fdms.taxPercent) <= RATE_EPSILON &&
                fdms.taxName.lowercase().contains("exempt")
        }
    }

    private fun findMatchingFdmsTax(
        appRate: Double,
        fdmsTaxes: List<ApplicableTaxEntity>
    ): ApplicableTaxEntity? {
        // Both rates go through normalizeToDecimal, so a snapshot at 15.0 matches a registered
        // 0.15. RATE_EPSILON then spans 0.01 percentage points: 0.155 matches 0.15505 but not
        // 0.156.
        val appRateDecimal = normalizeToDecimal(appRate)
        return fdmsTaxes.find { fdms ->
            val fdmsRateDecimal = normalizeToDecimal(fdms.taxPercent)
            abs(fdmsRateDecimal - appRateDecimal) < RATE_EPSILON
        }
    }

    /** Convert decimal tax rate (0.155) to percentage (15.5). */
    fun toPercentage(decimalRate: Double): Double {
        // Accepts either form, so 0.155 and 15.5 both give 15.5.
        return normalizeToDecimal(decimalRate) * 100.0
    }

    private fun isExempt(taxName: String?): Boolean {
        return taxName?.lowercase()?.contains("exempt") ?: false
    }

    private fun createMatchResult(fdmsTax: ApplicableTaxEntity, taxType: TaxType): MatchResult {
        val taxPercentDecimal = normalizeToDecimal(fdmsTax.taxPercent)
        // Example: a stored 15 gives taxPercent 0.15 and taxPercentForApi 15.0.
        val taxPercentage = toPercentage(fdmsTax.taxPercent)
        return MatchResult(
            taxCode = fdmsTax.taxCode,
            taxId = fdmsTax.taxId,
            taxPercent = taxPercentDecimal,
            taxPercentForApi = taxPercentage,
            taxType = taxType
        )
    }

    /**
     * Classify a tax type from a line item's used rate and name.
     */
    fun classifyTaxType(taxRate: Double, taxName: String?): TaxType {
        return when {
            // The rate is checked before the name, so an exempt-named tax with a positive rate
            // classifies as STANDARD.
            normalizeToDecimal(taxRate) > RATE_EPSILON -> TaxType.STANDARD
            isExempt(taxName) -> TaxType.EXEMPT
            else -> TaxType.ZERO_RATED
        }
    }

    /** Normalize rate value to decimal format (0-1 range). */
    fun normalizeToDecimal(rate: Double): Double {
        // If rate > 1, it's likely a percentage (e.g. 15 → 0.15)
        return if (rate > 1.0) rate / 100.0 else rate
    }
}
