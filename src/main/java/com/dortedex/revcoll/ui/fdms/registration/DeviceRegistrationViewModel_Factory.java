/*
 * Builds DeviceRegistrationViewModel instances for Dagger from six providers: an Android Context,
 * DeviceOperations, a DataStoreManager, an OrganizationalPasswordProvider, a device state DAO and
 * a coroutine dispatcher. Nothing is resolved when the factory is built. Each get call resolves
 * all six in that order and passes them to newInstance, whose parameter list mirrors the view
 * model constructor.
 */
package com.dortedex.revcoll.ui.fdms.registration;

import android.content.Context;

import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider;
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DeviceRegistrationViewModel_Factory implements Factory<DeviceRegistrationViewModel> {
  /**
   * The Context is whatever the Context binding yields, and the view model receives it as it is.
   * The lifetime of that object is set by the binding, not by this factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DeviceOperations> deviceOperationsProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * The field name drops the word organizational. It holds the provider of the
   * OrganizationalPasswordProvider dependency, which is passed on as an object and not turned into
   * a password here.
   */
  private final Provider<OrganizationalPasswordProvider> passwordProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public DeviceRegistrationViewModel_Factory(Provider<Context> contextProvider,
      Provider<DeviceOperations> deviceOperationsProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<OrganizationalPasswordProvider> passwordProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.deviceOperationsProvider = deviceOperationsProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.passwordProvider = passwordProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Each call yields a new view model built from freshly resolved dependencies. The factory caches
   * nothing.
   */
  @Override
  public DeviceRegistrationViewModel get() {
    return newInstance(contextProvider.get(), deviceOperationsProvider.get(), dataStoreManagerProvider.get(), passwordProvider.get(), deviceStateDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static DeviceRegistrationViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DeviceOperations> deviceOperationsProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<OrganizationalPasswordProvider> passwordProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DeviceRegistrationViewModel_Factory(contextProvider, deviceOperationsProvider, dataStoreManagerProvider, passwordProvider, deviceStateDaoProvider, ioDispatcherProvider);
  }

  /**
   * Use this to construct the view model directly when all six dependencies are already in hand.
   */
  public static DeviceRegistrationViewModel newInstance(Context context,
      DeviceOperations deviceOperations, DataStoreManager dataStoreManager,
      OrganizationalPasswordProvider passwordProvider, DeviceStateDao deviceStateDao,
      CoroutineDispatcher ioDispatcher) {
    return new DeviceRegistrationViewModel(context, deviceOperations, dataStoreManager, passwordProvider, deviceStateDao, ioDispatcher);
  }
}
