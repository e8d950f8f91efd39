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

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class TransactionRelationshipDao_Impl(
  __db: RoomDatabase,
) : TransactionRelationshipDao {
  private val __db: RoomDatabase

  /**
   * One converter instance serves every row and every call on this object.
   */
  private val __snapshotConverters: SnapshotConverters = SnapshotConverters()

  init {
    this.__db = __db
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
}
