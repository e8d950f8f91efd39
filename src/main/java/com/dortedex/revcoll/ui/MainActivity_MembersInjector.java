/*
 * Fills the five injectable fields of a MainActivity from five Dagger providers. The constructor
 * and create only store the providers, and nothing is asked of them until injectMembers. That
 * method calls each provider once and hands the result to the matching static inject method. Those
 * static methods assign the field directly, so they can also set a single field by hand. They rely
 * on the fields being reachable from this package, which rules out making those fields private.
 */
package com.dortedex.revcoll.ui;

import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.SessionGatekeeper;
import com.dortedex.revcoll.infrastructure.SessionManager;
import com.dortedex.revcoll.infrastructure.SetupStateManager;
import com.dortedex.revcoll.infrastructure.SharedPreferencesManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

/**
 * Sets MainActivity's @Inject fields.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Held rather than resolved up front, so the provider decides on every injection whether a new
   * or a shared instance comes back.
   */
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<SetupStateManager> setupStateManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SessionGatekeeper> sessionGatekeeperProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public MainActivity_MembersInjector(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<SetupStateManager> setupStateManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SessionGatekeeper> sessionGatekeeperProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.setupStateManagerProvider = setupStateManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.sessionGatekeeperProvider = sessionGatekeeperProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  /**
   * Same as the constructor but typed as the MembersInjector interface, which is all a caller
   * needs.
   */
  public static MembersInjector<MainActivity> create(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<SetupStateManager> setupStateManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SessionGatekeeper> sessionGatekeeperProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new MainActivity_MembersInjector(sharedPreferencesManagerProvider, setupStateManagerProvider, sessionManagerProvider, sessionGatekeeperProvider, dataStoreManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
    injectSetupStateManager(instance, setupStateManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectSessionGatekeeper(instance, sessionGatekeeperProvider.get());
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
  }

  /**
   * The annotation names the exact field this method writes; keep it in step with that field if it
   * is renamed or moved.
   */
  @InjectedFieldSignature("com.dortedex.revcoll.ui.MainActivity.sharedPreferencesManager")
  public static void injectSharedPreferencesManager(MainActivity instance, SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  @InjectedFieldSignature("com.dortedex.revcoll.ui.MainActivity.setupStateManager")
  public static void injectSetupStateManager(MainActivity instance, SetupStateManager setupStateManager) {
    instance.setupStateManager = setupStateManager;
  }

  @InjectedFieldSignature("com.dortedex.revcoll.ui.MainActivity.sessionManager")
  public static void injectSessionManager(MainActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  @InjectedFieldSignature("com.dortedex.revcoll.ui.MainActivity.sessionGatekeeper")
  public static void injectSessionGatekeeper(MainActivity instance, SessionGatekeeper sessionGatekeeper) {
    instance.sessionGatekeeper = sessionGatekeeper;
  }

  @InjectedFieldSignature("com.dortedex.revcoll.ui.MainActivity.dataStoreManager")
  public static void injectDataStoreManager(MainActivity instance, DataStoreManager dataStoreManager) {
    instance.dataStoreManager = dataStoreManager;
  }
}
