/*
 * Turns a per-account content-type function into an index-based one by looking up items[index]
 * first.
 */
package com.dortedex.revcoll.ui.accounts

import com.dortedex.revcoll.domain.models.AccountModel

internal class AccountsListPaneContentType(private val items: List<AccountModel>, private val contentType: (AccountModel) -> Any?) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
