/*
 * Enumerates nine fiscal counter kinds, each with a numeric code, an upper-case unseparated name
 * and a serialized name; fromCode maps a code back to its entry.
 */
package com.dortedex.revcoll.infrastructure.fdms.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FiscalCounterType(val code: Int, val hashName: String) {
    @SerialName("SaleByTax")           SALE_BY_TAX(0, "SALEBYTAX"),
    @SerialName("SaleTaxByTax")        SALE_TAX_BY_TAX(1, "SALETAXBYTAX"),
    @SerialName("CreditNoteByTax")     CREDIT_NOTE_BY_TAX(2, "CREDITNOTEBYTAX"),
    @SerialName("CreditNoteTaxByTax")  CREDIT_NOTE_TAX_BY_TAX(3, "CREDITNOTETAXBYTAX"),
    @SerialName("DebitNoteByTax")      DEBIT_NOTE_BY_TAX(4, "DEBITNOTEBYTAX"),
    @SerialName("DebitNoteTaxByTax")   DEBIT_NOTE_TAX_BY_TAX(5, "DEBITNOTETAXBYTAX"),
    @SerialName("BalanceByMoneyType")  BALANCE_BY_MONEY_TYPE(6, "BALANCEBYMONEYTYPE"),
    @SerialName("PayoutByTax")         PAYOUT_BY_TAX(7, "PAYOUTBYTAX"),
    @SerialName("PayoutTaxByTax")      PAYOUT_TAX_BY_TAX(8, "PAYOUTTAXBYTAX");

    companion object {
        /**
         * Linear scan over entries: any code outside 0–8 gives null, and if two entries ever
         * shared a code the first declared would win.
         */
        fun fromCode(code: Int): FiscalCounterType? = entries.firstOrNull { it.code == code }
    }
}
