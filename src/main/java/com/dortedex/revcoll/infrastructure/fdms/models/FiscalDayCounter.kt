/*
 * Maps one FDMS fiscal counter JSON object onto Kotlin fields through kotlinx.serialization, with
 * the amount and tax percent parsed by BigDecimalSerializer. Tax ID, tax percent and money type
 * default to null when absent. The derived properties classify the counter by its type and test
 * its amount, and nothing is serialized for them because they have no backing field.
 */
package com.dortedex.revcoll.infrastructure.fdms.models

import com.dortedex.revcoll.infrastructure.fdms.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fiscal counter value as exchanged with the FDMS API.
 */
@Serializable
data class FiscalDayCounter(

    @SerialName("fiscalCounterType")
    val counterType: FiscalCounterType,

    @SerialName("fiscalCounterCurrency")
    val currency: String,

    @SerialName("fiscalCounterValue")
    @Serializable(with = BigDecimalSerializer::class)
    val value: BigDecimal,

    @SerialName("fiscalCounterTaxID")
    val taxId: Int? = null,

    @SerialName("fiscalCounterTaxPercent")
    @Serializable(with = BigDecimalSerializer::class)
    val taxPercent: BigDecimal? = null,

    @SerialName("fiscalCounterMoneyType")
    val moneyType: MoneyType? = null
) {

    companion object {
        /**
         * Holds the eight by-tax counter types; BALANCE_BY_MONEY_TYPE is not among them, so a
         * balance counter reports false for isTaxCounter.
         */
        private val TAX_COUNTER_TYPES = setOf(
            FiscalCounterType.SALE_BY_TAX,
            FiscalCounterType.SALE_TAX_BY_TAX,
            FiscalCounterType.CREDIT_NOTE_BY_TAX,
            FiscalCounterType.CREDIT_NOTE_TAX_BY_TAX,
            FiscalCounterType.DEBIT_NOTE_BY_TAX,
            FiscalCounterType.DEBIT_NOTE_TAX_BY_TAX,
            FiscalCounterType.PAYOUT_BY_TAX,
            FiscalCounterType.PAYOUT_TAX_BY_TAX
        )
    }

    val isTaxCounter: Boolean
        get() = counterType in TAX_COUNTER_TYPES

    val isBalanceCounter: Boolean
        get() = counterType == FiscalCounterType.BALANCE_BY_MONEY_TYPE

    /**
     * Uses compareTo because BigDecimal.equals also compares scale: 0.00 equals 0 is false, but
     * compareTo returns 0.
     */
    val isZero: Boolean
        get() = value.compareTo(BigDecimal.ZERO) == 0
}
