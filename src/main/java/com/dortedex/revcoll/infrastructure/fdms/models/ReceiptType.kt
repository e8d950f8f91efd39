/*
 * Defines the three receipt kinds, each with a serialized name, an integer code and a separate
 * upper-case hash string.
 */
package com.dortedex.revcoll.infrastructure.fdms.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Receipt type enum with numeric codes and hash values.
 */
@Serializable
enum class ReceiptType(val code: Int, val hashValue: String) {
    @SerialName("FiscalInvoice")
    FISCAL_INVOICE(0, "FISCALINVOICE"),

    @SerialName("CreditNote")
    CREDIT_NOTE(1, "CREDITNOTE"),

    @SerialName("DebitNote")
    DEBIT_NOTE(2, "DEBITNOTE");

    companion object {
        /**
         * Unknown codes such as 3 give null, not an exception.
         */
        fun fromCode(code: Int): ReceiptType? = entries.find { it.code == code }
    }
}
