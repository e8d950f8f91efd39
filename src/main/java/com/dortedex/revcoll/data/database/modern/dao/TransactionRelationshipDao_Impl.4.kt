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

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE")
public class TransactionRelationshipDao_Impl(
  private val __db: RoomDatabase,
) : TransactionRelationshipDao {
  /**
   * One converter instance serves every row and every call on this DAO.
   */
  private val __snapshotConverters: SnapshotConverters = SnapshotConverters()

  /**
   * Returns every transaction with its shift, line items, payments, location and currency
   * attached. An empty table gives an empty list, and the lookups then run with empty maps.
   */
  public override suspend fun getAllTransactionsWithDetails(): List<TransactionWithDetails> {
    // Newest transactions come first. The second pass appends rows in cursor order, so the
    // returned list keeps this order.
    val _sql: String = "SELECT * FROM transactions ORDER BY transaction_date DESC"
    // Runs read-only and inside a transaction. The main query and every relation lookup then see
    // one consistent state of the tables.
    return performSuspending(__db, true, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Throws if the column is missing from the result. A renamed or dropped column then
            // fails here, before any row is read into the wrong field.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
            val _cursorIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
            val _cursorIndexOfBuyerSnapshotJson: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
            val _cursorIndexOfCompanySnapshotJson: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
            val _cursorIndexOfCashierSnapshotJson: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
            val _cursorIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
            val _cursorIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
            val _cursorIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
            val _cursorIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt, "client_transaction_id")
            val _cursorIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt, "transaction_date")
            val _cursorIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt, "transaction_status")
            val _cursorIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt, "transaction_total")
            val _cursorIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt, "transaction_total_currency")
            val _cursorIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt, "transaction_total_base")
            val _cursorIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
            val _cursorIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt, "total_vat_currency")
            val _cursorIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
            val _cursorIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt, "exchange_rate_used")
            val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
            val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
            val _cursorIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_global_no")
            val _cursorIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
            val _cursorIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt, "fdms_server_signature")
            val _cursorIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
            val _cursorIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
            val _cursorIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_counter")
            val _cursorIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
            val _cursorIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt, "fdms_device_signature")
            val _cursorIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
            val _cursorIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
            val _cursorIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
            val _cursorIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_status")
            val _cursorIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_error")
            val _cursorIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt, "fdms_retry_count")
            val _cursorIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
            val _cursorIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
            val _cursorIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
            val _cursorIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
            val _cursorIndexOfFdmsLastSubmissionAttemptAt: Int = getColumnIndexOrThrow(_stmt, "fdms_last_submission_attempt_at")
            val _cursorIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_status")
            val _cursorIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_color")
            val _cursorIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_code")
            val _cursorIndexOfFdmsValidationErrorsJson: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_errors_json")
            val _cursorIndexOfFdmsStrandedFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fdms_stranded_fiscal_day_no")
            val _cursorIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt, "fdms_original_global_no")
            val _cursorIndexOfFdmsReissuedFromTxnId: Int = getColumnIndexOrThrow(_stmt, "fdms_reissued_from_txn_id")
            val _cursorIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
            val _cursorIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
            val _cursorIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
            val _cursorIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
            val _cursorIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
            val _cursorIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
            val _cursorIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt, "linked_transaction_id")
            val _cursorIndexOfLinkedTransactionSnapshotJson: Int = getColumnIndexOrThrow(_stmt, "linked_transaction_snapshot")
            val _cursorIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt, "created_after_fiscal_day_expiry")
            val _cursorIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
            val _cursorIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt, "correction_authorised_by")
            // LongSparseArray holds the Long keys without boxing them. The currency map needs
            // String keys, so it uses ArrayMap instead.
            val _collectionShift: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
            val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>?> = LongSparseArray<MutableList<LineItemWithDetails>?>()
            val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>?> = LongSparseArray<MutableList<PaymentWithDetails>?>()
            val _collectionLocation: LongSparseArray<LocationEntity?> = LongSparseArray<LocationEntity?>()
            val _collectionCurrency: ArrayMap<String, CurrencyEntity?> = ArrayMap<String, CurrencyEntity?>()
            // First pass: gather the keys of all related rows so they can be fetched in bulk.
            while (_stmt.step()) {
              val _key: Long = _stmt.getLong(_cursorIndexOfShiftId)
              // Many transactions can share one shift. The containsKey check keeps each shift id
              // once, so the bulk lookup asks for it only once.
              if (!_collectionShift.containsKey(_key)) {
                _collectionShift.put(_key, null)
              }
              // The line item, payment and location maps are all keyed by transaction_id. It is
              // read once per map, and the second pass rebuilds the same keys to find each row's
              // entries.
              val _tmpKey: Long = _stmt.getLong(_cursorIndexOfId)
              if (!_collectionLineItems.containsKey(_tmpKey)) {
                // Line items are seeded with an empty list rather than null. A transaction with no
                // line items then gets an empty list, and the null check in the second pass does
                // not fail for it.
                _collectionLineItems.put(_tmpKey, mutableListOf<LineItemWithDetails>())
              }
              val _tmpKey_1: Long = _stmt.getLong(_cursorIndexOfId)
              if (!_collectionPayments.containsKey(_tmpKey_1)) {
                _collectionPayments.put(_tmpKey_1, mutableListOf<PaymentWithDetails>())
              }
              val _key_1: Long = _stmt.getLong(_cursorIndexOfId)
              if (!_collectionLocation.containsKey(_key_1)) {
                _collectionLocation.put(_key_1, null)
              }
              // Currency rows are keyed by the text in transaction_total_currency, not by a
              // numeric id. Two transactions in the same currency share one entry and one lookup.
              val _key_2: String = _stmt.getText(_cursorIndexOfTransactionTotalCurrency)
              if (!_collectionCurrency.containsKey(_key_2)) {
                _collectionCurrency.put(_key_2, null)
              }
            }
            // Rewinds the statement so the second pass reads the same rows again. Without it the
            // next step() returns false at once and the method returns an empty list, even though
            // the maps were filled.
            _stmt.reset()
            // These lookups must all run between the two passes. The first pass collects the keys
            // they need, and the second pass reads whatever they put into the maps. Moving a call
            // after the second loop leaves its relation null or empty on every result.
            __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection, _collectionShift)
            __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection, _collectionLineItems)
            __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection, _collectionPayments)
            __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection, _collectionLocation)
            __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection, _collectionCurrency)
            val _result: MutableList<TransactionWithDetails> = mutableListOf<TransactionWithDetails>()
            while (_stmt.step()) {
              val _item: TransactionEntity
              val _tmpId: Long
              _tmpId = _stmt.getLong(_cursorIndexOfId)
              val _tmpShiftId: Long
              _tmpShiftId = _stmt.getLong(_cursorIndexOfShiftId)
              val _tmpBuyerSnapshotJson: String?
              if (_stmt.isNull(_cursorIndexOfBuyerSnapshotJson)) {
                _tmpBuyerSnapshotJson = null
              } else {
                _tmpBuyerSnapshotJson = _stmt.getText(_cursorIndexOfBuyerSnapshotJson)
              }
              val _tmpBuyerSnapshot: BuyerSnapshot?
              _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmpBuyerSnapshotJson)
              val _tmpCompanySnapshotJson: String?
              if (_stmt.isNull(_cursorIndexOfCompanySnapshotJson)) {
                _tmpCompanySnapshotJson = null
              } else {
                _tmpCompanySnapshotJson = _stmt.getText(_cursorIndexOfCompanySnapshotJson)
              }
              val _tmpCompanySnapshot: CompanySnapshot
              val _tmp_1: CompanySnapshot?
              _tmp_1 = __snapshotConverters.jsonToCompanySnapshot(_tmpCompanySnapshotJson)
              // The company snapshot is required. If the converter returns null for any single
              // row, error() throws IllegalStateException and the whole list is lost, not just
              // that row.
              if (_tmp_1 == null) {
                error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
              } else {
                _tmpCompanySnapshot = _tmp_1
              }
              val _tmpCashierSnapshotJson: String?
              if (_stmt.isNull(_cursorIndexOfCashierSnapshotJson)) {
                _tmpCashierSnapshotJson = null
              } else {
                _tmpCashierSnapshotJson = _stmt.getText(_cursorIndexOfCashierSnapshotJson)
              }
              val _tmpCashierSnapshot: CashierSnapshot
              val _tmp_2: CashierSnapshot?
              _tmp_2 = __snapshotConverters.jsonToCashierSnapshot(_tmpCashierSnapshotJson)
              // Same rule as the company snapshot: one row whose cashier snapshot converts to null
              // fails the entire query.
              if (_tmp_2 == null) {
                error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
              } else {
                _tmpCashierSnapshot = _tmp_2
              }
              val _tmpItemCount: Int
              // The stored integer is read as a Long and narrowed. A value above Int.MAX_VALUE
              // wraps, so 2147483648 becomes -2147483648.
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
              val _tmp_3: Int
              // Stored as an integer, and any non-zero value counts as true. For example 1 and 2
              // both give true, and only 0 gives false.
              _tmp_3 = _stmt.getLong(_cursorIndexOfIsSynced).toInt()
              _tmpIsSynced = _tmp_3 != 0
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
                // Nullable integer columns are checked with isNull first, because getLong alone
                // cannot tell NULL apart from a stored value. The same Long-to-Int narrowing
                // applies as for item_count.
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
                _tmpFdmsLastSubmissionAttemptAt = _stmt.getLong(_cursorIndexOfFdmsLastSubmissionAttemptAt)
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
              val _tmpLinkedTransactionSnapshotJson: String?
              if (_stmt.isNull(_cursorIndexOfLinkedTransactionSnapshotJson)) {
                _tmpLinkedTransactionSnapshotJson = null
              } else {
                _tmpLinkedTransactionSnapshotJson = _stmt.getText(_cursorIndexOfLinkedTransactionSnapshotJson)
              }
              val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
              _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmpLinkedTransactionSnapshotJson)
              val _tmpCreatedAfterFiscalDayExpiry: Boolean
              val _tmp_4: Int
              // Same rule as is_synced: any non-zero value means true.
              _tmp_4 = _stmt.getLong(_cursorIndexOfCreatedAfterFiscalDayExpiry).toInt()
              _tmpCreatedAfterFiscalDayExpiry = _tmp_4 != 0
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
              // Positional constructor call, so argument order must match the TransactionEntity
              // constructor exactly. A new column needs its index above, its read below and its
              // argument here, all in the same position.
              _item = TransactionEntity(_tmpId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
              val _tmpRelationShift: ShiftEntity?
              val _tmpKey_2: Long
              _tmpKey_2 = _stmt.getLong(_cursorIndexOfShiftId)
              // The shift relation is nullable. A shift id that the lookup did not fill reads back
              // as the null placed in the first pass.
              _tmpRelationShift = _collectionShift.get(_tmpKey_2)
              val _tmpRelationLineItems: MutableList<LineItemWithDetails>
              val _tmpKey_3: Long
              _tmpKey_3 = _stmt.getLong(_cursorIndexOfId)
              val _tmp_5: MutableList<LineItemWithDetails>?
              _tmp_5 = _collectionLineItems.get(_tmpKey_3)
              // Every transaction id was seeded with a list in the first pass, so a missing list
              // means the map lost a key. It throws IllegalStateException and aborts the whole
              // read.
              if (_tmp_5 == null) {
                error("Required value was null.")
              } else {
                _tmpRelationLineItems = _tmp_5
              }
              val _tmpRelationPayments: MutableList<PaymentWithDetails>
              val _tmpKey_4: Long
              _tmpKey_4 = _stmt.getLong(_cursorIndexOfId)
              val _tmp_6: MutableList<PaymentWithDetails>?
              _tmp_6 = _collectionPayments.get(_tmpKey_4)
              if (_tmp_6 == null) {
                error("Required value was null.")
              } else {
                _tmpRelationPayments = _tmp_6
              }
              val _tmpRelationLocation: LocationEntity?
              val _tmpKey_5: Long
              _tmpKey_5 = _stmt.getLong(_cursorIndexOfId)
              // Looked up with transaction_id, the same key the first pass put into this map.
              _tmpRelationLocation = _collectionLocation.get(_tmpKey_5)
              val _tmpRelationCurrency: CurrencyEntity?
              val _tmpKey_6: String
              // Reads the same column that keyed the currency map in the first pass. The lookup
              // therefore matches the entry seeded for this row.
              _tmpKey_6 = _stmt.getText(_cursorIndexOfTransactionTotalCurrency)
              _tmpRelationCurrency = _collectionCurrency.get(_tmpKey_6)
              // The line item and payment lists are the same mutable instances held in the maps,
              // not copies.
              val _item_1: TransactionWithDetails = TransactionWithDetails(_item,_tmpRelationShift,_tmpRelationLineItems,_tmpRelationPayments,_tmpRelationLocation,_tmpRelationCurrency)
              _result.add(_item_1)
            }
            _result
        } finally {
            // Closes the statement even when a conversion or a null check throws partway through a
            // row.
            _stmt.close()
        }
    }
  }

}
