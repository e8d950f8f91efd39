/*
 * Converts configuration DTOs received from the API into database entities, one extension function
 * per type. Each function only copies and renames fields, so a sync response can be stored by
 * calling toEntity on every item.
 */
package com.dortedex.revcoll.data.api.mappers

import com.dortedex.revcoll.data.api.dto.CompanyConfiguration
import com.dortedex.revcoll.data.api.dto.CurrencyConfiguration
import com.dortedex.revcoll.data.api.dto.TaxConfiguration
import com.dortedex.revcoll.data.api.dto.UnitOfMeasureConfiguration
import com.dortedex.revcoll.data.database.entities.CompanyEntity
import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.entities.TaxEntity
import com.dortedex.revcoll.data.database.entities.UOMEntity

/**
 * Both bpNumber and vatNumber take the same taxNumber. A companyId that is not an integer, such as
 * "C-12", is stored as 0.
 */
fun CompanyConfiguration.toEntity(): CompanyEntity {
    return CompanyEntity(
        companyId = companyId.toIntOrNull() ?: 0,
        name = companyName,
        address = address,
        bpNumber = taxNumber,
        vatNumber = taxNumber,
        email = email,
    )
}

/**
 * A non-numeric taxId becomes 0L, so several such taxes would end up sharing one id.
 */
fun TaxConfiguration.toEntity(): TaxEntity {
    return TaxEntity(
        taxId = taxId.toLongOrNull() ?: 0L,
        taxCode = taxCode,
        taxName = taxName,
        taxRate = rate,
    )
}

fun UnitOfMeasureConfiguration.toEntity(): UOMEntity {
    return UOMEntity(
        uomId = uomId.toLongOrNull() ?: 0L,
        name = description,
        abbreviation = abbreviation,
    )
}

fun CurrencyConfiguration.toEntity(): CurrencyEntity {
    return CurrencyEntity(
        currencyId = currencyId.toLong(),
        currency = currencyName,
        code = currencyCode,
        currencySymbol = symbol,
        exchangeRate = exchangeRate,
    )
}
