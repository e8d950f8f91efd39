/*
 * Builds, checks and serves the Room SQLite schema behind ApplicationDatabase. On a new file, Room
 * runs the open delegate's createAllTables. On an upgrade, Room runs onPreMigrate, then the
 * migrations (including the automatic ones from createAutoMigrations). Next, onValidateSchema
 * compares each entity's expected TableInfo with what read finds in the file and stops at the
 * first table that differs. Every open turns on foreign-key enforcement and starts the
 * invalidation tracker, whose table list decides which writes wake observers. Accessors hand out
 * one lazily built DAO per type, each constructed with this database instance.
 */
package com.dortedex.revcoll.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.dortedex.revcoll.data.database.modern.dao.AccountPaymentSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.AccountPaymentSuspendDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.AccountSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.AccountSuspendDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.BankSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.BankSuspendDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.CompanySuspendDao
import com.dortedex.revcoll.data.database.modern.dao.CompanySuspendDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.CurrencySuspendDao
import com.dortedex.revcoll.data.database.modern.dao.CurrencySuspendDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.FullTransactionSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.FullTransactionSuspendDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.LineItemSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.LineItemSuspendDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.LocationSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.LocationSuspendDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.PaymentRelationshipDao
import com.dortedex.revcoll.data.database.modern.dao.PaymentRelationshipDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.PaymentSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.PaymentSuspendDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.PrintHistorySuspendDao
import com.dortedex.revcoll.data.database.modern.dao.PrintHistorySuspendDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.PrintJobSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.PrintJobSuspendDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.ProductRelationshipDao
import com.dortedex.revcoll.data.database.modern.dao.ProductRelationshipDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.ProductSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.ProductSuspendDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.ReprintSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.ReprintSuspendDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.ShiftRelationshipDao
import com.dortedex.revcoll.data.database.modern.dao.ShiftRelationshipDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.ShiftSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.ShiftSuspendDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.TaxSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.TaxSuspendDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.TransactionRelationshipDao
import com.dortedex.revcoll.data.database.modern.dao.TransactionRelationshipDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao_Impl
import com.dortedex.revcoll.data.database.modern.dao.UOMSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.UOMSuspendDao_Impl
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao_Impl
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayDao_Impl
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao_Impl
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterDao_Impl
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao_Impl
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao_Impl
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao_Impl

import kotlin.reflect.KClass

