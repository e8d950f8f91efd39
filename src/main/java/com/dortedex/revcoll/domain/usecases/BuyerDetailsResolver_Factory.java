/*
 * Builds BuyerDetailsResolver objects from an AccountSuspendRepository. The factory stores a
 * Provider, and each get() pulls a repository from it and hands it to newInstance(), which calls
 * the resolver's constructor.
 */
package com.dortedex.revcoll.domain.usecases;

import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BuyerDetailsResolver_Factory implements Factory<BuyerDetailsResolver> {
  private final Provider<AccountSuspendRepository> accountRepositoryProvider;

  public BuyerDetailsResolver_Factory(Provider<AccountSuspendRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public BuyerDetailsResolver get() {
    // The provider is asked on every call, so whether two resolvers share one repository depends
    // on how that provider is bound, not on this factory.
    return newInstance(accountRepositoryProvider.get());
  }

  public static BuyerDetailsResolver_Factory create(
      Provider<AccountSuspendRepository> accountRepositoryProvider) {
    return new BuyerDetailsResolver_Factory(accountRepositoryProvider);
  }

  public static BuyerDetailsResolver newInstance(AccountSuspendRepository accountRepository) {
    return new BuyerDetailsResolver(accountRepository);
  }
}
