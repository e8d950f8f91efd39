/*
 * Maps transaction labels to constants, each with a display label and a three-letter prefix.
 * fromString normalizes both the input and each constant's label and name the same way, so
 * spacing, underscores, hyphens and case are ignored, and no match throws
 * IllegalArgumentException.
 */
package com.dortedex.revcoll.utils.enums

import java.util.Locale

enum class TransactionType(val type: String, val prefix: String) {
    INVOICE("INVOICE", "INV"),
    RECEIPT("RECEIPT", "REC"),
    CASH_UP("CASH UP", "CUP"),
    DELIVERY_NOTE("DELIVERY NOTE", "DLN"),
    ORDER("ORDER", "ORD"),
    CREDIT_NOTE("CREDIT NOTE", "CRN"),
    DEBIT_NOTE("DEBIT_NOTE", "DBN");
    
    companion object {
        @JvmStatic
        fun fromString(type: String?): TransactionType {
            val normalizedInput = normalizeTransactionType(type)

            return TransactionType.entries.firstOrNull { entry ->
                normalizeTransactionType(entry.type) == normalizedInput ||
                normalizeTransactionType(entry.name) == normalizedInput
            } ?: throw IllegalArgumentException("No enum constant for type: $type")
        }

        /**
         * Null becomes an empty string, which matches no constant. For example, " credit-note" and
         * "CREDIT_NOTE" both reduce to "CREDITNOTE".
         */
        private fun normalizeTransactionType(input: String?): String {
            return input
                ?.trim()
                ?.replace(" ", "")
                ?.replace("_", "")
                ?.replace("-", "")
                ?.uppercase(Locale.ROOT)
                ?: ""
        }
    }
}
