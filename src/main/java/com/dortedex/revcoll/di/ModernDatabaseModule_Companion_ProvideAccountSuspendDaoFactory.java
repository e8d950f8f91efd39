/*
 * Supplies the AccountSuspendDao by resolving the ApplicationDatabase on each get() and passing it
 * to ModernDatabaseModule.Companion.provideAccountSuspendDao. No module object is stored because
 * the companion is reached statically.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.AccountSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideAccountSuspendDaoFactory implements Factory<AccountSuspendDao> {
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideAccountSuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AccountSuspendDao get() {
    // No caching: every call asks the provider for the database and the companion for a DAO.
    return provideAccountSuspendDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvideAccountSuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvideAccountSuspendDaoFactory(databaseProvider);
  }

  /**
   * A null DAO from the companion method ends in a NullPointerException here.
   */
  public static AccountSuspendDao provideAccountSuspendDao(ApplicationDatabase database) {
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideAccountSuspendDao(database));
  }
}
