/*
 * Builds SetupWizardMviViewModel instances for dependency injection from six providers. The
 * constructor and create only store the providers. Each get call pulls one value from every
 * provider and passes them, in the same order, to newInstance, which calls the view model
 * constructor. Nothing is cached, so every get yields a new view model, and the providers are
 * queried only at that moment.
 */
package com.dortedex.revcoll.ui.setup;

import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.PermissionsManager;
import com.dortedex.revcoll.infrastructure.SetupStateManager;
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterDiscoveryService;
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Implements Factory so an injector can request the view model through get without knowing its six
 * dependencies.
 */
public final class SetupWizardMviViewModel_Factory implements Factory<SetupWizardMviViewModel> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<SetupStateManager> setupStateManagerProvider;

  private final Provider<PermissionsManager> permissionsManagerProvider;

  private final Provider<PrinterDiscoveryService> printerDiscoveryServiceProvider;

  private final Provider<PrinterFactory> printerFactoryProvider;

  /**
   * Supplies the coroutine dispatcher passed as the last constructor argument; which dispatcher
   * that is depends on how this provider is bound.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public SetupWizardMviViewModel_Factory(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<SetupStateManager> setupStateManagerProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<PrinterDiscoveryService> printerDiscoveryServiceProvider,
      Provider<PrinterFactory> printerFactoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Providers are stored as given with no null check, so a null provider only shows up as a
    // NullPointerException when get calls it.
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.setupStateManagerProvider = setupStateManagerProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.printerDiscoveryServiceProvider = printerDiscoveryServiceProvider;
    this.printerFactoryProvider = printerFactoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public SetupWizardMviViewModel get() {
    // Providers are invoked left to right in constructor order; if one throws, the later ones are
    // not called and no view model is built.
    return newInstance(dataStoreManagerProvider.get(), setupStateManagerProvider.get(), permissionsManagerProvider.get(), printerDiscoveryServiceProvider.get(), printerFactoryProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same parameters and adding no logic.
   */
  public static SetupWizardMviViewModel_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<SetupStateManager> setupStateManagerProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<PrinterDiscoveryService> printerDiscoveryServiceProvider,
      Provider<PrinterFactory> printerFactoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SetupWizardMviViewModel_Factory(dataStoreManagerProvider, setupStateManagerProvider, permissionsManagerProvider, printerDiscoveryServiceProvider, printerFactoryProvider, ioDispatcherProvider);
  }

  /**
   * Takes ready dependencies instead of providers; get routes through here, so both paths build
   * the view model the same way.
   */
  public static SetupWizardMviViewModel newInstance(DataStoreManager dataStoreManager,
      SetupStateManager setupStateManager, PermissionsManager permissionsManager,
      PrinterDiscoveryService printerDiscoveryService, PrinterFactory printerFactory,
      CoroutineDispatcher ioDispatcher) {
    return new SetupWizardMviViewModel(dataStoreManager, setupStateManager, permissionsManager, printerDiscoveryService, printerFactory, ioDispatcher);
  }
}
