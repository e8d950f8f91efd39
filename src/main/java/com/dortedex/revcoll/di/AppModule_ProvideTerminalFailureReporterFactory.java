/*
 * Supplies the TerminalFailureReporter interface by resolving two concrete reporters, a
 * Crashlytics one and an OpenTelemetry one, and giving both to
 * AppModule.provideTerminalFailureReporter. That module method decides which object comes back,
 * whether one of the two or something combining them. A null result is turned into a
 * NullPointerException.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.infrastructure.reporting.CrashlyticsTerminalFailureReporter;
import com.dortedex.revcoll.infrastructure.reporting.OpenTelemetryTerminalFailureReporter;
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailureReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideTerminalFailureReporterFactory implements Factory<TerminalFailureReporter> {
  private final AppModule module;

  private final Provider<CrashlyticsTerminalFailureReporter> crashlyticsProvider;

  private final Provider<OpenTelemetryTerminalFailureReporter> openTelemetryProvider;

  public AppModule_ProvideTerminalFailureReporterFactory(AppModule module,
      Provider<CrashlyticsTerminalFailureReporter> crashlyticsProvider,
      Provider<OpenTelemetryTerminalFailureReporter> openTelemetryProvider) {
    this.module = module;
    this.crashlyticsProvider = crashlyticsProvider;
    this.openTelemetryProvider = openTelemetryProvider;
  }

  @Override
  public TerminalFailureReporter get() {
    // Both reporters are resolved on every call, even if the module method ends up using only one.
    // The Crashlytics provider is asked first, so if it throws, the OpenTelemetry one is never
    // built.
    return provideTerminalFailureReporter(module, crashlyticsProvider.get(), openTelemetryProvider.get());
  }

  public static AppModule_ProvideTerminalFailureReporterFactory create(AppModule module,
      Provider<CrashlyticsTerminalFailureReporter> crashlyticsProvider,
      Provider<OpenTelemetryTerminalFailureReporter> openTelemetryProvider) {
    return new AppModule_ProvideTerminalFailureReporterFactory(module, crashlyticsProvider, openTelemetryProvider);
  }

  public static TerminalFailureReporter provideTerminalFailureReporter(AppModule instance,
      CrashlyticsTerminalFailureReporter crashlytics,
      OpenTelemetryTerminalFailureReporter openTelemetry) {
    return Preconditions.checkNotNullFromProvides(instance.provideTerminalFailureReporter(crashlytics, openTelemetry));
  }
}
