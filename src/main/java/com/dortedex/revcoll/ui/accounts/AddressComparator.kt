/*
 * Orders accounts by address and ignores letter case by lowercasing both addresses.
 */
package com.dortedex.revcoll.ui.accounts

import com.dortedex.revcoll.domain.models.AccountModel

class AddressComparator : Comparator<AccountModel> {
    override fun compare(a: AccountModel, b: AccountModel): Int =
        compareValues(a.address.lowercase(), b.address.lowercase())
}
