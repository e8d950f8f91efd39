/*
 * Builds SyncScheduler for Dagger from providers of a Context, a SyncTimestampManager and
 * SyncPreferences. create and the constructor only store the providers; get resolves them in that
 * order and passes them to newInstance.
 */
package com.dortedex.revcoll.infrastructure.sync;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncScheduler_Factory implements Factory<SyncScheduler> {
  private final Provider<Context> contextProvider;

  private final Provider<SyncTimestampManager> timestampManagerProvider;

  private final Provider<SyncPreferences> syncPreferencesProvider;

  public SyncScheduler_Factory(Provider<Context> contextProvider, Provider<SyncTimestampManager> timestampManagerProvider, Provider<SyncPreferences> syncPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.timestampManagerProvider = timestampManagerProvider;
    this.syncPreferencesProvider = syncPreferencesProvider;
  }

  @Override
  public SyncScheduler get() {
    // Each call builds a new scheduler; whether its timestamp manager and preferences are shared
    // with other callers is decided by those providers.
    return newInstance(contextProvider.get(), timestampManagerProvider.get(), syncPreferencesProvider.get());
  }

  public static SyncScheduler_Factory create(Provider<Context> contextProvider, Provider<SyncTimestampManager> timestampManagerProvider, Provider<SyncPreferences> syncPreferencesProvider) {
    return new SyncScheduler_Factory(contextProvider, timestampManagerProvider, syncPreferencesProvider);
  }

  /**
   * Takes ready instances in constructor order, for callers without providers.
   */
  public static SyncScheduler newInstance(Context context, SyncTimestampManager timestampManager, SyncPreferences syncPreferences) {
    return new SyncScheduler(context, timestampManager, syncPreferences);
  }
}
