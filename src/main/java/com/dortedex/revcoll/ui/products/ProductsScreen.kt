/*
 * Renders the product catalogue screen as a view over ProductsUiState, where every user action
 * becomes a ProductsUiEvent handed to one onEvent callback and no state is changed here.
 * ProductsScreen gets the view model, collects its state flow and its paged product flow, and
 * forwards one-off events to a collector built with the nav controller. It then passes all of this
 * to ProductsScreenContent. That composable picks a layout from the window width: on compact
 * widths the list fills the screen and the add-to-cart form floats as a sheet, while wider widths
 * put the same form in a detail pane beside the list. ProductListPane picks among loading, error,
 * empty and list states from the paging load state, or uses a flat list when no pager is given, as
 * in the previews.
 */
package com.dortedex.revcoll.ui.products

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.dortedex.revcoll.App
import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails
import com.dortedex.revcoll.ui.components.chips.DropdownFilterChip
import com.dortedex.revcoll.ui.components.dialogs.ExitTransactionDialog
import com.dortedex.revcoll.ui.components.dialogs.RevCollAlertDialog
import com.dortedex.revcoll.ui.components.indicators.RevCollFullScreenLoading
import com.dortedex.revcoll.ui.components.indicators.RevCollPullToRefreshBox
import com.dortedex.revcoll.ui.components.layout.ListDetailLayout
import com.dortedex.revcoll.ui.components.layout.WindowWidthSizeClass
import com.dortedex.revcoll.ui.components.layout.rememberWindowSizeClass
import com.dortedex.revcoll.ui.components.lists.EmptyState
import com.dortedex.revcoll.ui.components.search.ExpressiveSearchResultList
import com.dortedex.revcoll.ui.components.search.RevCollSearchView
import com.dortedex.revcoll.ui.components.sheets.FilterSelectionBottomSheet
import com.dortedex.revcoll.ui.products.components.AddToCartBottomSheet
import com.dortedex.revcoll.ui.products.components.CartStickyFooter
import com.dortedex.revcoll.ui.products.components.ProductCard
import com.dortedex.revcoll.ui.products.components.ProductList
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Products screen with paging and search.
 * Adaptive: shows list-detail layout on wider screens, BottomSheet on Compact.
 */
@Composable
fun ProductsScreen(
        navController: NavHostController,
        model: ProductsViewModel =
                viewModel(
                        factory = run {
                            // This default runs only when the caller passes no model. The
                            // application object must be an App, or the cast throws
                            // ClassCastException. Its appComponent must already be set, or the
                            // IllegalStateException below is thrown.
                            val app = LocalContext.current
                                    .applicationContext as App
                            app.appComponent?.viewModelFactory()
                                    ?: throw IllegalStateException("AppComponent not initialized")
                        }
                )
) {
        // Collection is tied to the lifecycle, so updates stop while the screen is below STARTED.
        // Each new state value recomposes everything below.
        val uiState by model.uiState.collectAsStateWithLifecycle()
        // The returned LazyPagingItems is the same object the list pane draws from and calls
        // refresh() on, so pull-to-refresh reloads this exact pager.
        val pagedProducts = model.pagedProducts.collectAsLazyPagingItems()

        // Collect one-off UI events from the ViewModel
        LaunchedEffect(Unit) {
                // The Unit key means the effect starts once when the screen enters composition and
                // is cancelled when it leaves. The collector is built with the navController seen
                // at that first launch, and a later change of controller does not restart it.
                model.uiEvents.collect(ProductsEventCollector(navController))
        }

        // model::onEvent is the single route from the UI back to the view model; none of the
        // composables below reach the model any other way.
        ProductsScreenContent(
                uiState = uiState,
                pagedProducts = pagedProducts,
                onEvent = model::onEvent,
                navController = navController
        )
}

/**
 * Stateless content that takes a state snapshot and emits events. When pagedProducts is null,
 * which is how the previews call it, the list falls back to uiState.products.
 */
