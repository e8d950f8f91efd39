/*
 * Resolves the Context provider on each get call and passes it, with the held FdmsModule, to
 * provideCertificateStore. The module method returns the store, and a null result is rejected.
 */
package com.dortedex.revcoll.di;

import android.content.Context;
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the file certificate store built from the application context.
 */
public final class FdmsModule_ProvideCertificateStoreFactory implements Factory<CertificateStore> {
  private final FdmsModule module;

  private final Provider<Context> contextProvider;

  public FdmsModule_ProvideCertificateStoreFactory(FdmsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CertificateStore get() {
    // The store is requested anew per call; any single shared store comes from how this binding is
    // scoped.
    return provideCertificateStore(module, contextProvider.get());
  }

  public static FdmsModule_ProvideCertificateStoreFactory create(FdmsModule module,
      Provider<Context> contextProvider) {
    return new FdmsModule_ProvideCertificateStoreFactory(module, contextProvider);
  }

  public static CertificateStore provideCertificateStore(FdmsModule instance,
      Context context) {
    // Throws if the module returns null, so consumers never receive a null store.
    return Preconditions.checkNotNullFromProvides(instance.provideCertificateStore(context));
  }
}
