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

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FullTransactionSuspendDao_Impl(
  __db: RoomDatabase,
) : FullTransactionSuspendDao {
  private val __db: RoomDatabase

  private val __snapshotConverters: SnapshotConverters = SnapshotConverters()

  init {
    this.__db = __db
  }

  public override suspend fun getTransactionById(id: Long): TransactionEntity? {
    val _sql: String = "SELECT * FROM transactions WHERE transaction_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _cursorIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _cursorIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _cursorIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _cursorIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _cursorIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _cursorIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _cursorIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _cursorIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
        val _cursorIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "client_transaction_id")
        val _cursorIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _cursorIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
        val _cursorIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _cursorIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_currency")
        val _cursorIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_base")
        val _cursorIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _cursorIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _cursorIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _cursorIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _cursorIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_global_no")
        val _cursorIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _cursorIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_server_signature")
        val _cursorIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _cursorIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _cursorIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_counter")
        val _cursorIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _cursorIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_device_signature")
        val _cursorIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _cursorIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _cursorIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _cursorIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_status")
        val _cursorIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_error")
        val _cursorIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _cursorIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _cursorIndexOfFdmsSubmissionOperationId: Int =
            getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
        val _cursorIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _cursorIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _cursorIndexOfFdmsLastSubmissionAttemptAt: Int =
            getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
        val _cursorIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_status")
        val _cursorIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_color")
        val _cursorIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_code")
        val _cursorIndexOfFdmsValidationErrorsJson: Int =
            getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
        val _cursorIndexOfFdmsStrandedFiscalDayNo: Int =
            getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
        val _cursorIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_original_global_no")
        val _cursorIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_reissued_from_txn_id")
        val _cursorIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _cursorIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _cursorIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _cursorIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _cursorIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _cursorIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _cursorIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_id")
        val _cursorIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_snapshot")
        val _cursorIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
            "created_after_fiscal_day_expiry")
        val _cursorIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _cursorIndexOfCorrectionAuthorisedBy: Int =
            getColumnIndexOrThrow(_stmt, "correction_authorised_by")
        val _result: TransactionEntity?
        if (_stmt.step()) {
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_cursorIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_cursorIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_cursorIndexOfBuyerSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_cursorIndexOfBuyerSnapshot)
          }
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot?
          val _tmp_1: String?
          if (_stmt.isNull(_cursorIndexOfCompanySnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfCompanySnapshot)
          }
          val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_2
          }
          val _tmpCashierSnapshot: CashierSnapshot?
          val _tmp_3: String?
          if (_stmt.isNull(_cursorIndexOfCashierSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfCashierSnapshot)
          }
          val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_4
          }
          val _tmpItemCount: Int
          _tmpItemCount = _stmt.getLong(_cursorIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_cursorIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_cursorIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_cursorIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_cursorIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_cursorIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_cursorIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_cursorIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_cursorIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_cursorIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_cursorIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          _tmpTransactionTotalCurrency = _stmt.getText(_cursorIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_cursorIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_cursorIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_cursorIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_cursorIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          _tmpExchangeRateUsed = _stmt.getDouble(_cursorIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_cursorIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_cursorIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_cursorIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_cursorIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_cursorIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            _tmpFdmsFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_cursorIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_cursorIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_cursorIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_cursorIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_cursorIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_cursorIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          _tmpFdmsSubmissionStatus = _stmt.getText(_cursorIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_cursorIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_cursorIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_cursorIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_cursorIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_cursorIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_cursorIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt =
                _stmt.getLong(_cursorIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_cursorIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_cursorIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_cursorIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_cursorIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_cursorIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_cursorIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_cursorIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_cursorIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_cursorIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_cursorIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_cursorIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_cursorIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_cursorIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_cursorIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_cursorIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
          val _tmp_6: String?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionSnapshot)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_cursorIndexOfLinkedTransactionSnapshot)
          }
          _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_cursorIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_7 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_cursorIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_cursorIndexOfCorrectionAuthorisedBy)
          }
          _result =
              TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getTransactionByIdFlow(id: Long): Flow<TransactionEntity?> {
    val _sql: String = "SELECT * FROM transactions WHERE transaction_id = ?"
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _cursorIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _cursorIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _cursorIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _cursorIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _cursorIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _cursorIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _cursorIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _cursorIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
        val _cursorIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "client_transaction_id")
        val _cursorIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _cursorIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
        val _cursorIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _cursorIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_currency")
        val _cursorIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_base")
        val _cursorIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _cursorIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _cursorIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _cursorIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _cursorIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_global_no")
        val _cursorIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _cursorIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_server_signature")
        val _cursorIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _cursorIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _cursorIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_counter")
        val _cursorIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _cursorIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_device_signature")
        val _cursorIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _cursorIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _cursorIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _cursorIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_status")
        val _cursorIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_error")
        val _cursorIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _cursorIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _cursorIndexOfFdmsSubmissionOperationId: Int =
            getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
        val _cursorIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _cursorIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _cursorIndexOfFdmsLastSubmissionAttemptAt: Int =
            getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
        val _cursorIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_status")
        val _cursorIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_color")
        val _cursorIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_code")
        val _cursorIndexOfFdmsValidationErrorsJson: Int =
            getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
        val _cursorIndexOfFdmsStrandedFiscalDayNo: Int =
            getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
        val _cursorIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_original_global_no")
        val _cursorIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_reissued_from_txn_id")
        val _cursorIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _cursorIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _cursorIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _cursorIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _cursorIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _cursorIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _cursorIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_id")
        val _cursorIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_snapshot")
        val _cursorIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
            "created_after_fiscal_day_expiry")
        val _cursorIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _cursorIndexOfCorrectionAuthorisedBy: Int =
            getColumnIndexOrThrow(_stmt, "correction_authorised_by")
        val _result: TransactionEntity?
        if (_stmt.step()) {
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_cursorIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_cursorIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_cursorIndexOfBuyerSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_cursorIndexOfBuyerSnapshot)
          }
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot?
          val _tmp_1: String?
          if (_stmt.isNull(_cursorIndexOfCompanySnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfCompanySnapshot)
          }
          val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_2
          }
          val _tmpCashierSnapshot: CashierSnapshot?
          val _tmp_3: String?
          if (_stmt.isNull(_cursorIndexOfCashierSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfCashierSnapshot)
          }
          val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_4
          }
          val _tmpItemCount: Int
          _tmpItemCount = _stmt.getLong(_cursorIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_cursorIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_cursorIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_cursorIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_cursorIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_cursorIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_cursorIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_cursorIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_cursorIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_cursorIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_cursorIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          _tmpTransactionTotalCurrency = _stmt.getText(_cursorIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_cursorIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_cursorIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_cursorIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_cursorIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          _tmpExchangeRateUsed = _stmt.getDouble(_cursorIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_cursorIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_cursorIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_cursorIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_cursorIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_cursorIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            _tmpFdmsFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_cursorIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_cursorIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_cursorIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_cursorIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_cursorIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_cursorIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          _tmpFdmsSubmissionStatus = _stmt.getText(_cursorIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_cursorIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_cursorIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_cursorIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_cursorIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_cursorIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_cursorIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt =
                _stmt.getLong(_cursorIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_cursorIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_cursorIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_cursorIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_cursorIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_cursorIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_cursorIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_cursorIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_cursorIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_cursorIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_cursorIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_cursorIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_cursorIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_cursorIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_cursorIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_cursorIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
          val _tmp_6: String?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionSnapshot)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_cursorIndexOfLinkedTransactionSnapshot)
          }
          _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_cursorIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_7 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_cursorIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_cursorIndexOfCorrectionAuthorisedBy)
          }
          _result =
              TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllTransactions(): List<TransactionEntity> {
    val _sql: String = "SELECT * FROM transactions ORDER BY transaction_date DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _cursorIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _cursorIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _cursorIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _cursorIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _cursorIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _cursorIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _cursorIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _cursorIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
        val _cursorIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "client_transaction_id")
        val _cursorIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _cursorIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
        val _cursorIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _cursorIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_currency")
        val _cursorIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_base")
        val _cursorIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _cursorIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _cursorIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _cursorIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _cursorIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_global_no")
        val _cursorIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _cursorIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_server_signature")
        val _cursorIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _cursorIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _cursorIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_counter")
        val _cursorIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _cursorIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_device_signature")
        val _cursorIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _cursorIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _cursorIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _cursorIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_status")
        val _cursorIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_error")
        val _cursorIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _cursorIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _cursorIndexOfFdmsSubmissionOperationId: Int =
            getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
        val _cursorIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _cursorIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _cursorIndexOfFdmsLastSubmissionAttemptAt: Int =
            getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
        val _cursorIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_status")
        val _cursorIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_color")
        val _cursorIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_code")
        val _cursorIndexOfFdmsValidationErrorsJson: Int =
            getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
        val _cursorIndexOfFdmsStrandedFiscalDayNo: Int =
            getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
        val _cursorIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_original_global_no")
        val _cursorIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_reissued_from_txn_id")
        val _cursorIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _cursorIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _cursorIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _cursorIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _cursorIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _cursorIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _cursorIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_id")
        val _cursorIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_snapshot")
        val _cursorIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
            "created_after_fiscal_day_expiry")
        val _cursorIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _cursorIndexOfCorrectionAuthorisedBy: Int =
            getColumnIndexOrThrow(_stmt, "correction_authorised_by")
        val _result: MutableList<TransactionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_cursorIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_cursorIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_cursorIndexOfBuyerSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_cursorIndexOfBuyerSnapshot)
          }
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot?
          val _tmp_1: String?
          if (_stmt.isNull(_cursorIndexOfCompanySnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfCompanySnapshot)
          }
          val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_2
          }
          val _tmpCashierSnapshot: CashierSnapshot?
          val _tmp_3: String?
          if (_stmt.isNull(_cursorIndexOfCashierSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfCashierSnapshot)
          }
          val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_4
          }
          val _tmpItemCount: Int
          _tmpItemCount = _stmt.getLong(_cursorIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_cursorIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_cursorIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_cursorIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_cursorIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_cursorIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_cursorIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_cursorIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_cursorIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_cursorIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_cursorIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          _tmpTransactionTotalCurrency = _stmt.getText(_cursorIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_cursorIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_cursorIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_cursorIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_cursorIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          _tmpExchangeRateUsed = _stmt.getDouble(_cursorIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_cursorIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_cursorIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_cursorIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_cursorIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_cursorIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            _tmpFdmsFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_cursorIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_cursorIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_cursorIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_cursorIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_cursorIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_cursorIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          _tmpFdmsSubmissionStatus = _stmt.getText(_cursorIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_cursorIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_cursorIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_cursorIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_cursorIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_cursorIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_cursorIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt =
                _stmt.getLong(_cursorIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_cursorIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_cursorIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_cursorIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_cursorIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_cursorIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_cursorIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_cursorIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_cursorIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_cursorIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_cursorIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_cursorIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_cursorIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_cursorIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_cursorIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_cursorIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
          val _tmp_6: String?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionSnapshot)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_cursorIndexOfLinkedTransactionSnapshot)
          }
          _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_cursorIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_7 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_cursorIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_cursorIndexOfCorrectionAuthorisedBy)
          }
          _item =
              TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllTransactionsFlow(): Flow<List<TransactionEntity>> {
    val _sql: String = "SELECT * FROM transactions ORDER BY transaction_date DESC"
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _cursorIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _cursorIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _cursorIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _cursorIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _cursorIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _cursorIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _cursorIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _cursorIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
        val _cursorIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "client_transaction_id")
        val _cursorIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _cursorIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
        val _cursorIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _cursorIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_currency")
        val _cursorIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_base")
        val _cursorIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _cursorIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _cursorIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _cursorIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _cursorIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_global_no")
        val _cursorIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _cursorIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_server_signature")
        val _cursorIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _cursorIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _cursorIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_counter")
        val _cursorIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _cursorIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_device_signature")
        val _cursorIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _cursorIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _cursorIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _cursorIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_status")
        val _cursorIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_error")
        val _cursorIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _cursorIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _cursorIndexOfFdmsSubmissionOperationId: Int =
            getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
        val _cursorIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _cursorIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _cursorIndexOfFdmsLastSubmissionAttemptAt: Int =
            getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
        val _cursorIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_status")
        val _cursorIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_color")
        val _cursorIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_code")
        val _cursorIndexOfFdmsValidationErrorsJson: Int =
            getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
        val _cursorIndexOfFdmsStrandedFiscalDayNo: Int =
            getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
        val _cursorIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_original_global_no")
        val _cursorIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_reissued_from_txn_id")
        val _cursorIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _cursorIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _cursorIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _cursorIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _cursorIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _cursorIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _cursorIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_id")
        val _cursorIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_snapshot")
        val _cursorIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
            "created_after_fiscal_day_expiry")
        val _cursorIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _cursorIndexOfCorrectionAuthorisedBy: Int =
            getColumnIndexOrThrow(_stmt, "correction_authorised_by")
        val _result: MutableList<TransactionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_cursorIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_cursorIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_cursorIndexOfBuyerSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_cursorIndexOfBuyerSnapshot)
          }
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot?
          val _tmp_1: String?
          if (_stmt.isNull(_cursorIndexOfCompanySnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfCompanySnapshot)
          }
          val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_2
          }
          val _tmpCashierSnapshot: CashierSnapshot?
          val _tmp_3: String?
          if (_stmt.isNull(_cursorIndexOfCashierSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfCashierSnapshot)
          }
          val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_4
          }
          val _tmpItemCount: Int
          _tmpItemCount = _stmt.getLong(_cursorIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_cursorIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_cursorIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_cursorIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_cursorIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_cursorIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_cursorIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_cursorIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_cursorIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_cursorIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_cursorIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          _tmpTransactionTotalCurrency = _stmt.getText(_cursorIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_cursorIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_cursorIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_cursorIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_cursorIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          _tmpExchangeRateUsed = _stmt.getDouble(_cursorIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_cursorIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_cursorIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_cursorIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_cursorIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_cursorIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            _tmpFdmsFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_cursorIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_cursorIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_cursorIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_cursorIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_cursorIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_cursorIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          _tmpFdmsSubmissionStatus = _stmt.getText(_cursorIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_cursorIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_cursorIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_cursorIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_cursorIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_cursorIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_cursorIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt =
                _stmt.getLong(_cursorIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_cursorIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_cursorIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_cursorIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_cursorIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_cursorIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_cursorIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_cursorIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_cursorIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_cursorIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_cursorIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_cursorIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_cursorIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_cursorIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_cursorIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_cursorIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
          val _tmp_6: String?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionSnapshot)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_cursorIndexOfLinkedTransactionSnapshot)
          }
          _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_cursorIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_7 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_cursorIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_cursorIndexOfCorrectionAuthorisedBy)
          }
          _item =
              TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun searchTransactions(searchTerm: String): List<TransactionEntity> {
    val _sql: String =
        "SELECT * FROM transactions WHERE LOWER(transaction_number) LIKE '%' || ? || '%' ORDER BY transaction_date DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        val _cursorIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _cursorIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _cursorIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _cursorIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _cursorIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _cursorIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _cursorIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _cursorIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
        val _cursorIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "client_transaction_id")
        val _cursorIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _cursorIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
        val _cursorIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _cursorIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_currency")
        val _cursorIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_base")
        val _cursorIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _cursorIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _cursorIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _cursorIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _cursorIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_global_no")
        val _cursorIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _cursorIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_server_signature")
        val _cursorIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _cursorIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _cursorIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_counter")
        val _cursorIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _cursorIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_device_signature")
        val _cursorIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _cursorIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _cursorIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _cursorIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_status")
        val _cursorIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_error")
        val _cursorIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _cursorIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _cursorIndexOfFdmsSubmissionOperationId: Int =
            getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
        val _cursorIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _cursorIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _cursorIndexOfFdmsLastSubmissionAttemptAt: Int =
            getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
        val _cursorIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_status")
        val _cursorIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_color")
        val _cursorIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_code")
        val _cursorIndexOfFdmsValidationErrorsJson: Int =
            getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
        val _cursorIndexOfFdmsStrandedFiscalDayNo: Int =
            getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
        val _cursorIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_original_global_no")
        val _cursorIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_reissued_from_txn_id")
        val _cursorIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _cursorIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _cursorIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _cursorIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _cursorIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _cursorIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _cursorIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_id")
        val _cursorIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_snapshot")
        val _cursorIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
            "created_after_fiscal_day_expiry")
        val _cursorIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _cursorIndexOfCorrectionAuthorisedBy: Int =
            getColumnIndexOrThrow(_stmt, "correction_authorised_by")
        val _result: MutableList<TransactionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_cursorIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_cursorIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_cursorIndexOfBuyerSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_cursorIndexOfBuyerSnapshot)
          }
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot?
          val _tmp_1: String?
          if (_stmt.isNull(_cursorIndexOfCompanySnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfCompanySnapshot)
          }
          val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_2
          }
          val _tmpCashierSnapshot: CashierSnapshot?
          val _tmp_3: String?
          if (_stmt.isNull(_cursorIndexOfCashierSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfCashierSnapshot)
          }
          val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_4
          }
          val _tmpItemCount: Int
          _tmpItemCount = _stmt.getLong(_cursorIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_cursorIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_cursorIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_cursorIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_cursorIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_cursorIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_cursorIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_cursorIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_cursorIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_cursorIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_cursorIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          _tmpTransactionTotalCurrency = _stmt.getText(_cursorIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_cursorIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_cursorIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_cursorIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_cursorIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          _tmpExchangeRateUsed = _stmt.getDouble(_cursorIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_cursorIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_cursorIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_cursorIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_cursorIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_cursorIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            _tmpFdmsFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_cursorIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_cursorIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_cursorIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_cursorIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_cursorIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_cursorIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          _tmpFdmsSubmissionStatus = _stmt.getText(_cursorIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_cursorIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_cursorIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_cursorIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_cursorIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_cursorIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_cursorIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt =
                _stmt.getLong(_cursorIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_cursorIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_cursorIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_cursorIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_cursorIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_cursorIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_cursorIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_cursorIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_cursorIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_cursorIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_cursorIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_cursorIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_cursorIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_cursorIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_cursorIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_cursorIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
          val _tmp_6: String?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionSnapshot)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_cursorIndexOfLinkedTransactionSnapshot)
          }
          _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_cursorIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_7 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_cursorIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_cursorIndexOfCorrectionAuthorisedBy)
          }
          _item =
              TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun searchTransactionsFlow(searchTerm: String): Flow<List<TransactionEntity>> {
    val _sql: String =
        "SELECT * FROM transactions WHERE LOWER(transaction_number) LIKE '%' || ? || '%' ORDER BY transaction_date DESC"
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (searchTerm == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, searchTerm)
        }
        val _cursorIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _cursorIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _cursorIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _cursorIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _cursorIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _cursorIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _cursorIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _cursorIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
        val _cursorIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "client_transaction_id")
        val _cursorIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _cursorIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
        val _cursorIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _cursorIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_currency")
        val _cursorIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_base")
        val _cursorIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _cursorIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _cursorIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _cursorIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _cursorIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_global_no")
        val _cursorIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _cursorIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_server_signature")
        val _cursorIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _cursorIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _cursorIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_counter")
        val _cursorIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _cursorIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_device_signature")
        val _cursorIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _cursorIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _cursorIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _cursorIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_status")
        val _cursorIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_error")
        val _cursorIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _cursorIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _cursorIndexOfFdmsSubmissionOperationId: Int =
            getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
        val _cursorIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _cursorIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _cursorIndexOfFdmsLastSubmissionAttemptAt: Int =
            getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
        val _cursorIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_status")
        val _cursorIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_color")
        val _cursorIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_code")
        val _cursorIndexOfFdmsValidationErrorsJson: Int =
            getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
        val _cursorIndexOfFdmsStrandedFiscalDayNo: Int =
            getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
        val _cursorIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_original_global_no")
        val _cursorIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_reissued_from_txn_id")
        val _cursorIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _cursorIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _cursorIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _cursorIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _cursorIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _cursorIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _cursorIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_id")
        val _cursorIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_snapshot")
        val _cursorIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
            "created_after_fiscal_day_expiry")
        val _cursorIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _cursorIndexOfCorrectionAuthorisedBy: Int =
            getColumnIndexOrThrow(_stmt, "correction_authorised_by")
        val _result: MutableList<TransactionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_cursorIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_cursorIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_cursorIndexOfBuyerSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_cursorIndexOfBuyerSnapshot)
          }
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot?
          val _tmp_1: String?
          if (_stmt.isNull(_cursorIndexOfCompanySnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfCompanySnapshot)
          }
          val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_2
          }
          val _tmpCashierSnapshot: CashierSnapshot?
          val _tmp_3: String?
          if (_stmt.isNull(_cursorIndexOfCashierSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfCashierSnapshot)
          }
          val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_4
          }
          val _tmpItemCount: Int
          _tmpItemCount = _stmt.getLong(_cursorIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_cursorIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_cursorIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_cursorIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_cursorIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_cursorIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_cursorIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_cursorIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_cursorIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_cursorIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_cursorIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          _tmpTransactionTotalCurrency = _stmt.getText(_cursorIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_cursorIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_cursorIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_cursorIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_cursorIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          _tmpExchangeRateUsed = _stmt.getDouble(_cursorIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_cursorIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_cursorIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_cursorIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_cursorIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_cursorIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            _tmpFdmsFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_cursorIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_cursorIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_cursorIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_cursorIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_cursorIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_cursorIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          _tmpFdmsSubmissionStatus = _stmt.getText(_cursorIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_cursorIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_cursorIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_cursorIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_cursorIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_cursorIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_cursorIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt =
                _stmt.getLong(_cursorIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_cursorIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_cursorIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_cursorIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_cursorIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_cursorIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_cursorIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_cursorIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_cursorIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_cursorIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_cursorIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_cursorIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_cursorIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_cursorIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_cursorIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_cursorIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
          val _tmp_6: String?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionSnapshot)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_cursorIndexOfLinkedTransactionSnapshot)
          }
          _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_cursorIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_7 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_cursorIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_cursorIndexOfCorrectionAuthorisedBy)
          }
          _item =
              TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getTransactionsByShiftId(shiftId: Long): List<TransactionEntity> {
    val _sql: String =
        "SELECT * FROM transactions WHERE shift_id = ? ORDER BY transaction_date DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, shiftId)
        val _cursorIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _cursorIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _cursorIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _cursorIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _cursorIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _cursorIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _cursorIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _cursorIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
        val _cursorIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "client_transaction_id")
        val _cursorIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _cursorIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
        val _cursorIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _cursorIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_currency")
        val _cursorIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_base")
        val _cursorIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _cursorIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _cursorIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _cursorIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _cursorIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_global_no")
        val _cursorIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _cursorIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_server_signature")
        val _cursorIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _cursorIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _cursorIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_counter")
        val _cursorIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _cursorIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_device_signature")
        val _cursorIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _cursorIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _cursorIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _cursorIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_status")
        val _cursorIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_error")
        val _cursorIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _cursorIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _cursorIndexOfFdmsSubmissionOperationId: Int =
            getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
        val _cursorIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _cursorIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _cursorIndexOfFdmsLastSubmissionAttemptAt: Int =
            getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
        val _cursorIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_status")
        val _cursorIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_color")
        val _cursorIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_code")
        val _cursorIndexOfFdmsValidationErrorsJson: Int =
            getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
        val _cursorIndexOfFdmsStrandedFiscalDayNo: Int =
            getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
        val _cursorIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_original_global_no")
        val _cursorIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_reissued_from_txn_id")
        val _cursorIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _cursorIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _cursorIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _cursorIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _cursorIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _cursorIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _cursorIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_id")
        val _cursorIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_snapshot")
        val _cursorIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
            "created_after_fiscal_day_expiry")
        val _cursorIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _cursorIndexOfCorrectionAuthorisedBy: Int =
            getColumnIndexOrThrow(_stmt, "correction_authorised_by")
        val _result: MutableList<TransactionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_cursorIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_cursorIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_cursorIndexOfBuyerSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_cursorIndexOfBuyerSnapshot)
          }
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot?
          val _tmp_1: String?
          if (_stmt.isNull(_cursorIndexOfCompanySnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfCompanySnapshot)
          }
          val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_2
          }
          val _tmpCashierSnapshot: CashierSnapshot?
          val _tmp_3: String?
          if (_stmt.isNull(_cursorIndexOfCashierSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfCashierSnapshot)
          }
          val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_4
          }
          val _tmpItemCount: Int
          _tmpItemCount = _stmt.getLong(_cursorIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_cursorIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_cursorIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_cursorIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_cursorIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_cursorIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_cursorIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_cursorIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_cursorIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_cursorIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_cursorIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          _tmpTransactionTotalCurrency = _stmt.getText(_cursorIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_cursorIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_cursorIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_cursorIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_cursorIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          _tmpExchangeRateUsed = _stmt.getDouble(_cursorIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_cursorIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_cursorIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_cursorIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_cursorIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_cursorIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            _tmpFdmsFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_cursorIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_cursorIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_cursorIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_cursorIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_cursorIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_cursorIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          _tmpFdmsSubmissionStatus = _stmt.getText(_cursorIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_cursorIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_cursorIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_cursorIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_cursorIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_cursorIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_cursorIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt =
                _stmt.getLong(_cursorIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_cursorIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_cursorIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_cursorIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_cursorIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_cursorIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_cursorIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_cursorIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_cursorIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_cursorIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_cursorIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_cursorIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_cursorIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_cursorIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_cursorIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_cursorIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
          val _tmp_6: String?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionSnapshot)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_cursorIndexOfLinkedTransactionSnapshot)
          }
          _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_cursorIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_7 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_cursorIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_cursorIndexOfCorrectionAuthorisedBy)
          }
          _item =
              TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getTransactionsByShiftIdFlow(shiftId: Long): Flow<List<TransactionEntity>> {
    val _sql: String =
        "SELECT * FROM transactions WHERE shift_id = ? ORDER BY transaction_date DESC"
    return createFlow(__db, false, arrayOf("transactions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, shiftId)
        val _cursorIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _cursorIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _cursorIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _cursorIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _cursorIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _cursorIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _cursorIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _cursorIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
        val _cursorIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "client_transaction_id")
        val _cursorIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
        val _cursorIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
        val _cursorIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
        val _cursorIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_currency")
        val _cursorIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt,
            "transaction_total_base")
        val _cursorIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
        val _cursorIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
        val _cursorIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
        val _cursorIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
        val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _cursorIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_global_no")
        val _cursorIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
        val _cursorIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_server_signature")
        val _cursorIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
        val _cursorIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
        val _cursorIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "fdms_receipt_counter")
        val _cursorIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
        val _cursorIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
            "fdms_device_signature")
        val _cursorIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
        val _cursorIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
        val _cursorIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
        val _cursorIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_status")
        val _cursorIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
            "fdms_submission_error")
        val _cursorIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
        val _cursorIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
        val _cursorIndexOfFdmsSubmissionOperationId: Int =
            getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
        val _cursorIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
        val _cursorIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
        val _cursorIndexOfFdmsLastSubmissionAttemptAt: Int =
            getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
        val _cursorIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_status")
        val _cursorIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_color")
        val _cursorIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt,
            "fdms_validation_code")
        val _cursorIndexOfFdmsValidationErrorsJson: Int =
            getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
        val _cursorIndexOfFdmsStrandedFiscalDayNo: Int =
            getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
        val _cursorIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "fdms_original_global_no")
        val _cursorIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt,
            "fdms_reissued_from_txn_id")
        val _cursorIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
        val _cursorIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
        val _cursorIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
        val _cursorIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
        val _cursorIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
        val _cursorIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
        val _cursorIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_id")
        val _cursorIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
            "linked_transaction_snapshot")
        val _cursorIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
            "created_after_fiscal_day_expiry")
        val _cursorIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
        val _cursorIndexOfCorrectionAuthorisedBy: Int =
            getColumnIndexOrThrow(_stmt, "correction_authorised_by")
        val _result: MutableList<TransactionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_cursorIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_cursorIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_cursorIndexOfBuyerSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_cursorIndexOfBuyerSnapshot)
          }
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot?
          val _tmp_1: String?
          if (_stmt.isNull(_cursorIndexOfCompanySnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfCompanySnapshot)
          }
          val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_2
          }
          val _tmpCashierSnapshot: CashierSnapshot?
          val _tmp_3: String?
          if (_stmt.isNull(_cursorIndexOfCashierSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfCashierSnapshot)
          }
          val _tmp_4: CashierSnapshot? = __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_4
          }
          val _tmpItemCount: Int
          _tmpItemCount = _stmt.getLong(_cursorIndexOfItemCount).toInt()
          val _tmpTransactionType: String?
          if (_stmt.isNull(_cursorIndexOfTransactionType)) {
            _tmpTransactionType = null
          } else {
            _tmpTransactionType = _stmt.getText(_cursorIndexOfTransactionType)
          }
          val _tmpTransactionNumber: String?
          if (_stmt.isNull(_cursorIndexOfTransactionNumber)) {
            _tmpTransactionNumber = null
          } else {
            _tmpTransactionNumber = _stmt.getText(_cursorIndexOfTransactionNumber)
          }
          val _tmpClientTransactionId: String?
          if (_stmt.isNull(_cursorIndexOfClientTransactionId)) {
            _tmpClientTransactionId = null
          } else {
            _tmpClientTransactionId = _stmt.getText(_cursorIndexOfClientTransactionId)
          }
          val _tmpTransactionDate: Long
          _tmpTransactionDate = _stmt.getLong(_cursorIndexOfTransactionDate)
          val _tmpTransactionStatus: String?
          if (_stmt.isNull(_cursorIndexOfTransactionStatus)) {
            _tmpTransactionStatus = null
          } else {
            _tmpTransactionStatus = _stmt.getText(_cursorIndexOfTransactionStatus)
          }
          val _tmpTransactionTotal: Long
          _tmpTransactionTotal = _stmt.getLong(_cursorIndexOfTransactionTotal)
          val _tmpTransactionTotalCurrency: String
          _tmpTransactionTotalCurrency = _stmt.getText(_cursorIndexOfTransactionTotalCurrency)
          val _tmpTransactionTotalBase: Long
          _tmpTransactionTotalBase = _stmt.getLong(_cursorIndexOfTransactionTotalBase)
          val _tmpTotalVat: Long
          _tmpTotalVat = _stmt.getLong(_cursorIndexOfTotalVat)
          val _tmpTotalVatCurrency: String
          _tmpTotalVatCurrency = _stmt.getText(_cursorIndexOfTotalVatCurrency)
          val _tmpTotalVatBase: Long
          _tmpTotalVatBase = _stmt.getLong(_cursorIndexOfTotalVatBase)
          val _tmpExchangeRateUsed: Double
          _tmpExchangeRateUsed = _stmt.getDouble(_cursorIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_cursorIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_5 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt)
          val _tmpFdmsReceiptGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptGlobalNo)) {
            _tmpFdmsReceiptGlobalNo = null
          } else {
            _tmpFdmsReceiptGlobalNo = _stmt.getLong(_cursorIndexOfFdmsReceiptGlobalNo)
          }
          val _tmpFdmsQrCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsQrCode)) {
            _tmpFdmsQrCode = null
          } else {
            _tmpFdmsQrCode = _stmt.getText(_cursorIndexOfFdmsQrCode)
          }
          val _tmpFdmsServerSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsServerSignature)) {
            _tmpFdmsServerSignature = null
          } else {
            _tmpFdmsServerSignature = _stmt.getText(_cursorIndexOfFdmsServerSignature)
          }
          val _tmpFdmsSubmittedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmittedAt)) {
            _tmpFdmsSubmittedAt = null
          } else {
            _tmpFdmsSubmittedAt = _stmt.getLong(_cursorIndexOfFdmsSubmittedAt)
          }
          val _tmpFdmsFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalDayNo)) {
            _tmpFdmsFiscalDayNo = null
          } else {
            _tmpFdmsFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsFiscalDayNo).toInt()
          }
          val _tmpFdmsReceiptCounter: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptCounter)) {
            _tmpFdmsReceiptCounter = null
          } else {
            _tmpFdmsReceiptCounter = _stmt.getLong(_cursorIndexOfFdmsReceiptCounter)
          }
          val _tmpFdmsReceiptType: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptType)) {
            _tmpFdmsReceiptType = null
          } else {
            _tmpFdmsReceiptType = _stmt.getLong(_cursorIndexOfFdmsReceiptType).toInt()
          }
          val _tmpFdmsDeviceSignature: String?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceSignature)) {
            _tmpFdmsDeviceSignature = null
          } else {
            _tmpFdmsDeviceSignature = _stmt.getText(_cursorIndexOfFdmsDeviceSignature)
          }
          val _tmpFdmsReceiptHash: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptHash)) {
            _tmpFdmsReceiptHash = null
          } else {
            _tmpFdmsReceiptHash = _stmt.getText(_cursorIndexOfFdmsReceiptHash)
          }
          val _tmpFdmsFiscalizedAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsFiscalizedAt)) {
            _tmpFdmsFiscalizedAt = null
          } else {
            _tmpFdmsFiscalizedAt = _stmt.getLong(_cursorIndexOfFdmsFiscalizedAt)
          }
          val _tmpFdmsReceiptJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptJson)) {
            _tmpFdmsReceiptJson = null
          } else {
            _tmpFdmsReceiptJson = _stmt.getText(_cursorIndexOfFdmsReceiptJson)
          }
          val _tmpFdmsSubmissionStatus: String
          _tmpFdmsSubmissionStatus = _stmt.getText(_cursorIndexOfFdmsSubmissionStatus)
          val _tmpFdmsSubmissionError: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionError)) {
            _tmpFdmsSubmissionError = null
          } else {
            _tmpFdmsSubmissionError = _stmt.getText(_cursorIndexOfFdmsSubmissionError)
          }
          val _tmpFdmsRetryCount: Int
          _tmpFdmsRetryCount = _stmt.getLong(_cursorIndexOfFdmsRetryCount).toInt()
          val _tmpFdmsNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsNextRetryAt)) {
            _tmpFdmsNextRetryAt = null
          } else {
            _tmpFdmsNextRetryAt = _stmt.getLong(_cursorIndexOfFdmsNextRetryAt)
          }
          val _tmpFdmsSubmissionOperationId: String?
          if (_stmt.isNull(_cursorIndexOfFdmsSubmissionOperationId)) {
            _tmpFdmsSubmissionOperationId = null
          } else {
            _tmpFdmsSubmissionOperationId = _stmt.getText(_cursorIndexOfFdmsSubmissionOperationId)
          }
          val _tmpFdmsDeviceId: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsDeviceId)) {
            _tmpFdmsDeviceId = null
          } else {
            _tmpFdmsDeviceId = _stmt.getLong(_cursorIndexOfFdmsDeviceId).toInt()
          }
          val _tmpFdmsReceiptId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReceiptId)) {
            _tmpFdmsReceiptId = null
          } else {
            _tmpFdmsReceiptId = _stmt.getLong(_cursorIndexOfFdmsReceiptId)
          }
          val _tmpFdmsLastSubmissionAttemptAt: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsLastSubmissionAttemptAt)) {
            _tmpFdmsLastSubmissionAttemptAt = null
          } else {
            _tmpFdmsLastSubmissionAttemptAt =
                _stmt.getLong(_cursorIndexOfFdmsLastSubmissionAttemptAt)
          }
          val _tmpFdmsValidationStatus: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationStatus)) {
            _tmpFdmsValidationStatus = null
          } else {
            _tmpFdmsValidationStatus = _stmt.getText(_cursorIndexOfFdmsValidationStatus)
          }
          val _tmpFdmsValidationColor: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationColor)) {
            _tmpFdmsValidationColor = null
          } else {
            _tmpFdmsValidationColor = _stmt.getText(_cursorIndexOfFdmsValidationColor)
          }
          val _tmpFdmsValidationCode: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationCode)) {
            _tmpFdmsValidationCode = null
          } else {
            _tmpFdmsValidationCode = _stmt.getText(_cursorIndexOfFdmsValidationCode)
          }
          val _tmpFdmsValidationErrorsJson: String?
          if (_stmt.isNull(_cursorIndexOfFdmsValidationErrorsJson)) {
            _tmpFdmsValidationErrorsJson = null
          } else {
            _tmpFdmsValidationErrorsJson = _stmt.getText(_cursorIndexOfFdmsValidationErrorsJson)
          }
          val _tmpFdmsStrandedFiscalDayNo: Int?
          if (_stmt.isNull(_cursorIndexOfFdmsStrandedFiscalDayNo)) {
            _tmpFdmsStrandedFiscalDayNo = null
          } else {
            _tmpFdmsStrandedFiscalDayNo = _stmt.getLong(_cursorIndexOfFdmsStrandedFiscalDayNo).toInt()
          }
          val _tmpFdmsOriginalGlobalNo: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsOriginalGlobalNo)) {
            _tmpFdmsOriginalGlobalNo = null
          } else {
            _tmpFdmsOriginalGlobalNo = _stmt.getLong(_cursorIndexOfFdmsOriginalGlobalNo)
          }
          val _tmpFdmsReissuedFromTxnId: Long?
          if (_stmt.isNull(_cursorIndexOfFdmsReissuedFromTxnId)) {
            _tmpFdmsReissuedFromTxnId = null
          } else {
            _tmpFdmsReissuedFromTxnId = _stmt.getLong(_cursorIndexOfFdmsReissuedFromTxnId)
          }
          val _tmpApiSyncStatus: String
          _tmpApiSyncStatus = _stmt.getText(_cursorIndexOfApiSyncStatus)
          val _tmpApiRetryCount: Int
          _tmpApiRetryCount = _stmt.getLong(_cursorIndexOfApiRetryCount).toInt()
          val _tmpApiNextRetryAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiNextRetryAt)) {
            _tmpApiNextRetryAt = null
          } else {
            _tmpApiNextRetryAt = _stmt.getLong(_cursorIndexOfApiNextRetryAt)
          }
          val _tmpApiSyncError: String?
          if (_stmt.isNull(_cursorIndexOfApiSyncError)) {
            _tmpApiSyncError = null
          } else {
            _tmpApiSyncError = _stmt.getText(_cursorIndexOfApiSyncError)
          }
          val _tmpApiSyncedAt: Long?
          if (_stmt.isNull(_cursorIndexOfApiSyncedAt)) {
            _tmpApiSyncedAt = null
          } else {
            _tmpApiSyncedAt = _stmt.getLong(_cursorIndexOfApiSyncedAt)
          }
          val _tmpApiRequestJson: String?
          if (_stmt.isNull(_cursorIndexOfApiRequestJson)) {
            _tmpApiRequestJson = null
          } else {
            _tmpApiRequestJson = _stmt.getText(_cursorIndexOfApiRequestJson)
          }
          val _tmpLinkedTransactionId: Long?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionId)) {
            _tmpLinkedTransactionId = null
          } else {
            _tmpLinkedTransactionId = _stmt.getLong(_cursorIndexOfLinkedTransactionId)
          }
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
          val _tmp_6: String?
          if (_stmt.isNull(_cursorIndexOfLinkedTransactionSnapshot)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_cursorIndexOfLinkedTransactionSnapshot)
          }
          _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_cursorIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_7 != 0
          val _tmpCorrectionReason: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionReason)) {
            _tmpCorrectionReason = null
          } else {
            _tmpCorrectionReason = _stmt.getText(_cursorIndexOfCorrectionReason)
          }
          val _tmpCorrectionAuthorisedBy: String?
          if (_stmt.isNull(_cursorIndexOfCorrectionAuthorisedBy)) {
            _tmpCorrectionAuthorisedBy = null
          } else {
            _tmpCorrectionAuthorisedBy = _stmt.getText(_cursorIndexOfCorrectionAuthorisedBy)
          }
          _item =
              TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getTransactionCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM transactions"
    return performSuspending(__db, true, false) { _connection ->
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

  public override fun getTransactionCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM transactions"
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

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
