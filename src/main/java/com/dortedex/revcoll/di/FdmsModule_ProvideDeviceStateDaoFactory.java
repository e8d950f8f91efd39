/*
 * Obtains DeviceStateDao for Dagger. Each get call resolves the ApplicationDatabase provider and
 * passes the database, with the held FdmsModule, to provideDeviceStateDao, which calls the
 * module's provider method and rejects a null result.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies DeviceStateDao, which FdmsModule obtains from ApplicationDatabase.
 */
public final class FdmsModule_ProvideDeviceStateDaoFactory implements Factory<DeviceStateDao> {
  private final FdmsModule module;

  private final Provider<ApplicationDatabase> databaseProvider;

  public FdmsModule_ProvideDeviceStateDaoFactory(FdmsModule module,
      Provider<ApplicationDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DeviceStateDao get() {
    // This DAO feeds several other bindings, including the SDK provider, the certificate import
    // service and DeviceOperations, so changes to how it is obtained affect all of them.
    return provideDeviceStateDao(module, databaseProvider.get());
  }

  public static FdmsModule_ProvideDeviceStateDaoFactory create(FdmsModule module,
      Provider<ApplicationDatabase> databaseProvider) {
    return new FdmsModule_ProvideDeviceStateDaoFactory(module, databaseProvider);
  }

  public static DeviceStateDao provideDeviceStateDao(FdmsModule instance,
      ApplicationDatabase database) {
    // Throws on a null DAO so the dependent services never receive one.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceStateDao(database));
  }
}
