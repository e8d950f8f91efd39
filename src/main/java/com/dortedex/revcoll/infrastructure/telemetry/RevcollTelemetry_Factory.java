/*
 * A Dagger Factory for RevcollTelemetry: get() asks the Context provider for a Context on every
 * call and passes it to newInstance, so each call builds a new RevcollTelemetry and nothing is
 * cached here.
 */
package com.dortedex.revcoll.infrastructure.telemetry;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies RevcollTelemetry with the Context.
 */
public final class RevcollTelemetry_Factory implements Factory<RevcollTelemetry> {
  private final Provider<Context> contextProvider;

  public RevcollTelemetry_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RevcollTelemetry get() {
    return newInstance(contextProvider.get());
  }

  public static RevcollTelemetry_Factory create(Provider<Context> contextProvider) {
    return new RevcollTelemetry_Factory(contextProvider);
  }

  public static RevcollTelemetry newInstance(Context context) {
    return new RevcollTelemetry(context);
  }
}
