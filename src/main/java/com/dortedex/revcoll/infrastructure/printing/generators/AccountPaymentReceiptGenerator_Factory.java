/*
 * Builds AccountPaymentReceiptGenerator objects from a DataStoreManager provider. create() wraps
 * the provider in a new factory, and get() asks that provider for a DataStoreManager and passes it
 * to newInstance(), which calls the generator's constructor.
 */
package com.dortedex.revcoll.infrastructure.printing.generators;

import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountPaymentReceiptGenerator_Factory implements Factory<AccountPaymentReceiptGenerator> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public AccountPaymentReceiptGenerator_Factory(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public AccountPaymentReceiptGenerator get() {
    // The provider is queried again on every get(), so whether generators share one
    // DataStoreManager depends on how that provider is bound.
    return newInstance(dataStoreManagerProvider.get());
  }

  public static AccountPaymentReceiptGenerator_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new AccountPaymentReceiptGenerator_Factory(dataStoreManagerProvider);
  }

  public static AccountPaymentReceiptGenerator newInstance(DataStoreManager dataStoreManager) {
    return new AccountPaymentReceiptGenerator(dataStoreManager);
  }
}
