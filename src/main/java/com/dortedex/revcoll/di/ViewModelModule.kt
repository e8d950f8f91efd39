/*
 * Registers ViewModels with Dagger under their class so that ViewModelProviderFactory can build
 * them by class. Classes listed with @Binds @IntoMap are gathered by Dagger into a Map of Class to
 * Provider<ViewModel>. The five classes whose constructors take a SavedStateHandle are instead
 * returned as construction lambdas from a @Provides method in the companion object. The factory
 * receives both maps. It uses the lambda map when creation extras are passed and otherwise the
 * Provider map, so a new ViewModel goes in the lambda map if its constructor needs a
 * SavedStateHandle and in the @Binds list otherwise.
 */
package com.dortedex.revcoll.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dortedex.revcoll.data.api.services.AuthApiService
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.BankSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CurrencySuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.PrintHistorySuspendRepository
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.domain.usecases.TransactionFiscalizationUseCase
import com.dortedex.revcoll.domain.usecases.modern.accounts.GetAccountPaymentsUseCase
import com.dortedex.revcoll.domain.usecases.modern.accounts.PrintAccountPaymentReceiptUseCase
import com.dortedex.revcoll.domain.usecases.modern.accounts.RecordAccountPaymentUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateCreditNoteUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.CreateDebitNoteUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.LocationService
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.printing.PrintManager
import com.dortedex.revcoll.ui.accounts.AccountsViewModel
import com.dortedex.revcoll.ui.accounts.details.AccountDetailsViewModel
import com.dortedex.revcoll.ui.accounts.details.payment.PaymentDetailsViewModel
import com.dortedex.revcoll.ui.authentication.login.LoginViewModel
import com.dortedex.revcoll.ui.checkout.CheckoutViewModel
import com.dortedex.revcoll.ui.fdms.FdmsManagementViewModel
import com.dortedex.revcoll.ui.fdms.history.FiscalDayHistoryViewModel
import com.dortedex.revcoll.ui.fdms.queue.FiscalizationQueueViewModel
import com.dortedex.revcoll.ui.fdms.registration.DeviceRegistrationViewModel
import com.dortedex.revcoll.ui.fdms.viewmodels.FdmsStatusViewModel
import com.dortedex.revcoll.ui.fdmsdetails.FdmsReceiptDetailsViewModel
import com.dortedex.revcoll.ui.history.compose.HistoryViewModel
import com.dortedex.revcoll.ui.history.compose.details.TransactionDetailsViewModel
import com.dortedex.revcoll.ui.home.HomeViewModel
import com.dortedex.revcoll.ui.products.ProductsViewModel
import com.dortedex.revcoll.ui.settings.SettingsViewModel
import com.dortedex.revcoll.ui.export.ExportViewModel
import com.dortedex.revcoll.ui.setup.SetupWizardMviViewModel
import com.dortedex.revcoll.ui.summary.SummaryViewModel
import com.dortedex.revcoll.ui.synccenter.SyncCenterViewModel
import com.dortedex.revcoll.ui.synccenter.masterdata.MasterDataSyncViewModel
import com.dortedex.revcoll.ui.synccenter.transactions.TransactionSyncListViewModel
import com.dortedex.revcoll.ui.transactions.TransactionSuspendViewModel
import com.dortedex.revcoll.ui.transactions.products.ProductsSuspendViewModel
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Provider

// ═══════════════════════════════════════════════════════════════════════
// VIEW MODEL MODULE
// ═══════════════════════════════════════════════════════════════════════

@Module
abstract class ViewModelModule {

    // ── Factory Binding ───────────────────────────────────────────────

    @Binds abstract fun bindViewModelFactory(factory: ViewModelProviderFactory): ViewModelProvider.Factory

    // ── ViewModel Declarations ────────────────────────────────────────

