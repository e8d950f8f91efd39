/*
 * Builds ReceiptQrCodeGenerator objects with the no-argument constructor; the factory itself is
 * one shared instance.
 */
package com.dortedex.revcoll.infrastructure.fdms.qr;

import dagger.internal.Factory;

public final class ReceiptQrCodeGenerator_Factory implements Factory<ReceiptQrCodeGenerator> {
  @Override
  public ReceiptQrCodeGenerator get() {
    return newInstance();
  }

  public static ReceiptQrCodeGenerator_Factory create() {
    // The holder class is loaded on first use, so the shared factory is created lazily, once per
    // class loader.
    return InstanceHolder.INSTANCE;
  }

  public static ReceiptQrCodeGenerator newInstance() {
    return new ReceiptQrCodeGenerator();
  }

  private static final class InstanceHolder {
    static final ReceiptQrCodeGenerator_Factory INSTANCE = new ReceiptQrCodeGenerator_Factory();
  }
}
