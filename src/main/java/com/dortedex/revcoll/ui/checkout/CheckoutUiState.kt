package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.CartItemModel
import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.base.UiState
import com.dortedex.revcoll.ui.products.TaxDisplayInfo

/**
 * UI State for the Checkout screen.
 */
data class CheckoutUiState(

    // ── Cart summary ─────────────────────────────────────────────────────
    val cartItems: List<CartItemModel> = emptyList(),
    val subtotal: Money = Money.zero(),
    val taxAmount: Money = Money.zero(),
    val total: Money = Money.zero(),
    val isCartLoading: Boolean = false,

    // ── Currency ─────────────────────────────────────────────────────────
    val selectedTransactionCurrency: CurrencyModel? = null,
    val availableCurrencies: List<CurrencyModel> = emptyList(),

    // ── Buyer selection ──────────────────────────────────────────────────
    val selectedBuyer: AccountModel? = null,

    // ── Transaction notes ────────────────────────────────────────────────
    val transactionNotes: String = "",
    val isNotesExpanded: Boolean = false,

    // ── Buyer picker modal ───────────────────────────────────────────────
    val showBuyerPicker: Boolean = false,
    val allAccounts: List<AccountModel> = emptyList(),
    val availableAccounts: List<AccountModel> = emptyList(),
    val accountSearchQuery: String = "",
    val isLoadingAccounts: Boolean = false,

    // ── Walk-in customer ─────────────────────────────────────────────────
    val walkInCustomerDetails: WalkInCustomerDetails = WalkInCustomerDetails(),
    val showWalkInDetailsForm: Boolean = false, // Whether to show the details form for walk-in customers

    // ── Payments ─────────────────────────────────────────────────────────
    val payments: List<PaymentEntry> = emptyList(),
    val totalPaid: Money = Money.zero(),
    val balance: Money = Money.zero(),

    // ── Add Payment panel ────────────────────────────────────────────────
    // When true, the Add Payment sheet is shown.
    val showAddPaymentSheet: Boolean = false,
    val editingPaymentId: String? = null,

    // ── Currency picker dialog ───────────────────────────────────────────
    val showCurrencyPicker: Boolean = false,

    // ── Add Payment form state ───────────────────────────────────────────
    val addPaymentState: AddPaymentFormState = AddPaymentFormState(),

    // ── Edit Cart Item ───────────────────────────────────────────────────
    val editingCartItem: CartItemModel? = null,
    val showEditCartItemSheet: Boolean = false,
    val editCartItemQuantity: Int = 1,
    val editCartItemUomQuantities: List<EditUOMQuantityEntry> = emptyList(),
    val isLoadingEditCartItemUoms: Boolean = false,
    val editCartItemTaxDisplayInfo: TaxDisplayInfo? = null,
    val editCartItemPreTaxSubtotalInCents: Long = 0L,
    val editCartItemTaxAmountInCents: Long = 0L,
    val editCartItemTotalPriceInCents: Long = 0L,
    val editCartItemUnitPriceInCents: Long = 0L,

    // ── UX ───────────────────────────────────────────────────────────────
    /** True while a checkout operation is in flight */
    val isProcessing: Boolean = false,
    /** String resource ID of an error to display */
    val error: Int? = null,

    // ── Validation ───────────────────────────────────────────────────────
    /** True when the checkout can be completed */
    val canCompleteCheckout: Boolean = false,

    // ── Navigation confirmation dialogs ─────────────────────
    /** True when the "Leave Checkout?" back-navigation confirmation should be shown */
    val showExitConfirmationDialog: Boolean = false,
    /** True when the payment-loss warning should be shown */
    val showPaymentLossWarningDialog: Boolean = false,

) : UiState {

    // ── Computed properties ──────────────────────────────────────────────

    /**
     * Currency is locked once any payment has been added.
     */
    val isCurrencyLocked: Boolean get() = payments.isNotEmpty()

    /**
     * Currency symbol for display.
     */
    val currencySymbol: String get() = selectedTransactionCurrency?.currencySymbol ?: "$"

    // Only the first entry is exposed; this is null whenever payments is empty.
    val currentPayment: PaymentEntry? get() = payments.firstOrNull()

    // Same test as isCurrencyLocked, so whenever a payment exists the currency is also locked.
    val hasPayment: Boolean get() = payments.isNotEmpty()

    // True whenever an id is set, whether or not that id still matches an entry in payments.
    val isEditingPayment: Boolean get() = editingPaymentId != null

    /**
     * True if the selected buyer is the Walk-in customer
     * (account type "WALK_IN" or account number "WALKIN-001").
     */
    val isWalkInCustomer: Boolean
        get() = selectedBuyer?.accountType == "WALK_IN" || selectedBuyer?.accountNumber == "WALKIN-001"

    // ── Pay button text ──────────────────────────────────────────────────

    val payButtonText: String
        get() {
            // With no selected currency the text falls back to "$" and "USD", so the button always
            // shows a symbol and a code.
            val symbol = currencySymbol
            val code = selectedTransactionCurrency?.code ?: "USD"
            // The sign of balance picks the label: positive asks for payment, negative shows
            // change owed, and exactly zero lets the transaction complete.
            return when {
                balance.isPositive() -> {
                    // Two decimals in the default locale, so some locales print a comma separator;
                    // a balance of 12.5 in EUR with symbol "€" gives "Pay €12.50 EUR".
                    val formatted = String.format("%.2f", balance.toBigDecimal())
                    "Pay $symbol$formatted $code"
                }
                balance.isNegative() -> {
                    // abs() keeps the amount positive, so a balance of -3.25 reads "Change Due:
                    // $3.25"; the currency code is not appended here.
                    val formatted = String.format("%.2f", balance.abs().toBigDecimal())
                    "Change Due: $symbol$formatted"
                }
                else -> "Complete Transaction"
            }
        }
}
