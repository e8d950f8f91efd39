package com.dortedex.revcoll.data.database.modern.dao

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.dortedex.revcoll.data.database.converters.SnapshotConverters
import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.entities.LocationEntity
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails
import com.dortedex.revcoll.data.database.snapshots.BankSnapshot
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot
import com.dortedex.revcoll.data.database.snapshots.OriginalInvoiceSnapshot
import com.dortedex.revcoll.data.database.snapshots.PaymentMethodSnapshot
import kotlin.reflect.KClass

/**
 * Each private helper fills a caller-supplied map keyed by parent id, using a single IN query per
 * batch of at most 999 keys.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
public class TransactionRelationshipDao_Impl(
  __db: RoomDatabase,
) : TransactionRelationshipDao {
  /**
   * One instance serves every row read here. It turns the JSON text in the snapshot columns into
   * snapshot objects.
   */
  private val __snapshotConverters: SnapshotConverters = SnapshotConverters()

  private fun
      __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection:
      SQLiteConnection, `_map`: LongSparseArray<TransactionEntity?>) {
    // An empty batch returns before any SQL is built, since an IN list with no placeholders is not
    // worth running. The map is left untouched.
    if (_map.isEmpty()) {
      return
    }
    // SQLite's long-standing default cap on bound parameters is 999, so bigger batches are split
    // into chunks by recursiveFetchLongSparseArray. Each recursive call must hold at most 999
    // keys, or this would recurse without end. For example, 2,500 keys need three statements of at
    // most 999 placeholders each.
    if (_map.size() > 999) {
      // false because each key maps to a single TransactionEntity. Rows found in a chunk fill that
      // key's slot rather than being appended to a list.
      recursiveFetchLongSparseArray(_map, false) {
        __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
            it)
      }
      return
    }
    val _stringBuilder: java.lang.StringBuilder = java.lang.StringBuilder()
    _stringBuilder.append("SELECT `transaction_id`,`shift_id`,`buyer_snapshot`,`company_snapshot`,`cashier_snapshot`,`item_count`,`transaction_type`,`transaction_number`,`client_transaction_id`,`transaction_date`,`transaction_status`,`transaction_total`,`transaction_total_currency`,`transaction_total_base`,`total_vat`,`total_vat_currency`,`total_vat_base`,`exchange_rate_used`,`is_synced`,`created_at`,`updated_at`,`fdms_receipt_global_no`,`fdms_qr_code`,`fdms_server_signature`,`fdms_submitted_at`,`fdms_fiscal_day_no`,`fdms_receipt_counter`,`fdms_receipt_type`,`fdms_device_signature`,`fdms_receipt_hash`,`fdms_fiscalized_at`,`fdms_receipt_json`,`fdms_submission_status`,`fdms_submission_error`,`fdms_retry_count`,`fdms_next_retry_at`,`fdms_submission_operation_id`,`fdms_device_id`,`fdms_receipt_id`,`fdms_last_submission_attempt_at`,`fdms_validation_status`,`fdms_validation_color`,`fdms_validation_code`,`fdms_validation_errors_json`,`fdms_stranded_fiscal_day_no`,`fdms_original_global_no`,`fdms_reissued_from_txn_id`,`api_sync_status`,`api_retry_count`,`api_next_retry_at`,`api_sync_error`,`api_synced_at`,`api_request_json`,`linked_transaction_id`,`linked_transaction_snapshot`,`created_after_fiscal_day_expiry`,`correction_reason`,`correction_authorised_by` FROM `transactions` WHERE `transaction_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // SQLite parameters are numbered from 1, so _argIndex starts at 1. Keys are bound in keyAt
    // order, one per placeholder appended above.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is looked up by name. If it is not in the result, the method returns with
      // every requested slot still null. The finally block still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "transaction_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed positions follow the column order of the SELECT above. Reordering or inserting
      // a column there means renumbering every index here.
      val _columnIndexOfTransactionId: Int = 0
      val _columnIndexOfShiftId: Int = 1
      val _columnIndexOfBuyerSnapshot: Int = 2
      val _columnIndexOfCompanySnapshot: Int = 3
      val _columnIndexOfCashierSnapshot: Int = 4
      val _columnIndexOfItemCount: Int = 5
      val _columnIndexOfTransactionType: Int = 6
      val _columnIndexOfTransactionNumber: Int = 7
      val _columnIndexOfClientTransactionId: Int = 8
      val _columnIndexOfTransactionDate: Int = 9
      val _columnIndexOfTransactionStatus: Int = 10
      val _columnIndexOfTransactionTotal: Int = 11
      val _columnIndexOfTransactionTotalCurrency: Int = 12
      val _columnIndexOfTransactionTotalBase: Int = 13
      val _columnIndexOfTotalVat: Int = 14
      val _columnIndexOfTotalVatCurrency: Int = 15
      val _columnIndexOfTotalVatBase: Int = 16
      val _columnIndexOfExchangeRateUsed: Int = 17
      val _columnIndexOfIsSynced: Int = 18
      val _columnIndexOfCreatedAt: Int = 19
      val _columnIndexOfUpdatedAt: Int = 20
      val _columnIndexOfFdmsReceiptGlobalNo: Int = 21
      val _columnIndexOfFdmsQrCode: Int = 22
      val _columnIndexOfFdmsServerSignature: Int = 23
      val _columnIndexOfFdmsSubmittedAt: Int = 24
      val _columnIndexOfFdmsFiscalDayNo: Int = 25
      val _columnIndexOfFdmsReceiptCounter: Int = 26
      val _columnIndexOfFdmsReceiptType: Int = 27
      val _columnIndexOfFdmsDeviceSignature: Int = 28
      val _columnIndexOfFdmsReceiptHash: Int = 29
      val _columnIndexOfFdmsFiscalizedAt: Int = 30
      val _columnIndexOfFdmsReceiptJson: Int = 31
      val _columnIndexOfFdmsSubmissionStatus: Int = 32
      val _columnIndexOfFdmsSubmissionError: Int = 33
      val _columnIndexOfFdmsRetryCount: Int = 34
      val _columnIndexOfFdmsNextRetryAt: Int = 35
      val _columnIndexOfFdmsSubmissionOperationId: Int = 36
      val _columnIndexOfFdmsDeviceId: Int = 37
      val _columnIndexOfFdmsReceiptId: Int = 38
      val _columnIndexOfFdmsLastSubmissionAttemptAt: Int = 39
      val _columnIndexOfFdmsValidationStatus: Int = 40
      val _columnIndexOfFdmsValidationColor: Int = 41
      val _columnIndexOfFdmsValidationCode: Int = 42
      val _columnIndexOfFdmsValidationErrorsJson: Int = 43
      val _columnIndexOfFdmsStrandedFiscalDayNo: Int = 44
      val _columnIndexOfFdmsOriginalGlobalNo: Int = 45
      val _columnIndexOfFdmsReissuedFromTxnId: Int = 46
      val _columnIndexOfApiSyncStatus: Int = 47
      val _columnIndexOfApiRetryCount: Int = 48
      val _columnIndexOfApiNextRetryAt: Int = 49
      val _columnIndexOfApiSyncError: Int = 50
      val _columnIndexOfApiSyncedAt: Int = 51
      val _columnIndexOfApiRequestJson: Int = 52
      val _columnIndexOfLinkedTransactionId: Int = 53
      val _columnIndexOfLinkedTransactionSnapshot: Int = 54
      val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = 55
      val _columnIndexOfCorrectionReason: Int = 56
      val _columnIndexOfCorrectionAuthorisedBy: Int = 57
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_itemKeyIndex)
        // Rows whose key was not requested are ignored. If two rows share a key, the one stepped
        // last overwrites the earlier one in the map.
        if (_map.containsKey(_key)) {
          val _item_1: TransactionEntity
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
          // buyer_snapshot is optional, so a NULL column is passed to the converter as null and
          // its result is kept as is.
          _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
          val _tmpCompanySnapshot: CompanySnapshot
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCompanySnapshot)
          }
          val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
          // A NULL company_snapshot column, or JSON the converter turns into null, throws
          // IllegalStateException. That aborts the whole batch; the finally block still closes the
          // statement.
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
          // Same rule as the company snapshot: a missing cashier snapshot fails the batch rather
          // than yielding a partial entity.
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_4
          }
          val _tmpItemCount: Int
          // SQLite integers are 64-bit and toInt keeps only the low 32 bits. For example,
          // 4,294,967,301 (2^32 + 5) becomes 5.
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
          // Read without a NULL check, unlike the optional text columns, so every matched row is
          // expected to hold text here.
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
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          // Booleans are stored as integers, and any nonzero value reads as true. For example, 2
          // gives true and 0 gives false.
          _tmpIsSynced = _tmp_7 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Nullable numeric columns check isNull first because getLong alone cannot tell NULL
          // apart from 0.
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
            // Same narrowing as item_count, applied only when the column is not NULL.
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
          // Read without a NULL check, matching the non-null String it is stored in.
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
          // Read without a NULL check, matching the non-null String it is stored in.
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
          val _tmp_8: String?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
          }
          // linked_transaction_snapshot is optional; the converter's result is used directly, null
          // included.
          _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_8)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
          // Same integer-to-boolean rule as is_synced: nonzero is true.
          _tmpCreatedAfterFiscalDayExpiry = _tmp_9 != 0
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
          _item_1 =
              TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          // Replaces the null placeholder the caller put under this key. Keys with no matching row
          // stay null.
          _map.put(_key, _item_1)
        }
      }
    } finally {
      // Runs on every exit, including the early return and error() throws, so the prepared
      // statement never outlives the call.
      _stmt.close()
    }
  }

  private fun
      __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection:
      SQLiteConnection, `_map`: LongSparseArray<MutableList<PaymentWithDetails>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // true because each value is a list. Payments found for a transaction in a chunk are added
      // to that key's list, not put into a single slot.
      recursiveFetchLongSparseArray(_map, true) {
        __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection,
            it)
      }
      return
    }
    val _stringBuilder: java.lang.StringBuilder = java.lang.StringBuilder()
    _stringBuilder.append("SELECT `payment_id`,`transaction_id`,`payment_method_snapshot`,`currency_snapshot`,`bank_snapshot`,`amount_tendered`,`amount_applied`,`amount_base`,`account_id`,`is_synced`,`created_at`,`updated_at`,`reference`,`card_last_four`,`phone_number` FROM `payments` WHERE `transaction_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "transaction_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Positions follow the SELECT list order. transaction_id at 1 is also the column
      // _itemKeyIndex resolves to.
      val _columnIndexOfPaymentId: Int = 0
      val _columnIndexOfTransactionId: Int = 1
      val _columnIndexOfPaymentMethodSnapshot: Int = 2
      val _columnIndexOfCurrencySnapshot: Int = 3
      val _columnIndexOfBankSnapshot: Int = 4
      val _columnIndexOfAmountTendered: Int = 5
      val _columnIndexOfAmountApplied: Int = 6
      val _columnIndexOfAmountBase: Int = 7
      val _columnIndexOfAccountId: Int = 8
      val _columnIndexOfIsSynced: Int = 9
      val _columnIndexOfCreatedAt: Int = 10
      val _columnIndexOfUpdatedAt: Int = 11
      val _columnIndexOfReference: Int = 12
      val _columnIndexOfCardLastFour: Int = 13
      val _columnIndexOfPhoneNumber: Int = 14
      // Both maps live only for this call; they hold related rows for exactly the keys seen in the
      // first pass.
      val _collectionAccount: LongSparseArray<AccountEntity?> =
          LongSparseArray<AccountEntity?>()
      val _collectionTransaction: LongSparseArray<TransactionEntity?> =
          LongSparseArray<TransactionEntity?>()
      // The first pass only gathers the account and transaction ids the payments point to. That
      // way each related table is queried once for the whole batch instead of once per payment.
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfAccountId)
        // Putting null both marks the key as wanted and removes duplicates. For example, 10
        // payments spread over 2 accounts leave 2 keys to fetch.
        _collectionAccount.put(_tmpKey, null)
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_columnIndexOfTransactionId)
        _collectionTransaction.put(_tmpKey_1, null)
      }
      // reset rewinds the statement so the same query runs again. In SQLite a reset keeps the
      // bound key values, so the second pass sees the same rows without rebinding.
      _stmt.reset()
      // Related accounts and transactions must be loaded between the two passes. The second pass
      // only reads them from these maps and would otherwise find every entry still null.
      __fetchRelationshipaccountsAscomAxisRevcollDataDatabaseEntitiesAccountEntity(_connection,
          _collectionAccount)
      __fetchRelationshiptransactionsAscomAxisRevcollDataDatabaseEntitiesTransactionEntity(_connection,
          _collectionTransaction)
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_itemKeyIndex)
        // Only keys that already hold a list get rows. The caller must put an empty list under
        // every transaction id it asks for, or that id's payments are skipped.
        val _tmpRelation: MutableList<PaymentWithDetails>? = _map.get(_key)
        if (_tmpRelation != null) {
          val _item_1: PaymentWithDetails
          val _tmpPayment: PaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPaymentMethodSnapshot: PaymentMethodSnapshot
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfPaymentMethodSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethodSnapshot)
          }
          val _tmp_1: PaymentMethodSnapshot? = __snapshotConverters.jsonToPaymentMethodSnapshot(_tmp)
          // A payment with no decodable payment method snapshot throws here and stops the whole
          // fetch.
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.PaymentMethodSnapshot', but it was NULL.")
          } else {
            _tmpPaymentMethodSnapshot = _tmp_1
          }
          val _tmpCurrencySnapshot: CurrencySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmp_3: CurrencySnapshot? = __snapshotConverters.jsonToCurrencySnapshot(_tmp_2)
          // A payment with no decodable currency snapshot throws the same way.
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CurrencySnapshot', but it was NULL.")
          } else {
            _tmpCurrencySnapshot = _tmp_3
          }
          val _tmpBankSnapshot: BankSnapshot?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfBankSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfBankSnapshot)
          }
          // bank_snapshot is optional; whatever the converter returns for null text is stored
          // unchanged.
          _tmpBankSnapshot = __snapshotConverters.jsonToBankSnapshot(_tmp_4)
          val _tmpAmountTendered: Long
          _tmpAmountTendered = _stmt.getLong(_columnIndexOfAmountTendered)
          val _tmpAmountApplied: Long
          _tmpAmountApplied = _stmt.getLong(_columnIndexOfAmountApplied)
          val _tmpAmountBase: Long
          _tmpAmountBase = _stmt.getLong(_columnIndexOfAmountBase)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsSynced: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          // Any nonzero is_synced value marks the payment as synced.
          _tmpIsSynced = _tmp_5 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpCardLastFour: String?
          if (_stmt.isNull(_columnIndexOfCardLastFour)) {
            _tmpCardLastFour = null
          } else {
            _tmpCardLastFour = _stmt.getText(_columnIndexOfCardLastFour)
          }
          val _tmpPhoneNumber: String?
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
          }
          _tmpPayment =
              PaymentEntity(_tmpPaymentId,_tmpTransactionId,_tmpPaymentMethodSnapshot,_tmpCurrencySnapshot,_tmpBankSnapshot,_tmpAmountTendered,_tmpAmountApplied,_tmpAmountBase,_tmpAccountId,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpReference,_tmpCardLastFour,_tmpPhoneNumber)
          val _tmpAccount: AccountEntity?
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfAccountId)
          // Stays null if the account row was not found or the fetch left the slot empty.
          // PaymentWithDetails must accept a null account.
          _tmpAccount = _collectionAccount.get(_tmpKey_2)
          val _tmpTransaction: TransactionEntity?
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpTransaction = _collectionTransaction.get(_tmpKey_3)
          _item_1 = PaymentWithDetails(_tmpPayment,_tmpAccount,_tmpTransaction)
          // Appends rather than replaces, so a transaction collects one entry per payment row, in
          // the order the rows are stepped.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // Closes the statement after both passes, and also when a snapshot check throws partway
      // through.
      _stmt.close()
    }
  }

  private fun
      __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection:
      SQLiteConnection, `_map`: LongSparseArray<LocationEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) {
        __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection,
            it)
      }
      return
    }
    val _stringBuilder: java.lang.StringBuilder = java.lang.StringBuilder()
    _stringBuilder.append("SELECT `transaction_id`,`latitude`,`longitude` FROM `locations` WHERE `transaction_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "transaction_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfTransactionId: Int = 0
      val _columnIndexOfLatitude: Int = 1
      val _columnIndexOfLongitude: Int = 2
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_itemKeyIndex)
        // locations is keyed by transaction_id here. If several rows share one transaction id,
        // only the last one stepped is kept.
        if (_map.containsKey(_key)) {
          val _item_1: LocationEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          _item_1 = LocationEntity(_tmpTransactionId,_tmpLatitude,_tmpLongitude)
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun
      __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection:
      SQLiteConnection, `_map`: ArrayMap<String, CurrencyEntity?>) {
    // ArrayMap is keyed by currency code text, so this helper binds text values rather than longs.
    val __mapKeySet: Set<String> = _map.keys
    // Emptiness is judged on the key set, and that same set supplies the placeholder count and
    // bind values below.
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // false because each code resolves to at most one CurrencyEntity slot.
      recursiveFetchArrayMap(_map, false) {
        __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection,
            it)
      }
      return
    }
    val _stringBuilder: java.lang.StringBuilder = java.lang.StringBuilder()
    _stringBuilder.append("SELECT `currency_id`,`currency`,`code`,`currency_symbol`,`exchange_rate` FROM `currencies` WHERE `code` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound as text in key-set order; their count matches _inputSize placeholders.
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "code")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfCurrencyId: Int = 0
      val _columnIndexOfCurrency: Int = 1
      val _columnIndexOfCode: Int = 2
      val _columnIndexOfCurrencySymbol: Int = 3
      val _columnIndexOfExchangeRate: Int = 4
      while (_stmt.step()) {
        val _key: String
        _key = _stmt.getText(_itemKeyIndex)
        // The lookup is by currency code text, so a match needs the exact same string as the
        // requested key.
        if (_map.containsKey(_key)) {
          val _item_1: CurrencyEntity
          val _tmpCurrencyId: Long
          _tmpCurrencyId = _stmt.getLong(_columnIndexOfCurrencyId)
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpCurrencySymbol: String?
          if (_stmt.isNull(_columnIndexOfCurrencySymbol)) {
            _tmpCurrencySymbol = null
          } else {
            _tmpCurrencySymbol = _stmt.getText(_columnIndexOfCurrencySymbol)
          }
          val _tmpExchangeRate: Double
          _tmpExchangeRate = _stmt.getDouble(_columnIndexOfExchangeRate)
          _item_1 = CurrencyEntity(_tmpCurrencyId,_tmpCurrency,_tmpCode,_tmpCurrencySymbol,_tmpExchangeRate)
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list; the one converter used in this class is created here instead of being
     * supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
