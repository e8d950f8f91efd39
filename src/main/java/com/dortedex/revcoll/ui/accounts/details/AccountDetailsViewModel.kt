/*
 * Keeps the account-details screen's state in one state flow and updates it from several streams:
 * the account record, its payments, the currency list and the saved default currency code. The
 * no-argument loadAccount writes the account id into state first, and each account emission then
 * restarts the payments stream. reloadAccountWithCurrency re-reads the account using the id stored
 * in state. UI events go through onEvent, which drives the record-payment sheet. There, every edit
 * to the form is validated again, and amounts in another currency are converted through the two
 * currencies' exchange rates before the request is built and sent.
 */
package com.dortedex.revcoll.ui.accounts.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.entities.BankEntity
import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.BankSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CurrencySuspendRepository
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.domain.models.BankModel
import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.PaymentMethodModel
import com.dortedex.revcoll.domain.usecases.modern.accounts.GetAccountPaymentsUseCase
import com.dortedex.revcoll.domain.usecases.modern.accounts.PrintAccountPaymentReceiptUseCase
import com.dortedex.revcoll.domain.usecases.modern.accounts.RecordAccountPaymentUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.LocationService
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.ui.navigation.Screen
import com.dortedex.revcoll.utils.enums.PaymentMethod
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repositories, use cases and services. The SavedStateHandle is read only once,
 * to resolve accountId.
 */
