package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dortedex.revcoll.data.database.converters.SnapshotConverters
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.data.database.snapshots.OriginalInvoiceSnapshot
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class TransactionSuspendDao_Impl(
  __db: RoomDatabase,
) : TransactionSuspendDao {
  /**
   * All queries here run through this database's connections.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance serves every row and every query made through this DAO.
   */
  private val __snapshotConverters: SnapshotConverters = SnapshotConverters()

  init {
    this.__db = __db
  }

  override fun getUnsyncedTransactionsFlow(): Flow<List<TransactionEntity>> {
    // Rows come out oldest transaction_date first. Rows with equal dates have no guaranteed
    // relative order.
    val _sql: String = "SELECT * FROM transactions WHERE is_synced = 0 ORDER BY transaction_date ASC"
    // The flow re-runs this whole query and emits a fresh full list each time the transactions
    // table is invalidated. Writes to any row of that table trigger it, not just writes to
    // unsynced rows.
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once per query run, so the column order behind
        // SELECT * does not matter. A renamed or missing column throws here before any row is
        // read.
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
        // No matching rows gives an empty list, never null.
        val _result: MutableList<TransactionEntity> = mutableListOf<TransactionEntity>()
        while (_stmt.step()) {
          val _item: TransactionEntity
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
          // The buyer snapshot is optional. The converter is passed null for a NULL column, and
          // its null result goes into the entity unchecked, unlike company and cashier.
          val _tmp: BuyerSnapshot? = __snapshotConverters.jsonToBuyerSnapshot(_tmpBuyerSnapshot)
          val _tmpCompanySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
            _tmpCompanySnapshot = null
          } else {
            _tmpCompanySnapshot = _stmt.getText(_columnIndexOfCompanySnapshot)
          }
          val _tmp_1: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmpCompanySnapshot)
          // A NULL company_snapshot, or text the converter maps to null, throws
          // IllegalStateException here. The whole read then fails and the exception reaches the
          // Flow collector, so one bad row hides every other unsynced row. Company is checked
          // before cashier is even read, so this is the error seen when both are missing.
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            val _tmpCashierSnapshot: String?
            if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
              _tmpCashierSnapshot = null
            } else {
              _tmpCashierSnapshot = _stmt.getText(_columnIndexOfCashierSnapshot)
            }
            val _tmp_2: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmpCashierSnapshot)
            // A missing cashier snapshot aborts the read the same way as a missing company
            // snapshot. A row must carry both snapshots to be listed at all.
            if (_tmp_2 == null) {
              error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
            } else {
              val _tmpItemCount: Int
              // The stored integer is read as Long and narrowed. Values outside the Int range wrap
              // instead of failing: for example, 4294967297 becomes 1. The same applies to
              // fdms_fiscal_day_no, fdms_receipt_type, fdms_retry_count, fdms_device_id,
              // fdms_stranded_fiscal_day_no and api_retry_count.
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
              // No isNull check is made before this read, nor for total_vat_currency,
              // fdms_submission_status or api_sync_status. These columns are expected to be NOT
              // NULL, and the entity fields are non-null Strings.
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
              // Booleans are stored as integers, and any nonzero value reads as true, so 2 also
              // means synced. The query filters on is_synced = 0 exactly, so only a stored 0 is
              // treated as unsynced.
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
              // The linked transaction snapshot is optional like the buyer one. Its null result is
              // stored as-is and never raises an error.
              val _tmp_4: OriginalInvoiceSnapshot? = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmpLinkedTransactionSnapshot)
              val _tmpCreatedAfterFiscalDayExpiry: Boolean
              val _tmp_5: Int
              _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
              // Same integer-to-boolean rule as is_synced: 0 is false and anything else is true.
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
              // These arguments are positional, so their order must follow the constructor's
              // parameter order. A swap between two fields of the same type, such as the several
              // Long timestamps or the currency strings, compiles and silently stores values in
              // the wrong fields.
              _item = TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmp,_tmp_1,_tmp_2,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmp_4,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
              _result.add(_item)
            }
          }
        }
        _result
      } finally {
        // The statement is closed even when a converter or a missing snapshot throws mid-loop.
        _stmt.close()
      }
    }
  }

  override suspend fun getUnsyncedTransactionCount(): Int {
    // Must stay in step with the flow query below and the filter in getUnsyncedTransactionsFlow,
    // or the count and the list can disagree.
    val _sql: String = "SELECT COUNT(*) FROM transactions WHERE is_synced = 0"
    // Runs on a read-only connection without opening a transaction. The single COUNT needs no
    // other statement to stay consistent with.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always returns exactly one row. The else branch only keeps the result defined
        // if step() finds none.
        if (_stmt.step()) {
          val _tmp: Int
          // The count is read as Long and narrowed to Int, matching the return type.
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

  override fun getUnsyncedTransactionCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM transactions WHERE is_synced = 0"
    // Emits the count again on every invalidation of the transactions table. Collectors may
    // receive the same number repeatedly.
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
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

  override suspend fun isFiscalized(transactionId: Long): Boolean {
    // The expression yields 1 or 0 for an existing row. An unknown transaction_id returns no row
    // and therefore false, so "not fiscalized" and "no such transaction" look the same to callers.
    val _sql: String = "SELECT fdms_receipt_global_no IS NOT NULL FROM transactions WHERE transaction_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite bind positions start at 1, matching the single placeholder.
        _stmt.bindLong(_argIndex, transactionId)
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

  override suspend fun getUnfiscalizedCountForShift(shiftId: Long): Int {
    // An unknown shift, or a shift with no transactions, counts as 0, the same as a fully
    // fiscalized shift.
    val _sql: String = "SELECT COUNT(*) FROM transactions WHERE shift_id = ? AND fdms_receipt_global_no IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, shiftId)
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
}
