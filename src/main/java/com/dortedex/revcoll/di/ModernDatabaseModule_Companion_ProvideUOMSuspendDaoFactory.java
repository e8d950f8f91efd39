/*
 * Supplies a UOMSuspendDao by asking an ApplicationDatabase for it through ModernDatabaseModule's
 * companion object. get() resolves the database from its provider on every call and passes it to
 * the static provideUOMSuspendDao, so this factory holds no DAO of its own. create() builds the
 * factory from a provider, and the static method can run the same provision directly.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.UOMSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideUOMSuspendDaoFactory implements Factory<UOMSuspendDao> {
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideUOMSuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UOMSuspendDao get() {
    return provideUOMSuspendDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvideUOMSuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvideUOMSuspendDaoFactory(databaseProvider);
  }

  public static UOMSuspendDao provideUOMSuspendDao(ApplicationDatabase database) {
    // If the companion returns a null DAO, checkNotNullFromProvides throws a NullPointerException
    // instead of handing it on.
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideUOMSuspendDao(database));
  }
}
