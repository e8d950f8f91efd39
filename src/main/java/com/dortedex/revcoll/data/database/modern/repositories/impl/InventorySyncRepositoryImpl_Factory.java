/*
 * Dagger factory for InventorySyncRepositoryImpl, built from an inventory API service, a
 * ProductRelationshipDao and a sync timestamp manager; unlike the suspend-repository factories
 * here, it takes no dispatcher. The providers are only stored until get, which resolves all three
 * in declaration order and passes the values to newInstance, where the repository constructor
 * runs.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.api.services.InventoryApiService;
import com.dortedex.revcoll.data.database.modern.dao.ProductRelationshipDao;
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InventorySyncRepositoryImpl_Factory implements Factory<InventorySyncRepositoryImpl> {
  private final Provider<InventoryApiService> inventoryApiServiceProvider;

  /**
   * Supplies the local DAO that the repository receives between the API service and the timestamp
   * manager.
   */
  private final Provider<ProductRelationshipDao> productRelationshipDaoProvider;

  private final Provider<SyncTimestampManager> syncTimestampManagerProvider;

  public InventorySyncRepositoryImpl_Factory(Provider<InventoryApiService> inventoryApiServiceProvider,
      Provider<ProductRelationshipDao> productRelationshipDaoProvider,
      Provider<SyncTimestampManager> syncTimestampManagerProvider) {
    this.inventoryApiServiceProvider = inventoryApiServiceProvider;
    this.productRelationshipDaoProvider = productRelationshipDaoProvider;
    this.syncTimestampManagerProvider = syncTimestampManagerProvider;
  }

  @Override
  public InventorySyncRepositoryImpl get() {
    // The providers are queried anew on each call, and each call returns a separate repository
    // instance.
    return newInstance(inventoryApiServiceProvider.get(), productRelationshipDaoProvider.get(), syncTimestampManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor; it wraps the same three providers.
   */
  public static InventorySyncRepositoryImpl_Factory create(Provider<InventoryApiService> inventoryApiServiceProvider,
      Provider<ProductRelationshipDao> productRelationshipDaoProvider,
      Provider<SyncTimestampManager> syncTimestampManagerProvider) {
    return new InventorySyncRepositoryImpl_Factory(inventoryApiServiceProvider, productRelationshipDaoProvider, syncTimestampManagerProvider);
  }

  /**
   * Direct construction from already resolved dependencies, in the order service, DAO, timestamp
   * manager.
   */
  public static InventorySyncRepositoryImpl newInstance(InventoryApiService inventoryApiService, ProductRelationshipDao productRelationshipDao, SyncTimestampManager syncTimestampManager) {
    return new InventorySyncRepositoryImpl(inventoryApiService, productRelationshipDao, syncTimestampManager);
  }
}
