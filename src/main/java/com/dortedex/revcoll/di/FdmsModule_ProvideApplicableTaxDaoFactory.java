/*
 * Supplies an ApplicableTaxDao by resolving the ApplicationDatabase provider and asking
 * FdmsModule.provideApplicableTaxDao for a DAO on that database.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FdmsModule_ProvideApplicableTaxDaoFactory implements Factory<ApplicableTaxDao> {
  private final FdmsModule module;

  private final Provider<ApplicationDatabase> databaseProvider;

  public FdmsModule_ProvideApplicableTaxDaoFactory(FdmsModule module,
      Provider<ApplicationDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ApplicableTaxDao get() {
    // The database is resolved on each call rather than at construction, so the DAO always comes
    // from whatever database the provider returns at that moment.
    return provideApplicableTaxDao(module, databaseProvider.get());
  }

  public static FdmsModule_ProvideApplicableTaxDaoFactory create(FdmsModule module,
      Provider<ApplicationDatabase> databaseProvider) {
    return new FdmsModule_ProvideApplicableTaxDaoFactory(module, databaseProvider);
  }

  public static ApplicableTaxDao provideApplicableTaxDao(FdmsModule instance,
      ApplicationDatabase database) {
    // A null DAO from the module method is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicableTaxDao(database));
  }
}
