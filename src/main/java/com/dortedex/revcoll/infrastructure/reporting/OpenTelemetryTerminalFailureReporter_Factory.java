/*
 * Produces OpenTelemetryTerminalFailureReporter objects around a RevcollTelemetry provider. The
 * factory stores the provider, and each get() resolves one telemetry object and passes it to
 * newInstance(), which calls the constructor.
 */
package com.dortedex.revcoll.infrastructure.reporting;

import com.dortedex.revcoll.infrastructure.telemetry.RevcollTelemetry;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpenTelemetryTerminalFailureReporter_Factory implements Factory<OpenTelemetryTerminalFailureReporter> {
  private final Provider<RevcollTelemetry> telemetryProvider;

  public OpenTelemetryTerminalFailureReporter_Factory(Provider<RevcollTelemetry> telemetryProvider) {
    this.telemetryProvider = telemetryProvider;
  }

  @Override
  public OpenTelemetryTerminalFailureReporter get() {
    return newInstance(telemetryProvider.get());
  }

  public static OpenTelemetryTerminalFailureReporter_Factory create(
      Provider<RevcollTelemetry> telemetryProvider) {
    return new OpenTelemetryTerminalFailureReporter_Factory(telemetryProvider);
  }

  /**
   * Callers that already hold a RevcollTelemetry can build a reporter directly with this method
   * and skip the provider.
   */
  public static OpenTelemetryTerminalFailureReporter newInstance(RevcollTelemetry telemetry) {
    return new OpenTelemetryTerminalFailureReporter(telemetry);
  }
}
