/*
 * Supplies CartStateManager objects through Dagger's Factory interface: get() and newInstance()
 * both call the no-argument constructor, and create() hands out one shared factory.
 */
package com.dortedex.revcoll.domain.state;

import dagger.internal.Factory;

public final class CartStateManager_Factory implements Factory<CartStateManager> {
  @Override
  public CartStateManager get() {
    return newInstance();
  }

  public static CartStateManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CartStateManager newInstance() {
    return new CartStateManager();
  }

  /**
   * The JVM initializes this holder on the first create() call, so INSTANCE is built exactly once
   * even when threads race.
   */
  private static final class InstanceHolder {
    static final CartStateManager_Factory INSTANCE = new CartStateManager_Factory();
  }
}
