/*
 * Supplies GetShiftByIdUseCase through Dagger: a single ShiftSuspendRepository provider is kept,
 * and get resolves it each time before newInstance constructs the use case around the repository.
 */
package com.dortedex.revcoll.domain.usecases.modern.shifts;

import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftSuspendRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetShiftByIdUseCase_Factory implements Factory<GetShiftByIdUseCase> {
  private final Provider<ShiftSuspendRepository> shiftRepositoryProvider;

  public GetShiftByIdUseCase_Factory(Provider<ShiftSuspendRepository> shiftRepositoryProvider) {
    this.shiftRepositoryProvider = shiftRepositoryProvider;
  }

  @Override
  public GetShiftByIdUseCase get() {
    // A new use case is created per call; the provider is not queried until this point, so the
    // repository is built lazily.
    return newInstance(shiftRepositoryProvider.get());
  }

  public static GetShiftByIdUseCase_Factory create(
      Provider<ShiftSuspendRepository> shiftRepositoryProvider) {
    return new GetShiftByIdUseCase_Factory(shiftRepositoryProvider);
  }

  public static GetShiftByIdUseCase newInstance(ShiftSuspendRepository shiftRepository) {
    return new GetShiftByIdUseCase(shiftRepository);
  }
}
