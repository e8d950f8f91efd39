/*
 * Maps a row index to the key that the given function derives from the account at that index.
 */
package com.dortedex.revcoll.ui.accounts

import com.dortedex.revcoll.domain.models.AccountModel

internal class AccountsScreenContentKey(private val items: List<AccountModel>, private val key: (AccountModel) -> Any) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
