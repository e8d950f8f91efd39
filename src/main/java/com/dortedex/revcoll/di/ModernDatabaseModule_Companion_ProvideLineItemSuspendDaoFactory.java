/*
 * Supplies a LineItemSuspendDao by resolving ApplicationDatabase through the stored provider and
 * delegating to the module companion. Construction only stores the provider; the database is
 * requested when get() runs.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.LineItemSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideLineItemSuspendDaoFactory implements Factory<LineItemSuspendDao> {
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideLineItemSuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LineItemSuspendDao get() {
    // Each get() asks the provider again, so whether the same database instance comes back depends
    // on how that provider is scoped.
    return provideLineItemSuspendDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvideLineItemSuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvideLineItemSuspendDaoFactory(databaseProvider);
  }

  public static LineItemSuspendDao provideLineItemSuspendDao(ApplicationDatabase database) {
    // A null from the companion method fails fast with a NullPointerException instead of being
    // passed on.
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideLineItemSuspendDao(database));
  }
}