@Composable
fun ProductsScreenContent(
        uiState: ProductsUiState,
        pagedProducts: LazyPagingItems<ProductWithDetails>? = null,
        onEvent: (ProductsUiEvent) -> Unit,
        navController: NavHostController? = null
) {
        // The size class is read on each recomposition, so rotating or resizing switches layouts
        // without any state change in the view model.
        val windowSizeClass = rememberWindowSizeClass()
        // isCompact drives three choices below: what system back does, whether a list-detail
        // layout is used, and whether the add-to-cart form is a floating sheet.
        val isCompact = windowSizeClass.widthSizeClass == WindowWidthSizeClass.COMPACT

        // Back closes search first, then the detail pane on larger screens, then leaves the screen
        BackHandler {
                // Example: on a wide screen with the search closed and a product selected, back
                // sends DismissAddToCart and clears the detail pane instead of leaving. On a
                // compact screen the same situation sends BackPressed.
                if (uiState.searchActive) {
                        // Closing the search is done by asking the view model to clear
                        // searchActive; the overlay disappears only once the new state arrives.
                        onEvent(ProductsUiEvent.SearchActiveChanged(false))
                } else if (isCompact || uiState.selectedProduct == null) {
                        // This branch also covers a wide screen with nothing selected, since there
                        // is no detail pane left to close.
                        onEvent(ProductsUiEvent.BackPressed)
                } else {
                        // Reached only on non-compact widths with a selected product, so it is the
                        // detail pane that gets closed.
                        onEvent(ProductsUiEvent.DismissAddToCart)
                }
        }

        // Dialogs
        if (uiState.showExitConfirmationDialog) {
                // The dialog is driven only by the flag. Both buttons just emit events, so it
                // stays visible until the view model clears showExitConfirmationDialog.
                ExitTransactionDialog(
                        onConfirm = { onEvent(ProductsUiEvent.ConfirmExit) },
                        onDismiss = { onEvent(ProductsUiEvent.DismissExitDialog) }
                )
        }
        // Like the exit dialog, this one stays on screen until the view model clears
        // showShiftRequiredDialog.
        if (uiState.showShiftRequiredDialog) {
                // Both the outside-tap dismissal and the Cancel button send the same
                // DismissShiftRequiredDialog event. The confirm button sends StartShiftClicked,
                // and what follows is left to the view model and the event collector.
                RevCollAlertDialog(
                        onDismissRequest = { onEvent(ProductsUiEvent.DismissShiftRequiredDialog) },
                        title = "Shift Required",
                        message =
                                "You need to start a shift before adding products to cart. " +
                                        "Would you like to go to the Home screen to start a shift?",
                        confirmText = "Start Shift",
                        onConfirm = { onEvent(ProductsUiEvent.StartShiftClicked) },
                        dismissText = "Cancel",
                        onDismiss = { onEvent(ProductsUiEvent.DismissShiftRequiredDialog) }
                )
        }

        // The sheet is composed outside the Box, so it is shown whether or not the search overlay
        // is open. The Tax chip inside the overlay is what opens it.
        if (uiState.showTaxFilterSheet) {
                // ALL is left out of the choices and is shown as "no selection" instead. Example:
                // with the filter at ALL, selectedOption is null and nothing is ticked. Picking a
                // type sends TaxFilterChanged with that type, and a null from the sheet maps back
                // to TaxFilterChanged(ALL).
                val options = ProductTaxFilter.entries.filter { it != ProductTaxFilter.ALL }
                // Labels come from each filter's displayName, so the wording lives on the enum
                // rather than here.
                FilterSelectionBottomSheet(
                        title = "Select Tax Type",
                        options = options,
                        selectedOption = uiState.selectedTaxFilter.takeIf { it != ProductTaxFilter.ALL },
                        onOptionSelected = { onEvent(ProductsUiEvent.TaxFilterChanged(it ?: ProductTaxFilter.ALL)) },
                        onDismiss = { onEvent(ProductsUiEvent.DismissTaxFilterSheet) },
                        optionLabel = { it.displayName }
                )
        }

        // Children of a Box draw in order, so the search overlay and the compact add-to-cart
        // sheet, added after the Scaffold, cover the list and the footer.
        Box(modifier = Modifier.fillMaxSize()) {
                // The Scaffold padding passed to the content includes the footer height when the
                // footer is present, so the list is not hidden behind it.
                Scaffold(
                        bottomBar = {
                                if (uiState.cartItemCount > 0) {
                                        // The footer appears only when cartItemCount is above
                                        // zero. With an empty cart the bottom bar is empty and the
                                        // list uses the full height.
                                        CartStickyFooter(
                                                itemCount = uiState.cartItemCount,
                                                total = uiState.cartTotal,
                                                currencySymbol = uiState.cartCurrencySymbol,
                                                onCheckoutClick = {
                                                        onEvent(ProductsUiEvent.ViewCartClicked)
                                                }
                                        )
                                }
                        }
                ) { padding ->
                        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                                // Top bar: back button and a search field that opens the search overlay
                                Row(
                                        modifier =
                                                Modifier.fillMaxWidth()
                                                        .padding(
                                                                start = RevCollTokens.spacingSmall,
                                                                end = RevCollTokens.spacingMedium,
                                                                top = RevCollTokens.spacingMedium,
                                                                bottom = RevCollTokens.spacingSmall
                                                        ),
                                        verticalAlignment = Alignment.CenterVertically
                                ) {
                                        // This button sends BackPressed directly, bypassing the
                                        // search, then detail, then leave order that the system
                                        // back handler above applies.
                                        IconButton(onClick = { onEvent(ProductsUiEvent.BackPressed) }) {
                                                Icon(
                                                        Icons.AutoMirrored.Filled.ArrowBack,
                                                        contentDescription = "Back"
                                                )
                                        }
                                        // This Surface only looks like a search field. Tapping it
                                        // sets search active, and all typing happens in
                                        // RevCollSearchView, which is composed over everything
                                        // while searchActive is true.
                                        Surface(
                                                onClick = {
                                                        onEvent(ProductsUiEvent.SearchActiveChanged(true))
                                                },
                                                shape = MaterialTheme.shapes.extraLarge,
                                                color = MaterialTheme.colorScheme.surfaceContainerHigh,
                                                modifier =
                                                        Modifier.weight(1f)
                                                                .padding(start = RevCollTokens.spacingSmall)
                                        ) {
                                                // The Row inside the clickable Surface only lays out
                                                // the icon and hint text; it has no click handling
                                                // of its own.
                                                Row(
                                                        modifier = Modifier.padding(RevCollTokens.spacingMedium),
                                                        verticalAlignment = Alignment.CenterVertically
                                                ) {
                                                        // The contentDescription is null because the text
                                                        // beside the icon already names the field.
                                                        Icon(Icons.Filled.Search, contentDescription = null)
                                                        // A fixed hint rather than uiState.searchQuery, so
                                                        // an entered query is not shown here after the
                                                        // overlay closes.
                                                        Text(
                                                                text = "Search products...",
                                                                modifier =
                                                                        Modifier.padding(
                                                                                start = RevCollTokens.spacingSmall
                                                                        ),
                                                                color =
                                                                        MaterialTheme.colorScheme
                                                                                .onSurfaceVariant
                                                        )
                                                }
                                        }
                                }

                                // On compact widths the list alone fills the remaining space. The
                                // add-to-cart form is drawn later as an overlay inside the outer
                                // Box.
                                if (isCompact) {
                                        // The same pane composable is used in both layouts, so
                                        // loading, error and empty handling stay identical on
                                        // every width.
                                        ProductListPane(
                                                pagedProducts = pagedProducts,
                                                uiState = uiState,
                                                onEvent = onEvent,
                                                modifier = Modifier.fillMaxSize()
                                        )
                                } else {
                                        // The layout is given whether a product is selected, then
                                        // the list content, then the detail content.
                                        ListDetailLayout(
                                                uiState.selectedProduct != null,
                                                {
                                                        // The list pane gets the same state and callbacks as
                                                        // in the compact branch, so a tap on a card sends
                                                        // ProductClicked in both layouts.
                                                        ProductListPane(
                                                                pagedProducts = pagedProducts,
                                                                uiState = uiState,
                                                                onEvent = onEvent,
                                                                modifier = Modifier.fillMaxSize()
                                                        )
                                                },
                                                {
                                                        // Reading the property once into a local lets the
                                                        // null check below cover the call without a non-null
                                                        // assertion.
                                                        val product = uiState.selectedProduct
                                                        // The detail pane here depends only on
                                                        // selectedProduct being non-null. showAddToCartSheet
                                                        // is checked only on the compact path.
                                                        if (product != null) {
                                                                // Every callback maps one to one onto a
                                                                // ProductsUiEvent, matching the compact sheet below.
                                                                // Any new form callback has to be wired in both
                                                                // places.
                                                                AddToCartBottomSheet(
                                                                        product = product,
                                                                        formState = uiState.addToCartState,
                                                                        onDismiss = {
                                                                                onEvent(ProductsUiEvent.DismissAddToCart)
                                                                        },
                                                                        onQuantityChanged = { variantId, quantity ->
                                                                                onEvent(
                                                                                        ProductsUiEvent.UomQuantityChanged(
                                                                                                variantId,
                                                                                                quantity
                                                                                        )
                                                                                )
                                                                        },
                                                                        onQuantityIncreased = { variantId ->
                                                                                onEvent(
                                                                                        ProductsUiEvent.UomQuantityIncreased(
                                                                                                variantId
                                                                                        )
                                                                                )
                                                                        },
                                                                        onQuantityDecreased = { variantId ->
                                                                                onEvent(
                                                                                        ProductsUiEvent.UomQuantityDecreased(
                                                                                                variantId
                                                                                        )
                                                                                )
                                                                        },
                                                                        onAddToCart = {
                                                                                onEvent(ProductsUiEvent.AddToCartClicked)
                                                                        },
                                                                        onManualPriceChanged = { priceText ->
                                                                                onEvent(
                                                                                        ProductsUiEvent.ManualPriceChanged(
                                                                                                priceText
                                                                                        )
                                                                                )
                                                                        }
                                                                )
                                                        }
                                                }
                                        )
                                }
                        }
                }

                // Search overlay
                if (uiState.searchActive) {
                        // Search results come from uiState.searchResults, not from the paged list,
                        // so searching leaves the pager and its scroll position untouched. The
                        // overlay also covers the cart footer while it is open.
                        RevCollSearchView(
                                query = uiState.searchQuery,
                                onQueryChange = { onEvent(ProductsUiEvent.SearchQueryChanged(it)) },
                                onSearch = { onEvent(ProductsUiEvent.SearchSubmitted(it)) },
                                active = uiState.searchActive,
                                onActiveChange = { onEvent(ProductsUiEvent.SearchActiveChanged(it)) },
                                recentSearches = uiState.recentSearches,
                                onRecentSearchClick = { onEvent(ProductsUiEvent.RecentSearchClicked(it)) },
                                onClearRecentSearches = { onEvent(ProductsUiEvent.ClearRecentSearches) },
                                {
                                        // The chip shows getTaxFilterDisplayValue(), and a null
                                        // from it is shown as "All". Tapping the chip only sends
                                        // ShowTaxFilterSheet, and the sheet itself is composed
                                        // near the top of this function.
                                        DropdownFilterChip(
                                                "Tax",
                                                uiState.getTaxFilterDisplayValue(),
                                                { it ?: "All" },
                                                { onEvent(ProductsUiEvent.ShowTaxFilterSheet) }
                                        )
                                },
                                {
                                        // Results are keyed by productCode. The empty text depends
                                        // on the query: with "Coffee Be" and no matches it reads
                                        // No products match "Coffee Be", and with a blank query it
                                        // asks the user to type. Both click paths here send the
                                        // same ProductClicked event.
                                        ExpressiveSearchResultList(
                                                uiState.searchResults,
                                                { product -> onEvent(ProductsUiEvent.ProductClicked(product)) },
                                                { product ->
                                                        ProductCard(
                                                                product = product,
                                                                onClick = {
                                                                        onEvent(ProductsUiEvent.ProductClicked(product))
                                                                }
                                                        )
                                                },
                                                { it.productCode },
                                                isLoading = uiState.isSearching,
                                                emptyText =
                                                        if (uiState.searchQuery.isNotEmpty())
                                                                "No products match \"${uiState.searchQuery}\""
                                                        else "Type to search products"
                                        )
                                },
                                modifier = Modifier.fillMaxSize(),
                                placeholder = "Search products...",
                                isLoading = uiState.isSearching,
                        )
                }

                // Bottom sheet for adding to cart (Compact only); wider screens use the detail
                // pane inside ListDetailLayout
                if (isCompact && uiState.showAddToCartSheet && uiState.selectedProduct != null) {
                        // All three conditions must hold. Wider screens show the form in the
                        // detail pane instead, and the null check in the condition is what makes
                        // the non-null assertion on selectedProduct hold.
                        AddToCartBottomSheet(
                                product = uiState.selectedProduct!!,
                                formState = uiState.addToCartState,
                                onDismiss = { onEvent(ProductsUiEvent.DismissAddToCart) },
                                onQuantityChanged = { variantId, quantity ->
                                        onEvent(
                                                ProductsUiEvent.UomQuantityChanged(
                                                        variantId,
                                                        quantity
                                                )
                                        )
                                },
                                onQuantityIncreased = { variantId ->
                                        onEvent(ProductsUiEvent.UomQuantityIncreased(variantId))
                                },
                                onQuantityDecreased = { variantId ->
                                        onEvent(ProductsUiEvent.UomQuantityDecreased(variantId))
                                },
                                onAddToCart = { onEvent(ProductsUiEvent.AddToCartClicked) },
                                onManualPriceChanged = { priceText ->
                                        onEvent(ProductsUiEvent.ManualPriceChanged(priceText))
                                }
                        )
                }
        }
}

