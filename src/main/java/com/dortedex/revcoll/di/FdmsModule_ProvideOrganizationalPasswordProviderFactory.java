/*
 * Supplies the OrganizationalPasswordProvider by calling
 * FdmsModule.provideOrganizationalPasswordProvider. That method takes no arguments, so this
 * factory has no providers to resolve. Each get() calls the module again and rejects null.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FdmsModule_ProvideOrganizationalPasswordProviderFactory implements Factory<OrganizationalPasswordProvider> {
  private final FdmsModule module;

  public FdmsModule_ProvideOrganizationalPasswordProviderFactory(FdmsModule module) {
    this.module = module;
  }

  @Override
  public OrganizationalPasswordProvider get() {
    return provideOrganizationalPasswordProvider(module);
  }

  /**
   * Needs only the module, since there are no dependencies to wire.
   */
  public static FdmsModule_ProvideOrganizationalPasswordProviderFactory create(FdmsModule module) {
    return new FdmsModule_ProvideOrganizationalPasswordProviderFactory(module);
  }

  public static OrganizationalPasswordProvider provideOrganizationalPasswordProvider(
      FdmsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOrganizationalPasswordProvider());
  }
}
