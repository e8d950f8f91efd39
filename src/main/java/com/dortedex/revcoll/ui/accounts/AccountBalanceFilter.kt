/*
 * Three balance choices, each paired with the label text stored in displayName.
 */
package com.dortedex.revcoll.ui.accounts

enum class AccountBalanceFilter(val displayName: String) {
    ALL("All"),
    HAS_BALANCE("Has Balance"),
    NO_BALANCE("No Balance")
}
