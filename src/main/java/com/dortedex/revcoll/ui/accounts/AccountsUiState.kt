package com.dortedex.revcoll.ui.accounts

import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.ui.base.UiState

/**
 * UI state for the Accounts screen.
 *
 * @property accounts Full list of accounts.
 * @property selectedAccountId Selected account id, if any.
 * @property searchActive Whether search bar is expanded.
 * @property searchQuery Current search text.
 * @property searchResults Matching accounts for current query.
 * @property recentSearches Recent search history.
 * @property isSearching Search activity indicator.
 * @property selectedAccountTypeFilter Filter by account type.
 * @property selectedBalanceFilter Filter by balance tier.
 * @property showAccountTypeFilterSheet Whether account type filter sheet is open.
 * @property showBalanceFilterSheet Whether balance filter sheet is open.
 * @property selectedSortOrder Active sort order for the full list view.
 * @property showSortSheet Whether the sort bottom sheet is open.
 * @property defaultAccountCurrency ISO 4217 currency code used as the default for new accounts.
 * @property isLoading Initial/full refresh loading indicator.
 * @property isRefreshing Pull-to-refresh indicator.
 * @property error User-visible error message when set.
 * @property showAddAccountSheet Whether the add account bottom sheet is visible.
 * @property addAccountForm Current state of the add account form fields.
 */
data class AccountsUiState(
    val accounts: List<AccountModel> = emptyList(),
    val selectedAccountId: Long? = null,
    val searchActive: Boolean = false,
    val searchQuery: String = "",
    val searchResults: List<AccountModel> = emptyList(),
    val recentSearches: List<String> = emptyList(),
    val isSearching: Boolean = false,
    val selectedAccountTypeFilter: AccountTypeFilter = AccountTypeFilter.ALL,
    val selectedBalanceFilter: AccountBalanceFilter = AccountBalanceFilter.ALL,
    val showAccountTypeFilterSheet: Boolean = false,
    val showBalanceFilterSheet: Boolean = false,
    val selectedSortOrder: AccountSortOrder = AccountSortOrder.ACCOUNT_NUMBER,
    val showSortSheet: Boolean = false,
    val defaultAccountCurrency: String = "USD",
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val showAddAccountSheet: Boolean = false,
    val addAccountForm: AddAccountFormState = AddAccountFormState(),
) : UiState {
    /** Selected account-type filter label, or null when all types are selected. */
    val accountTypeFilterDisplayValue: String?
        get() = if (selectedAccountTypeFilter == AccountTypeFilter.ALL) {
            // ALL maps to null instead of a label, so a caller can tell "no type filter" apart
            // from a chosen one without comparing against the enum.
            null
        } else {
            // Any other choice shows its own displayName.
            selectedAccountTypeFilter.displayName
        }

    /** Selected balance-tier filter label, or null when all balances are selected. */
    val balanceFilterDisplayValue: String?
        get() = if (selectedBalanceFilter == AccountBalanceFilter.ALL) {
            // Same rule as the type filter: ALL yields null, so an unfiltered balance tier has no
            // label to show.
            null
        } else {
            // Any specific tier shows its displayName. Both getters read the current selection on
            // every access, so they stay in step with each copy of this state.
            selectedBalanceFilter.displayName
        }
}
