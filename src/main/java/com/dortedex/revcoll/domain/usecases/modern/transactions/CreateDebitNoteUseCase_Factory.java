/*
 * Assembles CreateDebitNoteUseCase for Dagger from six providers that match, type for type, those
 * used for the credit note factory. The constructor and create only keep the providers. Each get
 * resolves them in declaration order and hands the results to newInstance, which invokes the use
 * case constructor. No objects are cached here, so every get call returns a separate use case, and
 * sharing of dependencies depends only on provider scope.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions;

import com.dortedex.revcoll.data.database.modern.dao.TransactionRelationshipDao;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.FullTransactionSuspendRepository;
import com.dortedex.revcoll.domain.usecases.TransactionFiscalizationUseCase;
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailureReporter;
import com.dortedex.revcoll.utils.ClientTransactionIdGenerator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreateDebitNoteUseCase_Factory implements Factory<CreateDebitNoteUseCase> {
  /**
   * The six provider fields line up with the use case constructor parameters; changing that
   * constructor requires matching changes to these fields, both constructors and both static
   * methods.
   */
  private final Provider<FullTransactionSuspendRepository> fullTransactionRepositoryProvider;

  private final Provider<TransactionRelationshipDao> transactionRelationshipDaoProvider;

  private final Provider<ReceiptNumberGenerator> receiptNumberGeneratorProvider;

  private final Provider<ClientTransactionIdGenerator> clientTransactionIdGeneratorProvider;

  private final Provider<TransactionFiscalizationUseCase> fiscalizationUseCaseProvider;

  private final Provider<TerminalFailureReporter> failureReporterProvider;

  /**
   * Stores the providers without querying them, so dependencies are created lazily at get time.
   * There are no null checks, and a null provider fails only once get runs.
   */
  public CreateDebitNoteUseCase_Factory(
      Provider<FullTransactionSuspendRepository> fullTransactionRepositoryProvider,
      Provider<TransactionRelationshipDao> transactionRelationshipDaoProvider,
      Provider<ReceiptNumberGenerator> receiptNumberGeneratorProvider,
      Provider<ClientTransactionIdGenerator> clientTransactionIdGeneratorProvider,
      Provider<TransactionFiscalizationUseCase> fiscalizationUseCaseProvider,
      Provider<TerminalFailureReporter> failureReporterProvider) {
    this.fullTransactionRepositoryProvider = fullTransactionRepositoryProvider;
    this.transactionRelationshipDaoProvider = transactionRelationshipDaoProvider;
    this.receiptNumberGeneratorProvider = receiptNumberGeneratorProvider;
    this.clientTransactionIdGeneratorProvider = clientTransactionIdGeneratorProvider;
    this.fiscalizationUseCaseProvider = fiscalizationUseCaseProvider;
    this.failureReporterProvider = failureReporterProvider;
  }

  @Override
  public CreateDebitNoteUseCase get() {
    // The left-to-right argument evaluation makes provider resolution follow field order. A
    // throwing provider aborts the call before any later provider is queried.
    return newInstance(fullTransactionRepositoryProvider.get(), transactionRelationshipDaoProvider.get(), receiptNumberGeneratorProvider.get(), clientTransactionIdGeneratorProvider.get(), fiscalizationUseCaseProvider.get(), failureReporterProvider.get());
  }

  /**
   * Same as the constructor, with the providers left unresolved.
   */
  public static CreateDebitNoteUseCase_Factory create(
      Provider<FullTransactionSuspendRepository> fullTransactionRepositoryProvider,
      Provider<TransactionRelationshipDao> transactionRelationshipDaoProvider,
      Provider<ReceiptNumberGenerator> receiptNumberGeneratorProvider,
      Provider<ClientTransactionIdGenerator> clientTransactionIdGeneratorProvider,
      Provider<TransactionFiscalizationUseCase> fiscalizationUseCaseProvider,
      Provider<TerminalFailureReporter> failureReporterProvider) {
    return new CreateDebitNoteUseCase_Factory(fullTransactionRepositoryProvider, transactionRelationshipDaoProvider, receiptNumberGeneratorProvider, clientTransactionIdGeneratorProvider, fiscalizationUseCaseProvider, failureReporterProvider);
  }

  /**
   * Takes resolved dependencies and calls the constructor directly; get uses this method, so both
   * paths build the use case identically.
   */
  public static CreateDebitNoteUseCase newInstance(
      FullTransactionSuspendRepository fullTransactionRepository,
      TransactionRelationshipDao transactionRelationshipDao,
      ReceiptNumberGenerator receiptNumberGenerator,
      ClientTransactionIdGenerator clientTransactionIdGenerator,
      TransactionFiscalizationUseCase fiscalizationUseCase,
      TerminalFailureReporter failureReporter) {
    return new CreateDebitNoteUseCase(fullTransactionRepository, transactionRelationshipDao, receiptNumberGenerator, clientTransactionIdGenerator, fiscalizationUseCase, failureReporter);
  }
}
