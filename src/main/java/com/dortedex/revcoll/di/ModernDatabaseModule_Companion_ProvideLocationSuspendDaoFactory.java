/*
 * Turns an ApplicationDatabase provider into LocationSuspendDao instances for Dagger by calling
 * the module companion's provide method with the resolved database.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.LocationSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideLocationSuspendDaoFactory implements Factory<LocationSuspendDao> {
  /**
   * Held unresolved, so creating the factory does not force the database to be built.
   */
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideLocationSuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocationSuspendDao get() {
    return provideLocationSuspendDao(databaseProvider.get());
  }

  /**
   * Returns a new factory on every call; no caching happens at this level.
   */
  public static ModernDatabaseModule_Companion_ProvideLocationSuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvideLocationSuspendDaoFactory(databaseProvider);
  }

  public static LocationSuspendDao provideLocationSuspendDao(ApplicationDatabase database) {
    // Wrapping in checkNotNullFromProvides makes a null DAO from the companion throw a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideLocationSuspendDao(database));
  }
}
