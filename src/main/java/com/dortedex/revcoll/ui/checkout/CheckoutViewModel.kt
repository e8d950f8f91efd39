package com.dortedex.revcoll.ui.checkout

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.entities.BankEntity
import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.BankSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CurrencySuspendRepository
import com.dortedex.revcoll.data.database.snapshots.ProductUomSnapshot
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.BankModel
import com.dortedex.revcoll.domain.models.CartItemModel
import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.domain.models.LineItemUOMModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.PaymentMethodModel
import com.dortedex.revcoll.domain.services.TaxCalculationService
import com.dortedex.revcoll.domain.state.CartStateManager
import com.dortedex.revcoll.domain.usecases.modern.accounts.EnsureWalkInCustomerExistsUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateTransactionUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.ReceiptNumberGenerator
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.ui.products.TaxDisplayInfo
import com.dortedex.revcoll.utils.enums.PaymentMethod
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * CheckoutViewModel - ViewModel for the checkout/transaction screen.
 *
 * Follows the MVVM pattern with:
 * - StateFlow for reactive state management
 * - Events for navigation
 * - Entity→Domain transformation for data loading
 * - Domain Models for business logic
 *
 * Cart items are received from the shared CartStateManager.
 */
@HiltViewModel
class CheckoutViewModel @Inject constructor(
    private val currencyRepository: CurrencySuspendRepository,
    private val bankRepository: BankSuspendRepository,
    private val accountRepository: AccountSuspendRepository,

    // State manager
    internal val cartStateManager: CartStateManager,

    // Use Case for transaction creation
    internal val createTransactionUseCase: CreateTransactionUseCase,
    private val ensureWalkInCustomerExistsUseCase: EnsureWalkInCustomerExistsUseCase,
    internal val dataStoreManager: DataStoreManager,
    internal val receiptNumberGenerator: ReceiptNumberGenerator,
    private val fiscalDayTimeMonitor: FiscalDayTimeMonitor
) : BaseViewModel<CheckoutUiState, CheckoutUiEvent>() {

    companion object {
        private const val TAG = "CheckoutViewModel"
        private const val SEARCH_DEBOUNCE_MS = 300L
    }

    public override val _uiState: MutableStateFlow<CheckoutUiState> = MutableStateFlow(CheckoutUiState())

    // Expose FDMS state flow for UI
    val fiscalDayTimeState: StateFlow<FiscalDayTimeState> = fiscalDayTimeMonitor.timeState

    // Account search with debounce
    private val accountSearchFlow = MutableStateFlow("")

    /**
     * Each call here starts its own coroutine, except the payment-method setup at the top of
     * loadInitialData, which is applied at once. The order in which their results arrive is not
     * fixed.
     */
    init {
        loadInitialData()
        loadCartItems()
        ensureWalkInCustomerAndSelectAsDefault()
        observeAccountSearch()
    }

    /**
     * Ensure walk-in customer exists and select it as the default buyer.
     */
    private fun ensureWalkInCustomerAndSelectAsDefault() {
        viewModelScope.launch {
            try {
                // If this throws, selectedBuyer stays null and completing the transaction fails
                // with the buyer-required error.
                val walkInCustomer = ensureWalkInCustomerExistsUseCase.execute()
                Log.d(TAG, "Walk-in customer ready: ${walkInCustomer.accountId}")

                // Select walk-in customer as default buyer
                _uiState.update { it.copy(selectedBuyer = walkInCustomer) }
            } catch (e: Exception) {
                Log.e(TAG, "Error ensuring walk-in customer exists", e)
            }
        }
    }

    override fun onEvent(event: CheckoutUiEvent) {
        when (event) {
            is CheckoutUiEvent.RemoveCartItem -> removeCartItem(event.cartItemId)
            is CheckoutUiEvent.EditCartItem -> showEditCartItemSheet(event.cartItemId)
            is CheckoutUiEvent.CartItemClicked -> showEditCartItemSheet(event.cartItemId)
            CheckoutUiEvent.DismissEditCartItem -> dismissEditCartItemSheet()
            is CheckoutUiEvent.EditCartItemQuantityChanged -> updateEditCartItemQuantity(event.quantity)
            is CheckoutUiEvent.EditCartItemUomQuantityChanged -> handleEditCartItemUomQuantityChanged(event.uomId, event.quantity)
            is CheckoutUiEvent.EditCartItemUomQuantityIncreased -> handleEditCartItemUomQuantityIncreased(event.uomId)
            is CheckoutUiEvent.EditCartItemUomQuantityDecreased -> handleEditCartItemUomQuantityDecreased(event.uomId)
            CheckoutUiEvent.UpdateCartItem -> updateCartItem()
            // sendEvent is suspending, so navigation requests are sent from a coroutine.
            CheckoutUiEvent.ContinueShopping -> viewModelScope.launch { sendEvent(CheckoutUiEvent.NavigateToProducts) }
            CheckoutUiEvent.ShowBuyerPicker -> showBuyerPicker()
            CheckoutUiEvent.DismissBuyerPicker -> dismissBuyerPicker()
            is CheckoutUiEvent.BuyerSelected -> selectBuyer(event.account)
            is CheckoutUiEvent.NotesChanged -> updateNotes(event.notes)
            is CheckoutUiEvent.AccountSearchQueryChanged -> searchAccounts(event.query)
            CheckoutUiEvent.ToggleNotesExpanded -> toggleNotesExpanded()
            CheckoutUiEvent.ToggleWalkInDetailsForm -> toggleWalkInDetailsForm()
            is CheckoutUiEvent.WalkInFirstNameChanged -> updateWalkInDetails { it.copy(firstName = event.firstName) }
            is CheckoutUiEvent.WalkInLastNameChanged -> updateWalkInDetails { it.copy(lastName = event.lastName) }
            is CheckoutUiEvent.WalkInEmailChanged -> updateWalkInDetails { it.copy(email = event.email) }
            is CheckoutUiEvent.WalkInPhoneChanged -> updateWalkInDetails { it.copy(phone = event.phone) }
            is CheckoutUiEvent.WalkInVehicleRegistrationChanged -> updateWalkInDetails { it.copy(vehicleRegistration = event.vehicleRegistration) }
            is CheckoutUiEvent.WalkInVatNumberChanged -> updateWalkInDetails { it.copy(vatNumber = event.vatNumber) }
            is CheckoutUiEvent.WalkInTaxIdChanged -> updateWalkInDetails { it.copy(taxIdentifierNumber = event.taxId) }
            CheckoutUiEvent.ShowCurrencyPicker -> showCurrencyPicker()
            CheckoutUiEvent.DismissCurrencyPicker -> dismissCurrencyPicker()
            is CheckoutUiEvent.TransactionCurrencySelected -> selectTransactionCurrency(event.currency)
            CheckoutUiEvent.ShowAddPayment -> showAddPaymentSheet()
            CheckoutUiEvent.DismissAddPayment -> dismissAddPaymentSheet()
            is CheckoutUiEvent.EditPayment -> editPayment(event.paymentId)
            is CheckoutUiEvent.PaymentMethodSelected -> selectPaymentMethod(event.method)
            is CheckoutUiEvent.BankSelected -> selectBank(event.bank)
            is CheckoutUiEvent.PaymentAmountChanged -> updatePaymentAmount(event.amount)
            CheckoutUiEvent.PayFullAmountClicked -> payFullAmount()
            CheckoutUiEvent.AddPaymentClicked -> addOrUpdatePayment()
            is CheckoutUiEvent.RemovePayment -> removePayment(event.paymentId)
            is CheckoutUiEvent.PaymentReferenceChanged -> updatePaymentReference(event.reference)
            is CheckoutUiEvent.PaymentCardLastFourChanged -> updatePaymentCardLastFour(event.lastFour)
            is CheckoutUiEvent.PaymentPhoneNumberChanged -> updatePaymentPhoneNumber(event.phoneNumber)
            CheckoutUiEvent.PaymentStepNext -> handlePaymentStepNext()
            CheckoutUiEvent.PaymentStepBack -> handlePaymentStepBack()
            CheckoutUiEvent.CompleteTransactionClicked -> completeTransaction()
            CheckoutUiEvent.NavigateBack -> viewModelScope.launch { sendEvent(CheckoutUiEvent.NavigateBack) }
            is CheckoutUiEvent.NavigateToSummary -> { }
            CheckoutUiEvent.NavigateToProducts -> { }
            CheckoutUiEvent.ClosePressed -> handleClosePressed()
            CheckoutUiEvent.ConfirmExit -> handleConfirmExit()
            CheckoutUiEvent.DismissExitDialog -> handleDismissExitDialog()
            CheckoutUiEvent.ConfirmPaymentLossExit -> handleConfirmPaymentLossExit()
            CheckoutUiEvent.DismissPaymentLossWarning -> handleDismissPaymentLossWarning()
            CheckoutUiEvent.ClearError -> clearError()
        }
    }

    /**
     * Load cart items from CartStateManager (singleton).
     * Items are shared via the CartStateManager state.
     */
    private fun loadCartItems() {
        viewModelScope.launch {
            // This collect never completes. It runs until viewModelScope is cancelled and keeps
            // cartItems in step with CartStateManager.
            cartStateManager.cartItems.collect { items ->
                _uiState.update { it.copy(cartItems = items, isCartLoading = false) }
                // Totals are recomputed on every cart emission. This includes the replaceAllItems
                // call made after a currency change, so the totals follow the re-priced items.
                calculateTotals()
            }
        }
    }

    /**
     * Initialize cart items.
     * @deprecated Use CartStateManager directly - cart items are automatically shared
     */
    @Deprecated("Cart items are now loaded automatically from CartViewModel")
    fun initializeCart(cartItems: List<CartItemModel>) {
        // The cartItems collector replaces this list on its next emission.
        _uiState.update { it.copy(cartItems = cartItems, isCartLoading = false) }
        calculateTotals()
    }

    private fun loadInitialData() {
        // Load payment methods
        val methods = PaymentMethodModel.allFromEnum()
        // Cash is preselected so a first payment can go straight to the amount when no bank is
        // needed.
        val defaultMethod = PaymentMethodModel.fromEnum(PaymentMethod.CASH)

        _uiState.update {
            it.copy(
                addPaymentState = it.addPaymentState.copy(
                    availableMethods = methods,
                    selectedMethod = defaultMethod
                )
            )
        }

        // Load currencies: Entity→Domain
        viewModelScope.launch {
            currencyRepository.getAllCurrenciesFlow()
                .map { entities -> entities.map { CurrencyEntity.toModel(it) } }
                .collect(LoadInitialDataUseCaseCurrencyCollector(this@CheckoutViewModel))
        }

        // Load banks using Repository Pattern: Entity→Domain
        viewModelScope.launch {
            bankRepository.getAllBanksFlow()
                .map { entities -> entities.map { BankEntity.toModel(it) } }
                .collect { banks ->
                    _uiState.update {
                        it.copy(
                            addPaymentState = it.addPaymentState.copy(availableBanks = banks)
                        )
                    }
                }
        }

        // Load accounts using Repository Pattern: Entity→Domain
        viewModelScope.launch {
            accountRepository.getAllAccountsFlow()
                .map { entities -> entities.map { AccountEntity.toModel(it) } }
                .collect { accounts ->
                    _uiState.update { it.copy(allAccounts = accounts, availableAccounts = accounts) }
                }
        }
    }

    // =========================================
    // Edit Cart Item Sheet Actions
    // =========================================

    private fun removeCartItem(cartItemId: String) {
        cartStateManager.removeItem(cartItemId)
    }

    private fun showEditCartItemSheet(cartItemId: String) {
        // An id that is not in the cart leaves the sheet closed.
        val cartItem = _uiState.value.cartItems.find { it.cartItemId == cartItemId } ?: return

        // Extract tax info from cart item (use first tax model if available, otherwise null)
        val taxInfo = cartItem.taxModels.firstOrNull()?.let { taxModel ->
            // Derive a short display code from the tax model's code, rate and name
            val displayCode = deriveTaxCode(taxModel.taxCode, taxModel.taxRate, taxModel.taxName)
            TaxDisplayInfo(
                taxCode = displayCode,
                taxName = taxModel.taxName ?: "Tax",
                taxRatePercent = taxModel.taxRate * 100
            )
        }

        // Calculate initial prices
        val subtotal = Money.fromCents(
            cartItem.productQuantity * cartItem.unitPrice.cents,
            cartItem.unitPrice.currencyCode
        )
        // Tax is computed on the subtotal from the item's tax models, so an item without tax
        // models gets the tax amount TaxCalculationService returns for an empty list.
        val taxAmount = TaxCalculationService.calculateTotalTax(subtotal, cartItem.taxModels)
        val total = subtotal.plus(taxAmount)

        _uiState.update {
            it.copy(
                editingCartItem = cartItem,
                showEditCartItemSheet = true,
                editCartItemQuantity = cartItem.productQuantity,
                editCartItemUomQuantities = emptyList(), // Filled in by loadUomsForEditCartItem
                isLoadingEditCartItemUoms = true,
                editCartItemTaxDisplayInfo = taxInfo,
                editCartItemPreTaxSubtotalInCents = subtotal.cents,
                editCartItemTaxAmountInCents = taxAmount.cents,
                editCartItemTotalPriceInCents = total.cents,
                editCartItemUnitPriceInCents = cartItem.unitPrice.cents
            )
        }

        // This runs after the sheet state is set, so its own update replaces the empty UOM list
        // and turns isLoadingEditCartItemUoms back off.
        loadUomsForEditCartItem(cartItem)
    }

    /**
     * Load UOM quantities from existing cart item line items.
     * UOM names are placeholders built from the UOM id.
     */
    private fun loadUomsForEditCartItem(cartItem: CartItemModel) {
        try {
            // For example, UOM id 5 is shown as "Unit 5" / "U5". Quantities come from the cart
            // item unchanged.
            val uomQuantityEntries = cartItem.lineItemUOMModels.map { domain ->
                EditUOMQuantityEntry(
                    uom = ProductUomSnapshot(
                        uomId = domain.uomId,
                        uomName = "Unit ${domain.uomId}",
                        uomAbbreviation = "U${domain.uomId}",
                        isDefault = false
                    ),
                    quantity = domain.uomQuantity
                )
            }

            Log.d(TAG, "UOMs loaded for edit: ${uomQuantityEntries.size} for ${cartItem.productModel.productCode}")
            _uiState.update { it.copy(
                editCartItemUomQuantities = uomQuantityEntries,
                isLoadingEditCartItemUoms = false // UOM fields stay disabled
            ) }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load UOMs for edit", e)
            _uiState.update { it.copy(isLoadingEditCartItemUoms = false) }
        }
    }

    private fun dismissEditCartItemSheet() {
        _uiState.update {
            it.copy(
                editingCartItem = null,
                showEditCartItemSheet = false,
                editCartItemQuantity = 1,
                editCartItemUomQuantities = emptyList(),
                isLoadingEditCartItemUoms = false,
                editCartItemTaxDisplayInfo = null,
                editCartItemPreTaxSubtotalInCents = 0L,
                editCartItemTaxAmountInCents = 0L,
                editCartItemTotalPriceInCents = 0L,
                editCartItemUnitPriceInCents = 0L
            )
        }
    }

    private fun updateEditCartItemQuantity(quantity: Int) {
        // Quantities below 1 are ignored without an error.
        if (quantity >= 1) {
            _uiState.update { it.copy(editCartItemQuantity = quantity) }
            recalculateEditCartItemPrices()
        }
    }

    private fun handleEditCartItemUomQuantityChanged(uomId: Long, quantityStr: String) {
        // Text that is not a whole number, or is below 1, is ignored and the previous quantity is
        // kept.
        val quantity = quantityStr.toIntOrNull() ?: return
        if (quantity < 1) return

        val updatedUoms = _uiState.value.editCartItemUomQuantities.map { entry ->
            if (entry.uom.uomId == uomId) entry.copy(quantity = quantity) else entry
        }
        _uiState.update { it.copy(editCartItemUomQuantities = updatedUoms) }
        recalculateEditCartItemQuantity()
    }

    private fun handleEditCartItemUomQuantityIncreased(uomId: Long) {
        val updatedUoms = _uiState.value.editCartItemUomQuantities.map { entry ->
            if (entry.uom.uomId == uomId) entry.copy(quantity = entry.quantity + 1) else entry
        }
        _uiState.update { it.copy(editCartItemUomQuantities = updatedUoms) }
        recalculateEditCartItemQuantity()
    }

    private fun handleEditCartItemUomQuantityDecreased(uomId: Long) {
        val updatedUoms = _uiState.value.editCartItemUomQuantities.map { entry ->
            if (entry.uom.uomId == uomId && entry.quantity > 1) {
                entry.copy(quantity = entry.quantity - 1)
            } else entry
        }
        _uiState.update { it.copy(editCartItemUomQuantities = updatedUoms) }
        recalculateEditCartItemQuantity()
    }

    private fun recalculateEditCartItemQuantity() {
        val uoms = _uiState.value.editCartItemUomQuantities
        // The overall quantity is the product of every UOM quantity, not their sum. For example,
        // entries of 2 and 6 give 12, and an empty list gives 1. Any quantity typed into the sheet
        // is overwritten by this product.
        val totalQuantity = uoms.fold(1) { acc, entry -> acc * entry.quantity }
        _uiState.update { it.copy(editCartItemQuantity = totalQuantity) }
        recalculateEditCartItemPrices()
    }

    private fun recalculateEditCartItemPrices() {
        val state = _uiState.value
        // Without an item being edited there is nothing to price.
        val cartItem = state.editingCartItem ?: return
        val quantity = state.editCartItemQuantity

        val subtotal = Money.fromCents(
            cartItem.unitPrice.cents * quantity,
            cartItem.unitPrice.currencyCode
        )
        val taxAmount = TaxCalculationService.calculateTotalTax(subtotal, cartItem.taxModels)
        val total = subtotal.plus(taxAmount)

        _uiState.update {
            it.copy(
                editCartItemPreTaxSubtotalInCents = subtotal.cents,
                editCartItemTaxAmountInCents = taxAmount.cents,
                editCartItemTotalPriceInCents = total.cents
            )
        }
    }

    private fun updateCartItem() {
        val state = _uiState.value
        val cartItem = state.editingCartItem ?: return
        val newQuantity = state.editCartItemQuantity
        if (newQuantity < 1) return

        // Get UOM quantities if available
        val lineItemUOMs = if (state.editCartItemUomQuantities.isNotEmpty()) {
            state.editCartItemUomQuantities.map { entry ->
                LineItemUOMModel(0L, entry.uom.uomId, entry.quantity, false)
            }
        } else {
            // Keep existing line item UOMs if we couldn't load new ones
            cartItem.lineItemUOMModels
        }

        // Get the selected transaction currency from UI state
        val selectedCurrency = state.selectedTransactionCurrency

        // Update cart item using Builder
        val builder = CartItemModel.Builder(cartItem.productModel)
            .setCartItemId(cartItem.cartItemId)
            .setProductQuantity(newQuantity)
            .setLineItemUOMModels(lineItemUOMs.toMutableList())
            .setTaxModels(cartItem.taxModels.toMutableList())

        // Apply the selected transaction currency if available
        // This ensures the cart item's unit price is converted to the selected currency
        if (selectedCurrency != null) {
            // The currency is set before calculate() so the new quantity is priced in the selected
            // currency. Without a selection, the builder's own currency is used.
            builder.setTransactionCurrency(selectedCurrency.code, selectedCurrency.exchangeRate)
        }

        val updatedItem = builder
            .calculate() // Recalculate prices with the new currency
            .build()

        // The manager's emission updates cartItems and the totals through the collector.
        cartStateManager.updateItem(updatedItem)

        // Dismissing afterwards is safe because updatedItem was built from the state read at the
        // top.
        dismissEditCartItemSheet()
    }

    /**
     * Recalculate subtotal, tax, total, amount paid and balance from the cart items and payments.
     * Payments in a different currency than the cart are counted by their cents in the cart currency.
     */
    internal fun calculateTotals() {
        val state = _uiState.value
        val cartItems = state.cartItems
        // The "USD" fallback is only used for the zero amounts of an empty cart. A non-empty cart
        // uses the items' own currency.
        val currencyCode = state.selectedTransactionCurrency?.code ?: "USD"

        // This early return leaves totalPaid and canCompleteCheckout as they were.
        // completeTransaction checks for an empty cart itself.
        if (cartItems.isEmpty()) {
            _uiState.update {
                it.copy(
                    subtotal = Money.zero(currencyCode),
                    taxAmount = Money.zero(currencyCode),
                    total = Money.zero(currencyCode),
                    balance = Money.zero(currencyCode)
                )
            }
            return
        }

        // Totals use the currency of the first item's subtotal, not the selected transaction
        // currency. Each item's subtotal is taken as VAT-inclusive. For example, subtotals of
        // 11500 cents and 2300 cents with VAT of 1500 and 300 give total 13800, tax 1800 and
        // subtotal 12000.
        val itemCurrencyCode = cartItems.first().subtotal.currencyCode
        val total = cartItems
            .map { it.subtotal }
            .fold(Money.zero(itemCurrencyCode)) { a, b -> a.plus(b) }
        val taxAmount = cartItems
            .map { it.vatAmount }
            .fold(Money.zero(itemCurrencyCode)) { a, b -> a.plus(b) }
        val subtotal = total.minus(taxAmount)

        val totalPaid = if (state.payments.isEmpty()) {
            Money.zero(itemCurrencyCode)
        } else {
            state.payments
                .map { it.amount }
                .fold(Money.zero(itemCurrencyCode)) { acc, amount ->
                    if (amount.currencyCode == itemCurrencyCode) {
                        acc.plus(amount)
                    } else {
                        Log.w(TAG, "Currency mismatch: expected $itemCurrencyCode, got ${amount.currencyCode}")
                        // A payment in another currency is counted by its cents with no exchange
                        // rate applied. For example, 1000 cents in another currency adds 1000
                        // cents in the item currency.
                        acc.plus(Money.fromCents(amount.cents, itemCurrencyCode))
                    }
                }
        }
        val balance = total.minus(totalPaid)

        _uiState.update {
            it.copy(
                subtotal = subtotal,
                taxAmount = taxAmount,
                total = total,
                totalPaid = totalPaid,
                balance = balance,
                canCompleteCheckout = balance.cents <= 0L && cartItems.isNotEmpty()
            )
        }
    }

    // =========================================
    // Buyer Actions
    // =========================================

    private fun showBuyerPicker() {
        _uiState.update { it.copy(showBuyerPicker = true) }
    }

    private fun dismissBuyerPicker() {
        // Closing the picker restores the full list and clears the query, so it reopens
        // unfiltered.
        _uiState.update { it.copy(showBuyerPicker = false, availableAccounts = it.allAccounts, accountSearchQuery = "") }
    }

    private fun selectBuyer(account: AccountModel?) {
        // Picking a buyer also clears the search, as when dismissing.
        _uiState.update { it.copy(selectedBuyer = account, showBuyerPicker = false, availableAccounts = it.allAccounts, accountSearchQuery = "") }
    }

    // =========================================
    // Notes Actions
    // =========================================

    private fun updateNotes(notes: String) {
        _uiState.update { it.copy(transactionNotes = notes) }
    }

    private fun toggleNotesExpanded() {
        _uiState.update { it.copy(isNotesExpanded = !it.isNotesExpanded) }
    }

    private fun toggleWalkInDetailsForm() {
        _uiState.update {
            it.copy(showWalkInDetailsForm = !it.showWalkInDetailsForm)
        }
    }

    private fun updateWalkInDetails(update: (WalkInCustomerDetails) -> WalkInCustomerDetails) {
        _uiState.update {
            it.copy(walkInCustomerDetails = update(it.walkInCustomerDetails))
        }
    }

    /**
     * Create a walk-in customer account with provided details.
     * Saves the account to the database and returns it for use in the transaction.
     * VAT number and tax ID are persisted to the account record.
     *
     * @param details Customer details provided by the cashier
     * @return The created account, or null if creation failed
     */
    internal suspend fun createWalkInAccountWithDetails(details: WalkInCustomerDetails): AccountModel? {
        return try {
            // Blank names default to "Walk-in" / "Customer", and the blank optional fields below
            // are stored as null.
            val accountNumber = "WALKIN-${System.currentTimeMillis()}"
            val walkInAccount = AccountEntity(
                0L,
                accountNumber,
                details.firstName.ifBlank { "Walk-in" },
                details.lastName.ifBlank { "Customer" },
                null,
                details.email.takeIf { it.isNotBlank() },
                details.phone.takeIf { it.isNotBlank() },
                details.vehicleRegistration.takeIf { it.isNotBlank() },
                "WALK_IN",
                0L,
                false,
                details.vatNumber.takeIf { it.isNotBlank() },
                details.taxIdentifierNumber.takeIf { it.isNotBlank() }
            )
            val accountId = accountRepository.insertAccount(walkInAccount)
            Log.d(TAG, "Created walk-in customer with details, ID: $accountId")

            // Fetch the created account and convert to domain model
            accountRepository.getAccountById(accountId)
                .getOrNull()?.let { AccountEntity.toModel(it) }
        } catch (e: Exception) {
            Log.e(TAG, "Error creating walk-in customer with details", e)
            null
        }
    }

    // =========================================
    // Account Search Actions
    // =========================================

    private fun observeAccountSearch() {
        viewModelScope.launch {
            // Keystrokes within 300 ms of each other cause one filter pass. A repeated identical
            // query is not filtered again.
            accountSearchFlow
                .debounce(SEARCH_DEBOUNCE_MS)  // Wait 300ms after user stops typing
                .distinctUntilChanged()         // Only search if query actually changed
                .collect { query ->
                    filterAccounts(query)
                }
        }
    }

    private fun searchAccounts(query: String) {
        // The field shows the query at once, while filtering waits for the debounce.
        _uiState.update { it.copy(accountSearchQuery = query) }
        accountSearchFlow.value = query
    }

    internal fun filterAccounts(query: String) {
        // Whitespace-only queries count as blank and show every account.
        if (query.isBlank()) {
            // No search query - show all accounts
            _uiState.update { it.copy(availableAccounts = it.allAccounts) }
        } else {
            // Filter accounts by search query (uses domain model properties)
            val filtered = _uiState.value.allAccounts.filter { account ->
                account.firstName.contains(query, ignoreCase = true) ||
                account.lastName.contains(query, ignoreCase = true) ||
                account.accountNumber.contains(query, ignoreCase = true)
            }

            _uiState.update { it.copy(availableAccounts = filtered) }
        }
    }

    // =========================================
    // Currency Actions
    // =========================================

    private fun showCurrencyPicker() {
        // Prevent currency picker from showing if payments already exist
        if (_uiState.value.isCurrencyLocked) {
            Log.w(TAG, "Cannot show currency picker: currency is locked (payments exist)")
            return
        }
        _uiState.update { it.copy(showCurrencyPicker = true) }
    }

    private fun dismissCurrencyPicker() {
        _uiState.update { it.copy(showCurrencyPicker = false) }
    }

    private fun selectTransactionCurrency(currency: CurrencyModel) {
        // Block currency change if payments already exist
        if (_uiState.value.payments.isNotEmpty()) {
            Log.w(TAG, "Cannot change currency: payments already added")
            return
        }

        _uiState.update {
            it.copy(
                selectedTransactionCurrency = currency,
                addPaymentState = it.addPaymentState.copy(amount = "")
            )
        }
        // Recalculate all cart items for the new currency
        recalculateCartForCurrency(currency)
    }

    private fun recalculateCartForCurrency(currency: CurrencyModel) {
        // Items are read from the manager rather than from UI state. The replaceAllItems call then
        // flows back through the collector and recalculates the totals.
        val currentItems = cartStateManager.getCurrentItems()
        if (currentItems.isEmpty()) return

        val recalculatedItems = currentItems.map { item ->
            CartItemModel.Builder(item.productModel)
                .setCartItemId(item.cartItemId)
                .setProductQuantity(item.productQuantity)
                .setLineItemUOMModels(item.lineItemUOMModels.toMutableList())
                .setTaxModels(item.taxModels.toMutableList())
                .setTransactionCurrency(currency.code, currency.exchangeRate)
                .calculate()
                .build()
        }
        // Every item is rebuilt with the same id, quantity, UOMs and taxes, so only prices change.
        cartStateManager.replaceAllItems(recalculatedItems)
    }

    // =========================================
    // Add Payment Actions
    // =========================================

    private fun showAddPaymentSheet() {
        _uiState.update {
            it.copy(
                showAddPaymentSheet = true,
                addPaymentState = it.addPaymentState.copy(amount = "")  // Reset amount to empty
            )
        }
    }

    private fun dismissAddPaymentSheet() {
        _uiState.update {
            it.copy(
                showAddPaymentSheet = false,
                editingPaymentId = null,
                addPaymentState = it.addPaymentState.copy(
                    currentStep = AddPaymentStep.SELECT_METHOD,
                    selectedMethod = null,
                    selectedBank = null,
                    amount = "",
                    amountError = null,
                    error = null
                )
            )
        }
    }

    private fun editPayment(paymentId: String) {
        // An unknown id leaves the sheet closed.
        val payment = _uiState.value.payments.find { it.id == paymentId } ?: return

        // Determine if this payment method requires a reference (transactional methods)
        val requiresReference = payment.paymentMethod.requiresReference

        _uiState.update {
            it.copy(
                showAddPaymentSheet = true,
                editingPaymentId = paymentId,
                addPaymentState = it.addPaymentState.copy(
                    currentStep = AddPaymentStep.SELECT_METHOD,
                    selectedMethod = payment.paymentMethod,
                    selectedBank = payment.bank,
                    reference = payment.reference ?: "",
                    cardLastFour = payment.cardLastFour ?: "",
                    phoneNumber = payment.phoneNumber ?: "",
                    amount = String.format(Locale.US, "%.2f", payment.amount.toBigDecimal()),
                    amountError = null,
                    error = null
                )
            )
        }
    }

    private fun handlePaymentStepNext() {
        val currentStep = _uiState.value.addPaymentState.currentStep
        // The bank step is only visited when the selected method shows a bank field. Back
        // navigation mirrors this.
        val nextStep = when (currentStep) {
            AddPaymentStep.SELECT_METHOD -> {
                // Skip bank selection if method doesn't require it
                if (_uiState.value.addPaymentState.showBankField) {
                    AddPaymentStep.SELECT_BANK
                } else {
                    AddPaymentStep.ENTER_AMOUNT
                }
            }
            AddPaymentStep.SELECT_BANK -> AddPaymentStep.ENTER_AMOUNT
            // ENTER_AMOUNT is the last step, so Next leaves the state unchanged.
            AddPaymentStep.ENTER_AMOUNT -> return // Already at last step
        }
        _uiState.update {
            it.copy(addPaymentState = it.addPaymentState.copy(currentStep = nextStep))
        }
    }

    private fun handlePaymentStepBack() {
        val currentStep = _uiState.value.addPaymentState.currentStep
        val previousStep = when (currentStep) {
            // SELECT_METHOD is the first step, so Back leaves the state unchanged.
            AddPaymentStep.SELECT_METHOD -> return // Already at first step
            AddPaymentStep.SELECT_BANK -> AddPaymentStep.SELECT_METHOD
            AddPaymentStep.ENTER_AMOUNT -> {
                // Go back to bank selection if method requires it, otherwise to method selection
                if (_uiState.value.addPaymentState.showBankField) {
                    AddPaymentStep.SELECT_BANK
                } else {
                    AddPaymentStep.SELECT_METHOD
                }
            }
        }
        _uiState.update {
            it.copy(addPaymentState = it.addPaymentState.copy(currentStep = previousStep))
        }
    }

    private fun selectPaymentMethod(method: PaymentMethodModel) {
        // Determine if this payment method requires a reference (uses domain property)
        val requiresReference = method.requiresReference

        _uiState.update {
            it.copy(
                addPaymentState = it.addPaymentState.copy(
                    selectedMethod = method,
                    selectedBank = null,
                    // Clear transaction fields when switching methods
                    reference = "",
                    cardLastFour = "",
                    phoneNumber = ""
                )
            )
        }
    }

    private fun updatePaymentReference(reference: String) {
        _uiState.update {
            it.copy(addPaymentState = it.addPaymentState.copy(reference = reference))
        }
    }

    private fun updatePaymentCardLastFour(lastFour: String) {
        // Only allow digits and max 4 characters
        val filtered = lastFour.filter { it.isDigit() }.take(4)
        _uiState.update {
            it.copy(addPaymentState = it.addPaymentState.copy(cardLastFour = filtered))
        }
    }

    private fun updatePaymentPhoneNumber(phoneNumber: String) {
        _uiState.update {
            it.copy(addPaymentState = it.addPaymentState.copy(phoneNumber = phoneNumber))
        }
    }

    private fun selectBank(bank: BankModel) {
        _uiState.update {
            it.copy(addPaymentState = it.addPaymentState.copy(selectedBank = bank))
        }
    }

    private fun updatePaymentAmount(amount: String) {
        _uiState.update {
            // Typing clears any earlier amount error.
            it.copy(addPaymentState = it.addPaymentState.copy(amount = amount, amountError = null))
        }
    }

    /**
     * Pay full remaining balance with the selected transaction currency.
     * Uses the cached outstanding balance which is already in the transaction currency.
     *
     * Formats amount with US locale to ensure correct decimal separator (period),
     * preventing values like '48,11' from failing to parse.
     */
    private fun payFullAmount() {
        val balance = _uiState.value.balance
        // A zero or negative balance leaves the amount field as it is.
        if (balance.isPositive()) {
            val formattedAmount = String.format(Locale.US, "%.2f", balance.toBigDecimal())
            _uiState.update {
                it.copy(addPaymentState = it.addPaymentState.copy(amount = formattedAmount, amountError = null))
            }
        }
    }

    /**
     * Add or update a payment with the selected currency.
     * Uses Money value object for currency-aware payment handling.
     */
    private fun addOrUpdatePayment() {
        val state = _uiState.value
        val addPaymentState = state.addPaymentState
        val selectedCurrency = state.selectedTransactionCurrency
        val editingId = state.editingPaymentId

        // Validation
        if (addPaymentState.selectedMethod == null) {
            _uiState.update {
                it.copy(addPaymentState = it.addPaymentState.copy(error = R.string.error_payment_method_not_selected))
            }
            return
        }

        // Currency must be selected for payment processing
        if (selectedCurrency == null) {
            _uiState.update {
                it.copy(addPaymentState = it.addPaymentState.copy(error = R.string.error_currency_not_selected))
            }
            return
        }

        // A bank is only required when the chosen method shows a bank field.
        if (addPaymentState.showBankField && addPaymentState.selectedBank == null) {
            _uiState.update {
                it.copy(addPaymentState = it.addPaymentState.copy(error = R.string.error_bank_not_selected))
            }
            return
        }

        // toBigDecimal throws on text such as "" or "48,11", which is reported as an invalid
        // amount.
        val amountBigDecimal = try {
            addPaymentState.amount.toBigDecimal()
        } catch (e: NumberFormatException) {
            _uiState.update {
                it.copy(addPaymentState = it.addPaymentState.copy(amountError = R.string.invalid_amount_paid))
            }
            return
        }

        // Zero and negative amounts are rejected. Refunds cannot be entered here.
        if (amountBigDecimal <= BigDecimal.ZERO) {
            _uiState.update {
                it.copy(addPaymentState = it.addPaymentState.copy(amountError = R.string.invalid_amount_paid))
            }
            return
        }

        // Create the payment entry with currency-aware Money value object
        // Map transactional fields from UI state to payment entry
        val paymentEntry = PaymentEntry(
            id = editingId ?: UUID.randomUUID().toString(),
            paymentMethod = addPaymentState.selectedMethod,
            bank = addPaymentState.selectedBank,
            amount = Money(amountBigDecimal, selectedCurrency.code),
            reference = addPaymentState.reference.takeIf { it.isNotBlank() },
            cardLastFour = addPaymentState.cardLastFour.takeIf { it.isNotBlank() },
            phoneNumber = addPaymentState.phoneNumber.takeIf { it.isNotBlank() }
        )

        // Add or update the payment in the list
        val updatedPayments = if (editingId != null) {
            // Update existing payment
            state.payments.map { payment ->
                if (payment.id == editingId) {
                    paymentEntry
                } else {
                    payment
                }
            }
        } else {
            // Add new payment
            state.payments + paymentEntry
        }

        // Calculate total payments using Money value object
        val totalPaid = updatedPayments
            .map { it.amount }
            .fold(Money.zero(selectedCurrency.code)) { a, b -> a.plus(b) }

        _uiState.update {
            it.copy(
                payments = updatedPayments,
                totalPaid = totalPaid,
                showAddPaymentSheet = false,
                editingPaymentId = null,
                addPaymentState = AddPaymentFormState(
                    availableBanks = addPaymentState.availableBanks,
                    availableMethods = addPaymentState.availableMethods
                )
            )
        }

        // Recalculate totals
        calculateTotals()
    }

    private fun removePayment(paymentId: String) {
        val currentPayments = _uiState.value.payments
        val updatedPayments = currentPayments.filter { it.id != paymentId }
        // The fallback code only affects the zero start of the sum. calculateTotals below
        // recomputes totalPaid.
        val currencyCode = _uiState.value.selectedTransactionCurrency?.code ?: "USD"

        val totalPaid = updatedPayments
            .map { it.amount }
            .fold(Money.zero(currencyCode)) { a, b -> a.plus(b) }

        _uiState.update {
            it.copy(
                payments = updatedPayments,
                totalPaid = totalPaid
            )
        }

        calculateTotals()
    }

    // =========================================
    // Transaction Completion
    // =========================================

    private fun completeTransaction() {
        // Read current state once
        val state = _uiState.value
        // State is read once. The checks and the save below all use this snapshot.
        val cartItemCount = state.cartItems.size
        val buyerAccountNumber = state.selectedBuyer?.accountNumber
        Log.d(TAG, "Attempting to complete transaction: items=$cartItemCount, buyer=$buyerAccountNumber, balance=${state.balance.cents} cents")

        if (state.cartItems.isEmpty()) {
            Log.w(TAG, "Transaction validation failed: Cart is empty")
            _uiState.update {
                it.copy(error = R.string.cart_is_empty_please_add_items)
            }
            return
        }

        if (state.selectedBuyer == null) {
            Log.w(TAG, "Transaction validation failed: No buyer selected")
            _uiState.update {
                it.copy(error = R.string.error_buyer_required)
            }
            return
        }

        // Validate full payment (balance must be zero or negative)
        if (state.balance.cents > 0L) {
            Log.w(TAG, "Transaction validation failed: Underpayment (${state.balance.cents} cents)")
            _uiState.update {
                it.copy(error = R.string.insufficient_payment)
            }
            return
        }

        Log.i(TAG, "Transaction validation passed, proceeding to save")
        // Set before the launch so the screen shows processing while the save runs.
        _uiState.update { it.copy(isProcessing = true) }

        // Save transaction to database using Use Case pattern
        viewModelScope.launch { CompleteTransactionLambda(state, this@CheckoutViewModel)() }
    }

    /**
     * Clear error message from UI state.
     */
    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }

    // =========================================
    // Exit / Payment Loss Warning Handlers
    // =========================================

    /**
     * Handle close button press from top bar.
     * Shows the payment loss warning if payments exist, otherwise navigates back to products.
     */
    private fun handleClosePressed() {
        val state = _uiState.value

        // Always show payment loss warning if any payments have been added
        if (state.payments.isNotEmpty()) {
            _uiState.update { it.copy(showPaymentLossWarningDialog = true) }
            return
        }
        // No payments, just navigate back to products
        viewModelScope.launch { sendEvent(CheckoutUiEvent.NavigateToProducts) }
    }

    /**
     * Confirm exit. Clears all checkout data and navigates back.
     */
    private fun handleConfirmExit() {
        // Clear all checkout data
        _uiState.update { state ->
            state.copy(
                selectedBuyer = null,
                transactionNotes = "",
                payments = emptyList(),
                totalPaid = Money.zero(),
                balance = state.total, // Reset balance to full total
                showExitConfirmationDialog = false
            )
        }
        // Navigate back
        viewModelScope.launch { sendEvent(CheckoutUiEvent.NavigateBack) }
    }

    /**
     * Dismiss exit dialog without taking action.
     */
    private fun handleDismissExitDialog() {
        _uiState.update { it.copy(showExitConfirmationDialog = false) }
    }

    /**
     * Confirm exit when payments exist. Clears payments and navigates back to products.
     */
    private fun handleConfirmPaymentLossExit() {
        // Clear payments and reset balance
        _uiState.update { state ->
            state.copy(
                payments = emptyList(),
                totalPaid = Money.zero(),
                balance = state.total, // Reset balance to full total
                showPaymentLossWarningDialog = false
            )
        }
        // Navigate back to products
        viewModelScope.launch { sendEvent(CheckoutUiEvent.NavigateToProducts) }
    }

    /**
     * Dismiss payment loss warning without taking action.
     */
    private fun handleDismissPaymentLossWarning() {
        _uiState.update { it.copy(showPaymentLossWarningDialog = false) }
    }

    /**
     * Derive a short tax display code: a server code of up to three characters is used as is,
     * otherwise the code is derived from the tax rate and name.
     */
    private fun deriveTaxCode(serverCode: String?, taxRate: Double, taxName: String?): String {
        // A server code of one to three characters is returned uppercased. For example, "a" gives
        // "A" and "vat" gives "VAT", whatever the rate or name.
        if (!serverCode.isNullOrBlank() && serverCode.length <= 3) {
            return serverCode.uppercase(Locale.ROOT)
        }
        if (!serverCode.isNullOrBlank() && serverCode.length == 1 && serverCode[0].isLetter()) {
            return serverCode.uppercase(Locale.ROOT)
        }
        val lowerName = taxName?.lowercase(Locale.ROOT) ?: ""
        // The rate is a fraction, as the display multiplies it by 100, so 0.0001 is 0.01 %. Any
        // rate above that returns "A" before the name is looked at.
        if (taxRate > 0.0001) {
            return "A"
        }
        if ((lowerName.contains("vat") || lowerName.contains("vatable")) &&
            !lowerName.contains("exempt") && !lowerName.contains("zero")) {
            return "A"
        }
        // A name with "exempt" or "zero" is not taken as "vat" above. For example, a zero-rated
        // tax named "VAT Exempt" gets "E" and one named "VAT Zero Rated" gets "Z", not "A".
        if (lowerName.contains("exempt")) {
            return "E"
        }
        // A rate of 0.0001 or less returns "Z" here whatever the name. For example, 0.0 with the
        // name "Zero rated" gives "Z".
        if (taxRate <= 0.0001) {
            return "Z"
        }
        if (lowerName.contains("zero")) {
            return "Z"
        }
        val source = serverCode ?: taxName ?: "TAX"
        // Initials of up to three words
        val initials = source.split(" ")
            .filter { it.isNotEmpty() }
            .mapNotNull { it.firstOrNull()?.uppercaseChar() }
            .take(3)
            .joinToString("")
        if (initials.isNotEmpty()) {
            return initials
        }
        return source.take(3).uppercase(Locale.ROOT)
    }

}
