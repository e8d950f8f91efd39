/*
 * Supplies SessionGatekeeper objects to Dagger through the no-argument constructor; the factory
 * has no state, so one shared copy suffices.
 */
package com.dortedex.revcoll.infrastructure;

import dagger.internal.Factory;

public final class SessionGatekeeper_Factory implements Factory<SessionGatekeeper> {
  @Override
  public SessionGatekeeper get() {
    return newInstance();
  }

  public static SessionGatekeeper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionGatekeeper newInstance() {
    return new SessionGatekeeper();
  }

  /**
   * The JVM creates INSTANCE lazily and thread-safely the first time create runs.
   */
  private static final class InstanceHolder {
    static final SessionGatekeeper_Factory INSTANCE = new SessionGatekeeper_Factory();
  }
}