/** Extracted list pane content for responsive layout. */
@Composable
internal fun ProductListPane(
        pagedProducts: LazyPagingItems<ProductWithDetails>?,
        uiState: ProductsUiState,
        onEvent: (ProductsUiEvent) -> Unit,
        modifier: Modifier = Modifier
) {
        // A null pager means no paging source was provided. In that case the flat list at the end
        // of this function is used, driven by uiState.products and uiState.isLoading.
        if (pagedProducts != null) {
                // The pull indicator follows the view model's flag, not the pager's load state.
                val isRefreshing = uiState.isRefreshing

                // A pull first tells the view model through RefreshProducts and then reloads the
                // pager directly, so both sides refresh from one gesture.
                RevCollPullToRefreshBox(
                        isRefreshing = isRefreshing,
                        onRefresh = {
                                onEvent(ProductsUiEvent.RefreshProducts)
                                pagedProducts.refresh()
                        },
                        modifier = modifier,
                        content = {
                                when {
                                        // The branches are checked in order. The full-screen
                                        // spinner appears only for a refresh the user did not
                                        // start by pulling. Example: pulling with 20 items loaded
                                        // gives refresh Loading and isRefreshing true, so this
                                        // branch and the empty branch are skipped and the existing
                                        // list stays visible under the indicator.
                                        pagedProducts.loadState.refresh is LoadState.Loading &&
                                                !uiState.isRefreshing -> {
                                                // Covers the first load, where no list has been
                                                // drawn yet.
                                                RevCollFullScreenLoading()
                                        }
                                        // A failed refresh replaces the list even if items were
                                        // loaded earlier. Errors on append or prepend are not
                                        // checked here, so the list keeps showing in those cases.
                                        pagedProducts.loadState.refresh is LoadState.Error -> {
                                                // The failure message sits centred in the full pane,
                                                // like the empty-state box below.
                                                Box(
                                                        modifier = Modifier.fillMaxSize(),
                                                        contentAlignment = Alignment.Center
                                                ) { EmptyState(message = "Failed to load products") }
                                        }
                                        // The empty message waits until refresh is no longer
                                        // Loading. Example: a pull refresh with zero items gives
                                        // refresh Loading, so this branch is skipped and an empty
                                        // list sits under the indicator instead of a flashing
                                        // message.
                                        pagedProducts.itemCount == 0 &&
                                                pagedProducts.loadState.refresh !is
                                                LoadState.Loading -> {
                                                // Like the error branch, this centres the message in
                                                // the whole pane.
                                                Box(
                                                        modifier = Modifier.fillMaxSize(),
                                                        contentAlignment = Alignment.Center
                                                ) {
                                                        // This is the same message the flat-list fallback
                                                        // uses, so an empty catalogue reads the same either
                                                        // way.
                                                        EmptyState(
                                                                message = "No products available"
                                                        )
                                                }
                                        }
                                        else -> {
                                                // The two PaddingValues arguments set equal
                                                // horizontal and vertical padding, and items are
                                                // spaced by spacingSmall.
                                                LazyColumn(
                                                        modifier = Modifier.fillMaxSize(),
                                                        contentPadding =
                                                                PaddingValues(
                                                                        RevCollTokens.spacingMedium,
                                                                        RevCollTokens.spacingMedium
                                                                ),
                                                        verticalArrangement =
                                                                Arrangement.spacedBy(
                                                                        RevCollTokens.spacingSmall
                                                                )
                                                ) {
                                                        // Keys come from productId through itemKey, so card
                                                        // state follows products across reloads. Product ids
                                                        // must be unique among loaded items, because
                                                        // LazyColumn throws on duplicate keys.
                                                        items(
                                                                count = pagedProducts.itemCount,
                                                                key = pagedProducts.itemKey { it.product.productId }
                                                        ) { index ->
                                                                val product = pagedProducts[index]
                                                                // Indexing into LazyPagingItems is what tells the
                                                                // pager which items are being viewed, so this read
                                                                // also triggers loading of further pages. A
                                                                // placeholder slot returns null and draws nothing.
                                                                if (product != null) {
                                                                        // Each card captures its own product, so the click
                                                                        // event carries that item even if the list reloads
                                                                        // later.
                                                                        ProductCard(
                                                                                product = product,
                                                                                onClick = {
                                                                                        onEvent(
                                                                                                ProductsUiEvent
                                                                                                        .ProductClicked(
                                                                                                                product
                                                                                                        )
                                                                                        )
                                                                                }
                                                                        )
                                                                }
                                                        }
                                                }
                                        }
                                }
                        }
                )
        } else {
                // Fallback to flat list for ViewModels without paging
                ProductList(
                        products = uiState.products,
                        onProductClick = { onEvent(ProductsUiEvent.ProductClicked(it)) },
                        isLoading = uiState.isLoading,
                        emptyMessage = "No products available"
                )
        }
}

