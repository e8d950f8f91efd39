/*
 * Supplies a ReceiptQrCodeGenerator by calling AppModule.provideReceiptQrCodeGenerator, which
 * needs no other dependencies, on every get().
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.infrastructure.fdms.qr.ReceiptQrCodeGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideReceiptQrCodeGeneratorFactory implements Factory<ReceiptQrCodeGenerator> {
  private final AppModule module;

  public AppModule_ProvideReceiptQrCodeGeneratorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ReceiptQrCodeGenerator get() {
    return provideReceiptQrCodeGenerator(module);
  }

  public static AppModule_ProvideReceiptQrCodeGeneratorFactory create(AppModule module) {
    return new AppModule_ProvideReceiptQrCodeGeneratorFactory(module);
  }

  public static ReceiptQrCodeGenerator provideReceiptQrCodeGenerator(AppModule instance) {
    // A null return from the module becomes a NullPointerException, so a generator passed on to
    // other provide methods is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideReceiptQrCodeGenerator());
  }
}
