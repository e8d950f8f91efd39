package com.dortedex.core.domain.vo

/** Stage a transaction has reached on its way to completion. */
enum class TransactionProgressStage {
    VAT_COLLECTION
}
