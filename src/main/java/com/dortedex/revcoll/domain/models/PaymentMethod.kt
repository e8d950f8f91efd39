package com.dortedex.revcoll.domain.models

/**
 * Ways a payment entry can be paid.
 */
enum class PaymentMethod {
    CASH,
    TILL,
    CHEQUE,
    MPESA
}
