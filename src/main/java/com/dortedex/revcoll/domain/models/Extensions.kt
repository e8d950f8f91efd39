package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import java.math.BigDecimal

// ============================================================================
// Money Extensions
// ============================================================================

/**
 * Extension: Create Money from Double.
 */
fun Double.toMoney(currencyCode: String = "USD"): Money = Money(this, currencyCode)

/**
 * Extension: Create Money from Long (cents).
 */
fun Long.toMoney(currencyCode: String = "USD"): Money = Money.fromCents(this, currencyCode)

/**
 * Extension: Create Money from Int (cents).
 */
fun Int.toMoney(currencyCode: String = "USD"): Money = Money.fromCents(this.toLong(), currencyCode)

/**
 * Extension: Create Money from BigDecimal.
 */
fun BigDecimal.toMoney(currencyCode: String = "USD"): Money = Money(this, currencyCode)

/**
 * Extension: Parse Money from String, returning null on failure.
 */
fun String.toMoneyOrNull(currencyCode: String = "USD"): Money? = Money.parse(this, currencyCode)

/**
 * Extension: Parse Money from String, throwing on failure.
 */
fun String.toMoney(currencyCode: String = "USD"): Money {
    // Unlike toMoneyOrNull, text that Money.parse rejects becomes a NumberFormatException quoting
    // the input. Every overload in this file defaults to USD, so callers using another currency
    // must pass its code explicitly.
    return Money.parse(this, currencyCode)
        ?: throw NumberFormatException("Cannot parse '$this' as Money")
}

// ============================================================================
// Entity Extensions
// ============================================================================

/**
 * Extension: Convert AccountEntity to AccountModel.
 */
fun AccountEntity.toModel(): AccountModel = AccountEntity.toModel(this)

/**
 * Extension: Convert list of AccountEntity to list of AccountModel.
 */
fun List<AccountEntity>.accountsToModelList(): List<AccountModel> = 
    map { it.toModel() }

/**
 * Extension: Convert ShiftEntity to ShiftModel.
 */
fun ShiftEntity.toModel(): ShiftModel = ShiftEntity.toModel(this)

/**
 * Extension: Convert list of ShiftEntity to list of ShiftModel.
 */
fun List<ShiftEntity>.shiftsToModelList(): List<ShiftModel> =
    map { it.toModel() }
