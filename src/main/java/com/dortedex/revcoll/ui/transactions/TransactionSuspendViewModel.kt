/*
 * Holds the checkout state of one sale. Cart items, payment and account set by the screens go into
 * MutableStateFlows, which feed derived totals, formatted strings and a validation state, each
 * shared through stateIn while observed. createTransactionNumber has to finish before
 * saveTransaction, because saving stops with an error while no document number is set.
 * saveTransaction then reads the shift user and shift number from DataStore, builds a
 * TransactionModel with its line items and one payment, and hands it to CreateTransactionUseCase.
 * On success the new id lands in transactionId, which saveLocation needs to attach the device
 * location. Outcomes reach the UI through checkoutResult.
 */
package com.dortedex.revcoll.ui.transactions

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.database.entities.LocationEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.LocationSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftSuspendRepository
import com.dortedex.revcoll.data.database.snapshots.BankSnapshot
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.data.database.snapshots.PaymentMethodSnapshot
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.AddPaymentModel
import com.dortedex.revcoll.domain.models.CartItemModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.PaymentModel
import com.dortedex.revcoll.domain.models.TransactionModel
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateTransactionInput
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateTransactionUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.ReceiptNumberGenerator
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.LocationService
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState
import com.dortedex.revcoll.infrastructure.printing.PrintManager
import com.dortedex.revcoll.ui.transactions.checkout.CheckoutResult
import com.dortedex.revcoll.ui.transactions.checkout.CheckoutState
import com.dortedex.revcoll.ui.transactions.summary.SummaryView
import com.dortedex.revcoll.utils.enums.TransactionType
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Suspend-function-based ViewModel for transaction operations
 */