@HiltViewModel
class AccountDetailsViewModel @Inject constructor(
    private val accountRepository: AccountSuspendRepository,
    private val bankRepository: BankSuspendRepository,
    internal val currencyRepository: CurrencySuspendRepository,
    private val getAccountPaymentsUseCase: GetAccountPaymentsUseCase,
    private val recordAccountPaymentUseCase: RecordAccountPaymentUseCase,
    private val printAccountPaymentReceiptUseCase: PrintAccountPaymentReceiptUseCase,
    private val locationService: LocationService,
    private val dataStoreManager: DataStoreManager,
    savedStateHandle: SavedStateHandle
) : BaseViewModel<AccountDetailsUiState, AccountDetailsUiEvent>() {

    /**
     * Every write goes through update, which retries its lambda until its compare-and-set
     * succeeds. Coroutines that write at the same time therefore do not lose each other's fields.
     */
    public override val _uiState = MutableStateFlow(AccountDetailsUiState())

    /**
     * The id is read first as a plain Long under "accountId", then from a Screen.AccountDetails
     * stored under "accountDetails". If neither key gives a value, it becomes 0L.
     */
    private val accountId: Long = savedStateHandle.get<Long>("accountId")
        ?: (savedStateHandle.get<Any>("accountDetails") as? Screen.AccountDetails)?.accountId
        ?: 0L

    /**
     * Used only by the no-argument loadAccount, which cancels this job before starting a new one.
     * This keeps one collector for that path.
     */
    private var accountJob: Job? = null
    /**
     * Each call to loadPayments cancels this job first, so only the stream for the latest account
     * number writes payments.
     */
    private var paymentsJob: Job? = null

    /**
     * Starts three independent coroutines: the default-currency watcher, the currency list and the
     * account stream.
     */
    init {
        loadCurrencyConfig()
        loadAvailableCurrencies()
        loadAccount()
    }

    private fun loadCurrencyConfig() {
        viewModelScope.launch {
            // Null codes are ignored. Each non-null code re-maps the current account with that
            // code.
            dataStoreManager.accountDefaultCurrencyFlow().collect { code ->
                if (code != null) {
                    reloadAccountWithCurrency(code)
                }
            }
        }
    }

    private fun loadAvailableCurrencies() {
        viewModelScope.launch {
            // Only models whose currency field is non-null reach availableCurrencies. The list is
            // replaced on every database emission.
            currencyRepository.getAllCurrenciesFlow()
                .map { entities ->
                    entities.map { CurrencyEntity.toModel(it) }
                        .filter { it.currency != null }
                }
                .collect { currencies ->
                    _uiState.update { it.copy(availableCurrencies = currencies) }
                }
        }
    }

    /**
     * Fetches the account once, by the id stored in state, and maps it with the given code. It
     * keeps the entered amount and recomputes newBalance against the new balance.
     */
    internal fun reloadAccountWithCurrency(currencyCode: String) {
        viewModelScope.launch {
            // A failed Result and a thrown exception both become null. In that case the state is
            // left as it was.
            val entity = try {
                accountRepository.getAccountById(_uiState.value.accountId).getOrNull()
            } catch (e: Exception) {
                null
            }
            if (entity != null) {
                val model = AccountEntity.toModel(entity, currencyCode)
                _uiState.update {
                    it.copy(
                        account = model,
                        recordPaymentForm = it.recordPaymentForm.copy(
                            outstandingBalance = model.balance,
                            newBalance = recalculateNewBalance(
                                it.recordPaymentForm.amountInCents,
                                model.balance,
                                it.recordPaymentForm.selectedPaymentCurrency,
                                it.accountCurrency
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Collects the account for as long as the job runs. Each emission updates the account, clears
     * isLoading and refreshes the form's balances.
     */
    private fun loadAccount() {
        accountJob?.cancel()
        accountJob = viewModelScope.launch {
            // Storing accountId in state lets reloadAccountWithCurrency and the public overload's
            // early-return check find this account.
            _uiState.update { it.copy(accountId = accountId, isLoading = true) }
            try {
                // Read once, when collection starts. Every later emission is mapped with this same
                // code.
                val defaultCode = _uiState.value.accountCurrencyCode
                accountRepository.getAccountByIdFlow(accountId)
                    .map { entity ->
                        entity?.let { AccountEntity.toModel(it, defaultCode) }
                    }
                    .collect { model ->
                        _uiState.update {
                            // Each account emission resets the form's outstanding balance to the
                            // account balance and recomputes the new balance from any entered
                            // amount.
                            it.copy(
                                account = model,
                                isLoading = false,
                                recordPaymentForm = it.recordPaymentForm.copy(
                                    outstandingBalance = model?.balance ?: Money.zero(defaultCode),
                                    newBalance = recalculateNewBalance(
                                        it.recordPaymentForm.amountInCents,
                                        model?.balance ?: Money.zero(defaultCode),
                                        it.recordPaymentForm.selectedPaymentCurrency,
                                        it.accountCurrency
                                    )
                                )
                            )
                        }

                        // The payments stream restarts on every non-null emission. A deleted
                        // account (null model) leaves the last payments in place.
                        if (model != null) {
                            loadPayments(model.accountNumber)
                        }
                    }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, error = e.message ?: "Failed to load account") }
            }
        }
    }

    /**
     * Called after each account emission. Errors go into error, but the previous payments list is
     * kept.
     */
    internal fun loadPayments(accountNumber: String) {
        paymentsJob?.cancel()
        paymentsJob = viewModelScope.launch {
            try {
                getAccountPaymentsUseCase.getByAccountFlow(accountNumber)
                    .collect { payments ->
                        _uiState.update { it.copy(payments = payments) }
                    }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message ?: "Failed to load payments") }
            }
        }
    }

    /**
     * Routes each event to a state change or handler. Flags such as navigateToHome and
     * paymentRecordedSuccessfully stay set until their consume or dismiss event clears them.
     */
    override fun onEvent(event: AccountDetailsUiEvent) {
        when (event) {
            is AccountDetailsUiEvent.TabSelected -> {
                _uiState.update { it.copy(selectedTab = event.tab) }
            }

            is AccountDetailsUiEvent.ShowRecordPayment -> handleShowRecordPayment()

            is AccountDetailsUiEvent.DismissRecordPayment -> {
                // Dismissing replaces the whole form with a fresh default, so any entered amount,
                // method or notes are lost.
                _uiState.update {
                    it.copy(showRecordPaymentSheet = false, recordPaymentForm = RecordPaymentFormState())
                }
            }

            is AccountDetailsUiEvent.PaymentMethodSelected -> handlePaymentMethodSelected(event.method)
            is AccountDetailsUiEvent.BankSelected -> updateFormField { it.copy(selectedBank = event.bank) }
            is AccountDetailsUiEvent.PaymentAmountInCentsChanged -> handleAmountChanged(event.amountInCents)
            is AccountDetailsUiEvent.PayFullAmountClicked -> handlePayFullAmount()
            is AccountDetailsUiEvent.NotesChanged -> updateFormField { it.copy(notes = event.notes) }
            is AccountDetailsUiEvent.ShowCurrencyPicker -> updateFormField { it.copy(showCurrencyPicker = true) }
            is AccountDetailsUiEvent.DismissCurrencyPicker -> updateFormField { it.copy(showCurrencyPicker = false) }
            is AccountDetailsUiEvent.PaymentCurrencySelected -> handlePaymentCurrencySelected(event.currency)
            is AccountDetailsUiEvent.RecordPaymentClicked -> recordPayment()

            is AccountDetailsUiEvent.PrintReceipt -> printReceipt(event.paymentId)

            is AccountDetailsUiEvent.RefreshAccount -> loadAccount()
            is AccountDetailsUiEvent.NavigateBack -> Unit

            is AccountDetailsUiEvent.DismissError -> {
                _uiState.update { it.copy(error = null) }
            }

            is AccountDetailsUiEvent.DismissSuccess -> {
                _uiState.update { it.copy(paymentRecordedSuccessfully = false) }
            }

            is AccountDetailsUiEvent.DismissShiftRequiredSnackbar -> {
                _uiState.update { it.copy(showShiftRequiredSnackbar = false) }
            }

            is AccountDetailsUiEvent.StartShiftClicked -> {
                // Hides the snackbar and raises navigateToHome. The flag stays true until
                // NavigateToHomeConsumed arrives.
                _uiState.update { it.copy(showShiftRequiredSnackbar = false, navigateToHome = true) }
            }

            is AccountDetailsUiEvent.NavigateToHomeConsumed -> {
                _uiState.update { it.copy(navigateToHome = false) }
            }
        }
    }

    /**
     * The sheet opens only when there is an active shift. Otherwise the shift-required snackbar is
     * shown and the form is not touched.
     */
    private fun handleShowRecordPayment() {
        viewModelScope.launch {
            if (!dataStoreManager.checkForActiveShift()) {
                _uiState.update { it.copy(showShiftRequiredSnackbar = true) }
                return@launch
            }

            // Banks are fetched again each time the sheet opens.
            val banks = loadBanks()
            val methods = PaymentMethodModel.allFromEnum()
            val currentState = _uiState.value
            val account = currentState.account
            val defaultCurrencyCode = currentState.accountCurrencyCode
            val defaultMethod = PaymentMethodModel.fromEnum(PaymentMethod.CASH)
            val accountCurrency = currentState.accountCurrency
            // Builds a new form: CASH as the method, and the account currency as the payment
            // currency so the payment starts same-currency. Because no amount has been entered,
            // newBalance equals the outstanding balance.
            _uiState.update {
                it.copy(
                    showRecordPaymentSheet = true,
                    recordPaymentForm = RecordPaymentFormState(
                        selectedMethod = defaultMethod,
                        availableMethods = methods,
                        availableBanks = banks,
                        selectedPaymentCurrency = accountCurrency,
                        outstandingBalance = account?.balance ?: Money.zero(defaultCurrencyCode),
                        newBalance = account?.balance ?: Money.zero(defaultCurrencyCode)
                    )
                )
            }
        }
    }

    /**
     * A failed Result or an exception both give an empty list, so the sheet still opens with no
     * banks.
     */
    private suspend fun loadBanks(): List<BankModel> {
        return try {
            val result = bankRepository.getAllBanks()
            result.getOrNull()?.let { BankEntity.toModelList(it) } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * The bank field is shown only when the method requires a reference. Switching to a method
     * that doesn't need one clears the chosen bank, so it drops out of the payment-mode string and
     * validation.
     */
    private fun handlePaymentMethodSelected(method: PaymentMethodModel) {
        updateFormField { form ->
            form.copy(
                selectedMethod = method,
                selectedBank = if (!method.requiresReference) null else form.selectedBank,
                showBankField = method.requiresReference
            )
        }
    }

    /**
     * Recomputes every derived amount for the newly chosen currency in one update, then validates
     * the form. This keeps the converted amount, new balance and payment-currency views
     * consistent.
     */
    private fun handlePaymentCurrencySelected(currency: CurrencyModel) {
        _uiState.update { currentState ->
            val form = currentState.recordPaymentForm
            val accountCurrency = currentState.accountCurrency
            val isCross = isCrossCurrency(currency, accountCurrency)
            // The converted amount exists only when the currencies differ and the amount is
            // positive. Otherwise it is null.
            val convertedAmount = if (isCross && form.amountInCents > 0) {
                convertToAccountCurrency(form.amountInCents, currency, accountCurrency)
            } else null
            val newBalance = recalculateNewBalance(
                form.amountInCents, form.outstandingBalance, currency, accountCurrency
            )
            // Shows the outstanding balance in the payment currency. Example: 10000 cents with
            // account rate 1.0 and payment rate 2.0 becomes 20000. In the same-currency case it is
            // null.
            val outstandingInPS = if (isCross) {
                val outstandingInPayment = convertToPaymentCurrency(
                    form.outstandingBalance.cents, currency, accountCurrency
                )
                Money.fromCents(outstandingInPayment, currency.code)
            } else null
            val newBalanceInPayment = if (isCross) {
                val newBalanceInPayCurrency = convertToPaymentCurrency(
                    newBalance.cents, currency, accountCurrency
                )
                Money.fromCents(newBalanceInPayCurrency, currency.code)
            } else null
            currentState.copy(
                recordPaymentForm = validateForm(
                    form.copy(
                        selectedPaymentCurrency = currency,
                        showCurrencyPicker = false,
                        convertedAmountInAccountCurrency = convertedAmount,
                        newBalance = newBalance,
                        outstandingBalanceInPaymentCurrency = outstandingInPS,
                        newBalanceInPaymentCurrency = newBalanceInPayment
                    )
                )
            )
        }
    }

    /**
     * Stores the new amount and rederives the converted amount and the balances from the form's
     * current payment currency and outstanding balance.
     */
    private fun handleAmountChanged(amountInCents: Long) {
        _uiState.update { currentState ->
            val form = currentState.recordPaymentForm
            val currency = form.selectedPaymentCurrency
            val accountCurrency = currentState.accountCurrency
            val isCross = isCrossCurrency(currency, accountCurrency)
            val convertedAmount = if (isCross && amountInCents > 0) {
                convertToAccountCurrency(amountInCents, currency, accountCurrency)
            } else null
            val newBalanceInSameCurrency = recalculateNewBalance(
                amountInCents, form.outstandingBalance, currency, accountCurrency
            )
            // When isCross is true, both currencies are non-null, which is why the !! below cannot
            // fail.
            val newBalanceInPayCurrency = if (isCross) {
                val converted = convertToPaymentCurrency(
                    newBalanceInSameCurrency.cents, currency, accountCurrency
                )
                Money.fromCents(converted, currency!!.code)
            } else null
            currentState.copy(
                recordPaymentForm = validateForm(
                    form.copy(
                        amountInCents = amountInCents,
                        convertedAmountInAccountCurrency = convertedAmount,
                        newBalance = newBalanceInSameCurrency,
                        newBalanceInPaymentCurrency = newBalanceInPayCurrency
                    )
                )
            )
        }
    }

    /**
     * Fills in the amount that clears the outstanding balance. It reads a snapshot of the state
     * and delegates to handleAmountChanged.
     */
    private fun handlePayFullAmount() {
        val currentState = _uiState.value
        val form = currentState.recordPaymentForm
        val outstandingInAccount = form.outstandingBalance
        val outstandingCents = outstandingInAccount.cents
        // A balance of zero or less sets the amount to 0, which validation then flags with
        // amountError.
        if (outstandingCents <= 0) {
            handleAmountChanged(0L)
            return
        }

        val currency = form.selectedPaymentCurrency
        val accountCurrency = currentState.accountCurrency
        val isCross = isCrossCurrency(currency, accountCurrency)

        // Converts the outstanding balance into the payment currency, rounding to whole cents.
        // Example: 1001 cents with account rate 1.0 and payment rate 0.5 gives 500.5, which rounds
        // to 501.
        val amountInPaymentCurrency = if (isCross) {
            convertToPaymentCurrency(outstandingCents, currency, accountCurrency)
        } else {
            outstandingCents
        }

        handleAmountChanged(amountInPaymentCurrency)
    }

    /**
     * Applies the edit and validation inside one update, so isFormValid always matches the stored
     * form.
     */
    private fun updateFormField(update: (RecordPaymentFormState) -> RecordPaymentFormState) {
        _uiState.update {
            val newForm = update(it.recordPaymentForm)
            it.copy(recordPaymentForm = validateForm(newForm))
        }
    }

    /**
     * The form is valid when the amount is above zero, a method is chosen, and a bank is chosen
     * whenever the bank field is shown. An amount above the outstanding balance passes, and
     * newBalance then goes negative.
     */
    private fun validateForm(form: RecordPaymentFormState): RecordPaymentFormState {
        // The old amount error is cleared first, so a corrected amount removes the message.
        var updated = form.copy(amountError = null)
        if (form.amountInCents <= 0) {
            updated = updated.copy(amountError = R.string.amount_must_be_greater_than_zero)
        }
        val hasMethod = form.selectedMethod != null

        val bankValid = !form.showBankField || form.selectedBank != null

        return updated.copy(
            isFormValid = updated.amountError == null &&
                    hasMethod &&
                    bankValid
        )
    }

    /**
     * Needs a loaded account and a valid form. It captures the current state before launching, so
     * the request uses the form exactly as it was at the click.
     */
    private fun recordPayment() {
        val currentState = _uiState.value
        val form = currentState.recordPaymentForm
        val account = currentState.account

        if (account == null) {
            _uiState.update { it.copy(error = "No account loaded") }
            return
        }

        // If the form is invalid, the validated form is stored so its errors show, and nothing is
        // launched.
        val validated = validateForm(form)
        if (!validated.isFormValid) {
            _uiState.update { it.copy(recordPaymentForm = validated) }
            return
        }

        // isRecording is set so the UI can show progress. It is cleared on failure, and the whole
        // form is reset on success.
        viewModelScope.launch {
            _uiState.update { state ->
                state.copy(recordPaymentForm = state.recordPaymentForm.copy(isRecording = true))
            }

            try {
                val paymentCurrency = form.selectedPaymentCurrency
                val paymentCurrencyCode = paymentCurrency?.code ?: currentState.accountCurrencyCode
                val paymentMoney = Money.fromCents(
                    form.amountInCents,
                    paymentCurrencyCode
                )

                // amountPaidBase holds the account-currency equivalent only for a cross-currency
                // payment. Same-currency payments send 0.
                val accountAmountInCents = if (isCrossCurrency(paymentCurrency, currentState.accountCurrency)) {
                    form.convertedAmountInAccountCurrency?.cents ?: 0L
                } else {
                    0L
                }

                // Records the payment currency's rate at this moment with the payment. It is null
                // when no payment currency is selected.
                val snapshot = paymentCurrency?.let { currencyModel ->
                    CurrencySnapshot(
                        currencyId = currencyModel.currencyId,
                        currencyCode = currencyModel.code,
                        currencyName = currencyModel.currency,
                        currencySymbol = currencyModel.currencySymbol,
                        exchangeRate = currencyModel.exchangeRate
                    )
                }

                // If getting the location fails, latitude and longitude are null and the payment
                // is still recorded.
                val location = try {
                    locationService.getCurrentLocationAsStrings()
                } catch (e: Exception) {
                    null
                }

                // A missing username is recorded as "Unknown".
                val enteredBy = dataStoreManager.getLoggedInUsername() ?: "Unknown"

                val paymentMode = buildPaymentModeString(form)

                val request = RecordAccountPaymentUseCase.RecordPaymentRequest(
                    accountNumber = account.accountNumber,
                    amountPaid = paymentMoney,
                    amountPaidCurrency = paymentCurrencyCode,
                    amountPaidBase = accountAmountInCents,
                    paymentMode = paymentMode,
                    loggedBy = enteredBy,
                    notes = form.notes.ifBlank { null },
                    latitude = location?.latitude,
                    longitude = location?.longitude,
                    currencySnapshot = snapshot
                )

                val result = recordAccountPaymentUseCase.execute(request)
                // On success the sheet closes, the form resets and the success flag is set until
                // DismissSuccess.
                result.onSuccess {
                    _uiState.update {
                        it.copy(
                            showRecordPaymentSheet = false,
                            recordPaymentForm = RecordPaymentFormState(),
                            paymentRecordedSuccessfully = true
                        )
                    }
                }
                result.onFailure { e ->
                    _uiState.update { state ->
                        state.copy(
                            error = e.message ?: "Failed to record payment",
                            recordPaymentForm = state.recordPaymentForm.copy(isRecording = false)
                        )
                    }
                }
            } catch (e: Exception) {
                // A thrown exception is handled like a failed Result: it shows the message and
                // clears isRecording so the user can retry.
                _uiState.update { state ->
                    state.copy(
                        error = e.message ?: "Failed to record payment",
                        recordPaymentForm = state.recordPaymentForm.copy(isRecording = false)
                    )
                }
            }
        }
    }

    /**
     * A method named M with bank B gives "M (B)". Without a bank the string is just M, and a
     * missing method becomes "Unknown".
     */
    private fun buildPaymentModeString(form: RecordPaymentFormState): String {
        val method = form.selectedMethod?.name ?: "Unknown"
        val bank = form.selectedBank
        return if (bank != null) {
            "$method (${bank.name})"
        } else {
            method
        }
    }

    /**
     * Needs a loaded account for its account number. Only failures change state, always with a
     * "Printing failed:" message.
     */
    private fun printReceipt(paymentId: Long) {
        val currentState = _uiState.value
        val account = currentState.account

        if (account == null) {
            _uiState.update { it.copy(error = "No account loaded") }
            return
        }

        viewModelScope.launch {
            try {
                val result = printAccountPaymentReceiptUseCase.execute(paymentId, account.accountNumber)
                result.onFailure { e ->
                    _uiState.update { it.copy(error = "Printing failed: ${e.message}") }
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = "Printing failed: ${e.message}") }
            }
        }
    }

    /**
     * Returns early when this account is already loaded and not loading. Otherwise it collects the
     * account itself, without using accountJob.
     */
    fun loadAccount(accountId: Long) {
        val current = _uiState.value.account
        if (current != null && current.accountId == accountId && !_uiState.value.isLoading) {
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(accountId = accountId, isLoading = true) }
            try {
                val defaultCode = _uiState.value.accountCurrencyCode
                accountRepository.getAccountByIdFlow(accountId)
                    .map { entity ->
                        entity?.let { AccountEntity.toModel(it, defaultCode) }
                    }
                    .collect { model ->
                        _uiState.update {
                            // Unlike the no-argument loadAccount, this sets both balances to the
                            // account balance and ignores any amount already entered.
                            it.copy(
                                account = model,
                                isLoading = false,
                                recordPaymentForm = it.recordPaymentForm.copy(
                                    outstandingBalance = model?.balance ?: Money.zero(defaultCode),
                                    newBalance = model?.balance ?: Money.zero(defaultCode)
                                )
                            )
                        }

                        if (model != null) {
                            loadPayments(model.accountNumber)
                        }
                    }
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, error = e.message ?: "Failed to load account") }
            }
        }
    }

    /**
     * Compares currency codes. If either currency is null the result is false, and callers then
     * skip all conversion.
     */
    private fun isCrossCurrency(paymentCurrency: CurrencyModel?, accountCurrency: CurrencyModel?): Boolean {
        if (paymentCurrency == null || accountCurrency == null) return false
        return paymentCurrency.code != accountCurrency.code
    }

    /**
     * Divides by the payment rate, multiplies by the account rate and rounds to whole cents.
     * Example: 1000 cents at payment rate 2.0 and account rate 1.0 gives 500. A null currency or a
     * zero payment rate gives null.
     */
    private fun convertToAccountCurrency(
        amountInCents: Long,
        paymentCurrency: CurrencyModel?,
        accountCurrency: CurrencyModel?
    ): Money? {
        if (paymentCurrency == null || accountCurrency == null) return null
        if (paymentCurrency.exchangeRate == 0.0) return null
        val amountInPaymentCurrency = amountInCents / paymentCurrency.exchangeRate
        val amountInAccountCurrency = amountInPaymentCurrency * accountCurrency.exchangeRate
        return Money.fromCents(Math.round(amountInAccountCurrency), accountCurrency.code)
    }

    /**
     * The reverse of convertToAccountCurrency: 500 cents at account rate 1.0 and payment rate 2.0
     * gives 1000. A null currency or a zero account rate returns the amount unchanged.
     */
    private fun convertToPaymentCurrency(
        amountInCents: Long,
        paymentCurrency: CurrencyModel?,
        accountCurrency: CurrencyModel?
    ): Long {
        if (paymentCurrency == null || accountCurrency == null) return amountInCents
        if (accountCurrency.exchangeRate == 0.0) return amountInCents
        val amountInAccountCurrency = amountInCents / accountCurrency.exchangeRate
        val amountInPayCurrency = amountInAccountCurrency * paymentCurrency.exchangeRate
        return Math.round(amountInPayCurrency)
    }

    /**
     * Subtracts the payment's account-currency value from the outstanding balance. Example: 10000
     * outstanding, 1000 paid at payment rate 2.0 and account rate 1.0, gives 9500.
     */
    private fun recalculateNewBalance(
        amountInCents: Long,
        outstandingBalance: Money,
        paymentCurrency: CurrencyModel?,
        accountCurrency: CurrencyModel?
    ): Money {
        // An amount of zero or less leaves the balance as it is. This is also the state right
        // after the sheet opens.
        if (amountInCents <= 0) return outstandingBalance
        val paymentInAccount = if (isCrossCurrency(paymentCurrency, accountCurrency)) {
            // If conversion gives null, the raw cents are treated as being in the outstanding
            // balance's currency.
            convertToAccountCurrency(amountInCents, paymentCurrency, accountCurrency)
                ?: Money.fromCents(amountInCents, outstandingBalance.currencyCode)
        } else {
            Money.fromCents(amountInCents, outstandingBalance.currencyCode)
        }
        return outstandingBalance.minus(paymentInAccount)
    }
}
