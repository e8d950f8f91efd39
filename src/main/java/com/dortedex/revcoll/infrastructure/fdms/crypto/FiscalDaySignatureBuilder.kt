package com.dortedex.revcoll.infrastructure.fdms.crypto

import com.dortedex.revcoll.infrastructure.fdms.core.ZimraTimeZone
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayClosureData
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayCounter
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Comparator
import kotlinx.datetime.Clock
import kotlinx.datetime.toLocalDateTime

/**
 * Builder for fiscal day signature strings.
 *
 * The signature string is constructed as plain text (NOT GZIP).
 * Format:
 * deviceId + fiscalDayNo + fiscalDayDate + counters
 *
 * Where fiscalDayDate uses format: yyyy-MM-dd
 */
class FiscalDaySignatureBuilder {

    /**
     * Build signature string from device ID, fiscal day number, date, and counters.
     *
     * @param deviceId The device identifier
     * @param fiscalDayNo The fiscal day number
     * @param fiscalDayDate The fiscal day date in yyyy-MM-dd format
     * @param counters List of fiscal day counters
     * @return Signature string ready for signing
     */
    fun buildSignatureString(
        deviceId: String,
        fiscalDayNo: Int,
        fiscalDayDate: String,
        counters: List<FiscalDayCounter>,
    ): String {
        // Fields are joined with no separators, so field order and each field's format fully
        // decide the string.
        val builder = StringBuilder()

        // Device ID (as long)
        builder.append(deviceId.toLongOrNull()?.toString() ?: deviceId)

        // Fiscal day number
        builder.append(fiscalDayNo.toString())

        // Fiscal day date
        builder.append(fiscalDayDate)

        // Counters - non-zero only, sorted consistently
        counters
            .filter { !it.isZero }
            .sortedWith(COUNTER_COMPARATOR)
            .forEach { counter ->
                builder.append(formatCounter(counter))
            }

        return builder.toString()
    }

    /**
     * Build signature string from FiscalDayClosureData.
     */
    fun buildSignatureString(
        deviceId: String,
        closureData: FiscalDayClosureData,
    ): String {
        // Uses the day the fiscal day opened, in ZIMRA_TIMEZONE, with each part zero-padded (month
        // 3 becomes "03").
        val dateStr = closureData.openedAt.toLocalDateTime(ZimraTimeZone.ZIMRA_TIMEZONE).let { dt ->
            "${dt.year.toString().padStart(4, '0')}-${dt.monthNumber.toString().padStart(2, '0')}-${dt.dayOfMonth.toString().padStart(2, '0')}"
        }
        return buildSignatureString(
            deviceId = deviceId,
            fiscalDayNo = closureData.fiscalDayNo,
            fiscalDayDate = dateStr,
            counters = closureData.counters,
        )
    }

    /**
     * Format a single counter for the signature string.
     *
     * Format: counterTypeHash + currency + (moneyType OR taxPercent) + value
     * - counterTypeHash: hash name of the counter type
     * - currency: currency code uppercase - NOT HASH_NAME
     * - MoneyType: hash name of the money type (if not tax counter)
     * - TaxPercent: formatted as 2 decimals WITHOUT % sign (if tax counter) - e.g., "15.00"
     * - Value: value × 100 rounded half-up (cents)
     */
    private fun formatCounter(counter: FiscalDayCounter): String {
        return buildString {
            // Counter type using hash names
            append(counter.counterType.hashName)

            // Currency - code uppercase - NOT HASH_NAME
            append(counter.currency.uppercase())

            // MoneyType or TaxPercent
            if (counter.isTaxCounter) {
                // Tax percent formatted as 2 decimals WITHOUT % sign: "15.00"
                append(counter.taxPercent?.setScale(2, RoundingMode.HALF_UP)?.toPlainString() ?: "")
            } else {
                // A missing money type, like a missing tax percent above, adds nothing.
                append(counter.moneyType?.hashName ?: "")
            }

            // Value as integer (cents) - value * 100
            val valueInCents = counter.value.multiply(BigDecimal(100))
                .setScale(0, RoundingMode.HALF_UP)
                .toLong()
            append(valueInCents)
        }
    }

    /**
     * Sorting uses enum ordinals, so reordering CounterType or MoneyType constants changes every
     * signature string.
     */
    companion object {
        // Comparator for consistent sorting of counters
        // Order: CounterType → Currency → TaxId (tax counters) or MoneyType (others)
        val COUNTER_COMPARATOR = Comparator<FiscalDayCounter> { a, b ->
            // Sort by CounterType first
            var cmp = a.counterType.ordinal.compareTo(b.counterType.ordinal)
            if (cmp != 0) return@Comparator cmp

            // Sort by Currency second
            cmp = a.currency.compareTo(b.currency, ignoreCase = true)
            // Case is ignored here to match the uppercased currency in the output.
            if (cmp != 0) return@Comparator cmp

            // Tax counters are ordered by tax ID
            if (a.isTaxCounter) {
                // Missing tax IDs sort as 0.
                return@Comparator (a.taxId ?: 0).compareTo(b.taxId ?: 0)
            }

            // Other counters are ordered by MoneyType
            cmp = (a.moneyType?.ordinal ?: 0).compareTo(b.moneyType?.ordinal ?: 0)
            // A missing money type sorts with ordinal 0, alongside the first MoneyType constant.
            cmp
        }

        /**
         * Format current date as yyyy-MM-dd.
         */
        fun formatCurrentDate(): String {
            // Uses ZIMRA_TIMEZONE, as the closure overload does, so the two give the same date.
            val now = Clock.System.now()
            val localDate = now.toLocalDateTime(ZimraTimeZone.ZIMRA_TIMEZONE)
            return "${localDate.year.toString().padStart(4, '0')}-${localDate.monthNumber.toString().padStart(2, '0')}-${localDate.dayOfMonth.toString().padStart(2, '0')}"
        }
    }
}
