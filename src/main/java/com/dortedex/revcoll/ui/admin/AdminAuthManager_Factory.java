/*
 * Builds AdminAuthManager objects for Dagger from three providers. The constructor or create only
 * stores the providers, and each get() call resolves them and passes the results to newInstance,
 * which calls the AdminAuthManager constructor directly. No dependency is fetched until get()
 * runs.
 */
package com.dortedex.revcoll.ui.admin;

import com.dortedex.revcoll.data.api.services.AuthApiService;
import com.dortedex.revcoll.data.api.utils.NetworkMonitor;
import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AdminAuthManager_Factory implements Factory<AdminAuthManager> {
  private final Provider<AuthApiService> authApiServiceProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public AdminAuthManager_Factory(Provider<AuthApiService> authApiServiceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public AdminAuthManager get() {
    // The providers are called in constructor-parameter order (auth service, data store, network
    // monitor), so one get() makes three provider calls. Because newInstance always uses new, each
    // call returns a separate AdminAuthManager.
    return newInstance(authApiServiceProvider.get(), dataStoreManagerProvider.get(), networkMonitorProvider.get());
  }

  public static AdminAuthManager_Factory create(
      Provider<AuthApiService> authApiServiceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new AdminAuthManager_Factory(authApiServiceProvider, dataStoreManagerProvider, networkMonitorProvider);
  }

  public static AdminAuthManager newInstance(AuthApiService authApiService,
      DataStoreManager dataStoreManager, NetworkMonitor networkMonitor) {
    return new AdminAuthManager(authApiService, dataStoreManager, networkMonitor);
  }
}
