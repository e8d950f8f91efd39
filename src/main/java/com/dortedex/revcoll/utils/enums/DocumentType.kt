/*
 * Five plain document kinds with no attached codes or strings.
 */
package com.dortedex.revcoll.utils.enums

enum class DocumentType {
    INVOICE, RECEIPT, CASH_UP, CREDIT_NOTE, DEBIT_NOTE
}