class TransactionSuspendViewModel @Inject constructor(
    val dataStoreManager: DataStoreManager,
    val createTransactionUseCase: CreateTransactionUseCase,
    val locationRepository: LocationSuspendRepository,
    val shiftRepository: ShiftSuspendRepository,
    val printManager: PrintManager?,
    private val locationService: LocationService,
    private val receiptNumberGenerator: ReceiptNumberGenerator,
    private val fiscalDayTimeMonitor: FiscalDayTimeMonitor
) : ViewModel() {

    companion object {
        private const val TAG = "TransactionSuspendViewModel"
        /**
         * With Java formatting, a symbol "$" and the number 1234.5 give "$ 1,234.50": grouping
         * separators and exactly two decimals.
         */
        private const val AMOUNT_PATTERN = "%s %,.2f"
    }

    // ===== StateFlows for reactive state management =====
    
    private val _documentNumber = MutableStateFlow<String?>(null)
    /**
     * Null until createTransactionNumber stores a number. A successful save does not reset it;
     * only clearAllTransactionData does, and that is what lets the next sale get a fresh number.
     */
    val documentNumber = _documentNumber.asStateFlow()

    /**
     * Passed straight through from the monitor, so the view model adds no state of its own for
     * fiscal day timing.
     */
    val fiscalDayTimeState: StateFlow<FiscalDayTimeState> =
        fiscalDayTimeMonitor.timeState

    /**
     * Source for every total below. setPaymentDetails may replace this list with copies
     * recalculated in the payment currency.
     */
    private val _activeCartItems = MutableStateFlow<List<CartItemModel>>(emptyList())
    val activeCartItems = _activeCartItems.asStateFlow()

    /**
     * Null means no payment has been entered yet. checkoutState, changeAmount and saveTransaction
     * all treat null as missing.
     */
    private val _paymentDetails = MutableStateFlow<AddPaymentModel?>(null)
    val paymentDetails = _paymentDetails.asStateFlow()

    private val _accountDetails = MutableStateFlow<AccountModel?>(null)
    val accountDetails = _accountDetails.asStateFlow()

    /**
     * Keeps the latest outcome of saveTransaction, either an error or a summary. Because a
     * StateFlow replays its value, an observer that subscribes late still receives it until
     * clearCheckoutResult or clearAllTransactionData runs.
     */
    private val _checkoutResult = MutableStateFlow<CheckoutResult?>(null)
    val checkoutResult = _checkoutResult.asStateFlow()

    /**
     * Written only through setTransactionSummary. saveTransaction delivers its summary inside
     * checkoutResult, not here.
     */
    private val _transactionSummary = MutableStateFlow<SummaryView?>(null)
    val transactionSummary = _transactionSummary.asStateFlow()

    // ===== Transaction ID tracking =====
    
    var transactionId: Long? = null
        /**
         * Only saveTransaction writes this. It sets 0 once a save passes the shift checks and sets
         * the generated id when the use case succeeds. Until then it stays null.
         */
        private set

    // ===== Computed StateFlows =====
    
    /**
     * Reactive total transaction amount
     */
    val transactionTotal: StateFlow<Money> = _activeCartItems
        .map { items ->
            if (items.isEmpty()) {
                // An empty cart gives zero in Money.zero()'s default currency, which is the same
                // value stateIn emits before the first mapping runs.
                Money.zero()
            } else {
                // The fold starts from zero in the first item's currency code, so the sum carries
                // that code. For example, subtotals of 10.00 and 5.50 give 15.50.
                // WhileSubscribed(5000) keeps the upstream collection alive for five seconds after
                // the last subscriber leaves.
                items.map { it.subtotal }
                    .fold(Money.zero(items.first().subtotal.currencyCode)) { acc, amount -> 
                        acc + amount 
                    }
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = Money.zero()
        )

    /**
     * Reactive total VAT amount
     */
    val transactionTaxTotal: StateFlow<Money> = _activeCartItems
        .map { items ->
            if (items.isEmpty()) {
                Money.zero()
            } else {
                // Same folding as the total, applied to each item's VAT. For example, VAT amounts
                // of 1.30 and 0.72 give 2.02 in the first item's currency.
                items.map { it.vatAmount }
                    .fold(Money.zero(items.first().vatAmount.currencyCode)) { acc, vat -> 
                        acc + vat 
                    }
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = Money.zero()
        )

    /**
     * Reactive change amount
     */
    val changeAmount: StateFlow<Money?> = combine(
        transactionTotal,
        _paymentDetails
    ) { total, payment ->
        if (payment == null) null else {
            // The change comes from the payment model's own changeAmount. The combined total only
            // triggers a re-evaluation and is not used in the result.
            val change = payment.changeAmount
            // Zero or negative change maps to null, so observers see "no change" instead of a zero
            // amount.
            if (change.isPositive()) change else null
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    /**
     * Reactive subtotal (total - tax)
     */
    val transactionSubTotal: StateFlow<Money> = combine(
        transactionTotal,
        transactionTaxTotal
    ) { total, tax ->
        if (total.currencyCode == tax.currencyCode) {
            // Subtotal is the total minus VAT. For example, a total of 115.00 with VAT of 15.00
            // gives 100.00.
            total.minus(tax)
        } else {
            // When the two currency codes differ, no subtraction is attempted and a zero in the
            // total's currency is returned.
            Money.zero(total.currencyCode)
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = Money.zero()
    )

    /**
     * Reactive transaction total in payment currency
     */
    val transactionTotalInCurrency: StateFlow<Money> = combine(
        transactionTotal,
        _paymentDetails
    ) { total, payment ->
        calculateAmountInCurrency(total, payment)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = Money.zero("USD")
    )

    /**
     * Reactive tax total in payment currency
     */
    val transactionTaxTotalInCurrency: StateFlow<Money> = combine(
        transactionTaxTotal,
        _paymentDetails
    ) { taxTotal, payment ->
        calculateAmountInCurrency(taxTotal, payment)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = Money.zero("USD")
    )

    /**
     * Reactive subtotal in payment currency
     */
    val transactionSubTotalInCurrency: StateFlow<Money> = combine(
        transactionSubTotal,
        _paymentDetails
    ) { subTotal, payment ->
        calculateAmountInCurrency(subTotal, payment)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = Money.zero("USD")
    )

    /**
     * Formatted transaction total for display
     */
    val formattedTransactionTotalInCurrency: StateFlow<String> = combine(
        transactionTotalInCurrency,
        _paymentDetails
    ) { amount, payment ->
        formatAmount(amount, payment)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = ""
    )

    /**
     * Formatted transaction tax total for display
     */
    val formattedTransactionTaxTotalInCurrency: StateFlow<String> = combine(
        transactionTaxTotalInCurrency,
        _paymentDetails
    ) { amount, payment ->
        formatAmount(amount, payment)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = ""
    )

    /**
     * Formatted transaction subtotal for display
     */
    val formattedTransactionSubTotalInCurrency: StateFlow<String> = combine(
        transactionSubTotalInCurrency,
        _paymentDetails
    ) { amount, payment ->
        formatAmount(amount, payment)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = ""
    )

    /**
     * Checkout validation state
     */
    val checkoutState: StateFlow<CheckoutState?> = combine(
        _accountDetails,
        _paymentDetails
    ) { account, payment ->
        validateCheckout(account, payment)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    // ===== LiveData projections =====

    fun getDocumentNumber(): LiveData<String?> = documentNumber.asLiveData()
    /**
     * Each getter wraps its StateFlow in a new LiveData. While that LiveData has an active
     * observer it collects the flow, which keeps the WhileSubscribed derived flows running.
     */
    fun getPaymentDetails(): LiveData<AddPaymentModel?> = paymentDetails.asLiveData()
    fun getAccountDetails(): LiveData<AccountModel?> = accountDetails.asLiveData()
    fun getFormattedTransactionTotalInCurrency(): LiveData<String> = 
        formattedTransactionTotalInCurrency.asLiveData()
    fun getFormattedTransactionTaxTotalInCurrency(): LiveData<String> = 
        formattedTransactionTaxTotalInCurrency.asLiveData()
    fun getFormattedTransactionSubTotalInCurrency(): LiveData<String> = 
        formattedTransactionSubTotalInCurrency.asLiveData()
    fun getTransactionTotal(): LiveData<Money> = transactionTotal.asLiveData()
    fun getCheckoutState(): LiveData<CheckoutState?> = checkoutState.asLiveData()
    fun getCheckoutResult(): LiveData<CheckoutResult?> = checkoutResult.asLiveData()
    fun getTransactionSummary(): LiveData<SummaryView?> = transactionSummary.asLiveData()

    // ===== Private Helper Methods =====

    private fun validateCheckout(
        account: AccountModel?,
        payment: AddPaymentModel?
    ): CheckoutState {
        // The account is checked before the payment, so when both are missing only the account
        // message is reported. Currency and payment method are not checked here, so
        // saveTransaction can still reject a state this function reports as valid.
        return when {
            account == null -> CheckoutState(
                null,
                R.string.no_account_details_please_add_customer
            )
            payment == null -> CheckoutState(
                R.string.no_payment_details_please_add_payment,
                null
            )
            else -> CheckoutState(true)
        }
    }

    /**
     * Because the amount comes back unchanged, every *InCurrency flow emits its source value. The
     * only difference is that those flows start at zero USD instead of Money.zero().
     */
    private fun calculateAmountInCurrency(
        amount: Money,
        payment: AddPaymentModel?
    ): Money {
        // Returns the amount as-is; no currency conversion is applied
        return amount
    }

    private fun formatAmount(amount: Money, payment: AddPaymentModel?): String {
        // The symbol comes from the payment's currency and falls back to "$" when the payment or
        // its currency is absent.
        val currencySymbol = payment?.currencyModel?.currencySymbol ?: "$"
        // Locale.ENGLISH fixes how the format call itself behaves. The number text comes entirely
        // from Money.formatWithoutSymbol, and the symbol is joined to it with one space.
        return String.format(Locale.ENGLISH, "%s %s", currencySymbol, amount.formatWithoutSymbol())
    }

    // ===== Public Transaction Methods =====

    /**
     * Create transaction number
     */
    fun createTransactionNumber() {
        // Repeated calls after a number exists do nothing, so a screen can call this on every
        // entry. Two calls made before the first coroutine finishes both reach the generator.
        if (_documentNumber.value != null) {
            Log.d(TAG, "Transaction number already generated: ${_documentNumber.value}")
            return
        }

        viewModelScope.launch {
            // generate returns a Result, so both branches leave documentNumber non-null. A failed
            // generator therefore still lets saveTransaction pass its document number check.
            receiptNumberGenerator.generate(TransactionType.RECEIPT)
                .onSuccess { receiptNumber ->
                    _documentNumber.value = receiptNumber
                    Log.d(TAG, "Generated receipt number: $receiptNumber")
                }
                .onFailure { error ->
                    Log.e(TAG, "Failed to generate receipt number", error)
                    // Fallback to simple timestamp-based number if generator fails
                    _documentNumber.value = "TXN-${System.currentTimeMillis()}"
                }
        }
    }

    /**
     * Save transaction
     */
    fun saveTransaction() {
        // The three values are read synchronously before any coroutine starts, so setters called
        // during the save do not change what this save uses.
        val payment = _paymentDetails.value
        val account = _accountDetails.value
        val cartItems = _activeCartItems.value

        // Validate payment
        if (payment == null) {
            // The synchronous checks run in the order payment, account, cart. The first one that
            // fails publishes its error and returns without launching anything.
            _checkoutResult.value = CheckoutResult(
                error = R.string.no_payment_details_please_add_payment
            )
            return
        }

        // Validate account
        if (account == null) {
            _checkoutResult.value = CheckoutResult(
                error = R.string.no_account_details_please_add_customer
            )
            return
        }

        // Validate cart items
        if (cartItems.isEmpty()) {
            _checkoutResult.value = CheckoutResult(
                error = R.string.no_cart_items_please_add_items
            )
            return
        }

        // Items are converted before the launch. The converted list is built even when a later
        // check inside the coroutine stops the save.
        val transactionItems = cartItems.map { item ->
            CartItemModel.toTransactionItemModel(item)
        }

        viewModelScope.launch {
            // Both the user id and the shift number are read from DataStore inside the coroutine.
            // A null or empty value stops the save with a message in checkoutResult.
            val userId = dataStoreManager.getShiftUserId()
            if (userId.isNullOrEmpty()) {
                _checkoutResult.value = CheckoutResult("User ID not found")
                return@launch
            }

            // Get shift number from DataStore
            val shiftNumberStr = dataStoreManager.getShiftNumber()
            if (shiftNumberStr.isNullOrEmpty()) {
                _checkoutResult.value = CheckoutResult("No active shift. Start a shift first.")
                return@launch
            }

            // toLongOrNull gives null for text such as "abc" or "12.5". Null, zero and negative
            // values are all reported as invalid.
            val longUserId = userId.toLongOrNull()
            val longShiftNumber = shiftNumberStr.toLongOrNull()

            if (longUserId == null || longUserId <= 0) {
                _checkoutResult.value = CheckoutResult("Invalid user ID")
                return@launch
            }

            // Use the shift number directly as shiftId
            if (longShiftNumber == null || longShiftNumber <= 0) {
                _checkoutResult.value = CheckoutResult("Invalid shift ID")
                return@launch
            }

            val shiftId = longShiftNumber // shiftNumber string is used as the shiftId

            // Read inside the coroutine, so a number generated after saveTransaction was called
            // but before this line is still picked up. transactionId is set to 0 right after this,
            // so saveLocation declines to run until a positive id arrives.
            val documentNum = _documentNumber.value

            // Reset transaction ID for new transaction
            transactionId = 0L

            // Validate required fields
            val currencyModel = payment.currencyModel
            // Currency and payment method are required only at this point. They are checked after
            // transactionId was already reset to 0.
            if (currencyModel == null) {
                _checkoutResult.value = CheckoutResult("Payment currency is required")
                Log.e(TAG, "Currency model is null in payment details")
                return@launch
            }

            val paymentMethodModel = payment.paymentMethodModel
            if (paymentMethodModel == null) {
                _checkoutResult.value = CheckoutResult("Payment method is required")
                Log.e(TAG, "Payment method model is null in payment details")
                return@launch
            }

            // The run block publishes the error and leaves the coroutine, so docNumber is non-null
            // in everything after it.
            val docNumber = documentNum ?: run {
                _checkoutResult.value = CheckoutResult("Transaction number not generated")
                Log.e(TAG, "Transaction number is null")
                return@launch
            }

            // Build transaction model
            val transactionModel = TransactionModel(
                transactionId = 0L, // Always insert new
                shiftId = shiftId,
                transactionNumber = docNumber
            )

            // Ensure all transaction items have transactionId = 0
            transactionItems.forEach { item ->
                item.transactionId = 0L
            }
            // The same item objects, each with transactionId set to 0, are attached to the model
            // here and also passed separately as lineItems in the use case input.
            transactionModel.addLineItems(transactionItems)

            // Create payment model
            val paymentModel = PaymentModel(
                transactionId = 0L, // Always insert new
                paymentMethodSnapshot = PaymentMethodSnapshot(
                    methodCode = paymentMethodModel.enumName.hashCode(),
                    methodName = paymentMethodModel.name,
                    methodType = paymentMethodModel.enumName
                ),
                currencySnapshot = CurrencySnapshot(
                    currencyId = currencyModel.currencyId,
                    currencyCode = currencyModel.code,
                    currencyName = currencyModel.currency,
                    currencySymbol = currencyModel.currencySymbol,
                    exchangeRate = currencyModel.exchangeRate
                ),
                bankSnapshot = payment.bankModel?.let {
                    // A bank snapshot is built only when the payment has a bank model; otherwise
                    // bankSnapshot is null.
                    BankSnapshot(
                        bankId = it.bankId,
                        bankName = it.name,
                        bankCode = it.clusterCode
                    )
                },
                amountTendered = payment.amountTendered,
                amountApplied = payment.amountApplied,
                amountBase = payment.amountTenderedBase,
                accountId = account.accountId
            )
            // The payment is attached to the model and is also listed again in the input's
            // payments list.
            transactionModel.addTransactionPayment(paymentModel)

            // Create use case input
            val input = CreateTransactionInput(
                transactionModel = transactionModel,
                lineItems = transactionItems,
                payments = listOf(paymentModel),
                currencyModel = currencyModel
            )

            // Execute transaction creation
            createTransactionUseCase.execute(input).fold(
                onSuccess = { generatedTransactionId ->
                    transactionId = generatedTransactionId
                    Log.i(TAG, "Transaction created with ID: $generatedTransactionId")

                    if (generatedTransactionId <= 0) {
                        // transactionId already holds this non-positive value, which saveLocation
                        // rejects. The cart, payment and account are left as they were, because
                        // clearing happens only after this check passes.
                        _checkoutResult.value = CheckoutResult("Invalid transaction ID generated")
                        Log.e(TAG, "Invalid generated transaction ID: $generatedTransactionId")
                        return@launch
                    }

                    // Create summary
                    val summary = SummaryView(
                        transactionNumber = docNumber,
                        transactionId = generatedTransactionId,
                        change = payment.changeAmount,
                        currency = payment.currencyModel
                    )

                    // Clear transaction state for next transaction
                    _activeCartItems.value = emptyList()
                    _paymentDetails.value = null
                    _accountDetails.value = null
                    
                    _checkoutResult.value = CheckoutResult(	summary)
                },
                onFailure = { error ->
                    _checkoutResult.value = CheckoutResult(
                        errorMessage = "Error creating transaction: ${error.message}"
                    )
                    Log.e(TAG, "onError: Error Creating Transaction: ${error.message}", error)
                }
            )
        }
    }

    /**
     * Save location for transaction
     */
    fun saveLocation() {
        // Depends on a completed saveTransaction. transactionId is null before any save and 0
        // while a save is in progress or after it stopped on a later check. Both cases are only
        // logged.
        viewModelScope.launch {
            val txnId = transactionId
            if (txnId == null) {
                Log.e(TAG, "Cannot save location: Transaction ID is null")
                return@launch
            }
            if (txnId <= 0) {
                Log.e(TAG, "Cannot save location: Invalid transaction ID: $txnId")
                return@launch
            }
            
            try {
                // A null location is logged and nothing is stored. Exceptions thrown while getting
                // the location or building the entity are caught below, while a failed upsert
                // comes back as a failed Result and is logged in the fold.
                when (val location = locationService.getCurrentLocation()) {
                    null -> {
                        Log.w(TAG, "Location unavailable for transaction $txnId (permission denied or GPS disabled)")
                    }
                    else -> {
                        val locationEntity = LocationEntity(
                            transactionId = txnId,
                            longitude = location.longitude,
                            latitude = location.latitude
                        )

                        locationRepository.upsertLocation(locationEntity).fold(
                            onSuccess = {
                                Log.i(TAG, "Location saved for transaction $txnId: (${location.latitude}, ${location.longitude})")
                            },
                            onFailure = { error ->
                                Log.e(TAG, "Error saving location for transaction $txnId: ${error.message}", error)
                            }
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to capture location for transaction $txnId: ${e.message}", e)
            }
        }
    }

    // ===== Public State Setters =====

    fun setAccountDetails(accountModel: AccountModel?) {
        _accountDetails.value = accountModel
    }

    /**
     * Stores the list exactly as given, with no currency recalculation. If a payment is already
     * set, call setPaymentDetails afterwards to convert these items.
     */
    fun setActiveCartItems(cartItems: List<CartItemModel>) {
        _activeCartItems.value = cartItems
    }

    fun setPaymentDetails(payment: AddPaymentModel?) {
        // The payment is stored first. Items are then rebuilt only when the payment has a currency
        // and the cart is not empty. Passing null leaves the items in whatever currency they last
        // had.
        _paymentDetails.value = payment
        
        // Recalculate cart items in the payment currency
        if (payment != null && payment.currencyModel != null) {
            val currentItems = _activeCartItems.value
            if (currentItems.isNotEmpty()) {
                val newCurrency = payment.currencyModel.code
                val exchangeRate = payment.currencyModel.exchangeRate
                
                // Each item is rebuilt from its product, with the same cart id and quantity and
                // with copies of its UOM and tax lists. It is then switched to the new currency
                // code and exchange rate and recalculated, which makes every total flow emit
                // again.
                val recalculatedItems = currentItems.map { item ->
                    CartItemModel.Builder(item.productModel)
                        .setCartItemId(item.cartItemId)
                        .setProductQuantity(item.productQuantity)
                        .setLineItemUOMModels(item.lineItemUOMModels.toMutableList())
                        .setTaxModels(item.taxModels.toMutableList())
                        .setTransactionCurrency(newCurrency, exchangeRate)
                        .calculate()
                        .build()
                }
                
                _activeCartItems.value = recalculatedItems
            }
        }
    }

    /**
     * Clears only the inputs. checkoutResult, transactionSummary and documentNumber keep their
     * values, which distinguishes this from clearAllTransactionData.
     */
    fun clearCheckOutDetails() {
        _paymentDetails.value = null
        _accountDetails.value = null
        _activeCartItems.value = emptyList()
    }

    fun setTransactionSummary(summary: SummaryView?) {
        _transactionSummary.value = summary
    }

    fun clearCheckoutResult() {
        // Setting null means observers, including ones that subscribe later, no longer receive the
        // previous outcome.
        _checkoutResult.value = null
    }

    /**
     * Clear all transaction data (for new transaction)
     */
    fun clearAllTransactionData() {
        // Also resets documentNumber, so the next createTransactionNumber call generates a new
        // number. transactionId is left unchanged.
        _paymentDetails.value = null
        _accountDetails.value = null
        _activeCartItems.value = emptyList()
        _checkoutResult.value = null
        _transactionSummary.value = null
        _documentNumber.value = null
    }
}
