/*
 * Renders one account as a clickable list row with its full name, account number and uppercase
 * initials, and passes the account id to the callback it was built with when tapped.
 */
package com.dortedex.revcoll.ui.accounts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.ui.components.lists.RevCollExpressiveListItem
import com.dortedex.revcoll.ui.components.lists.RevCollListMonogram

/**
 * Builds the list row for an account.
 */
class AccountItemContent(
    private val onAccountClick: (Long) -> Unit,
) {
    @Composable
    operator fun invoke(account: AccountModel) {
        // Trimming drops the joining space when a name part is empty, so first name "Ana" with an
        // empty last name gives "Ana".
        val fullName = "${account.firstName} ${account.lastName}".trim()

        // The click lambda is remembered per callback and account, so it is rebuilt only when
        // either changes.
        RevCollExpressiveListItem(
            title = fullName,
            supportingText = account.accountNumber,
            leadingContent = {
                val initials = ("${account.firstName.firstOrNull() ?: ""}" +
                        "${account.lastName.firstOrNull() ?: ""}").uppercase()
                RevCollListMonogram(initials)
            },
            onClick = remember(onAccountClick, account) {
                { onAccountClick(account.accountId) }
            }
        )
    }
}
