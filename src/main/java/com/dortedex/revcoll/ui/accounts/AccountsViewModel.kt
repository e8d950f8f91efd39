/*
 * Runs the Accounts screen: one AccountsUiState held in a MutableStateFlow is filled from the
 * repository's account flow and from DataStore (default currency, saved sort order, recent
 * searches), and onEvent changes it for each AccountsUiEvent. Text search goes through a separate
 * query flow that is debounced, then matched against the accounts, filtered by type and balance
 * and sorted; changing a filter or the sort re-runs the match at once on the current query. The
 * add-account sheet keeps a form state that is re-validated on every field change and again before
 * createAccount saves through upsertAccount. Refresh asks CustomerSyncRepository to sync for the
 * logged-in user id.
 */
package com.dortedex.revcoll.ui.accounts

import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * AccountsViewModel - Manages Accounts screen state
 */
class AccountsViewModel @Inject constructor(
    private val accountRepository: AccountSuspendRepository,
    private val customerSyncRepository: CustomerSyncRepository,
    private val dataStoreManager: DataStoreManager
) : BaseViewModel<AccountsUiState, AccountsUiEvent>() {
    
    companion object {
        /**
         * Key under which DataStoreManager stores and reads this screen's recent searches, so they
         * stay apart from other screens' lists.
         */
        private const val SCREEN_TYPE = "accounts"
        private const val SUGGESTION_DEBOUNCE_MS = 150L
    }
    
    /**
     * Single source of screen state; every change goes through update, which retries its lambda if
     * another writer got in first, so the lambdas passed to it only compute a new copy and do
     * nothing else.
     */
    public override val _uiState = MutableStateFlow(AccountsUiState())
    
    // Search query flow for debouncing
    private val _searchQueryFlow = MutableStateFlow("")
    
    /**
     * Each launch below collects for as long as viewModelScope lives, so these collectors stop
     * when the ViewModel is cleared.
     */
    init {
        loadAccounts()
        observeSearchResults()
        observeRecentSearches()
        
        // Initialize currency from DataStore
        viewModelScope.launch {
            // Every emitted currency is copied into state; nothing else in this class writes
            // defaultAccountCurrency.
            dataStoreManager.accountDefaultCurrencyFlow().collect { currency ->
                _uiState.update { it.copy(defaultAccountCurrency = currency) }
            }
        }
        
        // Initialize sort order from DataStore
        viewModelScope.launch {
            // The saved sort order is stored as an enum name string and turned back into
            // AccountSortOrder here.
            dataStoreManager.accountSortOrderFlow().collect { sortOrderName ->
                val sortOrder = try {
                    // valueOf throws IllegalArgumentException for any name that is not a constant
                    // of AccountSortOrder, so an unknown stored name falls back to NAME instead of
                    // crashing the collector.
                    AccountSortOrder.valueOf(sortOrderName)
                } catch (e: IllegalArgumentException) {
                    AccountSortOrder.NAME
                }
                // Re-sorts the accounts already in state as well, because this flow and
                // loadAccounts race at startup: if accounts arrive first they were sorted by the
                // old order and would otherwise stay that way.
                _uiState.update { it.copy(selectedSortOrder = sortOrder, accounts = sortAccounts(it.accounts, sortOrder)) }
            }
        }
    }
    
    /**
     * Load accounts from repository
     */
    private fun loadAccounts() {
        // The launched collection runs for the life of the scope; each database emission replaces
        // the whole accounts list.
        viewModelScope.launch {
            // isLoading is set before the first emission and cleared on the first successful
            // emission or on failure.
            _uiState.update { it.copy(isLoading = true) }
            
            // An exception thrown by the flow ends this collection, so after the catch block the
            // list no longer updates from the repository.
            try {
                accountRepository.getAllAccountsFlow()
                    .map { accountEntities ->
                        accountEntities.map { AccountEntity.toModel(it) }
                    }
                    .collect { accounts ->
                        _uiState.update {
                            // Sorting uses the sort order in the state being updated, so a sort
                            // change that landed earlier is kept when new data arrives; a
                            // successful emission also clears any earlier error.
                            it.copy(
                                accounts = sortAccounts(accounts, it.selectedSortOrder),
                                isLoading = false,
                                error = null
                            )
                        }
                    }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = e.message ?: "Failed to load accounts"
                    )
                }
            }
        }
    }
    
    /**
     * Observe search query changes and update suggestions
     */
    private fun observeSearchResults() {
        // Results are computed from the accounts and filters in state at the moment the query
        // settles; a later change to the accounts list alone does not recompute them.
        viewModelScope.launch {
            // debounce waits 300 ms after the last query change, so typing "smith" quickly runs
            // one match instead of five; distinctUntilChanged then skips a settled query equal to
            // the previous one.
            _searchQueryFlow
                .debounce(300) // Debounce user input
                .distinctUntilChanged()
                .collect { query ->
                    val filtered = if (query.isBlank()) {
                        // A blank query shows no results instead of every account.
                        emptyList()
                    } else {
                        filterAccounts(_uiState.value.accounts, query, _uiState.value.selectedAccountTypeFilter, _uiState.value.selectedBalanceFilter)
                    }
                    
                    _uiState.update { it.copy(searchResults = filtered) }
                }
        }
    }
    
    /**
     * Observe recent searches
     */
    private fun observeRecentSearches() {
        viewModelScope.launch {
            // Recent searches come only from DataStore; the submit and click handlers write there
            // and this collector puts the new list into state.
            dataStoreManager.recentSearchesFlow(SCREEN_TYPE).collect { searches ->
                _uiState.update { it.copy(recentSearches = searches) }
            }
        }
    }
    
    /**
     * Filter accounts by search query, account type and balance, then sort them
     */
    internal fun filterAccounts(accounts: List<AccountModel>, query: String, accountTypeFilter: AccountTypeFilter = AccountTypeFilter.ALL, balanceFilter: AccountBalanceFilter = AccountBalanceFilter.ALL): List<AccountModel> {
        // Filters run in a fixed order, text, then account type, then balance, and each step
        // narrows the previous list; a blank query skips the text step and keeps every account.
        var filtered = accounts
        if (query.isNotBlank()) {
            // Both sides are lowercased, so "SMI" matches "Smith".
            val lowerQuery = query.lowercase()
            // Names, address, phone and email match on a substring, but the account number must
            // equal the whole query: "12" finds phone "0123" but not account number "123".
            filtered = filtered.filter { account ->
                account.firstName.lowercase().contains(lowerQuery) ||
                account.lastName.lowercase().contains(lowerQuery) ||
                account.accountNumber.lowercase() == lowerQuery ||
                account.address.lowercase().contains(lowerQuery) ||
                account.phone.lowercase().contains(lowerQuery) ||
                account.emailAddress.lowercase().contains(lowerQuery)
            }
        }
        
        // Apply account type filter
        filtered = when (accountTypeFilter) {
            AccountTypeFilter.ALL -> filtered
            // Type is compared as an exact string, so an account whose accountType is neither
            // "REGULAR" nor "CREDIT" appears only under ALL.
            AccountTypeFilter.REGULAR -> filtered.filter { it.accountType == "REGULAR" }
            AccountTypeFilter.CREDIT -> filtered.filter { it.accountType == "CREDIT" }
        }

        // Apply balance filter
        filtered = when (balanceFilter) {
            AccountBalanceFilter.ALL -> filtered
            // Any non-zero balance counts, negative ones too: an account at -500 cents is listed
            // under HAS_BALANCE.
            AccountBalanceFilter.HAS_BALANCE -> filtered.filter { it.balance.cents != 0L }
            AccountBalanceFilter.NO_BALANCE -> filtered.filter { it.balance.cents == 0L }
        }

        // Apply sorting
        return sortAccounts(filtered, _uiState.value.selectedSortOrder)
    }
    
    /**
     * Sort accounts based on sort order
     */
    internal fun sortAccounts(accounts: List<AccountModel>, sortOrder: AccountSortOrder): List<AccountModel> {
        // sortedBy returns a new list and is stable, so accounts with equal keys keep their
        // incoming order; String comparison is by character code, so uppercase sorts before
        // lowercase ("Zed" before "alice").
        return when (sortOrder) {
            // The key is the first name, a space and then the last name, so accounts are ordered
            // by first name first.
            AccountSortOrder.NAME -> accounts.sortedBy { "${it.firstName} ${it.lastName}" }
            AccountSortOrder.ACCOUNT_NUMBER -> accounts.sortedBy { it.accountNumber }
            AccountSortOrder.ADDRESS -> accounts.sortedBy { it.address }
        }
    }
    
    /**
     * Apply sort to current accounts list
     */
    internal fun applySortToAccounts() {
        // Reads the sort order from state, so the caller must store the new order in state before
        // calling this.
        _uiState.update { it.copy(accounts = sortAccounts(it.accounts, it.selectedSortOrder)) }
        // Refresh search results if search is active
        refilterSearchResults()
    }
    
    /**
     * Handle account type filter change
     */
    private fun handleAccountTypeFilterChanged(filter: AccountTypeFilter) {
        _uiState.update { it.copy(selectedAccountTypeFilter = filter) }
        // Applies the new filter to the current query at once, without waiting for the debounce.
        refilterSearchResults()
    }
    
    /**
     * Handle balance filter change
     */
    private fun handleBalanceFilterChanged(filter: AccountBalanceFilter) {
        _uiState.update { it.copy(selectedBalanceFilter = filter) }
        refilterSearchResults()
    }
    
    /**
     * Refilter search results when filters change
     */
    private fun refilterSearchResults() {
        // Uses searchQuery, which is updated on every keystroke, so a filter change during typing
        // matches the latest text even if the debounced flow has not caught up; with a blank query
        // the results are left as they are.
        val currentState = _uiState.value
        if (currentState.searchQuery.isNotBlank()) {
            val filteredResults = filterAccounts(currentState.accounts, currentState.searchQuery, currentState.selectedAccountTypeFilter, currentState.selectedBalanceFilter)
            _uiState.update { it.copy(searchResults = filteredResults) }
        }
    }
    
    /**
     * Dispatches every screen event; the cases only update state or start coroutines in
     * viewModelScope, and only AccountClicked is passed on through sendEvent.
     */
    override fun onEvent(event: AccountsUiEvent) {
        when (event) {
            is AccountsUiEvent.SearchQueryChanged -> {
                _uiState.update { it.copy(searchQuery = event.query) }
                // Both are set because state drives the text field and the flow drives the
                // debounced results.
                _searchQueryFlow.value = event.query
            }
            
            // Results are emptied at once; the flow then settles on the blank query and the
            // collector empties them again.
            AccountsUiEvent.ClearSearch -> {
                _uiState.update {
                    it.copy(
                        searchQuery = "",
                        searchResults = emptyList()
                    )
                }
                _searchQueryFlow.value = ""
            }
            
            is AccountsUiEvent.SearchActiveChanged -> {
                _uiState.update { it.copy(searchActive = event.active) }
                // Closing search also forgets the query and results, so reopening it starts empty.
                if (!event.active) {
                    _uiState.update {
                        it.copy(
                            searchQuery = "",
                            searchResults = emptyList()
                        )
                    }
                    _searchQueryFlow.value = ""
                }
            }
            
            is AccountsUiEvent.SearchSubmitted -> {
                // Blank submissions are neither stored as recent searches nor applied.
                if (event.query.isBlank()) return
                
                // addRecentSearch suspends first, so the query in state changes only after the
                // DataStore write returns.
                viewModelScope.launch {
                    // Add to recent searches
                    dataStoreManager.addRecentSearch(SCREEN_TYPE, event.query)
                    
                    // Update search query
                    _uiState.update { it.copy(searchQuery = event.query) }
                    _searchQueryFlow.value = event.query
                }
            }
            
            is AccountsUiEvent.RecentSearchClicked -> {
                // Picking a recent search stores it again through addRecentSearch, then runs it
                // like a typed query; there is no blank check on this path.
                viewModelScope.launch {
                    dataStoreManager.addRecentSearch(SCREEN_TYPE, event.query)
                    _uiState.update { it.copy(searchQuery = event.query) }
                    _searchQueryFlow.value = event.query
                }
            }
            
            AccountsUiEvent.ClearRecentSearches -> {
                viewModelScope.launch {
                    dataStoreManager.clearRecentSearches(SCREEN_TYPE)
                }
            }
            
            // The show and dismiss cases for all three sheets only flip their visibility flags;
            // the chosen filter and sort values remain.
            AccountsUiEvent.ShowAccountTypeFilterSheet -> {
                _uiState.update { it.copy(showAccountTypeFilterSheet = true) }
            }
            
            AccountsUiEvent.DismissAccountTypeFilterSheet -> {
                _uiState.update { it.copy(showAccountTypeFilterSheet = false) }
            }
            
            is AccountsUiEvent.AccountTypeFilterChanged -> {
                handleAccountTypeFilterChanged(event.filter)
            }
            
            AccountsUiEvent.ShowBalanceFilterSheet -> {
                _uiState.update { it.copy(showBalanceFilterSheet = true) }
            }
            
            AccountsUiEvent.DismissBalanceFilterSheet -> {
                _uiState.update { it.copy(showBalanceFilterSheet = false) }
            }
            
            is AccountsUiEvent.BalanceFilterChanged -> {
                handleBalanceFilterChanged(event.filter)
            }
            
            AccountsUiEvent.ShowSortSheet -> {
                _uiState.update { it.copy(showSortSheet = true) }
            }
            
            AccountsUiEvent.DismissSortSheet -> {
                _uiState.update { it.copy(showSortSheet = false) }
            }
            
            is AccountsUiEvent.SortOrderChanged -> {
                // Stores the new order and closes the sheet in one update, before
                // applySortToAccounts reads it from state.
                _uiState.update {
                    it.copy(
                        selectedSortOrder = event.order,
                        showSortSheet = false
                    )
                }
                viewModelScope.launch {
                    // Saves the order as its enum name, the form that the startup collector turns
                    // back with valueOf.
                    dataStoreManager.setAccountSortOrder(event.order.name)
                }
                applySortToAccounts()
            }
            
            AccountsUiEvent.NavigateBack -> {
                // Nothing to do here
            }
            
            is AccountsUiEvent.AccountClicked -> {
                // Records the selection and closes search before the event is sent through
                // sendEvent.
                _uiState.update {
                    it.copy(
                        selectedAccountId = event.accountId,
                        searchActive = false
                    )
                }
                viewModelScope.launch {
                    sendEvent(event)
                }
            }
            
            AccountsUiEvent.ClearSelectedAccount -> {
                _uiState.update { it.copy(selectedAccountId = null) }
            }
            
            // Both opening and dismissing put in a new AddAccountFormState, so the sheet never
            // shows input or errors from an earlier attempt.
            AccountsUiEvent.ShowAddAccount -> {
                _uiState.update {
                    it.copy(
                        showAddAccountSheet = true,
                        addAccountForm = AddAccountFormState()
                    )
                }
            }
            
            AccountsUiEvent.DismissAddAccount -> {
                _uiState.update {
                    it.copy(
                        showAddAccountSheet = false,
                        addAccountForm = AddAccountFormState()
                    )
                }
            }
            
            is AccountsUiEvent.NameChanged -> {
                // Every field change goes through updateFormField, so errors and isFormValid are
                // recomputed on each keystroke.
                updateFormField { it.copy(name = event.name) }
            }
            
            is AccountsUiEvent.AccountNumberChanged -> {
                updateFormField { it.copy(accountNumber = event.number) }
            }
            
            is AccountsUiEvent.PhoneChanged -> {
                updateFormField { it.copy(phone = event.phone) }
            }
            
            is AccountsUiEvent.EmailChanged -> {
                updateFormField { it.copy(email = event.email) }
            }
            
            is AccountsUiEvent.VehicleRegistrationChanged -> {
                updateFormField { it.copy(vehicleRegistration = event.vehicle) }
            }
            
            is AccountsUiEvent.CreditLimitChanged -> {
                updateFormField { it.copy(creditLimit = event.limit) }
            }
            
            is AccountsUiEvent.VatNumberChanged -> {
                updateFormField { it.copy(vatNumber = event.vat) }
            }
            
            is AccountsUiEvent.TinNumberChanged -> {
                updateFormField { it.copy(tinNumber = event.tin) }
            }
            
            is AccountsUiEvent.AccountTypeChanged -> {
                updateFormField { it.copy(accountType = event.type) }
            }
            
            // Validation runs again inside createAccount, so an untouched form is checked before
            // saving.
            AccountsUiEvent.CreateAccountClicked -> {
                createAccount()
            }
            
            AccountsUiEvent.RefreshAccounts -> {
                refreshCustomers()
            }
            
            AccountsUiEvent.DismissError -> {
                // Only clears the message; failed loads or syncs are not retried.
                _uiState.update { it.copy(error = null) }
            }
        }
    }
    
    /**
     * Update form field and validate
     */
    private fun updateFormField(update: (AddAccountFormState) -> AddAccountFormState) {
        // The edit and validation run inside one update, so the stored form always carries errors
        // matching its field values.
        _uiState.update { state ->
            val updatedForm = update(state.addAccountForm)
            val validatedForm = validateForm(updatedForm)
            state.copy(addAccountForm = validatedForm)
        }
    }
    
    /**
     * Validate form fields
     */
    private fun validateForm(form: AddAccountFormState): AddAccountFormState {
        // All errors are reset first, so a field that became valid loses its old message; only the
        // checks below can set them again.
        var validatedForm = form.copy(
            nameError = null,
            accountNumberError = null,
            phoneError = null,
            emailError = null,
            vatNumberError = null,
            tinNumberError = null
        )
        
        // Validate name - at least one of name or vehicle registration required
        if (form.name.isBlank() && form.vehicleRegistration.isBlank()) {
            // Either a name or a vehicle registration is enough: name "" with registration "ABC
            // 123" passes.
            validatedForm = validatedForm.copy(
                nameError = R.string.name_cannot_be_empty_please_enter_a_name
            )
        }
        
        // Validate phone (optional, but if provided must be valid)
        if (form.phone.isNotBlank() && !isValidPhoneNumber(form.phone)) {
            // An empty phone is allowed; a filled one must pass isValidPhoneNumber, otherwise
            // phoneError is set.
            validatedForm = validatedForm.copy(
                phoneError = R.string.phone_cannot_be_empty_please_enter_a_phone_number
            )
        }
        
        // Validate email (optional, but if provided must be valid)
        if (form.email.isNotBlank() && !isValidEmail(form.email)) {
            // An empty email is allowed; a filled one must pass isValidEmail.
            validatedForm = validatedForm.copy(
                emailError = R.string.email_cannot_be_empty_please_enter_an_email
            )
        }
        
        // Validate VAT number (optional, but if provided must be valid)
        if (form.vatNumber.isNotBlank() && !isValidTaxNumber(form.vatNumber)) {
            // VAT and TIN use the same rule, isValidTaxNumber.
            validatedForm = validatedForm.copy(
                vatNumberError = R.string.invalid_vat_number_must_be_10_digits_or_less
            )
        }
        
        // Validate TIN number (optional, but if provided must be valid)
        if (form.tinNumber.isNotBlank() && !isValidTaxNumber(form.tinNumber)) {
            validatedForm = validatedForm.copy(
                tinNumberError = R.string.invalid_tin_number_must_be_10_digits_or_less
            )
        }
        
        // Update isFormValid
        validatedForm = validatedForm.copy(
            isFormValid = validatedForm.nameError == null &&
                    validatedForm.accountNumberError == null &&
                    validatedForm.phoneError == null &&
                    validatedForm.emailError == null &&
                    validatedForm.vatNumberError == null &&
                    validatedForm.tinNumberError == null
        )
        
        // isFormValid is true only when every error field is null.
        return validatedForm
    }
    
    /**
     * Create account
     */
    private fun createAccount() {
        // Works on the form as it stood when the button was pressed; edits made while saving are
        // not part of the new account.
        val form = _uiState.value.addAccountForm
        val validatedForm = validateForm(form)
        
        // An invalid form is written back so its errors appear, and nothing is launched.
        if (!validatedForm.isFormValid) {
            _uiState.update { it.copy(addAccountForm = validatedForm) }
            return
        }
        
        // isCreating is set inside the coroutine and cleared on both failure paths; on success the
        // whole form is replaced.
        viewModelScope.launch {
            _uiState.update {
                it.copy(addAccountForm = it.addAccountForm.copy(isCreating = true))
            }
            
            try {
                // Parse name into first and last name
                val nameParts = form.name.split(" ").filter { it.isNotBlank() }
                // A blank name, allowed when a vehicle registration is given, yields an empty
                // first and last name.
                val firstName = nameParts.firstOrNull() ?: ""
                val lastName = if (nameParts.size > 1) {
                    nameParts.drop(1).joinToString(" ")
                } else ""
                
                val accountNumber = if (form.accountNumber.isBlank()) {
                    // A blank account number is replaced by a random UUID string.
                    UUID.randomUUID().toString()
                } else {
                    form.accountNumber
                }

                // Create new customer model
                val customerModel = AccountModel(
                    accountId = 0,
                    accountNumber = accountNumber,
                    firstName = firstName,
                    lastName = lastName,
                    address = "",
                    emailAddress = form.email,
                    phone = form.phone,
                    vehicleRegistration = form.vehicleRegistration,
                    accountType = form.accountType,
                    balance = Money.zero(),
                    isSynced = false,
                    vatNumber = form.vatNumber.takeIf { it.isNotBlank() },
                    taxIdentifierNumber = form.tinNumber.takeIf { it.isNotBlank() }
                )
                
                // Convert to entity
                val customerEntity = AccountModel.toEntity(customerModel)
                
                // Create customer
                val result = accountRepository.upsertAccount(customerEntity)
                
                // upsertAccount reports errors through Result; the catch below covers exceptions
                // thrown while building or saving the entity.
                result.fold(
                    onSuccess = {
                        // Customer created successfully - close dialog
                        _uiState.update {
                            it.copy(
                                showAddAccountSheet = false,
                                addAccountForm = AddAccountFormState()
                            )
                        }
                    },
                    onFailure = { error ->
                        _uiState.update {
                            it.copy(
                                error = error.message ?: "Failed to create account",
                                addAccountForm = it.addAccountForm.copy(isCreating = false)
                            )
                        }
                    }
                )
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        error = e.message ?: "Failed to create account",
                        addAccountForm = it.addAccountForm.copy(isCreating = false)
                    )
                }
            }
        }
    }
    
    /**
     * Refresh customers from API
     */
    private fun refreshCustomers() {
        // isRefreshing is cleared on success, on a failed Result and on a thrown exception, so the
        // refresh indicator always stops.
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true) }
            
            try {
                // Get logged-in user ID from DataStore
                val loggedInUserId = dataStoreManager.getLoggedInUserId()
                
                // The sync is scoped to the user id read from DataStore just before.
                val result = customerSyncRepository.syncCustomers(loggedInUserId)
                
                result.fold(
                    onSuccess = {
                        _uiState.update { it.copy(isRefreshing = false) }
                    },
                    onFailure = { error ->
                        _uiState.update {
                            it.copy(
                                isRefreshing = false,
                                error = error.message ?: "Failed to refresh customers"
                            )
                        }
                    }
                )
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        isRefreshing = false,
                        error = e.message ?: "Failed to refresh customers"
                    )
                }
            }
        }
    }
    
    /**
     * Email validation
     */
    private fun isValidEmail(email: String): Boolean {
        val emailRegex = Regex("[a-zA-Z0-9._-]+@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z0-9-]+")
        return emailRegex.matches(email.trim())
    }
    
    /**
     * Phone number validation
     */
    private fun isValidPhoneNumber(phone: String): Boolean {
        // A leading "+" and 7 to 15 digits, with at most one space after any digit but the last:
        // "+12 345 6789" passes, "0123456789" fails for lack of "+", and "+12  34" fails for its
        // double space.
        val phoneRegex = Regex("^\\+(?:\\d ?){6,14}\\d$")
        return phoneRegex.matches(phone.trim())
    }
    
    /**
     * Tax number validation
     */
    private fun isValidTaxNumber(taxNumber: String): Boolean {
        // One to ten digits after trimming: " 123 " passes, "12345678901" (eleven digits) fails;
        // the untrimmed text is what createAccount saves.
        val taxNumberRegex = Regex("^\\d{1,10}$")
        return taxNumberRegex.matches(taxNumber.trim())
    }
}
