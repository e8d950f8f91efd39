/*
 * Builds TransactionToReceiptMapper objects for dependency injection from two providers, one for
 * FdmsTaxMatcher and one for HsCodeResolver. create stores both providers, get resolves them and
 * hands the results to newInstance, and newInstance calls the constructor directly.
 */
package com.dortedex.revcoll.infrastructure.fdms.mappers;

import com.dortedex.revcoll.infrastructure.fdms.matching.FdmsTaxMatcher;
import com.dortedex.revcoll.infrastructure.fdms.matching.HsCodeResolver;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransactionToReceiptMapper_Factory implements Factory<TransactionToReceiptMapper> {
  private final Provider<FdmsTaxMatcher> fdmsTaxMatcherProvider;

  private final Provider<HsCodeResolver> hsCodeResolverProvider;

  public TransactionToReceiptMapper_Factory(Provider<FdmsTaxMatcher> fdmsTaxMatcherProvider,
      Provider<HsCodeResolver> hsCodeResolverProvider) {
    this.fdmsTaxMatcherProvider = fdmsTaxMatcherProvider;
    this.hsCodeResolverProvider = hsCodeResolverProvider;
  }

  @Override
  public TransactionToReceiptMapper get() {
    // Java evaluates arguments left to right, so the tax matcher is resolved before the resolver,
    // and both are resolved before construction, matching the constructor's parameter order.
    return newInstance(fdmsTaxMatcherProvider.get(), hsCodeResolverProvider.get());
  }

  public static TransactionToReceiptMapper_Factory create(
      Provider<FdmsTaxMatcher> fdmsTaxMatcherProvider,
      Provider<HsCodeResolver> hsCodeResolverProvider) {
    return new TransactionToReceiptMapper_Factory(fdmsTaxMatcherProvider, hsCodeResolverProvider);
  }

  /**
   * This skips the providers entirely, so a caller must pass dependencies that are already built.
   */
  public static TransactionToReceiptMapper newInstance(FdmsTaxMatcher fdmsTaxMatcher,
      HsCodeResolver hsCodeResolver) {
    return new TransactionToReceiptMapper(fdmsTaxMatcher, hsCodeResolver);
  }
}
