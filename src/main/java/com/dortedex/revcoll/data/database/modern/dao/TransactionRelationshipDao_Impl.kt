package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dortedex.revcoll.data.database.converters.SnapshotConverters
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.snapshots.BankSnapshot
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.OriginalInvoiceSnapshot
import kotlin.reflect.KClass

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
        statement.bindLong(6, entity.itemCount)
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
        statement.bindLong(6, entity.lineItemQuantity)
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
   * written in one transaction, so a failure on any row leaves none of them inserted. The returned
   * ids follow the input order, and an empty list returns an empty list. With REPLACE, a non-zero
   * input id comes back as that same id.
   */
  public override suspend fun insertTransactions(transactions: List<TransactionEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfTransactionEntity.insertAndReturnIdsList(_connection, transactions)
    _result
  }

  /**
   * This runs in its own write transaction. The returned value is the rowid of the inserted or
   * replacing row, for example the new id when lineItemId was 0.
   */
  public override suspend fun insertLineItem(lineItem: LineItemEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfLineItemEntity.insertAndReturnId(_connection, lineItem)
    _result
  }

  /**
   * This is all-or-nothing across the list, with ids returned in input order. It does not check
   * that each transaction_id refers to an existing transaction.
   */
  public override suspend fun insertLineItems(lineItems: List<LineItemEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfLineItemEntity.insertAndReturnIdsList(_connection, lineItems)
    _result
  }

  /**
   * A single payment is written in its own transaction, and its rowid is returned.
   */
  public override suspend fun insertPayment(payment: PaymentEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfPaymentEntity.insertAndReturnId(_connection, payment)
    _result
  }

  /**
   * Batch payments are written atomically, with ids returned in input order.
   */
  public override suspend fun insertPayments(payments: List<PaymentEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfPaymentEntity.insertAndReturnIdsList(_connection, payments)
    _result
  }

  public companion object {
    /**
     * This is empty because the converter is built here with its no-argument constructor. Nothing
     * has to be supplied when the database is built.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
