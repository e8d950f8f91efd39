/*
 * Holds an account's id, display name and number; as a data class, two instances are equal when
 * all three fields match.
 */
package com.dortedex.revcoll.ui.accounts

data class AccountSuggestion(
    val accountId: Long,
    val displayName: String,
    val accountNumber: String
)
