/*
 * Lets Dagger build GetAllShiftsUseCase on demand: the constructor or create stores a
 * ShiftSuspendRepository provider, and each get resolves it and passes it to newInstance, which
 * calls the use case constructor.
 */
package com.dortedex.revcoll.domain.usecases.modern.shifts;

import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftSuspendRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAllShiftsUseCase_Factory implements Factory<GetAllShiftsUseCase> {
  private final Provider<ShiftSuspendRepository> shiftRepositoryProvider;

  public GetAllShiftsUseCase_Factory(Provider<ShiftSuspendRepository> shiftRepositoryProvider) {
    this.shiftRepositoryProvider = shiftRepositoryProvider;
  }

  @Override
  public GetAllShiftsUseCase get() {
    // The provider is queried on every call, so repeated gets return distinct use case objects.
    // Whether the repository is shared between them follows the provider's scope.
    return newInstance(shiftRepositoryProvider.get());
  }

  public static GetAllShiftsUseCase_Factory create(
      Provider<ShiftSuspendRepository> shiftRepositoryProvider) {
    return new GetAllShiftsUseCase_Factory(shiftRepositoryProvider);
  }

  public static GetAllShiftsUseCase newInstance(ShiftSuspendRepository shiftRepository) {
    return new GetAllShiftsUseCase(shiftRepository);
  }
}
