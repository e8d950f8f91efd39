/*
 * Collects accounts UI events and turns them into navigation. Back events navigate up, and an
 * account click opens that account's details only when list-detail mode is off.
 */
package com.dortedex.revcoll.ui.accounts

import androidx.navigation.NavHostController

import com.dortedex.revcoll.ui.navigation.navigateToAccountDetails

import kotlinx.coroutines.flow.FlowCollector

internal class AccountsScreenEventCollector(private val navController: NavHostController, private val useListDetail: Boolean) : FlowCollector<AccountsUiEvent> {
    override suspend fun emit(event: AccountsUiEvent) {
        when (event) {
            AccountsUiEvent.NavigateBack -> navController.navigateUp()
            is AccountsUiEvent.AccountClicked -> {
                // With useListDetail true, a click causes no navigation here. Event types not
                // matched above are ignored.
                if (!useListDetail) {
                    navController.navigateToAccountDetails(event.accountId)
                }
            }
            else -> Unit
        }
    }
}
