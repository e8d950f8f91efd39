/*
 * Supplies ShiftSuspendDao by resolving ApplicationDatabase from the stored provider and
 * delegating to the module companion's provide method.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.ShiftSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideShiftSuspendDaoFactory implements Factory<ShiftSuspendDao> {
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideShiftSuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ShiftSuspendDao get() {
    // The provider is asked again on each call; this factory caches no DAO.
    return provideShiftSuspendDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvideShiftSuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvideShiftSuspendDaoFactory(databaseProvider);
  }

  public static ShiftSuspendDao provideShiftSuspendDao(ApplicationDatabase database) {
    // Works without a factory instance; a null companion result throws a NullPointerException via
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideShiftSuspendDao(database));
  }
}
