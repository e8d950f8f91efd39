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

/**
 * Warnings raised by the unchecked casts and deprecated calls in this class are silenced here.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class TransactionRelationshipDao_Impl(
  private val __db: RoomDatabase,
) : TransactionRelationshipDao {
  /**
   * One converter instance is created with the DAO and reused for every row of every emission.
   */
  private val __snapshotConverters: SnapshotConverters = SnapshotConverters()

  /**
   * Emits the transactions dated in an inclusive range, each with its shift, line items, payments,
   * location and currency attached.
   */
  public override fun getTransactionsWithDetailsByDateRangeFlow(startDate: Long, endDate: Long):
      Flow<List<TransactionWithDetails>> {
    // Both bounds are inclusive, so a transaction dated exactly on startDate or endDate is
    // included. If startDate is greater than endDate, no row matches and an empty list is emitted.
    // Rows come newest first, and the result list keeps that order.
    val _sql: String = """
        SELECT * FROM transactions
        WHERE transaction_date >= ? AND transaction_date <= ?
        ORDER BY transaction_date DESC
    """
    // The flow re-runs the query whenever any listed table changes, not only transactions. This is
    // why an edit to a payment or line item produces a fresh emission. Any relation read inside
    // this block needs its table in this list, or changes to that table will not refresh the flow.
    // The true argument runs the whole block in one transaction, so both passes and all the
    // relation fetches read the same snapshot.
    return createFlow(__db, true, arrayOf("shifts", "line_items", "accounts", "transactions",
        "payments", "locations", "currencies")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Statement parameters are 1-based: index 1 is startDate and index 2 is endDate.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startDate)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endDate)
        // Each lookup throws if the column is absent from SELECT *, so a schema that drifts from
        // these names fails the query at once.
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfBuyerSnapshotJson: Int = getColumnIndexOrThrow(_stmt, "buyer_snapshot")
        val _columnIndexOfCompanySnapshotJson: Int = getColumnIndexOrThrow(_stmt, "company_snapshot")
        val _columnIndexOfCashierSnapshotJson: Int = getColumnIndexOrThrow(_stmt, "cashier_snapshot")
        val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
        val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt, "transaction_type")
        val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt, "transaction_number")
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
        // Related rows are gathered into keyed maps before any transaction is built, so each
        // relation is fetched once for the whole result rather than once per row.
        val _collectionShifts: LongSparseArray<ShiftEntity?> = LongSparseArray()
        val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>?> =
            LongSparseArray()
        val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>?> = LongSparseArray()
        val _collectionLocations: LongSparseArray<LocationEntity?> = LongSparseArray()
        val _collectionCurrencies: ArrayMap<String, CurrencyEntity?> = ArrayMap()
        // First pass: collect the relation keys so related rows can be loaded in bulk.
        while (_stmt.step()) {
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfShiftId)
          // A null placeholder marks the key as wanted. The shift fetch fills it in, and a shift
          // that does not exist leaves it null.
          _collectionShifts.put(_key, null)
          val _key_1: Long
          _key_1 = _stmt.getLong(_columnIndexOfTransactionId)
          // Putting a list only when the key is absent means repeated keys share one list. Every
          // transaction id gets at least an empty list, so a transaction with no line items maps
          // to an empty list rather than null.
          if (!_collectionLineItems.containsKey(_key_1)) {
            _collectionLineItems.put(_key_1, mutableListOf())
          }
          val _key_2: Long
          _key_2 = _stmt.getLong(_columnIndexOfTransactionId)
          if (!_collectionPayments.containsKey(_key_2)) {
            _collectionPayments.put(_key_2, mutableListOf())
          }
          val _key_3: Long
          _key_3 = _stmt.getLong(_columnIndexOfTransactionId)
          // Location placeholders use the same null-until-filled rule as shifts.
          _collectionLocations.put(_key_3, null)
          val _key_4: String
          // Currencies are keyed by the text of transaction_total_currency, so rows with the same
          // currency share one lookup.
          _key_4 = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          _collectionCurrencies.put(_key_4, null)
        }
        // Rewinds the statement so the second pass reads the same rows again with the same bound
        // dates. Without this, the second loop would step past the end and return an empty list.
        _stmt.reset()
        // These fetches fill the maps in place and must finish before the second pass, which only
        // reads from the maps.
        __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection,
            _collectionShifts)
        __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection,
            _collectionLineItems)
        __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection,
            _collectionPayments)
        __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection,
            _collectionLocations)
        __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection,
            _collectionCurrencies)
        // Second pass: build each transaction and attach its loaded relations.
        val _result: MutableList<TransactionWithDetails> = mutableListOf()
        // Rows are read again in the same order as the first pass, and each row becomes one result
        // item.
        while (_stmt.step()) {
          val _item: TransactionWithDetails
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpBuyerSnapshotJson: String?
          if (_stmt.isNull(_columnIndexOfBuyerSnapshotJson)) {
            _tmpBuyerSnapshotJson = null
          } else {
            _tmpBuyerSnapshotJson = _stmt.getText(_columnIndexOfBuyerSnapshotJson)
          }
          val _tmpBuyerSnapshot: BuyerSnapshot? =
              __snapshotConverters.jsonToBuyerSnapshot(_tmpBuyerSnapshotJson)
          val _tmpCompanySnapshotJson: String?
          if (_stmt.isNull(_columnIndexOfCompanySnapshotJson)) {
            _tmpCompanySnapshotJson = null
          } else {
            _tmpCompanySnapshotJson = _stmt.getText(_columnIndexOfCompanySnapshotJson)
          }
          val _tmpCompanySnapshot: CompanySnapshot? =
              __snapshotConverters.jsonToCompanySnapshot(_tmpCompanySnapshotJson)
          // A null company snapshot makes the whole query throw. One such row fails the entire
          // emission rather than being skipped. The buyer snapshot, by contrast, may be null.
          if (_tmpCompanySnapshot == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
          }
          val _tmpCashierSnapshotJson: String?
          if (_stmt.isNull(_columnIndexOfCashierSnapshotJson)) {
            _tmpCashierSnapshotJson = null
          } else {
            _tmpCashierSnapshotJson = _stmt.getText(_columnIndexOfCashierSnapshotJson)
          }
          val _tmpCashierSnapshot: CashierSnapshot? =
              __snapshotConverters.jsonToCashierSnapshot(_tmpCashierSnapshotJson)
          // The cashier snapshot follows the same rule: a null aborts the whole emission.
          if (_tmpCashierSnapshot == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
          }
          val _tmpItemCount: Int
          // The stored integer is narrowed to Int. A value outside the Int range wraps without an
          // error, for example 4294967297 becomes 1.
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
          // The exchange rate is read as a floating-point number, unlike the totals, which are
          // whole numbers.
          _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          // Booleans are stored as integers, and any non-zero value reads as true, for example 2
          // gives true.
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
            // The fiscal day number is narrowed to Int with the same wrapping as item_count. A SQL
            // NULL stays null instead of becoming 0.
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
          // The submission status is read as non-nullable text, unlike the other status and error
          // text columns.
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
          // The API sync status is likewise read as non-nullable text.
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
          val _tmpLinkedTransactionSnapshotJson: String?
          if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
            _tmpLinkedTransactionSnapshotJson = null
          } else {
            _tmpLinkedTransactionSnapshotJson = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
          }
          // A null linked snapshot is allowed and passes through as null.
          val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot? =
              __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmpLinkedTransactionSnapshotJson)
          val _tmpCreatedAfterFiscalDayExpiry: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
          // Same rule as is_synced: any non-zero integer reads as true.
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
          // Arguments are positional and must stay in the same order as the TransactionEntity
          // constructor parameters. Reordering either side would silently put values into the
          // wrong fields wherever the types match.
          val _tmpTransaction: TransactionEntity =
              TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
          val _tmpShiftCollectionKey: Long
          _tmpShiftCollectionKey = _stmt.getLong(_columnIndexOfShiftId)
          // Null when the transaction's shift_id has no matching shift.
          val _tmpShift: ShiftEntity? = _collectionShifts.get(_tmpShiftCollectionKey)
          val _tmpLineItemsCollectionKey: Long
          _tmpLineItemsCollectionKey = _stmt.getLong(_columnIndexOfTransactionId)
          // This never fails for rows from this statement, because the first pass created a list
          // for every transaction id it saw.
          val _tmpLineItems: List<LineItemWithDetails> =
              checkNotNull(_collectionLineItems.get(_tmpLineItemsCollectionKey))
          val _tmpPaymentsCollectionKey: Long
          _tmpPaymentsCollectionKey = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpPayments: List<PaymentWithDetails> =
              checkNotNull(_collectionPayments.get(_tmpPaymentsCollectionKey))
          val _tmpLocationCollectionKey: Long
          _tmpLocationCollectionKey = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpLocation: LocationEntity? = _collectionLocations.get(_tmpLocationCollectionKey)
          val _tmpCurrencyCollectionKey: String
          _tmpCurrencyCollectionKey = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
          // Null when no currency row matches the total's currency code.
          val _tmpCurrency: CurrencyEntity? = _collectionCurrencies.get(_tmpCurrencyCollectionKey)
          _item =
              TransactionWithDetails(_tmpTransaction,_tmpShift,_tmpLineItems,_tmpPayments,_tmpLocation,_tmpCurrency)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even when a snapshot check or column lookup throws.
        _stmt.close()
      }
    }
  }
}