    /** Core Operations */
    @Binds @IntoMap @ViewModelKey(LoginViewModel::class)               abstract fun bindLoginViewModel(loginViewModel: LoginViewModel): ViewModel
    @Binds @IntoMap @ViewModelKey(HomeViewModel::class)                 abstract fun bindHomeViewModel(homeViewModel: HomeViewModel): ViewModel
    @Binds @IntoMap @ViewModelKey(CheckoutViewModel::class)             abstract fun bindCheckoutViewModel(checkoutViewModel: CheckoutViewModel): ViewModel
    @Binds @IntoMap @ViewModelKey(HistoryViewModel::class)              abstract fun bindHistoryViewModel(historyViewModel: HistoryViewModel): ViewModel
    @Binds @IntoMap @ViewModelKey(SettingsViewModel::class)             abstract fun bindSettingsViewModel(settingsViewModel: SettingsViewModel): ViewModel
    @Binds @IntoMap @ViewModelKey(ExportViewModel::class)               abstract fun bindExportViewModel(exportViewModel: ExportViewModel): ViewModel
    @Binds @IntoMap @ViewModelKey(SetupWizardMviViewModel::class)       abstract fun bindSetupWizardMviViewModel(setupWizardMviViewModel: SetupWizardMviViewModel): ViewModel
    @Binds @IntoMap @ViewModelKey(ProductsViewModel::class)             abstract fun bindProductsViewModel(productsViewModel: ProductsViewModel): ViewModel
    @Binds @IntoMap @ViewModelKey(AccountsViewModel::class)             abstract fun bindAccountsViewModel(accountsViewModel: AccountsViewModel): ViewModel

    /** Sync & Data Transfer */
    @Binds @IntoMap @ViewModelKey(SyncCenterViewModel::class)           abstract fun bindSyncCenterViewModel(syncCenterViewModel: SyncCenterViewModel): ViewModel
    @Binds @IntoMap @ViewModelKey(MasterDataSyncViewModel::class)       abstract fun bindMasterDataSyncViewModel(masterDataSyncViewModel: MasterDataSyncViewModel): ViewModel
    @Binds @IntoMap @ViewModelKey(TransactionSyncListViewModel::class)  abstract fun bindTransactionSyncListViewModel(transactionSyncListViewModel: TransactionSyncListViewModel): ViewModel

    /** Transactions & Suspension */
    @Binds @IntoMap @ViewModelKey(TransactionSuspendViewModel::class)   abstract fun bindTransactionSuspendViewModel(transactionSuspendViewModel: TransactionSuspendViewModel): ViewModel
    /**
     * Neither of these two classes is in the SavedStateHandle map. A request with creation extras
     * for either one misses that map and falls through to the Provider lookup, so they never
     * receive a SavedStateHandle from the factory.
     */
    @Binds @IntoMap @ViewModelKey(ProductsSuspendViewModel::class)      abstract fun bindProductsSuspendViewModel(productsSuspendViewModel: ProductsSuspendViewModel): ViewModel

    /** FDMS */
    @Binds @IntoMap @ViewModelKey(FdmsManagementViewModel::class)       abstract fun bindFdmsManagementViewModel(fdmsManagementViewModel: FdmsManagementViewModel): ViewModel
    /**
     * The factory's fallback builds the first registered key assignable to the requested class. If
     * a requested base type matched more than one entry in this list, which ViewModel gets built
     * would depend on the map's iteration order.
     */
    @Binds @IntoMap @ViewModelKey(FiscalizationQueueViewModel::class)   abstract fun bindFiscalizationQueueViewModel(fiscalizationQueueViewModel: FiscalizationQueueViewModel): ViewModel
    @Binds @IntoMap @ViewModelKey(DeviceRegistrationViewModel::class)   abstract fun bindDeviceRegistrationViewModel(deviceRegistrationViewModel: DeviceRegistrationViewModel): ViewModel
    @Binds @IntoMap @ViewModelKey(FiscalDayHistoryViewModel::class)     abstract fun bindFiscalDayHistoryViewModel(fiscalDayHistoryViewModel: FiscalDayHistoryViewModel): ViewModel
    @Binds @IntoMap @ViewModelKey(FdmsStatusViewModel::class)           abstract fun bindFdmsStatusViewModel(fdmsStatusViewModel: FdmsStatusViewModel): ViewModel