/**
 * Supplies everything RoomDatabase asks for while opening: the open delegate, the invalidation
 * tracker, the clear routine, the converter map and the auto migrations. It also holds one lazy
 * DAO per accessor at the bottom of the class. The suppressions only silence warnings and change
 * no behaviour.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ApplicationDatabase_Impl : ApplicationDatabase() {
  /**
   * Each DAO sits behind Kotlin's lazy, whose default mode is synchronized. The implementation is
   * constructed on the first accessor call, at most once per database instance even when threads
   * race, and every later call gets the same object. Passing this gives each DAO the database it
   * runs its queries through.
   */
  private val _accountSuspendDao: Lazy<AccountSuspendDao> = lazy {
    AccountSuspendDao_Impl(this)
  }

  private val _accountPaymentSuspendDao: Lazy<AccountPaymentSuspendDao> = lazy {
    AccountPaymentSuspendDao_Impl(this)
  }

  private val _bankSuspendDao: Lazy<BankSuspendDao> = lazy {
    BankSuspendDao_Impl(this)
  }

  private val _companySuspendDao: Lazy<CompanySuspendDao> = lazy {
    CompanySuspendDao_Impl(this)
  }

  private val _currencySuspendDao: Lazy<CurrencySuspendDao> = lazy {
    CurrencySuspendDao_Impl(this)
  }

  private val _lineItemSuspendDao: Lazy<LineItemSuspendDao> = lazy {
    LineItemSuspendDao_Impl(this)
  }

  private val _locationSuspendDao: Lazy<LocationSuspendDao> = lazy {
    LocationSuspendDao_Impl(this)
  }

  private val _paymentSuspendDao: Lazy<PaymentSuspendDao> = lazy {
    PaymentSuspendDao_Impl(this)
  }

  private val _printHistorySuspendDao: Lazy<PrintHistorySuspendDao> = lazy {
    PrintHistorySuspendDao_Impl(this)
  }

  private val _productSuspendDao: Lazy<ProductSuspendDao> = lazy {
    ProductSuspendDao_Impl(this)
  }

  private val _reprintSuspendDao: Lazy<ReprintSuspendDao> = lazy {
    ReprintSuspendDao_Impl(this)
  }

  private val _shiftSuspendDao: Lazy<ShiftSuspendDao> = lazy {
    ShiftSuspendDao_Impl(this)
  }

  private val _taxSuspendDao: Lazy<TaxSuspendDao> = lazy {
    TaxSuspendDao_Impl(this)
  }

  private val _transactionSuspendDao: Lazy<TransactionSuspendDao> = lazy {
    TransactionSuspendDao_Impl(this)
  }

  private val _uOMSuspendDao: Lazy<UOMSuspendDao> = lazy {
    UOMSuspendDao_Impl(this)
  }

  private val _transactionRelationshipDao: Lazy<TransactionRelationshipDao> = lazy {
    TransactionRelationshipDao_Impl(this)
  }

  private val _paymentRelationshipDao: Lazy<PaymentRelationshipDao> = lazy {
    PaymentRelationshipDao_Impl(this)
  }

  private val _productRelationshipDao: Lazy<ProductRelationshipDao> = lazy {
    ProductRelationshipDao_Impl(this)
  }

  private val _shiftRelationshipDao: Lazy<ShiftRelationshipDao> = lazy {
    ShiftRelationshipDao_Impl(this)
  }

  /**
   * Declaration order of these lazy holders does not matter. Each one is built only when its own
   * accessor is first called, so a DAO that is never asked for is never constructed.
   */
  private val _fullTransactionSuspendDao: Lazy<FullTransactionSuspendDao> = lazy {
    FullTransactionSuspendDao_Impl(this)
  }

  /**
   * The fiscal-device DAOs from the persistence package are built on the same database as the
   * sales DAOs. Work done through both sets can therefore share one Room transaction and one
   * invalidation tracker.
   */
  private val _deviceStateDao: Lazy<DeviceStateDao> = lazy {
    DeviceStateDao_Impl(this)
  }

  private val _applicableTaxDao: Lazy<ApplicableTaxDao> = lazy {
    ApplicableTaxDao_Impl(this)
  }

  private val _offlineReceiptDao: Lazy<OfflineReceiptDao> = lazy {
    OfflineReceiptDao_Impl(this)
  }

  private val _fiscalDayCounterDao: Lazy<FiscalDayCounterDao> = lazy {
    FiscalDayCounterDao_Impl(this)
  }

  private val _closedFiscalDayDao: Lazy<ClosedFiscalDayDao> = lazy {
    ClosedFiscalDayDao_Impl(this)
  }

  private val _fiscalDayHistoryDao: Lazy<FiscalDayHistoryDao> = lazy {
    FiscalDayHistoryDao_Impl(this)
  }

  private val _fiscalDayStatusEventDao: Lazy<FiscalDayStatusEventDao> = lazy {
    FiscalDayStatusEventDao_Impl(this)
  }

  private val _printJobSuspendDao: Lazy<PrintJobSuspendDao> = lazy {
    PrintJobSuspendDao_Impl(this)
  }

  /**
   * Room calls this while setting the database up and keeps the returned delegate. Its callbacks
   * run on the connection Room opens, at the create, migrate and open points Room decides from the
   * file's stored version.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 12 is compared with the file's stored version to choose create, migrate or plain
    // open. The first hash is the identity hash that createAllTables writes into
    // room_master_table. The second is a legacy form Room also accepts. If the entities change but
    // the version stays 12, the stored hash no longer matches and Room refuses to open the file.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(12,
        "c449faa2fb214f738742ffb90bb86693", "0747359184252781ed16f080fc0fe7c6") {
      // Room runs this on a new, empty file, and after dropAllTables during a destructive reset.
      // Every statement uses IF NOT EXISTS, so a table that already exists is left untouched even
      // if its shape differs. The DDL must agree column for column with onValidateSchema, or a
      // freshly created file and a migrated file would be held to different shapes.
      public override fun createAllTables(connection: SQLiteConnection) {
        // bank_id is an INTEGER primary key without AUTOINCREMENT, so the caller supplies it. A
        // second row with the same id is refused or replaced according to the DAO's conflict
        // strategy. cluster_code is nullable and indexed non-uniquely, so a lookup by it may
        // return several banks or none.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `banks` (`bank_id` INTEGER NOT NULL, `cluster_code` TEXT, `name` TEXT, `currency` TEXT, PRIMARY KEY(`bank_id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_banks_cluster_code` ON `banks` (`cluster_code`)")
        // company_id uses AUTOINCREMENT, so SQLite never hands out an id again, even after the row
        // with the highest id is deleted. The last value used is kept in sqlite_sequence.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `companies` (`company_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `address` TEXT, `bp_number` TEXT, `vat_number` TEXT, `email` TEXT)")
        // name is unique but nullable, and SQLite treats NULLs in a unique index as distinct. Any
        // number of companies may have no name, while two companies with the same non-null name
        // are rejected.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_companies_name` ON `companies` (`name`)")
        // vat_number follows the same rule: at most one company per non-null VAT number, and any
        // number of companies with none.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_companies_vat_number` ON `companies` (`vat_number`)")
        // code and exchange_rate are NOT NULL, so a currency cannot be stored without a code and a
        // REAL rate. The display name and symbol may be missing.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `currencies` (`currency_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `currency` TEXT, `code` TEXT NOT NULL, `currency_symbol` TEXT, `exchange_rate` REAL NOT NULL)")
        // The unique index makes code the natural lookup key. Inserting a second currency with an
        // existing code violates the index, unless the DAO's conflict strategy resolves it.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_currencies_code` ON `currencies` (`code`)")
        // balance is an INTEGER column, so it holds whole numbers in whatever unit the writing
        // code uses. is_synced is an INTEGER flag that must always be written, because it has no
        // default.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_number` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `address` TEXT, `email_address` TEXT, `phone` TEXT, `vehicle_registration` TEXT, `account_type` TEXT, `balance` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, `vat_number` TEXT, `tax_identifier_number` TEXT)")
        // account_number is NOT NULL and unique, so each number maps to exactly one account row.
        // account_payments also carries an account_number column, but no foreign key points back
        // here, so the database does not check that link.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_accounts_account_number` ON `accounts` (`account_number`)")
        // Several NOT NULL columns carry defaults, so an insert that omits them still succeeds.
        // For example, a row written without amount_paid_currency gets 'USD', and one without
        // amount_paid_base gets 0. synced_at, server_payment_id, previous_balance, new_balance and
        // currency_snapshot stay NULL until a later write fills them. created_at and payment_date
        // have no default and must always be supplied.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `account_payments` (`payment_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `client_payment_id` TEXT NOT NULL DEFAULT '', `account_number` TEXT NOT NULL, `amount_paid` INTEGER NOT NULL, `amount_paid_currency` TEXT NOT NULL DEFAULT 'USD', `amount_paid_base` INTEGER NOT NULL DEFAULT 0, `payment_mode` TEXT NOT NULL, `logged_by` TEXT NOT NULL, `payment_date` INTEGER NOT NULL, `notes` TEXT, `latitude` TEXT, `longitude` TEXT, `is_synced` INTEGER NOT NULL, `synced_at` INTEGER, `server_payment_id` INTEGER DEFAULT NULL, `previous_balance` INTEGER DEFAULT NULL, `new_balance` INTEGER DEFAULT NULL, `currency_snapshot` TEXT DEFAULT NULL, `created_at` INTEGER NOT NULL)")
        // Non-unique, because one account can have many payments. It lets per-account payment
        // queries avoid a full table scan.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_account_payments_account_number` ON `account_payments` (`account_number`)")
        // client_payment_id is NOT NULL with default '', so, unlike a nullable unique column, only
        // one row may hold the default value. A second insert that leaves it unset collides with
        // the first. A repeated non-empty id is rejected the same way, so writing the same client
        // payment twice cannot produce two rows.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_account_payments_client_payment_id` ON `account_payments` (`client_payment_id`)")
        // Each payment belongs to one transaction. ON DELETE CASCADE removes a transaction's
        // payments with it, and ON UPDATE CASCADE rewrites them if its transaction_id changes, but
        // only while foreign keys are on, which onOpen sets. This table is created before
        // transactions; SQLite accepts a reference to a not-yet-existing table and checks it only
        // when rows are written. account_id is NOT NULL but has no foreign key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `payments` (`payment_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transaction_id` INTEGER NOT NULL, `payment_method_snapshot` TEXT NOT NULL, `currency_snapshot` TEXT NOT NULL, `bank_snapshot` TEXT, `amount_tendered` INTEGER NOT NULL, `amount_applied` INTEGER NOT NULL DEFAULT 0, `amount_base` INTEGER NOT NULL DEFAULT 0, `account_id` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `reference` TEXT DEFAULT NULL, `card_last_four` TEXT DEFAULT NULL, `phone_number` TEXT DEFAULT NULL, FOREIGN KEY(`transaction_id`) REFERENCES `transactions`(`transaction_id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // SQLite does not index foreign-key columns by itself. This index lets cascades from
        // transactions, and queries for one transaction's payments, find child rows without
        // scanning every payment.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_payments_transaction_id` ON `payments` (`transaction_id`)")
        // unit_price is nullable while unit_price_currency is not, so a product may have no price
        // but always has a currency. taxes_snapshot and uoms_snapshot default to the text '[]'
        // rather than NULL, so readers get a non-null string even when an insert omitted them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `products` (`product_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_code` TEXT, `description` TEXT, `unit_of_measure` TEXT, `unit_price` INTEGER, `unit_price_currency` TEXT NOT NULL, `hs_code` TEXT, `taxes_snapshot` TEXT NOT NULL DEFAULT '[]', `uoms_snapshot` TEXT NOT NULL DEFAULT '[]')")
        // product_code is unique but nullable: any number of products may lack a code, but two
        // products cannot share the same code.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_products_product_code` ON `products` (`product_code`)")
        // reprint rows cascade with their transaction on delete and on key change, like payments.
        // reprint_count is NOT NULL with no default, so every insert must give it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reprints` (`reprint_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transaction_id` INTEGER NOT NULL, `reprint_count` INTEGER NOT NULL, FOREIGN KEY(`transaction_id`) REFERENCES `transactions`(`transaction_id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_reprints_transaction_id` ON `reprints` (`transaction_id`)")
        // shift_id has no AUTOINCREMENT, so the caller supplies it. The column assignedArea is
        // camelCase, unlike the rest, and onValidateSchema expects that exact spelling.
        // receipt_counter is NOT NULL with no default.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `shifts` (`shift_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `user_name` TEXT, `username` TEXT, `shift_status` TEXT, `shift_type` TEXT, `assignedArea` TEXT, `receipt_counter` INTEGER NOT NULL, PRIMARY KEY(`shift_id`))")
        // The three single-column indexes each serve lookups on one column: user id, status or
        // type. A filter on two of them at once is served by one index plus a check of the other
        // column on the matching rows.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_shifts_user_id` ON `shifts` (`user_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_shifts_shift_status` ON `shifts` (`shift_status`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_shifts_shift_type` ON `shifts` (`shift_type`)")
        // Central table. payments, reprints, line_items, locations and print_history all reference
        // transaction_id. shift_id must name an existing shift (NO ACTION), so with foreign keys
        // on, a shift that has transactions cannot be deleted. linked_transaction_id points back
        // into this table and is DEFERRABLE INITIALLY DEFERRED, so the check waits until COMMIT
        // and a row may link to one inserted later in the same SQLite transaction.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`transaction_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shift_id` INTEGER NOT NULL, `buyer_snapshot` TEXT, `company_snapshot` TEXT NOT NULL, `cashier_snapshot` TEXT NOT NULL, `item_count` INTEGER NOT NULL, `transaction_type` TEXT, `transaction_number` TEXT, `client_transaction_id` TEXT DEFAULT NULL, `transaction_date` INTEGER NOT NULL, `transaction_status` TEXT, `transaction_total` INTEGER NOT NULL, `transaction_total_currency` TEXT NOT NULL, `transaction_total_base` INTEGER NOT NULL, `total_vat` INTEGER NOT NULL, `total_vat_currency` TEXT NOT NULL, `total_vat_base` INTEGER NOT NULL, `exchange_rate_used` REAL NOT NULL, `is_synced` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `fdms_receipt_global_no` INTEGER DEFAULT NULL, `fdms_qr_code` TEXT DEFAULT NULL, `fdms_server_signature` TEXT DEFAULT NULL, `fdms_submitted_at` INTEGER DEFAULT NULL, `fdms_fiscal_day_no` INTEGER DEFAULT NULL, `fdms_receipt_counter` INTEGER DEFAULT NULL, `fdms_receipt_type` INTEGER DEFAULT NULL, `fdms_device_signature` TEXT DEFAULT NULL, `fdms_receipt_hash` TEXT DEFAULT NULL, `fdms_fiscalized_at` INTEGER DEFAULT NULL, `fdms_receipt_json` TEXT DEFAULT NULL, `fdms_submission_status` TEXT NOT NULL DEFAULT 'NOT_FISCALIZED', `fdms_submission_error` TEXT DEFAULT NULL, `fdms_retry_count` INTEGER NOT NULL DEFAULT 0, `fdms_next_retry_at` INTEGER DEFAULT NULL, `fdms_submission_operation_id` TEXT DEFAULT NULL, `fdms_device_id` INTEGER DEFAULT NULL, `fdms_receipt_id` INTEGER DEFAULT NULL, `fdms_last_submission_attempt_at` INTEGER DEFAULT NULL, `fdms_validation_status` TEXT DEFAULT NULL, `fdms_validation_color` TEXT DEFAULT NULL, `fdms_validation_code` TEXT DEFAULT NULL, `fdms_validation_errors_json` TEXT DEFAULT NULL, `fdms_stranded_fiscal_day_no` INTEGER DEFAULT NULL, `fdms_original_global_no` INTEGER DEFAULT NULL, `fdms_reissued_from_txn_id` INTEGER DEFAULT NULL, `api_sync_status` TEXT NOT NULL DEFAULT 'PENDING', `api_retry_count` INTEGER NOT NULL DEFAULT 0, `api_next_retry_at` INTEGER DEFAULT NULL, `api_sync_error` TEXT DEFAULT NULL, `api_synced_at` INTEGER DEFAULT NULL, `api_request_json` TEXT DEFAULT NULL, `linked_transaction_id` INTEGER DEFAULT NULL, `linked_transaction_snapshot` TEXT DEFAULT NULL, `created_after_fiscal_day_expiry` INTEGER NOT NULL DEFAULT 0, `correction_reason` TEXT DEFAULT NULL, `correction_authorised_by` TEXT DEFAULT NULL, FOREIGN KEY(`shift_id`) REFERENCES `shifts`(`shift_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`linked_transaction_id`) REFERENCES `transactions`(`transaction_id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)")
        // Serves per-shift queries, and the NO ACTION check SQLite runs on transactions when a
        // shift is deleted or its id changes.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_shift_id` ON `transactions` (`shift_id`)")
        // transaction_number is indexed but not unique and may be NULL. The database itself allows
        // two transactions to share a number.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_transaction_number` ON `transactions` (`transaction_number`)")
        // client_transaction_id defaults to NULL, and SQLite lets any number of rows hold NULL, so
        // uniqueness binds only rows that set it. A second row with the same non-null value is
        // refused or resolved by the DAO's conflict strategy. The name lacks the index_ prefix,
        // and Room compares such index names exactly during validation.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_client_transaction_id` ON `transactions` (`client_transaction_id`)")
        // The column order lets one query work through one contiguous slice of the index: it fixes
        // fdms_submission_status to a single value and asks for fdms_next_retry_at at or before a
        // given time. A query on fdms_next_retry_at alone cannot seek into this index, because the
        // status column comes first.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `idx_fdms_outbox` ON `transactions` (`fdms_submission_status`, `fdms_next_retry_at`)")
        // Same shape for the API side: fix api_sync_status, then range over api_next_retry_at. The
        // column order matters in the same way as in idx_fdms_outbox.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `idx_api_outbox` ON `transactions` (`api_sync_status`, `api_next_retry_at`)")
        // Indexes the self-reference. Finding the transactions linked to a given one, and the
        // deferred foreign-key check run at COMMIT, can then use the index instead of scanning the
        // table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_linked_transaction_id` ON `transactions` (`linked_transaction_id`)")
        // Line items cascade with their transaction on delete and on key change, like payments.
        // The three *_base columns are nullable with DEFAULT 0, while their non-base partners are
        // NOT NULL. An insert that omits a base value gets 0, and only an explicit NULL leaves it
        // empty. line_item_total is NOT NULL with default 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `line_items` (`line_item_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transaction_id` INTEGER NOT NULL, `product_snapshot` TEXT NOT NULL, `taxes_snapshot` TEXT NOT NULL, `uoms_snapshot` TEXT NOT NULL, `line_item_quantity` INTEGER NOT NULL, `unit_price` INTEGER NOT NULL, `unit_price_currency` TEXT NOT NULL, `unit_price_base` INTEGER DEFAULT 0, `subtotal` INTEGER NOT NULL, `subtotal_currency` TEXT NOT NULL, `subtotal_base` INTEGER DEFAULT 0, `vat_amount` INTEGER NOT NULL, `vat_amount_currency` TEXT NOT NULL, `vat_amount_base` INTEGER DEFAULT 0, `line_item_total` INTEGER NOT NULL DEFAULT 0, `is_synced` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, FOREIGN KEY(`transaction_id`) REFERENCES `transactions`(`transaction_id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // Serves the cascade from transactions and the usual "items of this transaction" lookup
        // without a full scan.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_line_items_transaction_id` ON `line_items` (`transaction_id`)")
        // uom_id is supplied by the caller, with no AUTOINCREMENT. Both name and abbreviation may
        // be NULL, and no secondary index exists.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `uoms` (`uom_id` INTEGER NOT NULL, `name` TEXT, `abbreviation` TEXT, PRIMARY KEY(`uom_id`))")
        // tax_name is NOT NULL and tax_rate is a NOT NULL REAL, while tax_code may be NULL. tax_id
        // is supplied by the caller.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `taxes` (`tax_id` INTEGER NOT NULL, `tax_code` TEXT, `tax_name` TEXT NOT NULL, `tax_rate` REAL NOT NULL, PRIMARY KEY(`tax_id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_taxes_tax_id` ON `taxes` (`tax_id`)")
        // transaction_id is both the primary key and the foreign key, so each transaction has at
        // most one location row. The action is NO ACTION, unlike payments or line_items. With
        // foreign keys on, deleting a transaction that still has a location fails until that
        // location row is removed first.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`transaction_id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`transaction_id`), FOREIGN KEY(`transaction_id`) REFERENCES `transactions`(`transaction_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_locations_transaction_id` ON `locations` (`transaction_id`)")
        // ON DELETE CASCADE but ON UPDATE NO ACTION. History rows go away with their transaction,
        // yet changing the transaction_id of a transaction that still has history rows is refused.
        // receipt_number, currency_code and the other descriptive columns are NOT NULL with no
        // defaults.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `print_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transaction_id` INTEGER NOT NULL, `currency_code` TEXT NOT NULL, `printed_at` INTEGER NOT NULL, `print_option` TEXT NOT NULL, `printer_language` TEXT NOT NULL, `is_fiscal` INTEGER NOT NULL, `receipt_number` TEXT NOT NULL, FOREIGN KEY(`transaction_id`) REFERENCES `transactions`(`transaction_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_print_history_transaction_id` ON `print_history` (`transaction_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_print_history_printed_at` ON `print_history` (`printed_at`)")
        // With transaction_id leading and printed_at second, a query for one transaction's prints
        // ordered by time reads rows already in order, without a separate sort.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_print_history_transaction_id_printed_at` ON `print_history` (`transaction_id`, `printed_at`)")
        // transaction_id and shift_id are both nullable and have no foreign key. A job can exist
        // without either, and it survives deletion of the transaction or shift it names. An insert
        // that omits them gets status 'PENDING', retry_count 0, max_retries 3, priority 0 and
        // is_fiscal 1. created_at and updated_at must always be supplied.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `print_jobs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transaction_id` INTEGER, `shift_id` INTEGER, `job_type` TEXT NOT NULL, `print_option` TEXT, `is_fiscal` INTEGER NOT NULL DEFAULT 1, `printer_language` TEXT NOT NULL, `status` TEXT NOT NULL DEFAULT 'PENDING', `retry_count` INTEGER NOT NULL DEFAULT 0, `max_retries` INTEGER NOT NULL DEFAULT 3, `last_error` TEXT, `next_retry_at` INTEGER, `priority` INTEGER NOT NULL DEFAULT 0, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL)")
        // Same outbox pattern as the transaction indexes: fix status, then range over
        // next_retry_at within that status.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `idx_print_job_outbox` ON `print_jobs` (`status`, `next_retry_at`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_print_jobs_transaction_id` ON `print_jobs` (`transaction_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_print_jobs_shift_id` ON `print_jobs` (`shift_id`)")
        // Lets queries ordered or filtered by creation time read jobs in that order without a
        // sort.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_print_jobs_created_at` ON `print_jobs` (`created_at`)")
        // Keyed by a TEXT device_id, one row per device. Most columns carry NOT NULL defaults: ''
        // for text, 0 for counters and timestamps, 24 and 20 for the two hour columns, and
        // 'FiscalDayClosed' and 'Auto' for the two status fields. An insert naming only the
        // required columns is therefore complete. row_version, last_receipt_hash and the taxpayer
        // fields have no default and must always be written.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `fdms_device_state` (`device_id` TEXT NOT NULL, `last_receipt_hash` TEXT NOT NULL, `last_receipt_counter` INTEGER NOT NULL, `last_receipt_global_no` INTEGER NOT NULL, `current_fiscal_day_no` INTEGER NOT NULL, `fiscal_day_open` INTEGER NOT NULL, `fiscal_day_opened_at` INTEGER NOT NULL DEFAULT 0, `fiscal_day_date` TEXT NOT NULL DEFAULT '', `qr_code_base_url` TEXT NOT NULL, `operating_mode` TEXT NOT NULL, `row_version` INTEGER NOT NULL, `taxpayer_name` TEXT NOT NULL, `taxpayer_tin` TEXT NOT NULL, `vat_number` TEXT, `last_sync_timestamp` INTEGER NOT NULL, `registered_at` INTEGER NOT NULL, `device_serial_no` TEXT NOT NULL DEFAULT '', `branch_name` TEXT NOT NULL DEFAULT '', `branch_province` TEXT NOT NULL DEFAULT '', `branch_city` TEXT NOT NULL DEFAULT '', `branch_street` TEXT NOT NULL DEFAULT '', `branch_house_no` TEXT NOT NULL DEFAULT '', `branch_phone` TEXT NOT NULL DEFAULT '', `branch_email` TEXT NOT NULL DEFAULT '', `certificate_valid_till` TEXT NOT NULL DEFAULT '', `taxpayer_day_max_hrs` INTEGER NOT NULL DEFAULT 24, `day_end_notification_hrs` INTEGER NOT NULL DEFAULT 20, `fiscal_day_status` TEXT NOT NULL DEFAULT 'FiscalDayClosed', `fiscal_day_closing_error_code` TEXT DEFAULT NULL, `reconciliation_mode` TEXT NOT NULL DEFAULT 'Auto', `last_fiscal_day_no_from_server` INTEGER NOT NULL DEFAULT 0, `last_receipt_global_no_from_server` INTEGER NOT NULL DEFAULT 0, `fiscal_day_closed_at` TEXT NOT NULL DEFAULT '', `last_status_timestamp` INTEGER NOT NULL DEFAULT 0, `config_synced_successfully` INTEGER NOT NULL DEFAULT 0, `last_receipt_date` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`device_id`))")
        // The composite key (device_id, tax_id) lets each tax id appear once per device. Deleting
        // a device row cascades to its taxes when foreign keys are on, while a change to device_id
        // is refused if taxes still reference it (NO ACTION).
        connection.execSQL("CREATE TABLE IF NOT EXISTS `fdms_applicable_taxes` (`device_id` TEXT NOT NULL, `tax_id` INTEGER NOT NULL, `tax_code` TEXT NOT NULL, `tax_name` TEXT NOT NULL, `tax_percent` REAL NOT NULL, `is_default` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`device_id`, `tax_id`), FOREIGN KEY(`device_id`) REFERENCES `fdms_device_state`(`device_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fdms_applicable_taxes_device_id` ON `fdms_applicable_taxes` (`device_id`)")
        // tax_code is NOT NULL and indexed for lookups, but not unique, so the same code may
        // appear under several devices or tax ids.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fdms_applicable_taxes_tax_code` ON `fdms_applicable_taxes` (`tax_code`)")
        // id is a caller-supplied TEXT key. No foreign key ties a receipt to fdms_device_state, so
        // receipts stay when their device row is deleted. attempt_count is NOT NULL with no
        // default, so every insert must set it. The fiscal numbers, hash and signatures stay NULL
        // until filled in.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `fdms_offline_receipts` (`id` TEXT NOT NULL, `device_id` TEXT NOT NULL, `receipt_json` TEXT NOT NULL, `status` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `last_attempt_at` INTEGER, `next_retry_at` INTEGER, `attempt_count` INTEGER NOT NULL, `last_error` TEXT, `submission_result` TEXT, `invoice_no` TEXT, `receipt_total` TEXT, `fiscal_day_no` INTEGER, `receipt_counter` INTEGER, `global_no` INTEGER, `device_signature` TEXT, `receipt_hash` TEXT, `signature` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fdms_offline_receipts_device_id` ON `fdms_offline_receipts` (`device_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fdms_offline_receipts_status` ON `fdms_offline_receipts` (`status`)")
        // status and next_retry_at are indexed separately here, not as one composite like the
        // outboxes on transactions and print_jobs. A query filtering on both uses one index and
        // checks the other column row by row.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fdms_offline_receipts_next_retry_at` ON `fdms_offline_receipts` (`next_retry_at`)")
        // The primary key spans six columns: device, fiscal day, counter type, currency, tax id
        // and money type. tax_percent is outside the key, so two counters differing only in
        // tax_percent share one key and collide. Here tax_percent is INTEGER, while
        // fdms_applicable_taxes stores it as REAL. Amounts are INTEGER value_cents.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `fdms_fiscal_day_counters` (`device_id` TEXT NOT NULL, `fiscal_day_no` INTEGER NOT NULL, `counter_type` INTEGER NOT NULL, `currency` TEXT NOT NULL, `tax_id` INTEGER NOT NULL, `tax_percent` INTEGER NOT NULL, `money_type` INTEGER NOT NULL, `value_cents` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`device_id`, `fiscal_day_no`, `counter_type`, `currency`, `tax_id`, `money_type`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fdms_fiscal_day_counters_device_id_fiscal_day_no` ON `fdms_fiscal_day_counters` (`device_id`, `fiscal_day_no`)")
        // One row per (device_id, fiscal_day_no). Unlike fdms_fiscal_day_history, close_date_time,
        // device_signature, counters_json and closed_by are all NOT NULL here, so a row cannot be
        // stored until all of them are known.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `fdms_closed_fiscal_days` (`device_id` TEXT NOT NULL, `fiscal_day_no` INTEGER NOT NULL, `fiscal_day_date` TEXT NOT NULL, `open_date_time` INTEGER NOT NULL, `close_date_time` INTEGER NOT NULL, `receipt_count` INTEGER NOT NULL, `total_sales_cents` INTEGER NOT NULL, `total_tax_cents` INTEGER NOT NULL, `device_signature` TEXT NOT NULL, `closure_signature` TEXT, `closure_hash` TEXT, `counters_json` TEXT NOT NULL, `server_date_time` TEXT, `closed_by` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`device_id`, `fiscal_day_no`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fdms_closed_fiscal_days_device_id` ON `fdms_closed_fiscal_days` (`device_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fdms_closed_fiscal_days_close_date_time` ON `fdms_closed_fiscal_days` (`close_date_time`)")
        // Same key as fdms_closed_fiscal_days, but close_date_time and every signature and hash
        // column are nullable. status defaults to 'OPEN', opened_by to 'APP', and counts and
        // totals to 0, so a row can be inserted with only the open-time fields and completed by
        // later updates.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `fdms_fiscal_day_history` (`device_id` TEXT NOT NULL, `fiscal_day_no` INTEGER NOT NULL, `fiscal_day_date` TEXT NOT NULL, `open_date_time` INTEGER NOT NULL, `close_date_time` INTEGER, `status` TEXT NOT NULL DEFAULT 'OPEN', `opened_by` TEXT NOT NULL DEFAULT 'APP', `server_fiscal_day_no_at_open` INTEGER, `server_global_no_at_open` INTEGER, `receipt_count` INTEGER NOT NULL DEFAULT 0, `total_sales_cents` INTEGER NOT NULL DEFAULT 0, `total_tax_cents` INTEGER NOT NULL DEFAULT 0, `stranded_count` INTEGER NOT NULL DEFAULT 0, `has_stranded_receipts` INTEGER NOT NULL DEFAULT 0, `reissued_to_fiscal_day` INTEGER, `reissued_at` INTEGER, `device_signature` TEXT, `closure_signature` TEXT, `closure_hash` TEXT, `counters_json` TEXT, `server_date_time` TEXT, `server_closed_at` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`device_id`, `fiscal_day_no`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fdms_fiscal_day_history_device_id` ON `fdms_fiscal_day_history` (`device_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fdms_fiscal_day_history_status` ON `fdms_fiscal_day_history` (`status`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fdms_fiscal_day_history_close_date_time` ON `fdms_fiscal_day_history` (`close_date_time`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fdms_fiscal_day_history_fiscal_day_date` ON `fdms_fiscal_day_history` (`fiscal_day_date`)")
        // event_id uses AUTOINCREMENT, so each event gets a larger id than any before it and ids
        // are never reused. No foreign key links events to fdms_fiscal_day_history or to a device
        // row, so an event may name a day that has no history row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `fdms_fiscal_day_events` (`event_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` TEXT NOT NULL, `fiscal_day_no` INTEGER NOT NULL, `event_type` TEXT NOT NULL, `previous_status` TEXT, `new_status` TEXT NOT NULL, `source` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `context_json` TEXT, `error_message` TEXT, `correlation_id` TEXT, `synced_at` INTEGER DEFAULT NULL, `related_receipt_global_no` INTEGER DEFAULT NULL, `attempt_number` INTEGER DEFAULT NULL)")
        // The (device_id, fiscal_day_no) index lets one day's events on one device be read without
        // a scan. The single-column indexes after it serve filters on type, time or source on
        // their own.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fdms_fiscal_day_events_device_id_fiscal_day_no` ON `fdms_fiscal_day_events` (`device_id`, `fiscal_day_no`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fdms_fiscal_day_events_event_type` ON `fdms_fiscal_day_events` (`event_type`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fdms_fiscal_day_events_timestamp` ON `fdms_fiscal_day_events` (`timestamp`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fdms_fiscal_day_events_source` ON `fdms_fiscal_day_events` (`source`)")
        // room_master_table is Room's own table and not an entity. It is absent from
        // dropAllTables, the invalidation tracker and clearAllTables. It is created after all
        // entity tables, and the hash is written last.
        // Read by TransactionRelationshipDao.hasPendingCorrectionFor.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `failed_transaction_approvals` (`queueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` INTEGER NOT NULL, `failureReason` TEXT NOT NULL, `status` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps exactly one row under this id, so running the statement again
        // overwrites the stored hash instead of failing on the key. On every later open Room reads
        // this value and compares it with the first hash passed to RoomOpenDelegate; a mismatch
        // stops the open.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c449faa2fb214f738742ffb90bb86693')")
      }

      // Room calls this in a destructive reset, just before createAllTables, and every row in
      // these tables is lost. IF EXISTS lets it run even when a table is absent from the file.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `banks`")
        connection.execSQL("DROP TABLE IF EXISTS `companies`")
        connection.execSQL("DROP TABLE IF EXISTS `currencies`")
        connection.execSQL("DROP TABLE IF EXISTS `accounts`")
        connection.execSQL("DROP TABLE IF EXISTS `account_payments`")
        connection.execSQL("DROP TABLE IF EXISTS `payments`")
        connection.execSQL("DROP TABLE IF EXISTS `products`")
        connection.execSQL("DROP TABLE IF EXISTS `reprints`")
        connection.execSQL("DROP TABLE IF EXISTS `shifts`")
        connection.execSQL("DROP TABLE IF EXISTS `transactions`")
        connection.execSQL("DROP TABLE IF EXISTS `line_items`")
        connection.execSQL("DROP TABLE IF EXISTS `uoms`")
        connection.execSQL("DROP TABLE IF EXISTS `taxes`")
        connection.execSQL("DROP TABLE IF EXISTS `locations`")
        connection.execSQL("DROP TABLE IF EXISTS `print_history`")
        connection.execSQL("DROP TABLE IF EXISTS `print_jobs`")
        connection.execSQL("DROP TABLE IF EXISTS `fdms_device_state`")
        connection.execSQL("DROP TABLE IF EXISTS `fdms_applicable_taxes`")
        connection.execSQL("DROP TABLE IF EXISTS `fdms_offline_receipts`")
        connection.execSQL("DROP TABLE IF EXISTS `fdms_fiscal_day_counters`")
        connection.execSQL("DROP TABLE IF EXISTS `fdms_closed_fiscal_days`")
        connection.execSQL("DROP TABLE IF EXISTS `fdms_fiscal_day_history`")
        connection.execSQL("DROP TABLE IF EXISTS `fdms_fiscal_day_events`")
        // failed_transaction_approvals is dropped here together with the entity tables, matching
        // its CREATE in createAllTables.
        connection.execSQL("DROP TABLE IF EXISTS `failed_transaction_approvals`")
      }

      // Left empty. createAllTables has already built every table, and this hook would only add
      // extra work for a new file.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs every time the database is opened, after any create or migration has finished.
      public override fun onOpen(connection: SQLiteConnection) {
        // SQLite starts each connection with foreign-key enforcement off. Without this line, the
        // CASCADE deletes on payments, reprints, line_items, print_history and
        // fdms_applicable_taxes would never fire. The NO ACTION references from transactions and
        // locations would not block anything either.
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Sets up the invalidation tracker's bookkeeping on this connection. Observed queries over
        // the tables listed in createInvalidationTracker rely on it to learn about writes.
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration step.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes the FTS content-sync triggers Room may have placed in the file. This schema
        // declares no FTS tables, so on a file built from it there are none to remove.
        dropFtsSyncTriggers(connection)
      }

      // Left empty. By the time Room calls this, the migrations have run and onValidateSchema has
      // already accepted the migrated tables.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Room calls this after migrations to confirm the file matches the entities. For each table
      // it builds the expected TableInfo from columns, foreign keys and indices, reads the real
      // one with read, and compares the two. On the first mismatch it returns invalid with an
      // Expected/Found message naming the table and entity class, and later tables are not
      // checked. Any change to the DDL in createAllTables needs the same change here, and the
      // reverse.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsBanks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, declared type, NOT NULL flag, primary-key position, default
        // text and origin. bank_id reads as INTEGER, NOT NULL, key position 1 (the only key
        // column). Position 0 means the column is not part of the key. Room compares types by
        // SQLite affinity, so the DDL type must keep the same affinity.
        _columnsBanks.put("bank_id", TableInfo.Column("bank_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // A null default means this side asks for no default comparison. The flag false matches
        // cluster_code being nullable in the DDL.
        _columnsBanks.put("cluster_code", TableInfo.Column("cluster_code", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBanks.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBanks.put("currency", TableInfo.Column("currency", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Empty set: the banks table in the file must declare no foreign keys, because TableInfo
        // equality compares the sets.
        val _foreignKeysBanks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBanks: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index arguments are name, unique flag, column list and per-column sort order. A missing
        // index_banks_cluster_code, or one made UNIQUE, fails validation.
        _indicesBanks.add(TableInfo.Index("index_banks_cluster_code", false, listOf("cluster_code"),
            listOf("ASC")))
        val _infoBanks: TableInfo = TableInfo("banks", _columnsBanks, _foreignKeysBanks,
            _indicesBanks)
        // read collects the live table's columns, foreign keys and indices from the file. A table
        // that does not exist comes back with no columns, so the comparison below fails and
        // reports it.
        val _existingBanks: TableInfo = read(connection, "banks")
        // equals compares name, columns, foreign keys and indices. Column defaults count only
        // where the expected side gives one.
        if (!_infoBanks.equals(_existingBanks)) {
          // The message carries both TableInfo dumps. Room turns an invalid result into an
          // exception that stops the open, so only the first bad table is ever reported.
          return RoomOpenDelegate.ValidationResult(false, """
              |banks(com.dortedex.revcoll.data.database.entities.BankEntity).
              | Expected:
              |""".trimMargin() + _infoBanks + """
              |
              | Found:
              |""".trimMargin() + _existingBanks)
        }
        val _columnsCompanies: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // company_id is the sole key column at position 1. AUTOINCREMENT itself is not part of
        // what TableInfo compares.
        _columnsCompanies.put("company_id", TableInfo.Column("company_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCompanies.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCompanies.put("address", TableInfo.Column("address", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCompanies.put("bp_number", TableInfo.Column("bp_number", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCompanies.put("vat_number", TableInfo.Column("vat_number", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCompanies.put("email", TableInfo.Column("email", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCompanies: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCompanies: MutableSet<TableInfo.Index> = mutableSetOf()
        // true marks the index UNIQUE. The DDL must use CREATE UNIQUE INDEX for this to match, and
        // a plain index of the same name would fail.
        _indicesCompanies.add(TableInfo.Index("index_companies_name", true, listOf("name"),
            listOf("ASC")))
        _indicesCompanies.add(TableInfo.Index("index_companies_vat_number", true,
            listOf("vat_number"), listOf("ASC")))
        val _infoCompanies: TableInfo = TableInfo("companies", _columnsCompanies, _foreignKeysCompanies,
            _indicesCompanies)
        val _existingCompanies: TableInfo = read(connection, "companies")
        if (!_infoCompanies.equals(_existingCompanies)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |companies(com.dortedex.revcoll.data.database.entities.CompanyEntity).
              | Expected:
              |""".trimMargin() + _infoCompanies + """
              |
              | Found:
              |""".trimMargin() + _existingCompanies)
        }
        val _columnsCurrencies: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // currency_id is the key at position 1, like every AUTOINCREMENT id in this schema.
        _columnsCurrencies.put("currency_id", TableInfo.Column("currency_id", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrencies.put("currency", TableInfo.Column("currency", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // code is expected NOT NULL (true) while currency is not, mirroring the DDL where only
        // code, the key and the rate are required.
        _columnsCurrencies.put("code", TableInfo.Column("code", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCurrencies.put("currency_symbol", TableInfo.Column("currency_symbol", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // exchange_rate must keep REAL affinity. An INTEGER column here would change affinity and
        // fail the check.
        _columnsCurrencies.put("exchange_rate", TableInfo.Column("exchange_rate", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCurrencies: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCurrencies: MutableSet<TableInfo.Index> = mutableSetOf()
        // The unique flag for index_currencies_code must agree with CREATE UNIQUE INDEX in
        // createAllTables.
        _indicesCurrencies.add(TableInfo.Index("index_currencies_code", true, listOf("code"),
            listOf("ASC")))
        val _infoCurrencies: TableInfo = TableInfo("currencies", _columnsCurrencies,
            _foreignKeysCurrencies, _indicesCurrencies)
        val _existingCurrencies: TableInfo = read(connection, "currencies")
        if (!_infoCurrencies.equals(_existingCurrencies)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |currencies(com.dortedex.revcoll.data.database.entities.CurrencyEntity).
              | Expected:
              |""".trimMargin() + _infoCurrencies + """
              |
              | Found:
              |""".trimMargin() + _existingCurrencies)
        }
        val _columnsAccounts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAccounts.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // account_number is the only NOT NULL text column in accounts. If a migration left it
        // nullable, this entry would not match.
        _columnsAccounts.put("account_number", TableInfo.Column("account_number", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("first_name", TableInfo.Column("first_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("last_name", TableInfo.Column("last_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("address", TableInfo.Column("address", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("email_address", TableInfo.Column("email_address", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("phone", TableInfo.Column("phone", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("vehicle_registration", TableInfo.Column("vehicle_registration",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("account_type", TableInfo.Column("account_type", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // balance and is_synced are expected NOT NULL with no default, so the DDL must not give
        // them one that this side would ignore.
        _columnsAccounts.put("balance", TableInfo.Column("balance", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("vat_number", TableInfo.Column("vat_number", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAccounts.put("tax_identifier_number", TableInfo.Column("tax_identifier_number",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAccounts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAccounts: MutableSet<TableInfo.Index> = mutableSetOf()
        // The unique index on account_number is part of the check. A file that has the column but
        // lacks the index fails.
        _indicesAccounts.add(TableInfo.Index("index_accounts_account_number", true,
            listOf("account_number"), listOf("ASC")))
        val _infoAccounts: TableInfo = TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts,
            _indicesAccounts)
        val _existingAccounts: TableInfo = read(connection, "accounts")
        if (!_infoAccounts.equals(_existingAccounts)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |accounts(com.dortedex.revcoll.data.database.entities.AccountEntity).
              | Expected:
              |""".trimMargin() + _infoAccounts + """
              |
              | Found:
              |""".trimMargin() + _existingAccounts)
        }
        val _columnsAccountPayments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAccountPayments.put("payment_id", TableInfo.Column("payment_id", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        // The expected default is the SQL literal exactly as the DDL writes it, quotes included.
        // Room compares this text, so a DDL with another default, or none, fails here.
        _columnsAccountPayments.put("client_payment_id", TableInfo.Column("client_payment_id",
            "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountPayments.put("account_number", TableInfo.Column("account_number", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountPayments.put("amount_paid", TableInfo.Column("amount_paid", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // Text defaults such as 'USD' keep their single quotes, because the file reports the
        // DEFAULT clause as written. Dropping the quotes on either side breaks the match.
        _columnsAccountPayments.put("amount_paid_currency", TableInfo.Column("amount_paid_currency",
            "TEXT", true, 0, "'USD'", TableInfo.CREATED_FROM_ENTITY))
        // Numeric defaults are given unquoted: "0" matches DEFAULT 0 in the DDL.
        _columnsAccountPayments.put("amount_paid_base", TableInfo.Column("amount_paid_base",
            "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountPayments.put("payment_mode", TableInfo.Column("payment_mode", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountPayments.put("logged_by", TableInfo.Column("logged_by", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountPayments.put("payment_date", TableInfo.Column("payment_date", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountPayments.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountPayments.put("latitude", TableInfo.Column("latitude", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountPayments.put("longitude", TableInfo.Column("longitude", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountPayments.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountPayments.put("synced_at", TableInfo.Column("synced_at", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // The expected default is the text "NULL", matching DEFAULT NULL in the DDL. This differs
        // from passing null. null skips the default check, while "NULL" requires the file to
        // declare DEFAULT NULL, so a column added without that clause fails.
        _columnsAccountPayments.put("server_payment_id", TableInfo.Column("server_payment_id",
            "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountPayments.put("previous_balance", TableInfo.Column("previous_balance",
            "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountPayments.put("new_balance", TableInfo.Column("new_balance", "INTEGER", false,
            0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountPayments.put("currency_snapshot", TableInfo.Column("currency_snapshot",
            "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountPayments.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAccountPayments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAccountPayments: MutableSet<TableInfo.Index> = mutableSetOf()
        // Both account_payments indices are checked: the non-unique one on account_number and the
        // unique one on client_payment_id.
        _indicesAccountPayments.add(TableInfo.Index("index_account_payments_account_number", false,
            listOf("account_number"), listOf("ASC")))
        _indicesAccountPayments.add(TableInfo.Index("index_account_payments_client_payment_id",
            true, listOf("client_payment_id"), listOf("ASC")))
        val _infoAccountPayments: TableInfo = TableInfo("account_payments", _columnsAccountPayments,
            _foreignKeysAccountPayments, _indicesAccountPayments)
        val _existingAccountPayments: TableInfo = read(connection, "account_payments")
        if (!_infoAccountPayments.equals(_existingAccountPayments)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |account_payments(com.dortedex.revcoll.data.database.entities.AccountPaymentEntity).
              | Expected:
              |""".trimMargin() + _infoAccountPayments + """
              |
              | Found:
              |""".trimMargin() + _existingAccountPayments)
        }
        val _columnsPayments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPayments.put("payment_id", TableInfo.Column("payment_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPayments.put("transaction_id", TableInfo.Column("transaction_id", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPayments.put("payment_method_snapshot", TableInfo.Column("payment_method_snapshot",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPayments.put("currency_snapshot", TableInfo.Column("currency_snapshot", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPayments.put("bank_snapshot", TableInfo.Column("bank_snapshot", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPayments.put("amount_tendered", TableInfo.Column("amount_tendered", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // amount_applied and amount_base are NOT NULL with default "0", so both the flag and the
        // default text must match.
        _columnsPayments.put("amount_applied", TableInfo.Column("amount_applied", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsPayments.put("amount_base", TableInfo.Column("amount_base", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPayments.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPayments.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPayments.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPayments.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPayments.put("reference", TableInfo.Column("reference", "TEXT", false, 0, "NULL",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPayments.put("card_last_four", TableInfo.Column("card_last_four", "TEXT", false, 0,
            "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsPayments.put("phone_number", TableInfo.Column("phone_number", "TEXT", false, 0,
            "NULL", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPayments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, child
        // columns and parent columns. Here both actions are CASCADE, as in the DDL for payments.
        _foreignKeysPayments.add(TableInfo.ForeignKey("transactions", "CASCADE", "CASCADE",
            listOf("transaction_id"), listOf("transaction_id")))
        val _indicesPayments: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesPayments.add(TableInfo.Index("index_payments_transaction_id", false,
            listOf("transaction_id"), listOf("ASC")))
        val _infoPayments: TableInfo = TableInfo("payments", _columnsPayments, _foreignKeysPayments,
            _indicesPayments)
        val _existingPayments: TableInfo = read(connection, "payments")
        if (!_infoPayments.equals(_existingPayments)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |payments(com.dortedex.revcoll.data.database.entities.PaymentEntity).
              | Expected:
              |""".trimMargin() + _infoPayments + """
              |
              | Found:
              |""".trimMargin() + _existingPayments)
        }
        val _columnsProducts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProducts.put("product_id", TableInfo.Column("product_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProducts.put("product_code", TableInfo.Column("product_code", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProducts.put("description", TableInfo.Column("description", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProducts.put("unit_of_measure", TableInfo.Column("unit_of_measure", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProducts.put("unit_price", TableInfo.Column("unit_price", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProducts.put("unit_price_currency", TableInfo.Column("unit_price_currency", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProducts.put("hs_code", TableInfo.Column("hs_code", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The default text "'[]'" must match the DDL's DEFAULT '[]' character for character,
        // including the quotes.
        _columnsProducts.put("taxes_snapshot", TableInfo.Column("taxes_snapshot", "TEXT", true, 0,
            "'[]'", TableInfo.CREATED_FROM_ENTITY))
        _columnsProducts.put("uoms_snapshot", TableInfo.Column("uoms_snapshot", "TEXT", true, 0,
            "'[]'", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProducts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProducts: MutableSet<TableInfo.Index> = mutableSetOf()
        // Unique flag true, matching CREATE UNIQUE INDEX on product_code.
        _indicesProducts.add(TableInfo.Index("index_products_product_code", true,
            listOf("product_code"), listOf("ASC")))
        val _infoProducts: TableInfo = TableInfo("products", _columnsProducts, _foreignKeysProducts,
            _indicesProducts)
        val _existingProducts: TableInfo = read(connection, "products")
        if (!_infoProducts.equals(_existingProducts)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |products(com.dortedex.revcoll.data.database.entities.ProductEntity).
              | Expected:
              |""".trimMargin() + _infoProducts + """
              |
              | Found:
              |""".trimMargin() + _existingProducts)
        }
        val _columnsReprints: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsReprints.put("reprint_id", TableInfo.Column("reprint_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReprints.put("transaction_id", TableInfo.Column("transaction_id", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReprints.put("reprint_count", TableInfo.Column("reprint_count", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReprints: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // reprints expects the same two CASCADE actions toward transactions as payments does.
        _foreignKeysReprints.add(TableInfo.ForeignKey("transactions", "CASCADE", "CASCADE",
            listOf("transaction_id"), listOf("transaction_id")))
        val _indicesReprints: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesReprints.add(TableInfo.Index("index_reprints_transaction_id", false,
            listOf("transaction_id"), listOf("ASC")))
        val _infoReprints: TableInfo = TableInfo("reprints", _columnsReprints, _foreignKeysReprints,
            _indicesReprints)
        val _existingReprints: TableInfo = read(connection, "reprints")
        if (!_infoReprints.equals(_existingReprints)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |reprints(com.dortedex.revcoll.data.database.entities.ReprintEntity).
              | Expected:
              |""".trimMargin() + _infoReprints + """
              |
              | Found:
              |""".trimMargin() + _existingReprints)
        }
        val _columnsShifts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsShifts.put("shift_id", TableInfo.Column("shift_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShifts.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShifts.put("user_name", TableInfo.Column("user_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShifts.put("username", TableInfo.Column("username", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShifts.put("shift_status", TableInfo.Column("shift_status", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShifts.put("shift_type", TableInfo.Column("shift_type", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // assignedArea keeps its camelCase name here. A migration that renamed it in the file
        // would fail this check.
        _columnsShifts.put("assignedArea", TableInfo.Column("assignedArea", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // receipt_counter is expected NOT NULL without a default, matching the DDL.
        _columnsShifts.put("receipt_counter", TableInfo.Column("receipt_counter", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysShifts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesShifts: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesShifts.add(TableInfo.Index("index_shifts_user_id", false, listOf("user_id"),
            listOf("ASC")))
        _indicesShifts.add(TableInfo.Index("index_shifts_shift_status", false,
            listOf("shift_status"), listOf("ASC")))
        _indicesShifts.add(TableInfo.Index("index_shifts_shift_type", false, listOf("shift_type"),
            listOf("ASC")))
        val _infoShifts: TableInfo = TableInfo("shifts", _columnsShifts, _foreignKeysShifts,
            _indicesShifts)
        val _existingShifts: TableInfo = read(connection, "shifts")
        if (!_infoShifts.equals(_existingShifts)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |shifts(com.dortedex.revcoll.data.database.entities.ShiftEntity).
              | Expected:
              |""".trimMargin() + _infoShifts + """
              |
              | Found:
              |""".trimMargin() + _existingShifts)
        }
        val _columnsTransactions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTransactions.put("transaction_id", TableInfo.Column("transaction_id", "INTEGER",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("shift_id", TableInfo.Column("shift_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("buyer_snapshot", TableInfo.Column("buyer_snapshot", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("company_snapshot", TableInfo.Column("company_snapshot", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("cashier_snapshot", TableInfo.Column("cashier_snapshot", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("item_count", TableInfo.Column("item_count", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("transaction_type", TableInfo.Column("transaction_type", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("transaction_number", TableInfo.Column("transaction_number", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // client_transaction_id is nullable with default text "NULL", which the unique index
        // idx_client_transaction_id relies on to allow many unset rows.
        _columnsTransactions.put("client_transaction_id", TableInfo.Column("client_transaction_id",
            "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("transaction_date", TableInfo.Column("transaction_date", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("transaction_status", TableInfo.Column("transaction_status", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("transaction_total", TableInfo.Column("transaction_total", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("transaction_total_currency",
            TableInfo.Column("transaction_total_currency", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("transaction_total_base", TableInfo.Column("transaction_total_base",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("total_vat", TableInfo.Column("total_vat", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("total_vat_currency", TableInfo.Column("total_vat_currency", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("total_vat_base", TableInfo.Column("total_vat_base", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("exchange_rate_used", TableInfo.Column("exchange_rate_used", "REAL",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_receipt_global_no", TableInfo.Column("fdms_receipt_global_no",
            "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_qr_code", TableInfo.Column("fdms_qr_code", "TEXT", false, 0,
            "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_server_signature", TableInfo.Column("fdms_server_signature",
            "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_submitted_at", TableInfo.Column("fdms_submitted_at", "INTEGER",
            false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_fiscal_day_no", TableInfo.Column("fdms_fiscal_day_no",
            "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_receipt_counter", TableInfo.Column("fdms_receipt_counter",
            "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_receipt_type", TableInfo.Column("fdms_receipt_type", "INTEGER",
            false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_device_signature", TableInfo.Column("fdms_device_signature",
            "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_receipt_hash", TableInfo.Column("fdms_receipt_hash", "TEXT",
            false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_fiscalized_at", TableInfo.Column("fdms_fiscalized_at",
            "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_receipt_json", TableInfo.Column("fdms_receipt_json", "TEXT",
            false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        // The expected default is 'NOT_FISCALIZED'. A file whose column was added with another
        // default, or none, fails validation.
        _columnsTransactions.put("fdms_submission_status",
            TableInfo.Column("fdms_submission_status", "TEXT", true, 0, "'NOT_FISCALIZED'",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_submission_error", TableInfo.Column("fdms_submission_error",
            "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_retry_count", TableInfo.Column("fdms_retry_count", "INTEGER",
            true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_next_retry_at", TableInfo.Column("fdms_next_retry_at",
            "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_submission_operation_id",
            TableInfo.Column("fdms_submission_operation_id", "TEXT", false, 0, "NULL",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_device_id", TableInfo.Column("fdms_device_id", "INTEGER",
            false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_receipt_id", TableInfo.Column("fdms_receipt_id", "INTEGER",
            false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_last_submission_attempt_at",
            TableInfo.Column("fdms_last_submission_attempt_at", "INTEGER", false, 0, "NULL",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_validation_status", TableInfo.Column("fdms_validation_status",
            "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_validation_color", TableInfo.Column("fdms_validation_color",
            "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_validation_code", TableInfo.Column("fdms_validation_code",
            "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_validation_errors_json",
            TableInfo.Column("fdms_validation_errors_json", "TEXT", false, 0, "NULL",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_stranded_fiscal_day_no",
            TableInfo.Column("fdms_stranded_fiscal_day_no", "INTEGER", false, 0, "NULL",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_original_global_no", TableInfo.Column("fdms_original_global_no",
            "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("fdms_reissued_from_txn_id",
            TableInfo.Column("fdms_reissued_from_txn_id", "INTEGER", false, 0, "NULL",
            TableInfo.CREATED_FROM_ENTITY))
        // api_sync_status defaults to 'PENDING' and api_retry_count to "0". Both defaults are
        // compared against the file.
        _columnsTransactions.put("api_sync_status", TableInfo.Column("api_sync_status", "TEXT", true,
            0, "'PENDING'", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("api_retry_count", TableInfo.Column("api_retry_count", "INTEGER",
            true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("api_next_retry_at", TableInfo.Column("api_next_retry_at", "INTEGER",
            false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("api_sync_error", TableInfo.Column("api_sync_error", "TEXT", false,
            0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("api_synced_at", TableInfo.Column("api_synced_at", "INTEGER", false,
            0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("api_request_json", TableInfo.Column("api_request_json", "TEXT",
            false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("linked_transaction_id", TableInfo.Column("linked_transaction_id",
            "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("linked_transaction_snapshot",
            TableInfo.Column("linked_transaction_snapshot", "TEXT", false, 0, "NULL",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("created_after_fiscal_day_expiry",
            TableInfo.Column("created_after_fiscal_day_expiry", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("correction_reason", TableInfo.Column("correction_reason", "TEXT",
            false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("correction_authorised_by",
            TableInfo.Column("correction_authorised_by", "TEXT", false, 0, "NULL",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTransactions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Both transaction foreign keys are NO ACTION on delete and on update.
        // TableInfo.ForeignKey carries no deferrable flag, so only table, actions and columns are
        // compared for linked_transaction_id.
        _foreignKeysTransactions.add(TableInfo.ForeignKey("shifts", "NO ACTION", "NO ACTION",
            listOf("shift_id"), listOf("shift_id")))
        // The parent table is transactions itself, and the child column linked_transaction_id maps
        // to parent column transaction_id.
        _foreignKeysTransactions.add(TableInfo.ForeignKey("transactions", "NO ACTION", "NO ACTION",
            listOf("linked_transaction_id"), listOf("transaction_id")))
        val _indicesTransactions: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesTransactions.add(TableInfo.Index("index_transactions_shift_id", false,
            listOf("shift_id"), listOf("ASC")))
        _indicesTransactions.add(TableInfo.Index("index_transactions_transaction_number", false,
            listOf("transaction_number"), listOf("ASC")))
        // Room compares index names that start with index_ only by that prefix, but a name like
        // idx_client_transaction_id must match exactly. Renaming it in a migration therefore
        // breaks validation.
        _indicesTransactions.add(TableInfo.Index("idx_client_transaction_id", true,
            listOf("client_transaction_id"), listOf("ASC")))
        // A composite index: the column list and the sort-order list must both follow the file's
        // order, status first, then retry time.
        _indicesTransactions.add(TableInfo.Index("idx_fdms_outbox", false,
            listOf("fdms_submission_status", "fdms_next_retry_at"), listOf("ASC", "ASC")))
        _indicesTransactions.add(TableInfo.Index("idx_api_outbox", false,
            listOf("api_sync_status", "api_next_retry_at"), listOf("ASC", "ASC")))
        _indicesTransactions.add(TableInfo.Index("index_transactions_linked_transaction_id", false,
            listOf("linked_transaction_id"), listOf("ASC")))
        val _infoTransactions: TableInfo = TableInfo("transactions", _columnsTransactions,
            _foreignKeysTransactions, _indicesTransactions)
        val _existingTransactions: TableInfo = read(connection, "transactions")
        if (!_infoTransactions.equals(_existingTransactions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |transactions(com.dortedex.revcoll.data.database.entities.TransactionEntity).
              | Expected:
              |""".trimMargin() + _infoTransactions + """
              |
              | Found:
              |""".trimMargin() + _existingTransactions)
        }
        val _columnsLineItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLineItems.put("line_item_id", TableInfo.Column("line_item_id", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineItems.put("transaction_id", TableInfo.Column("transaction_id", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineItems.put("product_snapshot", TableInfo.Column("product_snapshot", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineItems.put("taxes_snapshot", TableInfo.Column("taxes_snapshot", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineItems.put("uoms_snapshot", TableInfo.Column("uoms_snapshot", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineItems.put("line_item_quantity", TableInfo.Column("line_item_quantity", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineItems.put("unit_price", TableInfo.Column("unit_price", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLineItems.put("unit_price_currency", TableInfo.Column("unit_price_currency", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // unit_price_base is expected nullable (false) with default "0", matching the DDL where
        // the base columns lack NOT NULL.
        _columnsLineItems.put("unit_price_base", TableInfo.Column("unit_price_base", "INTEGER",
            false, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsLineItems.put("subtotal", TableInfo.Column("subtotal", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLineItems.put("subtotal_currency", TableInfo.Column("subtotal_currency", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineItems.put("subtotal_base", TableInfo.Column("subtotal_base", "INTEGER", false, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsLineItems.put("vat_amount", TableInfo.Column("vat_amount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLineItems.put("vat_amount_currency", TableInfo.Column("vat_amount_currency", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLineItems.put("vat_amount_base", TableInfo.Column("vat_amount_base", "INTEGER", false,
            0, "0", TableInfo.CREATED_FROM_ENTITY))
        // line_item_total differs from the base columns: NOT NULL with default "0".
        _columnsLineItems.put("line_item_total", TableInfo.Column("line_item_total", "INTEGER", true,
            0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsLineItems.put("is_synced", TableInfo.Column("is_synced", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLineItems.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLineItems.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLineItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // line_items expects CASCADE on both delete and update toward transactions.
        _foreignKeysLineItems.add(TableInfo.ForeignKey("transactions", "CASCADE", "CASCADE",
            listOf("transaction_id"), listOf("transaction_id")))
        val _indicesLineItems: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesLineItems.add(TableInfo.Index("index_line_items_transaction_id", false,
            listOf("transaction_id"), listOf("ASC")))
        val _infoLineItems: TableInfo = TableInfo("line_items", _columnsLineItems,
            _foreignKeysLineItems, _indicesLineItems)
        val _existingLineItems: TableInfo = read(connection, "line_items")
        if (!_infoLineItems.equals(_existingLineItems)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |line_items(com.dortedex.revcoll.data.database.entities.LineItemEntity).
              | Expected:
              |""".trimMargin() + _infoLineItems + """
              |
              | Found:
              |""".trimMargin() + _existingLineItems)
        }
        val _columnsUoms: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUoms.put("uom_id", TableInfo.Column("uom_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUoms.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUoms.put("abbreviation", TableInfo.Column("abbreviation", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUoms: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUoms: MutableSet<TableInfo.Index> = mutableSetOf()
        // uoms has no foreign keys and no indices. Empty sets on both sides compare equal, so any
        // index added to uoms in the file would fail this check.
        val _infoUoms: TableInfo = TableInfo("uoms", _columnsUoms, _foreignKeysUoms, _indicesUoms)
        val _existingUoms: TableInfo = read(connection, "uoms")
        if (!_infoUoms.equals(_existingUoms)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |uoms(com.dortedex.revcoll.data.database.entities.UOMEntity).
              | Expected:
              |""".trimMargin() + _infoUoms + """
              |
              | Found:
              |""".trimMargin() + _existingUoms)
        }
        val _columnsTaxes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTaxes.put("tax_id", TableInfo.Column("tax_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaxes.put("tax_code", TableInfo.Column("tax_code", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaxes.put("tax_name", TableInfo.Column("tax_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTaxes.put("tax_rate", TableInfo.Column("tax_rate", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTaxes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTaxes: MutableSet<TableInfo.Index> = mutableSetOf()
        // index_taxes_tax_id is part of the expected shape, so the file must contain it even
        // though tax_id is also the primary key.
        _indicesTaxes.add(TableInfo.Index("index_taxes_tax_id", false, listOf("tax_id"),
            listOf("ASC")))
        val _infoTaxes: TableInfo = TableInfo("taxes", _columnsTaxes, _foreignKeysTaxes,
            _indicesTaxes)
        val _existingTaxes: TableInfo = read(connection, "taxes")
        if (!_infoTaxes.equals(_existingTaxes)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |taxes(com.dortedex.revcoll.data.database.entities.TaxEntity).
              | Expected:
              |""".trimMargin() + _infoTaxes + """
              |
              | Found:
              |""".trimMargin() + _existingTaxes)
        }
        val _columnsLocations: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // transaction_id has key position 1 and is also the child column of the foreign key added
        // below.
        _columnsLocations.put("transaction_id", TableInfo.Column("transaction_id", "INTEGER", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLocations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Both actions are NO ACTION, unlike the CASCADE links of payments, reprints and
        // line_items.
        _foreignKeysLocations.add(TableInfo.ForeignKey("transactions", "NO ACTION", "NO ACTION",
            listOf("transaction_id"), listOf("transaction_id")))
        val _indicesLocations: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesLocations.add(TableInfo.Index("index_locations_transaction_id", false,
            listOf("transaction_id"), listOf("ASC")))
        val _infoLocations: TableInfo = TableInfo("locations", _columnsLocations,
            _foreignKeysLocations, _indicesLocations)
        val _existingLocations: TableInfo = read(connection, "locations")
        if (!_infoLocations.equals(_existingLocations)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |locations(com.dortedex.revcoll.data.database.entities.LocationEntity).
              | Expected:
              |""".trimMargin() + _infoLocations + """
              |
              | Found:
              |""".trimMargin() + _existingLocations)
        }
        val _columnsPrintHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPrintHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintHistory.put("transaction_id", TableInfo.Column("transaction_id", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintHistory.put("currency_code", TableInfo.Column("currency_code", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintHistory.put("printed_at", TableInfo.Column("printed_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintHistory.put("print_option", TableInfo.Column("print_option", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintHistory.put("printer_language", TableInfo.Column("printer_language", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintHistory.put("is_fiscal", TableInfo.Column("is_fiscal", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintHistory.put("receipt_number", TableInfo.Column("receipt_number", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPrintHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Argument order is ON DELETE then ON UPDATE. CASCADE, NO ACTION therefore matches the
        // DDL's "ON UPDATE NO ACTION ON DELETE CASCADE", even though the DDL names the two actions
        // in the other order.
        _foreignKeysPrintHistory.add(TableInfo.ForeignKey("transactions", "CASCADE", "NO ACTION",
            listOf("transaction_id"), listOf("transaction_id")))
        val _indicesPrintHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesPrintHistory.add(TableInfo.Index("index_print_history_transaction_id", false,
            listOf("transaction_id"), listOf("ASC")))
        _indicesPrintHistory.add(TableInfo.Index("index_print_history_printed_at", false,
            listOf("printed_at"), listOf("ASC")))
        // A two-column index: transaction_id first, printed_at second, both ascending.
        _indicesPrintHistory.add(TableInfo.Index("index_print_history_transaction_id_printed_at",
            false, listOf("transaction_id", "printed_at"), listOf("ASC", "ASC")))
        val _infoPrintHistory: TableInfo = TableInfo("print_history", _columnsPrintHistory,
            _foreignKeysPrintHistory, _indicesPrintHistory)
        val _existingPrintHistory: TableInfo = read(connection, "print_history")
        if (!_infoPrintHistory.equals(_existingPrintHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |print_history(com.dortedex.revcoll.data.database.entities.PrintHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoPrintHistory + """
              |
              | Found:
              |""".trimMargin() + _existingPrintHistory)
        }
        val _columnsPrintJobs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPrintJobs.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // transaction_id and shift_id are expected nullable, and _foreignKeysPrintJobs stays
        // empty, matching the DDL.
        _columnsPrintJobs.put("transaction_id", TableInfo.Column("transaction_id", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintJobs.put("shift_id", TableInfo.Column("shift_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintJobs.put("job_type", TableInfo.Column("job_type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintJobs.put("print_option", TableInfo.Column("print_option", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // is_fiscal defaults to "1", while retry_count and priority default to "0". Each default
        // text is compared with the file.
        _columnsPrintJobs.put("is_fiscal", TableInfo.Column("is_fiscal", "INTEGER", true, 0, "1",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintJobs.put("printer_language", TableInfo.Column("printer_language", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintJobs.put("status", TableInfo.Column("status", "TEXT", true, 0, "'PENDING'",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintJobs.put("retry_count", TableInfo.Column("retry_count", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        // max_retries default "3" must match DEFAULT 3 in the DDL.
        _columnsPrintJobs.put("max_retries", TableInfo.Column("max_retries", "INTEGER", true, 0, "3",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintJobs.put("last_error", TableInfo.Column("last_error", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintJobs.put("next_retry_at", TableInfo.Column("next_retry_at", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintJobs.put("priority", TableInfo.Column("priority", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintJobs.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPrintJobs.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPrintJobs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPrintJobs: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesPrintJobs.add(TableInfo.Index("idx_print_job_outbox", false,
            listOf("status", "next_retry_at"), listOf("ASC", "ASC")))
        _indicesPrintJobs.add(TableInfo.Index("index_print_jobs_transaction_id", false,
            listOf("transaction_id"), listOf("ASC")))
        _indicesPrintJobs.add(TableInfo.Index("index_print_jobs_shift_id", false, listOf("shift_id"),
            listOf("ASC")))
        _indicesPrintJobs.add(TableInfo.Index("index_print_jobs_created_at", false,
            listOf("created_at"), listOf("ASC")))
        val _infoPrintJobs: TableInfo = TableInfo("print_jobs", _columnsPrintJobs,
            _foreignKeysPrintJobs, _indicesPrintJobs)
        val _existingPrintJobs: TableInfo = read(connection, "print_jobs")
        if (!_infoPrintJobs.equals(_existingPrintJobs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |print_jobs(com.dortedex.revcoll.data.database.entities.PrintJobEntity).
              | Expected:
              |""".trimMargin() + _infoPrintJobs + """
              |
              | Found:
              |""".trimMargin() + _existingPrintJobs)
        }
        val _columnsFdmsDeviceState: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // device_id is a TEXT primary key at position 1. TEXT affinity must be kept.
        _columnsFdmsDeviceState.put("device_id", TableInfo.Column("device_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("last_receipt_hash", TableInfo.Column("last_receipt_hash",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("last_receipt_counter",
            TableInfo.Column("last_receipt_counter", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("last_receipt_global_no",
            TableInfo.Column("last_receipt_global_no", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("current_fiscal_day_no",
            TableInfo.Column("current_fiscal_day_no", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("fiscal_day_open", TableInfo.Column("fiscal_day_open", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("fiscal_day_opened_at",
            TableInfo.Column("fiscal_day_opened_at", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        // fiscal_day_date is NOT NULL with default "''", the same quoted-literal form as the
        // branch_* columns below.
        _columnsFdmsDeviceState.put("fiscal_day_date", TableInfo.Column("fiscal_day_date", "TEXT",
            true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("qr_code_base_url", TableInfo.Column("qr_code_base_url", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("operating_mode", TableInfo.Column("operating_mode", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // row_version is NOT NULL with no default, so every insert must supply it, and the file
        // must not declare one.
        _columnsFdmsDeviceState.put("row_version", TableInfo.Column("row_version", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("taxpayer_name", TableInfo.Column("taxpayer_name", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("taxpayer_tin", TableInfo.Column("taxpayer_tin", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("vat_number", TableInfo.Column("vat_number", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("last_sync_timestamp",
            TableInfo.Column("last_sync_timestamp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("registered_at", TableInfo.Column("registered_at", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("device_serial_no", TableInfo.Column("device_serial_no", "TEXT",
            true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("branch_name", TableInfo.Column("branch_name", "TEXT", true, 0,
            "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("branch_province", TableInfo.Column("branch_province", "TEXT",
            true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("branch_city", TableInfo.Column("branch_city", "TEXT", true, 0,
            "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("branch_street", TableInfo.Column("branch_street", "TEXT", true,
            0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("branch_house_no", TableInfo.Column("branch_house_no", "TEXT",
            true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("branch_phone", TableInfo.Column("branch_phone", "TEXT", true, 0,
            "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("branch_email", TableInfo.Column("branch_email", "TEXT", true, 0,
            "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("certificate_valid_till",
            TableInfo.Column("certificate_valid_till", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        // The defaults "24" and "20" are compared as text with the DDL's DEFAULT 24 and DEFAULT
        // 20.
        _columnsFdmsDeviceState.put("taxpayer_day_max_hrs",
            TableInfo.Column("taxpayer_day_max_hrs", "INTEGER", true, 0, "24",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("day_end_notification_hrs",
            TableInfo.Column("day_end_notification_hrs", "INTEGER", true, 0, "20",
            TableInfo.CREATED_FROM_ENTITY))
        // 'FiscalDayClosed' and, below, 'Auto' are the quoted defaults the two status columns must
        // carry in the file.
        _columnsFdmsDeviceState.put("fiscal_day_status",
            TableInfo.Column("fiscal_day_status", "TEXT", true, 0, "'FiscalDayClosed'",
            TableInfo.CREATED_FROM_ENTITY))
        // fiscal_day_closing_error_code is nullable with default "NULL", so the file must say
        // DEFAULT NULL for it.
        _columnsFdmsDeviceState.put("fiscal_day_closing_error_code",
            TableInfo.Column("fiscal_day_closing_error_code", "TEXT", false, 0, "NULL",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("reconciliation_mode",
            TableInfo.Column("reconciliation_mode", "TEXT", true, 0, "'Auto'",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("last_fiscal_day_no_from_server",
            TableInfo.Column("last_fiscal_day_no_from_server", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("last_receipt_global_no_from_server",
            TableInfo.Column("last_receipt_global_no_from_server", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("fiscal_day_closed_at",
            TableInfo.Column("fiscal_day_closed_at", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("last_status_timestamp",
            TableInfo.Column("last_status_timestamp", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("config_synced_successfully",
            TableInfo.Column("config_synced_successfully", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsDeviceState.put("last_receipt_date", TableInfo.Column("last_receipt_date",
            "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFdmsDeviceState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // fdms_device_state has no foreign keys and no secondary indices; only its primary key
        // identifies rows.
        val _indicesFdmsDeviceState: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFdmsDeviceState: TableInfo = TableInfo("fdms_device_state", _columnsFdmsDeviceState,
            _foreignKeysFdmsDeviceState, _indicesFdmsDeviceState)
        val _existingFdmsDeviceState: TableInfo = read(connection, "fdms_device_state")
        if (!_infoFdmsDeviceState.equals(_existingFdmsDeviceState)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |fdms_device_state(com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity).
              | Expected:
              |""".trimMargin() + _infoFdmsDeviceState + """
              |
              | Found:
              |""".trimMargin() + _existingFdmsDeviceState)
        }
        val _columnsFdmsApplicableTaxes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // device_id is key position 1 and tax_id position 2. Swapping them would not match PRIMARY
        // KEY(`device_id`, `tax_id`).
        _columnsFdmsApplicableTaxes.put("device_id", TableInfo.Column("device_id", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsApplicableTaxes.put("tax_id", TableInfo.Column("tax_id", "INTEGER", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsApplicableTaxes.put("tax_code", TableInfo.Column("tax_code", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsApplicableTaxes.put("tax_name", TableInfo.Column("tax_name", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsApplicableTaxes.put("tax_percent", TableInfo.Column("tax_percent", "REAL", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsApplicableTaxes.put("is_default", TableInfo.Column("is_default", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsApplicableTaxes.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFdmsApplicableTaxes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // CASCADE on delete and NO ACTION on update toward fdms_device_state, in that argument
        // order.
        _foreignKeysFdmsApplicableTaxes.add(TableInfo.ForeignKey("fdms_device_state", "CASCADE",
            "NO ACTION", listOf("device_id"), listOf("device_id")))
        val _indicesFdmsApplicableTaxes: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesFdmsApplicableTaxes.add(TableInfo.Index("index_fdms_applicable_taxes_device_id",
            false, listOf("device_id"), listOf("ASC")))
        _indicesFdmsApplicableTaxes.add(TableInfo.Index("index_fdms_applicable_taxes_tax_code", false,
            listOf("tax_code"), listOf("ASC")))
        val _infoFdmsApplicableTaxes: TableInfo = TableInfo("fdms_applicable_taxes",
            _columnsFdmsApplicableTaxes, _foreignKeysFdmsApplicableTaxes,
            _indicesFdmsApplicableTaxes)
        val _existingFdmsApplicableTaxes: TableInfo = read(connection, "fdms_applicable_taxes")
        if (!_infoFdmsApplicableTaxes.equals(_existingFdmsApplicableTaxes)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |fdms_applicable_taxes(com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxEntity).
              | Expected:
              |""".trimMargin() + _infoFdmsApplicableTaxes + """
              |
              | Found:
              |""".trimMargin() + _existingFdmsApplicableTaxes)
        }
        val _columnsFdmsOfflineReceipts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The offline receipt id is a TEXT key at position 1, supplied by the caller rather than
        // by SQLite.
        _columnsFdmsOfflineReceipts.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsOfflineReceipts.put("device_id", TableInfo.Column("device_id", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsOfflineReceipts.put("receipt_json", TableInfo.Column("receipt_json", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsOfflineReceipts.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsOfflineReceipts.put("created_at", TableInfo.Column("created_at", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsOfflineReceipts.put("last_attempt_at", TableInfo.Column("last_attempt_at",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsOfflineReceipts.put("next_retry_at", TableInfo.Column("next_retry_at", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // attempt_count is NOT NULL with no default, so every insert must set it.
        _columnsFdmsOfflineReceipts.put("attempt_count", TableInfo.Column("attempt_count", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsOfflineReceipts.put("last_error", TableInfo.Column("last_error", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsOfflineReceipts.put("submission_result",
            TableInfo.Column("submission_result", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsOfflineReceipts.put("invoice_no", TableInfo.Column("invoice_no", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsOfflineReceipts.put("receipt_total", TableInfo.Column("receipt_total", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsOfflineReceipts.put("fiscal_day_no", TableInfo.Column("fiscal_day_no", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsOfflineReceipts.put("receipt_counter", TableInfo.Column("receipt_counter",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsOfflineReceipts.put("global_no", TableInfo.Column("global_no", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsOfflineReceipts.put("device_signature",
            TableInfo.Column("device_signature", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsOfflineReceipts.put("receipt_hash", TableInfo.Column("receipt_hash", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsOfflineReceipts.put("signature", TableInfo.Column("signature", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // Empty: the offline receipts table must declare no foreign key to fdms_device_state.
        val _foreignKeysFdmsOfflineReceipts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFdmsOfflineReceipts: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesFdmsOfflineReceipts.add(TableInfo.Index("index_fdms_offline_receipts_device_id",
            false, listOf("device_id"), listOf("ASC")))
        _indicesFdmsOfflineReceipts.add(TableInfo.Index("index_fdms_offline_receipts_status", false,
            listOf("status"), listOf("ASC")))
        _indicesFdmsOfflineReceipts.add(TableInfo.Index("index_fdms_offline_receipts_next_retry_at",
            false, listOf("next_retry_at"), listOf("ASC")))
        val _infoFdmsOfflineReceipts: TableInfo = TableInfo("fdms_offline_receipts",
            _columnsFdmsOfflineReceipts, _foreignKeysFdmsOfflineReceipts, _indicesFdmsOfflineReceipts)
        val _existingFdmsOfflineReceipts: TableInfo = read(connection, "fdms_offline_receipts")
        if (!_infoFdmsOfflineReceipts.equals(_existingFdmsOfflineReceipts)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |fdms_offline_receipts(com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptEntity).
              | Expected:
              |""".trimMargin() + _infoFdmsOfflineReceipts + """
              |
              | Found:
              |""".trimMargin() + _existingFdmsOfflineReceipts)
        }
        val _columnsFdmsFiscalDayCounters: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFdmsFiscalDayCounters.put("device_id", TableInfo.Column("device_id", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayCounters.put("fiscal_day_no", TableInfo.Column("fiscal_day_no",
            "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayCounters.put("counter_type", TableInfo.Column("counter_type", "INTEGER",
            true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayCounters.put("currency", TableInfo.Column("currency", "TEXT", true, 4,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayCounters.put("tax_id", TableInfo.Column("tax_id", "INTEGER", true, 5,
            null, TableInfo.CREATED_FROM_ENTITY))
        // tax_percent has position 0 because it is not a key column, and it is INTEGER here, not
        // REAL.
        _columnsFdmsFiscalDayCounters.put("tax_percent", TableInfo.Column("tax_percent", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Key positions follow the DDL's PRIMARY KEY list: device_id 1, fiscal_day_no 2,
        // counter_type 3, currency 4, tax_id 5, money_type 6. Giving money_type position 5, or
        // tax_percent any non-zero position, would fail the match.
        _columnsFdmsFiscalDayCounters.put("money_type", TableInfo.Column("money_type", "INTEGER",
            true, 6, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayCounters.put("value_cents", TableInfo.Column("value_cents", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayCounters.put("updated_at", TableInfo.Column("updated_at", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFdmsFiscalDayCounters: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFdmsFiscalDayCounters: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesFdmsFiscalDayCounters.add(TableInfo.Index("index_fdms_fiscal_day_counters_device_id_fiscal_day_no",
            false, listOf("device_id", "fiscal_day_no"), listOf("ASC", "ASC")))
        val _infoFdmsFiscalDayCounters: TableInfo = TableInfo("fdms_fiscal_day_counters",
            _columnsFdmsFiscalDayCounters, _foreignKeysFdmsFiscalDayCounters,
            _indicesFdmsFiscalDayCounters)
        val _existingFdmsFiscalDayCounters: TableInfo = read(connection, "fdms_fiscal_day_counters")
        if (!_infoFdmsFiscalDayCounters.equals(_existingFdmsFiscalDayCounters)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |fdms_fiscal_day_counters(com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterEntity).
              | Expected:
              |""".trimMargin() + _infoFdmsFiscalDayCounters + """
              |
              | Found:
              |""".trimMargin() + _existingFdmsFiscalDayCounters)
        }
        val _columnsFdmsClosedFiscalDays: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // device_id and fiscal_day_no form the two-column key, at positions 1 and 2.
        _columnsFdmsClosedFiscalDays.put("device_id", TableInfo.Column("device_id", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsClosedFiscalDays.put("fiscal_day_no", TableInfo.Column("fiscal_day_no",
            "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsClosedFiscalDays.put("fiscal_day_date", TableInfo.Column("fiscal_day_date",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsClosedFiscalDays.put("open_date_time", TableInfo.Column("open_date_time",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // close_date_time is NOT NULL in the closed-days table but nullable in the history table.
        // Each side must keep its own flag.
        _columnsFdmsClosedFiscalDays.put("close_date_time", TableInfo.Column("close_date_time",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsClosedFiscalDays.put("receipt_count", TableInfo.Column("receipt_count", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsClosedFiscalDays.put("total_sales_cents",
            TableInfo.Column("total_sales_cents", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsClosedFiscalDays.put("total_tax_cents", TableInfo.Column("total_tax_cents",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // device_signature is required here, while closure_signature and closure_hash are
        // nullable.
        _columnsFdmsClosedFiscalDays.put("device_signature",
            TableInfo.Column("device_signature", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsClosedFiscalDays.put("closure_signature",
            TableInfo.Column("closure_signature", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsClosedFiscalDays.put("closure_hash", TableInfo.Column("closure_hash", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsClosedFiscalDays.put("counters_json", TableInfo.Column("counters_json", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsClosedFiscalDays.put("server_date_time",
            TableInfo.Column("server_date_time", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsClosedFiscalDays.put("closed_by", TableInfo.Column("closed_by", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsClosedFiscalDays.put("created_at", TableInfo.Column("created_at", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFdmsClosedFiscalDays: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFdmsClosedFiscalDays: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesFdmsClosedFiscalDays.add(TableInfo.Index("index_fdms_closed_fiscal_days_device_id",
            false, listOf("device_id"), listOf("ASC")))
        _indicesFdmsClosedFiscalDays.add(TableInfo.Index("index_fdms_closed_fiscal_days_close_date_time",
            false, listOf("close_date_time"), listOf("ASC")))
        val _infoFdmsClosedFiscalDays: TableInfo = TableInfo("fdms_closed_fiscal_days",
            _columnsFdmsClosedFiscalDays, _foreignKeysFdmsClosedFiscalDays,
            _indicesFdmsClosedFiscalDays)
        val _existingFdmsClosedFiscalDays: TableInfo = read(connection, "fdms_closed_fiscal_days")
        if (!_infoFdmsClosedFiscalDays.equals(_existingFdmsClosedFiscalDays)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |fdms_closed_fiscal_days(com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayEntity).
              | Expected:
              |""".trimMargin() + _infoFdmsClosedFiscalDays + """
              |
              | Found:
              |""".trimMargin() + _existingFdmsClosedFiscalDays)
        }
        val _columnsFdmsFiscalDayHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFdmsFiscalDayHistory.put("device_id", TableInfo.Column("device_id", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("fiscal_day_no", TableInfo.Column("fiscal_day_no",
            "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("fiscal_day_date", TableInfo.Column("fiscal_day_date",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("open_date_time", TableInfo.Column("open_date_time",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // close_date_time is expected nullable, so a history row can exist while its day is still
        // open.
        _columnsFdmsFiscalDayHistory.put("close_date_time", TableInfo.Column("close_date_time",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // 'OPEN' is the expected default for status, and 'APP' is expected for opened_by just
        // below.
        _columnsFdmsFiscalDayHistory.put("status", TableInfo.Column("status", "TEXT", true, 0,
            "'OPEN'", TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("opened_by", TableInfo.Column("opened_by", "TEXT", true, 0,
            "'APP'", TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("server_fiscal_day_no_at_open",
            TableInfo.Column("server_fiscal_day_no_at_open", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("server_global_no_at_open",
            TableInfo.Column("server_global_no_at_open", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The counts and totals share the default "0". All must match, or history rows inserted
        // without them would differ from this shape.
        _columnsFdmsFiscalDayHistory.put("receipt_count", TableInfo.Column("receipt_count", "INTEGER",
            true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("total_sales_cents",
            TableInfo.Column("total_sales_cents", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("total_tax_cents", TableInfo.Column("total_tax_cents",
            "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("stranded_count", TableInfo.Column("stranded_count",
            "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("has_stranded_receipts",
            TableInfo.Column("has_stranded_receipts", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("reissued_to_fiscal_day",
            TableInfo.Column("reissued_to_fiscal_day", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("reissued_at", TableInfo.Column("reissued_at", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("device_signature",
            TableInfo.Column("device_signature", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("closure_signature",
            TableInfo.Column("closure_signature", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("closure_hash", TableInfo.Column("closure_hash", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("counters_json", TableInfo.Column("counters_json", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("server_date_time",
            TableInfo.Column("server_date_time", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("server_closed_at",
            TableInfo.Column("server_closed_at", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("created_at", TableInfo.Column("created_at", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayHistory.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFdmsFiscalDayHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFdmsFiscalDayHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesFdmsFiscalDayHistory.add(TableInfo.Index("index_fdms_fiscal_day_history_device_id",
            false, listOf("device_id"), listOf("ASC")))
        _indicesFdmsFiscalDayHistory.add(TableInfo.Index("index_fdms_fiscal_day_history_status",
            false, listOf("status"), listOf("ASC")))
        _indicesFdmsFiscalDayHistory.add(TableInfo.Index("index_fdms_fiscal_day_history_close_date_time",
            false, listOf("close_date_time"), listOf("ASC")))
        _indicesFdmsFiscalDayHistory.add(TableInfo.Index("index_fdms_fiscal_day_history_fiscal_day_date",
            false, listOf("fiscal_day_date"), listOf("ASC")))
        val _infoFdmsFiscalDayHistory: TableInfo = TableInfo("fdms_fiscal_day_history",
            _columnsFdmsFiscalDayHistory, _foreignKeysFdmsFiscalDayHistory,
            _indicesFdmsFiscalDayHistory)
        val _existingFdmsFiscalDayHistory: TableInfo =
            read(connection, "fdms_fiscal_day_history")
        if (!_infoFdmsFiscalDayHistory.equals(_existingFdmsFiscalDayHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |fdms_fiscal_day_history(com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoFdmsFiscalDayHistory + """
              |
              | Found:
              |""".trimMargin() + _existingFdmsFiscalDayHistory)
        }
        val _columnsFdmsFiscalDayEvents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // event_id is the key at position 1. No other column here is part of the key.
        _columnsFdmsFiscalDayEvents.put("event_id", TableInfo.Column("event_id", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayEvents.put("device_id", TableInfo.Column("device_id", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayEvents.put("fiscal_day_no", TableInfo.Column("fiscal_day_no", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayEvents.put("event_type", TableInfo.Column("event_type", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayEvents.put("previous_status", TableInfo.Column("previous_status", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayEvents.put("new_status", TableInfo.Column("new_status", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayEvents.put("source", TableInfo.Column("source", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayEvents.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayEvents.put("context_json", TableInfo.Column("context_json", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayEvents.put("error_message", TableInfo.Column("error_message", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayEvents.put("correlation_id", TableInfo.Column("correlation_id", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // synced_at, related_receipt_global_no and attempt_number are nullable with default "NULL"
        // in the file.
        _columnsFdmsFiscalDayEvents.put("synced_at", TableInfo.Column("synced_at", "INTEGER", false, 0,
            "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayEvents.put("related_receipt_global_no",
            TableInfo.Column("related_receipt_global_no", "INTEGER", false, 0, "NULL",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFdmsFiscalDayEvents.put("attempt_number", TableInfo.Column("attempt_number",
            "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFdmsFiscalDayEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFdmsFiscalDayEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        // The composite (device_id, fiscal_day_no) index and the three single-column indices must
        // all be present.
        _indicesFdmsFiscalDayEvents.add(TableInfo.Index("index_fdms_fiscal_day_events_device_id_fiscal_day_no",
            false, listOf("device_id", "fiscal_day_no"), listOf("ASC", "ASC")))
        _indicesFdmsFiscalDayEvents.add(TableInfo.Index("index_fdms_fiscal_day_events_event_type",
            false, listOf("event_type"), listOf("ASC")))
        _indicesFdmsFiscalDayEvents.add(TableInfo.Index("index_fdms_fiscal_day_events_timestamp",
            false, listOf("timestamp"), listOf("ASC")))
        _indicesFdmsFiscalDayEvents.add(TableInfo.Index("index_fdms_fiscal_day_events_source", false,
            listOf("source"), listOf("ASC")))
        val _infoFdmsFiscalDayEvents: TableInfo = TableInfo("fdms_fiscal_day_events",
            _columnsFdmsFiscalDayEvents, _foreignKeysFdmsFiscalDayEvents,
            _indicesFdmsFiscalDayEvents)
        val _existingFdmsFiscalDayEvents: TableInfo =
            read(connection, "fdms_fiscal_day_events")
        if (!_infoFdmsFiscalDayEvents.equals(_existingFdmsFiscalDayEvents)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |fdms_fiscal_day_events(com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventEntity).
              | Expected:
              |""".trimMargin() + _infoFdmsFiscalDayEvents + """
              |
              | Found:
              |""".trimMargin() + _existingFdmsFiscalDayEvents)
        }
        // Reached only when every table checked above matched. The null message reflects that
        // nothing failed.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Room builds the tracker once. Only tables named here can mark observed queries stale, so an
   * observed query over a table left out would not refresh after writes to it.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Empty because the schema declares no FTS tables whose shadow tables need mapping.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Empty because the schema declares no views whose changes map to base tables.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Names must match the DDL table names exactly, since the tracker watches each one for writes
    // by that name.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "banks", "companies",
        "currencies", "accounts", "account_payments", "payments", "products", "reprints", "shifts",
        "transactions", "line_items", "uoms", "taxes", "locations", "print_history", "print_jobs",
        "fdms_device_state", "fdms_applicable_taxes", "fdms_offline_receipts",
        "fdms_fiscal_day_counters", "fdms_closed_fiscal_days", "fdms_fiscal_day_history",
        "fdms_fiscal_day_events")
  }

  /**
   * Deletes every row from the listed tables, while keeping the tables, indices and stored
   * version. true tells Room the schema has foreign keys, so it holds back those checks while
   * deleting; that is why the list can name transactions before shifts. DELETE does not reset
   * sqlite_sequence, so AUTOINCREMENT ids continue from where they were.
   */
  public override fun clearAllTables() {
    super.performClear(true, "banks", "companies", "currencies", "accounts", "account_payments",
        "payments", "products", "reprints", "transactions", "shifts", "line_items", "uoms",
        "taxes", "locations", "print_history", "print_jobs", "fdms_device_state",
        "fdms_applicable_taxes", "fdms_offline_receipts", "fdms_fiscal_day_counters",
        "fdms_closed_fiscal_days", "fdms_fiscal_day_history", "fdms_fiscal_day_events")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs. When the database
   * is initialised, Room checks that every listed converter class was supplied to the builder and
   * fails otherwise.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(AccountSuspendDao::class, AccountSuspendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AccountPaymentSuspendDao::class,
        AccountPaymentSuspendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BankSuspendDao::class, BankSuspendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CompanySuspendDao::class, CompanySuspendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CurrencySuspendDao::class, CurrencySuspendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LineItemSuspendDao::class, LineItemSuspendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LocationSuspendDao::class, LocationSuspendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PaymentSuspendDao::class, PaymentSuspendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PrintHistorySuspendDao::class,
        PrintHistorySuspendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProductSuspendDao::class, ProductSuspendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReprintSuspendDao::class, ReprintSuspendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ShiftSuspendDao::class, ShiftSuspendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TaxSuspendDao::class, TaxSuspendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TransactionSuspendDao::class,
        TransactionSuspendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UOMSuspendDao::class, UOMSuspendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TransactionRelationshipDao::class,
        TransactionRelationshipDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PaymentRelationshipDao::class,
        PaymentRelationshipDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProductRelationshipDao::class,
        ProductRelationshipDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ShiftRelationshipDao::class,
        ShiftRelationshipDao_Impl.requiredConverters)
    _typeConvertersMap.put(FullTransactionSuspendDao::class,
        FullTransactionSuspendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DeviceStateDao::class, DeviceStateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ApplicableTaxDao::class, ApplicableTaxDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(OfflineReceiptDao::class, OfflineReceiptDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FiscalDayCounterDao::class, FiscalDayCounterDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ClosedFiscalDayDao::class, ClosedFiscalDayDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FiscalDayHistoryDao::class, FiscalDayHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FiscalDayStatusEventDao::class,
        FiscalDayStatusEventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PrintJobSuspendDao::class, PrintJobSuspendDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty because none of the auto migrations below needs an AutoMigrationSpec, so the builder
   * need not supply any.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * The autoMigrationSpecs argument is not read, since no migration here takes a spec.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // Room chains these by start and end version: 1→2 and 2→3, then 7→8 through 11→12. There is no
    // step here for 3→7; Room looks for such steps among the migrations given to the builder
    // before any fallback it is configured with.
    _autoMigrations.add(ApplicationDatabase_AutoMigration_1_2_Impl())
    _autoMigrations.add(ApplicationDatabase_AutoMigration_2_3_Impl())
    _autoMigrations.add(ApplicationDatabase_AutoMigration_7_8_Impl())
    _autoMigrations.add(ApplicationDatabase_AutoMigration_8_9_Impl())
    _autoMigrations.add(ApplicationDatabase_AutoMigration_9_10_Impl())
    _autoMigrations.add(ApplicationDatabase_AutoMigration_10_11_Impl())
    // The 11→12 step ends at version 12, the version passed to RoomOpenDelegate, so a file at 7 or
    // later can reach the current version through this list alone.
    _autoMigrations.add(ApplicationDatabase_AutoMigration_11_12_Impl())
    return _autoMigrations
  }

  /**
   * Each accessor returns its lazily built DAO. Repeated calls share one instance, and DAOs the
   * app never asks for are never constructed.
   */
  public override fun accountSuspendDao(): AccountSuspendDao = _accountSuspendDao.value

  public override fun accountPaymentSuspendDao(): AccountPaymentSuspendDao =
      _accountPaymentSuspendDao.value

  public override fun bankSuspendDao(): BankSuspendDao = _bankSuspendDao.value

  public override fun companySuspendDao(): CompanySuspendDao = _companySuspendDao.value

  public override fun currencySuspendDao(): CurrencySuspendDao = _currencySuspendDao.value

  public override fun lineItemSuspendDao(): LineItemSuspendDao = _lineItemSuspendDao.value

  public override fun locationSuspendDao(): LocationSuspendDao = _locationSuspendDao.value

  public override fun paymentSuspendDao(): PaymentSuspendDao = _paymentSuspendDao.value

  public override fun printHistorySuspendDao(): PrintHistorySuspendDao =
      _printHistorySuspendDao.value

  public override fun productSuspendDao(): ProductSuspendDao = _productSuspendDao.value

  public override fun reprintSuspendDao(): ReprintSuspendDao = _reprintSuspendDao.value

  public override fun shiftSuspendDao(): ShiftSuspendDao = _shiftSuspendDao.value

  public override fun taxSuspendDao(): TaxSuspendDao = _taxSuspendDao.value

  public override fun transactionSuspendDao(): TransactionSuspendDao = _transactionSuspendDao.value

  /**
   * The field is spelled _uOMSuspendDao while the accessor is uomSuspendDao; the two are paired by
   * this line, not by their names.
   */
  public override fun uomSuspendDao(): UOMSuspendDao = _uOMSuspendDao.value

  public override fun transactionRelationshipDao(): TransactionRelationshipDao =
      _transactionRelationshipDao.value

  public override fun paymentRelationshipDao(): PaymentRelationshipDao =
      _paymentRelationshipDao.value

  public override fun productRelationshipDao(): ProductRelationshipDao =
      _productRelationshipDao.value

  public override fun shiftRelationshipDao(): ShiftRelationshipDao = _shiftRelationshipDao.value

  public override fun fullTransactionSuspendDao(): FullTransactionSuspendDao =
      _fullTransactionSuspendDao.value

  /**
   * The fiscal-device accessors work exactly like the sales ones. Their DAOs use the same
   * database, and so the same connections and invalidation tracker.
   */
  public override fun deviceStateDao(): DeviceStateDao = _deviceStateDao.value

  public override fun applicableTaxDao(): ApplicableTaxDao = _applicableTaxDao.value

  public override fun offlineReceiptDao(): OfflineReceiptDao = _offlineReceiptDao.value

  public override fun fiscalDayCounterDao(): FiscalDayCounterDao = _fiscalDayCounterDao.value

  public override fun closedFiscalDayDao(): ClosedFiscalDayDao = _closedFiscalDayDao.value

  public override fun fiscalDayHistoryDao(): FiscalDayHistoryDao = _fiscalDayHistoryDao.value

  public override fun fiscalDayStatusEventDao(): FiscalDayStatusEventDao =
      _fiscalDayStatusEventDao.value

  /**
   * The last accessor follows the same pattern: one instance, built on first call.
   */
  public override fun printJobSuspendDao(): PrintJobSuspendDao = _printJobSuspendDao.value
}
