/*
 * Provides ProductRelationshipDao instances for injection. get() resolves the ApplicationDatabase
 * from the held provider and routes it through the static provide method, which calls the module
 * companion and rejects null.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.ProductRelationshipDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideProductRelationshipDaoFactory implements Factory<ProductRelationshipDao> {
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideProductRelationshipDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ProductRelationshipDao get() {
    return provideProductRelationshipDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvideProductRelationshipDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    // A new factory is created per call; it captures the given provider without invoking it.
    return new ModernDatabaseModule_Companion_ProvideProductRelationshipDaoFactory(databaseProvider);
  }

  public static ProductRelationshipDao provideProductRelationshipDao(ApplicationDatabase database) {
    // Throws a NullPointerException if the companion method yields null.
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideProductRelationshipDao(database));
  }
}
