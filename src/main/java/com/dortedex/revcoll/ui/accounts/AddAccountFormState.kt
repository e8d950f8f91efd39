/*
 * Immutable snapshot of an add-account form: raw text for each field (credit limit included), a
 * nullable error code per validated field, and creating/validity flags.
 */
package com.dortedex.revcoll.ui.accounts

/**
 * Default construction gives an empty, invalid, idle form with account type "ONE_TIME"; a null
 * error means that field shows no error.
 */
data class AddAccountFormState(
    val name: String = "",
    val accountNumber: String = "",
    val phone: String = "",
    val email: String = "",
    val vehicleRegistration: String = "",
    val creditLimit: String = "",
    val vatNumber: String = "",
    val tinNumber: String = "",
    val accountType: String = "ONE_TIME",
    val nameError: Int? = null,
    val accountNumberError: Int? = null,
    val phoneError: Int? = null,
    val emailError: Int? = null,
    val vatNumberError: Int? = null,
    val tinNumberError: Int? = null,
    val isCreating: Boolean = false,
    val isFormValid: Boolean = false
)
