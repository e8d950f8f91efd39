/*
 * Describes a currency by name, code, symbol and exchange rate, and its companion copies those
 * fields unchanged into CurrencyEntity, one at a time or for a whole list.
 */
package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.data.database.entities.CurrencyEntity

data class CurrencyModel(
    val currencyId: Long,
    val currency: String,
    val code: String,
    val currencySymbol: String,
    val exchangeRate: Double,
) {
    companion object {
        fun toEntity(currencyModel: CurrencyModel): CurrencyEntity {
            return CurrencyEntity(
                currencyId = currencyModel.currencyId,
                currency = currencyModel.currency,
                code = currencyModel.code,
                currencySymbol = currencyModel.currencySymbol,
                exchangeRate = currencyModel.exchangeRate
            )
        }

        /**
         * Keeps the input order; an empty list maps to an empty list.
         */
        fun toEntityList(currencies: List<CurrencyModel>): List<CurrencyEntity> {
            return currencies.map { toEntity(it) }.toList()
        }
    }
}
