/*
 * Lists every action the accounts screen can send as one closed set of events. Actions without
 * input are data objects, and actions that carry input are data classes holding the new value.
 * Because the interface is sealed, a when over AccountsUiEvent can cover all cases without an else
 * branch, so adding a case makes each such when handle it.
 */
package com.dortedex.revcoll.ui.accounts

import com.dortedex.revcoll.ui.base.UiEvent

/**
 * Accounts screen events.
 */
sealed interface AccountsUiEvent : UiEvent {
    data object NavigateBack : AccountsUiEvent
    data object ShowSortSheet : AccountsUiEvent
    data object DismissSortSheet : AccountsUiEvent
    /**
     * Carries the chosen order itself rather than a toggle, and equal orders give equal events.
     */
    data class SortOrderChanged(val order: AccountSortOrder) : AccountsUiEvent
    data object ShowBalanceFilterSheet : AccountsUiEvent
    data object DismissBalanceFilterSheet : AccountsUiEvent
    data object ShowAccountTypeFilterSheet : AccountsUiEvent
    data object DismissAccountTypeFilterSheet : AccountsUiEvent
    data class SearchQueryChanged(val query: String) : AccountsUiEvent
    data class SearchActiveChanged(val active: Boolean) : AccountsUiEvent
    data class RecentSearchClicked(val query: String) : AccountsUiEvent
    data object ClearRecentSearches : AccountsUiEvent
    data class SearchSubmitted(val query: String) : AccountsUiEvent
    data class AccountClicked(val accountId: Long) : AccountsUiEvent
    data object ClearSearch : AccountsUiEvent
    data object RefreshAccounts : AccountsUiEvent
    data class BalanceFilterChanged(val filter: AccountBalanceFilter) : AccountsUiEvent
    data class AccountTypeFilterChanged(val filter: AccountTypeFilter) : AccountsUiEvent
    data object CreateAccountClicked : AccountsUiEvent
    data object ShowAddAccount : AccountsUiEvent
    data object DismissAddAccount : AccountsUiEvent
    data object DismissError : AccountsUiEvent
    data object ClearSelectedAccount : AccountsUiEvent
    /**
     * These form-field events carry raw text. The credit limit is also a String, so nothing here
     * checks that it is numeric or well formed.
     */
    data class AccountTypeChanged(val type: String) : AccountsUiEvent
    data class AccountNumberChanged(val number: String) : AccountsUiEvent
    data class NameChanged(val name: String) : AccountsUiEvent
    data class PhoneChanged(val phone: String) : AccountsUiEvent
    data class EmailChanged(val email: String) : AccountsUiEvent
    data class VatNumberChanged(val vat: String) : AccountsUiEvent
    data class TinNumberChanged(val tin: String) : AccountsUiEvent
    data class VehicleRegistrationChanged(val vehicle: String) : AccountsUiEvent
    data class CreditLimitChanged(val limit: String) : AccountsUiEvent
}
