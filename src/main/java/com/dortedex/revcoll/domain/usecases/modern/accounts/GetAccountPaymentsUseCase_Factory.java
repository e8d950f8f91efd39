/*
 * Builds GetAccountPaymentsUseCase by resolving the AccountPaymentSuspendRepository provider at
 * each get() and passing it to the constructor through newInstance.
 */
package com.dortedex.revcoll.domain.usecases.modern.accounts;

import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountPaymentSuspendRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAccountPaymentsUseCase_Factory implements Factory<GetAccountPaymentsUseCase> {
  private final Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider;

  public GetAccountPaymentsUseCase_Factory(Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider) {
    this.accountPaymentRepositoryProvider = accountPaymentRepositoryProvider;
  }

  @Override
  public GetAccountPaymentsUseCase get() {
    // Nothing is cached. Each call asks the provider again and constructs a new use case, so any
    // sharing of the repository depends on the provider.
    return newInstance(accountPaymentRepositoryProvider.get());
  }

  public static GetAccountPaymentsUseCase_Factory create(Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider) {
    return new GetAccountPaymentsUseCase_Factory(accountPaymentRepositoryProvider);
  }

  public static GetAccountPaymentsUseCase newInstance(AccountPaymentSuspendRepository accountPaymentRepository) {
    return new GetAccountPaymentsUseCase(accountPaymentRepository);
  }
}
