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

/**
 * Suppresses unchecked-cast warnings for the whole class.
 */
@Suppress("unchecked_cast")
public class TransactionRelationshipDao_Impl(
  __db: RoomDatabase,
) : TransactionRelationshipDao {
  private val __db: RoomDatabase

  private val __snapshotConverters: SnapshotConverters

  init {
    this.__db = __db
    // One converter instance per DAO, shared by every row read.
    this.__snapshotConverters = SnapshotConverters()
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
          totalVat = _tmpTotalVat,
          totalVatCurrency = _tmpTotalVatCurrency,
          totalVatBase = _tmpTotalVatBase,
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
}
