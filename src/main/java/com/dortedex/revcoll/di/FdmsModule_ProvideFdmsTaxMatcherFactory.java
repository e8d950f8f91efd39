/*
 * Builds the FdmsTaxMatcher for Dagger. Each get call resolves the ApplicableTaxDao provider and
 * passes the DAO, with the held FdmsModule, to provideFdmsTaxMatcher, which delegates to the
 * module and rejects a null result.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.infrastructure.fdms.matching.FdmsTaxMatcher;
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the tax matcher over ApplicableTaxDao.
 */
public final class FdmsModule_ProvideFdmsTaxMatcherFactory implements Factory<FdmsTaxMatcher> {
  private final FdmsModule module;

  private final Provider<ApplicableTaxDao> applicableTaxDaoProvider;

  public FdmsModule_ProvideFdmsTaxMatcherFactory(FdmsModule module,
      Provider<ApplicableTaxDao> applicableTaxDaoProvider) {
    this.module = module;
    this.applicableTaxDaoProvider = applicableTaxDaoProvider;
  }

  @Override
  public FdmsTaxMatcher get() {
    // The DAO is fetched per call; whether matchers share one DAO depends on that binding's scope.
    return provideFdmsTaxMatcher(module, applicableTaxDaoProvider.get());
  }

  public static FdmsModule_ProvideFdmsTaxMatcherFactory create(FdmsModule module,
      Provider<ApplicableTaxDao> applicableTaxDaoProvider) {
    return new FdmsModule_ProvideFdmsTaxMatcherFactory(module, applicableTaxDaoProvider);
  }

  public static FdmsTaxMatcher provideFdmsTaxMatcher(FdmsModule instance,
      ApplicableTaxDao applicableTaxDao) {
    // checkNotNullFromProvides throws if the module yields null, so injected matchers are never
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideFdmsTaxMatcher(applicableTaxDao));
  }
}
