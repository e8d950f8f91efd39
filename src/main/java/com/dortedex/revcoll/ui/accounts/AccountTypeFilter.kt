/*
 * Three account-type choices, each carrying its label text in displayName.
 */
package com.dortedex.revcoll.ui.accounts

enum class AccountTypeFilter(val displayName: String) {
    ALL("All"),
    REGULAR("Regular"),
    CREDIT("Credit")
}
