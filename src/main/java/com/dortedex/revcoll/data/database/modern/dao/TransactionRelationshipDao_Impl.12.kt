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

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class TransactionRelationshipDao_Impl(
  private val __snapshotConverters: SnapshotConverters,
  private val __db: RoomDatabase,
) : TransactionRelationshipDao {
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
}
