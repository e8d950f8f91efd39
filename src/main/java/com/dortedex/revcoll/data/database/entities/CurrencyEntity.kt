/*
 * Converts currency rows into CurrencyModel instances, one at a time or as a list. A missing
 * display name falls back to the code, and a missing symbol becomes "$". exchangeRate is copied
 * unchanged.
 */
package com.dortedex.revcoll.data.database.entities

import com.dortedex.revcoll.domain.models.CurrencyModel

data class CurrencyEntity(
    val currencyId: Long,
    val currency: String?,
    val code: String,
    val currencySymbol: String?,
    val exchangeRate: Double
) {
    companion object {
        fun toModel(entity: CurrencyEntity): CurrencyModel {
            return CurrencyModel(
                currencyId = entity.currencyId,
                currency = entity.currency ?: entity.code,
                code = entity.code,
                currencySymbol = entity.currencySymbol ?: "$",
                exchangeRate = entity.exchangeRate
            )
        }

        /**
         * Applies toModel to each row and keeps the input order.
         */
        fun toModelList(entities: List<CurrencyEntity>): List<CurrencyModel> {
            return entities.map { toModel(it) }
        }
    }
}
