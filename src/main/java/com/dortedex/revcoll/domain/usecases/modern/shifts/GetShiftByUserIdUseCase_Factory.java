/*
 * Supplies GetShiftByUserIdUseCase through Dagger. It keeps one ShiftSuspendRepository provider,
 * and get resolves that provider on every call before newInstance wraps the repository in a new
 * use case.
 */
package com.dortedex.revcoll.domain.usecases.modern.shifts;

import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftSuspendRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetShiftByUserIdUseCase_Factory implements Factory<GetShiftByUserIdUseCase> {
  private final Provider<ShiftSuspendRepository> shiftRepositoryProvider;

  public GetShiftByUserIdUseCase_Factory(Provider<ShiftSuspendRepository> shiftRepositoryProvider) {
    this.shiftRepositoryProvider = shiftRepositoryProvider;
  }

  @Override
  public GetShiftByUserIdUseCase get() {
    // Nothing is cached, so each call builds a fresh use case. If the provider throws, no use case
    // is produced.
    return newInstance(shiftRepositoryProvider.get());
  }

  public static GetShiftByUserIdUseCase_Factory create(
      Provider<ShiftSuspendRepository> shiftRepositoryProvider) {
    return new GetShiftByUserIdUseCase_Factory(shiftRepositoryProvider);
  }

  public static GetShiftByUserIdUseCase newInstance(ShiftSuspendRepository shiftRepository) {
    return new GetShiftByUserIdUseCase(shiftRepository);
  }
}
