/*
 * Dagger factory for NetworkMonitor: get() pulls a Context from the stored provider and passes it
 * to newInstance, while create() only wraps the provider. It keeps no instance, so each get()
 * constructs a new monitor.
 */
package com.dortedex.revcoll.data.api.utils;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Produces a new NetworkMonitor per get(), over the Context the provider returns.
 */
public final class NetworkMonitor_Factory implements Factory<NetworkMonitor> {
  private final Provider<Context> contextProvider;

  public NetworkMonitor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkMonitor get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkMonitor_Factory create(Provider<Context> contextProvider) {
    return new NetworkMonitor_Factory(contextProvider);
  }

  public static NetworkMonitor newInstance(Context context) {
    return new NetworkMonitor(context);
  }
}
