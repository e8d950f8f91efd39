/*
 * Creates FdmsReceiptDetailsViewModel instances for Dagger from a GetFullTransactionUseCase
 * provider and a SavedStateHandle provider. Each get call resolves both and passes them through
 * newInstance to the view model constructor.
 */
package com.dortedex.revcoll.ui.fdmsdetails;

import androidx.lifecycle.SavedStateHandle;

import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FdmsReceiptDetailsViewModel_Factory implements Factory<FdmsReceiptDetailsViewModel> {
  private final Provider<GetFullTransactionUseCase> getFullTransactionUseCaseProvider;

  /**
   * The SavedStateHandle is read from its provider at each get. Every view model therefore
   * receives the handle that binding yields at the time it is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public FdmsReceiptDetailsViewModel_Factory(
      Provider<GetFullTransactionUseCase> getFullTransactionUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getFullTransactionUseCaseProvider = getFullTransactionUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FdmsReceiptDetailsViewModel get() {
    return newInstance(getFullTransactionUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static FdmsReceiptDetailsViewModel_Factory create(
      Provider<GetFullTransactionUseCase> getFullTransactionUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FdmsReceiptDetailsViewModel_Factory(getFullTransactionUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model from a use case and a handle already in hand, without any provider.
   */
  public static FdmsReceiptDetailsViewModel newInstance(
      GetFullTransactionUseCase getFullTransactionUseCase, SavedStateHandle savedStateHandle) {
    return new FdmsReceiptDetailsViewModel(getFullTransactionUseCase, savedStateHandle);
  }
}
