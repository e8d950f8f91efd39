/*
 * Creates ProductSuspendRepositoryImpl instances for Dagger from a ProductSuspendDao provider and
 * an IO CoroutineDispatcher provider. get resolves both providers and routes them through
 * newInstance, while create only captures the providers for later use, so nothing is built until
 * the first get.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.database.modern.dao.ProductSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ProductSuspendRepositoryImpl_Factory implements Factory<ProductSuspendRepositoryImpl> {
  private final Provider<ProductSuspendDao> productSuspendDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ProductSuspendRepositoryImpl_Factory(Provider<ProductSuspendDao> productSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.productSuspendDaoProvider = productSuspendDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ProductSuspendRepositoryImpl get() {
    // Each call resolves both providers anew; any sharing of the DAO or dispatcher between
    // repositories comes from the providers' scoping.
    return newInstance(productSuspendDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static ProductSuspendRepositoryImpl_Factory create(Provider<ProductSuspendDao> productSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ProductSuspendRepositoryImpl_Factory(productSuspendDaoProvider, ioDispatcherProvider);
  }

  /**
   * Plain constructor call with no null checks on either argument.
   */
  public static ProductSuspendRepositoryImpl newInstance(ProductSuspendDao productSuspendDao, CoroutineDispatcher ioDispatcher) {
    return new ProductSuspendRepositoryImpl(productSuspendDao, ioDispatcher);
  }
}
