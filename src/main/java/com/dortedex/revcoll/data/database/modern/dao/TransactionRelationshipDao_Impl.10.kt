package com.dortedex.revcoll.data.database.modern.dao

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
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

/**
 * Reads transactions together with their shift, line items, payments, location and currency,
 * loading each relation once for all rows instead of once per row.
 */
public class TransactionRelationshipDao_Impl(
  __db: RoomDatabase,
) : TransactionRelationshipDao {
  private val __db: RoomDatabase

  private val __snapshotConverters: SnapshotConverters

  init {
    this.__db = __db
    // One converter instance serves every row and turns the stored snapshot text into the snapshot
    // types.
    this.__snapshotConverters = SnapshotConverters()
  }

  // Loads unsynced transactions and attaches their shift, line items, payments,
  // location and currency.
  public override suspend fun getUnsyncedTransactionsWithDetails(): List<TransactionWithDetails> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM transactions WHERE is_synced = 0 ORDER BY transaction_date DESC"
    // The block runs read-only inside one transaction, so the main rows and the five relation
    // lookups all see the same database state, and a write cannot land between the two passes.
    _connection.prepare(_sql).use { _stmt ->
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
      // Each relation map is keyed by the value the relation joins on. The first pass fills in the
      // keys and the fetch helpers then fill in the rows.
      val _collectionShift: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
      val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>> =
          LongSparseArray<MutableList<LineItemWithDetails>>()
      val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>> =
          LongSparseArray<MutableList<PaymentWithDetails>>()
      val _collectionLocation: LongSparseArray<LocationEntity?> = LongSparseArray<LocationEntity?>()
      val _collectionCurrency: ArrayMap<String, CurrencyEntity?> =
          ArrayMap<String, CurrencyEntity?>()
      // The first pass only collects join keys and builds nothing. That lets each relation be
      // loaded by one helper call covering every transaction.
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
        // The null value is a placeholder that marks the key as wanted. A shift id with no
        // matching row keeps the null and reaches TransactionWithDetails as a missing shift.
        _collectionShift.put(_tmpKey, null)
        val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
        // Each transaction starts with an empty list, so one with no line items ends up with an
        // empty list rather than null. The containsKey check keeps the list already there if the
        // same id is seen twice.
        if (!_collectionLineItems.containsKey(_tmpKey_1)) {
          _collectionLineItems.put(_tmpKey_1, ArrayList())
        }
        // Payments follow the same rule as line items: an empty list is the default, and it is
        // never replaced once present.
        val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
        if (!_collectionPayments.containsKey(_tmpKey_2)) {
          _collectionPayments.put(_tmpKey_2, ArrayList())
        }
        val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
        _collectionLocation.put(_tmpKey_3, null)
        // Currency is keyed by its code text, so transactions in the same currency share one
        // entry. The column is read without a null check, so it must always hold a value.
        val _tmpKey_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
        _collectionCurrency.put(_tmpKey_4, null)
      }
      // Rewinds the statement so the second loop walks the same rows again, in the same order.
      _stmt.reset()
      // All five fetches must finish before the second pass, because that pass only reads the
      // filled maps. Run afterwards, they would leave every transaction with placeholders and
      // empty lists.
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
      val _result: MutableList<TransactionWithDetails> = ArrayList()
      // The second pass builds one TransactionWithDetails per row and keeps the newest-first order
      // from ORDER BY transaction_date DESC.
      while (_stmt.step()) {
        val _item: TransactionWithDetails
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
        // The buyer snapshot is optional: a NULL column goes to the converter as null, and
        // whatever the converter returns is kept.
        _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
        val _tmpCompanySnapshot: CompanySnapshot
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfCompanySnapshot)
        }
        val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
        // Company and cashier snapshots are required. A NULL column, or text the converter turns
        // into null, throws IllegalStateException and aborts the whole list, not just this row.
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
        val _tmpItemCount: Int
        // Integer columns narrowed with toInt keep only the low 32 bits. For example, a stored
        // 4294967297 becomes 1 and a stored 2147483648 becomes -2147483648.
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
        // transaction_total_currency is read again here for the entity itself. The same text is
        // the key used to look up the currency at construction.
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
        val _tmp_5: Int
        // Booleans are stored as integers, and any nonzero value reads as true. Because the query
        // keeps only rows with is_synced = 0, this flag comes out false for every row returned
        // here.
        _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        _tmpIsSynced = _tmp_5 != 0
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
        // fdms_submission_status, like api_sync_status below, is read with no isNull check, so
        // these columns are expected to be NOT NULL.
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
          _tmpFdmsLastSubmissionAttemptAt =
              _stmt.getLong(_columnIndexOfFdmsLastSubmissionAttemptAt)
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
          _tmpFdmsStrandedFiscalDayNo =
              _stmt.getLong(_columnIndexOfFdmsStrandedFiscalDayNo).toInt()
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
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
        }
        // The linked invoice snapshot is optional, like the buyer snapshot, so a NULL column
        // yields whatever the converter returns for null.
        _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
        val _tmpCreatedAfterFiscalDayExpiry: Boolean
        val _tmp_7: Int
        // created_after_fiscal_day_expiry uses the same integer-to-boolean rule: 0 is false,
        // anything else is true.
        _tmp_7 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
        _tmpCreatedAfterFiscalDayExpiry = _tmp_7 != 0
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
        // Relation values are found by reading the key columns from the current row again. The
        // error fallbacks for line items and payments cannot fire for a row seen in the first
        // pass, since that pass put a list under every transaction id.
        _item =
            TransactionWithDetails(TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy),_collectionShift.get(_stmt.getLong(_columnIndexOfShiftId)), _collectionLineItems.get(_stmt.getLong(_columnIndexOfTransactionId)) ?: error("Required value was null."),_collectionPayments.get(_stmt.getLong(_columnIndexOfTransactionId)) ?: error("Required value was null."),_collectionLocation.get(_stmt.getLong(_columnIndexOfTransactionId)),_collectionCurrency.get(_stmt.getText(_columnIndexOfTransactionTotalCurrency)))
        _result.add(_item);
      }
      // Returns an empty list when no transaction is unsynced. In that case the fetch helpers were
      // handed empty maps.
      _result
    }
  }
}
