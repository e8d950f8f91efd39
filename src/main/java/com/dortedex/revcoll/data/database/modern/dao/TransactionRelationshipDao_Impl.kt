package com.dortedex.revcoll.data.database.modern.dao

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.dortedex.revcoll.data.database.converters.SnapshotConverters
import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.LocationEntity
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.modern.entities.LineItemWithDetails
import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails
import com.dortedex.revcoll.data.database.modern.entities.TransactionWithDetails
import com.dortedex.revcoll.data.database.snapshots.BankSnapshot
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.data.database.snapshots.OriginalInvoiceSnapshot
import com.dortedex.revcoll.data.database.snapshots.PaymentMethodSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductSnapshot
import com.dortedex.revcoll.data.database.snapshots.TaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.UomSnapshot
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * The binders read many nullable fields into locals first, and the local names follow the column
 * they feed, which gives the naming that this suppression covers.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class TransactionRelationshipDao_Impl(
  __db: RoomDatabase,
) : TransactionRelationshipDao {
  /**
   * A single converter instance is shared by all three adapters. It turns every snapshot object
   * into JSON text. A null result is stored as SQL NULL and never as an empty string.
   */
  private val __snapshotConverters: SnapshotConverters = SnapshotConverters()

  private val __db: RoomDatabase

  private val __insertAdapterOfTransactionEntity: EntityInsertAdapter<TransactionEntity>

  private val __insertAdapterOfLineItemEntity: EntityInsertAdapter<LineItemEntity>

  private val __insertAdapterOfPaymentEntity: EntityInsertAdapter<PaymentEntity>

  init {
    this.__db = __db
    // Each adapter pairs one INSERT statement with a bind function. Bind index N must line up with
    // the Nth column in that statement. Adding, removing or reordering a column means changing
    // both sides together, or values land in the wrong column.
    this.__insertAdapterOfTransactionEntity = object : EntityInsertAdapter<TransactionEntity>() {
      // nullif(?, 0) turns a transaction_id of 0 into NULL, so SQLite assigns a fresh rowid. Any
      // non-zero id is kept. If a row with that key exists, OR REPLACE deletes it and inserts this
      // one instead of updating it in place. Example: id 0 gets a new id, while id 42 overwrites
      // row 42.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `transactions` (`transaction_id`,`shift_id`,`buyer_snapshot`,`company_snapshot`,`cashier_snapshot`,`item_count`,`transaction_type`,`transaction_number`,`client_transaction_id`,`transaction_date`,`transaction_status`,`transaction_total`,`transaction_total_currency`,`transaction_total_base`,`total_vat`,`total_vat_currency`,`total_vat_base`,`exchange_rate_used`,`is_synced`,`created_at`,`updated_at`,`fdms_receipt_global_no`,`fdms_qr_code`,`fdms_server_signature`,`fdms_submitted_at`,`fdms_fiscal_day_no`,`fdms_receipt_counter`,`fdms_receipt_type`,`fdms_device_signature`,`fdms_receipt_hash`,`fdms_fiscalized_at`,`fdms_receipt_json`,`fdms_submission_status`,`fdms_submission_error`,`fdms_retry_count`,`fdms_next_retry_at`,`fdms_submission_operation_id`,`fdms_device_id`,`fdms_receipt_id`,`fdms_last_submission_attempt_at`,`fdms_validation_status`,`fdms_validation_color`,`fdms_validation_code`,`fdms_validation_errors_json`,`fdms_stranded_fiscal_day_no`,`fdms_original_global_no`,`fdms_reissued_from_txn_id`,`api_sync_status`,`api_retry_count`,`api_next_retry_at`,`api_sync_error`,`api_synced_at`,`api_request_json`,`linked_transaction_id`,`linked_transaction_snapshot`,`created_after_fiscal_day_expiry`,`correction_reason`,`correction_authorised_by`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // This binds 58 values for the 58 placeholders above. Nullable fields bind NULL explicitly.
      // Non-null fields are bound directly, so the column for those fields should never receive
      // NULL from this path.
      protected override fun bind(statement: SQLiteStatement, entity: TransactionEntity) {
        // This is bound as-is. The nullif in the SQL, not the binder, decides whether 0 means
        // "assign a new id".
        statement.bindLong(1, entity.transactionId)
        statement.bindLong(2, entity.shiftId)
        val _tmpBuyerSnapshot: BuyerSnapshot? = entity.buyerSnapshot
        val _tmp: String? = __snapshotConverters.buyerSnapshotToJson(_tmpBuyerSnapshot)
        // The converter's output, not the entity field, decides NULL. A non-null snapshot that
        // converts to null is still stored as NULL.
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
        val _tmpCompanySnapshot: String? = __snapshotConverters.companySnapshotToJson(entity.companySnapshot)
        if (_tmpCompanySnapshot == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCompanySnapshot)
        }
        val _tmpCashierSnapshot: String? = __snapshotConverters.cashierSnapshotToJson(entity.cashierSnapshot)
        if (_tmpCashierSnapshot == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCashierSnapshot)
        }
        statement.bindLong(6, entity.itemCount.toLong())
        val _tmpTransactionType: String? = entity.transactionType
        if (_tmpTransactionType == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpTransactionType)
        }
        val _tmpTransactionNumber: String? = entity.transactionNumber
        if (_tmpTransactionNumber == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpTransactionNumber)
        }
        val _tmpClientTransactionId: String? = entity.clientTransactionId
        if (_tmpClientTransactionId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpClientTransactionId)
        }
        statement.bindLong(10, entity.transactionDate)
        val _tmpTransactionStatus: String? = entity.transactionStatus
        if (_tmpTransactionStatus == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpTransactionStatus)
        }
        statement.bindLong(12, entity.transactionTotal)
        // The currency code columns are always bound as text, because their entity fields are
        // non-null here, unlike most other text columns.
        statement.bindText(13, entity.transactionTotalCurrency)
        statement.bindLong(14, entity.transactionTotalBase)
        statement.bindLong(15, entity.totalVAT)
        statement.bindText(16, entity.totalVATCurrency)
        statement.bindLong(17, entity.totalVATBase)
        // The exchange rate is the only REAL column in this table. Every amount column is bound as
        // an integer.
        statement.bindDouble(18, entity.exchangeRateUsed)
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false. Any query
        // filtering on is_synced has to compare against those integers.
        val _tmp_1: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(19, _tmp_1.toLong())
        statement.bindLong(20, entity.createdAt)
        statement.bindLong(21, entity.updatedAt)
        val _tmpFdmsReceiptGlobalNo: Long? = entity.fdmsReceiptGlobalNo
        if (_tmpFdmsReceiptGlobalNo == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmpFdmsReceiptGlobalNo)
        }
        val _tmpFdmsQrCode: String? = entity.fdmsQrCode
        if (_tmpFdmsQrCode == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpFdmsQrCode)
        }
        val _tmpFdmsServerSignature: String? = entity.fdmsServerSignature
        if (_tmpFdmsServerSignature == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpFdmsServerSignature)
        }
        val _tmpFdmsSubmittedAt: Long? = entity.fdmsSubmittedAt
        if (_tmpFdmsSubmittedAt == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmpFdmsSubmittedAt)
        }
        // Int fields are widened to Long, because SQLite binds all integers as 64-bit. Reading
        // them back narrows them again.
        val _tmpFdmsFiscalDayNo: Int? = entity.fdmsFiscalDayNo
        if (_tmpFdmsFiscalDayNo == null) {
          statement.bindNull(26)
        } else {
          statement.bindLong(26, _tmpFdmsFiscalDayNo.toLong())
        }
        val _tmpFdmsReceiptCounter: Long? = entity.fdmsReceiptCounter
        if (_tmpFdmsReceiptCounter == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmpFdmsReceiptCounter)
        }
        val _tmpFdmsReceiptType: Int? = entity.fdmsReceiptType
        if (_tmpFdmsReceiptType == null) {
          statement.bindNull(28)
        } else {
          statement.bindLong(28, _tmpFdmsReceiptType.toLong())
        }
        val _tmpFdmsDeviceSignature: String? = entity.fdmsDeviceSignature
        if (_tmpFdmsDeviceSignature == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, _tmpFdmsDeviceSignature)
        }
        val _tmpFdmsReceiptHash: String? = entity.fdmsReceiptHash
        if (_tmpFdmsReceiptHash == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, _tmpFdmsReceiptHash)
        }
        val _tmpFdmsFiscalizedAt: Long? = entity.fdmsFiscalizedAt
        if (_tmpFdmsFiscalizedAt == null) {
          statement.bindNull(31)
        } else {
          statement.bindLong(31, _tmpFdmsFiscalizedAt)
        }
        val _tmpFdmsReceiptJson: String? = entity.fdmsReceiptJson
        if (_tmpFdmsReceiptJson == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpFdmsReceiptJson)
        }
        // The submission status and the API sync status (index 48) are non-null text, while the
        // other FDMS and API columns are nullable.
        statement.bindText(33, entity.fdmsSubmissionStatus)
        val _tmpFdmsSubmissionError: String? = entity.fdmsSubmissionError
        if (_tmpFdmsSubmissionError == null) {
          statement.bindNull(34)
        } else {
          statement.bindText(34, _tmpFdmsSubmissionError)
        }
        statement.bindLong(35, entity.fdmsRetryCount.toLong())
        val _tmpFdmsNextRetryAt: Long? = entity.fdmsNextRetryAt
        if (_tmpFdmsNextRetryAt == null) {
          statement.bindNull(36)
        } else {
          statement.bindLong(36, _tmpFdmsNextRetryAt)
        }
        val _tmpFdmsSubmissionOperationId: String? = entity.fdmsSubmissionOperationId
        if (_tmpFdmsSubmissionOperationId == null) {
          statement.bindNull(37)
        } else {
          statement.bindText(37, _tmpFdmsSubmissionOperationId)
        }
        val _tmpFdmsDeviceId: Int? = entity.fdmsDeviceId
        if (_tmpFdmsDeviceId == null) {
          statement.bindNull(38)
        } else {
          statement.bindLong(38, _tmpFdmsDeviceId.toLong())
        }
        val _tmpFdmsReceiptId: Long? = entity.fdmsReceiptId
        if (_tmpFdmsReceiptId == null) {
          statement.bindNull(39)
        } else {
          statement.bindLong(39, _tmpFdmsReceiptId)
        }
        val _tmpFdmsLastSubmissionAttemptAt: Long? = entity.fdmsLastSubmissionAttemptAt
        if (_tmpFdmsLastSubmissionAttemptAt == null) {
          statement.bindNull(40)
        } else {
          statement.bindLong(40, _tmpFdmsLastSubmissionAttemptAt)
        }
        val _tmpFdmsValidationStatus: String? = entity.fdmsValidationStatus
        if (_tmpFdmsValidationStatus == null) {
          statement.bindNull(41)
        } else {
          statement.bindText(41, _tmpFdmsValidationStatus)
        }
        val _tmpFdmsValidationColor: String? = entity.fdmsValidationColor
        if (_tmpFdmsValidationColor == null) {
          statement.bindNull(42)
        } else {
          statement.bindText(42, _tmpFdmsValidationColor)
        }
        val _tmpFdmsValidationCode: String? = entity.fdmsValidationCode
        if (_tmpFdmsValidationCode == null) {
          statement.bindNull(43)
        } else {
          statement.bindText(43, _tmpFdmsValidationCode)
        }
        val _tmpFdmsValidationErrorsJson: String? = entity.fdmsValidationErrorsJson
        if (_tmpFdmsValidationErrorsJson == null) {
          statement.bindNull(44)
        } else {
          statement.bindText(44, _tmpFdmsValidationErrorsJson)
        }
        val _tmpFdmsStrandedFiscalDayNo: Int? = entity.fdmsStrandedFiscalDayNo
        if (_tmpFdmsStrandedFiscalDayNo == null) {
          statement.bindNull(45)
        } else {
          statement.bindLong(45, _tmpFdmsStrandedFiscalDayNo.toLong())
        }
        val _tmpFdmsOriginalGlobalNo: Long? = entity.fdmsOriginalGlobalNo
        if (_tmpFdmsOriginalGlobalNo == null) {
          statement.bindNull(46)
        } else {
          statement.bindLong(46, _tmpFdmsOriginalGlobalNo)
        }
        val _tmpFdmsReissuedFromTxnId: Long? = entity.fdmsReissuedFromTxnId
        if (_tmpFdmsReissuedFromTxnId == null) {
          statement.bindNull(47)
        } else {
          statement.bindLong(47, _tmpFdmsReissuedFromTxnId)
        }
        statement.bindText(48, entity.apiSyncStatus)
        statement.bindLong(49, entity.apiRetryCount.toLong())
        val _tmpApiNextRetryAt: Long? = entity.apiNextRetryAt
        if (_tmpApiNextRetryAt == null) {
          statement.bindNull(50)
        } else {
          statement.bindLong(50, _tmpApiNextRetryAt)
        }
        val _tmpApiSyncError: String? = entity.apiSyncError
        if (_tmpApiSyncError == null) {
          statement.bindNull(51)
        } else {
          statement.bindText(51, _tmpApiSyncError)
        }
        val _tmpApiSyncedAt: Long? = entity.apiSyncedAt
        if (_tmpApiSyncedAt == null) {
          statement.bindNull(52)
        } else {
          statement.bindLong(52, _tmpApiSyncedAt)
        }
        val _tmpApiRequestJson: String? = entity.apiRequestJson
        if (_tmpApiRequestJson == null) {
          statement.bindNull(53)
        } else {
          statement.bindText(53, _tmpApiRequestJson)
        }
        val _tmpLinkedTransactionId: Long? = entity.linkedTransactionId
        if (_tmpLinkedTransactionId == null) {
          statement.bindNull(54)
        } else {
          statement.bindLong(54, _tmpLinkedTransactionId)
        }
        val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot? = entity.linkedTransactionSnapshot
        val _tmp_2: String? = __snapshotConverters.originalInvoiceSnapshotToJson(_tmpLinkedTransactionSnapshot)
        if (_tmp_2 == null) {
          statement.bindNull(55)
        } else {
          statement.bindText(55, _tmp_2)
        }
        // This uses the same 1/0 encoding as is_synced.
        val _tmp_3: Int = if (entity.createdAfterFiscalDayExpiry) 1 else 0
        statement.bindLong(56, _tmp_3.toLong())
        val _tmpCorrectionReason: String? = entity.correctionReason
        if (_tmpCorrectionReason == null) {
          statement.bindNull(57)
        } else {
          statement.bindText(57, _tmpCorrectionReason)
        }
        val _tmpCorrectionAuthorisedBy: String? = entity.correctionAuthorisedBy
        if (_tmpCorrectionAuthorisedBy == null) {
          statement.bindNull(58)
        } else {
          statement.bindText(58, _tmpCorrectionAuthorisedBy)
        }
      }
    }
    this.__insertAdapterOfLineItemEntity = object : EntityInsertAdapter<LineItemEntity>() {
      // This follows the same pattern as transactions. A line_item_id of 0 gets a new rowid, and
      // an existing id replaces its row. transaction_id is bound unchanged, so the caller must
      // supply the parent's real id and not 0.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `line_items` (`line_item_id`,`transaction_id`,`product_snapshot`,`taxes_snapshot`,`uoms_snapshot`,`line_item_quantity`,`unit_price`,`unit_price_currency`,`unit_price_base`,`subtotal`,`subtotal_currency`,`subtotal_base`,`vat_amount`,`vat_amount_currency`,`vat_amount_base`,`line_item_total`,`is_synced`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LineItemEntity) {
        statement.bindLong(1, entity.lineItemId)
        statement.bindLong(2, entity.transactionId)
        val _tmpProductSnapshot: String? = __snapshotConverters.productSnapshotToJson(entity.productSnapshot)
        if (_tmpProductSnapshot == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpProductSnapshot)
        }
        val _tmpTaxesSnapshot: String? = __snapshotConverters.taxSnapshotsToJson(entity.taxesSnapshot)
        if (_tmpTaxesSnapshot == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpTaxesSnapshot)
        }
        val _tmpUomsSnapshot: String? = __snapshotConverters.uomSnapshotsToJson(entity.uomsSnapshot)
        if (_tmpUomsSnapshot == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpUomsSnapshot)
        }
        statement.bindLong(6, entity.lineItemQuantity.toLong())
        statement.bindLong(7, entity.unitPrice)
        statement.bindText(8, entity.unitPriceCurrency)
        // Base-currency amounts on a line item may be absent, unlike on transactions, where the
        // base totals are always bound.
        val _tmpUnitPriceBase: Long? = entity.unitPriceBase
        if (_tmpUnitPriceBase == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpUnitPriceBase)
        }
        statement.bindLong(10, entity.subtotal)
        statement.bindText(11, entity.subtotalCurrency)
        val _tmpSubtotalBase: Long? = entity.subtotalBase
        if (_tmpSubtotalBase == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpSubtotalBase)
        }
        statement.bindLong(13, entity.vatAmount)
        statement.bindText(14, entity.vatAmountCurrency)
        val _tmpVatAmountBase: Long? = entity.vatAmountBase
        if (_tmpVatAmountBase == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpVatAmountBase)
        }
        statement.bindLong(16, entity.lineItemTotal)
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(17, _tmp.toLong())
        statement.bindLong(18, entity.createdAt)
        statement.bindLong(19, entity.updatedAt)
      }
    }
    this.__insertAdapterOfPaymentEntity = object : EntityInsertAdapter<PaymentEntity>() {
      // For payments, a payment_id of 0 gets a new rowid and an existing id replaces its row. The
      // 15 placeholders match the 15 columns listed.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `payments` (`payment_id`,`transaction_id`,`payment_method_snapshot`,`currency_snapshot`,`bank_snapshot`,`amount_tendered`,`amount_applied`,`amount_base`,`account_id`,`is_synced`,`created_at`,`updated_at`,`reference`,`card_last_four`,`phone_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PaymentEntity) {
        statement.bindLong(1, entity.paymentId)
        statement.bindLong(2, entity.transactionId)
        val _tmpPaymentMethodSnapshot: String? = __snapshotConverters.paymentMethodSnapshotToJson(entity.paymentMethodSnapshot)
        if (_tmpPaymentMethodSnapshot == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpPaymentMethodSnapshot)
        }
        val _tmpCurrencySnapshot: String? = __snapshotConverters.currencySnapshotToJson(entity.currencySnapshot)
        if (_tmpCurrencySnapshot == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCurrencySnapshot)
        }
        // A bank snapshot is optional, and it is stored as NULL when the converter returns null.
        val _tmpBankSnapshot: BankSnapshot? = entity.bankSnapshot
        val _tmp: String? = __snapshotConverters.bankSnapshotToJson(_tmpBankSnapshot)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp)
        }
        statement.bindLong(6, entity.amountTendered)
        statement.bindLong(7, entity.amountApplied)
        statement.bindLong(8, entity.amountBase)
        // account_id is non-null here and is bound as an integer with no zero-to-NULL mapping. A 0
        // is stored as 0.
        statement.bindLong(9, entity.accountId)
        val _tmp_1: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        statement.bindLong(11, entity.createdAt)
        statement.bindLong(12, entity.updatedAt)
        val _tmpReference: String? = entity.reference
        if (_tmpReference == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpReference)
        }
        val _tmpCardLastFour: String? = entity.cardLastFour
        if (_tmpCardLastFour == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpCardLastFour)
        }
        val _tmpPhoneNumber: String? = entity.phoneNumber
        if (_tmpPhoneNumber == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpPhoneNumber)
        }
      }
    }
  }

  /**
   * The flags are false for read-only and true for running in a transaction. The whole list is
   * written in one transaction, so a failure on any row leaves none of them inserted.
   */
  public override suspend fun insertTransactions(transactions: List<TransactionEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTransactionEntity.insert(_connection, transactions)
  }

  public override suspend fun insertTransactionAndReturnId(transaction: TransactionEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfTransactionEntity.insertAndReturnId(_connection, transaction)
    _result
  }

  /**
   * This runs in its own write transaction. The returned value is the rowid of the inserted or
   * replacing row, for example the new id when lineItemId was 0.
   */
  public override suspend fun insertLineItemAndReturnId(lineItem: LineItemEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfLineItemEntity.insertAndReturnId(_connection, lineItem)
    _result
  }

  /**
   * This is all-or-nothing across the list. It does not check
   * that each transaction_id refers to an existing transaction.
   */
  public override suspend fun insertLineItems(lineItems: List<LineItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLineItemEntity.insert(_connection, lineItems)
  }

  /**
   * A single payment is written in its own transaction, and its rowid is returned.
   */
  public suspend fun insertPayment(payment: PaymentEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfPaymentEntity.insertAndReturnId(_connection, payment)
    _result
  }

  /**
   * Batch payments are written atomically.
   */
  public override suspend fun insertPayments(payments: List<PaymentEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPaymentEntity.insert(_connection, payments)
  }

    override suspend fun getTransactionWithDetails(transactionId: Long): TransactionWithDetails? {
        val _sql: String = "SELECT * FROM transactions WHERE transaction_id = ?"
        // Runs as one read-only transaction, so the key-collecting pass, the batch fetches and the
        // final read all see the same database state. Returns null when no row has the given id.
        // Throws IllegalStateException when the company or cashier snapshot converts to null.
        return performSuspending(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // SQLite binding indexes start at 1, not 0.
                _stmt.bindLong(_argIndex, transactionId)
                // Every column index is resolved before the first step. Because the query is
                // SELECT *, a column missing from the transactions table makes the call throw
                // here, before any row is read.
                val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
                val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
                val _columnIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
                val _columnIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
                val _columnIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
                val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
                val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
                val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
                val _columnIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt, "client_transaction_id")
                val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
                val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
                val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
                val _columnIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt, "transaction_total_currency")
                val _columnIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt, "transaction_total_base")
                val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
                val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
                val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
                val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
                val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                val _columnIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_global_no")
                val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
                val _columnIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt, "fdms_server_signature")
                val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
                val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
                val _columnIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_counter")
                val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
                val _columnIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "fdms_device_signature")
                val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
                val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
                val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
                val _columnIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_status")
                val _columnIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_error")
                val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
                val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
                val _columnIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
                val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
                val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
                val _columnIndexOfFdmsLastSubmissionAttemptAt: Int = getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
                val _columnIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_status")
                val _columnIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_color")
                val _columnIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_code")
                val _columnIndexOfFdmsValidationErrorsJson: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
                val _columnIndexOfFdmsStrandedFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
                val _columnIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt, "fdms_original_global_no")
                val _columnIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt, "fdms_reissued_from_txn_id")
                val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
                val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
                val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
                val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
                val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
                val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
                val _columnIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt, "linked_transaction_id")
                val _columnIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt, "linked_transaction_snapshot")
                val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt, "created_after_fiscal_day_expiry")
                val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
                val _columnIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt, "correction_authorised_by")
                // Long keys use LongSparseArray to avoid boxing. The currency code is a String, so
                // that group uses an ArrayMap instead.
                val _collectionshiftsById: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
                val _collectionlineItems: LongSparseArray<MutableList<LineItemWithDetails>> = LongSparseArray<MutableList<LineItemWithDetails>>()
                val _collectionpayments: LongSparseArray<MutableList<PaymentWithDetails>> = LongSparseArray<MutableList<PaymentWithDetails>>()
                val _collectionlocationsById: LongSparseArray<LocationEntity?> = LongSparseArray<LocationEntity?>()
                val _collectioncurrenciesByCode: ArrayMap<String, CurrencyEntity?> = ArrayMap<String, CurrencyEntity?>()
                // This first pass only gathers the keys of each related group; no entity is built
                // here. Each key map gets one entry per distinct key, so a batch fetch never asks
                // for the same key twice.
                while (_stmt.step()) {
                    val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
                    // The containsKey guard keeps a key met again in a later row from replacing
                    // the entry already there. For the list-valued maps, that entry is the list
                    // the fetch will fill.
                    if (!_collectionshiftsById.containsKey(_tmpKey)) {
                        _collectionshiftsById.put(_tmpKey, null)
                    }
                    val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    // An empty list is created for every transaction id seen here. A transaction
                    // with no line items therefore ends with an empty list rather than a missing
                    // entry. This is also what lets checkNotNull below always succeed.
                    if (!_collectionlineItems.containsKey(_tmpKey_1)) {
                        _collectionlineItems.put(_tmpKey_1, mutableListOf<LineItemWithDetails>())
                    }
                    val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    if (!_collectionpayments.containsKey(_tmpKey_2)) {
                        _collectionpayments.put(_tmpKey_2, mutableListOf<PaymentWithDetails>())
                    }
                    val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    if (!_collectionlocationsById.containsKey(_tmpKey_3)) {
                        _collectionlocationsById.put(_tmpKey_3, null)
                    }
                    // The currency code is read with getText and no isNull check, so this column
                    // is treated as never NULL. The same text is read again below to look up the
                    // fetched currency.
                    val _tmpKey_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
                    // No guard is needed here: putting null over an existing null for the same
                    // currency code leaves the map unchanged.
                    _collectioncurrenciesByCode.put(_tmpKey_4, null)
                }
                // Rewinds the statement so the step below reads the first row again. SQLite keeps
                // the bound transactionId across a reset, so nothing needs rebinding.
                _stmt.reset()
                // These calls fill the maps in place with the related rows. They must finish
                // before the second step, because the assembly below only reads from the maps and
                // never queries.
                __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection, _collectionshiftsById)
                __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection, _collectionlineItems)
                __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection, _collectionpayments)
                __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection, _collectionlocationsById)
                __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection, _collectioncurrenciesByCode)
                val _result: TransactionWithDetails?
                if (_stmt.step()) {
                    val _tmpTransaction: TransactionEntity
                    val _tmpTransactionId: Long
                    _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
                    val _tmpShiftId: Long
                    _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
                    val _tmpBuyerSnapshot: String?
                    if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
                        _tmpBuyerSnapshot = null
                    } else {
                        _tmpBuyerSnapshot = _stmt.getText(_columnIndexOfBuyerSnapshot)
                    }
                    val _tmpBuyerSnapshot_1: BuyerSnapshot? = __snapshotConverters.jsonToBuyerSnapshot(_tmpBuyerSnapshot)
                    val _tmpCompanySnapshot: String?
                    if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
                        _tmpCompanySnapshot = null
                    } else {
                        _tmpCompanySnapshot = _stmt.getText(_columnIndexOfCompanySnapshot)
                    }
                    val _tmpCompanySnapshot_1: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmpCompanySnapshot)
                    // A null company snapshot aborts the whole load with IllegalStateException,
                    // whether the column is NULL or the converter returns null. The buyer snapshot
                    // above and the linked-transaction snapshot below may be null without error.
                    if (_tmpCompanySnapshot_1 == null) {
                        error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
                    } else {
                        val _tmpCashierSnapshot: String?
                        if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
                            _tmpCashierSnapshot = null
                        } else {
                            _tmpCashierSnapshot = _stmt.getText(_columnIndexOfCashierSnapshot)
                        }
                        val _tmpCashierSnapshot_1: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmpCashierSnapshot)
                        // The cashier snapshot is required in the same way as the company
                        // snapshot. The nested else blocks mean the remaining columns are read
                        // only once both required snapshots are present.
                        if (_tmpCashierSnapshot_1 == null) {
                            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
                        } else {
                            val _tmpItemCount: Int
                            // SQLite integers are 64-bit, and toInt keeps only the low 32 bits.
                            // For example, a stored 4294967301 (2^32 + 5) becomes 5. The same
                            // narrowing applies to every Int column read below.
                            _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
                            val _tmpTransactionType: String?
                            if (_stmt.isNull(_columnIndexOfTransactionType)) {
                                _tmpTransactionType = null
                            } else {
                                _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
                            }
                            val _tmpTransactionNumber: String?
                            if (_stmt.isNull(_columnIndexOfTransactionNumber)) {
                                _tmpTransactionNumber = null
                            } else {
                                _tmpTransactionNumber = _stmt.getText(_columnIndexOfTransactionNumber)
                            }
                            val _tmpClientTransactionId: String?
                            if (_stmt.isNull(_columnIndexOfClientTransactionId)) {
                                _tmpClientTransactionId = null
                            } else {
                                _tmpClientTransactionId = _stmt.getText(_columnIndexOfClientTransactionId)
                            }
                            val _tmpTransactionDate: Long
                            _tmpTransactionDate = _stmt.getLong(_columnIndexOfTransactionDate)
                            val _tmpTransactionStatus: String?
                            if (_stmt.isNull(_columnIndexOfTransactionStatus)) {
                                _tmpTransactionStatus = null
                            } else {
                                _tmpTransactionStatus = _stmt.getText(_columnIndexOfTransactionStatus)
                            }
                            val _tmpTransactionTotal: Long
                            _tmpTransactionTotal = _stmt.getLong(_columnIndexOfTransactionTotal)
                            val _tmpTransactionTotalCurrency: String
                            _tmpTransactionTotalCurrency = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
                            val _tmpTransactionTotalBase: Long
                            _tmpTransactionTotalBase = _stmt.getLong(_columnIndexOfTransactionTotalBase)
                            val _tmpTotalVat: Long
                            _tmpTotalVat = _stmt.getLong(_columnIndexOfTotalVat)
                            val _tmpTotalVatCurrency: String
                            _tmpTotalVatCurrency = _stmt.getText(_columnIndexOfTotalVatCurrency)
                            val _tmpTotalVatBase: Long
                            _tmpTotalVatBase = _stmt.getLong(_columnIndexOfTotalVatBase)
                            val _tmpExchangeRateUsed: Double
                            // Stored as REAL and read as a Double without a null check, so a NULL
                            // here is not mapped to null.
                            _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
                            val _tmpIsSynced: Boolean
                            val _tmp: Int
                            // Booleans are stored as integers, and any non-zero value reads as
                            // true. For example, a stored 2 gives true and only 0 gives false.
                            _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                            _tmpIsSynced = _tmp != 0
                            val _tmpCreatedAt: Long
                            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                            val _tmpUpdatedAt: Long
                            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                            // Nullable columns are checked with isNull first. Reading a NULL with
                            // getLong would give 0, which could not be told apart from a real 0.
                            val _tmpFdmsReceiptGlobalNo: Long?
                            if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
                                _tmpFdmsReceiptGlobalNo = null
                            } else {
                                _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
                            }
                            val _tmpFdmsQrCode: String?
                            if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
                                _tmpFdmsQrCode = null
                            } else {
                                _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
                            }
                            val _tmpFdmsServerSignature: String?
                            if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
                                _tmpFdmsServerSignature = null
                            } else {
                                _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
                            }
                            val _tmpFdmsSubmittedAt: Long?
                            if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
                                _tmpFdmsSubmittedAt = null
                            } else {
                                _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
                            }
                            val _tmpFdmsFiscalDayNo: Int?
                            if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
                                _tmpFdmsFiscalDayNo = null
                            } else {
                                _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
                            }
                            val _tmpFdmsReceiptCounter: Long?
                            if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
                                _tmpFdmsReceiptCounter = null
                            } else {
                                _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
                            }
                            val _tmpFdmsReceiptType: Int?
                            if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
                                _tmpFdmsReceiptType = null
                            } else {
                                _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
                            }
                            val _tmpFdmsDeviceSignature: String?
                            if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
                                _tmpFdmsDeviceSignature = null
                            } else {
                                _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
                            }
                            val _tmpFdmsReceiptHash: String?
                            if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
                                _tmpFdmsReceiptHash = null
                            } else {
                                _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
                            }
                            val _tmpFdmsFiscalizedAt: Long?
                            if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
                                _tmpFdmsFiscalizedAt = null
                            } else {
                                _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
                            }
                            val _tmpFdmsReceiptJson: String?
                            if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
                                _tmpFdmsReceiptJson = null
                            } else {
                                _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
                            }
                            // Read without an isNull check, like the other non-nullable String
                            // columns (currencies and apiSyncStatus), so the column is treated as
                            // never NULL.
                            val _tmpFdmsSubmissionStatus: String
                            _tmpFdmsSubmissionStatus = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
                            val _tmpFdmsSubmissionError: String?
                            if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
                                _tmpFdmsSubmissionError = null
                            } else {
                                _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
                            }
                            val _tmpFdmsRetryCount: Int
                            _tmpFdmsRetryCount = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
                            val _tmpFdmsNextRetryAt: Long?
                            if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
                                _tmpFdmsNextRetryAt = null
                            } else {
                                _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
                            }
                            val _tmpFdmsSubmissionOperationId: String?
                            if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
                                _tmpFdmsSubmissionOperationId = null
                            } else {
                                _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
                            }
                            val _tmpFdmsDeviceId: Int?
                            if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
                                _tmpFdmsDeviceId = null
                            } else {
                                _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
                            }
                            val _tmpFdmsReceiptId: Long?
                            if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
                                _tmpFdmsReceiptId = null
                            } else {
                                _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
                            }
                            val _tmpFdmsLastSubmissionAttemptAt: Long?
                            if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
                                _tmpFdmsLastSubmissionAttemptAt = null
                            } else {
                                _tmpFdmsLastSubmissionAttemptAt = _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
                            }
                            val _tmpFdmsValidationStatus: String?
                            if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
                                _tmpFdmsValidationStatus = null
                            } else {
                                _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
                            }
                            val _tmpFdmsValidationColor: String?
                            if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
                                _tmpFdmsValidationColor = null
                            } else {
                                _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
                            }
                            val _tmpFdmsValidationCode: String?
                            if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
                                _tmpFdmsValidationCode = null
                            } else {
                                _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
                            }
                            val _tmpFdmsValidationErrorsJson: String?
                            if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
                                _tmpFdmsValidationErrorsJson = null
                            } else {
                                _tmpFdmsValidationErrorsJson = _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
                            }
                            val _tmpFdmsStrandedFiscalDayNo: Int?
                            if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
                                _tmpFdmsStrandedFiscalDayNo = null
                            } else {
                                _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
                            }
                            val _tmpFdmsOriginalGlobalNo: Long?
                            if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
                                _tmpFdmsOriginalGlobalNo = null
                            } else {
                                _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
                            }
                            val _tmpFdmsReissuedFromTxnId: Long?
                            if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
                                _tmpFdmsReissuedFromTxnId = null
                            } else {
                                _tmpFdmsReissuedFromTxnId = _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
                            }
                            val _tmpApiSyncStatus: String
                            _tmpApiSyncStatus = _stmt.getText(_columnIndexOfApiSyncStatus)
                            val _tmpApiRetryCount: Int
                            _tmpApiRetryCount = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
                            val _tmpApiNextRetryAt: Long?
                            if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
                                _tmpApiNextRetryAt = null
                            } else {
                                _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
                            }
                            val _tmpApiSyncError: String?
                            if (_stmt.isNull(_columnIndexOfApiSyncError)) {
                                _tmpApiSyncError = null
                            } else {
                                _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
                            }
                            val _tmpApiSyncedAt: Long?
                            if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
                                _tmpApiSyncedAt = null
                            } else {
                                _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
                            }
                            val _tmpApiRequestJson: String?
                            if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
                                _tmpApiRequestJson = null
                            } else {
                                _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
                            }
                            val _tmpLinkedTransactionId: Long?
                            if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
                                _tmpLinkedTransactionId = null
                            } else {
                                _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
                            }
                            val _tmpLinkedTransactionSnapshot: String?
                            if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
                                _tmpLinkedTransactionSnapshot = null
                            } else {
                                _tmpLinkedTransactionSnapshot = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
                            }
                            // The linked snapshot is passed to the converter even when the column
                            // is NULL, and whatever the converter returns, null included, is kept.
                            val _tmpLinkedTransactionSnapshot_1: OriginalInvoiceSnapshot? = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmpLinkedTransactionSnapshot)
                            val _tmpCreatedAfterFiscalDayExpiry: Boolean
                            val _tmp_1: Int
                            _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
                            _tmpCreatedAfterFiscalDayExpiry = _tmp_1 != 0
                            val _tmpCorrectionReason: String?
                            if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
                                _tmpCorrectionReason = null
                            } else {
                                _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
                            }
                            val _tmpCorrectionAuthorisedBy: String?
                            if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
                                _tmpCorrectionAuthorisedBy = null
                            } else {
                                _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
                            }
                            _tmpTransaction = TransactionEntity(
                                transactionId = _tmpTransactionId,
                                shiftId = _tmpShiftId,
                                buyerSnapshot = _tmpBuyerSnapshot_1,
                                companySnapshot = _tmpCompanySnapshot_1,
                                cashierSnapshot = _tmpCashierSnapshot_1,
                                itemCount = _tmpItemCount,
                                transactionType = _tmpTransactionType,
                                transactionNumber = _tmpTransactionNumber,
                                clientTransactionId = _tmpClientTransactionId,
                                transactionDate = _tmpTransactionDate,
                                transactionStatus = _tmpTransactionStatus,
                                transactionTotal = _tmpTransactionTotal,
                                transactionTotalCurrency = _tmpTransactionTotalCurrency,
                                transactionTotalBase = _tmpTransactionTotalBase,
                                totalVAT = _tmpTotalVat,
                                totalVATCurrency = _tmpTotalVatCurrency,
                                totalVATBase = _tmpTotalVatBase,
                                exchangeRateUsed = _tmpExchangeRateUsed,
                                isSynced = _tmpIsSynced,
                                createdAt = _tmpCreatedAt,
                                updatedAt = _tmpUpdatedAt,
                                fdmsReceiptGlobalNo = _tmpFdmsReceiptGlobalNo,
                                fdmsQrCode = _tmpFdmsQrCode,
                                fdmsServerSignature = _tmpFdmsServerSignature,
                                fdmsSubmittedAt = _tmpFdmsSubmittedAt,
                                fdmsFiscalDayNo = _tmpFdmsFiscalDayNo,
                                fdmsReceiptCounter = _tmpFdmsReceiptCounter,
                                fdmsReceiptType = _tmpFdmsReceiptType,
                                fdmsDeviceSignature = _tmpFdmsDeviceSignature,
                                fdmsReceiptHash = _tmpFdmsReceiptHash,
                                fdmsFiscalizedAt = _tmpFdmsFiscalizedAt,
                                fdmsReceiptJson = _tmpFdmsReceiptJson,
                                fdmsSubmissionStatus = _tmpFdmsSubmissionStatus,
                                fdmsSubmissionError = _tmpFdmsSubmissionError,
                                fdmsRetryCount = _tmpFdmsRetryCount,
                                fdmsNextRetryAt = _tmpFdmsNextRetryAt,
                                fdmsSubmissionOperationId = _tmpFdmsSubmissionOperationId,
                                fdmsDeviceId = _tmpFdmsDeviceId,
                                fdmsReceiptId = _tmpFdmsReceiptId,
                                fdmsLastSubmissionAttemptAt = _tmpFdmsLastSubmissionAttemptAt,
                                fdmsValidationStatus = _tmpFdmsValidationStatus,
                                fdmsValidationColor = _tmpFdmsValidationColor,
                                fdmsValidationCode = _tmpFdmsValidationCode,
                                fdmsValidationErrorsJson = _tmpFdmsValidationErrorsJson,
                                fdmsStrandedFiscalDayNo = _tmpFdmsStrandedFiscalDayNo,
                                fdmsOriginalGlobalNo = _tmpFdmsOriginalGlobalNo,
                                fdmsReissuedFromTxnId = _tmpFdmsReissuedFromTxnId,
                                apiSyncStatus = _tmpApiSyncStatus,
                                apiRetryCount = _tmpApiRetryCount,
                                apiNextRetryAt = _tmpApiNextRetryAt,
                                apiSyncError = _tmpApiSyncError,
                                apiSyncedAt = _tmpApiSyncedAt,
                                apiRequestJson = _tmpApiRequestJson,
                                linkedTransactionId = _tmpLinkedTransactionId,
                                linkedTransactionSnapshot = _tmpLinkedTransactionSnapshot_1,
                                createdAfterFiscalDayExpiry = _tmpCreatedAfterFiscalDayExpiry,
                                correctionReason = _tmpCorrectionReason,
                                correctionAuthorisedBy = _tmpCorrectionAuthorisedBy
                            )
                            val _tmpShiftEntity: ShiftEntity?
                            val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfShiftId)
                            // Null when the batch fetch found no shift with this shift_id; the
                            // shift stays nullable on the result.
                            _tmpShiftEntity = _collectionshiftsById.get(_tmpKey_5)
                            val _tmpLineItemsCollection: MutableList<LineItemWithDetails>
                            val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfTransactionId)
                            // Cannot fail for a row seen in the first pass, because every
                            // transaction id read there received a list.
                            _tmpLineItemsCollection = checkNotNull(_collectionlineItems.get(_tmpKey_6))
                            val _tmpPaymentsCollection: MutableList<PaymentWithDetails>
                            val _tmpKey_7: Long = _stmt.getLong(_columnIndexOfTransactionId)
                            // Holds for the same reason as the line-item list: the first pass put
                            // an empty list under this transaction id.
                            _tmpPaymentsCollection = checkNotNull(_collectionpayments.get(_tmpKey_7))
                            val _tmpLocationEntity: LocationEntity?
                            val _tmpKey_8: Long = _stmt.getLong(_columnIndexOfTransactionId)
                            _tmpLocationEntity = _collectionlocationsById.get(_tmpKey_8)
                            val _tmpCurrencyEntity: CurrencyEntity?
                            val _tmpKey_9: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
                            // Looked up with the same text read during the first pass. A code with
                            // no matching currency row gives a null currency.
                            _tmpCurrencyEntity = _collectioncurrenciesByCode.get(_tmpKey_9)
                            _result = TransactionWithDetails(
                                transaction = _tmpTransaction,
                                shift = _tmpShiftEntity,
                                lineItems = _tmpLineItemsCollection,
                                payments = _tmpPaymentsCollection,
                                location = _tmpLocationEntity,
                                currency = _tmpCurrencyEntity
                            )
                        }
                    }
                } else {
                    _result = null
                }
                _result
            } finally {
                // Runs even when a required snapshot is missing and error() throws, so the
                // statement is never left open.
                _stmt.close()
            }
        }
    }

  /**
   * Emits the transaction with its shift, line items, payments, location and currency, or null
   * when no row has this id. The flow queries again whenever a listed table changes.
   */
  override fun getTransactionWithDetailsFlow(transactionId: Long): Flow<TransactionWithDetails?> {
    val _sql: String = "SELECT * FROM transactions WHERE transaction_id = ?"
    // The `true` argument runs each emission inside a transaction, so the main row and its related
    // rows come from one consistent state. The table list has to name every table the nested
    // fetches read, including "accounts". Leaving one out means changes to that table never cause
    // a new emission.
    return createFlow(__db, true,
        arrayOf("shifts", "line_items", "accounts", "transactions", "payments", "locations",
        "currencies")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when a column lookup, converter or
      // required-value check throws.
      try {
        // SQLite binding positions start at 1, not 0.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, transactionId)
        // Each lookup throws if the column is missing from the SELECT * result. A renamed column
        // fails here, before any row is read.
        val _columnIndexOfTransactionId: Int =
            getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _columnIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _columnIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _columnIndexOfTransactionNumber: Int =
            getColumnIndexOrThrow(_stmt, "transaction_number")
        val _columnIndexOfClientTransactionId: Int =
            getColumnIndexOrThrow(_stmt, "client_transaction_id")
        val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _columnIndexOfTransactionStatus: Int =
            getColumnIndexOrThrow(_stmt, "transaction_status")
        val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _columnIndexOfTransactionTotalCurrency: Int =
            getColumnIndexOrThrow(_stmt, "transaction_total_currency")
        val _columnIndexOfTransactionTotalBase: Int =
            getColumnIndexOrThrow(_stmt, "transaction_total_base")
        val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _columnIndexOfTotalVatCurrency: Int =
            getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _columnIndexOfExchangeRateUsed: Int =
            getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfFdmsReceiptGlobalNo: Int =
            getColumnIndexOrThrow(_stmt, "fdms_receipt_global_no")
        val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _columnIndexOfFdmsServerSignature: Int =
            getColumnIndexOrThrow(_stmt, "fdms_server_signature")
        val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _columnIndexOfFdmsReceiptCounter: Int =
            getColumnIndexOrThrow(_stmt, "fdms_receipt_counter")
        val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _columnIndexOfFdmsDeviceSignature: Int =
            getColumnIndexOrThrow(_stmt, "fdms_device_signature")
        val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _columnIndexOfFdmsSubmissionStatus: Int =
            getColumnIndexOrThrow(_stmt, "fdms_submission_status")
        val _columnIndexOfFdmsSubmissionError: Int =
            getColumnIndexOrThrow(_stmt, "fdms_submission_error")
        val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _columnIndexOfFdmsSubmissionOperationId: Int =
            getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
        val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _columnIndexOfFdmsLastSubmissionAttemptAt: Int =
            getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
        val _columnIndexOfFdmsValidationStatus: Int =
            getColumnIndexOrThrow(_stmt, "fdms_validation_status")
        val _columnIndexOfFdmsValidationColor: Int =
            getColumnIndexOrThrow(_stmt, "fdms_validation_color")
        val _columnIndexOfFdmsValidationCode: Int =
            getColumnIndexOrThrow(_stmt, "fdms_validation_code")
        val _columnIndexOfFdmsValidationErrorsJson: Int =
            getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
        val _columnIndexOfFdmsStrandedFiscalDayNo: Int =
            getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
        val _columnIndexOfFdmsOriginalGlobalNo: Int =
            getColumnIndexOrThrow(_stmt, "fdms_original_global_no")
        val _columnIndexOfFdmsReissuedFromTxnId: Int =
            getColumnIndexOrThrow(_stmt, "fdms_reissued_from_txn_id")
        val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _columnIndexOfLinkedTransactionId: Int =
            getColumnIndexOrThrow(_stmt, "linked_transaction_id")
        val _columnIndexOfLinkedTransactionSnapshot: Int =
            getColumnIndexOrThrow(_stmt, "linked_transaction_snapshot")
        val _columnIndexOfCreatedAfterFiscalDayExpiry: Int =
            getColumnIndexOrThrow(_stmt, "created_after_fiscal_day_expiry")
        val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _columnIndexOfCorrectionAuthorisedBy: Int =
            getColumnIndexOrThrow(_stmt, "correction_authorised_by")
        // Each map starts with its keys pointing at null or at an empty list. The fetch helpers
        // then fill in whatever related rows exist. A key with no match keeps its placeholder.
        val _collectionShifts: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
        val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>> =
            LongSparseArray<MutableList<LineItemWithDetails>>()
        val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>> =
            LongSparseArray<MutableList<PaymentWithDetails>>()
        val _collectionLocations: LongSparseArray<LocationEntity?> = LongSparseArray<LocationEntity?>()
        // Currencies are keyed by their text code, not a number. Repeated codes collapse into a
        // single entry.
        val _collectionCurrencies: ArrayMap<String, CurrencyEntity?> = ArrayMap<String,
            CurrencyEntity?>()
        // First pass over the result. It only collects keys so each relationship can be loaded in
        // one batch. The same statement is read again after the reset below.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfShiftId)
          _collectionShifts.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // The containsKey check stops a later row with the same id from replacing a list that
          // already exists. The empty list also means the checkNotNull further down still passes
          // when the transaction has no line items.
          if (!_collectionLineItems.containsKey(_key_1)) {
            _collectionLineItems.put(_key_1, mutableListOf())
          }
          val _key_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // The same rule applies to payments. A transaction with no payments ends up with an
          // empty list, never null.
          if (!_collectionPayments.containsKey(_key_2)) {
            _collectionPayments.put(_key_2, mutableListOf())
          }
          val _key_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionLocations.put(_key_3, null)
          // This column is read with no null check. A NULL value here cannot become a non-null
          // String key.
          val _key_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          _collectionCurrencies.put(_key_4, null)
        }
        // The reset rewinds the statement so the step() below returns the first row again. Without
        // it, that step() would move past the row already read and the result would be null.
        _stmt.reset()
        // All five fetches must finish before the second pass, because that pass only reads the
        // maps they fill. Each helper takes the connection so it runs in the same transaction as
        // the main query.
        __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection,
            _collectionShifts)
        __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection,
            _collectionLineItems)
        __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection,
            _collectionPayments)
        __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection,
            _collectionLocations)
        __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection,
            _collectionCurrencies)
        // Only the first row is mapped. Filtering on transaction_id is expected to return at most
        // one row.
        val _result: TransactionWithDetails?
        if (_stmt.step()) {
          val _tmpEntity: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfBuyerSnapshot)
          }
          // The buyer snapshot is optional. A NULL column is passed through to the converter as
          // null.
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCompanySnapshot)
          }
          // The company snapshot is required. Either a NULL column or the converter returning null
          // ends the emission with an IllegalStateException.
          val _tmp_2: CompanySnapshot? =
              __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_2
          }
          val _tmpCashierSnapshot: CashierSnapshot
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCashierSnapshot)
          }
          // The cashier snapshot has the same rule as the company snapshot: a missing value throws
          // instead of yielding a partial entity.
          val _tmp_4: CashierSnapshot? =
              __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_4
          }
          val _tmpItemCount: Int
          // toInt() keeps only the low 32 bits. For example, a stored 4294967297 becomes 1.
          _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_columnIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_columnIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_columnIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_columnIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_columnIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_columnIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_columnIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_columnIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_columnIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          // This column, total_vat_currency, fdms_submission_status and api_sync_status are read
          // with no isNull check, because the entity fields are non-null Strings.
          _tmpTransactionTotalCurrency = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_columnIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_columnIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_columnIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_columnIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          // The exchange rate is read as a Double, while every total beside it is read as a Long.
          _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          // The flag is stored as an integer. Any non-zero value counts as true, so 2 and -1 both
          // map to true.
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            // A NULL column stays null. Only a present value goes through toInt(), with the same
            // 32-bit truncation as item_count.
            _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          _tmpFdmsSubmissionStatus = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          // The retry counters are non-null integers. A NULL column would read as 0 here, because
          // no isNull check is made first.
          _tmpFdmsRetryCount = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt = _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_columnIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_columnIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
          }
          // The linked invoice snapshot may be null, unlike the company and cashier snapshots.
          _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_7: Int
          // The stored integer is turned into a Boolean the same way as is_synced: non-zero means
          // true.
          _tmp_7 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_7 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
          }
          // Every field is passed by name, so the order of constructor parameters does not matter.
          // A field added to TransactionEntity needs a column index above and a read here.
          _tmpEntity = TransactionEntity(transactionId=_tmpTransactionId,
              shiftId=_tmpShiftId,buyerSnapshot=_tmpBuyerSnapshot,companySnapshot=_tmpCompanySnapshot,
              cashierSnapshot=_tmpCashierSnapshot,itemCount=_tmpItemCount,
              transactionType=_tmpTransactionType,transactionNumber=_tmpTransactionNumber,
              clientTransactionId=_tmpClientTransactionId,transactionDate=_tmpTransactionDate,
              transactionStatus=_tmpTransactionStatus,transactionTotal=_tmpTransactionTotal,
              transactionTotalCurrency=_tmpTransactionTotalCurrency,
              transactionTotalBase=_tmpTransactionTotalBase,totalVAT=_tmpTotalVat,
              totalVATCurrency=_tmpTotalVatCurrency,totalVATBase=_tmpTotalVatBase,
              exchangeRateUsed=_tmpExchangeRateUsed,isSynced=_tmpIsSynced,
              createdAt=_tmpCreatedAt,updatedAt=_tmpUpdatedAt,
              fdmsReceiptGlobalNo=_tmpFdmsReceiptGlobalNo,fdmsQrCode=_tmpFdmsQrCode,
              fdmsServerSignature=_tmpFdmsServerSignature,
              fdmsSubmittedAt=_tmpFdmsSubmittedAt,fdmsFiscalDayNo=_tmpFdmsFiscalDayNo,
              fdmsReceiptCounter=_tmpFdmsReceiptCounter,fdmsReceiptType=_tmpFdmsReceiptType,
              fdmsDeviceSignature=_tmpFdmsDeviceSignature,
              fdmsReceiptHash=_tmpFdmsReceiptHash,fdmsFiscalizedAt=_tmpFdmsFiscalizedAt,
              fdmsReceiptJson=_tmpFdmsReceiptJson,
              fdmsSubmissionStatus=_tmpFdmsSubmissionStatus,
              fdmsSubmissionError=_tmpFdmsSubmissionError,fdmsRetryCount=_tmpFdmsRetryCount,
              fdmsNextRetryAt=_tmpFdmsNextRetryAt,
              fdmsSubmissionOperationId=_tmpFdmsSubmissionOperationId,
              fdmsDeviceId=_tmpFdmsDeviceId,fdmsReceiptId=_tmpFdmsReceiptId,
              fdmsLastSubmissionAttemptAt=_tmpFdmsLastSubmissionAttemptAt,
              fdmsValidationStatus=_tmpFdmsValidationStatus,
              fdmsValidationColor=_tmpFdmsValidationColor,
              fdmsValidationCode=_tmpFdmsValidationCode,
              fdmsValidationErrorsJson=_tmpFdmsValidationErrorsJson,
              fdmsStrandedFiscalDayNo=_tmpFdmsStrandedFiscalDayNo,
              fdmsOriginalGlobalNo=_tmpFdmsOriginalGlobalNo,
              fdmsReissuedFromTxnId=_tmpFdmsReissuedFromTxnId,apiSyncStatus=_tmpApiSyncStatus,
              apiRetryCount=_tmpApiRetryCount,apiNextRetryAt=_tmpApiNextRetryAt,
              apiSyncError=_tmpApiSyncError,apiSyncedAt=_tmpApiSyncedAt,
              apiRequestJson=_tmpApiRequestJson,
              linkedTransactionId=_tmpLinkedTransactionId,
              linkedTransactionSnapshot=_tmpLinkedTransactionSnapshot,
              createdAfterFiscalDayExpiry=_tmpCreatedAfterFiscalDayExpiry,
              correctionReason=_tmpCorrectionReason,
              correctionAuthorisedBy=_tmpCorrectionAuthorisedBy)
          val _tmpShift: ShiftEntity?
          _tmpShift = _collectionShifts.get(_stmt.getLong(_columnIndexOfShiftId))
          val _tmpLineItems: MutableList<LineItemWithDetails>
          // The keys are read from the current row again rather than reused from the first pass.
          // Both passes read the same row, so they find the same map entries.
          val _item: MutableList<LineItemWithDetails>? =
              _collectionLineItems.get(_stmt.getLong(_columnIndexOfTransactionId))
          // This cannot fail for a row collected in the first pass, since every collected id got
          // an empty list at minimum.
          checkNotNull(_item)
          _tmpLineItems = _item
          val _tmpPayments: MutableList<PaymentWithDetails>
          val _item_1: MutableList<PaymentWithDetails>? =
              _collectionPayments.get(_stmt.getLong(_columnIndexOfTransactionId))
          checkNotNull(_item_1)
          _tmpPayments = _item_1
          val _tmpLocation: LocationEntity?
          _tmpLocation = _collectionLocations.get(_stmt.getLong(_columnIndexOfTransactionId))
          val _tmpCurrency: CurrencyEntity?
          _tmpCurrency = _collectionCurrencies.get(_stmt.getText(_columnIndexOfTransactionTotalCurrency))
          _result = TransactionWithDetails(transaction=_tmpEntity,shift=_tmpShift,lineItems=_tmpLineItems,payments=_tmpPayments,location=_tmpLocation,currency=_tmpCurrency)
        } else {
          _result = null
        }
        // The lambda's value is the flow's next emission: the assembled object, or null when no
        // row matched.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every transaction with its shift, line items, payments, location and currency
   * attached. An empty table gives an empty list, and the lookups then run with empty maps.
   */
  public override suspend fun getAllTransactionsWithDetails(): List<TransactionWithDetails> {
    // Newest transactions come first. The second pass appends rows in cursor order, so the
    // returned list keeps this order.
    val _sql: String = "SELECT * FROM transactions ORDER BY transaction_date DESC"
    // Runs read-only and inside a transaction. The main query and every relation lookup then see
    // one consistent state of the tables.
    return performSuspending(__db, true, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Throws if the column is missing from the result. A renamed or dropped column then
            // fails here, before any row is read into the wrong field.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
            val _cursorIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
            val _cursorIndexOfBuyerSnapshotJson: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
            val _cursorIndexOfCompanySnapshotJson: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
            val _cursorIndexOfCashierSnapshotJson: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
            val _cursorIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
            val _cursorIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
            val _cursorIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
            val _cursorIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt, "client_transaction_id")
            val _cursorIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
            val _cursorIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
            val _cursorIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
            val _cursorIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt, "transaction_total_currency")
            val _cursorIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt, "transaction_total_base")
            val _cursorIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
            val _cursorIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
            val _cursorIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
            val _cursorIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
            val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
            val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
            val _cursorIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_global_no")
            val _cursorIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
            val _cursorIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt, "fdms_server_signature")
            val _cursorIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
            val _cursorIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
            val _cursorIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_counter")
            val _cursorIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
            val _cursorIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "fdms_device_signature")
            val _cursorIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
            val _cursorIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
            val _cursorIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
            val _cursorIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_status")
            val _cursorIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_error")
            val _cursorIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
            val _cursorIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
            val _cursorIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
            val _cursorIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
            val _cursorIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
            val _cursorIndexOfFdmsLastSubmissionAttemptAt: Int = getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
            val _cursorIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_status")
            val _cursorIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_color")
            val _cursorIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_code")
            val _cursorIndexOfFdmsValidationErrorsJson: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
            val _cursorIndexOfFdmsStrandedFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
            val _cursorIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt, "fdms_original_global_no")
            val _cursorIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt, "fdms_reissued_from_txn_id")
            val _cursorIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
            val _cursorIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
            val _cursorIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
            val _cursorIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
            val _cursorIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
            val _cursorIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
            val _cursorIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt, "linked_transaction_id")
            val _cursorIndexOfLinkedTransactionSnapshotJson: Int = getColumnIndexOrThrow(_stmt, "linked_transaction_snapshot")
            val _cursorIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt, "created_after_fiscal_day_expiry")
            val _cursorIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
            val _cursorIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt, "correction_authorised_by")
            // LongSparseArray holds the Long keys without boxing them. The currency map needs
            // String keys, so it uses ArrayMap instead.
            val _collectionShift: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
            val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>?> = LongSparseArray<MutableList<LineItemWithDetails>?>()
            val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>?> = LongSparseArray<MutableList<PaymentWithDetails>?>()
            val _collectionLocation: LongSparseArray<LocationEntity?> = LongSparseArray<LocationEntity?>()
            val _collectionCurrency: ArrayMap<String, CurrencyEntity?> = ArrayMap<String, CurrencyEntity?>()
            // First pass: gather the keys of all related rows so they can be fetched in bulk.
            while (_stmt.step()) {
              val _key: Long = _stmt.getLong(_cursorIndexOfShiftId)
              // Many transactions can share one shift. The containsKey check keeps each shift id
              // once, so the bulk lookup asks for it only once.
              if (!_collectionShift.containsKey(_key)) {
                _collectionShift.put(_key, null)
              }
              // The line item, payment and location maps are all keyed by transaction_id. It is
              // read once per map, and the second pass rebuilds the same keys to find each row's
              // entries.
              val _tmpKey: Long = _stmt.getLong(_cursorIndexOfId)
              if (!_collectionLineItems.containsKey(_tmpKey)) {
                // Line items are seeded with an empty list rather than null. A transaction with no
                // line items then gets an empty list, and the null check in the second pass does
                // not fail for it.
                _collectionLineItems.put(_tmpKey, mutableListOf<LineItemWithDetails>())
              }
              val _tmpKey_1: Long = _stmt.getLong(_cursorIndexOfId)
              if (!_collectionPayments.containsKey(_tmpKey_1)) {
                _collectionPayments.put(_tmpKey_1, mutableListOf<PaymentWithDetails>())
              }
              val _key_1: Long = _stmt.getLong(_cursorIndexOfId)
              if (!_collectionLocation.containsKey(_key_1)) {
                _collectionLocation.put(_key_1, null)
              }
              // Currency rows are keyed by the text in transaction_total_currency, not by a
              // numeric id. Two transactions in the same currency share one entry and one lookup.
              val _key_2: String = _stmt.getText(_cursorIndexOfTransactionTotalCurrency)
              if (!_collectionCurrency.containsKey(_key_2)) {
                _collectionCurrency.put(_key_2, null)
              }
            }
            // Rewinds the statement so the second pass reads the same rows again. Without it the
            // next step() returns false at once and the method returns an empty list, even though
            // the maps were filled.
            _stmt.reset()
            // These lookups must all run between the two passes. The first pass collects the keys
            // they need, and the second pass reads whatever they put into the maps. Moving a call
            // after the second loop leaves its relation null or empty on every result.
            __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection, _collectionShift)
            __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection, _collectionLineItems)
            __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection, _collectionPayments)
            __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection, _collectionLocation)
            __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection, _collectionCurrency)
            val _result: MutableList<TransactionWithDetails> = mutableListOf<TransactionWithDetails>()
            while (_stmt.step()) {
              val _item: TransactionEntity
              val _tmpId: Long
              _tmpId = _stmt.getLong(_cursorIndexOfId)
              val _tmpShiftId: Long
              _tmpShiftId = _stmt.getLong(_cursorIndexOfShiftId)
              val _tmpBuyerSnapshotJson: String?
              if (_stmt.isNull(_cursorIndexOfBuyerSnapshotJson)) {
                _tmpBuyerSnapshotJson = null
              } else {
                _tmpBuyerSnapshotJson = _stmt.getText(_cursorIndexOfBuyerSnapshotJson)
              }
              val _tmpBuyerSnapshot: BuyerSnapshot?
              _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmpBuyerSnapshotJson)
              val _tmpCompanySnapshotJson: String?
              if (_stmt.isNull(_cursorIndexOfCompanySnapshotJson)) {
                _tmpCompanySnapshotJson = null
              } else {
                _tmpCompanySnapshotJson = _stmt.getText(_cursorIndexOfCompanySnapshotJson)
              }
              val _tmpCompanySnapshot: CompanySnapshot
              val _tmp_1: CompanySnapshot?
              _tmp_1 = __snapshotConverters.jsonToCompanySnapshot(_tmpCompanySnapshotJson)
              // The company snapshot is required. If the converter returns null for any single
              // row, error() throws IllegalStateException and the whole list is lost, not just
              // that row.
              if (_tmp_1 == null) {
                error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
              } else {
                _tmpCompanySnapshot = _tmp_1
              }
              val _tmpCashierSnapshotJson: String?
              if (_stmt.isNull(_cursorIndexOfCashierSnapshotJson)) {
                _tmpCashierSnapshotJson = null
              } else {
                _tmpCashierSnapshotJson = _stmt.getText(_cursorIndexOfCashierSnapshotJson)
              }
              val _tmpCashierSnapshot: CashierSnapshot
              val _tmp_2: CashierSnapshot?
              _tmp_2 = __snapshotConverters.jsonToCashierSnapshot(_tmpCashierSnapshotJson)
              // Same rule as the company snapshot: one row whose cashier snapshot converts to null
              // fails the entire query.
              if (_tmp_2 == null) {
                error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
              } else {
                _tmpCashierSnapshot = _tmp_2
              }
              val _tmpItemCount: Int
              // The stored integer is read as a Long and narrowed. A value above Int.MAX_VALUE
              // wraps, so 2147483648 becomes -2147483648.
              _tmpItemCount = _stmt.getLong(_cursorIndexOfItemCount).toInt()
              val _tmpTransactionType: String?
              if (_stmt.isNull(_cursorIndexOfTransactionType)) {
                _tmpTransactionType = null
              } else {
                _tmpTransactionType = _stmt.getText(_cursorIndexOfTransactionType)
              }
              val _tmpTransactionNumber: String?
              if (_stmt.isNull(_cursorIndexOfTransactionNumber)) {
                _tmpTransactionNumber = null
              } else {
                _tmpTransactionNumber = _stmt.getText(_cursorIndexOfTransactionNumber)
              }
              val _tmpClientTransactionId: String?
              if (_stmt.isNull(_cursorIndexOfClientTransactionId)) {
                _tmpClientTransactionId = null
              } else {
                _tmpClientTransactionId = _stmt.getText(_cursorIndexOfClientTransactionId)
              }
              val _tmpTransactionDate: Long
              _tmpTransactionDate = _stmt.getLong(_cursorIndexOfTransactionDate)
              val _tmpTransactionStatus: String?
              if (_stmt.isNull(_cursorIndexOfTransactionStatus)) {
                _tmpTransactionStatus = null
              } else {
                _tmpTransactionStatus = _stmt.getText(_cursorIndexOfTransactionStatus)
              }
              val _tmpTransactionTotal: Long
              _tmpTransactionTotal = _stmt.getLong(_cursorIndexOfTransactionTotal)
              val _tmpTransactionTotalCurrency: String
              _tmpTransactionTotalCurrency = _stmt.getText(_cursorIndexOfTransactionTotalCurrency)
              val _tmpTransactionTotalBase: Long
              _tmpTransactionTotalBase = _stmt.getLong(_cursorIndexOfTransactionTotalBase)
              val _tmpTotalVat: Long
              _tmpTotalVat = _stmt.getLong(_cursorIndexOfTotalVat)
              val _tmpTotalVatCurrency: String
              _tmpTotalVatCurrency = _stmt.getText(_cursorIndexOfTotalVatCurrency)
              val _tmpTotalVatBase: Long
              _tmpTotalVatBase = _stmt.getLong(_cursorIndexOfTotalVatBase)
              val _tmpExchangeRateUsed: Double
              _tmpExchangeRateUsed = _stmt.getDouble(_cursorIndexOfExchangeRateUsed)
              val _tmpIsSynced: Boolean
              val _tmp_3: Int
              // Stored as an integer, and any non-zero value counts as true. For example 1 and 2
              // both give true, and only 0 gives false.
              _tmp_3 = _stmt.getLong(_cursorIndexOfIsSynced).toInt()
              _tmpIsSynced = _tmp_3 != 0
              val _tmpCreatedAt: Long
              _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
              val _tmpUpdatedAt: Long
              _tmpUpdatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt)
              val _tmpFdmsReceiptGlobalNo: Long?
              if (_stmt.isNull(_cursorIndexOfFdmsReceiptGlobalNo)) {
                _tmpFdmsReceiptGlobalNo = null
              } else {
                _tmpFdmsReceiptGlobalNo = _stmt.getLong(_cursorIndexOfFdmsReceiptGlobalNo)
              }
              val _tmpFdmsQrCode: String?
              if (_stmt.isNull(_cursorIndexOfFdmsQrCode)) {
                _tmpFdmsQrCode = null
              } else {
                _tmpFdmsQrCode = _stmt.getText(_cursorIndexOfFdmsQrCode)
              }
              val _tmpFdmsServerSignature: String?
              if (_stmt.isNull(_cursorIndexOfFdmsServerSignature)) {
                _tmpFdmsServerSignature = null
              } else {
                _tmpFdmsServerSignature = _stmt.getText(_cursorIndexOfFdmsServerSignature)
              }
              val _tmpFdmsSubmittedAt: Long?
              if (_stmt.isNull(_cursorIndexOfFdmsSubmittedAt)) {
                _tmpFdmsSubmittedAt = null
              } else {
                _tmpFdmsSubmittedAt = _stmt.getLong(_cursorIndexOfFdmsSubmittedAt)
              }
              val _tmpFdmsFiscalDayNo: Int?
              if (_stmt.isNull(_cursorIndexOfFdmsFiscalDayNo)) {
                _tmpFdmsFiscalDayNo = null
              } else {
                // Nullable integer columns are checked with isNull first, because getLong alone
                // cannot tell NULL apart from a stored value. The same Long-to-Int narrowing
                // applies as for item_count.
                _tmpFdmsFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsFiscalDayNo).toInt()
              }
              val _tmpFdmsReceiptCounter: Long?
              if (_stmt.isNull(_cursorIndexOfFdmsReceiptCounter)) {
                _tmpFdmsReceiptCounter = null
              } else {
                _tmpFdmsReceiptCounter = _stmt.getLong(_cursorIndexOfFdmsReceiptCounter)
              }
              val _tmpFdmsReceiptType: Int?
              if (_stmt.isNull(_cursorIndexOfFdmsReceiptType)) {
                _tmpFdmsReceiptType = null
              } else {
                _tmpFdmsReceiptType = _stmt.getLong(_cursorIndexOfFdmsReceiptType).toInt()
              }
              val _tmpFdmsDeviceSignature: String?
              if (_stmt.isNull(_cursorIndexOfFdmsDeviceSignature)) {
                _tmpFdmsDeviceSignature = null
              } else {
                _tmpFdmsDeviceSignature = _stmt.getText(_cursorIndexOfFdmsDeviceSignature)
              }
              val _tmpFdmsReceiptHash: String?
              if (_stmt.isNull(_cursorIndexOfFdmsReceiptHash)) {
                _tmpFdmsReceiptHash = null
              } else {
                _tmpFdmsReceiptHash = _stmt.getText(_cursorIndexOfFdmsReceiptHash)
              }
              val _tmpFdmsFiscalizedAt: Long?
              if (_stmt.isNull(_cursorIndexOfFdmsFiscalizedAt)) {
                _tmpFdmsFiscalizedAt = null
              } else {
                _tmpFdmsFiscalizedAt = _stmt.getLong(_cursorIndexOfFdmsFiscalizedAt)
              }
              val _tmpFdmsReceiptJson: String?
              if (_stmt.isNull(_cursorIndexOfFdmsReceiptJson)) {
                _tmpFdmsReceiptJson = null
              } else {
                _tmpFdmsReceiptJson = _stmt.getText(_cursorIndexOfFdmsReceiptJson)
              }
              val _tmpFdmsSubmissionStatus: String
              _tmpFdmsSubmissionStatus = _stmt.getText(_cursorIndexOfFdmsSubmissionStatus)
              val _tmpFdmsSubmissionError: String?
              if (_stmt.isNull(_cursorIndexOfFdmsSubmissionError)) {
                _tmpFdmsSubmissionError = null
              } else {
                _tmpFdmsSubmissionError = _stmt.getText(_cursorIndexOfFdmsSubmissionError)
              }
              val _tmpFdmsRetryCount: Int
              _tmpFdmsRetryCount = _stmt.getLong(_cursorIndexOfFdmsRetryCount).toInt()
              val _tmpFdmsNextRetryAt: Long?
              if (_stmt.isNull(_cursorIndexOfFdmsNextRetryAt)) {
                _tmpFdmsNextRetryAt = null
              } else {
                _tmpFdmsNextRetryAt = _stmt.getLong(_cursorIndexOfFdmsNextRetryAt)
              }
              val _tmpFdmsSubmissionOperationId: String?
              if (_stmt.isNull(_cursorIndexOfFdmsSubmissionOperationId)) {
                _tmpFdmsSubmissionOperationId = null
              } else {
                _tmpFdmsSubmissionOperationId = _stmt.getText(_cursorIndexOfFdmsSubmissionOperationId)
              }
              val _tmpFdmsDeviceId: Int?
              if (_stmt.isNull(_cursorIndexOfFdmsDeviceId)) {
                _tmpFdmsDeviceId = null
              } else {
                _tmpFdmsDeviceId = _stmt.getLong(_cursorIndexOfFdmsDeviceId).toInt()
              }
              val _tmpFdmsReceiptId: Long?
              if (_stmt.isNull(_cursorIndexOfFdmsReceiptId)) {
                _tmpFdmsReceiptId = null
              } else {
                _tmpFdmsReceiptId = _stmt.getLong(_cursorIndexOfFdmsReceiptId)
              }
              val _tmpFdmsLastSubmissionAttemptAt: Long?
              if (_stmt.isNull(_cursorIndexOfFdmsLastSubmissionAttemptAt)) {
                _tmpFdmsLastSubmissionAttemptAt = null
              } else {
                _tmpFdmsLastSubmissionAttemptAt = _stmt.getLong(_cursorIndexOfFdmsLastSubmissionAttemptAt)
              }
              val _tmpFdmsValidationStatus: String?
              if (_stmt.isNull(_cursorIndexOfFdmsValidationStatus)) {
                _tmpFdmsValidationStatus = null
              } else {
                _tmpFdmsValidationStatus = _stmt.getText(_cursorIndexOfFdmsValidationStatus)
              }
              val _tmpFdmsValidationColor: String?
              if (_stmt.isNull(_cursorIndexOfFdmsValidationColor)) {
                _tmpFdmsValidationColor = null
              } else {
                _tmpFdmsValidationColor = _stmt.getText(_cursorIndexOfFdmsValidationColor)
              }
              val _tmpFdmsValidationCode: String?
              if (_stmt.isNull(_cursorIndexOfFdmsValidationCode)) {
                _tmpFdmsValidationCode = null
              } else {
                _tmpFdmsValidationCode = _stmt.getText(_cursorIndexOfFdmsValidationCode)
              }
              val _tmpFdmsValidationErrorsJson: String?
              if (_stmt.isNull(_cursorIndexOfFdmsValidationErrorsJson)) {
                _tmpFdmsValidationErrorsJson = null
              } else {
                _tmpFdmsValidationErrorsJson = _stmt.getText(_cursorIndexOfFdmsValidationErrorsJson)
              }
              val _tmpFdmsStrandedFiscalDayNo: Int?
              if (_stmt.isNull(_cursorIndexOfFdmsStrandedFiscalDayNo)) {
                _tmpFdmsStrandedFiscalDayNo = null
              } else {
                _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsStrandedFiscalDayNo).toInt()
              }
              val _tmpFdmsOriginalGlobalNo: Long?
              if (_stmt.isNull(_cursorIndexOfFdmsOriginalGlobalNo)) {
                _tmpFdmsOriginalGlobalNo = null
              } else {
                _tmpFdmsOriginalGlobalNo = _stmt.getLong(_cursorIndexOfFdmsOriginalGlobalNo)
              }
              val _tmpFdmsReissuedFromTxnId: Long?
              if (_stmt.isNull(_cursorIndexOfFdmsReissuedFromTxnId)) {
                _tmpFdmsReissuedFromTxnId = null
              } else {
                _tmpFdmsReissuedFromTxnId = _stmt.getLong(_cursorIndexOfFdmsReissuedFromTxnId)
              }
              val _tmpApiSyncStatus: String
              _tmpApiSyncStatus = _stmt.getText(_cursorIndexOfApiSyncStatus)
              val _tmpApiRetryCount: Int
              _tmpApiRetryCount = _stmt.getLong(_cursorIndexOfApiRetryCount).toInt()
              val _tmpApiNextRetryAt: Long?
              if (_stmt.isNull(_cursorIndexOfApiNextRetryAt)) {
                _tmpApiNextRetryAt = null
              } else {
                _tmpApiNextRetryAt = _stmt.getLong(_cursorIndexOfApiNextRetryAt)
              }
              val _tmpApiSyncError: String?
              if (_stmt.isNull(_cursorIndexOfApiSyncError)) {
                _tmpApiSyncError = null
              } else {
                _tmpApiSyncError = _stmt.getText(_cursorIndexOfApiSyncError)
              }
              val _tmpApiSyncedAt: Long?
              if (_stmt.isNull(_cursorIndexOfApiSyncedAt)) {
                _tmpApiSyncedAt = null
              } else {
                _tmpApiSyncedAt = _stmt.getLong(_cursorIndexOfApiSyncedAt)
              }
              val _tmpApiRequestJson: String?
              if (_stmt.isNull(_cursorIndexOfApiRequestJson)) {
                _tmpApiRequestJson = null
              } else {
                _tmpApiRequestJson = _stmt.getText(_cursorIndexOfApiRequestJson)
              }
              val _tmpLinkedTransactionId: Long?
              if (_stmt.isNull(_cursorIndexOfLinkedTransactionId)) {
                _tmpLinkedTransactionId = null
              } else {
                _tmpLinkedTransactionId = _stmt.getLong(_cursorIndexOfLinkedTransactionId)
              }
              val _tmpLinkedTransactionSnapshotJson: String?
              if (_stmt.isNull(_cursorIndexOfLinkedTransactionSnapshotJson)) {
                _tmpLinkedTransactionSnapshotJson = null
              } else {
                _tmpLinkedTransactionSnapshotJson = _stmt.getText(_cursorIndexOfLinkedTransactionSnapshotJson)
              }
              val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
              _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmpLinkedTransactionSnapshotJson)
              val _tmpCreatedAfterFiscalDayExpiry: Boolean
              val _tmp_4: Int
              // Same rule as is_synced: any non-zero value means true.
              _tmp_4 = _stmt.getLong(_cursorIndexOfCreatedAfterFiscalDayExpiry).toInt()
              _tmpCreatedAfterFiscalDayExpiry = _tmp_4 != 0
              val _tmpCorrectionReason: String?
              if (_stmt.isNull(_cursorIndexOfCorrectionReason)) {
                _tmpCorrectionReason = null
              } else {
                _tmpCorrectionReason = _stmt.getText(_cursorIndexOfCorrectionReason)
              }
              val _tmpCorrectionAuthorisedBy: String?
              if (_stmt.isNull(_cursorIndexOfCorrectionAuthorisedBy)) {
                _tmpCorrectionAuthorisedBy = null
              } else {
                _tmpCorrectionAuthorisedBy = _stmt.getText(_cursorIndexOfCorrectionAuthorisedBy)
              }
              // Positional constructor call, so argument order must match the TransactionEntity
              // constructor exactly. A new column needs its index above, its read below and its
              // argument here, all in the same position.
              _item = TransactionEntity(_tmpId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
              val _tmpRelationShift: ShiftEntity?
              val _tmpKey_2: Long
              _tmpKey_2 = _stmt.getLong(_cursorIndexOfShiftId)
              // The shift relation is nullable. A shift id that the lookup did not fill reads back
              // as the null placed in the first pass.
              _tmpRelationShift = _collectionShift.get(_tmpKey_2)
              val _tmpRelationLineItems: MutableList<LineItemWithDetails>
              val _tmpKey_3: Long
              _tmpKey_3 = _stmt.getLong(_cursorIndexOfId)
              val _tmp_5: MutableList<LineItemWithDetails>?
              _tmp_5 = _collectionLineItems.get(_tmpKey_3)
              // Every transaction id was seeded with a list in the first pass, so a missing list
              // means the map lost a key. It throws IllegalStateException and aborts the whole
              // read.
              if (_tmp_5 == null) {
                error("Required value was null.")
              } else {
                _tmpRelationLineItems = _tmp_5
              }
              val _tmpRelationPayments: MutableList<PaymentWithDetails>
              val _tmpKey_4: Long
              _tmpKey_4 = _stmt.getLong(_cursorIndexOfId)
              val _tmp_6: MutableList<PaymentWithDetails>?
              _tmp_6 = _collectionPayments.get(_tmpKey_4)
              if (_tmp_6 == null) {
                error("Required value was null.")
              } else {
                _tmpRelationPayments = _tmp_6
              }
              val _tmpRelationLocation: LocationEntity?
              val _tmpKey_5: Long
              _tmpKey_5 = _stmt.getLong(_cursorIndexOfId)
              // Looked up with transaction_id, the same key the first pass put into this map.
              _tmpRelationLocation = _collectionLocation.get(_tmpKey_5)
              val _tmpRelationCurrency: CurrencyEntity?
              val _tmpKey_6: String
              // Reads the same column that keyed the currency map in the first pass. The lookup
              // therefore matches the entry seeded for this row.
              _tmpKey_6 = _stmt.getText(_cursorIndexOfTransactionTotalCurrency)
              _tmpRelationCurrency = _collectionCurrency.get(_tmpKey_6)
              // The line item and payment lists are the same mutable instances held in the maps,
              // not copies.
              val _item_1: TransactionWithDetails = TransactionWithDetails(_item,_tmpRelationShift,_tmpRelationLineItems,_tmpRelationPayments,_tmpRelationLocation,_tmpRelationCurrency)
              _result.add(_item_1)
            }
            _result
        } finally {
            // Closes the statement even when a conversion or a null check throws partway through a
            // row.
            _stmt.close()
        }
    }
  }

  public override fun getAllTransactionsWithDetailsFlow(): Flow<List<TransactionWithDetails>> {
    // Newest transactions come first. The result list keeps this order, because rows are appended
    // in the order they are stepped.
    val _sql: String = "SELECT * FROM transactions ORDER BY transaction_date DESC"
    // The flow re-runs the whole query whenever any of these seven tables changes, so the
    // transaction row and every related row are reloaded together. A relation added later must
    // have its table listed here, or edits to it will not re-emit. The `true` flag runs the query
    // and all relation fetches in one transaction, so they see the same database state.
    return createFlow(__db, true, arrayOf("shifts", "line_items", "accounts", "transactions", "payments", "locations", "currencies")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved once by name, before stepping, because `SELECT *` gives no
        // fixed order. A renamed or dropped column throws here, on the first run, rather than
        // returning wrong data.
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _columnIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _columnIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
        val _columnIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt, "client_transaction_id")
        val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
        val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _columnIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt, "transaction_total_currency")
        val _columnIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt, "transaction_total_base")
        val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_global_no")
        val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _columnIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt, "fdms_server_signature")
        val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _columnIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_counter")
        val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _columnIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "fdms_device_signature")
        val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _columnIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_status")
        val _columnIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_error")
        val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _columnIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
        val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _columnIndexOfFdmsLastSubmissionAttemptAt: Int = getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
        val _columnIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_status")
        val _columnIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_color")
        val _columnIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_code")
        val _columnIndexOfFdmsValidationErrorsJson: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
        val _columnIndexOfFdmsStrandedFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
        val _columnIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt, "fdms_original_global_no")
        val _columnIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt, "fdms_reissued_from_txn_id")
        val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _columnIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt, "linked_transaction_id")
        val _columnIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt, "linked_transaction_snapshot")
        val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt, "created_after_fiscal_day_expiry")
        val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _columnIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt, "correction_authorised_by")
        // LongSparseArray maps long keys without boxing them. The currency relation uses an
        // ArrayMap instead, because its key is a String.
        val _collectionShift: LongSparseArray<ShiftEntity?> = LongSparseArray()
        val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>> = LongSparseArray()
        val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>> = LongSparseArray()
        val _collectionLocation: LongSparseArray<LocationEntity?> = LongSparseArray()
        val _collectionCurrency: ArrayMap<String, CurrencyEntity?> = ArrayMap()
        // This first pass only seeds the relation maps with every key the result rows refer to. No
        // entity is built here. The fetches that follow load each relation for all keys in one go
        // instead of querying once per row.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfShiftId)
          // A null placeholder marks the key as wanted. If the fetch finds no matching shift, the
          // entry stays null, and the transaction is built with a null shift instead of failing.
          _collectionShift.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // The containsKey check keeps a single list per transaction id, so a repeated id reuses
          // the same list. Seeding an empty list up front means a transaction with no line items
          // still finds an entry in the second pass, and gets an empty list rather than a failure.
          if (!_collectionLineItems.containsKey(_key_1)) {
            _collectionLineItems.put(_key_1, ArrayList<LineItemWithDetails>())
          }
          val _key_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
          if (!_collectionPayments.containsKey(_key_2)) {
            _collectionPayments.put(_key_2, ArrayList<PaymentWithDetails>())
          }
          val _key_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionLocation.put(_key_3, null)
          // The currency relation is keyed by the currency text, not by an id, so the lookup below
          // must read the same column for the key to match. The column is read without a null
          // check, so it is expected to be NOT NULL.
          val _key_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          _collectionCurrency.put(_key_4, null)
        }
        // Rewinds the statement so the second loop walks the same rows again. The first pass only
        // gathered keys. The relation maps have to be filled before any TransactionWithDetails can
        // be built, so this reset must stay between the bulk fetches below and the building loop.
        _stmt.reset()
        // Each fetch fills the map it is given in place, replacing the placeholders. The five
        // fetches read different tables and can run in any order, but all of them must finish
        // before the second pass.
        __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection, _collectionShift)
        __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection, _collectionLineItems)
        __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection, _collectionPayments)
        __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection, _collectionLocation)
        __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection, _collectionCurrency)
        val _result: MutableList<TransactionWithDetails> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionWithDetails
          val _tmp: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfBuyerSnapshot)
          }
          // The buyer snapshot is optional. A NULL column is passed to the converter as null, and
          // whatever it returns is stored as is.
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp_1)
          val _tmpCompanySnapshot: CompanySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCompanySnapshot)
          }
          // Company and cashier snapshots are required in TransactionEntity. A NULL column, or a
          // converter that returns null, throws IllegalStateException. That fails this emission of
          // the flow instead of skipping the row.
          val _tmp_3: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_3
          }
          val _tmpCashierSnapshot: CashierSnapshot
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfCashierSnapshot)
          }
          val _tmp_5: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_5
          }
          val _tmpItemCount: Int
          // SQLite integers are 64-bit, and toInt keeps only the low 32 bits. For example,
          // 4294967297 becomes 1. Columns narrowed this way must stay within the Int range.
          _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_columnIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_columnIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_columnIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_columnIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_columnIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_columnIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_columnIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_columnIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_columnIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          _tmpTransactionTotalCurrency = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_columnIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_columnIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_columnIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_columnIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          // Any nonzero stored value counts as true. For example, both 1 and 2 become true, and
          // only 0 becomes false.
          _tmpIsSynced = _tmp_6 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          _tmpFdmsSubmissionStatus = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt = _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_columnIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_columnIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
          }
          // The linked invoice snapshot is optional in the same way as the buyer snapshot. A NULL
          // column reaches the converter as null.
          _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_7)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_8 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
          }
          // Arguments are positional and must match the TransactionEntity constructor order
          // exactly. Several neighbours share a type (Long, String?), so a swap would still
          // compile and would silently mix up fields.
          _tmp = TransactionEntity(_tmpTransactionId,
              _tmpShiftId,
              _tmpBuyerSnapshot,
              _tmpCompanySnapshot,
              _tmpCashierSnapshot,
              _tmpItemCount,
              _tmpTransactionType,
              _tmpTransactionNumber,
              _tmpClientTransactionId,
              _tmpTransactionDate,
              _tmpTransactionStatus,
              _tmpTransactionTotal,
              _tmpTransactionTotalCurrency,
              _tmpTransactionTotalBase,
              _tmpTotalVat,
              _tmpTotalVatCurrency,
              _tmpTotalVatBase,
              _tmpExchangeRateUsed,
              _tmpIsSynced,
              _tmpCreatedAt,
              _tmpUpdatedAt,
              _tmpFdmsReceiptGlobalNo,
              _tmpFdmsQrCode,
              _tmpFdmsServerSignature,
              _tmpFdmsSubmittedAt,
              _tmpFdmsFiscalDayNo,
              _tmpFdmsReceiptCounter,
              _tmpFdmsReceiptType,
              _tmpFdmsDeviceSignature,
              _tmpFdmsReceiptHash,
              _tmpFdmsFiscalizedAt,
              _tmpFdmsReceiptJson,
              _tmpFdmsSubmissionStatus,
              _tmpFdmsSubmissionError,
              _tmpFdmsRetryCount,
              _tmpFdmsNextRetryAt,
              _tmpFdmsSubmissionOperationId,
              _tmpFdmsDeviceId,
              _tmpFdmsReceiptId,
              _tmpFdmsLastSubmissionAttemptAt,
              _tmpFdmsValidationStatus,
              _tmpFdmsValidationColor,
              _tmpFdmsValidationCode,
              _tmpFdmsValidationErrorsJson,
              _tmpFdmsStrandedFiscalDayNo,
              _tmpFdmsOriginalGlobalNo,
              _tmpFdmsReissuedFromTxnId,
              _tmpApiSyncStatus,
              _tmpApiRetryCount,
              _tmpApiNextRetryAt,
              _tmpApiSyncError,
              _tmpApiSyncedAt,
              _tmpApiRequestJson,
              _tmpLinkedTransactionId,
              _tmpLinkedTransactionSnapshot,
              _tmpCreatedAfterFiscalDayExpiry,
              _tmpCorrectionReason,
              _tmpCorrectionAuthorisedBy)
          // A shift missing from the fetch yields null here, which TransactionWithDetails accepts.
          // Only the two list relations are required.
          val _tmpShift: ShiftEntity?
          val _key_5: Long = _stmt.getLong(_columnIndexOfShiftId)
          _tmpShift = _collectionShift.get(_key_5)
          val _tmpLineItemsCollection: List<LineItemWithDetails>
          val _key_6: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // The first pass seeded a list for every transaction id, so this error only fires if the
          // payload map no longer holds a key it was seeded with.
          _tmpLineItemsCollection = _collectionLineItems.get(_key_6) ?: error("Required value was null.")
          val _tmpPaymentsCollection: List<PaymentWithDetails>
          val _key_7: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpPaymentsCollection = _collectionPayments.get(_key_7) ?: error("Required value was null.")
          val _tmpLocation: LocationEntity?
          val _key_8: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // Looked up with the transaction id, which is the same key the location map was seeded
          // with in the first pass. Changing one key without the other makes every location come
          // back null.
          _tmpLocation = _collectionLocation.get(_key_8)
          val _tmpCurrency: CurrencyEntity?
          val _key_9: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          _tmpCurrency = _collectionCurrency.get(_key_9)
          _item = TransactionWithDetails(_tmp, _tmpShift, _tmpLineItemsCollection, _tmpPaymentsCollection, _tmpLocation, _tmpCurrency)
          _result.add(_item)
        }
        // The list is the value of the lambda, so it becomes one emission of the flow. It is empty
        // when the table has no rows.
        _result
      } finally {
        // The statement is closed even when a required snapshot or relation check throws partway
        // through the rows.
        _stmt.close()
      }
    }
  }

  // Loads the transactions of a shift, newest first, with their shift, line items, payments,
  // location and currency.
  public override suspend fun getTransactionsWithDetailsByShift(shiftId: Long):
      List<TransactionWithDetails> = performSuspending(__db, true, true) { _connection ->
    val _sql: String =
        "SELECT * FROM transactions WHERE shift_id = ? ORDER BY transaction_date DESC"
    // performSuspending runs this read-only and inside a transaction. The main query and every
    // relation fetch below therefore see the same data. A row written between the two passes
    // cannot leave a transaction without its children.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // SQLite bind indices start at 1, not 0.
      _stmt.bindLong(_argIndex, shiftId)
      // Column indices are resolved once, before any row is read. A column missing from the result
      // throws here, before any row is built.
      val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
      val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
      val _columnIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
      val _columnIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
      val _columnIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
      val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
      val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
      val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
      val _columnIndexOfClientTransactionId: Int =
          getColumnIndexOrThrow(_stmt, "client_transaction_id")
      val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
      val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
      val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
      val _columnIndexOfTransactionTotalCurrency: Int =
          getColumnIndexOrThrow(_stmt, "transaction_total_currency")
      val _columnIndexOfTransactionTotalBase: Int =
          getColumnIndexOrThrow(_stmt, "transaction_total_base")
      val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
      val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
      val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
      val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _columnIndexOfFdmsReceiptGlobalNo: Int =
          getColumnIndexOrThrow(_stmt, "fdms_receipt_global_no")
      val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
      val _columnIndexOfFdmsServerSignature: Int =
          getColumnIndexOrThrow(_stmt, "fdms_server_signature")
      val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
      val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
      val _columnIndexOfFdmsReceiptCounter: Int =
          getColumnIndexOrThrow(_stmt, "fdms_receipt_counter")
      val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
      val _columnIndexOfFdmsDeviceSignature: Int =
          getColumnIndexOrThrow(_stmt, "fdms_device_signature")
      val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
      val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
      val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
      val _columnIndexOfFdmsSubmissionStatus: Int =
          getColumnIndexOrThrow(_stmt, "fdms_submission_status")
      val _columnIndexOfFdmsSubmissionError: Int =
          getColumnIndexOrThrow(_stmt, "fdms_submission_error")
      val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
      val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
      val _columnIndexOfFdmsSubmissionOperationId: Int =
          getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
      val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
      val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
      val _columnIndexOfFdmsLastSubmissionAttemptAt: Int =
          getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
      val _columnIndexOfFdmsValidationStatus: Int =
          getColumnIndexOrThrow(_stmt, "fdms_validation_status")
      val _columnIndexOfFdmsValidationColor: Int =
          getColumnIndexOrThrow(_stmt, "fdms_validation_color")
      val _columnIndexOfFdmsValidationCode: Int =
          getColumnIndexOrThrow(_stmt, "fdms_validation_code")
      val _columnIndexOfFdmsValidationErrorsJson: Int =
          getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
      val _columnIndexOfFdmsStrandedFiscalDayNo: Int =
          getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
      val _columnIndexOfFdmsOriginalGlobalNo: Int =
          getColumnIndexOrThrow(_stmt, "fdms_original_global_no")
      val _columnIndexOfFdmsReissuedFromTxnId: Int =
          getColumnIndexOrThrow(_stmt, "fdms_reissued_from_txn_id")
      val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
      val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
      val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
      val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
      val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
      val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
      val _columnIndexOfLinkedTransactionId: Int =
          getColumnIndexOrThrow(_stmt, "linked_transaction_id")
      val _columnIndexOfLinkedTransactionSnapshot: Int =
          getColumnIndexOrThrow(_stmt, "linked_transaction_snapshot")
      val _columnIndexOfCreatedAfterFiscalDayExpiry: Int =
          getColumnIndexOrThrow(_stmt, "created_after_fiscal_day_expiry")
      val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
      val _columnIndexOfCorrectionAuthorisedBy: Int =
          getColumnIndexOrThrow(_stmt, "correction_authorised_by")
      // These maps start with null or empty placeholders under each key. The fetch helpers fill
      // them in place. For example, transactions 10, 11 and 12 in shift 7, all in the same
      // currency, produce one shift key, three line item keys, three payment keys and one currency
      // key.
      val _collectionShift: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
      val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>?> =
          LongSparseArray<MutableList<LineItemWithDetails>?>()
      val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>?> =
          LongSparseArray<MutableList<PaymentWithDetails>?>()
      val _collectionLocation: LongSparseArray<LocationEntity?> = LongSparseArray<LocationEntity?>()
      val _collectionCurrency: ArrayMap<String, CurrencyEntity?> = ArrayMap<String,
          CurrencyEntity?>()
      // First pass: collect the keys of every relation so each one is loaded in a single query.
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_columnIndexOfShiftId)
        // Shift rows are keyed by shift id, so transactions sharing a shift collapse to one key.
        // Re-putting null is harmless because nothing has been fetched yet.
        _collectionShift.put(_key, null)
        val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
        // An existing list is never replaced, so a repeated id keeps the list it already has.
        if (!_collectionLineItems.containsKey(_key_1)) {
          _collectionLineItems.put(_key_1, mutableListOf<LineItemWithDetails>())
        }
        val _key_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
        if (!_collectionPayments.containsKey(_key_2)) {
          _collectionPayments.put(_key_2, mutableListOf<PaymentWithDetails>())
        }
        val _key_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
        // This map is keyed by transaction id, the same key read back when the result row is
        // assembled.
        _collectionLocation.put(_key_3, null)
        // Currency rows are keyed by the text code in transaction_total_currency. That is why this
        // map is an ArrayMap with String keys and not a LongSparseArray.
        val _key_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
        _collectionCurrency.put(_key_4, null)
      }
      // reset rewinds the statement so the second pass re-reads the same rows. SQLite keeps bound
      // parameters across a reset, so shiftId does not need binding again.
      _stmt.reset()
      // The relation fetches must run after every key is collected and before the second pass
      // reads the maps back. Each one fills its map with as many lookups as it needs, instead of
      // issuing one per transaction.
      __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection,
          _collectionShift)
      __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection,
          _collectionLineItems)
      __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection,
          _collectionPayments)
      __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection,
          _collectionLocation)
      __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection,
          _collectionCurrency)
      // Second pass: build each entity and attach the relations the fetches stored under its keys.
      val _result: MutableList<TransactionWithDetails> = mutableListOf<TransactionWithDetails>()
      while (_stmt.step()) {
        val _item: TransactionEntity
        val _tmpTransactionId: Long = _stmt.getLong(_columnIndexOfTransactionId)
        val _tmpShiftId: Long = _stmt.getLong(_columnIndexOfShiftId)
        val _tmpBuyerSnapshot: String? = if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) null else
            _stmt.getText(_columnIndexOfBuyerSnapshot)
        // A null or absent buyer snapshot is allowed and passes through as null.
        val _tmp: BuyerSnapshot? = __snapshotConverters.jsonToBuyerSnapshot(_tmpBuyerSnapshot)
        val _tmpCompanySnapshot: String? = if (_stmt.isNull(_columnIndexOfCompanySnapshot)) null else
            _stmt.getText(_columnIndexOfCompanySnapshot)
        val _tmp_1: CompanySnapshot? =
            __snapshotConverters.jsonToCompanySnapshot(_tmpCompanySnapshot)
        // Company and cashier snapshots are required. A null column, or a value the converter
        // turns into null, throws IllegalStateException. That aborts the whole query rather than
        // skipping the row.
        if (_tmp_1 == null) {
          error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
        } else {
          _tmp_1
        }
        val _tmpCashierSnapshot: String? = if (_stmt.isNull(_columnIndexOfCashierSnapshot)) null else
            _stmt.getText(_columnIndexOfCashierSnapshot)
        val _tmp_2: CashierSnapshot? =
            __snapshotConverters.jsonToCashierSnapshot(_tmpCashierSnapshot)
        if (_tmp_2 == null) {
          error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
        } else {
          _tmp_2
        }
        // SQLite returns integers as Long. Narrowing to Int keeps only the low 32 bits, so values
        // outside the Int range come back wrapped.
        val _tmpItemCount: Int = _stmt.getLong(_columnIndexOfItemCount).toInt()
        val _tmpTransactionType: String? = if (_stmt.isNull(_columnIndexOfTransactionType)) null else
            _stmt.getText(_columnIndexOfTransactionType)
        val _tmpTransactionNumber: String? = if (_stmt.isNull(_columnIndexOfTransactionNumber)) null
            else _stmt.getText(_columnIndexOfTransactionNumber)
        val _tmpClientTransactionId: String? = if (_stmt.isNull(_columnIndexOfClientTransactionId)) null
            else _stmt.getText(_columnIndexOfClientTransactionId)
        val _tmpTransactionDate: Long = _stmt.getLong(_columnIndexOfTransactionDate)
        val _tmpTransactionStatus: String? = if (_stmt.isNull(_columnIndexOfTransactionStatus)) null
            else _stmt.getText(_columnIndexOfTransactionStatus)
        val _tmpTransactionTotal: Long = _stmt.getLong(_columnIndexOfTransactionTotal)
        // Read without a null check because the entity field is non-null. The same text is the key
        // used for the currency lookup.
        val _tmpTransactionTotalCurrency: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
        val _tmpTransactionTotalBase: Long = _stmt.getLong(_columnIndexOfTransactionTotalBase)
        val _tmpTotalVat: Long = _stmt.getLong(_columnIndexOfTotalVat)
        val _tmpTotalVatCurrency: String = _stmt.getText(_columnIndexOfTotalVatCurrency)
        val _tmpTotalVatBase: Long = _stmt.getLong(_columnIndexOfTotalVatBase)
        val _tmpExchangeRateUsed: Double = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
        val _tmpIsSynced: Boolean
        val _tmp_3: Int = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        // SQLite has no boolean type. Any non-zero integer reads as true, and only 0 reads as
        // false.
        _tmpIsSynced = _tmp_3 != 0
        val _tmpCreatedAt: Long = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long = _stmt.getLong(_columnIndexOfUpdatedAt)
        val _tmpFdmsReceiptGlobalNo: Long?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
          _tmpFdmsReceiptGlobalNo = null
        } else {
          _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
        }
        val _tmpFdmsQrCode: String?
        if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
          _tmpFdmsQrCode = null
        } else {
          _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
        }
        val _tmpFdmsServerSignature: String?
        if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
          _tmpFdmsServerSignature = null
        } else {
          _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
        }
        val _tmpFdmsSubmittedAt: Long?
        if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
          _tmpFdmsSubmittedAt = null
        } else {
          _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
        }
        val _tmpFdmsFiscalDayNo: Int?
        if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
          _tmpFdmsFiscalDayNo = null
        } else {
          // Narrowed from Long like the other Int fields. The isNull check keeps SQL NULL distinct
          // from 0.
          _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
        }
        val _tmpFdmsReceiptCounter: Long?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
          _tmpFdmsReceiptCounter = null
        } else {
          _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
        }
        val _tmpFdmsReceiptType: Int?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
          _tmpFdmsReceiptType = null
        } else {
          _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
        }
        val _tmpFdmsDeviceSignature: String?
        if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
          _tmpFdmsDeviceSignature = null
        } else {
          _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
        }
        val _tmpFdmsReceiptHash: String?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
          _tmpFdmsReceiptHash = null
        } else {
          _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
        }
        val _tmpFdmsFiscalizedAt: Long?
        if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
          _tmpFdmsFiscalizedAt = null
        } else {
          _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
        }
        val _tmpFdmsReceiptJson: String?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
          _tmpFdmsReceiptJson = null
        } else {
          _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
        }
        // Submission status, like the API sync status, is read as non-null text with no isNull
        // check.
        val _tmpFdmsSubmissionStatus: String = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
        val _tmpFdmsSubmissionError: String?
        if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
          _tmpFdmsSubmissionError = null
        } else {
          _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
        }
        val _tmpFdmsRetryCount: Int = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
        val _tmpFdmsNextRetryAt: Long?
        if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
          _tmpFdmsNextRetryAt = null
        } else {
          _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
        }
        val _tmpFdmsSubmissionOperationId: String?
        if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
          _tmpFdmsSubmissionOperationId = null
        } else {
          _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
        }
        val _tmpFdmsDeviceId: Int?
        if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
          _tmpFdmsDeviceId = null
        } else {
          _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
        }
        val _tmpFdmsReceiptId: Long?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
          _tmpFdmsReceiptId = null
        } else {
          _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
        }
        val _tmpFdmsLastSubmissionAttemptAt: Long?
        if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
          _tmpFdmsLastSubmissionAttemptAt = null
        } else {
          _tmpFdmsLastSubmissionAttemptAt = _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
        }
        val _tmpFdmsValidationStatus: String?
        if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
          _tmpFdmsValidationStatus = null
        } else {
          _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
        }
        val _tmpFdmsValidationColor: String?
        if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
          _tmpFdmsValidationColor = null
        } else {
          _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
        }
        val _tmpFdmsValidationCode: String?
        if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
          _tmpFdmsValidationCode = null
        } else {
          _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
        }
        val _tmpFdmsValidationErrorsJson: String?
        if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
          _tmpFdmsValidationErrorsJson = null
        } else {
          _tmpFdmsValidationErrorsJson = _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
        }
        val _tmpFdmsStrandedFiscalDayNo: Int?
        if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
          _tmpFdmsStrandedFiscalDayNo = null
        } else {
          _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
        }
        val _tmpFdmsOriginalGlobalNo: Long?
        if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
          _tmpFdmsOriginalGlobalNo = null
        } else {
          _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
        }
        val _tmpFdmsReissuedFromTxnId: Long?
        if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
          _tmpFdmsReissuedFromTxnId = null
        } else {
          _tmpFdmsReissuedFromTxnId = _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
        }
        val _tmpApiSyncStatus: String = _stmt.getText(_columnIndexOfApiSyncStatus)
        val _tmpApiRetryCount: Int = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
        val _tmpApiNextRetryAt: Long?
        if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
          _tmpApiNextRetryAt = null
        } else {
          _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
        }
        val _tmpApiSyncError: String?
        if (_stmt.isNull(_columnIndexOfApiSyncError)) {
          _tmpApiSyncError = null
        } else {
          _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
        }
        val _tmpApiSyncedAt: Long?
        if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
          _tmpApiSyncedAt = null
        } else {
          _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
        }
        val _tmpApiRequestJson: String?
        if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
          _tmpApiRequestJson = null
        } else {
          _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
        }
        val _tmpLinkedTransactionId: Long?
        if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
          _tmpLinkedTransactionId = null
        } else {
          _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
        }
        val _tmpLinkedTransactionSnapshot: String? = if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) null else
            _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
        // The linked snapshot is optional and stays null when the column is null.
        val _tmp_4: OriginalInvoiceSnapshot? =
            __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmpLinkedTransactionSnapshot)
        val _tmpCreatedAfterFiscalDayExpiry: Boolean
        val _tmp_5: Int = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
        // Stored as an integer flag, with non-zero meaning true.
        _tmpCreatedAfterFiscalDayExpiry = _tmp_5 != 0
        val _tmpCorrectionReason: String?
        if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
          _tmpCorrectionReason = null
        } else {
          _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
        }
        val _tmpCorrectionAuthorisedBy: String?
        if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
          _tmpCorrectionAuthorisedBy = null
        } else {
          _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
        }
        // Arguments are positional. Their order must match TransactionEntity's constructor
        // parameters, or values land in the wrong fields, silently when the types agree.
        _item =
            TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmp,_tmp_1,_tmp_2,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmp_4,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
        val _tmpShift: ShiftEntity?
        val _key_5: Long = _stmt.getLong(_columnIndexOfShiftId)
        // Null when no shift row exists for this shift id.
        _tmpShift = _collectionShift.get(_key_5)
        val _tmpLineItemsCollection: MutableList<LineItemWithDetails>?
        val _key_6: Long = _stmt.getLong(_columnIndexOfTransactionId)
        _tmpLineItemsCollection = _collectionLineItems.get(_key_6)
        // Every transaction id was given a list in the first pass, so this lookup finds one. A
        // transaction with no line items gets an empty list, not null.
        if (_tmpLineItemsCollection == null) {
          error("Required value was null.")
        } else {
          _tmpLineItemsCollection
        }
        val _tmpPaymentsCollection: MutableList<PaymentWithDetails>?
        val _key_7: Long = _stmt.getLong(_columnIndexOfTransactionId)
        _tmpPaymentsCollection = _collectionPayments.get(_key_7)
        // Payments follow the same rule as line items: an empty list when none exist.
        if (_tmpPaymentsCollection == null) {
          error("Required value was null.")
        } else {
          _tmpPaymentsCollection
        }
        val _tmpLocation: LocationEntity?
        val _key_8: Long = _stmt.getLong(_columnIndexOfTransactionId)
        // Null when the location fetch found nothing for this key.
        _tmpLocation = _collectionLocation.get(_key_8)
        val _tmpCurrency: CurrencyEntity?
        val _key_9: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
        // Null when no currency row matches the code.
        _tmpCurrency = _collectionCurrency.get(_key_9)
        _result.add(TransactionWithDetails(_item,_tmpShift,_tmpLineItemsCollection,_tmpPaymentsCollection,_tmpLocation,_tmpCurrency))
      }
      // Rows keep the query's order, newest transaction_date first. A shift with no transactions
      // yields an empty list.
      _result
    } finally {
      // The statement is closed on every path, including when a required snapshot is null and the
      // row build throws.
      _stmt.close()
    }
  }

  // Loads the transactions of one shift, then batch-loads their shift, line items, payments,
  // location and currency before building the results.
  public override fun getTransactionsWithDetailsByShiftFlow(shiftId: Long):
      Flow<List<TransactionWithDetails>> = createFlow(__db, true, arrayOf("shifts",
      "line_items", "accounts", "transactions", "payments", "locations", "currencies")) {
      // createFlow re-runs this whole block whenever any table in the array above is written to. A
      // relation added to the fetches therefore needs its table in that array, or the flow will
      // not notice its changes. The true argument runs the query and all the relation fetches in
      // one transaction, so they read one consistent state.
      _connection ->
    val _sql: String = "SELECT * FROM transactions WHERE shift_id = ? ORDER BY transaction_date DESC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    val _result: MutableList<TransactionWithDetails> = mutableListOf()
    try {
      var _argIndex: Int = 1
      // Bind indices start at 1, not 0.
      _stmt.bindLong(_argIndex, shiftId)
      // Columns are looked up by name, once, before any row is read. A renamed or dropped column
      // then throws at once instead of reading the wrong index.
      val _columnIndexOfTransactionId: Int =
          getColumnIndexOrThrow(_stmt, "transaction_id")
      val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
      val _columnIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
      val _columnIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
      val _columnIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
      val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
      val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
      val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
      val _columnIndexOfClientTransactionId: Int =
          getColumnIndexOrThrow(_stmt, "client_transaction_id")
      val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
      val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
      val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
      val _columnIndexOfTransactionTotalCurrency: Int =
          getColumnIndexOrThrow(_stmt, "transaction_total_currency")
      val _columnIndexOfTransactionTotalBase: Int =
          getColumnIndexOrThrow(_stmt, "transaction_total_base")
      val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
      val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
      val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
      val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _columnIndexOfFdmsReceiptGlobalNo: Int =
          getColumnIndexOrThrow(_stmt, "fdms_receipt_global_no")
      val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
      val _columnIndexOfFdmsServerSignature: Int =
          getColumnIndexOrThrow(_stmt, "fdms_server_signature")
      val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
      val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
      val _columnIndexOfFdmsReceiptCounter: Int =
          getColumnIndexOrThrow(_stmt, "fdms_receipt_counter")
      val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
      val _columnIndexOfFdmsDeviceSignature: Int =
          getColumnIndexOrThrow(_stmt, "fdms_device_signature")
      val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
      val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
      val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
      val _columnIndexOfFdmsSubmissionStatus: Int =
          getColumnIndexOrThrow(_stmt, "fdms_submission_status")
      val _columnIndexOfFdmsSubmissionError: Int =
          getColumnIndexOrThrow(_stmt, "fdms_submission_error")
      val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
      val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
      val _columnIndexOfFdmsSubmissionOperationId: Int =
          getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
      val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
      val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
      val _columnIndexOfFdmsLastSubmissionAttemptAt: Int =
          getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
      val _columnIndexOfFdmsValidationStatus: Int =
          getColumnIndexOrThrow(_stmt, "fdms_validation_status")
      val _columnIndexOfFdmsValidationColor: Int =
          getColumnIndexOrThrow(_stmt, "fdms_validation_color")
      val _columnIndexOfFdmsValidationCode: Int =
          getColumnIndexOrThrow(_stmt, "fdms_validation_code")
      val _columnIndexOfFdmsValidationErrorsJson: Int =
          getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
      val _columnIndexOfFdmsStrandedFiscalDayNo: Int =
          getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
      val _columnIndexOfFdmsOriginalGlobalNo: Int =
          getColumnIndexOrThrow(_stmt, "fdms_original_global_no")
      val _columnIndexOfFdmsReissuedFromTxnId: Int =
          getColumnIndexOrThrow(_stmt, "fdms_reissued_from_txn_id")
      val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
      val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
      val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
      val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
      val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
      val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
      val _columnIndexOfLinkedTransactionId: Int =
          getColumnIndexOrThrow(_stmt, "linked_transaction_id")
      val _columnIndexOfLinkedTransactionSnapshot: Int =
          getColumnIndexOrThrow(_stmt, "linked_transaction_snapshot")
      val _columnIndexOfCreatedAfterFiscalDayExpiry: Int =
          getColumnIndexOrThrow(_stmt, "created_after_fiscal_day_expiry")
      val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
      val _columnIndexOfCorrectionAuthorisedBy: Int =
          getColumnIndexOrThrow(_stmt, "correction_authorised_by")
      // Shift is keyed by shift_id. Line items, payments and location are keyed by transaction_id.
      // Currency is keyed by the transaction_total_currency text. LongSparseArray takes primitive
      // long keys directly.
      val _collectionShift: LongSparseArray<ShiftEntity?> = LongSparseArray()
      val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>> = LongSparseArray()
      val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>> = LongSparseArray()
      val _collectionLocation: LongSparseArray<LocationEntity?> = LongSparseArray()
      val _collectionCurrency: ArrayMap<String, CurrencyEntity?> = ArrayMap()
      // The first pass only gathers keys. Each map gets a key with a null or empty value, and the
      // fetches below fill those values in. Repeated keys collapse to one entry, so a shift shared
      // by many transactions is looked up once.
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
        _collectionShift.put(_tmpKey, null)
        val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
        // The containsKey guard keeps the first list for an id, so rows that share a transaction
        // id end up with the same list rather than replacing it.
        if (!_collectionLineItems.containsKey(_tmpKey_1)) {
          _collectionLineItems.put(_tmpKey_1, mutableListOf())
        }
        val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
        if (!_collectionPayments.containsKey(_tmpKey_2)) {
          _collectionPayments.put(_tmpKey_2, mutableListOf())
        }
        val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
        _collectionLocation.put(_tmpKey_3, null)
        // The currency map is keyed by the text in transaction_total_currency, not by a numeric
        // id. Transactions with the same currency code share one entry.
        val _tmpKey_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
        _collectionCurrency.put(_tmpKey_4, null)
      }
      // reset() rewinds the cursor so the second loop can read the same rows again. SQLite's reset
      // keeps the bound shift id, so the query does not need binding again. The fetches below must
      // run between the two loops so that every map is filled before any result is built.
      _stmt.reset()
      __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection,
          _collectionShift)
      __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection,
          _collectionLineItems)
      __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection,
          _collectionPayments)
      __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection,
          _collectionLocation)
      __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection,
          _collectionCurrency)
      // The second pass builds exactly one TransactionWithDetails per row, in query order. A shift
      // with no transactions yields an empty list.
      while (_stmt.step()) {
        val _item: TransactionWithDetails
        val _tmpTransaction: TransactionEntity
        val _tmpTransactionId: Long
        _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
        val _tmpShiftId: Long
        _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfBuyerSnapshot)
        }
        val _tmpBuyerSnapshot: BuyerSnapshot?
        _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfCompanySnapshot)
        }
        val _tmpCompanySnapshot: CompanySnapshot?
        _tmpCompanySnapshot = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
        // company_snapshot and cashier_snapshot are required. A NULL column, or a converter that
        // returns null, throws here and fails the whole query, so the flow emits that error
        // instead of a list. The buyer and linked-transaction snapshots may be null.
        if (_tmpCompanySnapshot == null) {
          error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
        }
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfCashierSnapshot)
        }
        val _tmpCashierSnapshot: CashierSnapshot?
        _tmpCashierSnapshot = __snapshotConverters.jsonToCashierSnapshot(_tmp_2)
        if (_tmpCashierSnapshot == null) {
          error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
        }
        val _tmpItemCount: Int
        // toInt() keeps only the low 32 bits, so a stored count above Int.MAX_VALUE would wrap
        // around.
        _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
        val _tmpTransactionType: String?
        if (_stmt.isNull(_columnIndexOfTransactionType)) {
          _tmpTransactionType = null
        } else {
          _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
        }
        val _tmpTransactionNumber: String?
        if (_stmt.isNull(_columnIndexOfTransactionNumber)) {
          _tmpTransactionNumber = null
        } else {
          _tmpTransactionNumber = _stmt.getText(_columnIndexOfTransactionNumber)
        }
        val _tmpClientTransactionId: String?
        if (_stmt.isNull(_columnIndexOfClientTransactionId)) {
          _tmpClientTransactionId = null
        } else {
          _tmpClientTransactionId = _stmt.getText(_columnIndexOfClientTransactionId)
        }
        val _tmpTransactionDate: Long
        _tmpTransactionDate = _stmt.getLong(_columnIndexOfTransactionDate)
        val _tmpTransactionStatus: String?
        if (_stmt.isNull(_columnIndexOfTransactionStatus)) {
          _tmpTransactionStatus = null
        } else {
          _tmpTransactionStatus = _stmt.getText(_columnIndexOfTransactionStatus)
        }
        val _tmpTransactionTotal: Long
        // Amounts are read as Long, while exchange_rate_used is read as a Double.
        _tmpTransactionTotal = _stmt.getLong(_columnIndexOfTransactionTotal)
        val _tmpTransactionTotalCurrency: String
        _tmpTransactionTotalCurrency = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
        val _tmpTransactionTotalBase: Long
        _tmpTransactionTotalBase = _stmt.getLong(_columnIndexOfTransactionTotalBase)
        val _tmpTotalVat: Long
        _tmpTotalVat = _stmt.getLong(_columnIndexOfTotalVat)
        val _tmpTotalVatCurrency: String
        _tmpTotalVatCurrency = _stmt.getText(_columnIndexOfTotalVatCurrency)
        val _tmpTotalVatBase: Long
        _tmpTotalVatBase = _stmt.getLong(_columnIndexOfTotalVatBase)
        val _tmpExchangeRateUsed: Double
        _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
        val _tmpIsSynced: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        // Booleans are stored as integers, and any non-zero value counts as true. For example, 1
        // and 2 both become true and only 0 becomes false.
        _tmpIsSynced = _tmp_3 != 0
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        // The isNull check has to come before getLong. SQLite reads NULL as 0, so without the
        // check a missing receipt number would come back as 0 instead of null. The same pattern
        // guards every nullable column below.
        val _tmpFdmsReceiptGlobalNo: Long?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
          _tmpFdmsReceiptGlobalNo = null
        } else {
          _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
        }
        val _tmpFdmsQrCode: String?
        if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
          _tmpFdmsQrCode = null
        } else {
          _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
        }
        val _tmpFdmsServerSignature: String?
        if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
          _tmpFdmsServerSignature = null
        } else {
          _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
        }
        val _tmpFdmsSubmittedAt: Long?
        if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
          _tmpFdmsSubmittedAt = null
        } else {
          _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
        }
        val _tmpFdmsFiscalDayNo: Int?
        if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
          _tmpFdmsFiscalDayNo = null
        } else {
          _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
        }
        val _tmpFdmsReceiptCounter: Long?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
          _tmpFdmsReceiptCounter = null
        } else {
          _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
        }
        val _tmpFdmsReceiptType: Int?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
          _tmpFdmsReceiptType = null
        } else {
          _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
        }
        val _tmpFdmsDeviceSignature: String?
        if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
          _tmpFdmsDeviceSignature = null
        } else {
          _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
        }
        val _tmpFdmsReceiptHash: String?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
          _tmpFdmsReceiptHash = null
        } else {
          _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
        }
        val _tmpFdmsFiscalizedAt: Long?
        if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
          _tmpFdmsFiscalizedAt = null
        } else {
          _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
        }
        val _tmpFdmsReceiptJson: String?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
          _tmpFdmsReceiptJson = null
        } else {
          _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
        }
        val _tmpFdmsSubmissionStatus: String
        _tmpFdmsSubmissionStatus = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
        val _tmpFdmsSubmissionError: String?
        if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
          _tmpFdmsSubmissionError = null
        } else {
          _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
        }
        val _tmpFdmsRetryCount: Int
        _tmpFdmsRetryCount = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
        val _tmpFdmsNextRetryAt: Long?
        if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
          _tmpFdmsNextRetryAt = null
        } else {
          _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
        }
        val _tmpFdmsSubmissionOperationId: String?
        if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
          _tmpFdmsSubmissionOperationId = null
        } else {
          _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
        }
        val _tmpFdmsDeviceId: Int?
        if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
          _tmpFdmsDeviceId = null
        } else {
          _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
        }
        val _tmpFdmsReceiptId: Long?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
          _tmpFdmsReceiptId = null
        } else {
          _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
        }
        val _tmpFdmsLastSubmissionAttemptAt: Long?
        if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
          _tmpFdmsLastSubmissionAttemptAt = null
        } else {
          _tmpFdmsLastSubmissionAttemptAt = _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
        }
        val _tmpFdmsValidationStatus: String?
        if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
          _tmpFdmsValidationStatus = null
        } else {
          _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
        }
        val _tmpFdmsValidationColor: String?
        if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
          _tmpFdmsValidationColor = null
        } else {
          _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
        }
        val _tmpFdmsValidationCode: String?
        if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
          _tmpFdmsValidationCode = null
        } else {
          _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
        }
        val _tmpFdmsValidationErrorsJson: String?
        if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
          _tmpFdmsValidationErrorsJson = null
        } else {
          _tmpFdmsValidationErrorsJson = _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
        }
        val _tmpFdmsStrandedFiscalDayNo: Int?
        if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
          _tmpFdmsStrandedFiscalDayNo = null
        } else {
          _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
        }
        val _tmpFdmsOriginalGlobalNo: Long?
        if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
          _tmpFdmsOriginalGlobalNo = null
        } else {
          _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
        }
        val _tmpFdmsReissuedFromTxnId: Long?
        if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
          _tmpFdmsReissuedFromTxnId = null
        } else {
          _tmpFdmsReissuedFromTxnId = _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
        }
        val _tmpApiSyncStatus: String
        _tmpApiSyncStatus = _stmt.getText(_columnIndexOfApiSyncStatus)
        val _tmpApiRetryCount: Int
        _tmpApiRetryCount = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
        val _tmpApiNextRetryAt: Long?
        if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
          _tmpApiNextRetryAt = null
        } else {
          _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
        }
        val _tmpApiSyncError: String?
        if (_stmt.isNull(_columnIndexOfApiSyncError)) {
          _tmpApiSyncError = null
        } else {
          _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
        }
        val _tmpApiSyncedAt: Long?
        if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
          _tmpApiSyncedAt = null
        } else {
          _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
        }
        val _tmpApiRequestJson: String?
        if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
          _tmpApiRequestJson = null
        } else {
          _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
        }
        val _tmpLinkedTransactionId: Long?
        if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
          _tmpLinkedTransactionId = null
        } else {
          _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
        }
        val _tmp_4: String?
        if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
        }
        val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
        _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_4)
        val _tmpCreatedAfterFiscalDayExpiry: Boolean
        val _tmp_5: Int
        // Like is_synced, created_after_fiscal_day_expiry is true for any non-zero stored integer.
        _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
        _tmpCreatedAfterFiscalDayExpiry = _tmp_5 != 0
        val _tmpCorrectionReason: String?
        if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
          _tmpCorrectionReason = null
        } else {
          _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
        }
        val _tmpCorrectionAuthorisedBy: String?
        if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
          _tmpCorrectionAuthorisedBy = null
        } else {
          _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
        }
        // The arguments are positional. Their order must match the TransactionEntity constructor
        // exactly, or values of the same type, such as the many Long timestamps, would land in the
        // wrong fields without any error.
        _tmpTransaction = TransactionEntity(
            _tmpTransactionId,
            _tmpShiftId,
            _tmpBuyerSnapshot,
            _tmpCompanySnapshot,
            _tmpCashierSnapshot,
            _tmpItemCount,
            _tmpTransactionType,
            _tmpTransactionNumber,
            _tmpClientTransactionId,
            _tmpTransactionDate,
            _tmpTransactionStatus,
            _tmpTransactionTotal,
            _tmpTransactionTotalCurrency,
            _tmpTransactionTotalBase,
            _tmpTotalVat,
            _tmpTotalVatCurrency,
            _tmpTotalVatBase,
            _tmpExchangeRateUsed,
            _tmpIsSynced,
            _tmpCreatedAt,
            _tmpUpdatedAt,
            _tmpFdmsReceiptGlobalNo,
            _tmpFdmsQrCode,
            _tmpFdmsServerSignature,
            _tmpFdmsSubmittedAt,
            _tmpFdmsFiscalDayNo,
            _tmpFdmsReceiptCounter,
            _tmpFdmsReceiptType,
            _tmpFdmsDeviceSignature,
            _tmpFdmsReceiptHash,
            _tmpFdmsFiscalizedAt,
            _tmpFdmsReceiptJson,
            _tmpFdmsSubmissionStatus,
            _tmpFdmsSubmissionError,
            _tmpFdmsRetryCount,
            _tmpFdmsNextRetryAt,
            _tmpFdmsSubmissionOperationId,
            _tmpFdmsDeviceId,
            _tmpFdmsReceiptId,
            _tmpFdmsLastSubmissionAttemptAt,
            _tmpFdmsValidationStatus,
            _tmpFdmsValidationColor,
            _tmpFdmsValidationCode,
            _tmpFdmsValidationErrorsJson,
            _tmpFdmsStrandedFiscalDayNo,
            _tmpFdmsOriginalGlobalNo,
            _tmpFdmsReissuedFromTxnId,
            _tmpApiSyncStatus,
            _tmpApiRetryCount,
            _tmpApiNextRetryAt,
            _tmpApiSyncError,
            _tmpApiSyncedAt,
            _tmpApiRequestJson,
            _tmpLinkedTransactionId,
            _tmpLinkedTransactionSnapshot,
            _tmpCreatedAfterFiscalDayExpiry,
            _tmpCorrectionReason,
            _tmpCorrectionAuthorisedBy,
        )
        // The keys are read again from the current row rather than stored from the first pass.
        // This keeps each lookup matched to the row being built.
        val _tmpShift: ShiftEntity?
        val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfShiftId)
        // The shift, location and currency stay nullable. get() returns null both when a key is
        // absent and when its value was never filled.
        _tmpShift = _collectionShift.get(_tmpKey_5)
        val _tmpLineItems: List<LineItemWithDetails>
        val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfTransactionId)
        // checkNotNull cannot fail here, because the first pass put a list under every
        // transaction_id this statement returns. A transaction with no line items gets an empty
        // list, never null.
        _tmpLineItems = checkNotNull(_collectionLineItems.get(_tmpKey_6)) as
            MutableList<LineItemWithDetails>
        val _tmpPayments: List<PaymentWithDetails>
        val _tmpKey_7: Long = _stmt.getLong(_columnIndexOfTransactionId)
        _tmpPayments = checkNotNull(_collectionPayments.get(_tmpKey_7)) as
            MutableList<PaymentWithDetails>
        val _tmpLocation: LocationEntity?
        val _tmpKey_8: Long = _stmt.getLong(_columnIndexOfTransactionId)
        _tmpLocation = _collectionLocation.get(_tmpKey_8)
        val _tmpCurrency: CurrencyEntity?
        val _tmpKey_9: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
        _tmpCurrency = _collectionCurrency.get(_tmpKey_9)
        _item =
            TransactionWithDetails(_tmpTransaction,_tmpShift,_tmpLineItems,_tmpPayments,_tmpLocation,_tmpCurrency)
        _result.add(_item)
      }
      // The list is complete only after both passes. It is returned before the statement is
      // closed.
      _result
    } finally {
      // The finally block closes the statement even when a required snapshot is missing or a
      // column lookup throws.
      _stmt.close()
    }
  }

  // Runs the search, gathers the related shifts, line items, payments, locations and currencies,
  // and builds the transaction rows with their details.
  public override suspend fun searchTransactionsWithDetails(searchQuery: String): List<TransactionWithDetails> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        SELECT * FROM transactions
        WHERE LOWER(transaction_number) LIKE '%' || LOWER(?) || '%'
        ORDER BY transaction_date DESC
    """.trimIndent()
    // The statement runs inside the block given to performSuspending with both flags true, so the
    // search and every relationship fetch below share one read-only transaction and see the same
    // data.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // The matching is a case-insensitive substring match. For example, "ab" finds "INV-AB12",
      // and an empty search matches every row whose transaction_number is not NULL. A % or _ in
      // the search text acts as a LIKE wildcard.
      var _argIndex: Int = 1
      // Bind indexes start at 1. The single placeholder is used twice in the SQL text but counts
      // as one parameter.
      _stmt.bindText(_argIndex, searchQuery)
      // Columns are looked up by name because the query uses SELECT *, so column order in the
      // table does not matter. A column missing from the table throws here, before any row is
      // read.
      val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
      val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
      val _columnIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
      val _columnIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
      val _columnIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
      val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
      val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
      val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
      val _columnIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
          "client_transaction_id")
      val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
      val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
      val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
      val _columnIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt,
          "transaction_total_currency")
      val _columnIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt,
          "transaction_total_base")
      val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
      val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
      val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
      val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _columnIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
          "fdms_receipt_global_no")
      val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
      val _columnIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
          "fdms_server_signature")
      val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
      val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
      val _columnIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
          "fdms_receipt_counter")
      val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
      val _columnIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
          "fdms_device_signature")
      val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
      val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
      val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
      val _columnIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
          "fdms_submission_status")
      val _columnIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
          "fdms_submission_error")
      val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
      val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
      val _columnIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt,
          "fdms_submission_operation_id")
      val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
      val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
      val _columnIndexOfFdmsLastSubmissionAttemptAt: Int = getColumnIndexOrThrow(_stmt,
          "fdms_last_submission_attempt_at")
      val _columnIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
          "fdms_validation_status")
      val _columnIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
          "fdms_validation_color")
      val _columnIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
          "fdms_validation_code")
      val _columnIndexOfFdmsValidationErrorsJson: Int = getColumnIndexOrThrow(_stmt,
          "fdms_validation_errors_json")
      val _columnIndexOfFdmsStrandedFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
          "fdms_stranded_fiscal_day_no")
      val _columnIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
          "fdms_original_global_no")
      val _columnIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
          "fdms_reissued_from_txn_id")
      val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
      val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
      val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
      val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
      val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
      val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
      val _columnIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
          "linked_transaction_id")
      val _columnIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
          "linked_transaction_snapshot")
      val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
          "created_after_fiscal_day_expiry")
      val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
      val _columnIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt,
          "correction_authorised_by")
      // Shifts are keyed by shift id, line items, payments and locations by transaction id, and
      // currencies by the total's currency code. Each map is filled by its fetch below and read
      // back in the second pass.
      val _collectionShift: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
      val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>?> =
          LongSparseArray<MutableList<LineItemWithDetails>?>()
      val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>?> =
          LongSparseArray<MutableList<PaymentWithDetails>?>()
      val _collectionLocation: LongSparseArray<LocationEntity?> =
          LongSparseArray<LocationEntity?>()
      val _collectionCurrency: ArrayMap<String, CurrencyEntity?> = ArrayMap<String, CurrencyEntity?>()
      // First pass only gathers keys, one slot per distinct shift id, transaction id and currency
      // code. Repeated keys collapse into one entry, so each related row is fetched once however
      // many transactions share it.
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_columnIndexOfShiftId)
        // A null value marks the key as wanted. Any key still mapped to null after the fetches is
        // handed on as no related shift.
        _collectionShift.put(_key, null)
        val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
        // Seeds an empty list only when absent, so every transaction id gets a list. A transaction
        // with no line items then maps to an empty list rather than null.
        if (!_collectionLineItems.containsKey(_key_1)) {
          _collectionLineItems.put(_key_1, mutableListOf())
        }
        val _key_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
        if (!_collectionPayments.containsKey(_key_2)) {
          _collectionPayments.put(_key_2, mutableListOf())
        }
        val _key_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
        _collectionLocation.put(_key_3, null)
        val _key_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
        _collectionCurrency.put(_key_4, null)
      }
      // Rewinds the cursor so the second loop re-reads the same rows from the first; SQLite keeps
      // the bound search text across a reset, so it need not be bound again. Keys must all be
      // gathered before the fetches below, and rows are built only after them.
      _stmt.reset()
      // Each fetch receives the keys gathered above and fills in the matching related rows. All
      // five run before the second pass, which reads the filled maps.
      __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection,
          _collectionShift)
      __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection,
          _collectionLineItems)
      __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection,
          _collectionPayments)
      __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection,
          _collectionLocation)
      __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection,
          _collectionCurrency)
      val _result: MutableList<TransactionWithDetails> = mutableListOf()
      while (_stmt.step()) {
        val _item: TransactionEntity
        val _tmpTransactionId: Long
        _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
        val _tmpShiftId: Long
        _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
        val _tmpBuyerSnapshot: BuyerSnapshot?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfBuyerSnapshot)
        }
        // The buyer snapshot may be absent. A NULL column is passed to the converter as null, and
        // its result is kept as is.
        _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
        val _tmpCompanySnapshot: CompanySnapshot
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfCompanySnapshot)
        }
        // Company and cashier snapshots are required. A NULL column, or JSON the converter turns
        // into null, throws IllegalStateException and aborts the whole search, not just this row.
        val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
        if (_tmp_2 == null) {
          error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
        } else {
          _tmpCompanySnapshot = _tmp_2
        }
        val _tmpCashierSnapshot: CashierSnapshot
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfCashierSnapshot)
        }
        val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
        if (_tmp_4 == null) {
          error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
        } else {
          _tmpCashierSnapshot = _tmp_4
        }
        val _tmpItemCount: Int
        // toInt() keeps only the low 32 bits of the stored Long, e.g. 4294967297 becomes 1. The
        // same applies to the retry counts, fiscal day numbers, receipt type and device id.
        _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
        val _tmpTransactionType: String?
        if (_stmt.isNull(_columnIndexOfTransactionType)) {
          _tmpTransactionType = null
        } else {
          _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
        }
        val _tmpTransactionNumber: String?
        if (_stmt.isNull(_columnIndexOfTransactionNumber)) {
          _tmpTransactionNumber = null
        } else {
          _tmpTransactionNumber = _stmt.getText(_columnIndexOfTransactionNumber)
        }
        val _tmpClientTransactionId: String?
        if (_stmt.isNull(_columnIndexOfClientTransactionId)) {
          _tmpClientTransactionId = null
        } else {
          _tmpClientTransactionId = _stmt.getText(_columnIndexOfClientTransactionId)
        }
        val _tmpTransactionDate: Long
        // Non-null Long columns are read without an isNull check, so a NULL stored here would come
        // back as 0.
        _tmpTransactionDate = _stmt.getLong(_columnIndexOfTransactionDate)
        val _tmpTransactionStatus: String?
        if (_stmt.isNull(_columnIndexOfTransactionStatus)) {
          _tmpTransactionStatus = null
        } else {
          _tmpTransactionStatus = _stmt.getText(_columnIndexOfTransactionStatus)
        }
        val _tmpTransactionTotal: Long
        _tmpTransactionTotal = _stmt.getLong(_columnIndexOfTransactionTotal)
        val _tmpTransactionTotalCurrency: String
        // Read as non-null text and also used as the currency lookup key on both passes, so this
        // column must hold a value on every row.
        _tmpTransactionTotalCurrency = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
        val _tmpTransactionTotalBase: Long
        _tmpTransactionTotalBase = _stmt.getLong(_columnIndexOfTransactionTotalBase)
        val _tmpTotalVat: Long
        _tmpTotalVat = _stmt.getLong(_columnIndexOfTotalVat)
        val _tmpTotalVatCurrency: String
        _tmpTotalVatCurrency = _stmt.getText(_columnIndexOfTotalVatCurrency)
        val _tmpTotalVatBase: Long
        _tmpTotalVatBase = _stmt.getLong(_columnIndexOfTotalVatBase)
        val _tmpExchangeRateUsed: Double
        _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
        val _tmpIsSynced: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        // Booleans are stored as integers: 0 is false and any other value is true, e.g. 2 reads as
        // true.
        _tmpIsSynced = _tmp_5 != 0
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        val _tmpFdmsReceiptGlobalNo: Long?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
          _tmpFdmsReceiptGlobalNo = null
        } else {
          _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
        }
        val _tmpFdmsQrCode: String?
        if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
          _tmpFdmsQrCode = null
        } else {
          _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
        }
        val _tmpFdmsServerSignature: String?
        if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
          _tmpFdmsServerSignature = null
        } else {
          _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
        }
        val _tmpFdmsSubmittedAt: Long?
        if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
          _tmpFdmsSubmittedAt = null
        } else {
          _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
        }
        val _tmpFdmsFiscalDayNo: Int?
        if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
          _tmpFdmsFiscalDayNo = null
        } else {
          // isNull is checked first because SQLite returns 0 for getLong on NULL. Without the
          // check a missing fiscal day would read as day 0.
          _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
        }
        val _tmpFdmsReceiptCounter: Long?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
          _tmpFdmsReceiptCounter = null
        } else {
          _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
        }
        val _tmpFdmsReceiptType: Int?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
          _tmpFdmsReceiptType = null
        } else {
          _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
        }
        val _tmpFdmsDeviceSignature: String?
        if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
          _tmpFdmsDeviceSignature = null
        } else {
          _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
        }
        val _tmpFdmsReceiptHash: String?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
          _tmpFdmsReceiptHash = null
        } else {
          _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
        }
        val _tmpFdmsFiscalizedAt: Long?
        if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
          _tmpFdmsFiscalizedAt = null
        } else {
          _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
        }
        val _tmpFdmsReceiptJson: String?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
          _tmpFdmsReceiptJson = null
        } else {
          _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
        }
        val _tmpFdmsSubmissionStatus: String
        _tmpFdmsSubmissionStatus = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
        val _tmpFdmsSubmissionError: String?
        if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
          _tmpFdmsSubmissionError = null
        } else {
          _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
        }
        val _tmpFdmsRetryCount: Int
        _tmpFdmsRetryCount = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
        val _tmpFdmsNextRetryAt: Long?
        if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
          _tmpFdmsNextRetryAt = null
        } else {
          _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
        }
        val _tmpFdmsSubmissionOperationId: String?
        if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
          _tmpFdmsSubmissionOperationId = null
        } else {
          _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
        }
        val _tmpFdmsDeviceId: Int?
        if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
          _tmpFdmsDeviceId = null
        } else {
          _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
        }
        val _tmpFdmsReceiptId: Long?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
          _tmpFdmsReceiptId = null
        } else {
          _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
        }
        val _tmpFdmsLastSubmissionAttemptAt: Long?
        if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
          _tmpFdmsLastSubmissionAttemptAt = null
        } else {
          _tmpFdmsLastSubmissionAttemptAt = _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
        }
        val _tmpFdmsValidationStatus: String?
        if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
          _tmpFdmsValidationStatus = null
        } else {
          _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
        }
        val _tmpFdmsValidationColor: String?
        if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
          _tmpFdmsValidationColor = null
        } else {
          _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
        }
        val _tmpFdmsValidationCode: String?
        if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
          _tmpFdmsValidationCode = null
        } else {
          _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
        }
        val _tmpFdmsValidationErrorsJson: String?
        if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
          _tmpFdmsValidationErrorsJson = null
        } else {
          _tmpFdmsValidationErrorsJson = _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
        }
        val _tmpFdmsStrandedFiscalDayNo: Int?
        if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
          _tmpFdmsStrandedFiscalDayNo = null
        } else {
          _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
        }
        val _tmpFdmsOriginalGlobalNo: Long?
        if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
          _tmpFdmsOriginalGlobalNo = null
        } else {
          _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
        }
        val _tmpFdmsReissuedFromTxnId: Long?
        if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
          _tmpFdmsReissuedFromTxnId = null
        } else {
          _tmpFdmsReissuedFromTxnId = _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
        }
        val _tmpApiSyncStatus: String
        _tmpApiSyncStatus = _stmt.getText(_columnIndexOfApiSyncStatus)
        val _tmpApiRetryCount: Int
        _tmpApiRetryCount = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
        val _tmpApiNextRetryAt: Long?
        if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
          _tmpApiNextRetryAt = null
        } else {
          _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
        }
        val _tmpApiSyncError: String?
        if (_stmt.isNull(_columnIndexOfApiSyncError)) {
          _tmpApiSyncError = null
        } else {
          _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
        }
        val _tmpApiSyncedAt: Long?
        if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
          _tmpApiSyncedAt = null
        } else {
          _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
        }
        val _tmpApiRequestJson: String?
        if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
          _tmpApiRequestJson = null
        } else {
          _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
        }
        val _tmpLinkedTransactionId: Long?
        if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
          _tmpLinkedTransactionId = null
        } else {
          _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
        }
        val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
        }
        // A NULL linked snapshot is passed to the converter as null and kept as the nullable
        // result.
        _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
        val _tmpCreatedAfterFiscalDayExpiry: Boolean
        val _tmp_7: Int
        _tmp_7 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
        _tmpCreatedAfterFiscalDayExpiry = _tmp_7 != 0
        val _tmpCorrectionReason: String?
        if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
          _tmpCorrectionReason = null
        } else {
          _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
        }
        val _tmpCorrectionAuthorisedBy: String?
        if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
          _tmpCorrectionAuthorisedBy = null
        } else {
          _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
        }
        _item = TransactionEntity(
          transactionId = _tmpTransactionId,
          shiftId = _tmpShiftId,
          buyerSnapshot = _tmpBuyerSnapshot,
          companySnapshot = _tmpCompanySnapshot,
          cashierSnapshot = _tmpCashierSnapshot,
          itemCount = _tmpItemCount,
          transactionType = _tmpTransactionType,
          transactionNumber = _tmpTransactionNumber,
          clientTransactionId = _tmpClientTransactionId,
          transactionDate = _tmpTransactionDate,
          transactionStatus = _tmpTransactionStatus,
          transactionTotal = _tmpTransactionTotal,
          transactionTotalCurrency = _tmpTransactionTotalCurrency,
          transactionTotalBase = _tmpTransactionTotalBase,
          totalVAT = _tmpTotalVat,
          totalVATCurrency = _tmpTotalVatCurrency,
          totalVATBase = _tmpTotalVatBase,
          exchangeRateUsed = _tmpExchangeRateUsed,
          isSynced = _tmpIsSynced,
          createdAt = _tmpCreatedAt,
          updatedAt = _tmpUpdatedAt,
          fdmsReceiptGlobalNo = _tmpFdmsReceiptGlobalNo,
          fdmsQrCode = _tmpFdmsQrCode,
          fdmsServerSignature = _tmpFdmsServerSignature,
          fdmsSubmittedAt = _tmpFdmsSubmittedAt,
          fdmsFiscalDayNo = _tmpFdmsFiscalDayNo,
          fdmsReceiptCounter = _tmpFdmsReceiptCounter,
          fdmsReceiptType = _tmpFdmsReceiptType,
          fdmsDeviceSignature = _tmpFdmsDeviceSignature,
          fdmsReceiptHash = _tmpFdmsReceiptHash,
          fdmsFiscalizedAt = _tmpFdmsFiscalizedAt,
          fdmsReceiptJson = _tmpFdmsReceiptJson,
          fdmsSubmissionStatus = _tmpFdmsSubmissionStatus,
          fdmsSubmissionError = _tmpFdmsSubmissionError,
          fdmsRetryCount = _tmpFdmsRetryCount,
          fdmsNextRetryAt = _tmpFdmsNextRetryAt,
          fdmsSubmissionOperationId = _tmpFdmsSubmissionOperationId,
          fdmsDeviceId = _tmpFdmsDeviceId,
          fdmsReceiptId = _tmpFdmsReceiptId,
          fdmsLastSubmissionAttemptAt = _tmpFdmsLastSubmissionAttemptAt,
          fdmsValidationStatus = _tmpFdmsValidationStatus,
          fdmsValidationColor = _tmpFdmsValidationColor,
          fdmsValidationCode = _tmpFdmsValidationCode,
          fdmsValidationErrorsJson = _tmpFdmsValidationErrorsJson,
          fdmsStrandedFiscalDayNo = _tmpFdmsStrandedFiscalDayNo,
          fdmsOriginalGlobalNo = _tmpFdmsOriginalGlobalNo,
          fdmsReissuedFromTxnId = _tmpFdmsReissuedFromTxnId,
          apiSyncStatus = _tmpApiSyncStatus,
          apiRetryCount = _tmpApiRetryCount,
          apiNextRetryAt = _tmpApiNextRetryAt,
          apiSyncError = _tmpApiSyncError,
          apiSyncedAt = _tmpApiSyncedAt,
          apiRequestJson = _tmpApiRequestJson,
          linkedTransactionId = _tmpLinkedTransactionId,
          linkedTransactionSnapshot = _tmpLinkedTransactionSnapshot,
          createdAfterFiscalDayExpiry = _tmpCreatedAfterFiscalDayExpiry,
          correctionReason = _tmpCorrectionReason,
          correctionAuthorisedBy = _tmpCorrectionAuthorisedBy,
        )
        // The shift is optional; a shift id with no matching row yields null for this transaction.
        val _tmpShift_1: ShiftEntity? = _collectionShift.get(_stmt.getLong(_columnIndexOfShiftId))
        val _tmpLineItemsCollection: MutableList<LineItemWithDetails>? =
            _collectionLineItems.get(_stmt.getLong(_columnIndexOfTransactionId))
        val _tmpLineItems: MutableList<LineItemWithDetails>
        // Every transaction id read here was seeded in the first pass, so this only throws if the
        // rows differ between the two passes.
        if (_tmpLineItemsCollection == null) {
          error("Required value was null.")
        } else {
          _tmpLineItems = _tmpLineItemsCollection
        }
        // Payments follow the same rule as line items. The list is the instance stored in the map,
        // not a copy.
        val _tmpPaymentsCollection: MutableList<PaymentWithDetails>? =
            _collectionPayments.get(_stmt.getLong(_columnIndexOfTransactionId))
        val _tmpPayments: MutableList<PaymentWithDetails>
        if (_tmpPaymentsCollection == null) {
          error("Required value was null.")
        } else {
          _tmpPayments = _tmpPaymentsCollection
        }
        // The location is looked up by transaction id, the same key it was stored under in the
        // first pass.
        val _tmpLocation: LocationEntity? =
            _collectionLocation.get(_stmt.getLong(_columnIndexOfTransactionId))
        // The currency is looked up by the same text key stored in the first pass; a code with no
        // matching row yields null.
        val _tmpCurrency: CurrencyEntity? =
            _collectionCurrency.get(_stmt.getText(_columnIndexOfTransactionTotalCurrency))
        _result.add(TransactionWithDetails(_item, _tmpShift_1, _tmpLineItems, _tmpPayments,
            _tmpLocation, _tmpCurrency))
      }
      // Rows keep the query's order, newest transaction_date first. With no matches the list is
      // empty and the fetches receive empty maps.
      _result
    } finally {
      // Runs on success and when a required snapshot throws, so the prepared statement is never
      // left open.
      _stmt.close()
    }
  }

  // Runs a transaction search and assembles each transaction with its shift, line items,
  // payments, location and currency.
  override fun searchTransactionsWithDetailsFlow(searchQuery: String): Flow<List<TransactionWithDetails>> {
    // Wrapping the argument in '%' makes this a substring match on both sides, and LOWER on both
    // sides makes it case-insensitive. An empty searchQuery gives '%%', which matches every row
    // with a non-null transaction_number. A NULL transaction_number never matches, because
    // LOWER(NULL) LIKE ... is NULL. Any '%' or '_' typed into searchQuery also acts as a LIKE
    // wildcard. Rows come newest first by transaction_date, and rows with equal dates have no
    // fixed order.
    val _sql: String = """
        |
        |        SELECT * FROM transactions
        |        WHERE LOWER(transaction_number) LIKE '%' || LOWER(?) || '%'
        |        ORDER BY transaction_date DESC
        |    
        """.trimMargin()
    // The Flow runs this block again whenever any listed table changes. The list therefore has to
    // name every table read here or by the relationship fetches below, or the emitted list goes
    // stale. Passing true runs each read inside one transaction, so the parent rows and their
    // related rows come from the same state.
    return createFlow(__db, true, arrayOf("shifts", "line_items", "accounts", "transactions", "payments", "locations", "currencies")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, searchQuery)
        // Column positions are looked up once per run, not per row. A column missing from the
        // result set throws here, before any row is read.
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _columnIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _columnIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
        val _columnIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt, "client_transaction_id")
        val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
        val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _columnIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt, "transaction_total_currency")
        val _columnIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt, "transaction_total_base")
        val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_global_no")
        val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _columnIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt, "fdms_server_signature")
        val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _columnIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_counter")
        val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _columnIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "fdms_device_signature")
        val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _columnIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_status")
        val _columnIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_error")
        val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _columnIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
        val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _columnIndexOfFdmsLastSubmissionAttemptAt: Int = getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
        val _columnIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_status")
        val _columnIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_color")
        val _columnIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_code")
        val _columnIndexOfFdmsValidationErrorsJson: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
        val _columnIndexOfFdmsStrandedFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
        val _columnIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt, "fdms_original_global_no")
        val _columnIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt, "fdms_reissued_from_txn_id")
        val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _columnIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt, "linked_transaction_id")
        val _columnIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt, "linked_transaction_snapshot")
        val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt, "created_after_fiscal_day_expiry")
        val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _columnIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt, "correction_authorised_by")
        // Related rows are keyed by id so the data loaded once can be shared by every transaction
        // that refers to the same id.
        val _collectionShift: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
        val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>?> = LongSparseArray<MutableList<LineItemWithDetails>?>()
        val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>?> = LongSparseArray<MutableList<PaymentWithDetails>?>()
        val _collectionLocation: LongSparseArray<LocationEntity?> = LongSparseArray<LocationEntity?>()
        val _collectionCurrency: ArrayMap<String, CurrencyEntity?> = ArrayMap<String, CurrencyEntity?>()
        while (_stmt.step()) {
          // The first pass only gathers keys. The map entries are placeholders: null for single
          // related rows and an empty list for collections. The fetch calls below replace them
          // with the loaded data.
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          if (!_collectionShift.containsKey(_tmpKey)) {
            _collectionShift.put(_tmpKey, null)
          }
          // Line items, payments and location all take their key from the transaction_id column,
          // so one transaction id can feed three separate maps.
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          if (!_collectionLineItems.containsKey(_tmpKey_1)) {
            _collectionLineItems.put(_tmpKey_1, ArrayList())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
          if (!_collectionPayments.containsKey(_tmpKey_2)) {
            _collectionPayments.put(_tmpKey_2, ArrayList())
          }
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
          if (!_collectionLocation.containsKey(_tmpKey_3)) {
            _collectionLocation.put(_tmpKey_3, null)
          }
          // The currency key is the text code in transaction_total_currency. That is why this map
          // is an ArrayMap keyed by String and not a LongSparseArray.
          val _tmpKey_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          if (!_collectionCurrency.containsKey(_tmpKey_4)) {
            _collectionCurrency.put(_tmpKey_4, null)
          }
        }
        // reset rewinds the cursor so the second loop reads the same rows again. The search
        // argument bound earlier stays bound across the reset, so it is not bound a second time.
        _stmt.reset()
        // All five relationship maps are filled here, after every key is collected and before any
        // result is built. Each related set is loaded with one call covering all rows, not one
        // query per transaction. Moving these calls into the second loop would leave every lookup
        // empty.
        __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection, _collectionShift)
        __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection, _collectionLineItems)
        __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection, _collectionPayments)
        __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection, _collectionLocation)
        __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection, _collectionCurrency)
        // If no row matches the search, the second loop never runs and an empty list is emitted.
        val _result: MutableList<TransactionWithDetails> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfBuyerSnapshot)
          }
          // The buyer snapshot is optional. A NULL column passes null to the converter, and
          // whatever the converter returns, including null, is stored as is.
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCompanySnapshot)
          }
          val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          // The company snapshot is required. A NULL column, or JSON the converter turns into
          // null, throws IllegalStateException from error(). That fails the whole query for this
          // emission, not just this row.
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_2
          }
          val _tmpCashierSnapshot: CashierSnapshot?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCashierSnapshot)
          }
          val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
          // The cashier snapshot has the same requirement: null after conversion aborts the read
          // with IllegalStateException.
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_4
          }
          val _tmpItemCount: Int
          // Integer columns are read as Long and narrowed with toInt, which keeps only the low 32
          // bits. For example, a stored 4294967297 becomes 1.
          _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_columnIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_columnIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_columnIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_columnIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_columnIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_columnIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_columnIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_columnIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_columnIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          // The currency column is read as non-null text with no null check. The same column also
          // serves as the currency map key.
          _tmpTransactionTotalCurrency = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_columnIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_columnIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_columnIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_columnIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          // Booleans are stored as integers, and any non-zero value reads as true. For example, 2
          // gives true and 0 gives false.
          _tmpIsSynced = _tmp_5 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
          }
          // fdms_submission_status is read with no null check, unlike the other fdms text columns,
          // because the entity field is non-null.
          val _tmpFdmsSubmissionStatus: String
          _tmpFdmsSubmissionStatus = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt = _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
          }
          // api_sync_status is read as non-null text, the same way as the fdms submission status.
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_columnIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_columnIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
          }
          // The linked transaction snapshot is optional like the buyer snapshot, and a null result
          // is kept.
          _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_7 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
          }
          // Arguments are positional, so their order must match the TransactionEntity constructor
          // exactly. Adding or reordering a column means updating both the index lookups above and
          // this call.
          _item = TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          val _tmpShift: ShiftEntity?
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfShiftId)
          // A shift_id with no matching row leaves the placeholder null, so _tmpShift is null and
          // no error is raised.
          _tmpShift = _collectionShift.get(_key)
          val _tmpLineItems: MutableList<LineItemWithDetails>
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfTransactionId)
          // This check cannot fail while the first pass seeds an empty ArrayList for every
          // transaction_id. A transaction with no line items therefore gets an empty list, never
          // null. If that seeding is removed, this line throws.
          _tmpLineItems = checkNotNull(_collectionLineItems.get(_key_1)) { "Required value was null." }
          val _tmpPayments: MutableList<PaymentWithDetails>
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfTransactionId)
          // Payments follow the same rule as line items: the first pass seeds an empty list, so a
          // transaction with no payments yields an empty list here.
          _tmpPayments = checkNotNull(_collectionPayments.get(_key_2)) { "Required value was null." }
          val _tmpLocation: LocationEntity?
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          // A missing location row leaves the null placeholder, so _tmpLocation may be null.
          _tmpLocation = _collectionLocation.get(_key_3)
          val _tmpCurrency: CurrencyEntity?
          val _key_4: String
          _key_4 = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          // A currency code with no matching row yields null here.
          _tmpCurrency = _collectionCurrency.get(_key_4)
          _result.add(TransactionWithDetails(_item,_tmpShift,_tmpLineItems,_tmpPayments,_tmpLocation,_tmpCurrency))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  // Loads unsynced transactions and attaches their shift, line items, payments,
  // location and currency.
  public override suspend fun getUnsyncedTransactionsWithDetails(): List<TransactionWithDetails> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM transactions WHERE is_synced = 0 ORDER BY transaction_date DESC"
    // The block runs read-only inside one transaction, so the main rows and the five relation
    // lookups all see the same database state, and a write cannot land between the two passes.
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
      val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
      val _columnIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
      val _columnIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
      val _columnIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
      val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
      val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
      val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
      val _columnIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
          "client_transaction_id")
      val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
      val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
      val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
      val _columnIndexOfTransactionTotalCurrency: Int =
          getColumnIndexOrThrow(_stmt, "transaction_total_currency")
      val _columnIndexOfTransactionTotalBase: Int =
          getColumnIndexOrThrow(_stmt, "transaction_total_base")
      val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
      val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
      val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
      val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _columnIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
          "fdms_receipt_global_no")
      val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
      val _columnIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
          "fdms_server_signature")
      val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
      val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
      val _columnIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
          "fdms_receipt_counter")
      val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
      val _columnIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
          "fdms_device_signature")
      val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
      val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
      val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
      val _columnIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
          "fdms_submission_status")
      val _columnIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
          "fdms_submission_error")
      val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
      val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
      val _columnIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt,
          "fdms_submission_operation_id")
      val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
      val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
      val _columnIndexOfFdmsLastSubmissionAttemptAt: Int = getColumnIndexOrThrow(_stmt,
          "fdms_last_submission_attempt_at")
      val _columnIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
          "fdms_validation_status")
      val _columnIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
          "fdms_validation_color")
      val _columnIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
          "fdms_validation_code")
      val _columnIndexOfFdmsValidationErrorsJson: Int = getColumnIndexOrThrow(_stmt,
          "fdms_validation_errors_json")
      val _columnIndexOfFdmsStrandedFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
          "fdms_stranded_fiscal_day_no")
      val _columnIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
          "fdms_original_global_no")
      val _columnIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
          "fdms_reissued_from_txn_id")
      val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
      val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
      val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
      val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
      val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
      val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
      val _columnIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
          "linked_transaction_id")
      val _columnIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
          "linked_transaction_snapshot")
      val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
          "created_after_fiscal_day_expiry")
      val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
      val _columnIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt,
          "correction_authorised_by")
      // Each relation map is keyed by the value the relation joins on. The first pass fills in the
      // keys and the fetch helpers then fill in the rows.
      val _collectionShift: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
      val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>> =
          LongSparseArray<MutableList<LineItemWithDetails>>()
      val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>> =
          LongSparseArray<MutableList<PaymentWithDetails>>()
      val _collectionLocation: LongSparseArray<LocationEntity?> = LongSparseArray<LocationEntity?>()
      val _collectionCurrency: ArrayMap<String, CurrencyEntity?> =
          ArrayMap<String, CurrencyEntity?>()
      // The first pass only collects join keys and builds nothing. That lets each relation be
      // loaded by one helper call covering every transaction.
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
        // The null value is a placeholder that marks the key as wanted. A shift id with no
        // matching row keeps the null and reaches TransactionWithDetails as a missing shift.
        _collectionShift.put(_tmpKey, null)
        val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
        // Each transaction starts with an empty list, so one with no line items ends up with an
        // empty list rather than null. The containsKey check keeps the list already there if the
        // same id is seen twice.
        if (!_collectionLineItems.containsKey(_tmpKey_1)) {
          _collectionLineItems.put(_tmpKey_1, ArrayList())
        }
        // Payments follow the same rule as line items: an empty list is the default, and it is
        // never replaced once present.
        val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
        if (!_collectionPayments.containsKey(_tmpKey_2)) {
          _collectionPayments.put(_tmpKey_2, ArrayList())
        }
        val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
        _collectionLocation.put(_tmpKey_3, null)
        // Currency is keyed by its code text, so transactions in the same currency share one
        // entry. The column is read without a null check, so it must always hold a value.
        val _tmpKey_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
        _collectionCurrency.put(_tmpKey_4, null)
      }
      // Rewinds the statement so the second loop walks the same rows again, in the same order.
      _stmt.reset()
      // All five fetches must finish before the second pass, because that pass only reads the
      // filled maps. Run afterwards, they would leave every transaction with placeholders and
      // empty lists.
      __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection,
          _collectionShift)
      __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection,
          _collectionLineItems)
      __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection,
          _collectionPayments)
      __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection,
          _collectionLocation)
      __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection,
          _collectionCurrency)
      val _result: MutableList<TransactionWithDetails> = ArrayList()
      // The second pass builds one TransactionWithDetails per row and keeps the newest-first order
      // from ORDER BY transaction_date DESC.
      while (_stmt.step()) {
        val _item: TransactionWithDetails
        val _tmpTransactionId: Long
        _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
        val _tmpShiftId: Long
        _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
        val _tmpBuyerSnapshot: BuyerSnapshot?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfBuyerSnapshot)
        }
        // The buyer snapshot is optional: a NULL column goes to the converter as null, and
        // whatever the converter returns is kept.
        _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
        val _tmpCompanySnapshot: CompanySnapshot
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfCompanySnapshot)
        }
        val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
        // Company and cashier snapshots are required. A NULL column, or text the converter turns
        // into null, throws IllegalStateException and aborts the whole list, not just this row.
        if (_tmp_2 == null) {
          error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
        } else {
          _tmpCompanySnapshot = _tmp_2
        }
        val _tmpCashierSnapshot: CashierSnapshot
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfCashierSnapshot)
        }
        val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
        if (_tmp_4 == null) {
          error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
        } else {
          _tmpCashierSnapshot = _tmp_4
        }
        val _tmpItemCount: Int
        // Integer columns narrowed with toInt keep only the low 32 bits. For example, a stored
        // 4294967297 becomes 1 and a stored 2147483648 becomes -2147483648.
        _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
        val _tmpTransactionType: String?
        if (_stmt.isNull(_columnIndexOfTransactionType)) {
          _tmpTransactionType = null
        } else {
          _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
        }
        val _tmpTransactionNumber: String?
        if (_stmt.isNull(_columnIndexOfTransactionNumber)) {
          _tmpTransactionNumber = null
        } else {
          _tmpTransactionNumber = _stmt.getText(_columnIndexOfTransactionNumber)
        }
        val _tmpClientTransactionId: String?
        if (_stmt.isNull(_columnIndexOfClientTransactionId)) {
          _tmpClientTransactionId = null
        } else {
          _tmpClientTransactionId = _stmt.getText(_columnIndexOfClientTransactionId)
        }
        val _tmpTransactionDate: Long
        _tmpTransactionDate = _stmt.getLong(_columnIndexOfTransactionDate)
        val _tmpTransactionStatus: String?
        if (_stmt.isNull(_columnIndexOfTransactionStatus)) {
          _tmpTransactionStatus = null
        } else {
          _tmpTransactionStatus = _stmt.getText(_columnIndexOfTransactionStatus)
        }
        val _tmpTransactionTotal: Long
        _tmpTransactionTotal = _stmt.getLong(_columnIndexOfTransactionTotal)
        val _tmpTransactionTotalCurrency: String
        // transaction_total_currency is read again here for the entity itself. The same text is
        // the key used to look up the currency at construction.
        _tmpTransactionTotalCurrency = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
        val _tmpTransactionTotalBase: Long
        _tmpTransactionTotalBase = _stmt.getLong(_columnIndexOfTransactionTotalBase)
        val _tmpTotalVat: Long
        _tmpTotalVat = _stmt.getLong(_columnIndexOfTotalVat)
        val _tmpTotalVatCurrency: String
        _tmpTotalVatCurrency = _stmt.getText(_columnIndexOfTotalVatCurrency)
        val _tmpTotalVatBase: Long
        _tmpTotalVatBase = _stmt.getLong(_columnIndexOfTotalVatBase)
        val _tmpExchangeRateUsed: Double
        _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
        val _tmpIsSynced: Boolean
        val _tmp_5: Int
        // Booleans are stored as integers, and any nonzero value reads as true. Because the query
        // keeps only rows with is_synced = 0, this flag comes out false for every row returned
        // here.
        _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        _tmpIsSynced = _tmp_5 != 0
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        val _tmpFdmsReceiptGlobalNo: Long?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
          _tmpFdmsReceiptGlobalNo = null
        } else {
          _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
        }
        val _tmpFdmsQrCode: String?
        if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
          _tmpFdmsQrCode = null
        } else {
          _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
        }
        val _tmpFdmsServerSignature: String?
        if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
          _tmpFdmsServerSignature = null
        } else {
          _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
        }
        val _tmpFdmsSubmittedAt: Long?
        if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
          _tmpFdmsSubmittedAt = null
        } else {
          _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
        }
        val _tmpFdmsFiscalDayNo: Int?
        if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
          _tmpFdmsFiscalDayNo = null
        } else {
          _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
        }
        val _tmpFdmsReceiptCounter: Long?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
          _tmpFdmsReceiptCounter = null
        } else {
          _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
        }
        val _tmpFdmsReceiptType: Int?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
          _tmpFdmsReceiptType = null
        } else {
          _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
        }
        val _tmpFdmsDeviceSignature: String?
        if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
          _tmpFdmsDeviceSignature = null
        } else {
          _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
        }
        val _tmpFdmsReceiptHash: String?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
          _tmpFdmsReceiptHash = null
        } else {
          _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
        }
        val _tmpFdmsFiscalizedAt: Long?
        if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
          _tmpFdmsFiscalizedAt = null
        } else {
          _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
        }
        val _tmpFdmsReceiptJson: String?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
          _tmpFdmsReceiptJson = null
        } else {
          _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
        }
        val _tmpFdmsSubmissionStatus: String
        // fdms_submission_status, like api_sync_status below, is read with no isNull check, so
        // these columns are expected to be NOT NULL.
        _tmpFdmsSubmissionStatus = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
        val _tmpFdmsSubmissionError: String?
        if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
          _tmpFdmsSubmissionError = null
        } else {
          _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
        }
        val _tmpFdmsRetryCount: Int
        _tmpFdmsRetryCount = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
        val _tmpFdmsNextRetryAt: Long?
        if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
          _tmpFdmsNextRetryAt = null
        } else {
          _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
        }
        val _tmpFdmsSubmissionOperationId: String?
        if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
          _tmpFdmsSubmissionOperationId = null
        } else {
          _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
        }
        val _tmpFdmsDeviceId: Int?
        if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
          _tmpFdmsDeviceId = null
        } else {
          _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
        }
        val _tmpFdmsReceiptId: Long?
        if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
          _tmpFdmsReceiptId = null
        } else {
          _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
        }
        val _tmpFdmsLastSubmissionAttemptAt: Long?
        if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
          _tmpFdmsLastSubmissionAttemptAt = null
        } else {
          _tmpFdmsLastSubmissionAttemptAt =
              _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
        }
        val _tmpFdmsValidationStatus: String?
        if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
          _tmpFdmsValidationStatus = null
        } else {
          _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
        }
        val _tmpFdmsValidationColor: String?
        if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
          _tmpFdmsValidationColor = null
        } else {
          _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
        }
        val _tmpFdmsValidationCode: String?
        if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
          _tmpFdmsValidationCode = null
        } else {
          _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
        }
        val _tmpFdmsValidationErrorsJson: String?
        if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
          _tmpFdmsValidationErrorsJson = null
        } else {
          _tmpFdmsValidationErrorsJson = _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
        }
        val _tmpFdmsStrandedFiscalDayNo: Int?
        if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
          _tmpFdmsStrandedFiscalDayNo = null
        } else {
          _tmpFdmsStrandedFiscalDayNo =
              _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
        }
        val _tmpFdmsOriginalGlobalNo: Long?
        if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
          _tmpFdmsOriginalGlobalNo = null
        } else {
          _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
        }
        val _tmpFdmsReissuedFromTxnId: Long?
        if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
          _tmpFdmsReissuedFromTxnId = null
        } else {
          _tmpFdmsReissuedFromTxnId = _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
        }
        val _tmpApiSyncStatus: String
        _tmpApiSyncStatus = _stmt.getText(_columnIndexOfApiSyncStatus)
        val _tmpApiRetryCount: Int
        _tmpApiRetryCount = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
        val _tmpApiNextRetryAt: Long?
        if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
          _tmpApiNextRetryAt = null
        } else {
          _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
        }
        val _tmpApiSyncError: String?
        if (_stmt.isNull(_columnIndexOfApiSyncError)) {
          _tmpApiSyncError = null
        } else {
          _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
        }
        val _tmpApiSyncedAt: Long?
        if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
          _tmpApiSyncedAt = null
        } else {
          _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
        }
        val _tmpApiRequestJson: String?
        if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
          _tmpApiRequestJson = null
        } else {
          _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
        }
        val _tmpLinkedTransactionId: Long?
        if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
          _tmpLinkedTransactionId = null
        } else {
          _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
        }
        val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
        }
        // The linked invoice snapshot is optional, like the buyer snapshot, so a NULL column
        // yields whatever the converter returns for null.
        _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
        val _tmpCreatedAfterFiscalDayExpiry: Boolean
        val _tmp_7: Int
        // created_after_fiscal_day_expiry uses the same integer-to-boolean rule: 0 is false,
        // anything else is true.
        _tmp_7 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
        _tmpCreatedAfterFiscalDayExpiry = _tmp_7 != 0
        val _tmpCorrectionReason: String?
        if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
          _tmpCorrectionReason = null
        } else {
          _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
        }
        val _tmpCorrectionAuthorisedBy: String?
        if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
          _tmpCorrectionAuthorisedBy = null
        } else {
          _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
        }
        // Relation values are found by reading the key columns from the current row again. The
        // error fallbacks for line items and payments cannot fire for a row seen in the first
        // pass, since that pass put a list under every transaction id.
        _item =
            TransactionWithDetails(TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy),_collectionShift.get(_stmt.getLong(_columnIndexOfShiftId)), _collectionLineItems.get(_stmt.getLong(_columnIndexOfTransactionId)) ?: error("Required value was null."),_collectionPayments.get(_stmt.getLong(_columnIndexOfTransactionId)) ?: error("Required value was null."),_collectionLocation.get(_stmt.getLong(_columnIndexOfTransactionId)),_collectionCurrency.get(_stmt.getText(_columnIndexOfTransactionTotalCurrency)))
        _result.add(_item);
      }
      // Returns an empty list when no transaction is unsynced. In that case the fetch helpers were
      // handed empty maps.
      _result
    }
  }

  /*
   * Flow of unsynced transactions, each loaded together with its shift, line items, payments,
   * location and currency.
   */
  public override fun getUnsyncedTransactionsWithDetailsFlow(): Flow<List<TransactionWithDetails>> {
    // Only rows with is_synced = 0 are returned, newest transaction_date first. The list built
    // below keeps this row order.
    val _sql: String = "SELECT * FROM transactions WHERE is_synced = 0 ORDER BY transaction_date DESC"
    // The true flag runs the query inside a transaction, so the two passes and the relationship
    // fetches see the same data. A write to any listed table makes the flow run the whole query
    // again and emit a fresh list.
    return createFlow(__db, true, arrayOf(
        "shifts",
        "line_items",
        "accounts",
        "transactions",
        "payments",
        "locations",
        "currencies"
    )) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when a column lookup, a converter or one of
      // the error() calls below throws, and that throw ends this emission.
      try {
        // Every index is looked up by name once, before any row is read. A column missing from the
        // SELECT * result throws here, so no partial list is ever built.
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _columnIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _columnIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt,
            "transaction_number")
        val _columnIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "client_transaction_id")
        val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
        val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _columnIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_currency")
        val _columnIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_base")
        val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_global_no")
        val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _columnIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_server_signature")
        val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _columnIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_counter")
        val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _columnIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_device_signature")
        val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _columnIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_status")
        val _columnIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_error")
        val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _columnIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_operation_id")
        val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _columnIndexOfFdmsLastSubmissionAttemptAt: Int = getColumnIndexOrThrow(_stmt,
            "fdms_last_submission_attempt_at")
        val _columnIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_status")
        val _columnIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_color")
        val _columnIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_code")
        val _columnIndexOfFdmsValidationErrorsJson: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_errors_json")
        val _columnIndexOfFdmsStrandedFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_stranded_fiscal_day_no")
        val _columnIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_original_global_no")
        val _columnIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_reissued_from_txn_id")
        val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _columnIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_id")
        val _columnIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_snapshot")
        val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
            "created_after_fiscal_day_expiry")
        val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _columnIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt,
            "correction_authorised_by")
        // The relationship maps are filled in two stages. The first pass over the rows only
        // records keys, each with a null or empty value. The fetch helpers then load the related
        // rows for all keys together, so related tables are not queried once per transaction.
        val _collectionShift: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
        val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>> =
            LongSparseArray<MutableList<LineItemWithDetails>>()
        val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>> =
            LongSparseArray<MutableList<PaymentWithDetails>>()
        val _collectionLocation: LongSparseArray<LocationEntity?> =
            LongSparseArray<LocationEntity?>()
        // Currencies are keyed by the text in transaction_total_currency, so this map uses String
        // keys where the others use Long ids.
        val _collectionCurrency: ArrayMap<String, CurrencyEntity?> =
            ArrayMap<String, CurrencyEntity?>()
        // First pass: collect keys only, with no entity built yet. Rows that share a shift id or
        // currency code collapse into one map entry. For example, ten transactions on shift 7
        // leave a single key 7.
        while (_stmt.step()) {
          // put with null only reserves the key. A key that repeats is overwritten with null
          // again, which is harmless before the fetch.
          _collectionShift.put(_stmt.getLong(_columnIndexOfShiftId), null)
          val _key: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // The containsKey check keeps an existing list instead of replacing it. Each transaction
          // id ends up with exactly one list, empty if nothing is fetched for it. That is why the
          // "Required value was null." branches below cannot fire for a key recorded here.
          if (!_collectionLineItems.containsKey(_key)) {
            _collectionLineItems.put(_key, mutableListOf())
          }
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          if (!_collectionPayments.containsKey(_key_1)) {
            _collectionPayments.put(_key_1, mutableListOf())
          }
          // Locations are keyed by transaction_id, and the lookup in the second pass uses the same
          // column.
          _collectionLocation.put(_stmt.getLong(_columnIndexOfTransactionId), null)
          // This is read with getText and no null check, unlike the nullable text columns below.
          val _key_2: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          _collectionCurrency.put(_key_2, null)
        }
        // reset rewinds the same prepared statement. The second loop then runs the query again
        // from the first row rather than preparing it a second time.
        _stmt.reset()
        // These fetches must all finish before the second pass, because it reads the filled maps.
        // Keys with no matching related row keep their null or empty value.
        __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection,
            _collectionShift)
        __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection,
            _collectionLineItems)
        __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection,
            _collectionPayments)
        __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection,
            _collectionLocation)
        __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection,
            _collectionCurrency)
        val _result: MutableList<TransactionWithDetails> =
            mutableListOf<TransactionWithDetails>()
        // Second pass: the same rows in the same order, each turned into a TransactionEntity and
        // joined with its fetched relations.
        while (_stmt.step()) {
          val _item: TransactionWithDetails
          val _tmpTransaction: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfBuyerSnapshot)
          }
          // A NULL buyer_snapshot column reaches the converter as null. The nullable result is
          // stored as it is.
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCompanySnapshot)
          }
          // Company and cashier snapshots must be non-null. A NULL column, or text the converter
          // turns into null, throws IllegalStateException and fails the whole emission, not just
          // this row.
          val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_2
          }
          val _tmpCashierSnapshot: CashierSnapshot
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCashierSnapshot)
          }
          val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_4
          }
          val _tmpItemCount: Int
          // The INTEGER column is read as a Long and narrowed with toInt, which keeps only the low
          // 32 bits. For example, 4294967301 becomes 5. The same narrowing applies to the other
          // Int fields here, such as fdms_fiscal_day_no, fdms_retry_count and fdms_device_id.
          _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_columnIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_columnIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_columnIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_columnIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_columnIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_columnIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_columnIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_columnIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_columnIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          _tmpTransactionTotalCurrency = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_columnIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_columnIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_columnIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_columnIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          // The exchange rate is the only floating-point column. All money amounts here, such as
          // transaction_total, total_vat and their _base variants, are read as Long.
          _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          // Booleans are stored as integers, and any non-zero value counts as true. For example, 0
          // gives false while 1 or 2 give true. created_after_fiscal_day_expiry is decoded the
          // same way.
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            // Nullable numeric columns are checked with isNull first. That way a NULL becomes
            // Kotlin null rather than the 0 that getLong returns for NULL.
            _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
          }
          // fdms_submission_status and api_sync_status are read without an isNull check, into
          // non-null String fields.
          val _tmpFdmsSubmissionStatus: String
          _tmpFdmsSubmissionStatus = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt = _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_columnIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_columnIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
          }
          // linked_transaction_snapshot goes through the converter like the other snapshots, but
          // unlike company and cashier, a null result is allowed.
          _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_7 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
          }
          // The arguments are positional and follow the constructor's parameter order. A field
          // added to or reordered in TransactionEntity must be matched here.
          _tmpTransaction =
              TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          val _tmpShift: ShiftEntity?
          _tmpShift = _collectionShift.get(_stmt.getLong(_columnIndexOfShiftId))
          val _tmpLineItemsCollection: List<LineItemWithDetails>
          val _key_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
          val _result_int: List<LineItemWithDetails>?
          _result_int = _collectionLineItems.get(_key_3)
          // This branch fires only if the key is absent from the map. The first pass inserted an
          // empty list for every transaction_id, so a transaction without line items gets an empty
          // list, not an error.
          if (_result_int == null) {
            error("Required value was null.")
          } else {
            _tmpLineItemsCollection = _result_int
          }
          val _tmpPaymentsCollection: List<PaymentWithDetails>
          val _key_4: Long = _stmt.getLong(_columnIndexOfTransactionId)
          val _result_int_1: List<PaymentWithDetails>?
          _result_int_1 = _collectionPayments.get(_key_4)
          if (_result_int_1 == null) {
            error("Required value was null.")
          } else {
            _tmpPaymentsCollection = _result_int_1
          }
          val _tmpLocation: LocationEntity?
          _tmpLocation = _collectionLocation.get(_stmt.getLong(_columnIndexOfTransactionId))
          val _tmpCurrency: CurrencyEntity?
          val _key_5: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          _tmpCurrency = _collectionCurrency.get(_key_5)
          _item =
              TransactionWithDetails(_tmpTransaction,_tmpShift,_tmpLineItemsCollection,_tmpPaymentsCollection,_tmpLocation,_tmpCurrency)
          // Appending in step order keeps the transaction_date DESC ordering from the query.
          _result.add(_item)
        }
        // The list is the value of the lambda, and so the value the flow emits. It is built fresh
        // on every run.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Loads every transaction with the given status together with its shift, line items, payments,
   * location and currency. An empty list is returned when nothing matches.
   */
  public override suspend fun getTransactionsWithDetailsByStatus(status: String): List<TransactionWithDetails> {
    // Filters on an exact match of status. Newest transaction_date comes first; rows with equal
    // dates have no defined order.
    val _sql: String = "SELECT * FROM transactions WHERE transaction_status = ? ORDER BY transaction_date DESC"
    // Read-only and inside one transaction, so both passes over the statement and the five
    // relation lookups see the same snapshot. Outside a transaction, a concurrent write could
    // leave a row with no matching relation entry.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, status)
        // Throws if the column is absent from the SELECT * result. Renaming or dropping a column
        // in transactions fails here before any row is read.
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _columnIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _columnIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
        val _columnIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "client_transaction_id")
        val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
        val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _columnIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_currency")
        val _columnIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_base")
        val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_global_no")
        val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _columnIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_server_signature")
        val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _columnIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_counter")
        val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _columnIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_device_signature")
        val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _columnIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_status")
        val _columnIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_error")
        val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _columnIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_operation_id")
        val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _columnIndexOfFdmsLastSubmissionAttemptAt: Int = getColumnIndexOrThrow(_stmt,
            "fdms_last_submission_attempt_at")
        val _columnIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_status")
        val _columnIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_color")
        val _columnIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_code")
        val _columnIndexOfFdmsValidationErrorsJson: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_errors_json")
        val _columnIndexOfFdmsStrandedFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_stranded_fiscal_day_no")
        val _columnIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_original_global_no")
        val _columnIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_reissued_from_txn_id")
        val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _columnIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_id")
        val _columnIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_snapshot")
        val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
            "created_after_fiscal_day_expiry")
        val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _columnIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt,
            "correction_authorised_by")
        // Each map is keyed by the parent column its relation joins on. Using a sparse array or
        // map means a key shared by many rows is fetched only once.
        val _collectionshift: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
        val _collectionlineItems: LongSparseArray<MutableList<LineItemWithDetails>> =
            LongSparseArray<MutableList<LineItemWithDetails>>()
        val _collectionpayments: LongSparseArray<MutableList<PaymentWithDetails>> =
            LongSparseArray<MutableList<PaymentWithDetails>>()
        val _collectionlocation: LongSparseArray<LocationEntity?> = LongSparseArray<LocationEntity?>()
        val _collectioncurrency: ArrayMap<String, CurrencyEntity?> = ArrayMap<String,
            CurrencyEntity?>()
        // The first pass only gathers the keys each relation needs. Values stay null or empty
        // until the fetch helpers below fill the maps in place.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          // Several transactions can share a shift. Putting the same key again only replaces null
          // with null, leaving one entry per shift.
          _collectionshift.put(_tmpKey, null)
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // The check keeps one list per transaction even if the id somehow repeats. Every id seen
          // here gets at least an empty list, so transactions with no line items still map to an
          // empty list rather than null.
          if (!_collectionlineItems.containsKey(_tmpKey_1)) {
            _collectionlineItems.put(_tmpKey_1, ArrayList<LineItemWithDetails>())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
          if (!_collectionpayments.containsKey(_tmpKey_2)) {
            _collectionpayments.put(_tmpKey_2, ArrayList<PaymentWithDetails>())
          }
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionlocation.put(_tmpKey_3, null)
          // Read with getText and no null check, so transaction_total_currency is expected never
          // to be NULL. The same text is used again as the currency lookup key.
          val _tmpKey_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          _collectioncurrency.put(_tmpKey_4, null)
        }
        // Rewinds the statement so the second loop reads the same rows again. The status binding
        // survives a reset, so nothing is bound twice.
        _stmt.reset()
        // The order of these five lookups does not matter because each one fills only its own map.
        // All five must finish before the second pass reads from the maps.
        __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection,
            _collectionshift)
        __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection,
            _collectionlineItems)
        __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection,
            _collectionpayments)
        __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection,
            _collectionlocation)
        __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection,
            _collectioncurrency)
        // Built in the same order the statement returns rows, so the list keeps the DESC date
        // ordering.
        val _result: MutableList<TransactionWithDetails> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionWithDetails
          val _tmpTransaction: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpBuyerSnapshot: String?
          if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
            _tmpBuyerSnapshot = null
          } else {
            _tmpBuyerSnapshot = _stmt.getText(_columnIndexOfBuyerSnapshot)
          }
          val _tmp: BuyerSnapshot? = __snapshotConverters.jsonToBuyerSnapshot(_tmpBuyerSnapshot)
          val _tmpCompanySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
            _tmpCompanySnapshot = null
          } else {
            _tmpCompanySnapshot = _stmt.getText(_columnIndexOfCompanySnapshot)
          }
          val _tmp_1: CompanySnapshot? =
              __snapshotConverters.jsonToCompanySnapshot(_tmpCompanySnapshot)
          // Company snapshot is required. A NULL column, or JSON the converter turns into null,
          // throws IllegalStateException and fails the whole query, not just this row. Buyer
          // snapshot, read just above, may be null.
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          }
          val _tmpCashierSnapshot: String?
          if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
            _tmpCashierSnapshot = null
          } else {
            _tmpCashierSnapshot = _stmt.getText(_columnIndexOfCashierSnapshot)
          }
          val _tmp_2: CashierSnapshot? =
              __snapshotConverters.jsonToCashierSnapshot(_tmpCashierSnapshot)
          // Cashier snapshot is required in the same way as company snapshot. One bad row aborts
          // the entire list.
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          }
          val _tmpItemCount: Int
          // Stored as a 64-bit integer and narrowed with toInt(), which keeps the low 32 bits. For
          // example, 4294967297 would read back as 1.
          _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_columnIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_columnIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_columnIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_columnIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_columnIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_columnIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_columnIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_columnIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          // Money amounts are whole Long values, and each total has its own currency column and
          // base-currency column.
          _tmpTransactionTotal = _stmt.getLong(_columnIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          _tmpTransactionTotalCurrency = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_columnIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_columnIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_columnIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_columnIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          // Read as a floating-point REAL. Only this field holds a fractional value in the row.
          _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          // Booleans are stored as integers. Any nonzero value reads as true, so 2 or -1 both
          // become true.
          _tmpIsSynced = _tmp_3 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
          }
          // Nullable Ints are read as Long and narrowed, so values beyond Int range wrap as
          // item_count does.
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          // Read without a null check, like api_sync_status below, so this column is expected to
          // hold a value on every row.
          _tmpFdmsSubmissionStatus = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt = _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_columnIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_columnIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: String?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
            _tmpLinkedTransactionSnapshot = null
          } else {
            _tmpLinkedTransactionSnapshot = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
          }
          // Linked snapshot may be absent. The converter gets null straight through when the
          // column is NULL.
          val _tmp_4: OriginalInvoiceSnapshot? =
              __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmpLinkedTransactionSnapshot)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_5 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
          }
          // Arguments are positional and must follow the TransactionEntity constructor order
          // exactly. Swapping two values of the same type, such as the Long totals, would still
          // compile.
          _tmpTransaction = TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmp,_tmp_1,_tmp_2,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmp_4,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          val _tmpShift: ShiftEntity?
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfShiftId)
          // Null when the fetch found no shift row for this shift_id.
          _tmpShift = _collectionshift.get(_tmpKey_5)
          val _tmpLineItems: MutableList<LineItemWithDetails>
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfTransactionId)
          // Cannot fire for rows the first pass saw, since every transaction id already received a
          // list there.
          _tmpLineItems = _collectionlineItems.get(_tmpKey_6) ?: error("Required value was null.")
          val _tmpPayments: MutableList<PaymentWithDetails>
          val _tmpKey_7: Long
          _tmpKey_7 = _stmt.getLong(_columnIndexOfTransactionId)
          // Same guarantee as line items: the first pass created an entry for every transaction
          // id.
          _tmpPayments =
              _collectionpayments.get(_tmpKey_7) ?: error("Required value was null.")
          val _tmpLocation: LocationEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpLocation = _collectionlocation.get(_tmpKey_8)
          val _tmpCurrency: CurrencyEntity?
          val _tmpKey_9: String
          _tmpKey_9 = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          // Looked up by the currency code read in the first pass. Null when no currency row
          // matched that code.
          _tmpCurrency = _collectioncurrency.get(_tmpKey_9)
          _item = TransactionWithDetails(_tmpTransaction,_tmpShift,_tmpLineItems,_tmpPayments,_tmpLocation,_tmpCurrency)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs even when a required snapshot throws, so the prepared statement is always released.
        _stmt.close()
      }
    }
  }

    // Selects transactions by status, then loads their shifts, line items, payments,
    // locations and currencies in bulk and combines them per transaction.
    public override fun getTransactionsWithDetailsByStatusFlow(status: String):
            Flow<List<TransactionWithDetails>> {
        // Rows come back newest transaction_date first, and the result list keeps that order.
        val _sql: String =
            "SELECT * FROM transactions WHERE transaction_status = ? ORDER BY transaction_date DESC"
        // Passing true runs the main query and every relationship fetch inside one transaction, so
        // all of them read the same state of the database. The table list decides when the flow
        // re-runs: a write to any listed table re-runs the whole query, and a write to a table
        // missing from the list does not.
        return createFlow(__db, true, arrayOf("shifts", "line_items", "accounts", "transactions",
                "payments", "locations", "currencies")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SQLite bind positions start at 1, and this query has a single placeholder.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, status)
                // Column positions are resolved once, before either loop, and reused for every
                // row. SELECT * means any column missing from the table makes
                // getColumnIndexOrThrow throw before any row is read.
                val _columnIndexOfTransactionId: Int =
                    getColumnIndexOrThrow(_stmt, "transaction_id")
                val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
                val _columnIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt,
                    "buyer_snapshot")
                val _columnIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt,
                    "company_snapshot")
                val _columnIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt,
                    "cashier_snapshot")
                val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
                val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt,
                    "transaction_type")
                val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt,
                    "transaction_number")
                val _columnIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
                    "client_transaction_id")
                val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt,
                    "transaction_date")
                val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt,
                    "transaction_status")
                val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt,
                    "transaction_total")
                val _columnIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt,
                    "transaction_total_currency")
                val _columnIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt,
                    "transaction_total_base")
                val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
                val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt,
                    "total_vat_currency")
                val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
                val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt,
                    "exchange_rate_used")
                val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                val _columnIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_receipt_global_no")
                val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
                val _columnIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_server_signature")
                val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_submitted_at")
                val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_fiscal_day_no")
                val _columnIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_receipt_counter")
                val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_receipt_type")
                val _columnIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_device_signature")
                val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_receipt_hash")
                val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_fiscalized_at")
                val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_receipt_json")
                val _columnIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_submission_status")
                val _columnIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_submission_error")
                val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_retry_count")
                val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_next_retry_at")
                val _columnIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_submission_operation_id")
                val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
                val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_receipt_id")
                val _columnIndexOfFdmsLastSubmissionAttemptAt: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_last_submission_attempt_at")
                val _columnIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_validation_status")
                val _columnIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_validation_color")
                val _columnIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_validation_code")
                val _columnIndexOfFdmsValidationErrorsJson: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_validation_errors_json")
                val _columnIndexOfFdmsStrandedFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_stranded_fiscal_day_no")
                val _columnIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_original_global_no")
                val _columnIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_reissued_from_txn_id")
                val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt,
                    "api_sync_status")
                val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt,
                    "api_retry_count")
                val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt,
                    "api_next_retry_at")
                val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
                val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
                val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt,
                    "api_request_json")
                val _columnIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
                    "linked_transaction_id")
                val _columnIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
                    "linked_transaction_snapshot")
                val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
                    "created_after_fiscal_day_expiry")
                val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt,
                    "correction_reason")
                val _columnIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt,
                    "correction_authorised_by")
                // Shifts are keyed by shift_id, and line items, payments and locations by
                // transaction_id. Currencies are keyed by the transaction_total_currency text.
                // Transactions that share a key share one map entry, so for example two
                // transactions on shift 7 receive the same ShiftEntity object.
                val _collectionShifts: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
                val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>> =
                        LongSparseArray<MutableList<LineItemWithDetails>>()
                val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>> =
                        LongSparseArray<MutableList<PaymentWithDetails>>()
                val _collectionLocations: LongSparseArray<LocationEntity?> =
                        LongSparseArray<LocationEntity?>()
                val _collectionCurrencies: ArrayMap<String, CurrencyEntity?> =
                        ArrayMap<String, CurrencyEntity?>()
                // First pass: collect the keys of the related rows
                while (_stmt.step()) {
                    val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
                    _collectionShifts.put(_tmpKey, null)
                    val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    // A transaction id that appears twice keeps the list it got first rather than
                    // having it replaced by a new empty one. Shifts, locations and currencies need
                    // no such check, because putting null over a null placeholder changes nothing.
                    if (!_collectionLineItems.containsKey(_tmpKey_1)) {
                        _collectionLineItems.put(_tmpKey_1,
                                mutableListOf<LineItemWithDetails>())
                    }
                    val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    if (!_collectionPayments.containsKey(_tmpKey_2)) {
                        _collectionPayments.put(_tmpKey_2,
                                mutableListOf<PaymentWithDetails>())
                    }
                    val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    _collectionLocations.put(_tmpKey_3, null)
                    val _tmpKey_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
                    _collectionCurrencies.put(_tmpKey_4, null)
                }
                // Rewinds the statement to its first row and keeps the bound status, so the second
                // loop walks the same rows in the same order as the first. Without this, the
                // second loop would find no rows and the list would always be empty.
                _stmt.reset()
                // All related rows are loaded here, before the second pass, so each transaction is
                // built with its relations already complete and no query runs per row.
                __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection,
                        _collectionShifts)
                __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection,
                        _collectionLineItems)
                __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection,
                        _collectionPayments)
                __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection,
                        _collectionLocations)
                __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection,
                        _collectionCurrencies)
                // One entry is added per row in the second pass, in query order. When no
                // transaction has the status, the list is empty rather than null.
                val _result: MutableList<TransactionWithDetails> = mutableListOf<TransactionWithDetails>()
                while (_stmt.step()) {
                    val _item: TransactionEntity
                    val _tmpTransactionId: Long
                    _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
                    val _tmpShiftId: Long
                    _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
                    // The buyer snapshot may be absent; a NULL column is passed to the converter
                    // as null, and whatever it returns is stored.
                    val _tmpBuyerSnapshot: BuyerSnapshot?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfBuyerSnapshot)
                    }
                    _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
                    val _tmpCompanySnapshot: CompanySnapshot
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfCompanySnapshot)
                    }
                    val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
                    // Company and cashier snapshots are required. A NULL column, or a converter
                    // that returns null, throws IllegalStateException, which fails this run of the
                    // flow rather than skipping the row.
                    if (_tmp_2 == null) {
                        error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
                    } else {
                        _tmpCompanySnapshot = _tmp_2
                    }
                    val _tmpCashierSnapshot: CashierSnapshot
                    val _tmp_3: String?
                    if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getText(_columnIndexOfCashierSnapshot)
                    }
                    val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
                    if (_tmp_4 == null) {
                        error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
                    } else {
                        _tmpCashierSnapshot = _tmp_4
                    }
                    val _tmpItemCount: Int
                    // toInt keeps only the low 32 bits, so a stored value outside Int range wraps
                    // around. For example, 4294967297 becomes 1. The same conversion applies to
                    // the fiscal day number, receipt type, retry counts and device id below.
                    _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
                    val _tmpTransactionType: String?
                    if (_stmt.isNull(_columnIndexOfTransactionType)) {
                        _tmpTransactionType = null
                    } else {
                        _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
                    }
                    val _tmpTransactionNumber: String?
                    if (_stmt.isNull(_columnIndexOfTransactionNumber)) {
                        _tmpTransactionNumber = null
                    } else {
                        _tmpTransactionNumber = _stmt.getText(_columnIndexOfTransactionNumber)
                    }
                    val _tmpClientTransactionId: String?
                    if (_stmt.isNull(_columnIndexOfClientTransactionId)) {
                        _tmpClientTransactionId = null
                    } else {
                        _tmpClientTransactionId = _stmt.getText(_columnIndexOfClientTransactionId)
                    }
                    val _tmpTransactionDate: Long
                    _tmpTransactionDate = _stmt.getLong(_columnIndexOfTransactionDate)
                    val _tmpTransactionStatus: String?
                    if (_stmt.isNull(_columnIndexOfTransactionStatus)) {
                        _tmpTransactionStatus = null
                    } else {
                        _tmpTransactionStatus = _stmt.getText(_columnIndexOfTransactionStatus)
                    }
                    val _tmpTransactionTotal: Long
                    _tmpTransactionTotal = _stmt.getLong(_columnIndexOfTransactionTotal)
                    val _tmpTransactionTotalCurrency: String
                    _tmpTransactionTotalCurrency = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
                    val _tmpTransactionTotalBase: Long
                    _tmpTransactionTotalBase = _stmt.getLong(_columnIndexOfTransactionTotalBase)
                    val _tmpTotalVat: Long
                    _tmpTotalVat = _stmt.getLong(_columnIndexOfTotalVat)
                    val _tmpTotalVatCurrency: String
                    _tmpTotalVatCurrency = _stmt.getText(_columnIndexOfTotalVatCurrency)
                    val _tmpTotalVatBase: Long
                    _tmpTotalVatBase = _stmt.getLong(_columnIndexOfTotalVatBase)
                    val _tmpExchangeRateUsed: Double
                    _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
                    val _tmpIsSynced: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                    // Any nonzero value is read as true, so a stored 2 counts as true, just as 1
                    // does.
                    _tmpIsSynced = _tmp_5 != 0
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    val _tmpFdmsReceiptGlobalNo: Long?
                    if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
                        _tmpFdmsReceiptGlobalNo = null
                    } else {
                        _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
                    }
                    val _tmpFdmsQrCode: String?
                    if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
                        _tmpFdmsQrCode = null
                    } else {
                        _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
                    }
                    val _tmpFdmsServerSignature: String?
                    if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
                        _tmpFdmsServerSignature = null
                    } else {
                        _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
                    }
                    val _tmpFdmsSubmittedAt: Long?
                    if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
                        _tmpFdmsSubmittedAt = null
                    } else {
                        _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
                    }
                    val _tmpFdmsFiscalDayNo: Int?
                    if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
                        _tmpFdmsFiscalDayNo = null
                    } else {
                        // The NULL check runs first, so a missing value stays null instead of
                        // becoming 0.
                        _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
                    }
                    val _tmpFdmsReceiptCounter: Long?
                    if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
                        _tmpFdmsReceiptCounter = null
                    } else {
                        _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
                    }
                    val _tmpFdmsReceiptType: Int?
                    if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
                        _tmpFdmsReceiptType = null
                    } else {
                        _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
                    }
                    val _tmpFdmsDeviceSignature: String?
                    if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
                        _tmpFdmsDeviceSignature = null
                    } else {
                        _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
                    }
                    val _tmpFdmsReceiptHash: String?
                    if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
                        _tmpFdmsReceiptHash = null
                    } else {
                        _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
                    }
                    val _tmpFdmsFiscalizedAt: Long?
                    if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
                        _tmpFdmsFiscalizedAt = null
                    } else {
                        _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
                    }
                    val _tmpFdmsReceiptJson: String?
                    if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
                        _tmpFdmsReceiptJson = null
                    } else {
                        _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
                    }
                    val _tmpFdmsSubmissionStatus: String
                    _tmpFdmsSubmissionStatus = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
                    val _tmpFdmsSubmissionError: String?
                    if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
                        _tmpFdmsSubmissionError = null
                    } else {
                        _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
                    }
                    val _tmpFdmsRetryCount: Int
                    _tmpFdmsRetryCount = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
                    val _tmpFdmsNextRetryAt: Long?
                    if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
                        _tmpFdmsNextRetryAt = null
                    } else {
                        _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
                    }
                    val _tmpFdmsSubmissionOperationId: String?
                    if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
                        _tmpFdmsSubmissionOperationId = null
                    } else {
                        _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
                    }
                    val _tmpFdmsDeviceId: Int?
                    if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
                        _tmpFdmsDeviceId = null
                    } else {
                        _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
                    }
                    val _tmpFdmsReceiptId: Long?
                    if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
                        _tmpFdmsReceiptId = null
                    } else {
                        _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
                    }
                    val _tmpFdmsLastSubmissionAttemptAt: Long?
                    if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
                        _tmpFdmsLastSubmissionAttemptAt = null
                    } else {
                        _tmpFdmsLastSubmissionAttemptAt =
                                _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
                    }
                    val _tmpFdmsValidationStatus: String?
                    if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
                        _tmpFdmsValidationStatus = null
                    } else {
                        _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
                    }
                    val _tmpFdmsValidationColor: String?
                    if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
                        _tmpFdmsValidationColor = null
                    } else {
                        _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
                    }
                    val _tmpFdmsValidationCode: String?
                    if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
                        _tmpFdmsValidationCode = null
                    } else {
                        _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
                    }
                    val _tmpFdmsValidationErrorsJson: String?
                    if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
                        _tmpFdmsValidationErrorsJson = null
                    } else {
                        _tmpFdmsValidationErrorsJson =
                                _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
                    }
                    val _tmpFdmsStrandedFiscalDayNo: Int?
                    if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
                        _tmpFdmsStrandedFiscalDayNo = null
                    } else {
                        _tmpFdmsStrandedFiscalDayNo =
                                _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
                    }
                    val _tmpFdmsOriginalGlobalNo: Long?
                    if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
                        _tmpFdmsOriginalGlobalNo = null
                    } else {
                        _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
                    }
                    val _tmpFdmsReissuedFromTxnId: Long?
                    if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
                        _tmpFdmsReissuedFromTxnId = null
                    } else {
                        _tmpFdmsReissuedFromTxnId =
                                _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
                    }
                    val _tmpApiSyncStatus: String
                    _tmpApiSyncStatus = _stmt.getText(_columnIndexOfApiSyncStatus)
                    val _tmpApiRetryCount: Int
                    _tmpApiRetryCount = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
                    val _tmpApiNextRetryAt: Long?
                    if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
                        _tmpApiNextRetryAt = null
                    } else {
                        _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
                    }
                    val _tmpApiSyncError: String?
                    if (_stmt.isNull(_columnIndexOfApiSyncError)) {
                        _tmpApiSyncError = null
                    } else {
                        _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
                    }
                    val _tmpApiSyncedAt: Long?
                    if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
                        _tmpApiSyncedAt = null
                    } else {
                        _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
                    }
                    val _tmpApiRequestJson: String?
                    if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
                        _tmpApiRequestJson = null
                    } else {
                        _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
                    }
                    val _tmpLinkedTransactionId: Long?
                    if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
                        _tmpLinkedTransactionId = null
                    } else {
                        _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
                    }
                    // The linked snapshot is optional in the same way as the buyer snapshot, and a
                    // null result is kept.
                    val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
                    val _tmp_6: String?
                    if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
                    }
                    _tmpLinkedTransactionSnapshot =
                            __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
                    val _tmpCreatedAfterFiscalDayExpiry: Boolean
                    val _tmp_7: Int
                    // Any nonzero value counts as true here as well.
                    _tmp_7 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
                    _tmpCreatedAfterFiscalDayExpiry = _tmp_7 != 0
                    val _tmpCorrectionReason: String?
                    if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
                        _tmpCorrectionReason = null
                    } else {
                        _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
                    }
                    val _tmpCorrectionAuthorisedBy: String?
                    if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
                        _tmpCorrectionAuthorisedBy = null
                    } else {
                        _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
                    }
                    _item =
                            TransactionEntity(_tmpTransactionId, _tmpShiftId, _tmpBuyerSnapshot,
                            _tmpCompanySnapshot, _tmpCashierSnapshot, _tmpItemCount,
                            _tmpTransactionType, _tmpTransactionNumber, _tmpClientTransactionId,
                            _tmpTransactionDate, _tmpTransactionStatus, _tmpTransactionTotal,
                            _tmpTransactionTotalCurrency, _tmpTransactionTotalBase, _tmpTotalVat,
                            _tmpTotalVatCurrency, _tmpTotalVatBase, _tmpExchangeRateUsed,
                            _tmpIsSynced, _tmpCreatedAt, _tmpUpdatedAt, _tmpFdmsReceiptGlobalNo,
                            _tmpFdmsQrCode, _tmpFdmsServerSignature, _tmpFdmsSubmittedAt,
                            _tmpFdmsFiscalDayNo, _tmpFdmsReceiptCounter, _tmpFdmsReceiptType,
                            _tmpFdmsDeviceSignature, _tmpFdmsReceiptHash, _tmpFdmsFiscalizedAt,
                            _tmpFdmsReceiptJson, _tmpFdmsSubmissionStatus, _tmpFdmsSubmissionError,
                            _tmpFdmsRetryCount, _tmpFdmsNextRetryAt,
                            _tmpFdmsSubmissionOperationId, _tmpFdmsDeviceId, _tmpFdmsReceiptId,
                            _tmpFdmsLastSubmissionAttemptAt, _tmpFdmsValidationStatus,
                            _tmpFdmsValidationColor, _tmpFdmsValidationCode,
                            _tmpFdmsValidationErrorsJson, _tmpFdmsStrandedFiscalDayNo,
                            _tmpFdmsOriginalGlobalNo, _tmpFdmsReissuedFromTxnId,
                            _tmpApiSyncStatus, _tmpApiRetryCount, _tmpApiNextRetryAt,
                            _tmpApiSyncError, _tmpApiSyncedAt, _tmpApiRequestJson,
                            _tmpLinkedTransactionId, _tmpLinkedTransactionSnapshot,
                            _tmpCreatedAfterFiscalDayExpiry, _tmpCorrectionReason,
                            _tmpCorrectionAuthorisedBy)
                    val _tmpShift: ShiftEntity?
                    val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfShiftId)
                    // This is null when no shift row was loaded for this shift_id.
                    _tmpShift = _collectionShifts.get(_tmpKey_5)
                    val _tmpLineItems: List<LineItemWithDetails>
                    val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    val _tmp_8: MutableList<LineItemWithDetails>? = _collectionLineItems.get(_tmpKey_6)
                    // The first pass put a list under every transaction_id, so a transaction with
                    // no line items gets an empty list here rather than null. This branch throws
                    // IllegalStateException only when the map holds no list for the id.
                    if (_tmp_8 == null) {
                        error("Required value was null.")
                    } else {
                        _tmpLineItems = _tmp_8
                    }
                    val _tmpPayments: List<PaymentWithDetails>
                    val _tmpKey_7: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    val _tmp_9: MutableList<PaymentWithDetails>? = _collectionPayments.get(_tmpKey_7)
                    // The same rule as for line items applies: payments default to the empty list
                    // that was seeded in the first pass.
                    if (_tmp_9 == null) {
                        error("Required value was null.")
                    } else {
                        _tmpPayments = _tmp_9
                    }
                    val _tmpLocation: LocationEntity?
                    val _tmpKey_8: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    // Locations are looked up by transaction_id, the same key that was collected
                    // for them in the first pass, and this is null when none was loaded.
                    _tmpLocation = _collectionLocations.get(_tmpKey_8)
                    val _tmpCurrency: CurrencyEntity?
                    val _tmpKey_9: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
                    // Currencies are looked up by the text of transaction_total_currency, so the
                    // code must match exactly, and this is null when no currency row was loaded
                    // for it.
                    _tmpCurrency = _collectionCurrencies.get(_tmpKey_9)
                    _result.add(TransactionWithDetails(_item, _tmpShift, _tmpLineItems,
                            _tmpPayments, _tmpLocation, _tmpCurrency))
                }
                // The list is the value of the block, so it becomes the flow's emission for this
                // run.
                _result
            } finally {
                // The statement is closed whether the block returns or throws, including when a
                // required snapshot is missing.
                _stmt.close()
            }
        }
    }

  /**
   * Returns transactions of the given type, newest transaction_date first; rows with equal dates
   * come back in no guaranteed order. Returns an empty list when no row matches, and then no
   * relation is populated.
   */
  public override suspend fun getTransactionsWithDetailsByType(type: String): List<TransactionWithDetails> {
    val _sql: String = "SELECT * FROM transactions WHERE transaction_type = ? ORDER BY transaction_date DESC"
    // Read-only and inside a transaction, so the row scan and the relation lookups that follow see
    // the same data. Without it, a write between the two passes below could add a row whose key
    // was never collected.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the single placeholder in the SQL; SQLite parameter indices start at 1.
        _stmt.bindText(_argIndex, type)
        // Columns are looked up by name, so the column order of SELECT * does not matter. A
        // missing column throws before any row is read.
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _columnIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _columnIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
        val _columnIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt, "client_transaction_id")
        val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
        val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _columnIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt, "transaction_total_currency")
        val _columnIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt, "transaction_total_base")
        val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_global_no")
        val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _columnIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt, "fdms_server_signature")
        val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _columnIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_counter")
        val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _columnIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "fdms_device_signature")
        val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _columnIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_status")
        val _columnIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_error")
        val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _columnIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
        val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _columnIndexOfFdmsLastSubmissionAttemptAt: Int = getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
        val _columnIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_status")
        val _columnIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_color")
        val _columnIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_code")
        val _columnIndexOfFdmsValidationErrorsJson: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
        val _columnIndexOfFdmsStrandedFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
        val _columnIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt, "fdms_original_global_no")
        val _columnIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt, "fdms_reissued_from_txn_id")
        val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _columnIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt, "linked_transaction_id")
        val _columnIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt, "linked_transaction_snapshot")
        val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt, "created_after_fiscal_day_expiry")
        val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _columnIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt, "correction_authorised_by")
        // First pass: collect every relation key from the rows, so each relation can be fetched
        // once for all rows instead of once per row.
        val _collectionShift: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
        val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>?> = LongSparseArray<MutableList<LineItemWithDetails>?>()
        val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>?> = LongSparseArray<MutableList<PaymentWithDetails>?>()
        val _collectionLocation: LongSparseArray<LocationEntity?> = LongSparseArray<LocationEntity?>()
        val _collectionCurrency: ArrayMap<String, CurrencyEntity?> = ArrayMap<String, CurrencyEntity?>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          // The placeholder null marks the key as wanted. A shift that is never filled in stays
          // null on the result, and repeated shift ids collapse to one entry.
          _collectionShift.put(_tmpKey, null)
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // To-many relations start as an empty list, so a transaction with no line items or
          // payments gets an empty list rather than null. The containsKey guard keeps a list that
          // is already present from being replaced.
          if (!_collectionLineItems.containsKey(_tmpKey_1)) {
            _collectionLineItems.put(_tmpKey_1, mutableListOf())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
          if (!_collectionPayments.containsKey(_tmpKey_2)) {
            _collectionPayments.put(_tmpKey_2, mutableListOf())
          }
          // The location relation is keyed by transaction_id, not by a location column.
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionLocation.put(_tmpKey_3, null)
          // The currency relation is keyed by the total's currency code; total_vat_currency plays
          // no part in it.
          val _tmpKey_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          _collectionCurrency.put(_tmpKey_4, null)
        }
        // Rewinds the statement so the same rows can be stepped again. The bound type argument is
        // kept across the reset, so it is not rebound.
        _stmt.reset()
        // These fetches must run after the first pass and before the second. The second pass only
        // reads the collections they fill.
        __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection, _collectionShift)
        __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection, _collectionLineItems)
        __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection, _collectionPayments)
        __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection, _collectionLocation)
        __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection, _collectionCurrency)
        val _result: MutableList<TransactionWithDetails> = mutableListOf()
        // Second pass over the same rows: build each entity and attach the relations that are
        // already loaded.
        while (_stmt.step()) {
          val _item: TransactionWithDetails
          val _tmpTransaction: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpBuyerSnapshot: String?
          if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
            _tmpBuyerSnapshot = null
          } else {
            _tmpBuyerSnapshot = _stmt.getText(_columnIndexOfBuyerSnapshot)
          }
          // The buyer snapshot may be absent; a NULL column or a null result from the converter
          // leaves the buyer null.
          val _tmp: BuyerSnapshot? = __snapshotConverters.jsonToBuyerSnapshot(_tmpBuyerSnapshot)
          val _tmpCompanySnapshot: CompanySnapshot
          val _tmpCompanySnapshot_1: String?
          if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
            _tmpCompanySnapshot_1 = null
          } else {
            _tmpCompanySnapshot_1 = _stmt.getText(_columnIndexOfCompanySnapshot)
          }
          // Company and cashier snapshots are required. A NULL column or an unparseable result
          // throws IllegalStateException, and that aborts the whole query, not just this row.
          val _tmp_1: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmpCompanySnapshot_1)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_1
          }
          val _tmpCashierSnapshot: CashierSnapshot
          val _tmpCashierSnapshot_1: String?
          if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
            _tmpCashierSnapshot_1 = null
          } else {
            _tmpCashierSnapshot_1 = _stmt.getText(_columnIndexOfCashierSnapshot)
          }
          val _tmp_2: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmpCashierSnapshot_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_2
          }
          val _tmpItemCount: Int
          // toInt keeps only the low 32 bits, so a stored value of 4294967297 would come back as
          // 1. The same applies to every Int column below.
          _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_columnIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_columnIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_columnIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_columnIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_columnIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_columnIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_columnIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_columnIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_columnIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          _tmpTransactionTotalCurrency = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_columnIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_columnIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_columnIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_columnIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          // Any non-zero value counts as true, so 1 and 2 both read as synced.
          _tmpIsSynced = _tmp_3 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          // Read without a null check: the entity declares this field non-null.
          _tmpFdmsSubmissionStatus = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt = _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_columnIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_columnIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: String?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
            _tmpLinkedTransactionSnapshot = null
          } else {
            _tmpLinkedTransactionSnapshot = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
          }
          // The linked snapshot is optional; a NULL column yields null.
          val _tmp_4: OriginalInvoiceSnapshot? = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmpLinkedTransactionSnapshot)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_5 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
          }
          // Arguments are positional, so their order must match TransactionEntity's parameters
          // exactly. Swapping two neighbours of the same type, such as two Long values, would
          // still compile but put each value in the wrong field.
          _tmpTransaction = TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmp,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmp_4,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          val _tmpShift_1: ShiftEntity?
          val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfShiftId)
          // Null when the shift lookup found nothing for this shift_id.
          _tmpShift_1 = _collectionShift.get(_tmpKey_5)
          val _tmpLineItemsCollection: MutableList<LineItemWithDetails>
          val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // checkNotNull cannot fail here, because the first pass put a list for every
          // transaction_id seen.
          _tmpLineItemsCollection = checkNotNull(_collectionLineItems.get(_tmpKey_6))
          val _tmpPaymentsCollection: MutableList<PaymentWithDetails>
          val _tmpKey_7: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpPaymentsCollection = checkNotNull(_collectionPayments.get(_tmpKey_7))
          val _tmpLocation_1: LocationEntity?
          val _tmpKey_8: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // Looked up by transaction_id, matching the key collected in the first pass.
          _tmpLocation_1 = _collectionLocation.get(_tmpKey_8)
          val _tmpCurrency_1: CurrencyEntity?
          val _tmpKey_9: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          // Null when no currency matched this code.
          _tmpCurrency_1 = _collectionCurrency.get(_tmpKey_9)
          _item = TransactionWithDetails(_tmpTransaction,_tmpShift_1,_tmpLineItemsCollection,_tmpPaymentsCollection,_tmpLocation_1,_tmpCurrency_1)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs even when a required snapshot throws, so the statement is always closed.
        _stmt.close()
      }
    }
  }

  override fun getTransactionsWithDetailsByTypeFlow(type: String): Flow<List<TransactionWithDetails>> {
    // Newest transactions first. Both loops walk the rows in this order, so the returned list
    // keeps it.
    val _sql: String = "SELECT * FROM transactions WHERE transaction_type = ? ORDER BY transaction_date DESC"
    // A change to any of these tables re-runs the whole query and emits a fresh list, so the list
    // must name every table this read touches, including those read by the relation loads. The
    // true flag runs the main query and every relation load in one transaction, so parents and
    // children come from the same database state.
    return createFlow(__db, true, arrayOf(
        "shifts",
        "line_items",
        "accounts",
        "transactions",
        "payments",
        "locations",
        "currencies"
    )) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The query has a single placeholder, so the type is bound at index 1.
        _stmt.bindText(_argIndex, type)
        // Each lookup throws if the column is missing from the SELECT * result. A schema that
        // lacks any mapped column therefore fails before any row is read, not part-way through.
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfBuyerSnapshotJson: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _columnIndexOfCompanySnapshotJson: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _columnIndexOfCashierSnapshotJson: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
        val _columnIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt, "client_transaction_id")
        val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
        val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _columnIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt, "transaction_total_currency")
        val _columnIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt, "transaction_total_base")
        val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_global_no")
        val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _columnIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_server_signature")
        val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _columnIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_counter")
        val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _columnIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_device_signature")
        val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _columnIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_status")
        val _columnIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_error")
        val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _columnIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_operation_id")
        val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _columnIndexOfFdmsLastSubmissionAttemptAt: Int = getColumnIndexOrThrow(_stmt,
            "fdms_last_submission_attempt_at")
        val _columnIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_status")
        val _columnIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_color")
        val _columnIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_code")
        val _columnIndexOfFdmsValidationErrorsJson: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_errors_json")
        val _columnIndexOfFdmsStrandedFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_stranded_fiscal_day_no")
        val _columnIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_original_global_no")
        val _columnIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_reissued_from_txn_id")
        val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _columnIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_id")
        val _columnIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_snapshot")
        val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
            "created_after_fiscal_day_expiry")
        val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _columnIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt,
            "correction_authorised_by")
        val _collectionShift: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
        val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>> = LongSparseArray<MutableList<LineItemWithDetails>>()
        val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>> = LongSparseArray<MutableList<PaymentWithDetails>>()
        val _collectionLocation: LongSparseArray<LocationEntity?> = LongSparseArray<LocationEntity?>()
        val _collectionCurrency: ArrayMap<String, CurrencyEntity?> = ArrayMap<String, CurrencyEntity?>()
        // First pass: collect the keys of the related rows so they can be loaded in bulk.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          // A null placeholder marks the key as wanted. The load below fills it in. If no shift
          // row matches, it stays null and the transaction gets a null shift. Many transactions on
          // one shift share one key and one load.
          _collectionShift.put(_tmpKey, null)
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // Every transaction gets an empty list up front, so one with no line items ends up with
          // an empty list rather than reaching the error below. The containsKey check keeps an
          // existing list when the same id appears twice.
          if (!_collectionLineItems.containsKey(_tmpKey_1)) {
            _collectionLineItems.put(_tmpKey_1, ArrayList<LineItemWithDetails>())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
          if (!_collectionPayments.containsKey(_tmpKey_2)) {
            _collectionPayments.put(_tmpKey_2, ArrayList<PaymentWithDetails>())
          }
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // Location is keyed by transaction_id, not by a location column. The lookup in the
          // second pass must use the same key, or it will always find null.
          _collectionLocation.put(_tmpKey_3, null)
          // Currencies are keyed by the currency code text, so the map is a String-keyed ArrayMap,
          // not a LongSparseArray. The same key is read again when the currency is attached.
          val _tmpKey_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          _collectionCurrency.put(_tmpKey_4, null)
        }
        // Rewinds the statement so the second loop reads the same rows again. SQLite's reset keeps
        // the bound type argument, so it is not bound a second time.
        _stmt.reset()
        // All five loads must finish before the second pass, because that pass only reads from the
        // filled maps.
        __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection,
            _collectionShift)
        __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection,
            _collectionLineItems)
        __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection,
            _collectionPayments)
        __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection,
            _collectionLocation)
        __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection,
            _collectionCurrency)
        // Filled in the same order as the rows from the statement.
        val _result: MutableList<TransactionWithDetails> =
            ArrayList<TransactionWithDetails>()
        // Second pass: build each transaction and attach the loaded relations.
        while (_stmt.step()) {
          // Rows are rebuilt column by column. Nullable columns are checked with isNull before
          // reading, and non-null ones are read directly.
          val _item: TransactionWithDetails
          val _tmpTransaction: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfBuyerSnapshotJson)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfBuyerSnapshotJson)
          }
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCompanySnapshotJson)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCompanySnapshotJson)
          }
          val _tmpCompanySnapshot_ :
            CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          // A NULL company_snapshot column, or JSON the converter turns into null, throws
          // IllegalStateException. That aborts this whole emission, not just the row. Buyer and
          // linked-transaction snapshots are nullable and pass through as null.
          if (_tmpCompanySnapshot_ == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmpCompanySnapshot_
          }
          val _tmpCashierSnapshot: CashierSnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCashierSnapshotJson)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCashierSnapshotJson)
          }
          val _tmpCashierSnapshot_ :
            CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_2)
          // Same rule as the company snapshot: the cashier snapshot is required, and a null result
          // fails the entire query.
          if (_tmpCashierSnapshot_ == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmpCashierSnapshot_
          }
          val _tmpItemCount: Int
          // The column is read as a 64-bit value and narrowed. A stored value beyond the Int range
          // wraps, so 2147483648 becomes -2147483648.
          _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_columnIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_columnIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_columnIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_columnIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_columnIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_columnIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_columnIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_columnIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_columnIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          // Read without a null check, because TransactionEntity takes a non-null String here.
          // This value is also the currency lookup key.
          _tmpTransactionTotalCurrency = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_columnIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_columnIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_columnIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_columnIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          // Booleans are stored as integers. Any non-zero value reads as true, so 2 or -1 give
          // true and only 0 gives false.
          _tmpIsSynced = _tmp_3 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            // Narrowed from Long to Int in the same way. Values outside the Int range wrap instead
            // of failing.
            _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          _tmpFdmsSubmissionStatus = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt =
                _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_columnIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_columnIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
          }
          _tmpLinkedTransactionSnapshot =
              __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_4)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_5: Int
          // Same integer-to-boolean rule: only 0 is false.
          _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_5 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
          }
          // The arguments are positional and must match the TransactionEntity constructor order
          // exactly. Several neighbouring arguments share a type, so a swap would still compile
          // and silently put values in the wrong fields.
          _tmpTransaction =
              TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          val _tmpShift: ShiftEntity?
          val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfShiftId)
          // A missing shift gives null here rather than an error, since the placeholder from the
          // first pass was never replaced.
          _tmpShift = _collectionShift.get(_tmpKey_5)
          val _tmpLineItemsCollection: List<LineItemWithDetails>
          val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmp_6: List<LineItemWithDetails>? = _collectionLineItems.get(_tmpKey_6)
          // This cannot be null for a row seen in the first pass, because every transaction_id got
          // a list there. The check guards the map contract, not the data.
          if (_tmp_6 == null) {
            error("Required value was null.")
          } else {
            _tmpLineItemsCollection = _tmp_6
          }
          val _tmpPaymentsCollection: List<PaymentWithDetails>
          val _tmpKey_7: Long = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmp_7: List<PaymentWithDetails>? = _collectionPayments.get(_tmpKey_7)
          // Same guarantee as for line items: the first pass put an empty list for every
          // transaction_id.
          if (_tmp_7 == null) {
            error("Required value was null.")
          } else {
            _tmpPaymentsCollection = _tmp_7
          }
          val _tmpLocation: LocationEntity?
          val _tmpKey_8: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // Looked up by transaction_id to match the key used when the placeholder was stored.
          _tmpLocation = _collectionLocation.get(_tmpKey_8)
          val _tmpCurrency: CurrencyEntity?
          val _tmpKey_9: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          // Null when no currencies row has this code.
          _tmpCurrency = _collectionCurrency.get(_tmpKey_9)
          _item =
              TransactionWithDetails(_tmpTransaction,_tmpShift,_tmpLineItemsCollection,_tmpPaymentsCollection,_tmpLocation,_tmpCurrency)
          _result.add(_item)
        }
        // The list is the lambda's value, so each run of the query emits it as the flow's next
        // item.
        _result
      } finally {
        // The statement is closed even when a converter, a missing column or a required-value
        // check throws, so a failed emission does not leave it open.
        _stmt.close()
      }
    }
  }

  /**
   * Returns transactions whose transaction_date lies in the inclusive range [startDate, endDate],
   * newest first. If startDate is greater than endDate, no row matches and the list is empty.
   */
  public override suspend fun getTransactionsWithDetailsByDateRange(
    startDate: Long,
    endDate: Long,
  ): List<TransactionWithDetails> {
    // trimMargin strips everything up to each '|', so the leading and trailing blank lines only
    // add whitespace that SQLite ignores.
    val _sql: String = """
        |
        |        SELECT * FROM transactions
        |        WHERE transaction_date >= ? AND transaction_date <= ?
        |        ORDER BY transaction_date DESC
        |    
        """.trimMargin()
    // Runs read-only inside a transaction, so the relation queries below see the same data as the
    // main query.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite bind indexes start at 1 and follow the order of the '?' placeholders: start
        // first, end second.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startDate)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endDate)
        // Each lookup throws if the column is absent, so the transactions table must contain every
        // column read below.
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _columnIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _columnIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
        val _columnIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt, "client_transaction_id")
        val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
        val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _columnIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt, "transaction_total_currency")
        val _columnIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt, "transaction_total_base")
        val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_global_no")
        val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _columnIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt, "fdms_server_signature")
        val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _columnIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_counter")
        val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _columnIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "fdms_device_signature")
        val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _columnIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_status")
        val _columnIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_error")
        val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _columnIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
        val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _columnIndexOfFdmsLastSubmissionAttemptAt: Int = getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
        val _columnIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_status")
        val _columnIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_color")
        val _columnIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_code")
        val _columnIndexOfFdmsValidationErrorsJson: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
        val _columnIndexOfFdmsStrandedFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
        val _columnIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt, "fdms_original_global_no")
        val _columnIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt, "fdms_reissued_from_txn_id")
        val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _columnIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt, "linked_transaction_id")
        val _columnIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt, "linked_transaction_snapshot")
        val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt, "created_after_fiscal_day_expiry")
        val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _columnIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt, "correction_authorised_by")
        // Relations are loaded in batches. Keys are gathered here, then each map is filled by one
        // query per relation instead of one query per row.
        val _collectionShifts: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
        val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>> = LongSparseArray<MutableList<LineItemWithDetails>>()
        val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>> = LongSparseArray<MutableList<PaymentWithDetails>>()
        val _collectionBaseLocation: LongSparseArray<LocationEntity?> = LongSparseArray<LocationEntity?>()
        val _collectionCurrency: ArrayMap<String, CurrencyEntity?> = ArrayMap<String, CurrencyEntity?>()
        // First pass over the rows only collects keys; no entities are built yet.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfShiftId)
          // A null placeholder marks the key as wanted. If the shift is not found, the slot stays
          // null. A repeated shift_id reuses the same slot.
          _collectionShifts.put(_key, null)
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // Each transaction_id gets exactly one empty list. Transactions without line items
          // therefore get an empty list rather than a missing entry.
          if (_collectionLineItems.containsKey(_tmpKey)) {
            // check if the key is already inside the hash map to avoid duplicates
          } else {
            _collectionLineItems.put(_tmpKey, ArrayList<LineItemWithDetails>())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          if (_collectionPayments.containsKey(_tmpKey_1)) {
            // check if the key is already inside the hash map to avoid duplicates
          } else {
            // Same seeding as for line items, so a transaction with no payments gets an empty
            // list.
            _collectionPayments.put(_tmpKey_1, ArrayList<PaymentWithDetails>())
          }
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionBaseLocation.put(_key_1, null)
          val _key_2: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          // Keyed by the currency text rather than an id. All transactions that share a currency
          // code share one lookup.
          _collectionCurrency.put(_key_2, null)
        }
        // Rewinds the statement so the second pass re-runs the query with the same bound dates.
        // Without this, the second loop would yield no rows.
        _stmt.reset()
        // All relation maps must be filled before the second pass, because that pass only reads
        // from them.
        __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection, _collectionShifts)
        __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection, _collectionLineItems)
        __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection, _collectionPayments)
        __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection, _collectionBaseLocation)
        __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection, _collectionCurrency)
        val _result: MutableList<TransactionWithDetails> =
            ArrayList<TransactionWithDetails>()
        // Second pass builds one result per row, pairing each transaction with its already-loaded
        // relations.
        while (_stmt.step()) {
          val _tmpTransaction: TransactionEntity
          val _tmpTransactionId: Long = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpShiftId: Long = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfBuyerSnapshot)
          }
          // Buyer snapshot is optional: a NULL column gives a null buyer.
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCompanySnapshot)
          }
          val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          // Company and cashier snapshots are required. A NULL column, or JSON the converter maps
          // to null, throws IllegalStateException and aborts the whole query, not just this row.
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_2
          }
          val _tmpCashierSnapshot: CashierSnapshot
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCashierSnapshot)
          }
          val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_4
          }
          // Integer columns are read as 64-bit and narrowed with toInt, which keeps the low 32
          // bits. For example, 4294967297 becomes 1.
          val _tmpItemCount: Int = _stmt.getLong(_columnIndexOfItemCount).toInt()
          val _tmpTransactionType: String? = if (_stmt.isNull(_columnIndexOfTransactionType)) null else _stmt.getText(_columnIndexOfTransactionType)
          val _tmpTransactionNumber: String? = if (_stmt.isNull(_columnIndexOfTransactionNumber)) null else _stmt.getText(_columnIndexOfTransactionNumber)
          val _tmpClientTransactionId: String? = if (_stmt.isNull(_columnIndexOfClientTransactionId)) null else _stmt.getText(_columnIndexOfClientTransactionId)
          val _tmpTransactionDate: Long = _stmt.getLong(_columnIndexOfTransactionDate)
          val _tmpTransactionStatus: String? = if (_stmt.isNull(_columnIndexOfTransactionStatus)) null else _stmt.getText(_columnIndexOfTransactionStatus)
          val _tmpTransactionTotal: Long = _stmt.getLong(_columnIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long = _stmt.getLong(_columnIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long = _stmt.getLong(_columnIndexOfTotalVat)
          val _tmpTotalVatCurrency: String = _stmt.getText(_columnIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long = _stmt.getLong(_columnIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
          // Booleans are stored as integers: 0 is false and any other value is true.
          val _tmpIsSynced: Boolean = _stmt.getLong(_columnIndexOfIsSynced).toInt() != 0
          val _tmpCreatedAt: Long = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long? = if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) null else _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
          val _tmpFdmsQrCode: String? = if (_stmt.isNull(_columnIndexOfFdmsQrCode)) null else _stmt.getText(_columnIndexOfFdmsQrCode)
          val _tmpFdmsServerSignature: String? = if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) null else _stmt.getText(_columnIndexOfFdmsServerSignature)
          val _tmpFdmsSubmittedAt: Long? = if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) null else _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
          val _tmpFdmsFiscalDayNo: Int? = if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) null else _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
          val _tmpFdmsReceiptCounter: Long? = if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) null else _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
          val _tmpFdmsReceiptType: Int? = if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) null else _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
          val _tmpFdmsDeviceSignature: String? = if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) null else _stmt.getText(_columnIndexOfFdmsDeviceSignature)
          val _tmpFdmsReceiptHash: String? = if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) null else _stmt.getText(_columnIndexOfFdmsReceiptHash)
          val _tmpFdmsFiscalizedAt: Long? = if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) null else _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
          val _tmpFdmsReceiptJson: String? = if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) null else _stmt.getText(_columnIndexOfFdmsReceiptJson)
          // Columns read with getText and no isNull check are treated as non-null; the Kotlin type
          // declares them String.
          val _tmpFdmsSubmissionStatus: String = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String? = if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) null else _stmt.getText(_columnIndexOfFdmsSubmissionError)
          val _tmpFdmsRetryCount: Int = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long? = if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) null else _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
          val _tmpFdmsSubmissionOperationId: String? = if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) null else _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
          val _tmpFdmsDeviceId: Int? = if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) null else _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
          val _tmpFdmsReceiptId: Long? = if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) null else _stmt.getLong(_columnIndexOfFdmsReceiptId)
          val _tmpFdmsLastSubmissionAttemptAt: Long? = if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) null else _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
          val _tmpFdmsValidationStatus: String? = if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) null else _stmt.getText(_columnIndexOfFdmsValidationStatus)
          val _tmpFdmsValidationColor: String? = if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) null else _stmt.getText(_columnIndexOfFdmsValidationColor)
          val _tmpFdmsValidationCode: String? = if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) null else _stmt.getText(_columnIndexOfFdmsValidationCode)
          val _tmpFdmsValidationErrorsJson: String? = if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) null else _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
          val _tmpFdmsStrandedFiscalDayNo: Int? = if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) null else _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
          val _tmpFdmsOriginalGlobalNo: Long? = if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) null else _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
          val _tmpFdmsReissuedFromTxnId: Long? = if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) null else _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
          // Non-null like the submission status: read without a null check.
          val _tmpApiSyncStatus: String = _stmt.getText(_columnIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long? = if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) null else _stmt.getLong(_columnIndexOfApiNextRetryAt)
          val _tmpApiSyncError: String? = if (_stmt.isNull(_columnIndexOfApiSyncError)) null else _stmt.getText(_columnIndexOfApiSyncError)
          val _tmpApiSyncedAt: Long? = if (_stmt.isNull(_columnIndexOfApiSyncedAt)) null else _stmt.getLong(_columnIndexOfApiSyncedAt)
          val _tmpApiRequestJson: String? = if (_stmt.isNull(_columnIndexOfApiRequestJson)) null else _stmt.getText(_columnIndexOfApiRequestJson)
          val _tmpLinkedTransactionId: Long? = if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) null else _stmt.getLong(_columnIndexOfLinkedTransactionId)
          // The linked snapshot is nullable, and NULL JSON is passed to the converter as null.
          val _tmp_5: String? = if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) null else _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot? = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_5)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt() != 0
          val _tmpCorrectionReason: String? = if (_stmt.isNull(_columnIndexOfCorrectionReason)) null else _stmt.getText(_columnIndexOfCorrectionReason)
          val _tmpCorrectionAuthorisedBy: String? = if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) null else _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
          _tmpTransaction = TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,
              _tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,
              _tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,
              _tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,
              _tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,
              _tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,
              _tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,
              _tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,
              _tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,
              _tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,
              _tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,
              _tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,
              _tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,
              _tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          val _tmpShift: ShiftEntity?
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfShiftId)
          // Null if no shift with this shift_id was found by the batch fetch.
          _tmpShift = _collectionShifts.get(_tmpKey_3)
          val _tmpLineItemsCollection: MutableList<LineItemWithDetails>?
          val _tmpKey_4: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpLineItemsCollection = _collectionLineItems.get(_tmpKey_4)
          val _tmpLineItems: List<LineItemWithDetails>
          // The list is always present, because the first pass seeded every transaction_id. This
          // branch throws only if the two passes saw different rows.
          if (_tmpLineItemsCollection != null) {
            _tmpLineItems = _tmpLineItemsCollection
          } else {
            error("Required value was null.")
          }
          val _tmpPaymentsCollection: MutableList<PaymentWithDetails>?
          val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpPaymentsCollection = _collectionPayments.get(_tmpKey_5)
          val _tmpPayments: List<PaymentWithDetails>
          if (_tmpPaymentsCollection != null) {
            _tmpPayments = _tmpPaymentsCollection
          } else {
            error("Required value was null.")
          }
          val _tmpBaseLocation: LocationEntity?
          val _key_4: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // Looked up by transaction_id, the same key used when the map was seeded in the first
          // pass.
          _tmpBaseLocation = _collectionBaseLocation.get(_key_4)
          val _tmpCurrency: CurrencyEntity?
          val _key_5: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          // Null if no currency matched the stored code.
          _tmpCurrency = _collectionCurrency.get(_key_5)
          // Results keep the query's ORDER BY, newest transaction_date first.
          _result.add(TransactionWithDetails(_tmpTransaction,_tmpShift,_tmpLineItems,_tmpPayments,_tmpBaseLocation,_tmpCurrency))
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a required snapshot or column lookup
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the transactions dated in an inclusive range, each with its shift, line items, payments,
   * location and currency attached.
   */
  public override fun getTransactionsWithDetailsByDateRangeFlow(startDate: Long, endDate: Long):
      Flow<List<TransactionWithDetails>> {
    // Both bounds are inclusive, so a transaction dated exactly on startDate or endDate is
    // included. If startDate is greater than endDate, no row matches and an empty list is emitted.
    // Rows come newest first, and the result list keeps that order.
    val _sql: String = """
        SELECT * FROM transactions
        WHERE transaction_date >= ? AND transaction_date <= ?
        ORDER BY transaction_date DESC
    """
    // The flow re-runs the query whenever any listed table changes, not only transactions. This is
    // why an edit to a payment or line item produces a fresh emission. Any relation read inside
    // this block needs its table in this list, or changes to that table will not refresh the flow.
    // The true argument runs the whole block in one transaction, so both passes and all the
    // relation fetches read the same snapshot.
    return createFlow(__db, true, arrayOf("shifts", "line_items", "accounts", "transactions",
        "payments", "locations", "currencies")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Statement parameters are 1-based: index 1 is startDate and index 2 is endDate.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startDate)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endDate)
        // Each lookup throws if the column is absent from SELECT *, so a schema that drifts from
        // these names fails the query at once.
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfBuyerSnapshotJson: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _columnIndexOfCompanySnapshotJson: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _columnIndexOfCashierSnapshotJson: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
        val _columnIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "client_transaction_id")
        val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt,
            "transaction_status")
        val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _columnIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_currency")
        val _columnIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_base")
        val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_global_no")
        val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _columnIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_server_signature")
        val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _columnIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_counter")
        val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _columnIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_device_signature")
        val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _columnIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_status")
        val _columnIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_error")
        val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _columnIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_operation_id")
        val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _columnIndexOfFdmsLastSubmissionAttemptAt: Int = getColumnIndexOrThrow(_stmt,
            "fdms_last_submission_attempt_at")
        val _columnIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_status")
        val _columnIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_color")
        val _columnIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_code")
        val _columnIndexOfFdmsValidationErrorsJson: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_errors_json")
        val _columnIndexOfFdmsStrandedFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_stranded_fiscal_day_no")
        val _columnIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_original_global_no")
        val _columnIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_reissued_from_txn_id")
        val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _columnIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_id")
        val _columnIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_snapshot")
        val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
            "created_after_fiscal_day_expiry")
        val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _columnIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt,
            "correction_authorised_by")
        // Related rows are gathered into keyed maps before any transaction is built, so each
        // relation is fetched once for the whole result rather than once per row.
        val _collectionShifts: LongSparseArray<ShiftEntity?> = LongSparseArray()
        val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>?> =
            LongSparseArray()
        val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>?> = LongSparseArray()
        val _collectionLocations: LongSparseArray<LocationEntity?> = LongSparseArray()
        val _collectionCurrencies: ArrayMap<String, CurrencyEntity?> = ArrayMap()
        // First pass: collect the relation keys so related rows can be loaded in bulk.
        while (_stmt.step()) {
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfShiftId)
          // A null placeholder marks the key as wanted. The shift fetch fills it in, and a shift
          // that does not exist leaves it null.
          _collectionShifts.put(_key, null)
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfTransactionId)
          // Putting a list only when the key is absent means repeated keys share one list. Every
          // transaction id gets at least an empty list, so a transaction with no line items maps
          // to an empty list rather than null.
          if (!_collectionLineItems.containsKey(_key_1)) {
            _collectionLineItems.put(_key_1, mutableListOf())
          }
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfTransactionId)
          if (!_collectionPayments.containsKey(_key_2)) {
            _collectionPayments.put(_key_2, mutableListOf())
          }
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          // Location placeholders use the same null-until-filled rule as shifts.
          _collectionLocations.put(_key_3, null)
          val _key_4: String
          // Currencies are keyed by the text of transaction_total_currency, so rows with the same
          // currency share one lookup.
          _key_4 = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          _collectionCurrencies.put(_key_4, null)
        }
        // Rewinds the statement so the second pass reads the same rows again with the same bound
        // dates. Without this, the second loop would step past the end and return an empty list.
        _stmt.reset()
        // These fetches fill the maps in place and must finish before the second pass, which only
        // reads from the maps.
        __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection,
            _collectionShifts)
        __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection,
            _collectionLineItems)
        __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection,
            _collectionPayments)
        __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection,
            _collectionLocations)
        __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection,
            _collectionCurrencies)
        // Second pass: build each transaction and attach its loaded relations.
        val _result: MutableList<TransactionWithDetails> = mutableListOf()
        // Rows are read again in the same order as the first pass, and each row becomes one result
        // item.
        while (_stmt.step()) {
          val _item: TransactionWithDetails
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpBuyerSnapshotJson: String?
          if (_stmt.isNull(_columnIndexOfBuyerSnapshotJson)) {
            _tmpBuyerSnapshotJson = null
          } else {
            _tmpBuyerSnapshotJson = _stmt.getText(_columnIndexOfBuyerSnapshotJson)
          }
          val _tmpBuyerSnapshot: BuyerSnapshot? =
              __snapshotConverters.jsonToBuyerSnapshot(_tmpBuyerSnapshotJson)
          val _tmpCompanySnapshotJson: String?
          if (_stmt.isNull(_columnIndexOfCompanySnapshotJson)) {
            _tmpCompanySnapshotJson = null
          } else {
            _tmpCompanySnapshotJson = _stmt.getText(_columnIndexOfCompanySnapshotJson)
          }
          val _tmpCompanySnapshot: CompanySnapshot? =
              __snapshotConverters.jsonToCompanySnapshot(_tmpCompanySnapshotJson)
          // A null company snapshot makes the whole query throw. One such row fails the entire
          // emission rather than being skipped. The buyer snapshot, by contrast, may be null.
          if (_tmpCompanySnapshot == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          }
          val _tmpCashierSnapshotJson: String?
          if (_stmt.isNull(_columnIndexOfCashierSnapshotJson)) {
            _tmpCashierSnapshotJson = null
          } else {
            _tmpCashierSnapshotJson = _stmt.getText(_columnIndexOfCashierSnapshotJson)
          }
          val _tmpCashierSnapshot: CashierSnapshot? =
              __snapshotConverters.jsonToCashierSnapshot(_tmpCashierSnapshotJson)
          // The cashier snapshot follows the same rule: a null aborts the whole emission.
          if (_tmpCashierSnapshot == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          }
          val _tmpItemCount: Int
          // The stored integer is narrowed to Int. A value outside the Int range wraps without an
          // error, for example 4294967297 becomes 1.
          _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_columnIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_columnIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_columnIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_columnIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_columnIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_columnIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_columnIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_columnIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_columnIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          _tmpTransactionTotalCurrency = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_columnIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_columnIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_columnIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_columnIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          // The exchange rate is read as a floating-point number, unlike the totals, which are
          // whole numbers.
          _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          // Booleans are stored as integers, and any non-zero value reads as true, for example 2
          // gives true.
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            // The fiscal day number is narrowed to Int with the same wrapping as item_count. A SQL
            // NULL stays null instead of becoming 0.
            _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          // The submission status is read as non-nullable text, unlike the other status and error
          // text columns.
          _tmpFdmsSubmissionStatus = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt = _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          // The API sync status is likewise read as non-nullable text.
          _tmpApiSyncStatus = _stmt.getText(_columnIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_columnIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshotJson: String?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
            _tmpLinkedTransactionSnapshotJson = null
          } else {
            _tmpLinkedTransactionSnapshotJson = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
          }
          // A null linked snapshot is allowed and passes through as null.
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot? =
              __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmpLinkedTransactionSnapshotJson)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
          // Same rule as is_synced: any non-zero integer reads as true.
          _tmpCreatedAfterFiscalDayExpiry = _tmp_1 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
          }
          // Arguments are positional and must stay in the same order as the TransactionEntity
          // constructor parameters. Reordering either side would silently put values into the
          // wrong fields wherever the types match.
          val _tmpTransaction: TransactionEntity =
              TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          val _tmpShiftCollectionKey: Long
          _tmpShiftCollectionKey = _stmt.getLong(_columnIndexOfShiftId)
          // Null when the transaction's shift_id has no matching shift.
          val _tmpShift: ShiftEntity? = _collectionShifts.get(_tmpShiftCollectionKey)
          val _tmpLineItemsCollectionKey: Long
          _tmpLineItemsCollectionKey = _stmt.getLong(_columnIndexOfTransactionId)
          // This never fails for rows from this statement, because the first pass created a list
          // for every transaction id it saw.
          val _tmpLineItems: List<LineItemWithDetails> =
              checkNotNull(_collectionLineItems.get(_tmpLineItemsCollectionKey))
          val _tmpPaymentsCollectionKey: Long
          _tmpPaymentsCollectionKey = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPayments: List<PaymentWithDetails> =
              checkNotNull(_collectionPayments.get(_tmpPaymentsCollectionKey))
          val _tmpLocationCollectionKey: Long
          _tmpLocationCollectionKey = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpLocation: LocationEntity? = _collectionLocations.get(_tmpLocationCollectionKey)
          val _tmpCurrencyCollectionKey: String
          _tmpCurrencyCollectionKey = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          // Null when no currency row matches the total's currency code.
          val _tmpCurrency: CurrencyEntity? = _collectionCurrencies.get(_tmpCurrencyCollectionKey)
          _item =
              TransactionWithDetails(_tmpTransaction,_tmpShift,_tmpLineItems,_tmpPayments,_tmpLocation,_tmpCurrency)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even when a snapshot check or column lookup throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns each transaction whose total is at least minAmount, newest first. Each one comes with
   * its shift, line items, payments, location and total currency.
   */
  public override suspend fun getTransactionsWithDetailsAboveAmount(minAmount: Double):
      List<TransactionWithDetails> {
    // minAmount is a Double, but transaction_total is read back as a Long. SQLite compares them
    // numerically: with minAmount 99.5, a total of 100 is returned and 99 is not. Newest
    // transaction_date comes first, and the result keeps that order.
    val _sql: String =
        "SELECT * FROM transactions WHERE transaction_total >= ? ORDER BY transaction_date DESC"
    // Runs read-only and inside one transaction, so the main query and the five relation lookups
    // see the same data. A row written between them cannot appear without its relations.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Parameter indexes start at 1, and this is the only placeholder.
        _stmt.bindDouble(_argIndex, minAmount)
        // Each lookup throws if the column is missing from the result. A schema mismatch therefore
        // fails here, before any row is read.
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _columnIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _columnIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt,
            "transaction_number")
        val _columnIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "client_transaction_id")
        val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt,
            "transaction_status")
        val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _columnIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_currency")
        val _columnIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_base")
        val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_global_no")
        val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _columnIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_server_signature")
        val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _columnIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_counter")
        val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _columnIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_device_signature")
        val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt,
            "fdms_fiscalized_at")
        val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _columnIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_status")
        val _columnIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_error")
        val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _columnIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_operation_id")
        val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _columnIndexOfFdmsLastSubmissionAttemptAt: Int = getColumnIndexOrThrow(_stmt,
            "fdms_last_submission_attempt_at")
        val _columnIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_status")
        val _columnIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_color")
        val _columnIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_code")
        val _columnIndexOfFdmsValidationErrorsJson: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_errors_json")
        val _columnIndexOfFdmsStrandedFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_stranded_fiscal_day_no")
        val _columnIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_original_global_no")
        val _columnIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_reissued_from_txn_id")
        val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _columnIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_id")
        val _columnIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_snapshot")
        val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
            "created_after_fiscal_day_expiry")
        val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _columnIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt,
            "correction_authorised_by")
        // These maps are filled with keys in the first pass and with related rows by the fetch
        // calls. The second pass only reads them.
        val _collectionShift: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
        val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>> =
            LongSparseArray<MutableList<LineItemWithDetails>>()
        val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>> =
            LongSparseArray<MutableList<PaymentWithDetails>>()
        val _collectionLocation: LongSparseArray<LocationEntity?> = LongSparseArray<LocationEntity?>()
        val _collectionCurrency: ArrayMap<String, CurrencyEntity?> =
            ArrayMap<String, CurrencyEntity?>()
        // First pass collects the relation keys; the second pass builds the results.
        while (_stmt.step()) {
          // Shift entries start as null placeholders keyed by shift_id. Many transactions in one
          // shift collapse to one key, so that shift is looked up once.
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
          _collectionShift.put(_tmpKey, null)
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // The list is created only once per transaction id. Repeated rows for the same id
          // therefore share one list, and every id read in this pass is guaranteed an entry for
          // the second pass.
          if (!_collectionLineItems.containsKey(_tmpKey_1)) {
            _collectionLineItems.put(_tmpKey_1, mutableListOf<LineItemWithDetails>())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
          if (!_collectionPayments.containsKey(_tmpKey_2)) {
            _collectionPayments.put(_tmpKey_2, mutableListOf<PaymentWithDetails>())
          }
          // The location map is keyed by transaction_id, not by any location column. The lookup in
          // the second pass uses the same key.
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionLocation.put(_tmpKey_3, null)
          // The currency map is keyed by the currency code text, so all transactions in one
          // currency share one lookup. The column is read without a null check.
          val _tmpKey_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          _collectionCurrency.put(_tmpKey_4, null)
        }
        // Rewinding lets the second loop read the same rows again. The bound minAmount stays in
        // place, because reset does not clear bindings. The relation lookups must run between the
        // two passes, after every key is known and before any result is built.
        _stmt.reset()
        __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection,
            _collectionShift)
        __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection,
            _collectionLineItems)
        __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection,
            _collectionPayments)
        __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection,
            _collectionLocation)
        __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection,
            _collectionCurrency)
        // Built only after every relation map is filled, so each result row gets its relations as
        // it is made.
        val _result: MutableList<TransactionWithDetails> = mutableListOf<TransactionWithDetails>()
        while (_stmt.step()) {
          val _item: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          // Optional. A NULL column is passed to the converter as null, and a null result is kept.
          val _tmpBuyerSnapshot: String?
          if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
            _tmpBuyerSnapshot = null
          } else {
            _tmpBuyerSnapshot = _stmt.getText(_columnIndexOfBuyerSnapshot)
          }
          val _tmpBuyerSnapshot_1: BuyerSnapshot? = __snapshotConverters.jsonToBuyerSnapshot(_tmpBuyerSnapshot)
          val _tmpCompanySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
            _tmpCompanySnapshot = null
          } else {
            _tmpCompanySnapshot = _stmt.getText(_columnIndexOfCompanySnapshot)
          }
          val _tmpCompanySnapshot_1: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmpCompanySnapshot)
          // A company snapshot is required. A null column, or text the converter cannot turn into
          // a snapshot, throws IllegalStateException and aborts the whole list, not just this row.
          if (_tmpCompanySnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          }
          val _tmpCashierSnapshot: String?
          if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
            _tmpCashierSnapshot = null
          } else {
            _tmpCashierSnapshot = _stmt.getText(_columnIndexOfCashierSnapshot)
          }
          val _tmpCashierSnapshot_1: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmpCashierSnapshot)
          // The cashier snapshot is required in the same way as the company snapshot. The buyer
          // snapshot above may be null.
          if (_tmpCashierSnapshot_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          }
          val _tmpItemCount: Int
          // Read as Long and narrowed to Int. A stored value outside the Int range wraps instead
          // of failing.
          _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_columnIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_columnIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_columnIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_columnIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_columnIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_columnIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_columnIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_columnIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          // The total is read as a whole number, so any fraction stored in the column is dropped.
          _tmpTransactionTotal = _stmt.getLong(_columnIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          _tmpTransactionTotalCurrency = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_columnIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_columnIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_columnIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_columnIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          // Any non-zero value counts as true, for example 1 or -1.
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            // Narrowed from Long to Int like item_count. The null check comes first because a
            // plain getLong would turn NULL into 0.
            _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
          }
          // Read without a null check, unlike the optional fdms columns around it.
          val _tmpFdmsSubmissionStatus: String
          _tmpFdmsSubmissionStatus = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt = _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
          }
          // Read without a null check. The retry count below is narrowed to Int.
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_columnIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_columnIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: String?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
            _tmpLinkedTransactionSnapshot = null
          } else {
            _tmpLinkedTransactionSnapshot = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
          }
          // Optional. A null column reaches the converter as null, and its result is stored as is.
          val _tmpLinkedTransactionSnapshot_1: OriginalInvoiceSnapshot? = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmpLinkedTransactionSnapshot)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_1: Int
          // Any non-zero value counts as true.
          _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_1 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
          }
          // Arguments are positional, so their order must match the TransactionEntity constructor
          // exactly. A swap between two values of the same type would still compile but would put
          // data in the wrong field.
          _item = TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot_1,_tmpCompanySnapshot_1,_tmpCashierSnapshot_1,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot_1,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          val _tmpShift: ShiftEntity?
          val _tmpKey_5: Long
          _tmpKey_5 = _stmt.getLong(_columnIndexOfShiftId)
          // Stays null when no shift row was found for this shift_id. The transaction is still
          // returned.
          _tmpShift = _collectionShift.get(_tmpKey_5)
          val _tmpLineItems: MutableList<LineItemWithDetails>
          val _tmpKey_6: Long
          _tmpKey_6 = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmp_2: MutableList<LineItemWithDetails>? = _collectionLineItems.get(_tmpKey_6)
          // The first pass put a list for every transaction id, so null here means the key was
          // lost from the map in between. The whole query then fails rather than returning a
          // transaction with no line items.
          if (_tmp_2 == null) {
            error("Required value was null.")
          } else {
            _tmpLineItems = _tmp_2
          }
          val _tmpPayments: MutableList<PaymentWithDetails>
          val _tmpKey_7: Long
          _tmpKey_7 = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmp_3: MutableList<PaymentWithDetails>? = _collectionPayments.get(_tmpKey_7)
          if (_tmp_3 == null) {
            error("Required value was null.")
          } else {
            _tmpPayments = _tmp_3
          }
          val _tmpLocation: LocationEntity?
          val _tmpKey_8: Long
          _tmpKey_8 = _stmt.getLong(_columnIndexOfTransactionId)
          // Stays null when nothing was found for this transaction id.
          _tmpLocation = _collectionLocation.get(_tmpKey_8)
          val _tmpCurrency: CurrencyEntity?
          val _tmpKey_9: String
          _tmpKey_9 = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          // Stays null when no currency row matches this code.
          _tmpCurrency = _collectionCurrency.get(_tmpKey_9)
          // The line item and payment lists are the same objects held in the relation maps. Rows
          // that repeat a transaction id get the same list instances.
          _result.add(TransactionWithDetails(_item,_tmpShift,_tmpLineItems,_tmpPayments,_tmpLocation,_tmpCurrency))
        }
        // No matching rows gives an empty list. The relation lookups still run, with empty maps.
        _result
      } finally {
        // Closes the statement even when a required snapshot or list check throws.
        _stmt.close()
      }
    }
  }

  /**
   * Emits every transaction whose total is at least minAmount, with its related rows attached. The
   * list is re-emitted whenever a listed table changes, and it is empty when nothing matches.
   */
  public override fun getTransactionsWithDetailsAboveAmountFlow(minAmount: Double):
      Flow<List<TransactionWithDetails>> {
    // Rows at exactly minAmount are included, and the newest transaction_date comes first. The
    // second loop keeps this order in the emitted list.
    val _sql: String = "SELECT * FROM transactions WHERE transaction_total >= ? ORDER BY transaction_date DESC"
    // Every write to any of these tables re-runs the whole query and emits a fresh list. Passing
    // true runs both passes and all relation fetches in one transaction, so they see the same
    // data.
    return createFlow(__db, true, arrayOf("shifts", "line_items", "accounts", "transactions",
        "payments", "locations", "currencies")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite parameter indices start at 1, so this fills the single placeholder in the WHERE
        // clause.
        _stmt.bindDouble(_argIndex, minAmount)
        // Indices are resolved once, before any row is read, and reused for every row in both
        // passes. A column absent from the SELECT * result throws here, before stepping starts.
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _columnIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _columnIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
        val _columnIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "client_transaction_id")
        val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt,
            "transaction_status")
        val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _columnIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_currency")
        val _columnIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_base")
        val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt,
            "total_vat_currency")
        val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_global_no")
        val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _columnIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_server_signature")
        val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submitted_at")
        val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_fiscal_day_no")
        val _columnIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_counter")
        val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _columnIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_device_signature")
        val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_hash")
        val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt,
            "fdms_fiscalized_at")
        val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_json")
        val _columnIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_status")
        val _columnIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_error")
        val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt,
            "fdms_retry_count")
        val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt,
            "fdms_next_retry_at")
        val _columnIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_operation_id")
        val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _columnIndexOfFdmsLastSubmissionAttemptAt: Int = getColumnIndexOrThrow(_stmt,
            "fdms_last_submission_attempt_at")
        val _columnIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_status")
        val _columnIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_color")
        val _columnIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_code")
        val _columnIndexOfFdmsValidationErrorsJson: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_errors_json")
        val _columnIndexOfFdmsStrandedFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_stranded_fiscal_day_no")
        val _columnIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_original_global_no")
        val _columnIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_reissued_from_txn_id")
        val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _columnIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_id")
        val _columnIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_snapshot")
        val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
            "created_after_fiscal_day_expiry")
        val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt,
            "correction_reason")
        val _columnIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt,
            "correction_authorised_by")
        // The maps start with keys only. The fetch helpers below replace each value, and keys with
        // no matching row keep their empty value.
        val _collectionShift: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
        val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>> =
            LongSparseArray<MutableList<LineItemWithDetails>>()
        val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>> =
            LongSparseArray<MutableList<PaymentWithDetails>>()
        val _collectionLocation: LongSparseArray<LocationEntity?> =
            LongSparseArray<LocationEntity?>()
        // The currency relation is keyed by text rather than by a long id, so it uses ArrayMap
        // instead of LongSparseArray.
        val _collectionCurrency: ArrayMap<String, CurrencyEntity?> = ArrayMap<String,
            CurrencyEntity?>()
        // First pass gathers the relation keys; the rows are read again after the relations are fetched.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfShiftId)
          // The null is a placeholder. Repeated shift ids collapse into one key, so each shift is
          // fetched once. Rows with shift ids 7, 7 and 9 give two keys and two lookups.
          _collectionShift.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // Keeps any list already stored, so a repeated transaction id never replaces a list.
          // Every id seen here has a non-null list, which lets the later lookups at 485 and 488
          // succeed.
          if (!_collectionLineItems.containsKey(_key_1)) {
            _collectionLineItems.put(_key_1, mutableListOf<LineItemWithDetails>())
          }
          val _key_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
          if (!_collectionPayments.containsKey(_key_2)) {
            _collectionPayments.put(_key_2, mutableListOf<PaymentWithDetails>())
          }
          val _key_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionLocation.put(_key_3, null)
          val _key_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          _collectionCurrency.put(_key_4, null)
        }
        // Rewinds the statement so the second loop walks the same rows in the same order. The
        // minAmount binding stays in place, so the rows match those keyed in the first pass.
        _stmt.reset()
        // Each fetch fills the placeholder values keyed in the first pass. It must run after the
        // key loop and before the second loop reads from the maps, or every lookup finds only the
        // empty placeholders.
        __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection,
            _collectionShift)
        __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection,
            _collectionLineItems)
        __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection,
            _collectionPayments)
        __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection,
            _collectionLocation)
        __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection,
            _collectionCurrency)
        val _result: MutableList<TransactionWithDetails> = mutableListOf<TransactionWithDetails>()
        // Builds one TransactionWithDetails per row. It reads the entity columns again and
        // attaches the relations fetched between the passes.
        while (_stmt.step()) {
          val _item: TransactionWithDetails
          val _tmpTransaction: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpBuyerSnapshot: String?
          if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
            _tmpBuyerSnapshot = null
          } else {
            _tmpBuyerSnapshot = _stmt.getText(_columnIndexOfBuyerSnapshot)
          }
          // The buyer snapshot may stay null, and the converter receives null when the column is
          // NULL.
          val _tmp: BuyerSnapshot? = __snapshotConverters.jsonToBuyerSnapshot(_tmpBuyerSnapshot)
          val _tmpCompanySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
            _tmpCompanySnapshot = null
          } else {
            _tmpCompanySnapshot = _stmt.getText(_columnIndexOfCompanySnapshot)
          }
          val _tmp_1: CompanySnapshot? =
              __snapshotConverters.jsonToCompanySnapshot(_tmpCompanySnapshot)
          // The company snapshot must decode to a value. A NULL column, or a converter result of
          // null, throws IllegalStateException, and the current query run fails instead of
          // emitting a partial list.
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmp_1
          }
          val _tmpCashierSnapshot: String?
          if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
            _tmpCashierSnapshot = null
          } else {
            _tmpCashierSnapshot = _stmt.getText(_columnIndexOfCashierSnapshot)
          }
          val _tmp_2: CashierSnapshot? =
              __snapshotConverters.jsonToCashierSnapshot(_tmpCashierSnapshot)
          // The cashier snapshot follows the same rule as the company snapshot: null aborts the
          // current query run.
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmp_2
          }
          val _tmpItemCount: Int
          // The column is read as a 64-bit value and narrowed with toInt. Values outside the Int
          // range keep only their low 32 bits.
          _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_columnIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_columnIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_columnIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_columnIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_columnIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_columnIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_columnIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_columnIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_columnIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          _tmpTransactionTotalCurrency = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_columnIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_columnIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_columnIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_columnIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          // Any nonzero stored value reads as true. Only 0 gives false, so a stored 2 becomes
          // true.
          _tmpIsSynced = _tmp_3 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          _tmpFdmsSubmissionStatus = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt =
                _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo =
                _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_columnIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_columnIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: String?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
            _tmpLinkedTransactionSnapshot = null
          } else {
            _tmpLinkedTransactionSnapshot = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
          }
          // The original invoice snapshot stays nullable. A NULL linked_transaction_snapshot is
          // passed to the converter as null.
          val _tmp_4: OriginalInvoiceSnapshot? =
              __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmpLinkedTransactionSnapshot)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
          // Same integer-to-Boolean rule as is_synced: 0 is false, any other value is true.
          _tmpCreatedAfterFiscalDayExpiry = _tmp_5 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
          }
          _tmpTransaction =
              TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmp,_tmp_1,_tmp_2,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmp_4,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          val _tmpShift: ShiftEntity?
          val _key_5: Long = _stmt.getLong(_columnIndexOfShiftId)
          // Stays null when no shift row matched the key. This field is nullable, unlike the line
          // item and payment lists.
          _tmpShift = _collectionShift.get(_key_5)
          val _tmpLineItems: MutableList<LineItemWithDetails>
          val _key_6: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // This fails only if the second pass meets a transaction id the first pass never keyed.
          // A transaction with no line items gets the empty list from the first pass, not null.
          _tmpLineItems = _collectionLineItems.get(_key_6) ?: error("Required value was null.")
          val _tmpPayments: MutableList<PaymentWithDetails>
          val _key_7: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpPayments = _collectionPayments.get(_key_7) ?: error("Required value was null.")
          val _tmpLocation: LocationEntity?
          val _key_8: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpLocation = _collectionLocation.get(_key_8)
          val _tmpCurrency: CurrencyEntity?
          val _key_9: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          // Looked up by the currency code text, which is the same key used in the first pass. A
          // code with no matching currency row yields null.
          _tmpCurrency = _collectionCurrency.get(_key_9)
          _item =
              TransactionWithDetails(_tmpTransaction,_tmpShift,_tmpLineItems,_tmpPayments,_tmpLocation,_tmpCurrency)
          _result.add(_item)
        }
        // The list is returned as the value of this run, and it may be empty. The statement is
        // closed afterward by the finally block.
        _result
      } finally {
        // Runs even when a snapshot check or missing relation throws, so the prepared statement is
        // always released.
        _stmt.close()
      }
    }
  }

  public override suspend fun hasPendingCorrectionFor(originalTransactionId: Long): Boolean {
    val _sql: String = """
        |
        |        SELECT EXISTS(
        |            SELECT 1 FROM failed_transaction_approvals
        |            WHERE transactionId = ?
        |              AND failureReason = 'CORRECTION_NEEDED'
        |              AND status = 'PENDING'
        |              AND queueId = (
        |                  SELECT queueId FROM failed_transaction_approvals
        |                  WHERE transactionId = ?
        |                    AND failureReason = 'CORRECTION_NEEDED'
        |                  ORDER BY createdAt DESC
        |                  LIMIT 1
        |              )
        |        )
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, originalTransactionId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, originalTransactionId)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun hasFiscalisedCreditNoteFor(originalTransactionId: Long,
      creditNoteType: String): Boolean {
    val _sql: String = """
        |
        |        SELECT EXISTS(
        |            SELECT 1 FROM transactions
        |            WHERE linked_transaction_id = ?
        |              AND transaction_type = ?
        |              AND fdms_receipt_global_no IS NOT NULL
        |        )
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, originalTransactionId)
        _stmt.bindText(2, creditNoteType)
        _stmt.step() && _stmt.getLong(0) != 0L
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getTransactionCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM transactions"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getTransactionCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM transactions"
    return createFlow(__db, true, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getUnsyncedTransactionCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM transactions WHERE is_synced = 0"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getUnsyncedTransactionCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM transactions WHERE is_synced = 0"
    return createFlow(__db, true, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getTotalRevenueForShift(shiftId: Long): Double? {
    val _sql: String = "SELECT SUM(transaction_total_base) FROM transactions WHERE shift_id = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, shiftId)
        val _result: Double?
        if (_stmt.step()) {
          val _tmp: Double?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getDouble(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getTotalRevenueForShiftFlow(shiftId: Long): Flow<Double?> {
    val _sql: String = "SELECT SUM(transaction_total_base) FROM transactions WHERE shift_id = ?"
    return createFlow(__db, true, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, shiftId)
        val _result: Double?
        if (_stmt.step()) {
          val _tmp: Double?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getDouble(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getTransactionListItems(
    sortBy: String,
    limit: Int,
    offset: Int,
  ): List<TransactionListItemResult> {
    val _sql: String = "\n" +
            "        SELECT\n" +
            "            t.transaction_id as transactionId,\n" +
            "            t.transaction_number as transactionNumber,\n" +
            "            t.transaction_date as transactionDate,\n" +
            "            t.transaction_type as transactionType,\n" +
            "            t.transaction_status as transactionStatus,\n" +
            "            t.transaction_total as transactionTotal,\n" +
            "            t.item_count as itemCount,\n" +
            "            t.is_synced as isSynced,\n" +
            "            t.created_at as createdAt,\n" +
            "            t.buyer_snapshot as buyerSnapshotJson,\n" +
            "            t.cashier_snapshot as cashierSnapshotJson,\n" +
            "            t.transaction_total_currency as currencyCode,\n" +
            "            t.transaction_total_currency as currencySymbol,\n" +
            "            t.exchange_rate_used as exchangeRate,\n" +
            "            t.shift_id as shiftId,\n" +
            "            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n" +
            "            COALESCE(payment_totals.payment_count, 0) as paymentCount\n" +
            "        FROM transactions t\n" +
            "        LEFT JOIN (\n" +
            "            SELECT\n" +
            "                transaction_id,\n" +
            "                SUM(amount_tendered) as total_paid,\n" +
            "                COUNT(*) as payment_count\n" +
            "            FROM payments\n" +
            "            GROUP BY transaction_id\n" +
            "        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n" +
            "        ORDER BY\n" +
            "            CASE WHEN ? = 'DATE_DESC' THEN t.transaction_date END DESC,\n" +
            "            CASE WHEN ? = 'DATE_ASC' THEN t.transaction_date END ASC,\n" +
            "            CASE WHEN ? = 'AMOUNT_DESC' THEN t.transaction_total END DESC,\n" +
            "            CASE WHEN ? = 'AMOUNT_ASC' THEN t.transaction_total END ASC,\n" +
            "            CASE WHEN ? = 'STATUS' THEN t.transaction_status END ASC,\n" +
            "            CASE WHEN ? = 'TRANSACTION_NUMBER' THEN t.transaction_number END ASC,\n" +
            "            t.transaction_date DESC\n" +
            "        LIMIT ? OFFSET ?\n" +
            "    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 2
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 3
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 4
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 5
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 6
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 7
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 8
        _stmt.bindLong(_argIndex, offset.toLong())
        val _result: MutableList<TransactionListItemResult> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionListItemResult
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(0)
          val _tmpTransactionNumber: String
          _tmpTransactionNumber = _stmt.getText(1)
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(2)
          val _tmpTransactionType: String
          _tmpTransactionType = _stmt.getText(3)
          val _tmpTransactionStatus: String
          _tmpTransactionStatus = _stmt.getText(4)
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(5)
          val _tmpItemCount: Int
          _tmpItemCount = _stmt.getLong(6).toInt()
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(7).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(8)
          val _tmpBuyerSnapshotJson: String?
          if (_stmt.isNull(9)) {
            _tmpBuyerSnapshotJson = null
          } else {
            _tmpBuyerSnapshotJson = _stmt.getText(9)
          }
          val _tmpCashierSnapshotJson: String?
          if (_stmt.isNull(10)) {
            _tmpCashierSnapshotJson = null
          } else {
            _tmpCashierSnapshotJson = _stmt.getText(10)
          }
          val _tmpCurrencyCode: String
          _tmpCurrencyCode = _stmt.getText(11)
          val _tmpCurrencySymbol: String
          _tmpCurrencySymbol = _stmt.getText(12)
          val _tmpExchangeRate: Double
          _tmpExchangeRate = _stmt.getDouble(13)
          val _tmpShiftId: Long?
          if (_stmt.isNull(14)) {
            _tmpShiftId = null
          } else {
            _tmpShiftId = _stmt.getLong(14)
          }
          val _tmpTotalPaid: Long
          _tmpTotalPaid = _stmt.getLong(15)
          val _tmpPaymentCount: Int
          _tmpPaymentCount = _stmt.getLong(16).toInt()
          _item = TransactionListItemResult(_tmpTransactionId,_tmpTransactionNumber,_tmpTransactionDate,_tmpTransactionType,_tmpTransactionStatus,_tmpTransactionTotal,_tmpItemCount,_tmpIsSynced,_tmpCreatedAt,_tmpBuyerSnapshotJson,_tmpCashierSnapshotJson,_tmpCurrencyCode,_tmpCurrencySymbol,_tmpExchangeRate,_tmpShiftId,_tmpTotalPaid,_tmpPaymentCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getTransactionListItemsFlow(
    sortBy: String,
    limit: Int,
    offset: Int,
  ): Flow<List<TransactionListItemResult>> {
    val _sql: String = "\n" +
            "        SELECT\n" +
            "            t.transaction_id as transactionId,\n" +
            "            t.transaction_number as transactionNumber,\n" +
            "            t.transaction_date as transactionDate,\n" +
            "            t.transaction_type as transactionType,\n" +
            "            t.transaction_status as transactionStatus,\n" +
            "            t.transaction_total as transactionTotal,\n" +
            "            t.item_count as itemCount,\n" +
            "            t.is_synced as isSynced,\n" +
            "            t.created_at as createdAt,\n" +
            "            t.buyer_snapshot as buyerSnapshotJson,\n" +
            "            t.cashier_snapshot as cashierSnapshotJson,\n" +
            "            t.transaction_total_currency as currencyCode,\n" +
            "            t.transaction_total_currency as currencySymbol,\n" +
            "            t.exchange_rate_used as exchangeRate,\n" +
            "            t.shift_id as shiftId,\n" +
            "            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n" +
            "            COALESCE(payment_totals.payment_count, 0) as paymentCount\n" +
            "        FROM transactions t\n" +
            "        LEFT JOIN (\n" +
            "            SELECT\n" +
            "                transaction_id,\n" +
            "                SUM(amount_tendered) as total_paid,\n" +
            "                COUNT(*) as payment_count\n" +
            "            FROM payments\n" +
            "            GROUP BY transaction_id\n" +
            "        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n" +
            "        ORDER BY\n" +
            "            CASE WHEN ? = 'DATE_DESC' THEN t.transaction_date END DESC,\n" +
            "            CASE WHEN ? = 'DATE_ASC' THEN t.transaction_date END ASC,\n" +
            "            CASE WHEN ? = 'AMOUNT_DESC' THEN t.transaction_total END DESC,\n" +
            "            CASE WHEN ? = 'AMOUNT_ASC' THEN t.transaction_total END ASC,\n" +
            "            CASE WHEN ? = 'STATUS' THEN t.transaction_status END ASC,\n" +
            "            CASE WHEN ? = 'TRANSACTION_NUMBER' THEN t.transaction_number END ASC,\n" +
            "            t.transaction_date DESC\n" +
            "        LIMIT ? OFFSET ?\n" +
            "    "
    return createFlow(__db, false, arrayOf("transactions", "payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 2
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 3
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 4
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 5
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 6
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 7
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 8
        _stmt.bindLong(_argIndex, offset.toLong())
        val _result: MutableList<TransactionListItemResult> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionListItemResult
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(0)
          val _tmpTransactionNumber: String
          _tmpTransactionNumber = _stmt.getText(1)
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(2)
          val _tmpTransactionType: String
          _tmpTransactionType = _stmt.getText(3)
          val _tmpTransactionStatus: String
          _tmpTransactionStatus = _stmt.getText(4)
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(5)
          val _tmpItemCount: Int
          _tmpItemCount = _stmt.getLong(6).toInt()
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(7).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(8)
          val _tmpBuyerSnapshotJson: String?
          if (_stmt.isNull(9)) {
            _tmpBuyerSnapshotJson = null
          } else {
            _tmpBuyerSnapshotJson = _stmt.getText(9)
          }
          val _tmpCashierSnapshotJson: String?
          if (_stmt.isNull(10)) {
            _tmpCashierSnapshotJson = null
          } else {
            _tmpCashierSnapshotJson = _stmt.getText(10)
          }
          val _tmpCurrencyCode: String
          _tmpCurrencyCode = _stmt.getText(11)
          val _tmpCurrencySymbol: String
          _tmpCurrencySymbol = _stmt.getText(12)
          val _tmpExchangeRate: Double
          _tmpExchangeRate = _stmt.getDouble(13)
          val _tmpShiftId: Long?
          if (_stmt.isNull(14)) {
            _tmpShiftId = null
          } else {
            _tmpShiftId = _stmt.getLong(14)
          }
          val _tmpTotalPaid: Long
          _tmpTotalPaid = _stmt.getLong(15)
          val _tmpPaymentCount: Int
          _tmpPaymentCount = _stmt.getLong(16).toInt()
          _item = TransactionListItemResult(_tmpTransactionId,_tmpTransactionNumber,_tmpTransactionDate,_tmpTransactionType,_tmpTransactionStatus,_tmpTransactionTotal,_tmpItemCount,_tmpIsSynced,_tmpCreatedAt,_tmpBuyerSnapshotJson,_tmpCashierSnapshotJson,_tmpCurrencyCode,_tmpCurrencySymbol,_tmpExchangeRate,_tmpShiftId,_tmpTotalPaid,_tmpPaymentCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun searchTransactionListItems(
    searchQuery: String,
    sortBy: String,
    limit: Int,
    offset: Int,
  ): List<TransactionListItemResult> {
    val _sql: String = "\n" +
            "        SELECT\n" +
            "            t.transaction_id as transactionId,\n" +
            "            t.transaction_number as transactionNumber,\n" +
            "            t.transaction_date as transactionDate,\n" +
            "            t.transaction_type as transactionType,\n" +
            "            t.transaction_status as transactionStatus,\n" +
            "            t.transaction_total as transactionTotal,\n" +
            "            t.item_count as itemCount,\n" +
            "            t.is_synced as isSynced,\n" +
            "            t.created_at as createdAt,\n" +
            "            t.buyer_snapshot as buyerSnapshotJson,\n" +
            "            t.cashier_snapshot as cashierSnapshotJson,\n" +
            "            t.transaction_total_currency as currencyCode,\n" +
            "            t.transaction_total_currency as currencySymbol,\n" +
            "            t.exchange_rate_used as exchangeRate,\n" +
            "            t.shift_id as shiftId,\n" +
            "            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n" +
            "            COALESCE(payment_totals.payment_count, 0) as paymentCount\n" +
            "        FROM transactions t\n" +
            "        LEFT JOIN (\n" +
            "            SELECT\n" +
            "                transaction_id,\n" +
            "                SUM(amount_tendered) as total_paid,\n" +
            "                COUNT(*) as payment_count\n" +
            "            FROM payments\n" +
            "            GROUP BY transaction_id\n" +
            "        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n" +
            "        WHERE (\n" +
            "            LOWER(t.transaction_number) LIKE '%' || LOWER(?) || '%'\n" +
            "            OR LOWER(t.buyer_snapshot) LIKE '%' || LOWER(?) || '%'\n" +
            "            OR LOWER(t.cashier_snapshot) LIKE '%' || LOWER(?) || '%'\n" +
            "        )\n" +
            "        ORDER BY\n" +
            "            CASE WHEN ? = 'DATE_DESC' THEN t.transaction_date END DESC,\n" +
            "            CASE WHEN ? = 'DATE_ASC' THEN t.transaction_date END ASC,\n" +
            "            CASE WHEN ? = 'AMOUNT_DESC' THEN t.transaction_total END DESC,\n" +
            "            CASE WHEN ? = 'AMOUNT_ASC' THEN t.transaction_total END ASC,\n" +
            "            CASE WHEN ? = 'STATUS' THEN t.transaction_status END ASC,\n" +
            "            CASE WHEN ? = 'TRANSACTION_NUMBER' THEN t.transaction_number END ASC,\n" +
            "            t.transaction_date DESC\n" +
            "        LIMIT ? OFFSET ?\n" +
            "    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, searchQuery)
        _argIndex = 2
        _stmt.bindText(_argIndex, searchQuery)
        _argIndex = 3
        _stmt.bindText(_argIndex, searchQuery)
        _argIndex = 4
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 5
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 6
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 7
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 8
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 9
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 10
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 11
        _stmt.bindLong(_argIndex, offset.toLong())
        val _result: MutableList<TransactionListItemResult> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionListItemResult
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(0)
          val _tmpTransactionNumber: String
          _tmpTransactionNumber = _stmt.getText(1)
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(2)
          val _tmpTransactionType: String
          _tmpTransactionType = _stmt.getText(3)
          val _tmpTransactionStatus: String
          _tmpTransactionStatus = _stmt.getText(4)
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(5)
          val _tmpItemCount: Int
          _tmpItemCount = _stmt.getLong(6).toInt()
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(7).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(8)
          val _tmpBuyerSnapshotJson: String?
          if (_stmt.isNull(9)) {
            _tmpBuyerSnapshotJson = null
          } else {
            _tmpBuyerSnapshotJson = _stmt.getText(9)
          }
          val _tmpCashierSnapshotJson: String?
          if (_stmt.isNull(10)) {
            _tmpCashierSnapshotJson = null
          } else {
            _tmpCashierSnapshotJson = _stmt.getText(10)
          }
          val _tmpCurrencyCode: String
          _tmpCurrencyCode = _stmt.getText(11)
          val _tmpCurrencySymbol: String
          _tmpCurrencySymbol = _stmt.getText(12)
          val _tmpExchangeRate: Double
          _tmpExchangeRate = _stmt.getDouble(13)
          val _tmpShiftId: Long?
          if (_stmt.isNull(14)) {
            _tmpShiftId = null
          } else {
            _tmpShiftId = _stmt.getLong(14)
          }
          val _tmpTotalPaid: Long
          _tmpTotalPaid = _stmt.getLong(15)
          val _tmpPaymentCount: Int
          _tmpPaymentCount = _stmt.getLong(16).toInt()
          _item = TransactionListItemResult(_tmpTransactionId,_tmpTransactionNumber,_tmpTransactionDate,_tmpTransactionType,_tmpTransactionStatus,_tmpTransactionTotal,_tmpItemCount,_tmpIsSynced,_tmpCreatedAt,_tmpBuyerSnapshotJson,_tmpCashierSnapshotJson,_tmpCurrencyCode,_tmpCurrencySymbol,_tmpExchangeRate,_tmpShiftId,_tmpTotalPaid,_tmpPaymentCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun searchTransactionListItemsFlow(
    searchQuery: String,
    sortBy: String,
    limit: Int,
    offset: Int,
  ): Flow<List<TransactionListItemResult>> {
    val _sql: String = "\n" +
            "        SELECT\n" +
            "            t.transaction_id as transactionId,\n" +
            "            t.transaction_number as transactionNumber,\n" +
            "            t.transaction_date as transactionDate,\n" +
            "            t.transaction_type as transactionType,\n" +
            "            t.transaction_status as transactionStatus,\n" +
            "            t.transaction_total as transactionTotal,\n" +
            "            t.item_count as itemCount,\n" +
            "            t.is_synced as isSynced,\n" +
            "            t.created_at as createdAt,\n" +
            "            t.buyer_snapshot as buyerSnapshotJson,\n" +
            "            t.cashier_snapshot as cashierSnapshotJson,\n" +
            "            t.transaction_total_currency as currencyCode,\n" +
            "            t.transaction_total_currency as currencySymbol,\n" +
            "            t.exchange_rate_used as exchangeRate,\n" +
            "            t.shift_id as shiftId,\n" +
            "            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n" +
            "            COALESCE(payment_totals.payment_count, 0) as paymentCount\n" +
            "        FROM transactions t\n" +
            "        LEFT JOIN (\n" +
            "            SELECT\n" +
            "                transaction_id,\n" +
            "                SUM(amount_tendered) as total_paid,\n" +
            "                COUNT(*) as payment_count\n" +
            "            FROM payments\n" +
            "            GROUP BY transaction_id\n" +
            "        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n" +
            "        WHERE (\n" +
            "            LOWER(t.transaction_number) LIKE '%' || LOWER(?) || '%'\n" +
            "            OR LOWER(t.buyer_snapshot) LIKE '%' || LOWER(?) || '%'\n" +
            "            OR LOWER(t.cashier_snapshot) LIKE '%' || LOWER(?) || '%'\n" +
            "        )\n" +
            "        ORDER BY\n" +
            "            CASE WHEN ? = 'DATE_DESC' THEN t.transaction_date END DESC,\n" +
            "            CASE WHEN ? = 'DATE_ASC' THEN t.transaction_date END ASC,\n" +
            "            CASE WHEN ? = 'AMOUNT_DESC' THEN t.transaction_total END DESC,\n" +
            "            CASE WHEN ? = 'AMOUNT_ASC' THEN t.transaction_total END ASC,\n" +
            "            CASE WHEN ? = 'STATUS' THEN t.transaction_status END ASC,\n" +
            "            CASE WHEN ? = 'TRANSACTION_NUMBER' THEN t.transaction_number END ASC,\n" +
            "            t.transaction_date DESC\n" +
            "        LIMIT ? OFFSET ?\n" +
            "    "
    return createFlow(__db, false, arrayOf("transactions", "payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, searchQuery)
        _argIndex = 2
        _stmt.bindText(_argIndex, searchQuery)
        _argIndex = 3
        _stmt.bindText(_argIndex, searchQuery)
        _argIndex = 4
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 5
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 6
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 7
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 8
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 9
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 10
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 11
        _stmt.bindLong(_argIndex, offset.toLong())
        val _result: MutableList<TransactionListItemResult> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionListItemResult
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(0)
          val _tmpTransactionNumber: String
          _tmpTransactionNumber = _stmt.getText(1)
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(2)
          val _tmpTransactionType: String
          _tmpTransactionType = _stmt.getText(3)
          val _tmpTransactionStatus: String
          _tmpTransactionStatus = _stmt.getText(4)
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(5)
          val _tmpItemCount: Int
          _tmpItemCount = _stmt.getLong(6).toInt()
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(7).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(8)
          val _tmpBuyerSnapshotJson: String?
          if (_stmt.isNull(9)) {
            _tmpBuyerSnapshotJson = null
          } else {
            _tmpBuyerSnapshotJson = _stmt.getText(9)
          }
          val _tmpCashierSnapshotJson: String?
          if (_stmt.isNull(10)) {
            _tmpCashierSnapshotJson = null
          } else {
            _tmpCashierSnapshotJson = _stmt.getText(10)
          }
          val _tmpCurrencyCode: String
          _tmpCurrencyCode = _stmt.getText(11)
          val _tmpCurrencySymbol: String
          _tmpCurrencySymbol = _stmt.getText(12)
          val _tmpExchangeRate: Double
          _tmpExchangeRate = _stmt.getDouble(13)
          val _tmpShiftId: Long?
          if (_stmt.isNull(14)) {
            _tmpShiftId = null
          } else {
            _tmpShiftId = _stmt.getLong(14)
          }
          val _tmpTotalPaid: Long
          _tmpTotalPaid = _stmt.getLong(15)
          val _tmpPaymentCount: Int
          _tmpPaymentCount = _stmt.getLong(16).toInt()
          _item = TransactionListItemResult(_tmpTransactionId,_tmpTransactionNumber,_tmpTransactionDate,_tmpTransactionType,_tmpTransactionStatus,_tmpTransactionTotal,_tmpItemCount,_tmpIsSynced,_tmpCreatedAt,_tmpBuyerSnapshotJson,_tmpCashierSnapshotJson,_tmpCurrencyCode,_tmpCurrencySymbol,_tmpExchangeRate,_tmpShiftId,_tmpTotalPaid,_tmpPaymentCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

    override suspend fun getTodaysTransactionListItems(limit: Int, offset: Int): List<TransactionListItemResult> {
        // Returns one page of today's transactions, newest first, each with its payment sum and
        // payment count, or an empty list when none match. The flags are isReadOnly = true and
        // inTransaction = false, so this read is not wrapped in a transaction.
        return performSuspending(__db, true, false) { _connection ->
            val statement: SQLiteStatement = _connection.prepare("\n        SELECT\n            t.transaction_id as transactionId,\n            t.transaction_number as transactionNumber,\n            t.transaction_date as transactionDate,\n            t.transaction_type as transactionType,\n            t.transaction_status as transactionStatus,\n            t.transaction_total as transactionTotal,\n            t.item_count as itemCount,\n            t.is_synced as isSynced,\n            t.created_at as createdAt,\n            t.buyer_snapshot as buyerSnapshotJson,\n            t.cashier_snapshot as cashierSnapshotJson,\n            t.transaction_total_currency as currencyCode,\n            t.transaction_total_currency as currencySymbol,\n            t.exchange_rate_used as exchangeRate,\n            t.shift_id as shiftId,\n            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n            COALESCE(payment_totals.payment_count, 0) as paymentCount\n        FROM transactions t\n        LEFT JOIN (\n            SELECT\n                transaction_id,\n                SUM(amount_tendered) as total_paid,\n                COUNT(*) as payment_count\n            FROM payments\n            GROUP BY transaction_id\n        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n        WHERE DATE(t.transaction_date / 1000, 'unixepoch', 'localtime') = DATE('now', 'localtime')\n        ORDER BY t.transaction_date DESC\n        LIMIT ? OFFSET ?\n    ")
            // Payments are summed per transaction inside the subquery before the LEFT JOIN, so
            // each transaction appears once however many payments it has. A transaction with no
            // payments still appears, and COALESCE gives it 0 totals. Example: payments of 500 and
            // 300 give totalPaid 800 and paymentCount 2.
            try {
                // Parameters are 1-based and here cover only LIMIT and OFFSET. Example: limit 20
                // with offset 40 returns rows 41 to 60 of the ordered result. In SQLite a negative
                // LIMIT removes the upper bound.
                statement.bindLong(1, limit.toLong())
                statement.bindLong(2, offset.toLong())
                val list: MutableList<TransactionListItemResult> = ArrayList()
                // Columns are read by position, so indices 0 to 16 must follow the SELECT list
                // order. Reordering or inserting a column shifts every later index.
                while (statement.step()) {
                    val transactionId = statement.getLong(0)
                    val transactionNumber = statement.getText(1)
                    val transactionDate = statement.getLong(2)
                    val transactionType = statement.getText(3)
                    val transactionStatus = statement.getText(4)
                    val transactionTotal = statement.getLong(5)
                    val itemCount = statement.getLong(6).toInt()
                    // Any nonzero stored value reads as true.
                    val isSynced = statement.getLong(7).toInt() != 0
                    val createdAt = statement.getLong(8)
                    // The snapshot columns and shift_id may be NULL, so they are checked before
                    // reading.
                    val buyerSnapshotJson = if (statement.isNull(9)) null else statement.getText(9)
                    val cashierSnapshotJson = if (statement.isNull(10)) null else statement.getText(10)
                    val currencyCode = statement.getText(11)
                    // Column 12 is selected from the same transaction_total_currency column as
                    // column 11, so currencySymbol always equals currencyCode.
                    val currencySymbol = statement.getText(12)
                    val exchangeRate = statement.getDouble(13)
                    val shiftId = if (statement.isNull(14)) null else statement.getLong(14)
                    // No null check is needed because COALESCE yields 0 for transactions without
                    // payments.
                    val totalPaid = statement.getLong(15)
                    val paymentCount = statement.getLong(16).toInt()
                    list.add(TransactionListItemResult(transactionId, transactionNumber, transactionDate,
                            transactionType, transactionStatus, transactionTotal, itemCount, isSynced, createdAt,
                            buyerSnapshotJson, cashierSnapshotJson, currencyCode, currencySymbol, exchangeRate,
                            shiftId, totalPaid, paymentCount))
                }
                list
            } finally {
                // Runs on both normal return and exceptions, so the prepared statement is always
                // released.
                statement.close()
            }
        }
    }

    /**
     * Observable form of today's page. Both transactions and payments are watched, so a new
     * payment also re-emits the list with fresh totals. Dropping "payments" from the table list
     * would leave the totals stale. Each emission re-runs the whole query, so "today" is
     * re-evaluated only when one of those tables changes.
     */
    override fun getTodaysTransactionListItemsFlow(limit: Int, offset: Int): Flow<List<TransactionListItemResult>> {
        return createFlow(__db, false, arrayOf("transactions", "payments")) { _connection ->
            val statement: SQLiteStatement = _connection.prepare("\n        SELECT\n            t.transaction_id as transactionId,\n            t.transaction_number as transactionNumber,\n            t.transaction_date as transactionDate,\n            t.transaction_type as transactionType,\n            t.transaction_status as transactionStatus,\n            t.transaction_total as transactionTotal,\n            t.item_count as itemCount,\n            t.is_synced as isSynced,\n            t.created_at as createdAt,\n            t.buyer_snapshot as buyerSnapshotJson,\n            t.cashier_snapshot as cashierSnapshotJson,\n            t.transaction_total_currency as currencyCode,\n            t.transaction_total_currency as currencySymbol,\n            t.exchange_rate_used as exchangeRate,\n            t.shift_id as shiftId,\n            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n            COALESCE(payment_totals.payment_count, 0) as paymentCount\n        FROM transactions t\n        LEFT JOIN (\n            SELECT\n                transaction_id,\n                SUM(amount_tendered) as total_paid,\n                COUNT(*) as payment_count\n            FROM payments\n            GROUP BY transaction_id\n        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n        WHERE DATE(t.transaction_date / 1000, 'unixepoch', 'localtime') = DATE('now', 'localtime')\n        ORDER BY t.transaction_date DESC\n        LIMIT ? OFFSET ?\n    ")
            try {
                statement.bindLong(1, limit.toLong())
                statement.bindLong(2, offset.toLong())
                val list: MutableList<TransactionListItemResult> = ArrayList()
                while (statement.step()) {
                    val transactionId = statement.getLong(0)
                    val transactionNumber = statement.getText(1)
                    val transactionDate = statement.getLong(2)
                    val transactionType = statement.getText(3)
                    val transactionStatus = statement.getText(4)
                    val transactionTotal = statement.getLong(5)
                    val itemCount = statement.getLong(6).toInt()
                    val isSynced = statement.getLong(7).toInt() != 0
                    val createdAt = statement.getLong(8)
                    val buyerSnapshotJson = if (statement.isNull(9)) null else statement.getText(9)
                    val cashierSnapshotJson = if (statement.isNull(10)) null else statement.getText(10)
                    val currencyCode = statement.getText(11)
                    val currencySymbol = statement.getText(12)
                    val exchangeRate = statement.getDouble(13)
                    val shiftId = if (statement.isNull(14)) null else statement.getLong(14)
                    val totalPaid = statement.getLong(15)
                    val paymentCount = statement.getLong(16).toInt()
                    list.add(TransactionListItemResult(transactionId, transactionNumber, transactionDate,
                            transactionType, transactionStatus, transactionTotal, itemCount, isSynced, createdAt,
                            buyerSnapshotJson, cashierSnapshotJson, currencyCode, currencySymbol, exchangeRate,
                            shiftId, totalPaid, paymentCount))
                }
                list
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Returns one page of transactions whose status matches status exactly. sortBy picks the
     * order: DATE_DESC, DATE_ASC, AMOUNT_DESC or AMOUNT_ASC.
     */
    override suspend fun getTransactionListItemsByStatus(status: String, sortBy: String, limit: Int,
            offset: Int): List<TransactionListItemResult> {
        return performSuspending(__db, true, false) { _connection ->
            val statement: SQLiteStatement = _connection.prepare("\n        SELECT\n            t.transaction_id as transactionId,\n            t.transaction_number as transactionNumber,\n            t.transaction_date as transactionDate,\n            t.transaction_type as transactionType,\n            t.transaction_status as transactionStatus,\n            t.transaction_total as transactionTotal,\n            t.item_count as itemCount,\n            t.is_synced as isSynced,\n            t.created_at as createdAt,\n            t.buyer_snapshot as buyerSnapshotJson,\n            t.cashier_snapshot as cashierSnapshotJson,\n            t.transaction_total_currency as currencyCode,\n            t.transaction_total_currency as currencySymbol,\n            t.exchange_rate_used as exchangeRate,\n            t.shift_id as shiftId,\n            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n            COALESCE(payment_totals.payment_count, 0) as paymentCount\n        FROM transactions t\n        LEFT JOIN (\n            SELECT\n                transaction_id,\n                SUM(amount_tendered) as total_paid,\n                COUNT(*) as payment_count\n            FROM payments\n            GROUP BY transaction_id\n        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n        WHERE t.transaction_status = ?\n        ORDER BY\n            CASE WHEN ? = 'DATE_DESC' THEN t.transaction_date END DESC,\n            CASE WHEN ? = 'DATE_ASC' THEN t.transaction_date END ASC,\n            CASE WHEN ? = 'AMOUNT_DESC' THEN t.transaction_total END DESC,\n            CASE WHEN ? = 'AMOUNT_ASC' THEN t.transaction_total END ASC,\n            t.transaction_date DESC\n        LIMIT ? OFFSET ?\n    ")
            // Each CASE yields NULL unless sortBy matches its key, so only the matching term
            // orders the rows. Any other sortBy leaves all four terms NULL, and the trailing
            // transaction_date DESC puts the newest first. That trailing term also breaks ties
            // between equal amounts.
            try {
                statement.bindText(1, status)
                // The sort key is compared in each of the four ORDER BY cases
                statement.bindText(2, sortBy)
                statement.bindText(3, sortBy)
                statement.bindText(4, sortBy)
                statement.bindText(5, sortBy)
                // Placeholder positions follow the SQL text: status, then four sort keys, then
                // limit and offset.
                statement.bindLong(6, limit.toLong())
                statement.bindLong(7, offset.toLong())
                val list: MutableList<TransactionListItemResult> = ArrayList()
                while (statement.step()) {
                    val transactionId = statement.getLong(0)
                    val transactionNumber = statement.getText(1)
                    val transactionDate = statement.getLong(2)
                    val transactionType = statement.getText(3)
                    val transactionStatus = statement.getText(4)
                    val transactionTotal = statement.getLong(5)
                    val itemCount = statement.getLong(6).toInt()
                    val isSynced = statement.getLong(7).toInt() != 0
                    val createdAt = statement.getLong(8)
                    val buyerSnapshotJson = if (statement.isNull(9)) null else statement.getText(9)
                    val cashierSnapshotJson = if (statement.isNull(10)) null else statement.getText(10)
                    val currencyCode = statement.getText(11)
                    val currencySymbol = statement.getText(12)
                    val exchangeRate = statement.getDouble(13)
                    val shiftId = if (statement.isNull(14)) null else statement.getLong(14)
                    val totalPaid = statement.getLong(15)
                    val paymentCount = statement.getLong(16).toInt()
                    list.add(TransactionListItemResult(transactionId, transactionNumber, transactionDate,
                            transactionType, transactionStatus, transactionTotal, itemCount, isSynced, createdAt,
                            buyerSnapshotJson, cashierSnapshotJson, currencyCode, currencySymbol, exchangeRate,
                            shiftId, totalPaid, paymentCount))
                }
                list
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Observable form of the status query, re-run whenever transactions or payments change. A
     * status update can therefore move a row into or out of the emitted list.
     */
    override fun getTransactionListItemsByStatusFlow(status: String, sortBy: String, limit: Int,
            offset: Int): Flow<List<TransactionListItemResult>> {
        return createFlow(__db, false, arrayOf("transactions", "payments")) { _connection ->
            val statement: SQLiteStatement = _connection.prepare("\n        SELECT\n            t.transaction_id as transactionId,\n            t.transaction_number as transactionNumber,\n            t.transaction_date as transactionDate,\n            t.transaction_type as transactionType,\n            t.transaction_status as transactionStatus,\n            t.transaction_total as transactionTotal,\n            t.item_count as itemCount,\n            t.is_synced as isSynced,\n            t.created_at as createdAt,\n            t.buyer_snapshot as buyerSnapshotJson,\n            t.cashier_snapshot as cashierSnapshotJson,\n            t.transaction_total_currency as currencyCode,\n            t.transaction_total_currency as currencySymbol,\n            t.exchange_rate_used as exchangeRate,\n            t.shift_id as shiftId,\n            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n            COALESCE(payment_totals.payment_count, 0) as paymentCount\n        FROM transactions t\n        LEFT JOIN (\n            SELECT\n                transaction_id,\n                SUM(amount_tendered) as total_paid,\n                COUNT(*) as payment_count\n            FROM payments\n            GROUP BY transaction_id\n        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n        WHERE t.transaction_status = ?\n        ORDER BY\n            CASE WHEN ? = 'DATE_DESC' THEN t.transaction_date END DESC,\n            CASE WHEN ? = 'DATE_ASC' THEN t.transaction_date END ASC,\n            CASE WHEN ? = 'AMOUNT_DESC' THEN t.transaction_total END DESC,\n            CASE WHEN ? = 'AMOUNT_ASC' THEN t.transaction_total END ASC,\n            t.transaction_date DESC\n        LIMIT ? OFFSET ?\n    ")
            try {
                statement.bindText(1, status)
                // The sort key is compared in each of the four ORDER BY cases
                statement.bindText(2, sortBy)
                statement.bindText(3, sortBy)
                statement.bindText(4, sortBy)
                statement.bindText(5, sortBy)
                statement.bindLong(6, limit.toLong())
                statement.bindLong(7, offset.toLong())
                val list: MutableList<TransactionListItemResult> = ArrayList()
                while (statement.step()) {
                    val transactionId = statement.getLong(0)
                    val transactionNumber = statement.getText(1)
                    val transactionDate = statement.getLong(2)
                    val transactionType = statement.getText(3)
                    val transactionStatus = statement.getText(4)
                    val transactionTotal = statement.getLong(5)
                    val itemCount = statement.getLong(6).toInt()
                    val isSynced = statement.getLong(7).toInt() != 0
                    val createdAt = statement.getLong(8)
                    val buyerSnapshotJson = if (statement.isNull(9)) null else statement.getText(9)
                    val cashierSnapshotJson = if (statement.isNull(10)) null else statement.getText(10)
                    val currencyCode = statement.getText(11)
                    val currencySymbol = statement.getText(12)
                    val exchangeRate = statement.getDouble(13)
                    val shiftId = if (statement.isNull(14)) null else statement.getLong(14)
                    val totalPaid = statement.getLong(15)
                    val paymentCount = statement.getLong(16).toInt()
                    list.add(TransactionListItemResult(transactionId, transactionNumber, transactionDate,
                            transactionType, transactionStatus, transactionTotal, itemCount, isSynced, createdAt,
                            buyerSnapshotJson, cashierSnapshotJson, currencyCode, currencySymbol, exchangeRate,
                            shiftId, totalPaid, paymentCount))
                }
                list
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Returns transactions whose transaction_date lies between startDate and endDate, both ends
     * inclusive. The bounds are compared numerically with the stored value, so they must use the
     * same units. Example: startDate 1000 and endDate 2000 include rows dated exactly 1000 and
     * 2000. When startDate is greater than endDate the result is empty.
     */
    override suspend fun getTransactionListItemsByDateRange(startDate: Long, endDate: Long, sortBy: String,
            limit: Int, offset: Int): List<TransactionListItemResult> {
        return performSuspending(__db, true, false) { _connection ->
            val statement: SQLiteStatement = _connection.prepare("\n        SELECT\n            t.transaction_id as transactionId,\n            t.transaction_number as transactionNumber,\n            t.transaction_date as transactionDate,\n            t.transaction_type as transactionType,\n            t.transaction_status as transactionStatus,\n            t.transaction_total as transactionTotal,\n            t.item_count as itemCount,\n            t.is_synced as isSynced,\n            t.created_at as createdAt,\n            t.buyer_snapshot as buyerSnapshotJson,\n            t.cashier_snapshot as cashierSnapshotJson,\n            t.transaction_total_currency as currencyCode,\n            t.transaction_total_currency as currencySymbol,\n            t.exchange_rate_used as exchangeRate,\n            t.shift_id as shiftId,\n            COALESCE(payment_totals.total_paid, 0) as totalPaid,\n            COALESCE(payment_totals.payment_count, 0) as paymentCount\n        FROM transactions t\n        LEFT JOIN (\n            SELECT\n                transaction_id,\n                SUM(amount_tendered) as total_paid,\n                COUNT(*) as payment_count\n            FROM payments\n            GROUP BY transaction_id\n        ) payment_totals ON t.transaction_id = payment_totals.transaction_id\n        WHERE t.transaction_date >= ? AND t.transaction_date <= ?\n        ORDER BY\n            CASE WHEN ? = 'DATE_DESC' THEN t.transaction_date END DESC,\n            CASE WHEN ? = 'DATE_ASC' THEN t.transaction_date END ASC,\n            CASE WHEN ? = 'AMOUNT_DESC' THEN t.transaction_total END DESC,\n            CASE WHEN ? = 'AMOUNT_ASC' THEN t.transaction_total END ASC,\n            t.transaction_date DESC\n        LIMIT ? OFFSET ?\n    ")
            try {
                // Placeholder order is the two range bounds, then four sort keys, then limit and
                // offset.
                statement.bindLong(1, startDate)
                statement.bindLong(2, endDate)
                // The sort key is compared in each of the four ORDER BY cases
                statement.bindText(3, sortBy)
                statement.bindText(4, sortBy)
                statement.bindText(5, sortBy)
                statement.bindText(6, sortBy)
                statement.bindLong(7, limit.toLong())
                statement.bindLong(8, offset.toLong())
                val list: MutableList<TransactionListItemResult> = ArrayList()
                while (statement.step()) {
                    val transactionId = statement.getLong(0)
                    val transactionNumber = statement.getText(1)
                    val transactionDate = statement.getLong(2)
                    val transactionType = statement.getText(3)
                    val transactionStatus = statement.getText(4)
                    val transactionTotal = statement.getLong(5)
                    val itemCount = statement.getLong(6).toInt()
                    val isSynced = statement.getLong(7).toInt() != 0
                    val createdAt = statement.getLong(8)
                    val buyerSnapshotJson = if (statement.isNull(9)) null else statement.getText(9)
                    val cashierSnapshotJson = if (statement.isNull(10)) null else statement.getText(10)
                    val currencyCode = statement.getText(11)
                    val currencySymbol = statement.getText(12)
                    val exchangeRate = statement.getDouble(13)
                    val shiftId = if (statement.isNull(14)) null else statement.getLong(14)
                    val totalPaid = statement.getLong(15)
                    val paymentCount = statement.getLong(16).toInt()
                    list.add(TransactionListItemResult(transactionId, transactionNumber, transactionDate,
                            transactionType, transactionStatus, transactionTotal, itemCount, isSynced, createdAt,
                            buyerSnapshotJson, cashierSnapshotJson, currencyCode, currencySymbol, exchangeRate,
                            shiftId, totalPaid, paymentCount))
                }
                list
            } finally {
                statement.close()
            }
        }
    }

  public override fun getTransactionListItemsByDateRangeFlow(
    startDate: Long,
    endDate: Long,
    sortBy: String,
    limit: Int,
    offset: Int,
  ): Flow<List<TransactionListItemResult>> {
    // The ORDER BY has one CASE per sort mode. Each CASE yields NULL for every row unless the
    // bound sortBy equals its literal, so only the matching key orders rows and the others add
    // nothing. Any other sortBy value falls through to the final transaction_date DESC. With
    // "AMOUNT_ASC", rows sort by transaction_total ascending, and equal totals sort newest date
    // first.
    val _sql: String = """
        |
        |        SELECT
        |            t.transaction_id as transactionId,
        |            t.transaction_number as transactionNumber,
        |            t.transaction_date as transactionDate,
        |            t.transaction_type as transactionType,
        |            t.transaction_status as transactionStatus,
        |            t.transaction_total as transactionTotal,
        |            t.item_count as itemCount,
        |            t.is_synced as isSynced,
        |            t.created_at as createdAt,
        |            t.buyer_snapshot as buyerSnapshotJson,
        |            t.cashier_snapshot as cashierSnapshotJson,
        |            t.transaction_total_currency as currencyCode,
        |            t.transaction_total_currency as currencySymbol,
        |            t.exchange_rate_used as exchangeRate,
        |            t.shift_id as shiftId,
        |            COALESCE(payment_totals.total_paid, 0) as totalPaid,
        |            COALESCE(payment_totals.payment_count, 0) as paymentCount
        |        FROM transactions t
        |        LEFT JOIN (
        |            SELECT
        |                transaction_id,
        |                SUM(amount_tendered) as total_paid,
        |                COUNT(*) as payment_count
        |            FROM payments
        |            GROUP BY transaction_id
        |        ) payment_totals ON t.transaction_id = payment_totals.transaction_id
        |        WHERE t.transaction_date >= ? AND t.transaction_date <= ?
        |        ORDER BY
        |            CASE WHEN ? = 'DATE_DESC' THEN t.transaction_date END DESC,
        |            CASE WHEN ? = 'DATE_ASC' THEN t.transaction_date END ASC,
        |            CASE WHEN ? = 'AMOUNT_DESC' THEN t.transaction_total END DESC,
        |            CASE WHEN ? = 'AMOUNT_ASC' THEN t.transaction_total END ASC,
        |            t.transaction_date DESC
        |        LIMIT ? OFFSET ?
        |    
        """.trimMargin()
    // The flow re-runs this query whenever transactions or payments change, since the paid totals
    // come from payments. The query does not run inside a transaction.
    return createFlow(__db, false, arrayOf("transactions",
        "payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Both bounds are inclusive, so a transaction dated exactly endDate is returned.
        _stmt.bindLong(_argIndex, startDate)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endDate)
        _argIndex = 3
        // sortBy fills placeholders 3 to 6, one per CASE. Adding a sort mode needs another
        // placeholder and bind, and shifts the LIMIT and OFFSET indexes.
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 4
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 5
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 6
        _stmt.bindText(_argIndex, sortBy)
        _argIndex = 7
        // In SQLite a negative LIMIT removes the upper bound. OFFSET skips rows after sorting, so
        // page 2 of size 20 starts at offset 40.
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 8
        _stmt.bindLong(_argIndex, offset.toLong())
        val _result: MutableList<TransactionListItemResult> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionListItemResult
          val _tmpTransactionId: Long
          // Column indexes follow the SELECT list order. Inserting a column in the query shifts
          // every index after it.
          _tmpTransactionId = _stmt.getLong(0)
          val _tmpTransactionNumber: String
          _tmpTransactionNumber = _stmt.getText(1)
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(2)
          val _tmpTransactionType: String
          _tmpTransactionType = _stmt.getText(3)
          val _tmpTransactionStatus: String
          _tmpTransactionStatus = _stmt.getText(4)
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(5)
          val _tmpItemCount: Int
          _tmpItemCount = _stmt.getLong(6).toInt()
          val _tmpIsSynced: Boolean
          val _tmp: Int
          // is_synced is stored as an integer, and any nonzero value reads as true.
          _tmp = _stmt.getLong(7).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(8)
          val _tmpBuyerSnapshotJson: String?
          if (_stmt.isNull(9)) {
            _tmpBuyerSnapshotJson = null
          } else {
            _tmpBuyerSnapshotJson = _stmt.getText(9)
          }
          val _tmpCashierSnapshotJson: String?
          if (_stmt.isNull(10)) {
            _tmpCashierSnapshotJson = null
          } else {
            _tmpCashierSnapshotJson = _stmt.getText(10)
          }
          val _tmpCurrencyCode: String
          _tmpCurrencyCode = _stmt.getText(11)
          val _tmpCurrencySymbol: String
          _tmpCurrencySymbol = _stmt.getText(12)
          val _tmpExchangeRate: Double
          _tmpExchangeRate = _stmt.getDouble(13)
          val _tmpShiftId: Long?
          if (_stmt.isNull(14)) {
            _tmpShiftId = null
          } else {
            _tmpShiftId = _stmt.getLong(14)
          }
          val _tmpTotalPaid: Long
          // COALESCE gives a transaction with no payments totalPaid 0 and paymentCount 0 instead
          // of NULL.
          _tmpTotalPaid = _stmt.getLong(15)
          val _tmpPaymentCount: Int
          _tmpPaymentCount = _stmt.getLong(16).toInt()
          _item =
              TransactionListItemResult(transactionId = _tmpTransactionId, transactionNumber =
              _tmpTransactionNumber, transactionDate = _tmpTransactionDate, transactionType =
              _tmpTransactionType, transactionStatus = _tmpTransactionStatus, transactionTotal =
              _tmpTransactionTotal, itemCount = _tmpItemCount, isSynced = _tmpIsSynced, createdAt =
              _tmpCreatedAt, buyerSnapshotJson = _tmpBuyerSnapshotJson, cashierSnapshotJson =
              _tmpCashierSnapshotJson, currencyCode = _tmpCurrencyCode, currencySymbol =
              _tmpCurrencySymbol, exchangeRate = _tmpExchangeRate, shiftId = _tmpShiftId,
              totalPaid = _tmpTotalPaid, paymentCount = _tmpPaymentCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Read-only and outside a transaction. COUNT(*) returns one row, and the else branch gives 0 if
   * the step yields none. The count is narrowed from Long to Int.
   */
  public override suspend fun getTotalTransactionCount(): Int = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM transactions"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getSearchResultCount(searchQuery: String): Int = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = """
        |
        |        SELECT COUNT(*)
        |        FROM transactions t
        |        WHERE (
        |            LOWER(t.transaction_number) LIKE '%' || LOWER(?) || '%'
        |            OR LOWER(t.buyer_snapshot) LIKE '%' || LOWER(?) || '%'
        |            OR LOWER(t.cashier_snapshot) LIKE '%' || LOWER(?) || '%'
        |        )
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The same searchQuery fills all three placeholders.
      _stmt.bindText(_argIndex, searchQuery)
      _argIndex = 2
      _stmt.bindText(_argIndex, searchQuery)
      _argIndex = 3
      _stmt.bindText(_argIndex, searchQuery)
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs as a write inside a transaction. If no row has this transactionId, nothing changes and no
   * error is raised.
   */
  public override suspend fun updateTransactionSyncStatus(transactionId: Long, isSynced: Boolean):
      Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE transactions SET is_synced = ? WHERE transaction_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The flag is stored as 1 or 0 to match how the reads treat is_synced.
      val _tmp: Int = if (isSynced) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, transactionId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

/**
 * Fills a map keyed by shift_id with the matching ShiftEntity. A key with no row in shifts keeps
 * the value it already had.
 */
private fun __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection: SQLiteConnection, _map: LongSparseArray<ShiftEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in smaller batches.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `shift_id`,`user_id`,`user_name`,`username`,`shift_status`,`shift_type`,`assignedArea`,`receipt_counter` FROM `shifts` WHERE `shift_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argIndex: Int = 1
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    for (i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      // If the key column is not found, the method returns and leaves every map value as it was.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "shift_id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Only requested keys are filled, and a row whose key is not in the map is skipped.
        if (_map.containsKey(_tmpKey)) {
          val _item: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(0)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(1)
          val _tmpUserName: String?
          if (_stmt.isNull(2)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(2)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(3)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(3)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(4)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(4)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(5)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(5)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(6)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(6)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(7)
          _item =
              ShiftEntity(shiftId = _tmpShiftId, userId = _tmpUserId, userName = _tmpUserName,
              username = _tmpUsername, shiftStatus = _tmpShiftStatus, shiftType = _tmpShiftType,
              assignedArea = _tmpAssignedArea, receiptCounter = _tmpReceiptCounter)
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      _stmt.close()
    }
  }

/**
 * Fills a map keyed by transaction_id, where each key's list receives every line item of that
 * transaction. Each key must already hold a list, because rows for a key whose value is null are
 * skipped. Items are appended, so a second call with the same lists adds them again. There is no
 * ORDER BY, so order within a list is whatever SQLite returns.
 */
private fun __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection: SQLiteConnection, _map: LongSparseArray<out MutableList<LineItemWithDetails>?>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in smaller batches.
    if (_map.size() > 999) {
      // The flag is true here, where each value is a list. The fetchers that map a key to a single
      // entity pass false.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `line_item_id`,`transaction_id`,`product_snapshot`,`taxes_snapshot`,`uoms_snapshot`,`line_item_quantity`,`unit_price`,`unit_price_currency`,`unit_price_base`,`subtotal`,`subtotal_currency`,`subtotal_base`,`vat_amount`,`vat_amount_currency`,`vat_amount_base`,`line_item_total`,`is_synced`,`created_at`,`updated_at` FROM `line_items` WHERE `transaction_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argIndex: Int = 1
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    for (i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "transaction_id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // A key whose list is null gets no items from this row.
        val _tmpRelation: MutableList<LineItemWithDetails>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: LineItemWithDetails
          val _tmpLineItemId: Long
          _tmpLineItemId = _stmt.getLong(0)
          val _tmpTransactionId_1: Long
          _tmpTransactionId_1 = _stmt.getLong(1)
          val _tmpProductSnapshot: ProductSnapshot
          val _tmp: String?
          if (_stmt.isNull(2)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(2)
          }
          // A line item must have a product snapshot. A NULL column, or a null result from the
          // converter, throws IllegalStateException through error(), which aborts the whole fetch.
          val _tmp_1: ProductSnapshot? = __snapshotConverters.jsonToProductSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.ProductSnapshot', but it was NULL.")
          } else {
            _tmpProductSnapshot = _tmp_1
          }
          val _tmpTaxesSnapshot: List<TaxSnapshot>
          val _tmp_2: String?
          if (_stmt.isNull(3)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(3)
          }
          // The converter receives the raw column value, NULL included, and its list is used
          // as-is.
          _tmpTaxesSnapshot = __snapshotConverters.jsonToTaxSnapshots(_tmp_2)
          val _tmpUomsSnapshot: List<UomSnapshot>
          val _tmp_3: String?
          if (_stmt.isNull(4)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(4)
          }
          _tmpUomsSnapshot = __snapshotConverters.jsonToUomSnapshots(_tmp_3)
          val _tmpLineItemQuantity: Int
          _tmpLineItemQuantity = _stmt.getLong(5).toInt()
          val _tmpUnitPrice: Long
          _tmpUnitPrice = _stmt.getLong(6)
          val _tmpUnitPriceCurrency: String
          _tmpUnitPriceCurrency = _stmt.getText(7)
          // The base-currency amounts stay null when the column is NULL rather than reading as 0.
          val _tmpUnitPriceBase: Long?
          if (_stmt.isNull(8)) {
            _tmpUnitPriceBase = null
          } else {
            _tmpUnitPriceBase = _stmt.getLong(8)
          }
          val _tmpSubtotal: Long
          _tmpSubtotal = _stmt.getLong(9)
          val _tmpSubtotalCurrency: String
          _tmpSubtotalCurrency = _stmt.getText(10)
          val _tmpSubtotalBase: Long?
          if (_stmt.isNull(11)) {
            _tmpSubtotalBase = null
          } else {
            _tmpSubtotalBase = _stmt.getLong(11)
          }
          val _tmpVatAmount: Long
          _tmpVatAmount = _stmt.getLong(12)
          val _tmpVatAmountCurrency: String
          _tmpVatAmountCurrency = _stmt.getText(13)
          val _tmpVatAmountBase: Long?
          if (_stmt.isNull(14)) {
            _tmpVatAmountBase = null
          } else {
            _tmpVatAmountBase = _stmt.getLong(14)
          }
          val _tmpLineItemTotal: Long
          _tmpLineItemTotal = _stmt.getLong(15)
          val _tmpIsSynced: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(16).toInt()
          _tmpIsSynced = _tmp_4 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(17)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(18)
          val _tmpLineItemEntity: LineItemEntity =
              LineItemEntity(lineItemId = _tmpLineItemId, transactionId = _tmpTransactionId_1,
              productSnapshot = _tmpProductSnapshot, taxesSnapshot = _tmpTaxesSnapshot,
              uomsSnapshot = _tmpUomsSnapshot, lineItemQuantity = _tmpLineItemQuantity, unitPrice =
              _tmpUnitPrice, unitPriceCurrency = _tmpUnitPriceCurrency, unitPriceBase =
              _tmpUnitPriceBase, subtotal = _tmpSubtotal, subtotalCurrency = _tmpSubtotalCurrency,
              subtotalBase = _tmpSubtotalBase, vatAmount = _tmpVatAmount, vatAmountCurrency =
              _tmpVatAmountCurrency, vatAmountBase = _tmpVatAmountBase, lineItemTotal =
              _tmpLineItemTotal, isSynced = _tmpIsSynced, createdAt = _tmpCreatedAt, updatedAt =
              _tmpUpdatedAt)
          _item_1 = LineItemWithDetails(lineItem = _tmpLineItemEntity)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

/**
 * Fills a map keyed by account_id the same way the shift fetcher does. Accounts with no row keep
 * the value they already had.
 */
private fun __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection: SQLiteConnection, _map: LongSparseArray<AccountEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in smaller batches.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `account_id`,`account_number`,`first_name`,`last_name`,`address`,`email_address`,`phone`,`vehicle_registration`,`account_type`,`balance`,`is_synced`,`vat_number`,`tax_identifier_number` FROM `accounts` WHERE `account_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argIndex: Int = 1
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    for (i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "account_id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Rows for keys not in the map are skipped.
        if (_map.containsKey(_tmpKey)) {
          val _item: AccountEntity
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(0)
          val _tmpAccountNumber: String
          _tmpAccountNumber = _stmt.getText(1)
          val _tmpFirstName: String?
          if (_stmt.isNull(2)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(2)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(3)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(3)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(4)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(4)
          }
          val _tmpEmailAddress: String?
          if (_stmt.isNull(5)) {
            _tmpEmailAddress = null
          } else {
            _tmpEmailAddress = _stmt.getText(5)
          }
          val _tmpPhone: String?
          if (_stmt.isNull(6)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(6)
          }
          val _tmpVehicleRegistration: String?
          if (_stmt.isNull(7)) {
            _tmpVehicleRegistration = null
          } else {
            _tmpVehicleRegistration = _stmt.getText(7)
          }
          val _tmpAccountType: String?
          if (_stmt.isNull(8)) {
            _tmpAccountType = null
          } else {
            _tmpAccountType = _stmt.getText(8)
          }
          val _tmpBalance: Long
          _tmpBalance = _stmt.getLong(9)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(10).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpVatNumber: String?
          if (_stmt.isNull(11)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(11)
          }
          val _tmpTaxIdentifierNumber: String?
          if (_stmt.isNull(12)) {
            _tmpTaxIdentifierNumber = null
          } else {
            _tmpTaxIdentifierNumber = _stmt.getText(12)
          }
          _item =
              AccountEntity(accountId = _tmpAccountId, accountNumber = _tmpAccountNumber,
              firstName = _tmpFirstName, lastName = _tmpLastName, address = _tmpAddress, emailAddress
              = _tmpEmailAddress, phone = _tmpPhone, vehicleRegistration = _tmpVehicleRegistration,
              accountType = _tmpAccountType, balance = _tmpBalance, isSynced = _tmpIsSynced, vatNumber
              = _tmpVatNumber, taxIdentifierNumber = _tmpTaxIdentifierNumber)
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun
      __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection:
      SQLiteConnection, `_map`: LongSparseArray<TransactionEntity?>) {
    // An empty batch returns before any SQL is built, since an IN list with no placeholders is not
    // worth running. The map is left untouched.
    if (_map.isEmpty()) {
      return
    }
    // SQLite's long-standing default cap on bound parameters is 999, so bigger batches are split
    // into chunks by recursiveFetchLongSparseArray. Each recursive call must hold at most 999
    // keys, or this would recurse without end. For example, 2,500 keys need three statements of at
    // most 999 placeholders each.
    if (_map.size() > 999) {
      // false because each key maps to a single TransactionEntity. Rows found in a chunk fill that
      // key's slot rather than being appended to a list.
      recursiveFetchLongSparseArray(_map, false) {
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            it)
      }
      return
    }
    val _stringBuilder: java.lang.StringBuilder = java.lang.StringBuilder()
    _stringBuilder.append("SELECT `transaction_id`,`shift_id`,`buyer_snapshot`,`company_snapshot`,`cashier_snapshot`,`item_count`,`transaction_type`,`transaction_number`,`client_transaction_id`,`transaction_date`,`transaction_status`,`transaction_total`,`transaction_total_currency`,`transaction_total_base`,`total_vat`,`total_vat_currency`,`total_vat_base`,`exchange_rate_used`,`is_synced`,`created_at`,`updated_at`,`fdms_receipt_global_no`,`fdms_qr_code`,`fdms_server_signature`,`fdms_submitted_at`,`fdms_fiscal_day_no`,`fdms_receipt_counter`,`fdms_receipt_type`,`fdms_device_signature`,`fdms_receipt_hash`,`fdms_fiscalized_at`,`fdms_receipt_json`,`fdms_submission_status`,`fdms_submission_error`,`fdms_retry_count`,`fdms_next_retry_at`,`fdms_submission_operation_id`,`fdms_device_id`,`fdms_receipt_id`,`fdms_last_submission_attempt_at`,`fdms_validation_status`,`fdms_validation_color`,`fdms_validation_code`,`fdms_validation_errors_json`,`fdms_stranded_fiscal_day_no`,`fdms_original_global_no`,`fdms_reissued_from_txn_id`,`api_sync_status`,`api_retry_count`,`api_next_retry_at`,`api_sync_error`,`api_synced_at`,`api_request_json`,`linked_transaction_id`,`linked_transaction_snapshot`,`created_after_fiscal_day_expiry`,`correction_reason`,`correction_authorised_by` FROM `transactions` WHERE `transaction_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // SQLite parameters are numbered from 1, so _argIndex starts at 1. Keys are bound in keyAt
    // order, one per placeholder appended above.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is looked up by name. If it is not in the result, the method returns with
      // every requested slot still null. The finally block still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "transaction_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed positions follow the column order of the SELECT above. Reordering or inserting
      // a column there means renumbering every index here.
      val _columnIndexOfTransactionId: Int = 0
      val _columnIndexOfShiftId: Int = 1
      val _columnIndexOfBuyerSnapshot: Int = 2
      val _columnIndexOfCompanySnapshot: Int = 3
      val _columnIndexOfCashierSnapshot: Int = 4
      val _columnIndexOfItemCount: Int = 5
      val _columnIndexOfTransactionType: Int = 6
      val _columnIndexOfTransactionNumber: Int = 7
      val _columnIndexOfClientTransactionId: Int = 8
      val _columnIndexOfTransactionDate: Int = 9
      val _columnIndexOfTransactionStatus: Int = 10
      val _columnIndexOfTransactionTotal: Int = 11
      val _columnIndexOfTransactionTotalCurrency: Int = 12
      val _columnIndexOfTransactionTotalBase: Int = 13
      val _columnIndexOfTotalVat: Int = 14
      val _columnIndexOfTotalVatCurrency: Int = 15
      val _columnIndexOfTotalVatBase: Int = 16
      val _columnIndexOfExchangeRateUsed: Int = 17
      val _columnIndexOfIsSynced: Int = 18
      val _columnIndexOfCreatedAt: Int = 19
      val _columnIndexOfUpdatedAt: Int = 20
      val _columnIndexOfFdmsReceiptGlobalNo: Int = 21
      val _columnIndexOfFdmsQrCode: Int = 22
      val _columnIndexOfFdmsServerSignature: Int = 23
      val _columnIndexOfFdmsSubmittedAt: Int = 24
      val _columnIndexOfFdmsFiscalDayNo: Int = 25
      val _columnIndexOfFdmsReceiptCounter: Int = 26
      val _columnIndexOfFdmsReceiptType: Int = 27
      val _columnIndexOfFdmsDeviceSignature: Int = 28
      val _columnIndexOfFdmsReceiptHash: Int = 29
      val _columnIndexOfFdmsFiscalizedAt: Int = 30
      val _columnIndexOfFdmsReceiptJson: Int = 31
      val _columnIndexOfFdmsSubmissionStatus: Int = 32
      val _columnIndexOfFdmsSubmissionError: Int = 33
      val _columnIndexOfFdmsRetryCount: Int = 34
      val _columnIndexOfFdmsNextRetryAt: Int = 35
      val _columnIndexOfFdmsSubmissionOperationId: Int = 36
      val _columnIndexOfFdmsDeviceId: Int = 37
      val _columnIndexOfFdmsReceiptId: Int = 38
      val _columnIndexOfFdmsLastSubmissionAttemptAt: Int = 39
      val _columnIndexOfFdmsValidationStatus: Int = 40
      val _columnIndexOfFdmsValidationColor: Int = 41
      val _columnIndexOfFdmsValidationCode: Int = 42
      val _columnIndexOfFdmsValidationErrorsJson: Int = 43
      val _columnIndexOfFdmsStrandedFiscalDayNo: Int = 44
      val _columnIndexOfFdmsOriginalGlobalNo: Int = 45
      val _columnIndexOfFdmsReissuedFromTxnId: Int = 46
      val _columnIndexOfApiSyncStatus: Int = 47
      val _columnIndexOfApiRetryCount: Int = 48
      val _columnIndexOfApiNextRetryAt: Int = 49
      val _columnIndexOfApiSyncError: Int = 50
      val _columnIndexOfApiSyncedAt: Int = 51
      val _columnIndexOfApiRequestJson: Int = 52
      val _columnIndexOfLinkedTransactionId: Int = 53
      val _columnIndexOfLinkedTransactionSnapshot: Int = 54
      val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = 55
      val _columnIndexOfCorrectionReason: Int = 56
      val _columnIndexOfCorrectionAuthorisedBy: Int = 57
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_itemKeyIndex)
        // Rows whose key was not requested are ignored. If two rows share a key, the one stepped
        // last overwrites the earlier one in the map.
        if (_map.containsKey(_key)) {
          val _item_1: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfBuyerSnapshot)
          }
          // buyer_snapshot is optional, so a NULL column is passed to the converter as null and
          // its result is kept as is.
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCompanySnapshot)
          }
          val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          // A NULL company_snapshot column, or JSON the converter turns into null, throws
          // IllegalStateException. That aborts the whole batch; the finally block still closes the
          // statement.
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_2
          }
          val _tmpCashierSnapshot: CashierSnapshot
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCashierSnapshot)
          }
          val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
          // Same rule as the company snapshot: a missing cashier snapshot fails the batch rather
          // than yielding a partial entity.
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_4
          }
          val _tmpItemCount: Int
          // SQLite integers are 64-bit and toInt keeps only the low 32 bits. For example,
          // 4,294,967,301 (2^32 + 5) becomes 5.
          _tmpItemCount = _stmt.getLong(_columnIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_columnIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_columnIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_columnIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_columnIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_columnIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_columnIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_columnIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_columnIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_columnIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_columnIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          // Read without a NULL check, unlike the optional text columns, so every matched row is
          // expected to hold text here.
          _tmpTransactionTotalCurrency = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_columnIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_columnIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_columnIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_columnIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          // Booleans are stored as integers, and any nonzero value reads as true. For example, 2
          // gives true and 0 gives false.
          _tmpIsSynced = _tmp_7 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Nullable numeric columns check isNull first because getLong alone cannot tell NULL
          // apart from 0.
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_columnIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_columnIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_columnIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_columnIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            // Same narrowing as item_count, applied only when the column is not NULL.
            _tmpFdmsFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_columnIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_columnIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_columnIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_columnIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_columnIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_columnIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          // Read without a NULL check, matching the non-null String it is stored in.
          _tmpFdmsSubmissionStatus = _stmt.getText(_columnIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_columnIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_columnIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_columnIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_columnIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_columnIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_columnIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_columnIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_columnIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt = _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_columnIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_columnIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_columnIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_columnIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_columnIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_columnIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_columnIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          // Read without a NULL check, matching the non-null String it is stored in.
          _tmpApiSyncStatus = _stmt.getText(_columnIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_columnIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_columnIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_columnIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_columnIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_columnIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_columnIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_columnIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_columnIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_columnIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
          val _tmp_8: String?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
          }
          // linked_transaction_snapshot is optional; the converter's result is used directly, null
          // included.
          _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_8)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
          // Same integer-to-boolean rule as is_synced: nonzero is true.
          _tmpCreatedAfterFiscalDayExpiry = _tmp_9 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_columnIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_columnIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_columnIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
          }
          _item_1 =
              TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          // Replaces the null placeholder the caller put under this key. Keys with no matching row
          // stay null.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      // Runs on every exit, including the early return and error() throws, so the prepared
      // statement never outlives the call.
      _stmt.close()
    }
  }

  private fun
      __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection:
      SQLiteConnection, `_map`: LongSparseArray<out MutableList<PaymentWithDetails>?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // true because each value is a list. Payments found for a transaction in a chunk are added
      // to that key's list, not put into a single slot.
      recursiveFetchLongSparseArray(_map, true) {
        __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection,
            it)
      }
      return
    }
    val _stringBuilder: java.lang.StringBuilder = java.lang.StringBuilder()
    _stringBuilder.append("SELECT `payment_id`,`transaction_id`,`payment_method_snapshot`,`currency_snapshot`,`bank_snapshot`,`amount_tendered`,`amount_applied`,`amount_base`,`account_id`,`is_synced`,`created_at`,`updated_at`,`reference`,`card_last_four`,`phone_number` FROM `payments` WHERE `transaction_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "transaction_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Positions follow the SELECT list order. transaction_id at 1 is also the column
      // _itemKeyIndex resolves to.
      val _columnIndexOfPaymentId: Int = 0
      val _columnIndexOfTransactionId: Int = 1
      val _columnIndexOfPaymentMethodSnapshot: Int = 2
      val _columnIndexOfCurrencySnapshot: Int = 3
      val _columnIndexOfBankSnapshot: Int = 4
      val _columnIndexOfAmountTendered: Int = 5
      val _columnIndexOfAmountApplied: Int = 6
      val _columnIndexOfAmountBase: Int = 7
      val _columnIndexOfAccountId: Int = 8
      val _columnIndexOfIsSynced: Int = 9
      val _columnIndexOfCreatedAt: Int = 10
      val _columnIndexOfUpdatedAt: Int = 11
      val _columnIndexOfReference: Int = 12
      val _columnIndexOfCardLastFour: Int = 13
      val _columnIndexOfPhoneNumber: Int = 14
      // Both maps live only for this call; they hold related rows for exactly the keys seen in the
      // first pass.
      val _collectionAccount: LongSparseArray<AccountEntity?> =
          LongSparseArray<AccountEntity?>()
      val _collectionTransaction: LongSparseArray<TransactionEntity?> =
          LongSparseArray<TransactionEntity?>()
      // The first pass only gathers the account and transaction ids the payments point to. That
      // way each related table is queried once for the whole batch instead of once per payment.
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfAccountId)
        // Putting null both marks the key as wanted and removes duplicates. For example, 10
        // payments spread over 2 accounts leave 2 keys to fetch.
        _collectionAccount.put(_tmpKey, null)
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_columnIndexOfTransactionId)
        _collectionTransaction.put(_tmpKey_1, null)
      }
      // reset rewinds the statement so the same query runs again. In SQLite a reset keeps the
      // bound key values, so the second pass sees the same rows without rebinding.
      _stmt.reset()
      // Related accounts and transactions must be loaded between the two passes. The second pass
      // only reads them from these maps and would otherwise find every entry still null.
      __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
          _collectionAccount)
      __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
          _collectionTransaction)
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_itemKeyIndex)
        // Only keys that already hold a list get rows. The caller must put an empty list under
        // every transaction id it asks for, or that id's payments are skipped.
        val _tmpRelation: MutableList<PaymentWithDetails>? = _map.get(_key)
        if (_tmpRelation != null) {
          val _item_1: PaymentWithDetails
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          // A payment with no decodable payment method snapshot throws here and stops the whole
          // fetch.
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot', but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          // A payment with no decodable currency snapshot throws the same way.
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot', but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          // bank_snapshot is optional; whatever the converter returns for null text is stored
          // unchanged.
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          // Any nonzero is_synced value marks the payment as synced.
          _tmpIsSynced = _tmp_5 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpCardLastFour: String?
          if (_stmt.isNull(_columnIndexOfCardLastFour)) {
            _tmpCardLastFour = null
          } else {
            _tmpCardLastFour = _stmt.getText(_columnIndexOfCardLastFour)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccount: AccountEntity?
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfAccountId)
          // Stays null if the account row was not found or the fetch left the slot empty.
          // PaymentWithDetails must accept a null account.
          _tmpAccount = _collectionAccount.get(_tmpKey_2)
          val _tmpTransaction: TransactionEntity?
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpTransaction = _collectionTransaction.get(_tmpKey_3)
          _item_1 = PaymentWithDetails(_tmpPayment,_tmpAccount,_tmpTransaction)
          // Appends rather than replaces, so a transaction collects one entry per payment row, in
          // the order the rows are stepped.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // Closes the statement after both passes, and also when a snapshot check throws partway
      // through.
      _stmt.close()
    }
  }

  private fun
      __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection:
      SQLiteConnection, `_map`: LongSparseArray<LocationEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) {
        __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection,
            it)
      }
      return
    }
    val _stringBuilder: java.lang.StringBuilder = java.lang.StringBuilder()
    _stringBuilder.append("SELECT `transaction_id`,`latitude`,`longitude` FROM `locations` WHERE `transaction_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "transaction_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfTransactionId: Int = 0
      val _columnIndexOfLatitude: Int = 1
      val _columnIndexOfLongitude: Int = 2
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_itemKeyIndex)
        // locations is keyed by transaction_id here. If several rows share one transaction id,
        // only the last one stepped is kept.
        if (_map.containsKey(_key)) {
          val _item_1: LocationEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          _item_1 = LocationEntity(_tmpTransactionId,_tmpLatitude,_tmpLongitude)
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun
      __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection:
      SQLiteConnection, `_map`: ArrayMap<String, CurrencyEntity?>) {
    // ArrayMap is keyed by currency code text, so this helper binds text values rather than longs.
    val __mapKeySet: Set<String> = _map.keys
    // Emptiness is judged on the key set, and that same set supplies the placeholder count and
    // bind values below.
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // false because each code resolves to at most one CurrencyEntity slot.
      recursiveFetchArrayMap(_map, false) {
        __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection,
            it)
      }
      return
    }
    val _stringBuilder: java.lang.StringBuilder = java.lang.StringBuilder()
    _stringBuilder.append("SELECT `currency_id`,`currency`,`code`,`currency_symbol`,`exchange_rate` FROM `currencies` WHERE `code` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound as text in key-set order; their count matches _inputSize placeholders.
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "code")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfCurrencyId: Int = 0
      val _columnIndexOfCurrency: Int = 1
      val _columnIndexOfCode: Int = 2
      val _columnIndexOfCurrencySymbol: Int = 3
      val _columnIndexOfExchangeRate: Int = 4
      while (_stmt.step()) {
        val _key: String
        _key = _stmt.getText(_itemKeyIndex)
        // The lookup is by currency code text, so a match needs the exact same string as the
        // requested key.
        if (_map.containsKey(_key)) {
          val _item_1: CurrencyEntity
          val _tmpCurrencyId: Long
          _tmpCurrencyId = _stmt.getLong(_columnIndexOfCurrencyId)
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpCurrencySymbol: String?
          if (_stmt.isNull(_columnIndexOfCurrencySymbol)) {
            _tmpCurrencySymbol = null
          } else {
            _tmpCurrencySymbol = _stmt.getText(_columnIndexOfCurrencySymbol)
          }
          val _tmpExchangeRate: Double
          _tmpExchangeRate = _stmt.getDouble(_columnIndexOfExchangeRate)
          _item_1 = CurrencyEntity(_tmpCurrencyId,_tmpCurrency,_tmpCode,_tmpCurrencySymbol,_tmpExchangeRate)
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * This is empty because the converter is built here with its no-argument constructor. Nothing
     * has to be supplied when the database is built.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
