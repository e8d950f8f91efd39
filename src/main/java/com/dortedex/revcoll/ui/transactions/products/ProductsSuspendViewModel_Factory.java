/*
 * Builds ProductsSuspendViewModel instances for Dagger from five dependencies: a DAO, two
 * repositories, DataStoreManager and a CoroutineDispatcher. The factory keeps only Providers;
 * get() resolves all five at call time and hands them to newInstance, which runs the constructor,
 * so each call yields a new view model while sharing of its dependencies follows each binding's
 * scope.
 */
package com.dortedex.revcoll.ui.transactions.products;

import com.dortedex.revcoll.data.database.modern.dao.ProductRelationshipDao;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ProductSuspendRepository;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import dagger.internal.Factory;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ProductsSuspendViewModel_Factory implements Factory<ProductsSuspendViewModel> {
  private final Provider<ProductRelationshipDao> productRelationshipDaoProvider;

  private final Provider<ProductSuspendRepository> productRepositoryProvider;

  private final Provider<InventorySyncRepository> inventorySyncRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * Which dispatcher arrives here is fixed by the binding that fills this provider; the factory
   * passes it on unchanged.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Stores the providers without calling any of them.
   */
  public ProductsSuspendViewModel_Factory(
      Provider<ProductRelationshipDao> productRelationshipDaoProvider,
      Provider<ProductSuspendRepository> productRepositoryProvider,
      Provider<InventorySyncRepository> inventorySyncRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.productRelationshipDaoProvider = productRelationshipDaoProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.inventorySyncRepositoryProvider = inventorySyncRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Resolves the five providers in constructor order; an exception from any of them stops the
   * build before the constructor runs.
   */
  @Override
  public ProductsSuspendViewModel get() {
    return newInstance(productRelationshipDaoProvider.get(), productRepositoryProvider.get(), inventorySyncRepositoryProvider.get(), dataStoreManagerProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static ProductsSuspendViewModel_Factory create(
      Provider<ProductRelationshipDao> productRelationshipDaoProvider,
      Provider<ProductSuspendRepository> productRepositoryProvider,
      Provider<InventorySyncRepository> inventorySyncRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ProductsSuspendViewModel_Factory(productRelationshipDaoProvider, productRepositoryProvider, inventorySyncRepositoryProvider, dataStoreManagerProvider, ioDispatcherProvider);
  }

  /**
   * Constructs directly from already resolved values, bypassing the providers.
   */
  public static ProductsSuspendViewModel newInstance(
      ProductRelationshipDao productRelationshipDao,
      ProductSuspendRepository productRepository,
      InventorySyncRepository inventorySyncRepository,
      DataStoreManager dataStoreManager,
      CoroutineDispatcher ioDispatcher) {
    return new ProductsSuspendViewModel(productRelationshipDao, productRepository, inventorySyncRepository, dataStoreManager, ioDispatcher);
  }
}
