/*
 * Binds CheckoutViewModel to a scaffold holding a customer section, the cart, an optional payment
 * list and an Add Payment button, with a sticky totals footer below. Bottom sheets and dialogs sit
 * on top of it. Every user action becomes a CheckoutUiEvent sent through one remembered onEvent
 * lambda. Every sheet or dialog shows only while its flag in the state is set, so the view model
 * alone opens and closes them. One-shot events are collected once for the screen's lifetime,
 * errors arrive as string resource ids shown in the snackbar, and system back sends the same close
 * event as the top bar button.
 */
package com.dortedex.revcoll.ui.checkout

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.dortedex.revcoll.App
import com.dortedex.revcoll.ui.checkout.components.BuyerPickerBottomSheet
import com.dortedex.revcoll.ui.checkout.components.CartSection
import com.dortedex.revcoll.ui.checkout.components.CheckoutStickyFooter
import com.dortedex.revcoll.ui.checkout.components.CompactCustomerSection
import com.dortedex.revcoll.ui.checkout.components.CurrencyPickerBottomSheet
import com.dortedex.revcoll.ui.checkout.components.EditCartItemBottomSheet
import com.dortedex.revcoll.ui.checkout.components.PaymentBottomSheet
import com.dortedex.revcoll.ui.checkout.components.PaymentList
import com.dortedex.revcoll.ui.components.dialogs.ExitTransactionDialog
import com.dortedex.revcoll.ui.components.dialogs.RevCollAlertDialog
import com.dortedex.revcoll.ui.components.navigation.RevCollTopAppBar
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * The Checkout route: cart, buyer, payments and the pay button, all driven by [CheckoutViewModel].
 * Navigation events go through [CheckoutEventCollector].
 */
