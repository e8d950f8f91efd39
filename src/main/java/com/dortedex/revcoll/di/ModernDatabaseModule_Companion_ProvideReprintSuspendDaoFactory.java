/*
 * Yields ReprintSuspendDao for Dagger by taking the ApplicationDatabase from its provider at get()
 * time and passing it to the module companion's provide method.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.ReprintSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideReprintSuspendDaoFactory implements Factory<ReprintSuspendDao> {
  /**
   * The only dependency; holding the provider instead of the database defers building the database
   * until the first get().
   */
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideReprintSuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReprintSuspendDao get() {
    return provideReprintSuspendDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvideReprintSuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvideReprintSuspendDaoFactory(databaseProvider);
  }

  public static ReprintSuspendDao provideReprintSuspendDao(ApplicationDatabase database) {
    // checkNotNullFromProvides turns a null companion result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideReprintSuspendDao(database));
  }
}
