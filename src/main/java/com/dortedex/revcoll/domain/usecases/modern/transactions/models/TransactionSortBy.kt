/*
 * Sort orders a transaction list query can request.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions.models

enum class TransactionSortBy {
    DATE_DESC,
    DATE_ASC,
    AMOUNT_DESC,
    AMOUNT_ASC,
    STATUS,
    ACCOUNT_NAME,
    TRANSACTION_NUMBER,
}
