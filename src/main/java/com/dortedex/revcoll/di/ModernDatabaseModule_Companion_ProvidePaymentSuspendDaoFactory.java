/*
 * Supplies PaymentSuspendDao by reading the ApplicationDatabase from its provider at get() time
 * and calling the module companion's matching provide method.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.PaymentSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvidePaymentSuspendDaoFactory implements Factory<PaymentSuspendDao> {
  /**
   * The factory's only state; being final, it binds a factory to one database provider for its
   * lifetime.
   */
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvidePaymentSuspendDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PaymentSuspendDao get() {
    return providePaymentSuspendDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvidePaymentSuspendDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvidePaymentSuspendDaoFactory(databaseProvider);
  }

  /**
   * Usable without a factory instance when a database is already at hand; it throws a
   * NullPointerException if the companion returns null.
   */
  public static PaymentSuspendDao providePaymentSuspendDao(ApplicationDatabase database) {
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.providePaymentSuspendDao(database));
  }
}
