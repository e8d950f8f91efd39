/*
 * Three sort keys, each paired with the label text held in displayName.
 */
package com.dortedex.revcoll.ui.accounts

enum class AccountSortOrder(val displayName: String) {
    ACCOUNT_NUMBER("Account Number"),
    NAME("Name"),
    ADDRESS("Address")
}
