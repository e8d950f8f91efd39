/*
 * Backs the product list screen: it keeps one ProductsUiState that every handler rewrites with
 * update/copy, and turns UI events into searches, tax filtering, an add-to-cart form and cart or
 * navigation actions. Product rows reach the state from a database flow collected for the life of
 * the view model, while a separate paged flow serves the same DAO's paging source. Search text
 * flows through a debounced StateFlow into applyFilters, and the cart count and total are mirrored
 * from CartStateManager. Opening a product first checks for an active shift, then builds an
 * AddToCartFormState whose prices and taxes calculateTotalPrice refreshes after every quantity or
 * price change. Adding validates that form, builds a CartItemModel and hands it to the cart
 * manager.
 */
package com.dortedex.revcoll.ui.products

import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.database.modern.dao.ProductRelationshipDao
import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails
import com.dortedex.revcoll.domain.models.CartItemModel
import com.dortedex.revcoll.domain.models.LineItemUOMModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.ProductModel
import com.dortedex.revcoll.domain.models.TaxModel
import com.dortedex.revcoll.domain.services.TaxCalculationService
import com.dortedex.revcoll.domain.state.CartStateManager
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.SharedPreferencesManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProductsViewModel @Inject constructor(
    private val productRelationshipDao: ProductRelationshipDao,
    private val cartStateManager: CartStateManager,
    private val preferencesManager: SharedPreferencesManager,
    private val dataStoreManager: DataStoreManager
) : BaseViewModel<ProductsUiState, ProductsUiEvent>() {

    public override val _uiState = MutableStateFlow(ProductsUiState())

    /**
     * Paged source for the list, independent of the full product list held in _uiState; the first
     * load fetches 40 rows (two pages of 20), and the next page is requested when the user is
     * within 5 items of the loaded edge. cachedIn keeps loaded pages in viewModelScope so a new
     * collector, for example after a configuration change, reuses them instead of reloading.
     */
    val pagedProducts: Flow<PagingData<ProductWithDetails>> = Pager(
        config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 5,
            enablePlaceholders = false,
            initialLoadSize = 40
        ),
        pagingSourceFactory = { productRelationshipDao.getProductsWithUOMsPagingSource() }
    ).flow.cachedIn(viewModelScope)

    /**
     * Raw search text feeding observeSearchResults; kept apart from the searchQuery in the UI
     * state so the text field updates at once while filtering waits for the debounce.
     */
    private val searchQueryFlow = MutableStateFlow("")

    /**
     * Must stay below the property declarations: Kotlin runs initializers in textual order, and
     * these observers read _uiState, searchQueryFlow and the injected managers.
     */
    init {
        loadProducts()
        observeCartItemCount()
        observeRecentSearches()
        observeSearchResults()
    }

    /**
     * Loading is true until the first database emission arrives; each later emission replaces the
     * products list, so the collector runs for as long as viewModelScope lives.
     */
    private fun loadProducts() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            try {
                productRelationshipDao.getProductsWithUOMsFlow().collect { products ->
                    _uiState.update {
                        it.copy(
                            products = products,
                            isLoading = false
                        )
                    }
                }
            } catch (e: Exception) {
                // Only the failure of the flow lands here; clearing isLoading stops the spinner
                // even though products stay as they were.
                Log.e(TAG, "Failed to load products", e)
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Results are computed from the products and tax filter in state at the moment the debounced
     * query arrives, so a later change of products alone does not recompute them;
     * handleTaxFilterChanged covers filter changes.
     */
    private fun observeSearchResults() {
        viewModelScope.launch {
            // The debounce waits 300 ms of silence; distinctUntilChanged then drops a query equal
            // to the last one, such as typing "a" and deleting it again within the window.
            searchQueryFlow
                .debounce(SEARCH_DEBOUNCE_MS)
                .distinctUntilChanged()
                .collect { query ->
                    val state = _uiState.value
                    val results = applyFilters(state.products, query, state.selectedTaxFilter)
                    _uiState.update { it.copy(searchResults = results) }
                }
        }
    }

    private fun observeCartItemCount() {
        viewModelScope.launch {
            // Both cart flows are merged so that a change in either the count or the total
            // produces one state update carrying both values.
            combine(
                cartStateManager.cartItemCount,
                cartStateManager.cartTotal
            ) { count, total -> Pair(count, total.cents) }
                .collect { (count, totalCents) ->
                    _uiState.update {
                        it.copy(cartItemCount = count, cartTotal = Money.fromCents(totalCents))
                    }
                }
        }
    }

    private fun observeRecentSearches() {
        viewModelScope.launch {
            // Recent searches are stored per SCREEN_TYPE, so this screen sees only its own list.
            dataStoreManager.recentSearchesFlow(SCREEN_TYPE).collect { searches ->
                _uiState.update { it.copy(recentSearches = searches) }
            }
        }
    }

    /**
     * Every ProductsUiEvent is handled here; NavigateToCart and NavigateBack do nothing when
     * received because they are only sent outward through sendEvent.
     */
    override fun onEvent(event: ProductsUiEvent) {
        when (event) {
            is ProductsUiEvent.RefreshProducts -> handleRefreshProducts()
            is ProductsUiEvent.SearchQueryChanged -> handleSearchQueryChanged(event.query)
            is ProductsUiEvent.ClearSearch -> handleClearSearch()
            is ProductsUiEvent.ProductClicked -> handleProductClicked(event.product)
            is ProductsUiEvent.SearchActiveChanged -> handleSearchActiveChanged(event.active)
            is ProductsUiEvent.SearchSubmitted -> handleSearchSubmitted(event.query)
            is ProductsUiEvent.RecentSearchClicked -> handleRecentSearchClicked(event.query)
            is ProductsUiEvent.ClearRecentSearches -> handleClearRecentSearches()
            is ProductsUiEvent.ShowTaxFilterSheet -> _uiState.update { it.copy(showTaxFilterSheet = true) }
            is ProductsUiEvent.DismissTaxFilterSheet -> _uiState.update { it.copy(showTaxFilterSheet = false) }
            is ProductsUiEvent.TaxFilterChanged -> handleTaxFilterChanged(event.filter)
            is ProductsUiEvent.DismissAddToCart -> handleDismissAddToCart()
            is ProductsUiEvent.UomQuantityChanged -> handleUomQuantityChanged(event.uomId, event.quantity)
            is ProductsUiEvent.UomQuantityIncreased -> handleUomQuantityIncreased(event.uomId)
            is ProductsUiEvent.UomQuantityDecreased -> handleUomQuantityDecreased(event.uomId)
            is ProductsUiEvent.AddToCartClicked -> handleAddToCartClicked()
            is ProductsUiEvent.ManualPriceChanged -> handleManualPriceChanged(event.price)
            is ProductsUiEvent.DismissShiftRequiredDialog -> _uiState.update { it.copy(showShiftRequiredDialog = false) }
            is ProductsUiEvent.StartShiftClicked -> {
                _uiState.update { it.copy(showShiftRequiredDialog = false) }
                // Starting a shift is handled by leaving this screen, so the dialog is closed
                // first and the back navigation is then sent.
                viewModelScope.launch { sendEvent(ProductsUiEvent.NavigateBack) }
            }
            is ProductsUiEvent.ViewCartClicked -> handleViewCartClicked()
            is ProductsUiEvent.NavigateToCart -> {}
            is ProductsUiEvent.NavigateBack -> {}
            is ProductsUiEvent.BackPressed -> handleBackPressed()
            is ProductsUiEvent.ConfirmExit -> handleConfirmExit()
            is ProductsUiEvent.DismissExitDialog -> handleDismissExitDialog()
        }
    }

    /**
     * Refresh reads just one emission from the same flow loadProducts keeps collecting, so both
     * write the same products field.
     */
    private fun handleRefreshProducts() {
        _uiState.update { it.copy(isRefreshing = true) }
        viewModelScope.launch {
            try {
                val products = productRelationshipDao.getProductsWithUOMsFlow().first()
                _uiState.update { it.copy(products = products) }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to refresh products", e)
            } finally {
                // Placed in finally so the refresh indicator stays visible for at least 500 ms,
                // even when the read fails.
                delay(500)
                _uiState.update { it.copy(isRefreshing = false) }
            }
        }
    }

    /**
     * Updates the visible text at once but only pushes the value to the debounced flow; results
     * change later, in observeSearchResults.
     */
    private fun handleSearchQueryChanged(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
        searchQueryFlow.value = query
    }

    private fun handleClearSearch() {
        _uiState.update { it.copy(searchQuery = "", searchResults = emptyList()) }
        searchQueryFlow.value = ""
    }

    /**
     * Closing search also empties the query and the current results.
     */
    private fun handleSearchActiveChanged(active: Boolean) {
        _uiState.update { it.copy(searchActive = active) }
        if (!active) {
            handleClearSearch()
        }
    }

    /**
     * Blank submissions are ignored, so whitespace never enters the recent search list.
     */
    private fun handleSearchSubmitted(query: String) {
        if (query.isBlank()) return

        viewModelScope.launch {
            dataStoreManager.addRecentSearch(SCREEN_TYPE, query)
            _uiState.update { it.copy(searchQuery = query) }
            searchQueryFlow.value = query
        }
    }

    /**
     * Re-adding a clicked recent search goes through the same store call as a submitted one before
     * it is applied as the query.
     */
    private fun handleRecentSearchClicked(query: String) {
        viewModelScope.launch {
            dataStoreManager.addRecentSearch(SCREEN_TYPE, query)
            _uiState.update { it.copy(searchQuery = query) }
            searchQueryFlow.value = query
        }
    }

    private fun handleClearRecentSearches() {
        viewModelScope.launch {
            dataStoreManager.clearRecentSearches(SCREEN_TYPE)
        }
    }

    /**
     * The sheet closes with the same update; results are recomputed immediately rather than
     * through the debounce, but only when a query is present.
     */
    private fun handleTaxFilterChanged(filter: ProductTaxFilter) {
        _uiState.update { it.copy(selectedTaxFilter = filter, showTaxFilterSheet = false) }

        val query = _uiState.value.searchQuery
        if (query.isNotBlank()) {
            val results = applyFilters(_uiState.value.products, query, filter)
            _uiState.update { it.copy(searchResults = results) }
        }
    }

    /**
     * Matches the query as a case-insensitive substring of the code or description, then applies
     * the tax filter. A product passes a filter if any one of its taxes matches, so one product
     * can pass both VATABLE and ZERO_RATED. Rates are compared as fractions: 0.16 passes VATABLE,
     * while 0.0 with code "Z" passes ZERO_RATED. The EXEMPT filter matches on code "E" or "exempt"
     * in the name, whatever the rate.
     */
    internal fun applyFilters(
        products: List<ProductWithDetails>,
        searchQuery: String,
        taxFilter: ProductTaxFilter
    ): List<ProductWithDetails> {
        var filtered = products

        if (searchQuery.isNotBlank()) {
            filtered = filtered.filter { product ->
                product.productCode.contains(searchQuery, ignoreCase = true) ||
                product.productDescription.contains(searchQuery, ignoreCase = true)
            }
        }

        filtered = when (taxFilter) {
            ProductTaxFilter.ALL -> filtered
            ProductTaxFilter.VATABLE -> filtered.filter { product ->
                product.taxes.any { tax ->
                    tax.taxRate > 0.0001 || tax.taxCode?.uppercase() == "A"
                }
            }
            ProductTaxFilter.ZERO_RATED -> filtered.filter { product ->
                product.taxes.any { tax ->
                    val code = tax.taxCode?.uppercase()
                    (tax.taxRate <= 0.0001 && code != "E") || code == "C" || code == "Z"
                }
            }
            ProductTaxFilter.EXEMPT -> filtered.filter { product ->
                product.taxes.any { tax ->
                    tax.taxCode?.uppercase() == "E" || tax.taxName.lowercase().contains("exempt")
                }
            }
        }

        return filtered
    }

    /**
     * Runs in a coroutine because both the shift and the manual pricing checks are suspend calls;
     * without an active shift the form never opens and the dialog is shown instead.
     */
    private fun handleProductClicked(product: ProductWithDetails) {
        Log.d(TAG, "Product clicked: ${product.productCode}")

        viewModelScope.launch {
            val hasActiveShift = dataStoreManager.checkForActiveShift()
            if (!hasActiveShift) {
                Log.d(TAG, "Cannot add to cart - no active shift")
                _uiState.update { it.copy(showShiftRequiredDialog = true) }
                return@launch
            }

            // Every unit of measure starts at quantity 1, so the form opens with a non-zero total.
            val uomEntries = product.uoms.map { uom ->
                UOMQuantityEntry(uom = uom, quantity = 1)
            }
            Log.d(TAG, "UOMs from embedded snapshot: ${uomEntries.size} entries")

            val primaryTax = product.taxes.firstOrNull()
            val taxDisplayInfo = primaryTax?.let { tax ->
                val taxCode = deriveTaxCode(tax.taxCode, tax.taxRate, tax.taxName)
                TaxDisplayInfo(
                    taxCode = taxCode,
                    taxName = tax.taxName,
                    taxRatePercent = tax.taxRate * 100
                )
            }

            val isManualPricingEnabled = dataStoreManager.checkManualPricing()
            val unitPriceCents = product.product.unitPrice ?: 0L
            // A manual price is required only when the setting is on and the product has no price,
            // a null price counting as 0; a priced product keeps its own price even when manual
            // pricing is enabled.
            val isManualPriceRequired = isManualPricingEnabled && unitPriceCents == 0L
            Log.d(TAG, "Manual pricing check: enabled=$isManualPricingEnabled, price=$unitPriceCents, required=$isManualPriceRequired")

            _uiState.update {
                it.copy(
                    searchActive = false,
                    selectedProduct = product,
                    showAddToCartSheet = true,
                    addToCartState = AddToCartFormState(
                        uomQuantities = uomEntries,
                        unitPriceInCents = unitPriceCents,
                        taxDisplayInfo = taxDisplayInfo,
                        isManualPriceRequired = isManualPriceRequired,
                        manualPriceInput = ""
                    )
                )
            }

            // The state update above must come first, since calculateTotalPrice reads
            // selectedProduct and the form from the current state.
            calculateTotalPrice()
        }
    }

    /**
     * Resets the form to its defaults so the next product starts clean.
     */
    private fun handleDismissAddToCart() {
        _uiState.update {
            it.copy(
                selectedProduct = null,
                showAddToCartSheet = false,
                addToCartState = AddToCartFormState()
            )
        }
    }

    /**
     * Non-numeric, zero or negative input is ignored and the previous quantity is kept, so every
     * quantity stays at 1 or above.
     */
    private fun handleUomQuantityChanged(uomId: Long, quantityStr: String) {
        val quantity = quantityStr.toIntOrNull()
        if (quantity == null || quantity < 1) {
            Log.d(TAG, "Invalid quantity input: $quantityStr")
            return
        }

        val state = _uiState.value
        val updatedUomQuantities = state.addToCartState.uomQuantities.map { entry ->
            if (entry.uom.uomId == uomId) {
                entry.copy(quantity = quantity)
            } else entry
        }

        _uiState.update {
            it.copy(
                addToCartState = it.addToCartState.copy(
                    uomQuantities = updatedUomQuantities
                )
            )
        }

        calculateTotalPrice()
    }

    private fun handleUomQuantityIncreased(uomId: Long) {
        val state = _uiState.value
        val updatedUomQuantities = state.addToCartState.uomQuantities.map { entry ->
            if (entry.uom.uomId == uomId) {
                entry.copy(quantity = entry.quantity + 1)
            } else entry
        }

        _uiState.update {
            it.copy(
                addToCartState = it.addToCartState.copy(
                    uomQuantities = updatedUomQuantities
                )
            )
        }

        calculateTotalPrice()
    }

    /**
     * The quantity never drops below 1: at 1, the entry is returned unchanged.
     */
    private fun handleUomQuantityDecreased(uomId: Long) {
        val state = _uiState.value
        val updatedUomQuantities = state.addToCartState.uomQuantities.map { entry ->
            if (entry.uom.uomId == uomId && entry.quantity > 1) {
                entry.copy(quantity = entry.quantity - 1)
            } else entry
        }

        _uiState.update {
            it.copy(
                addToCartState = it.addToCartState.copy(
                    uomQuantities = updatedUomQuantities
                )
            )
        }

        calculateTotalPrice()
    }

    /**
     * Letters and signs are stripped before parsing. The text "12.345" becomes 1234 cents, since
     * movePointRight(2) gives 1234.5 and toLong truncates it. Input with two dots fails to parse
     * and counts as 0 cents, which shows the invalid price error; empty input gives 0 cents
     * without an error.
     */
    private fun handleManualPriceChanged(price: String) {
        val sanitized = price.filter { it.isDigit() || it == '.' }
        val priceDouble = sanitized.toBigDecimalOrNull()
        val priceInCents = priceDouble?.let { it.movePointRight(2).toLong() } ?: 0L

        _uiState.update {
            it.copy(
                addToCartState = it.addToCartState.copy(
                    unitPriceInCents = priceInCents,
                    manualPriceInput = sanitized,
                    manualPriceError = if (priceInCents <= 0 && sanitized.isNotBlank()) R.string.invalid_price else null
                )
            )
        }

        calculateTotalPrice()
    }

    /**
     * Checks run in order (no units, no quantity, missing manual price) and the first failure puts
     * its message on the form and stops. Later edits are not picked up once the checks pass,
     * because the coroutine uses the formState read here.
     */
    private fun handleAddToCartClicked() {
        val state = _uiState.value
        val product = state.selectedProduct ?: return
        val formState = state.addToCartState

        if (formState.uomQuantities.isEmpty()) {
            _uiState.update {
                it.copy(
                    addToCartState = formState.copy(
                        error = R.string.uoms_cannot_be_null_or_empty
                    )
                )
            }
            return
        }

        if (formState.totalQuantity <= 0) {
            _uiState.update {
                it.copy(
                    addToCartState = formState.copy(
                        error = R.string.invalid_quantity
                    )
                )
            }
            return
        }

        if (formState.isManualPriceRequired && formState.unitPriceInCents <= 0) {
            _uiState.update {
                it.copy(
                    addToCartState = formState.copy(
                        manualPriceError = R.string.price_required
                    )
                )
            }
            return
        }

        // Marks the form busy before the coroutine starts, so it shows the in-progress state at
        // once.
        _uiState.update { it.copy(addToCartState = formState.copy(isAddingToCart = true)) }

        viewModelScope.launch {
            try {
                val cartItem = createCartItem(product, formState)
                // The sheet closes and the form resets only after the cart manager accepts the
                // item; on an exception the form stays open with its inputs and shows an error.
                cartStateManager.addItem(cartItem)

                _uiState.update {
                    it.copy(
                        selectedProduct = null,
                        showAddToCartSheet = false,
                        addToCartState = AddToCartFormState()
                    )
                }

                Log.d(TAG, "Product added to cart successfully")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to add product to cart", e)
                _uiState.update {
                    it.copy(
                        addToCartState = it.addToCartState.copy(
                            isAddingToCart = false,
                            error = R.string.failed_to_create_cart_entry
                        )
                    )
                }
            }
        }
    }

    private fun handleViewCartClicked() {
        viewModelScope.launch {
            sendEvent(ProductsUiEvent.NavigateToCart)
        }
    }

    /**
     * An empty cart leaves at once; otherwise the user must confirm, since leaving clears the
     * cart.
     */
    private fun handleBackPressed() {
        if (cartStateManager.isEmpty()) {
            viewModelScope.launch {
                sendEvent(ProductsUiEvent.NavigateBack)
            }
        } else {
            _uiState.update { it.copy(showExitConfirmationDialog = true) }
        }
    }

    private fun handleConfirmExit() {
        // The cart is emptied before navigating, so items never outlive the confirmed exit.
        cartStateManager.clearCart()
        _uiState.update { it.copy(showExitConfirmationDialog = false) }
        viewModelScope.launch {
            sendEvent(ProductsUiEvent.NavigateBack)
        }
    }

    private fun handleDismissExitDialog() {
        _uiState.update { it.copy(showExitConfirmationDialog = false) }
    }

    /**
     * Recomputes the form's totals from the current state; it does nothing when no product is
     * selected. With a unit price of 1250 cents and a total quantity of 3, the total is 3750
     * cents, and both the tax and pre-tax amounts are then derived from that total by
     * TaxCalculationService.
     */
    private fun calculateTotalPrice() {
        viewModelScope.launch {
            val state = _uiState.value
            val product = state.selectedProduct ?: return@launch
            val formState = state.addToCartState

            val totalQuantity = formState.totalQuantity
            // A manually entered price replaces the product's own price
            val unitPriceCents = if (formState.isManualPriceRequired) formState.unitPriceInCents else product.product.unitPrice ?: 0L
            val totalPriceCents = unitPriceCents * totalQuantity

            val taxes = product.taxes.map { snapshot ->
                TaxModel(
                    taxId = snapshot.taxId,
                    taxCode = snapshot.taxCode,
                    taxName = snapshot.taxName,
                    taxRate = snapshot.taxRate
                )
            }

            // The same list of tax models goes to both calculations, so every tax on the product
            // is counted, not just the first.
            val totalPrice = Money.fromCents(totalPriceCents)
            val taxAmount = TaxCalculationService.calculateTotalTax(totalPrice, taxes)
            val preTaxTotal = TaxCalculationService.calculatePreTaxAmount(totalPrice, taxes)

            // Only the first tax is shown, matching how handleProductClicked builds the display
            // info.
            val primaryTax = taxes.firstOrNull()
            val taxDisplayInfo = primaryTax?.let { model ->
                val code = deriveTaxCode(model.taxCode, model.taxRate, model.taxName)
                TaxDisplayInfo(
                    taxCode = code,
                    taxName = model.taxName ?: "Tax",
                    taxRatePercent = model.taxRate * 100
                )
            }

            _uiState.update {
                it.copy(
                    addToCartState = it.addToCartState.copy(
                        unitPriceInCents = unitPriceCents,
                        preTaxSubtotalInCents = preTaxTotal.cents,
                        taxAmountInCents = taxAmount.cents,
                        totalPriceInCents = totalPriceCents,
                        taxDisplayInfo = taxDisplayInfo
                    )
                )
            }
        }
    }

    // Short display code for a tax, taken from the server code or derived from rate and name
    private fun deriveTaxCode(serverCode: String?, taxRate: Double, taxName: String?): String {
        // A non-blank server code of up to three characters is used as given, uppercased: "vat"
        // becomes "VAT". Longer or missing codes fall through to the rules below.
        if (!serverCode.isNullOrBlank() && serverCode.length <= 3) {
            return serverCode.uppercase()
        }

        if (!serverCode.isNullOrBlank() && serverCode.length == 1 && serverCode[0].isLetter()) {
            return serverCode.uppercase()
        }

        val nameLower = taxName?.lowercase() ?: ""

        return when {
            // Any rate above 0.0001 counts as taxed, so 0.16 gives "A" whatever the name says.
            taxRate > 0.0001 -> "A"
            // Same rule as the code stored on the sale's lines: a "vat" name gives "A" unless it
            // also says "exempt" or "zero", so "Zero rated VAT" at 0.0 gives "Z", not "A".
            (nameLower.contains("vat") || nameLower.contains("vatable")) &&
                !nameLower.contains("exempt") && !nameLower.contains("zero") -> "A"
            // From here on the rate is at or below 0.0001, so a name with "exempt" gives "E", and
            // any other such tax gives "Z".
            nameLower.contains("exempt") -> "E"
            taxRate <= 0.0001 -> "Z"
            nameLower.contains("zero") -> "Z"
            else -> {
                val source = serverCode ?: taxName ?: "TAX"
                source.split(" ")
                    .filter { it.isNotEmpty() }
                    .mapNotNull { it.firstOrNull()?.uppercaseChar() }
                    .take(3)
                    .joinToString("")
                    .ifEmpty { (serverCode ?: taxName ?: "TAX").take(3).uppercase() }
            }
        }
    }

    /**
     * Builds the cart line from the form: the line's unit price, quantity and one unit of measure
     * entry per form entry come from the form, while the taxes are copied from the product.
     */
    private fun createCartItem(product: ProductWithDetails, formState: AddToCartFormState): CartItemModel {
        // unitPrice keeps the product's own price, while the line uses the form's unit price,
        // which may have been entered manually.
        val productModel = ProductModel(
            productId = product.product.productId,
            productCode = product.productCode,
            description = product.productDescription,
            unitOfMeasure = product.uomAbbreviations,
            unitPrice = Money.fromCents(product.product.unitPrice ?: 0L),
            hsCode = product.hsCode,
            taxCount = product.taxCount
        )

        val taxes = product.taxes.map { snapshot ->
            TaxModel(
                taxId = snapshot.taxId,
                taxCode = snapshot.taxCode,
                taxName = snapshot.taxName,
                taxRate = snapshot.taxRate
            )
        }

        // The form's unit price is used, which may be a manually entered one.
        val unitPrice = Money.fromCents(formState.unitPriceInCents)
        val totalQuantity = formState.totalQuantity
        // Each entry is new and unsynced; a line item id of 0 marks an item not yet stored.
        val lineItemUOMs = formState.uomQuantities.map { entry ->
            LineItemUOMModel(
                lineItemId = 0L, // new item
                uomId = entry.uom.uomId,
                uomQuantity = entry.quantity,
                isSynced = false
            )
        }

        // calculate() runs after every setter so that its figures use the prices, quantities,
        // taxes and currency set above; the currency is always "USD" at a rate of 1.0.
        return CartItemModel.Builder(productModel)
            .setUnitPrice(unitPrice)
            .setProductQuantity(totalQuantity)
            .setLineItemUOMModels(lineItemUOMs.toMutableList())
            .setTaxModels(taxes.toMutableList())
            .setTransactionCurrency("USD", 1.0)
            .calculate()
            .build()
    }

    companion object {
        private const val TAG = "ProductsViewModel"
        /**
         * Key under which this screen's recent searches are stored and read in DataStoreManager.
         */
        private const val SCREEN_TYPE = "products"
        /**
         * Quiet period, in milliseconds, before a typed query is filtered.
         */
        private const val SEARCH_DEBOUNCE_MS = 300L
    }
}
