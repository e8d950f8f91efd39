/*
 * Wires the database layer into Hilt's application-wide graph: the companion object's @Provides
 * functions take the DAOs from the single ApplicationDatabase instance, and the abstract @Binds
 * functions make each repository contract resolve to its Impl class. At injection time, data goes
 * from the database object to the DAOs, and then to any repository implementation that lists those
 * DAOs as constructor arguments. The module also exposes Dispatchers.IO as the unqualified
 * CoroutineDispatcher, so every injection site that asks for a plain CoroutineDispatcher gets the
 * IO pool. A second unqualified dispatcher binding in the same component would be a
 * duplicate-binding error. Nothing here is called directly: Dagger calls each provider when that
 * type is first requested, and no call order is needed.
 */
package com.dortedex.revcoll.di

import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.modern.dao.AccountPaymentSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.AccountSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.BankSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.CompanySuspendDao
import com.dortedex.revcoll.data.database.modern.dao.CurrencySuspendDao
import com.dortedex.revcoll.data.database.modern.dao.FullTransactionSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.LineItemSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.LocationSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.PaymentRelationshipDao
import com.dortedex.revcoll.data.database.modern.dao.PaymentSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.PrintHistorySuspendDao
import com.dortedex.revcoll.data.database.modern.dao.PrintJobSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.ProductRelationshipDao
import com.dortedex.revcoll.data.database.modern.dao.ProductSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.ReprintSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.ShiftRelationshipDao
import com.dortedex.revcoll.data.database.modern.dao.ShiftSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.TaxSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.TransactionRelationshipDao
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.UOMSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountPaymentSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.BankSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CompanySuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CurrencySuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.DatabaseSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.FullTransactionSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.LineItemSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.LocationSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.PaymentSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.PrintHistorySuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ProductSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ReprintSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftReportSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TaxSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.UOMSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountPaymentSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.BankSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.CompanySuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ConfigurationSyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.CurrencySuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.CustomerSyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.DatabaseSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.FullTransactionSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.InventorySyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.LineItemSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.LocationSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.PaymentSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.PrintHistorySuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ProductSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ReprintSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftReportSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.TaxSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.TransactionSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.TransactionSyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.UOMSuspendRepositoryImpl

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Hilt module for the modern database layer.
 * 
 * Provides the suspend DAOs from [ApplicationDatabase], the IO dispatcher,
 * and binds the repository contracts to their implementations.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class ModernDatabaseModule {
    
    companion object {
        // Core Entity DAOs
        @Provides
        @Singleton
        fun provideAccountSuspendDao(database: ApplicationDatabase): AccountSuspendDao {
            // ApplicationDatabase is not provided in this module, so the component must get it
            // from another binding. Because of @Singleton, this accessor runs at most once per
            // component, and every injector shares the returned DAO.
            return database.accountSuspendDao()
        }
        
        /**
         * Each DAO provider has the same shape: take the shared database, call one accessor and
         * return its result unchanged. To add a DAO, add an accessor on ApplicationDatabase and a
         * matching provider here; otherwise, injecting that DAO fails with a missing-binding error
         * at compile time.
         */
        @Provides
        @Singleton
        fun provideAccountPaymentSuspendDao(database: ApplicationDatabase): AccountPaymentSuspendDao {
            // The parameter type alone decides which database object is used, so every provider
            // here gets the same ApplicationDatabase and never opens its own.
            return database.accountPaymentSuspendDao()
        }
        
        @Provides
        @Singleton
        fun provideBankSuspendDao(database: ApplicationDatabase): BankSuspendDao {
            return database.bankSuspendDao()
        }
        
        @Provides
        @Singleton
        fun provideCompanySuspendDao(database: ApplicationDatabase): CompanySuspendDao {
            return database.companySuspendDao()
        }
        
        @Provides
        @Singleton
        fun provideCurrencySuspendDao(database: ApplicationDatabase): CurrencySuspendDao {
            // Each DAO type has exactly one provider in this module. If two providers in the
            // component returned the same type, Dagger would report a duplicate binding.
            return database.currencySuspendDao()
        }
        
        @Provides
        @Singleton
        fun provideLineItemSuspendDao(database: ApplicationDatabase): LineItemSuspendDao {
            return database.lineItemSuspendDao()
        }
        
        @Provides
        @Singleton
        fun provideLocationSuspendDao(database: ApplicationDatabase): LocationSuspendDao {
            return database.locationSuspendDao()
        }
        
        @Provides
        @Singleton
        fun providePaymentSuspendDao(database: ApplicationDatabase): PaymentSuspendDao {
            // Removing a provider such as this one breaks compilation of every class that injects
            // PaymentSuspendDao, because Dagger checks the whole graph when it builds.
            return database.paymentSuspendDao()
        }
        
        @Provides
        @Singleton
        fun providePrintHistorySuspendDao(database: ApplicationDatabase): PrintHistorySuspendDao {
            return database.printHistorySuspendDao()
        }
        
        @Provides
        @Singleton
        fun providePrintJobSuspendDao(database: ApplicationDatabase): PrintJobSuspendDao {
            // The database is passed in on each call rather than stored, so the providers hold no
            // state of their own. Any caching comes only from the @Singleton scope on the
            // component.
            return database.printJobSuspendDao()
        }
        
        @Provides
        @Singleton
        fun provideProductSuspendDao(database: ApplicationDatabase): ProductSuspendDao {
            return database.productSuspendDao()
        }
        
        @Provides
        @Singleton
        fun provideReprintSuspendDao(database: ApplicationDatabase): ReprintSuspendDao {
            return database.reprintSuspendDao()
        }
        
        @Provides
        @Singleton
        fun provideShiftSuspendDao(database: ApplicationDatabase): ShiftSuspendDao {
            // Without @Singleton, Dagger would call the accessor again for every injection site,
            // and consumers could get different DAO objects.
            return database.shiftSuspendDao()
        }
        
        @Provides
        @Singleton
        fun provideTaxSuspendDao(database: ApplicationDatabase): TaxSuspendDao {
            return database.taxSuspendDao()
        }
        
        @Provides
        @Singleton
        fun provideTransactionSuspendDao(database: ApplicationDatabase): TransactionSuspendDao {
            return database.transactionSuspendDao()
        }
        
        @Provides
        @Singleton
        fun provideUOMSuspendDao(database: ApplicationDatabase): UOMSuspendDao {
            // Here the accessor name is uomSuspendDao, in lowercase, while the type is
            // UOMSuspendDao. A rename on the database side must be matched in this call.
            return database.uomSuspendDao()
        }
        
        // Utility providers
        @Provides
        @Singleton
        fun provideIODispatcher(): CoroutineDispatcher = Dispatchers.IO
        
        // Relationship DAOs
        @Provides
        @Singleton
        fun provideTransactionRelationshipDao(database: ApplicationDatabase): TransactionRelationshipDao {
            // The relationship DAOs are provided the same way as the entity DAOs above and come
            // from the same ApplicationDatabase instance, with the same once-per-component scope.
            return database.transactionRelationshipDao()
        }
        
        @Provides
        @Singleton
        fun providePaymentRelationshipDao(database: ApplicationDatabase): PaymentRelationshipDao {
            return database.paymentRelationshipDao()
        }
        
        @Provides
        @Singleton
        fun provideProductRelationshipDao(database: ApplicationDatabase): ProductRelationshipDao {
            // The grouping comments have no effect on Dagger, which matches bindings only by
            // return type, so the providers can be moved or reordered freely.
            return database.productRelationshipDao()
        }
        
        @Provides
        @Singleton
        fun provideShiftRelationshipDao(database: ApplicationDatabase): ShiftRelationshipDao {
            return database.shiftRelationshipDao()
        }
        
        @Provides
        @Singleton
        fun provideFullTransactionSuspendDao(database: ApplicationDatabase): FullTransactionSuspendDao {
            // FullTransactionSuspendDao sits with the relationship group but is bound like every
            // other DAO. Any constructor that declares it receives this shared instance.
            return database.fullTransactionSuspendDao()
        }
    }
    
    // Repository interface bindings
    @Binds
    abstract fun bindAccountPaymentSuspendRepository(
        impl: AccountPaymentSuspendRepositoryImpl
    ): AccountPaymentSuspendRepository
    
    @Binds
    abstract fun bindAccountSuspendRepository(
        impl: AccountSuspendRepositoryImpl
    ): AccountSuspendRepository
    
    /**
     * These bindings carry no scope. Whether callers share one repository instance or get a new
     * one on each injection depends on the scope declared on each Impl class.
     */
    @Binds
    abstract fun bindBankSuspendRepository(
        impl: BankSuspendRepositoryImpl
    ): BankSuspendRepository
    
    @Binds
    abstract fun bindCompanySuspendRepository(
        impl: CompanySuspendRepositoryImpl
    ): CompanySuspendRepository
    
    @Binds
    abstract fun bindCurrencySuspendRepository(
        impl: CurrencySuspendRepositoryImpl
    ): CurrencySuspendRepository
    
    /**
     * Dagger resolves by type, so the order of these binding functions does not matter. A contract
     * bound twice in the component would be a compile error.
     */
    @Binds
    abstract fun bindFullTransactionSuspendRepository(
        impl: FullTransactionSuspendRepositoryImpl
    ): FullTransactionSuspendRepository
    
    @Binds
    abstract fun bindLineItemSuspendRepository(
        impl: LineItemSuspendRepositoryImpl
    ): LineItemSuspendRepository
    
    @Binds
    abstract fun bindLocationSuspendRepository(
        impl: LocationSuspendRepositoryImpl
    ): LocationSuspendRepository
    
    @Binds
    abstract fun bindPaymentSuspendRepository(
        impl: PaymentSuspendRepositoryImpl
    ): PaymentSuspendRepository
    
    @Binds
    abstract fun bindPrintHistorySuspendRepository(
        impl: PrintHistorySuspendRepositoryImpl
    ): PrintHistorySuspendRepository
    
    @Binds
    abstract fun bindProductSuspendRepository(
        impl: ProductSuspendRepositoryImpl
    ): ProductSuspendRepository
    
    @Binds
    abstract fun bindReprintSuspendRepository(
        impl: ReprintSuspendRepositoryImpl
    ): ReprintSuspendRepository
    
    /**
     * If an Impl's constructor needs a DAO that no provider above supplies, the error appears here
     * at build time, not when the app runs.
     */
    @Binds
    abstract fun bindShiftSuspendRepository(
        impl: ShiftSuspendRepositoryImpl
    ): ShiftSuspendRepository
    
    @Binds
    abstract fun bindTaxSuspendRepository(
        impl: TaxSuspendRepositoryImpl
    ): TaxSuspendRepository
    
    @Binds
    abstract fun bindTransactionSuspendRepository(
        impl: TransactionSuspendRepositoryImpl
    ): TransactionSuspendRepository
    
    @Binds
    abstract fun bindUOMSuspendRepository(
        impl: UOMSuspendRepositoryImpl
    ): UOMSuspendRepository
    
    /**
     * The sync contracts are bound the same way as the suspend ones. To swap an implementation,
     * for example in tests, replace this binding or uninstall the module from the test component.
     */
    @Binds
    abstract fun bindTransactionSyncRepository(
        impl: TransactionSyncRepositoryImpl
    ): TransactionSyncRepository
    
    @Binds
    abstract fun bindCustomerSyncRepository(
        impl: CustomerSyncRepositoryImpl
    ): CustomerSyncRepository
    
    @Binds
    abstract fun bindInventorySyncRepository(
        impl: InventorySyncRepositoryImpl
    ): InventorySyncRepository
    
    /**
     * Code that depends on DatabaseSuspendRepository sees only the contract, so the implementation
     * can change without touching those callers as long as this binding stays.
     */
    @Binds
    abstract fun bindDatabaseSuspendRepository(
        impl: DatabaseSuspendRepositoryImpl
    ): DatabaseSuspendRepository
    
    @Binds
    abstract fun bindShiftReportSuspendRepository(
        impl: ShiftReportSuspendRepositoryImpl
    ): ShiftReportSuspendRepository
    
    /**
     * Because the module is installed in SingletonComponent, every binding here is visible to all
     * Hilt components below it, such as the activity-level and view-model-level ones.
     */
    @Binds
    abstract fun bindConfigurationSyncRepository(
        impl: ConfigurationSyncRepositoryImpl
    ): ConfigurationSyncRepository
}
