/*
 * Orders accounts alphabetically by full name, ignoring case.
 */
package com.dortedex.revcoll.ui.accounts

import com.dortedex.revcoll.domain.models.AccountModel

class DisplayNameComparator : Comparator<AccountModel> {
    override fun compare(a: AccountModel, b: AccountModel): Int {
        // Trimming drops the joining space when a part is empty, so an empty first name plus
        // "Smith" compares as "smith".
        val nameA = "${a.firstName} ${a.lastName}".trim().lowercase()
        val nameB = "${b.firstName} ${b.lastName}".trim().lowercase()
        return compareValues(nameA, nameB)
    }
}
