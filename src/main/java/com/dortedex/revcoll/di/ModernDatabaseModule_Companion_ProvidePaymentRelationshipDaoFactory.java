/*
 * Provides PaymentRelationshipDao to Dagger: get() resolves the ApplicationDatabase through the
 * provider and passes it to ModernDatabaseModule.Companion. The result is checked for null before
 * it is returned.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.PaymentRelationshipDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvidePaymentRelationshipDaoFactory implements Factory<PaymentRelationshipDao> {
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvidePaymentRelationshipDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PaymentRelationshipDao get() {
    // Delegates to the static method so the instance path and direct static calls share the same
    // null check.
    return providePaymentRelationshipDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvidePaymentRelationshipDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvidePaymentRelationshipDaoFactory(databaseProvider);
  }

  public static PaymentRelationshipDao providePaymentRelationshipDao(ApplicationDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException when the companion yields null.
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.providePaymentRelationshipDao(database));
  }
}