/**
 * The previews all pass a null pager, so they show the flat-list path, and their no-op onEvent
 * means taps do nothing.
 */
@Preview(name = "Products Screen", showBackground = true)
@Composable
private fun ProductsScreenPreview() {
        // Wrapping in RevCollTheme lets the MaterialTheme colours and shapes used above resolve as
        // they do at runtime.
        RevCollTheme {
                // With cartItemCount at 3 the cart footer is drawn. searchQuery is set but
                // searchActive is false, so the overlay, the only place the query appears, stays
                // hidden.
                ProductsScreenContent(
                        uiState =
                                ProductsUiState(
                                        searchQuery = "Ground Coffee",
                                        cartItemCount = 3,
                                ),
                        pagedProducts = null,
                        onEvent = {}
                )
        }
}

/**
 * This preview shows the flat list with isLoading false.
 */
@Preview(name = "Products Screen - Empty", showBackground = true)
@Composable
private fun ProductsScreenEmptyPreview() {
        // Same theme wrapper as the other previews.
        RevCollTheme {
                // The list gets uiState.products and the "No products available" message, and the
                // footer is shown only if the state's default cartItemCount is above zero.
                ProductsScreenContent(
                        uiState = ProductsUiState(isLoading = false),
                        pagedProducts = null,
                        onEvent = {}
                )
        }
}

