/*
 * Declares the Room schema that holds the core records and the FDMS records together. Each class
 * in the entities list becomes a table, and Room generates the concrete subclass behind every
 * abstract DAO accessor. The schema is at version 12. Steps 1→2, 2→3 and 7→8 through 11→12 are
 * declared as auto migrations. Steps 3→4 through 6→7 have none, so they must be supplied as manual
 * Migration objects on the builder, like those gathered in DatabaseMigrations.ALL_MIGRATIONS.
 */
package com.dortedex.revcoll.data.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dortedex.revcoll.data.database.converters.DateConverter
import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.entities.PrintHistoryEntity
import com.dortedex.revcoll.data.database.entities.PrintJobEntity
import com.dortedex.revcoll.data.database.entities.ReprintEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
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
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptEntity

/**
 * Room fails the build if a DAO query names a table whose entity is missing from this list.
 * Raising version needs a migration path from every older version. With exportSchema on, Room
 * writes one schema file per version, and each AutoMigration is derived by comparing the files of
 * its two versions. For example, a device still on version 9 runs 9→10, 10→11 and 11→12 one after
 * another, which adds correction_reason, correction_authorised_by and fdms_device_id to
 * transactions.
 */
@Database(
    entities = [
        // Core entities
        AccountPaymentEntity::class,
        TransactionEntity::class,
        LineItemEntity::class,
        PaymentEntity::class,
        PrintHistoryEntity::class,
        ReprintEntity::class,
        PrintJobEntity::class,
        // FDMS entities
        DeviceStateEntity::class,
        ClosedFiscalDayEntity::class,
        OfflineReceiptEntity::class,
        FiscalDayCounterEntity::class,
        FiscalDayStatusEventEntity::class,
        FiscalDayHistoryEntity::class,
        ApplicableTaxEntity::class
    ],
    version = 12,
    exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 7, to = 8),
        AutoMigration(from = 8, to = 9),
        AutoMigration(from = 9, to = 10),
        AutoMigration(from = 10, to = 11),
        AutoMigration(from = 11, to = 12)
    ]
)
/**
 * This converter applies to every entity and DAO in this database. Room can only store the date
 * fields as columns through it, and removing it breaks the build for any field of that type.
 */
@TypeConverters(DateConverter::class)
abstract class ApplicationDatabase : RoomDatabase() {
    // Suspend DAOs
    abstract fun fullTransactionSuspendDao(): FullTransactionSuspendDao
    /**
     * Room implements each accessor, and the DAO it returns runs its queries on this database
     * instance. Room checks each annotated query against this schema at build time, so a renamed
     * column breaks the build instead of failing at run time.
     */
    abstract fun transactionSuspendDao(): TransactionSuspendDao
    abstract fun lineItemSuspendDao(): LineItemSuspendDao
    abstract fun paymentSuspendDao(): PaymentSuspendDao

    // Relationship DAOs
    abstract fun shiftRelationshipDao(): ShiftRelationshipDao
    abstract fun transactionRelationshipDao(): TransactionRelationshipDao
    abstract fun productRelationshipDao(): ProductRelationshipDao
    abstract fun paymentRelationshipDao(): PaymentRelationshipDao

    abstract fun printHistorySuspendDao(): PrintHistorySuspendDao
    abstract fun reprintSuspendDao(): ReprintSuspendDao
    abstract fun printJobSuspendDao(): PrintJobSuspendDao

    // FDMS DAOs
    abstract fun deviceStateDao(): DeviceStateDao
    /**
     * The FDMS tables live in the same database as transactions. Writes through these DAOs and
     * through the core DAOs can therefore share one Room transaction, and the FDMS tables move
     * forward under the same version number.
     */
    abstract fun closedFiscalDayDao(): ClosedFiscalDayDao
    abstract fun offlineReceiptDao(): OfflineReceiptDao
    abstract fun fiscalDayCounterDao(): FiscalDayCounterDao
    abstract fun fiscalDayStatusEventDao(): FiscalDayStatusEventDao
    abstract fun fiscalDayHistoryDao(): FiscalDayHistoryDao
    abstract fun applicableTaxDao(): ApplicableTaxDao

    abstract fun accountSuspendDao(): AccountSuspendDao

    abstract fun accountPaymentSuspendDao(): AccountPaymentSuspendDao
    abstract fun companySuspendDao(): CompanySuspendDao
    abstract fun currencySuspendDao(): CurrencySuspendDao
    abstract fun bankSuspendDao(): BankSuspendDao
    abstract fun locationSuspendDao(): LocationSuspendDao
    abstract fun taxSuspendDao(): TaxSuspendDao
    abstract fun uomSuspendDao(): UOMSuspendDao
    abstract fun shiftSuspendDao(): ShiftSuspendDao
    abstract fun productSuspendDao(): ProductSuspendDao
}
