package com.dortedex.revcoll.ui.accounts

import com.dortedex.revcoll.domain.models.AccountModel

// Default content type: every account row shares the same (null) type.
internal object AccountsScreenContentNoKey : (AccountModel) -> Any? {
    /**
     * The account argument is ignored, so the result never varies by row.
     */
    override fun invoke(account: AccountModel): Any? = null
}
