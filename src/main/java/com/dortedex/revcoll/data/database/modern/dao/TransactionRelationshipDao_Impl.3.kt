package com.dortedex.revcoll.data.database.modern.dao

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import com.dortedex.revcoll.data.database.converters.SnapshotConverters
import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.entities.LocationEntity
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.modern.entities.LineItemWithDetails
import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails
import com.dortedex.revcoll.data.database.modern.entities.TransactionWithDetails
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.data.database.snapshots.OriginalInvoiceSnapshot
import kotlinx.coroutines.flow.Flow

/**
 * The suppressed warnings cover the casts and the underscore-prefixed local names used throughout
 * this class.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
public class TransactionRelationshipDao_Impl : TransactionRelationshipDao {
  /**
   * Both lateinit fields must be assigned before any query runs. Reading either one earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var __snapshotConverters: SnapshotConverters

  private lateinit var __db: RoomDatabase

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
              transactionTotalBase=_tmpTransactionTotalBase,totalVat=_tmpTotalVat,
              totalVatCurrency=_tmpTotalVatCurrency,totalVatBase=_tmpTotalVatBase,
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
          _result = TransactionWithDetails(entity=_tmpEntity,shift=_tmpShift,lineItems=_tmpLineItems,payments=_tmpPayments,location=_tmpLocation,currency=_tmpCurrency)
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

}
