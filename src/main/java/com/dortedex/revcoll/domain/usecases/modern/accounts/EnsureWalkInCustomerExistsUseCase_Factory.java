/*
 * Builds EnsureWalkInCustomerExistsUseCase from an AccountSuspendRepository. The repository is
 * resolved from its provider on every get() and passed straight to the constructor through
 * newInstance.
 */
package com.dortedex.revcoll.domain.usecases.modern.accounts;

import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EnsureWalkInCustomerExistsUseCase_Factory implements Factory<EnsureWalkInCustomerExistsUseCase> {
  /**
   * Not resolved at construction; each get() looks the repository up again.
   */
  private final Provider<AccountSuspendRepository> accountRepositoryProvider;

  public EnsureWalkInCustomerExistsUseCase_Factory(Provider<AccountSuspendRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public EnsureWalkInCustomerExistsUseCase get() {
    return newInstance(accountRepositoryProvider.get());
  }

  public static EnsureWalkInCustomerExistsUseCase_Factory create(Provider<AccountSuspendRepository> accountRepositoryProvider) {
    return new EnsureWalkInCustomerExistsUseCase_Factory(accountRepositoryProvider);
  }

  public static EnsureWalkInCustomerExistsUseCase newInstance(AccountSuspendRepository accountRepository) {
    return new EnsureWalkInCustomerExistsUseCase(accountRepository);
  }
}
