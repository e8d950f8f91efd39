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
  "CAST_NEVER_SUCCEEDS",
  "UNCHECKED_CAST",
  "LocalVariableName",
  "REDUNDANT_NULLABLE",
)
/**
 * Room DAO implementation that loads transactions together with their shift, line items, payments,
 * location and currency, using the converters below to turn JSON snapshot columns into objects.
 */
class TransactionRelationshipDao_Impl(
  __db: RoomDatabase,
) : TransactionRelationshipDao {
  private val __db: RoomDatabase

  /**
   * One converter instance serves every row; it turns stored snapshot JSON back into snapshot
   * objects, and null JSON into a null snapshot.
   */
  private val __snapshotConverters: SnapshotConverters = SnapshotConverters()

  init {
    this.__db = __db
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
}
