/*
 * Supplies the AccountPaymentSuspendDao from the ApplicationDatabase by calling the provider
 * method on ModernDatabaseModule's Companion object. Unlike the FdmsModule factories, it therefore
 * holds no module instance. Each get() resolves the database again and rejects a null DAO.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.AccountPaymentSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideAccountPaymentSuspendDaoFactory implements Factory<AccountPaymentSuspendDao> {
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideAccountPaymentSuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AccountPaymentSuspendDao get() {
    // The database provider is read here, on every call, not in the constructor.
    return provideAccountPaymentSuspendDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvideAccountPaymentSuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvideAccountPaymentSuspendDaoFactory(databaseProvider);
  }

  /**
   * Can be called directly by code that already has a database; the result passes the same
   * non-null check as in get().
   */
  public static AccountPaymentSuspendDao provideAccountPaymentSuspendDao(
      ApplicationDatabase database) {
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideAccountPaymentSuspendDao(database));
  }
}
