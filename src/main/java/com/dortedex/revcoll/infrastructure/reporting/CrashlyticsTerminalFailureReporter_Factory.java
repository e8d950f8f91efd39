/*
 * Supplies CrashlyticsTerminalFailureReporter objects without dependencies. create() returns one
 * shared factory held in InstanceHolder, and every get() builds a new reporter through
 * newInstance().
 */
package com.dortedex.revcoll.infrastructure.reporting;

import dagger.internal.Factory;

public final class CrashlyticsTerminalFailureReporter_Factory implements Factory<CrashlyticsTerminalFailureReporter> {
  @Override
  public CrashlyticsTerminalFailureReporter get() {
    return newInstance();
  }

  public static CrashlyticsTerminalFailureReporter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CrashlyticsTerminalFailureReporter newInstance() {
    return new CrashlyticsTerminalFailureReporter();
  }

  /**
   * The static field is assigned when this holder class first initializes, which happens on the
   * first create() call.
   */
  private static final class InstanceHolder {
    static final CrashlyticsTerminalFailureReporter_Factory INSTANCE = new CrashlyticsTerminalFailureReporter_Factory();
  }
}
