/*
 * Supplies the OfflineReceiptDao by handing the ApplicationDatabase to
 * FdmsModule.provideOfflineReceiptDao whenever get() is called. No result is kept between calls.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FdmsModule_ProvideOfflineReceiptDaoFactory implements Factory<OfflineReceiptDao> {
  private final FdmsModule module;

  private final Provider<ApplicationDatabase> databaseProvider;

  public FdmsModule_ProvideOfflineReceiptDaoFactory(FdmsModule module,
      Provider<ApplicationDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public OfflineReceiptDao get() {
    // Each get() makes one database lookup and one module call. Two calls can return different DAO
    // objects unless the module itself reuses one.
    return provideOfflineReceiptDao(module, databaseProvider.get());
  }

  public static FdmsModule_ProvideOfflineReceiptDaoFactory create(FdmsModule module,
      Provider<ApplicationDatabase> databaseProvider) {
    return new FdmsModule_ProvideOfflineReceiptDaoFactory(module, databaseProvider);
  }

  /**
   * Fails with NullPointerException if the module returns null, rather than passing null on.
   */
  public static OfflineReceiptDao provideOfflineReceiptDao(FdmsModule instance,
      ApplicationDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideOfflineReceiptDao(database));
  }
}
