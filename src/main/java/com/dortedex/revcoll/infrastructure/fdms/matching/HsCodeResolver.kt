package com.dortedex.revcoll.infrastructure.fdms.matching

import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.matching.FdmsTaxMatcher.TaxType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Resolves an 8-digit HS code for a line item.
 *
 * Resolution rules:
 *   1. If the product carries a valid 8-digit HS code, use it trimmed.
 *   2. Otherwise fall back to the per-taxType default HS stored in
 *      [DataStoreManager].
 *   3. If no stored default is set, fall back to a hardcoded
 *      `99NN0000` placeholder per bucket.
 */
@Singleton
class HsCodeResolver @Inject constructor(
    private val dataStoreManager: DataStoreManager,
) {
    companion object {
        const val DEFAULT_VATABLE_HS      = "99001000"
        const val DEFAULT_ZERO_RATED_HS   = "99002000"
        const val DEFAULT_EXEMPT_HS       = "99003000"

        private val HS_CODE_PATTERN = Regex("^\\d{8}$")
    }

    suspend fun resolve(productHsCode: String?, taxType: TaxType): String {
        val trimmed = productHsCode?.trim()
        // Surrounding whitespace is dropped, so " 12345678 " yields "12345678"; any other length,
        // letters or dots fall through to the defaults.
        if (!trimmed.isNullOrBlank() && HS_CODE_PATTERN.matches(trimmed)) {
            return trimmed
        }
        // Exhaustive over TaxType: a new tax type won't compile until given a default here. The
        // stored default wins; constants apply only when the store returns null.
        return when (taxType) {
            TaxType.STANDARD   -> dataStoreManager.getFdmsDefaultHsVatable()   ?: DEFAULT_VATABLE_HS
            TaxType.ZERO_RATED -> dataStoreManager.getFdmsDefaultHsZeroRated() ?: DEFAULT_ZERO_RATED_HS
            TaxType.EXEMPT     -> dataStoreManager.getFdmsDefaultHsExempt()    ?: DEFAULT_EXEMPT_HS
        }
    }

    /** True if the trimmed code is exactly eight digits. */
    fun isValid(hsCode: String?): Boolean =
        !hsCode.isNullOrBlank() && HS_CODE_PATTERN.matches(hsCode.trim())
}
