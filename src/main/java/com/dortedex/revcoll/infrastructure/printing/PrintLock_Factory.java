/*
 * Hands Dagger one shared, stateless factory whose get() builds a fresh, dependency-free PrintLock
 * on every call.
 */
package com.dortedex.revcoll.infrastructure.printing;

import dagger.internal.Factory;

public final class PrintLock_Factory implements Factory<PrintLock> {
  @Override
  public PrintLock get() {
    return newInstance();
  }

  public static PrintLock_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PrintLock newInstance() {
    return new PrintLock();
  }

  /**
   * Loaded only on first use, so INSTANCE is created lazily and once.
   */
  private static final class InstanceHolder {
    static final PrintLock_Factory INSTANCE = new PrintLock_Factory();
  }
}
