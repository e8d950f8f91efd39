/*
 * Builds CreateTransactionUseCase for Dagger from ten providers covering the transaction
 * repository, the relationship DAO, the sync constraint manager, the data store manager, the
 * company, account, product and UOM DAOs, the client transaction id generator and the fiscal day
 * time monitor. The constructor and create only keep the providers. get resolves all ten and
 * passes them to newInstance, which calls the use case constructor. Nothing is cached, so each get
 * yields a new use case, and whether dependencies are shared comes from provider scope.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions;

import com.dortedex.revcoll.data.database.modern.dao.AccountSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.CompanySuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.ProductSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.TransactionRelationshipDao;
import com.dortedex.revcoll.data.database.modern.dao.UOMSuspendDao;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSuspendRepository;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor;
import com.dortedex.revcoll.infrastructure.sync.SyncConstraintManager;
import com.dortedex.revcoll.utils.ClientTransactionIdGenerator;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The class holds no mutable state; its fields are assigned once in the constructor and only read
 * by get.
 */
public final class CreateTransactionUseCase_Factory implements Factory<CreateTransactionUseCase> {
  /**
   * The ten provider fields match the use case constructor parameters in order. Any change to that
   * constructor has to be mirrored here, in both constructors and in both static methods.
   */
  private final Provider<TransactionSuspendRepository> transactionRepositoryProvider;

  private final Provider<TransactionRelationshipDao> transactionRelationshipDaoProvider;

  private final Provider<SyncConstraintManager> syncConstraintManagerProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<CompanySuspendDao> companySuspendDaoProvider;

  private final Provider<AccountSuspendDao> accountSuspendDaoProvider;

  private final Provider<ProductSuspendDao> productSuspendDaoProvider;

  private final Provider<UOMSuspendDao> uomSuspendDaoProvider;

  private final Provider<ClientTransactionIdGenerator> clientTransactionIdGeneratorProvider;

  private final Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider;

  /**
   * Only assigns the references, so none of the DAOs, managers or monitors are created when the
   * factory is built. No null checks are made, so a null provider fails with a
   * NullPointerException on the first get.
   */
  public CreateTransactionUseCase_Factory(
      Provider<TransactionSuspendRepository> transactionRepositoryProvider,
      Provider<TransactionRelationshipDao> transactionRelationshipDaoProvider,
      Provider<SyncConstraintManager> syncConstraintManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CompanySuspendDao> companySuspendDaoProvider,
      Provider<AccountSuspendDao> accountSuspendDaoProvider,
      Provider<ProductSuspendDao> productSuspendDaoProvider,
      Provider<UOMSuspendDao> uomSuspendDaoProvider,
      Provider<ClientTransactionIdGenerator> clientTransactionIdGeneratorProvider,
      Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider) {
    this.transactionRepositoryProvider = transactionRepositoryProvider;
    this.transactionRelationshipDaoProvider = transactionRelationshipDaoProvider;
    this.syncConstraintManagerProvider = syncConstraintManagerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.companySuspendDaoProvider = companySuspendDaoProvider;
    this.accountSuspendDaoProvider = accountSuspendDaoProvider;
    this.productSuspendDaoProvider = productSuspendDaoProvider;
    this.uomSuspendDaoProvider = uomSuspendDaoProvider;
    this.clientTransactionIdGeneratorProvider = clientTransactionIdGeneratorProvider;
    this.fiscalDayTimeMonitorProvider = fiscalDayTimeMonitorProvider;
  }

  @Override
  public CreateTransactionUseCase get() {
    // Java evaluates these ten arguments left to right, so the transaction repository provider is
    // queried first and the fiscal day time monitor provider last. If any provider throws, the
    // rest are skipped and no use case exists. Every parameter type differs, so a misplaced
    // argument would not compile.
    return newInstance(transactionRepositoryProvider.get(), transactionRelationshipDaoProvider.get(), syncConstraintManagerProvider.get(), dataStoreManagerProvider.get(), companySuspendDaoProvider.get(), accountSuspendDaoProvider.get(), productSuspendDaoProvider.get(), uomSuspendDaoProvider.get(), clientTransactionIdGeneratorProvider.get(), fiscalDayTimeMonitorProvider.get());
  }

  /**
   * Static counterpart of the constructor with identical argument order; it does not resolve any
   * provider.
   */
  public static CreateTransactionUseCase_Factory create(
      Provider<TransactionSuspendRepository> transactionRepositoryProvider,
      Provider<TransactionRelationshipDao> transactionRelationshipDaoProvider,
      Provider<SyncConstraintManager> syncConstraintManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CompanySuspendDao> companySuspendDaoProvider,
      Provider<AccountSuspendDao> accountSuspendDaoProvider,
      Provider<ProductSuspendDao> productSuspendDaoProvider,
      Provider<UOMSuspendDao> uomSuspendDaoProvider,
      Provider<ClientTransactionIdGenerator> clientTransactionIdGeneratorProvider,
      Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider) {
    return new CreateTransactionUseCase_Factory(transactionRepositoryProvider, transactionRelationshipDaoProvider, syncConstraintManagerProvider, dataStoreManagerProvider, companySuspendDaoProvider, accountSuspendDaoProvider, productSuspendDaoProvider, uomSuspendDaoProvider, clientTransactionIdGeneratorProvider, fiscalDayTimeMonitorProvider);
  }

  /**
   * Builds the use case straight from resolved dependencies, bypassing the providers. get
   * delegates here, so constructing it by hand or through Dagger runs the same constructor call.
   */
  public static CreateTransactionUseCase newInstance(
      TransactionSuspendRepository transactionRepository,
      TransactionRelationshipDao transactionRelationshipDao,
      SyncConstraintManager syncConstraintManager, DataStoreManager dataStoreManager,
      CompanySuspendDao companySuspendDao, AccountSuspendDao accountSuspendDao,
      ProductSuspendDao productSuspendDao, UOMSuspendDao uomSuspendDao,
      ClientTransactionIdGenerator clientTransactionIdGenerator,
      FiscalDayTimeMonitor fiscalDayTimeMonitor) {
    return new CreateTransactionUseCase(transactionRepository, transactionRelationshipDao, syncConstraintManager, dataStoreManager, companySuspendDao, accountSuspendDao, productSuspendDao, uomSuspendDao, clientTransactionIdGenerator, fiscalDayTimeMonitor);
  }
}
