/*
 * Supplies the ApplicationDatabase by resolving the Application provider and passing it to
 * DatabaseModule.provideDatabase on each get().
 */
package com.dortedex.revcoll.di;

import android.app.Application;

import com.dortedex.revcoll.data.database.ApplicationDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Factory<ApplicationDatabase> {
  private final DatabaseModule module;

  private final Provider<Application> applicationProvider;

  public DatabaseModule_ProvideDatabaseFactory(DatabaseModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ApplicationDatabase get() {
    // This class keeps no database reference. Whether each call yields a new database object
    // depends on that module method and on any scoping applied outside this class.
    return provideDatabase(module, applicationProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(DatabaseModule module,
      Provider<Application> applicationProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(module, applicationProvider);
  }

  public static ApplicationDatabase provideDatabase(DatabaseModule instance,
      Application application) {
    // A null database is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase(application));
  }
}
