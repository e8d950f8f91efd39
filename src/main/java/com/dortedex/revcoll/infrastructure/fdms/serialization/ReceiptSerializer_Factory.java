/*
 * Builds ReceiptSerializer objects with the no-argument constructor through one shared factory
 * instance.
 */
package com.dortedex.revcoll.infrastructure.fdms.serialization;

import dagger.internal.Factory;

public final class ReceiptSerializer_Factory implements Factory<ReceiptSerializer> {
  @Override
  public ReceiptSerializer get() {
    return newInstance();
  }

  public static ReceiptSerializer_Factory create() {
    // Every call returns the same holder instance, but each get still constructs a new serializer.
    return InstanceHolder.INSTANCE;
  }

  public static ReceiptSerializer newInstance() {
    return new ReceiptSerializer();
  }

  private static final class InstanceHolder {
    static final ReceiptSerializer_Factory INSTANCE = new ReceiptSerializer_Factory();
  }
}
