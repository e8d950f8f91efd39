/*
 * Provides ShiftRelationshipDao through Dagger. The factory keeps an ApplicationDatabase provider,
 * resolves it when get() runs, and hands the database to the module companion.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.dao.ShiftRelationshipDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModernDatabaseModule_Companion_ProvideShiftRelationshipDaoFactory implements Factory<ShiftRelationshipDao> {
  private final Provider<ApplicationDatabase> databaseProvider;

  public ModernDatabaseModule_Companion_ProvideShiftRelationshipDaoFactory(
      Provider<ApplicationDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ShiftRelationshipDao get() {
    // Routes through the static method so both paths apply the same null check.
    return provideShiftRelationshipDao(databaseProvider.get());
  }

  public static ModernDatabaseModule_Companion_ProvideShiftRelationshipDaoFactory create(
      Provider<ApplicationDatabase> databaseProvider) {
    return new ModernDatabaseModule_Companion_ProvideShiftRelationshipDaoFactory(databaseProvider);
  }

  public static ShiftRelationshipDao provideShiftRelationshipDao(ApplicationDatabase database) {
    // A null from the companion triggers a NullPointerException rather than injecting a null DAO.
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideShiftRelationshipDao(database));
  }
}
