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

@Suppress(
    "RemoveRedundantQualifierName",
    "SelfReferenceConstructorParameter",
    "UNCHECKED_CAST",
)
/**
 * The SnapshotConverters instance turns the JSON snapshot columns into snapshot objects. Each row
 * uses it for the buyer, company, cashier and linked-transaction snapshots.
 */
public class TransactionRelationshipDao_Impl(
    private val __snapshotConverters: SnapshotConverters,
    __db: RoomDatabase,
) : TransactionRelationshipDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  // Loads the transactions of one shift, then batch-loads their shift, line items, payments,
  // location and currency before building the results.
  public override fun getTransactionsWithDetailsByShiftFlow(shiftId: Long):
      Flow<List<TransactionWithDetails>> = createFlow(__db, true, arrayOf("shifts",
      "line_items", "accounts", "transactions", "payments", "locations", "currencies")) {
      // createFlow re-runs this whole block whenever any table in the array above is written to. A
      // relation added to the fetches therefore needs its table in that array, or the flow will
      // not notice its changes. The true argument runs the query and all the relation fetches in
      // one transaction, so they read one consistent state.
      _connection ->
    val _sql: String = "SELECT * FROM transactions WHERE shift_id = ? ORDER BY transaction_date DESC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    val _result: MutableList<TransactionWithDetails> = mutableListOf()
    try {
      var _argIndex: Int = 1
      // Bind indices start at 1, not 0.
      _stmt.bindLong(_argIndex, shiftId)
      // Columns are looked up by name, once, before any row is read. A renamed or dropped column
      // then throws at once instead of reading the wrong index.
      val _columnIndexOfTransactionId: Int =
          getColumnIndexOrThrow(_stmt, "transaction_id")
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
      // Shift is keyed by shift_id. Line items, payments and location are keyed by transaction_id.
      // Currency is keyed by the transaction_total_currency text. LongSparseArray takes primitive
      // long keys directly.
      val _collectionShift: LongSparseArray<ShiftEntity?> = LongSparseArray()
      val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>> = LongSparseArray()
      val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>> = LongSparseArray()
      val _collectionLocation: LongSparseArray<LocationEntity?> = LongSparseArray()
      val _collectionCurrency: ArrayMap<String, CurrencyEntity?> = ArrayMap()
      // The first pass only gathers keys. Each map gets a key with a null or empty value, and the
      // fetches below fill those values in. Repeated keys collapse to one entry, so a shift shared
      // by many transactions is looked up once.
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
        _collectionShift.put(_tmpKey, null)
        val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
        // The containsKey guard keeps the first list for an id, so rows that share a transaction
        // id end up with the same list rather than replacing it.
        if (!_collectionLineItems.containsKey(_tmpKey_1)) {
          _collectionLineItems.put(_tmpKey_1, mutableListOf())
        }
        val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
        if (!_collectionPayments.containsKey(_tmpKey_2)) {
          _collectionPayments.put(_tmpKey_2, mutableListOf())
        }
        val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
        _collectionLocation.put(_tmpKey_3, null)
        // The currency map is keyed by the text in transaction_total_currency, not by a numeric
        // id. Transactions with the same currency code share one entry.
        val _tmpKey_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
        _collectionCurrency.put(_tmpKey_4, null)
      }
      // reset() rewinds the cursor so the second loop can read the same rows again. SQLite's reset
      // keeps the bound shift id, so the query does not need binding again. The fetches below must
      // run between the two loops so that every map is filled before any result is built.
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
      // The second pass builds exactly one TransactionWithDetails per row, in query order. A shift
      // with no transactions yields an empty list.
      while (_stmt.step()) {
        val _item: TransactionWithDetails
        val _tmpTransaction: TransactionEntity
        val _tmpTransactionId: Long
        _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
        val _tmpShiftId: Long
        _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfBuyerSnapshot)
        }
        val _tmpBuyerSnapshot: BuyerSnapshot?
        _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfCompanySnapshot)
        }
        val _tmpCompanySnapshot: CompanySnapshot?
        _tmpCompanySnapshot = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
        // company_snapshot and cashier_snapshot are required. A NULL column, or a converter that
        // returns null, throws here and fails the whole query, so the flow emits that error
        // instead of a list. The buyer and linked-transaction snapshots may be null.
        if (_tmpCompanySnapshot == null) {
          error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
        }
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfCashierSnapshot)
        }
        val _tmpCashierSnapshot: CashierSnapshot?
        _tmpCashierSnapshot = __snapshotConverters.jsonToCashierSnapshot(_tmp_2)
        if (_tmpCashierSnapshot == null) {
          error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
        }
        val _tmpItemCount: Int
        // toInt() keeps only the low 32 bits, so a stored count above Int.MAX_VALUE would wrap
        // around.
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
        // Amounts are read as Long, while exchange_rate_used is read as a Double.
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
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        // Booleans are stored as integers, and any non-zero value counts as true. For example, 1
        // and 2 both become true and only 0 becomes false.
        _tmpIsSynced = _tmp_3 != 0
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        // The isNull check has to come before getLong. SQLite reads NULL as 0, so without the
        // check a missing receipt number would come back as 0 instead of null. The same pattern
        // guards every nullable column below.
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
        val _tmp_4: String?
        if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
        }
        val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
        _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_4)
        val _tmpCreatedAfterFiscalDayExpiry: Boolean
        val _tmp_5: Int
        // Like is_synced, created_after_fiscal_day_expiry is true for any non-zero stored integer.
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
        // The arguments are positional. Their order must match the TransactionEntity constructor
        // exactly, or values of the same type, such as the many Long timestamps, would land in the
        // wrong fields without any error.
        _tmpTransaction = TransactionEntity(
            _tmpTransactionId,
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
            _tmpCorrectionAuthorisedBy,
        )
        // The keys are read again from the current row rather than stored from the first pass.
        // This keeps each lookup matched to the row being built.
        val _tmpShift: ShiftEntity?
        val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfShiftId)
        // The shift, location and currency stay nullable. get() returns null both when a key is
        // absent and when its value was never filled.
        _tmpShift = _collectionShift.get(_tmpKey_5)
        val _tmpLineItems: List<LineItemWithDetails>
        val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfTransactionId)
        // checkNotNull cannot fail here, because the first pass put a list under every
        // transaction_id this statement returns. A transaction with no line items gets an empty
        // list, never null.
        _tmpLineItems = checkNotNull(_collectionLineItems.get(_tmpKey_6)) as
            MutableList<LineItemWithDetails>
        val _tmpPayments: List<PaymentWithDetails>
        val _tmpKey_7: Long = _stmt.getLong(_columnIndexOfTransactionId)
        _tmpPayments = checkNotNull(_collectionPayments.get(_tmpKey_7)) as
            MutableList<PaymentWithDetails>
        val _tmpLocation: LocationEntity?
        val _tmpKey_8: Long = _stmt.getLong(_columnIndexOfTransactionId)
        _tmpLocation = _collectionLocation.get(_tmpKey_8)
        val _tmpCurrency: CurrencyEntity?
        val _tmpKey_9: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
        _tmpCurrency = _collectionCurrency.get(_tmpKey_9)
        _item =
            TransactionWithDetails(_tmpTransaction,_tmpShift,_tmpLineItems,_tmpPayments,_tmpLocation,_tmpCurrency)
        _result.add(_item)
      }
      // The list is complete only after both passes. It is returned before the statement is
      // closed.
      _result
    } finally {
      // The finally block closes the statement even when a required snapshot is missing or a
      // column lookup throws.
      _stmt.close()
    }
  }
}
