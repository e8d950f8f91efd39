/*
 * Steps of the add-payment form; SELECT_BANK is counted only when the form shows a bank field.
 */
package com.dortedex.revcoll.ui.checkout

enum class AddPaymentStep {
    SELECT_METHOD,
    SELECT_BANK,
    ENTER_AMOUNT
}