/**
 * This preview shows the flat list while loading.
 */
@Preview(name = "Products Screen - Loading", showBackground = true)
@Composable
private fun ProductsScreenLoadingPreview() {
        // Same theme wrapper as the other previews.
        RevCollTheme {
                // isLoading true is passed straight to ProductList, which decides how loading is
                // shown.
                ProductsScreenContent(
                        uiState = ProductsUiState(isLoading = true),
                        pagedProducts = null,
                        onEvent = {}
                )
        }
}

/**
 * This preview shows the search overlay open over the screen.
 */
@Preview(name = "Products Screen - Search", showBackground = true)
@Composable
private fun ProductsScreenSearchPreview() {
        // Same theme wrapper as the other previews.
        RevCollTheme {
                // searchActive true puts the search overlay over the whole screen with the three
                // recent searches. isSearching and searchResults keep their defaults, so the
                // result area shows whatever ExpressiveSearchResultList draws for them, with the
                // "Coffee Be" no-match text as its empty message.
                ProductsScreenContent(
                        uiState =
                                ProductsUiState(
                                        searchActive = true,
                                        searchQuery = "Coffee Be",
                                        recentSearches =
                                                listOf(
                                                        "Ground Coffee",
                                                        "Coffee Beans",
                                                        "Espresso Blend"
                                                )
                                ),
                        pagedProducts = null,
                        onEvent = {}
                )
        }
}
