/*
 * Lists six document kinds, from invoices to account payments, that metadata can record as its
 * type.
 */
package com.dortedex.revcoll.infrastructure.printing.model

enum class DocumentType { INVOICE, RECEIPT, CREDIT_NOTE, DEBIT_NOTE, SHIFT_REPORT, ACCOUNT_PAYMENT }
