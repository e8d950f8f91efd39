/*
 * Wraps one currency row and converts it to a CurrencyEntity, filling gaps with defaults rather
 * than rejecting the row.
 */
package com.dortedex.revcoll.data.database.modern.dto

import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import java.util.Locale

/**
 * Currency DTO for data extraction
 */
data class CurrencyDto(
    val currency: String?,
    val currencyCode: String?,
    val usdExchangeRate: Double?,
    val currencySymbol: String?
) {
    companion object {
        fun fromSqlResult(
            currency: String?,
            currencyCode: String?,
            usdExchangeRate: Double?,
            currencySymbol: String?
        ): CurrencyDto = CurrencyDto(currency, currencyCode, usdExchangeRate, currencySymbol)
    }

    /**
     * Convert DTO to entity
     */
    fun toEntity(): CurrencyEntity {
        // A missing name or code becomes an empty string, and the code is upper-cased with the
        // default locale, so "usd" becomes "USD". A missing rate becomes 1.0, and only the symbol
        // stays nullable.
        return CurrencyEntity(
            0L,
            currency = currency ?: "",
            code = currencyCode?.uppercase(Locale.getDefault()) ?: "",
            exchangeRate = usdExchangeRate ?: 1.0,
            currencySymbol = currencySymbol
        )
    }

    /**
     * Validate DTO data - currency name and exchange rate are required
     */
    fun isValid(): Boolean {
        // Rejects null, NaN, zero and negative rates such as -0.5, while the code and symbol are
        // not checked.
        return !currency.isNullOrBlank() && 
               usdExchangeRate != null && 
               !usdExchangeRate.isNaN() &&
               usdExchangeRate > 0
    }
}
