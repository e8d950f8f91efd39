/*
 * Builds SyncPreferences for Dagger from a single Context provider; get resolves the Context on
 * each call and passes it to newInstance, which constructs a new SyncPreferences, while create
 * only wraps the provider.
 */
package com.dortedex.revcoll.infrastructure.sync;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncPreferences_Factory implements Factory<SyncPreferences> {
  private final Provider<Context> contextProvider;

  public SyncPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static SyncPreferences_Factory create(Provider<Context> contextProvider) {
    return new SyncPreferences_Factory(contextProvider);
  }

  public static SyncPreferences newInstance(Context context) {
    return new SyncPreferences(context);
  }
}
