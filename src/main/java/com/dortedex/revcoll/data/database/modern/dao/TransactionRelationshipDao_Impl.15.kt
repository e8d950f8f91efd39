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

@Suppress(names =
    ["FINAL_UPPER_BOUND", "RedundantVisibilityModifier", "UNCHECKED_CAST"])
/**
 * Loads transactions of one type together with their shift, line items, payments, location and
 * currency. Each parent is read once, and each relation is read in bulk.
 */
public class TransactionRelationshipDao_Impl(
  __db: RoomDatabase,
) : TransactionRelationshipDao {
  private val __db: RoomDatabase

  /**
   * One converter instance per DAO is reused for every row and every emission of the flow.
   */
  private val __snapshotConverters: SnapshotConverters = SnapshotConverters()

  init {
    this.__db = __db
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
        val _collectionLineItems: LongSparseArray<List<LineItemWithDetails>> = LongSparseArray<List<LineItemWithDetails>>()
        val _collectionPayments: LongSparseArray<List<PaymentWithDetails>> = LongSparseArray<List<PaymentWithDetails>>()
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
}
