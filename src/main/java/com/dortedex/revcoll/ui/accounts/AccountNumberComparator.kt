/*
 * Orders accounts by account number, in the natural order of that field's type.
 */
package com.dortedex.revcoll.ui.accounts

import com.dortedex.revcoll.domain.models.AccountModel

class AccountNumberComparator : Comparator<AccountModel> {
    override fun compare(a: AccountModel, b: AccountModel): Int =
        compareValues(a.accountNumber, b.accountNumber)
}
