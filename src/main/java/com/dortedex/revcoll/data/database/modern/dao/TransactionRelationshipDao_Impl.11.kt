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

@Suppress(names = ["ClassName", "LocalVariableName", "SpellCheckingInspection", "RedundantSuppression"])
public class TransactionRelationshipDao_Impl(
  __db: RoomDatabase,
) : TransactionRelationshipDao {
  private val __db: RoomDatabase

  private val __snapshotConverters: SnapshotConverters = SnapshotConverters()

  init {
    this.__db = __db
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

}
