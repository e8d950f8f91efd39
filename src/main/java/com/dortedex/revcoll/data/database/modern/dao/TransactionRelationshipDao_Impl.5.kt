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

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:property-naming", "LocalVariableName")
public class TransactionRelationshipDao_Impl(
  __db: RoomDatabase,
  snapshotConverters: SnapshotConverters,
) : TransactionRelationshipDao {
  /**
   * Every query in this class runs against this database, and createFlow uses it to watch the
   * listed tables for changes.
   */
  private val __db: RoomDatabase

  /**
   * Turns the JSON snapshot columns into snapshot objects. The non-null snapshots depend on it
   * returning a value for stored JSON.
   */
  private val snapshotConverters: SnapshotConverters

  init {
    this.__db = __db
    this.snapshotConverters = snapshotConverters
  }

  public override fun getAllTransactionsWithDetailsFlow(): Flow<List<TransactionWithDetails>> {
    // Newest transactions come first. The result list keeps this order, because rows are appended
    // in the order they are stepped.
    val _sql: String = "SELECT * FROM transactions ORDER BY transaction_date DESC"
    // The flow re-runs the whole query whenever any of these seven tables changes, so the
    // transaction row and every related row are reloaded together. A relation added later must
    // have its table listed here, or edits to it will not re-emit. The `true` flag runs the query
    // and all relation fetches in one transaction, so they see the same database state.
    return createFlow(__db, true, arrayOf("shifts", "line_items", "accounts", "transactions", "payments", "locations", "currencies")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved once by name, before stepping, because `SELECT *` gives no
        // fixed order. A renamed or dropped column throws here, on the first run, rather than
        // returning wrong data.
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
        // LongSparseArray maps long keys without boxing them. The currency relation uses an
        // ArrayMap instead, because its key is a String.
        val _collectionShift: LongSparseArray<ShiftEntity?> = LongSparseArray()
        val _collectionLineItems: LongSparseArray<List<LineItemWithDetails>> = LongSparseArray()
        val _collectionPayments: LongSparseArray<List<PaymentWithDetails>> = LongSparseArray()
        val _collectionLocation: LongSparseArray<LocationEntity?> = LongSparseArray()
        val _collectionCurrency: ArrayMap<String, CurrencyEntity?> = ArrayMap()
        // This first pass only seeds the relation maps with every key the result rows refer to. No
        // entity is built here. The fetches that follow load each relation for all keys in one go
        // instead of querying once per row.
        while (_stmt.step()) {
          val _key: Long = _stmt.getLong(_columnIndexOfShiftId)
          // A null placeholder marks the key as wanted. If the fetch finds no matching shift, the
          // entry stays null, and the transaction is built with a null shift instead of failing.
          _collectionShift.put(_key, null)
          val _key_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // The containsKey check keeps a single list per transaction id, so a repeated id reuses
          // the same list. Seeding an empty list up front means a transaction with no line items
          // still finds an entry in the second pass, and gets an empty list rather than a failure.
          if (!_collectionLineItems.containsKey(_key_1)) {
            _collectionLineItems.put(_key_1, ArrayList<LineItemWithDetails>())
          }
          val _key_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
          if (!_collectionPayments.containsKey(_key_2)) {
            _collectionPayments.put(_key_2, ArrayList<PaymentWithDetails>())
          }
          val _key_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _collectionLocation.put(_key_3, null)
          // The currency relation is keyed by the currency text, not by an id, so the lookup below
          // must read the same column for the key to match. The column is read without a null
          // check, so it is expected to be NOT NULL.
          val _key_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          _collectionCurrency.put(_key_4, null)
        }
        // Rewinds the statement so the second loop walks the same rows again. The first pass only
        // gathered keys. The relation maps have to be filled before any TransactionWithDetails can
        // be built, so this reset must stay between the bulk fetches below and the building loop.
        _stmt.reset()
        // Each fetch fills the map it is given in place, replacing the placeholders. The five
        // fetches read different tables and can run in any order, but all of them must finish
        // before the second pass.
        __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection, _collectionShift)
        __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection, _collectionLineItems)
        __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection, _collectionPayments)
        __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection, _collectionLocation)
        __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection, _collectionCurrency)
        val _result: MutableList<TransactionWithDetails> = mutableListOf()
        while (_stmt.step()) {
          val _item: TransactionWithDetails
          val _tmp: TransactionEntity
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpBuyerSnapshot: BuyerSnapshot?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfBuyerSnapshot)
          }
          // The buyer snapshot is optional. A NULL column is passed to the converter as null, and
          // whatever it returns is stored as is.
          _tmpBuyerSnapshot = snapshotConverters.jsonToBuyerSnapshot(_tmp_1)
          val _tmpCompanySnapshot: CompanySnapshot
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfCompanySnapshot)
          }
          // Company and cashier snapshots are required in TransactionEntity. A NULL column, or a
          // converter that returns null, throws IllegalStateException. That fails this emission of
          // the flow instead of skipping the row.
          val _tmp_3: CompanySnapshot? = snapshotConverters.jsonToCompanySnapshot(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          } else {
            _tmpCompanySnapshot = _tmp_3
          }
          val _tmpCashierSnapshot: CashierSnapshot
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfCashierSnapshot)
          }
          val _tmp_5: CashierSnapshot? = snapshotConverters.jsonToCashierSnapshot(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          } else {
            _tmpCashierSnapshot = _tmp_5
          }
          val _tmpItemCount: Int
          // SQLite integers are 64-bit, and toInt keeps only the low 32 bits. For example,
          // 4294967297 becomes 1. Columns narrowed this way must stay within the Int range.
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
          _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          // Any nonzero stored value counts as true. For example, both 1 and 2 become true, and
          // only 0 becomes false.
          _tmpIsSynced = _tmp_6 != 0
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
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
          }
          // The linked invoice snapshot is optional in the same way as the buyer snapshot. A NULL
          // column reaches the converter as null.
          _tmpLinkedTransactionSnapshot = snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_7)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
          _tmpCreatedAfterFiscalDayExpiry = _tmp_8 != 0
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
          // Arguments are positional and must match the TransactionEntity constructor order
          // exactly. Several neighbours share a type (Long, String?), so a swap would still
          // compile and would silently mix up fields.
          _tmp = TransactionEntity(_tmpTransactionId,
              _tmpShiftId,
              _tmpBuyerSnapshot,
              _tmpCompanySnapshot,
              _tmpCashierSnapshot,
              _tmpItemCount,
              _tmpTransactionType,
              _tmpTransactionNumber,
              _tmpClientTransactionId,
              _tmpTransactionDate,
              _tmpTransactionStatus,
              _tmpTransactionTotal,
              _tmpTransactionTotalCurrency,
              _tmpTransactionTotalBase,
              _tmpTotalVat,
              _tmpTotalVatCurrency,
              _tmpTotalVatBase,
              _tmpExchangeRateUsed,
              _tmpIsSynced,
              _tmpCreatedAt,
              _tmpUpdatedAt,
              _tmpFdmsReceiptGlobalNo,
              _tmpFdmsQrCode,
              _tmpFdmsServerSignature,
              _tmpFdmsSubmittedAt,
              _tmpFdmsFiscalDayNo,
              _tmpFdmsReceiptCounter,
              _tmpFdmsReceiptType,
              _tmpFdmsDeviceSignature,
              _tmpFdmsReceiptHash,
              _tmpFdmsFiscalizedAt,
              _tmpFdmsReceiptJson,
              _tmpFdmsSubmissionStatus,
              _tmpFdmsSubmissionError,
              _tmpFdmsRetryCount,
              _tmpFdmsNextRetryAt,
              _tmpFdmsSubmissionOperationId,
              _tmpFdmsDeviceId,
              _tmpFdmsReceiptId,
              _tmpFdmsLastSubmissionAttemptAt,
              _tmpFdmsValidationStatus,
              _tmpFdmsValidationColor,
              _tmpFdmsValidationCode,
              _tmpFdmsValidationErrorsJson,
              _tmpFdmsStrandedFiscalDayNo,
              _tmpFdmsOriginalGlobalNo,
              _tmpFdmsReissuedFromTxnId,
              _tmpApiSyncStatus,
              _tmpApiRetryCount,
              _tmpApiNextRetryAt,
              _tmpApiSyncError,
              _tmpApiSyncedAt,
              _tmpApiRequestJson,
              _tmpLinkedTransactionId,
              _tmpLinkedTransactionSnapshot,
              _tmpCreatedAfterFiscalDayExpiry,
              _tmpCorrectionReason,
              _tmpCorrectionAuthorisedBy)
          // A shift missing from the fetch yields null here, which TransactionWithDetails accepts.
          // Only the two list relations are required.
          val _tmpShift: ShiftEntity?
          val _key_5: Long = _stmt.getLong(_columnIndexOfShiftId)
          _tmpShift = _collectionShift.get(_key_5)
          val _tmpLineItemsCollection: List<LineItemWithDetails>
          val _key_6: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // The first pass seeded a list for every transaction id, so this error only fires if the
          // payload map no longer holds a key it was seeded with.
          _tmpLineItemsCollection = _collectionLineItems.get(_key_6) ?: error("Required value was null.")
          val _tmpPaymentsCollection: List<PaymentWithDetails>
          val _key_7: Long = _stmt.getLong(_columnIndexOfTransactionId)
          _tmpPaymentsCollection = _collectionPayments.get(_key_7) ?: error("Required value was null.")
          val _tmpLocation: LocationEntity?
          val _key_8: Long = _stmt.getLong(_columnIndexOfTransactionId)
          // Looked up with the transaction id, which is the same key the location map was seeded
          // with in the first pass. Changing one key without the other makes every location come
          // back null.
          _tmpLocation = _collectionLocation.get(_key_8)
          val _tmpCurrency: CurrencyEntity?
          val _key_9: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          _tmpCurrency = _collectionCurrency.get(_key_9)
          _item = TransactionWithDetails(_tmp, _tmpShift, _tmpLineItemsCollection, _tmpPaymentsCollection, _tmpLocation, _tmpCurrency)
          _result.add(_item)
        }
        // The list is the value of the lambda, so it becomes one emission of the flow. It is empty
        // when the table has no rows.
        _result
      } finally {
        // The statement is closed even when a required snapshot or relation check throws partway
        // through the rows.
        _stmt.close()
      }
    }
  }

}
