/*
 * Builds RecordAccountPaymentUseCase from the account payment repository, the account repository
 * and a PostAccountPaymentUseCase. get() resolves all three providers and passes the results to
 * the constructor through newInstance.
 */
package com.dortedex.revcoll.domain.usecases.modern.accounts;

import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountPaymentSuspendRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RecordAccountPaymentUseCase_Factory implements Factory<RecordAccountPaymentUseCase> {
  private final Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider;

  private final Provider<AccountSuspendRepository> accountRepositoryProvider;

  /**
   * Resolved to a PostAccountPaymentUseCase instance inside get(). The recording use case
   * therefore receives a ready post use case, not a provider of one.
   */
  private final Provider<PostAccountPaymentUseCase> postAccountPaymentUseCaseProvider;

  public RecordAccountPaymentUseCase_Factory(Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider,
      Provider<AccountSuspendRepository> accountRepositoryProvider,
      Provider<PostAccountPaymentUseCase> postAccountPaymentUseCaseProvider) {
    this.accountPaymentRepositoryProvider = accountPaymentRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.postAccountPaymentUseCaseProvider = postAccountPaymentUseCaseProvider;
  }

  @Override
  public RecordAccountPaymentUseCase get() {
    // Arguments are resolved in this order: payment repository, account repository, then the post
    // use case. If resolving either repository throws, the post use case is never requested.
    return newInstance(accountPaymentRepositoryProvider.get(), accountRepositoryProvider.get(), postAccountPaymentUseCaseProvider.get());
  }

  public static RecordAccountPaymentUseCase_Factory create(Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider,
      Provider<AccountSuspendRepository> accountRepositoryProvider,
      Provider<PostAccountPaymentUseCase> postAccountPaymentUseCaseProvider) {
    return new RecordAccountPaymentUseCase_Factory(accountPaymentRepositoryProvider, accountRepositoryProvider, postAccountPaymentUseCaseProvider);
  }

  /**
   * Forwards the three collaborators unchanged to the constructor, so code that already holds them
   * can skip the providers.
   */
  public static RecordAccountPaymentUseCase newInstance(AccountPaymentSuspendRepository accountPaymentRepository,
      AccountSuspendRepository accountRepository,
      PostAccountPaymentUseCase postAccountPaymentUseCase) {
    return new RecordAccountPaymentUseCase(accountPaymentRepository, accountRepository, postAccountPaymentUseCase);
  }
}
