/*
 * Supplies LoginViewModel instances to Dagger from thirteen providers held as final fields. get()
 * resolves every provider at call time and hands the results to newInstance in a fixed order that
 * matches the LoginViewModel constructor. create is a static alternative to the constructor, and
 * newInstance lets callers that already hold the dependencies skip the providers. Nothing is
 * cached here, so each get() yields a separate view model.
 */
package com.dortedex.revcoll.ui.authentication.login;

import android.app.Application;

import com.dortedex.revcoll.data.api.services.AuthApiService;
import com.dortedex.revcoll.data.api.utils.NetworkMonitor;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSuspendRepository;
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.SessionGatekeeper;
import com.dortedex.revcoll.infrastructure.SessionManager;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.sync.PostLoginSyncManager;
import com.dortedex.revcoll.infrastructure.sync.SyncConstraintManager;
import com.dortedex.revcoll.ui.admin.AdminAuthManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  // Each provider field is set once in the constructor and read only in get(). None is
  // null-checked, so a null provider causes a NullPointerException on the first get(), not at
  // construction.
  private final Provider<TransactionSuspendRepository> transactionRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<SyncConstraintManager> syncConstraintManagerProvider;

  private final Provider<Application> applicationProvider;

  // This factory does not choose the dispatcher. It forwards whatever the bound provider returns
  // as the fifth constructor argument.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<AuthApiService> authApiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<PostLoginSyncManager> postLoginSyncManagerProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  // If this provider is backed by AdminAuthManager_Factory, each get() here also makes three
  // further provider calls, for the auth service, data store and network monitor, to build that
  // manager.
  private final Provider<AdminAuthManager> adminAuthManagerProvider;

  private final Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider;

  private final Provider<SessionGatekeeper> sessionGatekeeperProvider;

  // The constructor only stores the providers and calls none of them. Dependencies are therefore
  // resolved lazily, once per get(), and building the factory creates no dependency objects.
  public LoginViewModel_Factory(Provider<TransactionSuspendRepository> transactionRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<SyncConstraintManager> syncConstraintManagerProvider,
      Provider<Application> applicationProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AuthApiService> authApiServiceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<PostLoginSyncManager> postLoginSyncManagerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<AdminAuthManager> adminAuthManagerProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider,
      Provider<SessionGatekeeper> sessionGatekeeperProvider) {
    this.transactionRepositoryProvider = transactionRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.syncConstraintManagerProvider = syncConstraintManagerProvider;
    this.applicationProvider = applicationProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.authApiServiceProvider = authApiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.postLoginSyncManagerProvider = postLoginSyncManagerProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.adminAuthManagerProvider = adminAuthManagerProvider;
    this.getFdmsReadinessUseCaseProvider = getFdmsReadinessUseCaseProvider;
    this.sessionGatekeeperProvider = sessionGatekeeperProvider;
  }

  @Override
  public LoginViewModel get() {
    // Java evaluates these arguments left to right, so each of the thirteen providers is called
    // exactly once per get(). If, say, the ninth (post-login sync) throws, the last four providers
    // are never called and no view model is created.
    return newInstance(transactionRepositoryProvider.get(), dataStoreManagerProvider.get(), syncConstraintManagerProvider.get(), applicationProvider.get(), ioDispatcherProvider.get(), authApiServiceProvider.get(), sessionManagerProvider.get(), networkMonitorProvider.get(), postLoginSyncManagerProvider.get(), deviceStateDaoProvider.get(), adminAuthManagerProvider.get(), getFdmsReadinessUseCaseProvider.get(), sessionGatekeeperProvider.get());
  }

  // Static entry point with the same parameter list as the constructor. It adds no checks or
  // caching.
  public static LoginViewModel_Factory create(
      Provider<TransactionSuspendRepository> transactionRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<SyncConstraintManager> syncConstraintManagerProvider,
      Provider<Application> applicationProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AuthApiService> authApiServiceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<PostLoginSyncManager> postLoginSyncManagerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<AdminAuthManager> adminAuthManagerProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider,
      Provider<SessionGatekeeper> sessionGatekeeperProvider) {
    return new LoginViewModel_Factory(transactionRepositoryProvider, dataStoreManagerProvider, syncConstraintManagerProvider, applicationProvider, ioDispatcherProvider, authApiServiceProvider, sessionManagerProvider, networkMonitorProvider, postLoginSyncManagerProvider, deviceStateDaoProvider, adminAuthManagerProvider, getFdmsReadinessUseCaseProvider, sessionGatekeeperProvider);
  }

  // The argument order must mirror the LoginViewModel constructor. All thirteen parameter types
  // differ, so a misplaced argument fails to compile rather than wiring the wrong dependency.
  public static LoginViewModel newInstance(TransactionSuspendRepository transactionRepository,
      DataStoreManager dataStoreManager, SyncConstraintManager syncConstraintManager,
      Application application, CoroutineDispatcher ioDispatcher, AuthApiService authApiService,
      SessionManager sessionManager, NetworkMonitor networkMonitor,
      PostLoginSyncManager postLoginSyncManager, DeviceStateDao deviceStateDao,
      AdminAuthManager adminAuthManager, GetFdmsReadinessUseCase getFdmsReadinessUseCase,
      SessionGatekeeper sessionGatekeeper) {
    return new LoginViewModel(transactionRepository, dataStoreManager, syncConstraintManager, application, ioDispatcher, authApiService, sessionManager, networkMonitor, postLoginSyncManager, deviceStateDao, adminAuthManager, getFdmsReadinessUseCase, sessionGatekeeper);
  }
}
