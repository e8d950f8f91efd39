/*
 * Supplies ProductSuspendDao by resolving ApplicationDatabase from a provider and delegating to
 * the module companion. The result is null-checked before it reaches the caller.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.ProductSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideProductSuspendDaoFactory implements Factory<ProductSuspendDao> {
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideProductSuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ProductSuspendDao get() {
    // Calls the provider anew each time, so database scoping is decided by that provider rather
    // than by this factory.
    return provideProductSuspendDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvideProductSuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvideProductSuspendDaoFactory(databaseProvider);
  }

  public static ProductSuspendDao provideProductSuspendDao(ApplicationDatabase database) {
    // Callable statically with an existing database; a null from the companion throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideProductSuspendDao(database));
  }
}
