/*
 * Builds ProductsViewModel objects for Dagger from four providers, one per constructor dependency.
 * The static create() wraps providers into a factory. The static newInstance() is the only place
 * that calls the ViewModel constructor, so get() and callers that already hold the dependencies
 * take the same path.
 */
package com.dortedex.revcoll.ui.products;

import com.dortedex.revcoll.data.database.modern.dao.ProductRelationshipDao;
import com.dortedex.revcoll.domain.state.CartStateManager;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.SharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Holds no state beyond the four final provider references, so one factory can serve any number of
 * get() calls.
 */
public final class ProductsViewModel_Factory implements Factory<ProductsViewModel> {
  private final Provider<ProductRelationshipDao> productRelationshipDaoProvider;

  private final Provider<CartStateManager> cartStateManagerProvider;

  private final Provider<SharedPreferencesManager> preferencesManagerProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public ProductsViewModel_Factory(Provider<ProductRelationshipDao> productRelationshipDaoProvider,
      Provider<CartStateManager> cartStateManagerProvider,
      Provider<SharedPreferencesManager> preferencesManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.productRelationshipDaoProvider = productRelationshipDaoProvider;
    this.cartStateManagerProvider = cartStateManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public ProductsViewModel get() {
    // Each call asks all four providers again, in constructor order; whether the DAO or managers
    // are shared between ViewModels depends on each provider's binding, not on this class.
    return newInstance(productRelationshipDaoProvider.get(), cartStateManagerProvider.get(), preferencesManagerProvider.get(), dataStoreManagerProvider.get());
  }

  public static ProductsViewModel_Factory create(
      Provider<ProductRelationshipDao> productRelationshipDaoProvider,
      Provider<CartStateManager> cartStateManagerProvider,
      Provider<SharedPreferencesManager> preferencesManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new ProductsViewModel_Factory(productRelationshipDaoProvider, cartStateManagerProvider, preferencesManagerProvider, dataStoreManagerProvider);
  }

  public static ProductsViewModel newInstance(ProductRelationshipDao productRelationshipDao,
      CartStateManager cartStateManager, SharedPreferencesManager preferencesManager,
      DataStoreManager dataStoreManager) {
    // Always builds a new ViewModel with new, so two get() calls never return the same object.
    return new ProductsViewModel(productRelationshipDao, cartStateManager, preferencesManager, dataStoreManager);
  }
}
