package com.dortedex.revcoll.data.database.modern.dao

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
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

@Suppress(
  "ArrayInDataClass",
  "EnumEntryName",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
)
/**
 * Room data access object for transactions with their related rows. Each query method resolves its
 * relations in batches rather than running one query per transaction.
 */
public class TransactionRelationshipDao_Impl(
  __db: RoomDatabase,
) : TransactionRelationshipDao {
  private val __db: RoomDatabase

  /**
   * One converter instance serves every row. It turns the JSON snapshot columns into snapshot
   * objects.
   */
  private val __snapshotConverters: SnapshotConverters = com.dortedex.revcoll.data.database.converters.SnapshotConverters()

  init {
    this.__db = __db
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

}
