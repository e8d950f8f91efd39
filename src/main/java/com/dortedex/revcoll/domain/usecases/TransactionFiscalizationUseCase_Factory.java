/*
 * Builds TransactionFiscalizationUseCase objects from eleven dependencies: the DataStoreManager,
 * the fiscalization provider resolver, a transaction-to-receipt mapper, two transaction DAOs, the
 * FDMS SDK provider, the device-state DAO, a receipt serializer, a network monitor, an FDMS outbox
 * processor and a kotlinx CoroutineScope. Providers are stored at construction and nothing is
 * fetched until get(), which queries all eleven in constructor order and passes the values to
 * newInstance().
 */
package com.dortedex.revcoll.domain.usecases;

import com.dortedex.revcoll.data.api.utils.NetworkMonitor;
import com.dortedex.revcoll.data.database.modern.dao.TransactionRelationshipDao;
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider;
import com.dortedex.revcoll.infrastructure.fdms.mappers.TransactionToReceiptMapper;
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.fdms.serialization.ReceiptSerializer;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class TransactionFiscalizationUseCase_Factory implements Factory<TransactionFiscalizationUseCase> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * FiscalizationProviderResolver_Factory builds this type from a GetFdmsReadinessUseCase, so when
   * that factory backs this provider, each get() here also pulls a readiness use case and its four
   * dependencies.
   */
  private final Provider<FiscalizationProviderResolver> providerResolverProvider;

  private final Provider<TransactionToReceiptMapper> transactionMapperProvider;

  /**
   * Named transactionDao but typed TransactionSuspendDao. TransactionRelationshipDao below is a
   * different type and arrives fifth.
   */
  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  private final Provider<TransactionRelationshipDao> transactionRelationshipDaoProvider;

  /**
   * Holds a Provider of FdmsSdkProvider, so get() yields the FdmsSdkProvider object itself.
   */
  private final Provider<FdmsSdkProvider> fdmsSdkProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<ReceiptSerializer> receiptSerializerProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<FdmsOutboxProcessor> fdmsOutboxProcessorProvider;

  /**
   * Whatever scope this provider returns is handed to the use case as is. Its lifetime and
   * dispatcher are set by its binding, not by this factory.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Only stores the providers. With eleven parameters, callers must keep this order, which matches
   * get(), create() and newInstance().
   */
  public TransactionFiscalizationUseCase_Factory(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FiscalizationProviderResolver> providerResolverProvider,
      Provider<TransactionToReceiptMapper> transactionMapperProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<TransactionRelationshipDao> transactionRelationshipDaoProvider,
      Provider<FdmsSdkProvider> fdmsSdkProvider, Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<ReceiptSerializer> receiptSerializerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<FdmsOutboxProcessor> fdmsOutboxProcessorProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.providerResolverProvider = providerResolverProvider;
    this.transactionMapperProvider = transactionMapperProvider;
    this.transactionDaoProvider = transactionDaoProvider;
    this.transactionRelationshipDaoProvider = transactionRelationshipDaoProvider;
    this.fdmsSdkProvider = fdmsSdkProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.receiptSerializerProvider = receiptSerializerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.fdmsOutboxProcessorProvider = fdmsOutboxProcessorProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public TransactionFiscalizationUseCase get() {
    // All eleven types are distinct, so a swapped argument fails to compile instead of passing the
    // wrong object. An exception from any provider stops the call, and later providers are not
    // queried.
    return newInstance(dataStoreManagerProvider.get(), providerResolverProvider.get(), transactionMapperProvider.get(), transactionDaoProvider.get(), transactionRelationshipDaoProvider.get(), fdmsSdkProvider.get(), deviceStateDaoProvider.get(), receiptSerializerProvider.get(), networkMonitorProvider.get(), fdmsOutboxProcessorProvider.get(), coroutineScopeProvider.get());
  }

  /**
   * Static equivalent of the constructor that takes the providers in the same order.
   */
  public static TransactionFiscalizationUseCase_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FiscalizationProviderResolver> providerResolverProvider,
      Provider<TransactionToReceiptMapper> transactionMapperProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<TransactionRelationshipDao> transactionRelationshipDaoProvider,
      Provider<FdmsSdkProvider> fdmsSdkProvider, Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<ReceiptSerializer> receiptSerializerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<FdmsOutboxProcessor> fdmsOutboxProcessorProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new TransactionFiscalizationUseCase_Factory(dataStoreManagerProvider, providerResolverProvider, transactionMapperProvider, transactionDaoProvider, transactionRelationshipDaoProvider, fdmsSdkProvider, deviceStateDaoProvider, receiptSerializerProvider, networkMonitorProvider, fdmsOutboxProcessorProvider, coroutineScopeProvider);
  }

  /**
   * Takes the eleven collaborators directly, so a caller can build the use case with its own
   * CoroutineScope, such as a test scope, without any Provider.
   */
  public static TransactionFiscalizationUseCase newInstance(DataStoreManager dataStoreManager,
      FiscalizationProviderResolver providerResolver,
      TransactionToReceiptMapper transactionMapper, TransactionSuspendDao transactionDao,
      TransactionRelationshipDao transactionRelationshipDao, FdmsSdkProvider fdmsSdkProvider,
      DeviceStateDao deviceStateDao, ReceiptSerializer receiptSerializer,
      NetworkMonitor networkMonitor, FdmsOutboxProcessor fdmsOutboxProcessor,
      CoroutineScope coroutineScope) {
    return new TransactionFiscalizationUseCase(dataStoreManager, providerResolver, transactionMapper, transactionDao, transactionRelationshipDao, fdmsSdkProvider, deviceStateDao, receiptSerializer, networkMonitor, fdmsOutboxProcessor, coroutineScope);
  }
}