@Composable
fun CheckoutScreen(
    navController: NavHostController,
    viewModel: CheckoutViewModel = viewModel(
        factory = (LocalContext.current.applicationContext as App).appComponent?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized")
    )
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered per view model, so composables below get the same lambda on every recomposition;
    // a different view model instance builds a new one.
    val onEvent = remember(viewModel) { { event: CheckoutUiEvent -> viewModel.onEvent(event) } }
    val snackbarHostState = remember { SnackbarHostState() }
    // Captured for the error effect, which turns the state's error, a string resource id, into
    // text.
    val context = LocalContext.current

    // Keyed on Unit, so collection starts once and runs until the screen leaves composition. The
    // collector keeps the navController it was built with, even if a different one is passed
    // later.
    LaunchedEffect(Unit) {
        viewModel.uiEvents.collect(CheckoutEventCollector<Unit>(navController))
    }
    // ClearError is sent only after the snackbar finishes; a new error before then cancels this
    // run and starts one for the new id.
    LaunchedEffect(uiState.error) {
        uiState.error?.let {
            snackbarHostState.showSnackbar(context.getString(it))
            onEvent(CheckoutUiEvent.ClearError)
        }
    }
    // System back does not pop the route itself. It sends ClosePressed, so the view model decides
    // whether to leave or raise one of the confirmation dialogs shown below.
    BackHandler { onEvent(CheckoutUiEvent.ClosePressed) }

    // The footer's pay button depends on the balance: a positive balance, such as 40, sends
    // ShowAddPayment, while a balance of zero or less sends CompleteTransactionClicked.
    Scaffold(
        topBar = {
            RevCollTopAppBar(
                title = "Checkout",
                navigationIcon = { CheckoutCloseButtonContent { onEvent(CheckoutUiEvent.ClosePressed) } }
            )
        },
        bottomBar = {
            CheckoutStickyFooter(
                subtotal = uiState.subtotal,
                taxAmount = uiState.taxAmount,
                total = uiState.total,
                balance = uiState.balance,
                currencySymbol = uiState.currencySymbol,
                payButtonText = uiState.payButtonText,
                canComplete = uiState.canCompleteCheckout,
                isProcessing = uiState.isProcessing,
                onPayClick = {
                    onEvent(
                        if (uiState.balance.isPositive()) CheckoutUiEvent.ShowAddPayment
                        else CheckoutUiEvent.CompleteTransactionClicked
                    )
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
        ) {
            // Each walk-in field sends its own event on every change, so the typed values live in
            // the view model and come back through walkInCustomerDetails.
            CompactCustomerSection(
                selectedBuyer = uiState.selectedBuyer,
                isWalkInCustomer = uiState.isWalkInCustomer,
                walkInDetails = uiState.walkInCustomerDetails,
                isDetailsExpanded = uiState.showWalkInDetailsForm,
                onShowBuyerPicker = { onEvent(CheckoutUiEvent.ShowBuyerPicker) },
                onToggleDetails = { onEvent(CheckoutUiEvent.ToggleWalkInDetailsForm) },
                onFirstNameChanged = { onEvent(CheckoutUiEvent.WalkInFirstNameChanged(it)) },
                onLastNameChanged = { onEvent(CheckoutUiEvent.WalkInLastNameChanged(it)) },
                onEmailChanged = { onEvent(CheckoutUiEvent.WalkInEmailChanged(it)) },
                onPhoneChanged = { onEvent(CheckoutUiEvent.WalkInPhoneChanged(it)) },
                onVehicleRegistrationChanged = { onEvent(CheckoutUiEvent.WalkInVehicleRegistrationChanged(it)) },
                onVatNumberChanged = { onEvent(CheckoutUiEvent.WalkInVatNumberChanged(it)) },
                onTaxIdChanged = { onEvent(CheckoutUiEvent.WalkInTaxIdChanged(it)) }
            )
            CartSection(
                cartItems = uiState.cartItems,
                subtotal = uiState.subtotal,
                taxAmount = uiState.taxAmount,
                total = uiState.total,
                currencySymbol = uiState.currencySymbol,
                onCartItemClicked = { onEvent(CheckoutUiEvent.CartItemClicked(it)) },
                onRemoveItem = { onEvent(CheckoutUiEvent.RemoveCartItem(it)) },
                onContinueShopping = { onEvent(CheckoutUiEvent.ContinueShopping) }
            )
            // The payment list appears only when hasPayment is set; removing a payment here sends
            // the same RemovePayment event as the payment sheet does.
            if (uiState.hasPayment) {
                PaymentList(
                    payments = uiState.payments,
                    balance = uiState.balance,
                    currencySymbol = uiState.currencySymbol,
                    onRemovePayment = { onEvent(CheckoutUiEvent.RemovePayment(it)) }
                )
            }
            // Enabled only with a non-empty cart and no checkout in progress. Unlike the footer
            // button, it always opens the payment sheet, whatever the balance.
            Button(
                onClick = { onEvent(CheckoutUiEvent.ShowAddPayment) },
                enabled = uiState.cartItems.isNotEmpty() && !uiState.isProcessing
            ) {
                Text("Add Payment")
            }
        }
    }

    // The sheets and dialogs come after the Scaffold so they draw over it. Their dismiss callbacks
    // only send events, so each stays open until the view model clears its flag.
    if (uiState.showBuyerPicker) {
        BuyerPickerBottomSheet(
            accounts = uiState.availableAccounts,
            searchQuery = uiState.accountSearchQuery,
            onSearchQueryChanged = { onEvent(CheckoutUiEvent.AccountSearchQueryChanged(it)) },
            onAccountSelected = { onEvent(CheckoutUiEvent.BuyerSelected(it)) },
            onDismiss = { onEvent(CheckoutUiEvent.DismissBuyerPicker) }
        )
    }
    if (uiState.showCurrencyPicker) {
        // Shows the transaction currency, the same one the payment sheet receives as its base
        // currency.
        CurrencyPickerBottomSheet(
            selectedCurrency = uiState.selectedTransactionCurrency,
            availableCurrencies = uiState.availableCurrencies,
            onCurrencySelected = { onEvent(CheckoutUiEvent.TransactionCurrencySelected(it)) },
            onDismiss = { onEvent(CheckoutUiEvent.DismissCurrencyPicker) }
        )
    }
    if (uiState.showAddPaymentSheet) {
        // The sheet gets the recorded payments and the balance as well as the form; edit mode and
        // currency locking are decided by the view model and passed straight through.
        PaymentBottomSheet(
            formState = uiState.addPaymentState,
            baseCurrency = uiState.selectedTransactionCurrency,
            payments = uiState.payments,
            balance = uiState.balance,
            isEditing = uiState.isEditingPayment,
            isCurrencyLocked = uiState.isCurrencyLocked,
            onDismiss = { onEvent(CheckoutUiEvent.DismissAddPayment) },
            onPaymentMethodSelected = { onEvent(CheckoutUiEvent.PaymentMethodSelected(it)) },
            onBankSelected = { onEvent(CheckoutUiEvent.BankSelected(it)) },
            onAmountChanged = { onEvent(CheckoutUiEvent.PaymentAmountChanged(it)) },
            onPayFullAmount = { onEvent(CheckoutUiEvent.PayFullAmountClicked) },
            onAddPayment = { onEvent(CheckoutUiEvent.AddPaymentClicked) },
            onRemovePayment = { onEvent(CheckoutUiEvent.RemovePayment(it)) },
            onShowCurrencyPicker = { onEvent(CheckoutUiEvent.ShowCurrencyPicker) },
            onCardLastFourChanged = { onEvent(CheckoutUiEvent.PaymentCardLastFourChanged(it)) },
            onPhoneNumberChanged = { onEvent(CheckoutUiEvent.PaymentPhoneNumberChanged(it)) },
            onReferenceChanged = { onEvent(CheckoutUiEvent.PaymentReferenceChanged(it)) }
        )
    }
    // Read into a local once so the null check below lets it be passed on as a non-null cart item.
    val editing = uiState.editingCartItem
    // Both the flag and an item are needed; the flag alone shows nothing.
    if (uiState.showEditCartItemSheet && editing != null) {
        // Inputs stay disabled while isLoadingEditCartItemUoms is set; every amount shown comes
        // precomputed from the state.
        EditCartItemBottomSheet(
            cartItem = editing,
            quantity = uiState.editCartItemQuantity,
            uomEntries = uiState.editCartItemUomQuantities,
            enabled = !uiState.isLoadingEditCartItemUoms,
            taxInfo = uiState.editCartItemTaxDisplayInfo,
            price = uiState.editCartItemUnitPriceInCents,
            subtotal = uiState.editCartItemPreTaxSubtotalInCents,
            taxTotal = uiState.editCartItemTaxAmountInCents,
            total = uiState.editCartItemTotalPriceInCents,
            currencySymbol = uiState.currencySymbol,
            onDismiss = { onEvent(CheckoutUiEvent.DismissEditCartItem) },
            onQuantityChanged = { onEvent(CheckoutUiEvent.EditCartItemQuantityChanged(it)) },
            onUomQuantityChanged = { uomId, qty -> onEvent(CheckoutUiEvent.EditCartItemUomQuantityChanged(uomId, qty)) },
            onUomQuantityIncrement = { onEvent(CheckoutUiEvent.EditCartItemUomQuantityIncreased(it)) },
            onUomQuantityDecrement = { onEvent(CheckoutUiEvent.EditCartItemUomQuantityDecreased(it)) },
            onUpdate = { onEvent(CheckoutUiEvent.UpdateCartItem) }
        )
    }
    // Confirming sends ConfirmExit and any dismissal sends DismissExitDialog, leaving the decision
    // to the view model.
    if (uiState.showExitConfirmationDialog) {
        ExitTransactionDialog(
            onConfirm = { onEvent(CheckoutUiEvent.ConfirmExit) },
            onDismiss = { onEvent(CheckoutUiEvent.DismissExitDialog) }
        )
    }
    // Both dismissing and tapping Stay send DismissPaymentLossWarning; only Leave sends
    // ConfirmPaymentLossExit.
    if (uiState.showPaymentLossWarningDialog) {
        RevCollAlertDialog(
            onDismissRequest = { onEvent(CheckoutUiEvent.DismissPaymentLossWarning) },
            title = "Discard payments?",
            message = "Leaving checkout removes the payments entered so far.",
            confirmText = "Leave",
            onConfirm = { onEvent(CheckoutUiEvent.ConfirmPaymentLossExit) },
            dismissText = "Stay",
            onDismiss = { onEvent(CheckoutUiEvent.DismissPaymentLossWarning) }
        )
    }
}