    companion object {

        // ── SavedStateHandle ViewModels Map ──────────────────────────
        // Each entry receives a SavedStateHandle; all other dependencies are
        // captured as Provider<T> and only resolved when the ViewModel is created.

        @Provides
        fun provideSavedStateHandleViewModels(
            accountRepository:                Provider<AccountSuspendRepository>,
            bankRepository:                   Provider<BankSuspendRepository>,
            currencyRepository:               Provider<CurrencySuspendRepository>,
            getAccountPaymentsUseCase:        Provider<GetAccountPaymentsUseCase>,
            recordAccountPaymentUseCase:      Provider<RecordAccountPaymentUseCase>,
            printAccountPaymentReceiptUseCase: Provider<PrintAccountPaymentReceiptUseCase>,
            locationService:                  Provider<LocationService>,
            dataStoreManager:                 Provider<DataStoreManager>,
            getFullTransactionUseCase:        Provider<GetFullTransactionUseCase>,
            printManager:                     Provider<PrintManager>,
            transactionFiscalizationUseCase:  Provider<TransactionFiscalizationUseCase>,
            printHistorySuspendRepository:    Provider<PrintHistorySuspendRepository>,
            createCreditNoteUseCase:          Provider<CreateCreditNoteUseCase>,
            createDebitNoteUseCase:           Provider<CreateDebitNoteUseCase>,
            authApiService:                   Provider<AuthApiService>,
            deviceStateDao:                   Provider<DeviceStateDao>,
            getFdmsReadinessUseCase:          Provider<GetFdmsReadinessUseCase>
        ): Map<Class<out ViewModel>, @JvmSuppressWildcards (SavedStateHandle) -> ViewModel> {
            // Each lambda passes the handle in the position its constructor expects: first for
            // SummaryViewModel and last for the other four. Reordering a constructor's parameters
            // therefore means editing the matching lambda. @JvmSuppressWildcards on the value type
            // keeps its Java form as Function1<SavedStateHandle, ViewModel> rather than a wildcard
            // form. That matches the map type requested by ViewModelProviderFactory's constructor,
            // so Dagger can pair the two; changing either declaration alone breaks the binding.
            return mapOf(
                AccountDetailsViewModel::class.java to { savedStateHandle ->
                    AccountDetailsViewModel(
                        accountRepository.get(),
                        bankRepository.get(),
                        currencyRepository.get(),
                        getAccountPaymentsUseCase.get(),
                        recordAccountPaymentUseCase.get(),
                        printAccountPaymentReceiptUseCase.get(),
                        locationService.get(),
                        dataStoreManager.get(),
                        savedStateHandle
                    )
                },
                SummaryViewModel::class.java to { savedStateHandle ->
                    SummaryViewModel(
                        savedStateHandle,
                        getFullTransactionUseCase.get(),
                        printManager.get(),
                        dataStoreManager.get(),
                        transactionFiscalizationUseCase.get(),
                        deviceStateDao.get(),
                        getFdmsReadinessUseCase.get()
                    )
                },
                TransactionDetailsViewModel::class.java to { savedStateHandle ->
                    TransactionDetailsViewModel(
                        getFullTransactionUseCase.get(),
                        printManager.get(),
                        printHistorySuspendRepository.get(),
                        createCreditNoteUseCase.get(),
                        createDebitNoteUseCase.get(),
                        authApiService.get(),
                        dataStoreManager.get(),
                        savedStateHandle
                    )
                },
                FdmsReceiptDetailsViewModel::class.java to { savedStateHandle ->
                    FdmsReceiptDetailsViewModel(
                        getFullTransactionUseCase.get(),
                        savedStateHandle
                    )
                },
                PaymentDetailsViewModel::class.java to { savedStateHandle ->
                    PaymentDetailsViewModel(
                        getAccountPaymentsUseCase.get(),
                        printAccountPaymentReceiptUseCase.get(),
                        savedStateHandle
                    )
                }
            )
        }
    }
}
