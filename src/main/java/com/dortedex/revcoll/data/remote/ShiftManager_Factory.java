/*
 * Creates ShiftManager instances, which combine local shift storage, the shift API, the
 * DataStoreManager and an AuthTokenSwapper. The factory holds one provider per dependency. get()
 * resolves all four in constructor order and passes them to newInstance, which does the
 * construction. No state is kept between calls beyond the providers themselves, so each get()
 * yields an independent ShiftManager.
 */
package com.dortedex.revcoll.data.remote;

import com.dortedex.revcoll.data.api.services.ShiftApiService;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftSuspendRepository;
import com.dortedex.revcoll.infrastructure.AuthTokenSwapper;
import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShiftManager_Factory implements Factory<ShiftManager> {
  /**
   * Typed by the ShiftSuspendRepository contract, so the bound implementation decides which
   * storage ShiftManager uses.
   */
  private final Provider<ShiftSuspendRepository> shiftRepositoryProvider;

  private final Provider<ShiftApiService> shiftApiServiceProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * Resolved last in get(); its lookup runs after the other three have already been obtained.
   */
  private final Provider<AuthTokenSwapper> authTokenSwapperProvider;

  public ShiftManager_Factory(Provider<ShiftSuspendRepository> shiftRepositoryProvider,
      Provider<ShiftApiService> shiftApiServiceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<AuthTokenSwapper> authTokenSwapperProvider) {
    this.shiftRepositoryProvider = shiftRepositoryProvider;
    this.shiftApiServiceProvider = shiftApiServiceProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.authTokenSwapperProvider = authTokenSwapperProvider;
  }

  @Override
  public ShiftManager get() {
    // The four providers are queried in the same order as the ShiftManager constructor's
    // parameters. An exception from any of them aborts the whole construction.
    return newInstance(shiftRepositoryProvider.get(), shiftApiServiceProvider.get(), dataStoreManagerProvider.get(), authTokenSwapperProvider.get());
  }

  public static ShiftManager_Factory create(
      Provider<ShiftSuspendRepository> shiftRepositoryProvider,
      Provider<ShiftApiService> shiftApiServiceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<AuthTokenSwapper> authTokenSwapperProvider) {
    return new ShiftManager_Factory(shiftRepositoryProvider, shiftApiServiceProvider, dataStoreManagerProvider, authTokenSwapperProvider);
  }

  /**
   * Static builder used by get(), also callable directly when the four dependencies are already
   * available.
   */
  public static ShiftManager newInstance(ShiftSuspendRepository shiftRepository,
      ShiftApiService shiftApiService, DataStoreManager dataStoreManager,
      AuthTokenSwapper authTokenSwapper) {
    return new ShiftManager(shiftRepository, shiftApiService, dataStoreManager, authTokenSwapper);
  }
}
