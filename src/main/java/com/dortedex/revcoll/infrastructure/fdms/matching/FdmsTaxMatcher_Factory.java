/*
 * Builds FdmsTaxMatcher objects for dependency injection from an ApplicableTaxDao provider. get
 * resolves the DAO on every call and passes it to newInstance, which runs the constructor.
 */
package com.dortedex.revcoll.infrastructure.fdms.matching;

import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FdmsTaxMatcher_Factory implements Factory<FdmsTaxMatcher> {
  private final Provider<ApplicableTaxDao> applicableTaxDaoProvider;

  public FdmsTaxMatcher_Factory(Provider<ApplicableTaxDao> applicableTaxDaoProvider) {
    this.applicableTaxDaoProvider = applicableTaxDaoProvider;
  }

  @Override
  public FdmsTaxMatcher get() {
    // A new matcher is built per call, and whether matchers share one DAO depends on the provider.
    return newInstance(applicableTaxDaoProvider.get());
  }

  public static FdmsTaxMatcher_Factory create(Provider<ApplicableTaxDao> applicableTaxDaoProvider) {
    return new FdmsTaxMatcher_Factory(applicableTaxDaoProvider);
  }

  public static FdmsTaxMatcher newInstance(ApplicableTaxDao applicableTaxDao) {
    return new FdmsTaxMatcher(applicableTaxDao);
  }
}
