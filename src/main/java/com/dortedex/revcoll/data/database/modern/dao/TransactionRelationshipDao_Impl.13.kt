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
import com.dortedex.revcoll.data.database.modern.entities.LineItemWithDetails
import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails
import com.dortedex.revcoll.data.database.modern.entities.TransactionWithDetails
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.data.database.snapshots.OriginalInvoiceSnapshot
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName", "ObjectPropertyName",
    "RemoveRedundantQualifierName", "unused")
/**
 * Reads a transaction together with its shift, line items, payments, location and currency from
 * the database passed in here.
 */
public class TransactionRelationshipDao_Impl(
    __db: RoomDatabase,
) : TransactionRelationshipDao {
    private val __db: RoomDatabase

    private val __snapshotConverters: SnapshotConverters

    init {
        this.__db = __db
        // One converter instance serves every query on this DAO.
        this.__snapshotConverters = SnapshotConverters()
    }

    // Selects transactions by status, then loads their shifts, line items, payments,
    // locations and currencies in bulk and combines them per transaction.
    public override fun getTransactionsWithDetailsByStatusFlow(status: String):
            Flow<List<TransactionWithDetails>> {
        // Rows come back newest transaction_date first, and the result list keeps that order.
        val _sql: String =
            "SELECT * FROM transactions WHERE transaction_status = ? ORDER BY transaction_date DESC"
        // Passing true runs the main query and every relationship fetch inside one transaction, so
        // all of them read the same state of the database. The table list decides when the flow
        // re-runs: a write to any listed table re-runs the whole query, and a write to a table
        // missing from the list does not.
        return createFlow(__db, true, arrayOf("shifts", "line_items", "accounts", "transactions",
                "payments", "locations", "currencies")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SQLite bind positions start at 1, and this query has a single placeholder.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, status)
                // Column positions are resolved once, before either loop, and reused for every
                // row. SELECT * means any column missing from the table makes
                // getColumnIndexOrThrow throw before any row is read.
                val _columnIndexOfTransactionId: Int =
                    getColumnIndexOrThrow(_stmt, "transaction_id")
                val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
                val _columnIndexOfBuyerSnapshot: Int = getColumnIndexOrThrow(_stmt,
                    "buyer_snapshot")
                val _columnIndexOfCompanySnapshot: Int = getColumnIndexOrThrow(_stmt,
                    "company_snapshot")
                val _columnIndexOfCashierSnapshot: Int = getColumnIndexOrThrow(_stmt,
                    "cashier_snapshot")
                val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
                val _columnIndexOfTransactionType: Int = getColumnIndexOrThrow(_stmt,
                    "transaction_type")
                val _columnIndexOfTransactionNumber: Int = getColumnIndexOrThrow(_stmt,
                    "transaction_number")
                val _columnIndexOfClientTransactionId: Int = getColumnIndexOrThrow(_stmt,
                    "client_transaction_id")
                val _columnIndexOfTransactionDate: Int = getColumnIndexOrThrow(_stmt,
                    "transaction_date")
                val _columnIndexOfTransactionStatus: Int = getColumnIndexOrThrow(_stmt,
                    "transaction_status")
                val _columnIndexOfTransactionTotal: Int = getColumnIndexOrThrow(_stmt,
                    "transaction_total")
                val _columnIndexOfTransactionTotalCurrency: Int = getColumnIndexOrThrow(_stmt,
                    "transaction_total_currency")
                val _columnIndexOfTransactionTotalBase: Int = getColumnIndexOrThrow(_stmt,
                    "transaction_total_base")
                val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
                val _columnIndexOfTotalVatCurrency: Int = getColumnIndexOrThrow(_stmt,
                    "total_vat_currency")
                val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
                val _columnIndexOfExchangeRateUsed: Int = getColumnIndexOrThrow(_stmt,
                    "exchange_rate_used")
                val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                val _columnIndexOfFdmsReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_receipt_global_no")
                val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
                val _columnIndexOfFdmsServerSignature: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_server_signature")
                val _columnIndexOfFdmsSubmittedAt: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_submitted_at")
                val _columnIndexOfFdmsFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_fiscal_day_no")
                val _columnIndexOfFdmsReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_receipt_counter")
                val _columnIndexOfFdmsReceiptType: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_receipt_type")
                val _columnIndexOfFdmsDeviceSignature: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_device_signature")
                val _columnIndexOfFdmsReceiptHash: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_receipt_hash")
                val _columnIndexOfFdmsFiscalizedAt: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_fiscalized_at")
                val _columnIndexOfFdmsReceiptJson: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_receipt_json")
                val _columnIndexOfFdmsSubmissionStatus: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_submission_status")
                val _columnIndexOfFdmsSubmissionError: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_submission_error")
                val _columnIndexOfFdmsRetryCount: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_retry_count")
                val _columnIndexOfFdmsNextRetryAt: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_next_retry_at")
                val _columnIndexOfFdmsSubmissionOperationId: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_submission_operation_id")
                val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
                val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt,
                    "fdms_receipt_id")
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
                val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt,
                    "api_sync_status")
                val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt,
                    "api_retry_count")
                val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt,
                    "api_next_retry_at")
                val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
                val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
                val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt,
                    "api_request_json")
                val _columnIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt,
                    "linked_transaction_id")
                val _columnIndexOfLinkedTransactionSnapshot: Int = getColumnIndexOrThrow(_stmt,
                    "linked_transaction_snapshot")
                val _columnIndexOfCreatedAfterFiscalDayExpiry: Int = getColumnIndexOrThrow(_stmt,
                    "created_after_fiscal_day_expiry")
                val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt,
                    "correction_reason")
                val _columnIndexOfCorrectionAuthorisedBy: Int = getColumnIndexOrThrow(_stmt,
                    "correction_authorised_by")
                // Shifts are keyed by shift_id, and line items, payments and locations by
                // transaction_id. Currencies are keyed by the transaction_total_currency text.
                // Transactions that share a key share one map entry, so for example two
                // transactions on shift 7 receive the same ShiftEntity object.
                val _collectionShifts: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
                val _collectionLineItems: LongSparseArray<MutableList<LineItemWithDetails>> =
                        LongSparseArray<MutableList<LineItemWithDetails>>()
                val _collectionPayments: LongSparseArray<MutableList<PaymentWithDetails>> =
                        LongSparseArray<MutableList<PaymentWithDetails>>()
                val _collectionLocations: LongSparseArray<LocationEntity?> =
                        LongSparseArray<LocationEntity?>()
                val _collectionCurrencies: ArrayMap<String, CurrencyEntity?> =
                        ArrayMap<String, CurrencyEntity?>()
                // First pass: collect the keys of the related rows
                while (_stmt.step()) {
                    val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
                    _collectionShifts.put(_tmpKey, null)
                    val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    // A transaction id that appears twice keeps the list it got first rather than
                    // having it replaced by a new empty one. Shifts, locations and currencies need
                    // no such check, because putting null over a null placeholder changes nothing.
                    if (!_collectionLineItems.containsKey(_tmpKey_1)) {
                        _collectionLineItems.put(_tmpKey_1,
                                mutableListOf<LineItemWithDetails>())
                    }
                    val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    if (!_collectionPayments.containsKey(_tmpKey_2)) {
                        _collectionPayments.put(_tmpKey_2,
                                mutableListOf<PaymentWithDetails>())
                    }
                    val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    _collectionLocations.put(_tmpKey_3, null)
                    val _tmpKey_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
                    _collectionCurrencies.put(_tmpKey_4, null)
                }
                // Rewinds the statement to its first row and keeps the bound status, so the second
                // loop walks the same rows in the same order as the first. Without this, the
                // second loop would find no rows and the list would always be empty.
                _stmt.reset()
                // All related rows are loaded here, before the second pass, so each transaction is
                // built with its relations already complete and no query runs per row.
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
                // One entry is added per row in the second pass, in query order. When no
                // transaction has the status, the list is empty rather than null.
                val _result: MutableList<TransactionWithDetails> = mutableListOf<TransactionWithDetails>()
                while (_stmt.step()) {
                    val _item: TransactionEntity
                    val _tmpTransactionId: Long
                    _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
                    val _tmpShiftId: Long
                    _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
                    // The buyer snapshot may be absent; a NULL column is passed to the converter
                    // as null, and whatever it returns is stored.
                    val _tmpBuyerSnapshot: BuyerSnapshot?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfBuyerSnapshot)
                    }
                    _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
                    val _tmpCompanySnapshot: CompanySnapshot
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfCompanySnapshot)
                    }
                    val _tmp_2: CompanySnapshot? = __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
                    // Company and cashier snapshots are required. A NULL column, or a converter
                    // that returns null, throws IllegalStateException, which fails this run of the
                    // flow rather than skipping the row.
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
                    // toInt keeps only the low 32 bits, so a stored value outside Int range wraps
                    // around. For example, 4294967297 becomes 1. The same conversion applies to
                    // the fiscal day number, receipt type, retry counts and device id below.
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
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                    // Any nonzero value is read as true, so a stored 2 counts as true, just as 1
                    // does.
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
                        // The NULL check runs first, so a missing value stays null instead of
                        // becoming 0.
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
                        _tmpFdmsValidationErrorsJson =
                                _stmt.getText(_columnIndexOfFdmsValidationErrorsJson)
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
                        _tmpFdmsReissuedFromTxnId =
                                _stmt.getLong(_columnIndexOfFdmsReissuedFromTxnId)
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
                    // The linked snapshot is optional in the same way as the buyer snapshot, and a
                    // null result is kept.
                    val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
                    val _tmp_6: String?
                    if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
                    }
                    _tmpLinkedTransactionSnapshot =
                            __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_6)
                    val _tmpCreatedAfterFiscalDayExpiry: Boolean
                    val _tmp_7: Int
                    // Any nonzero value counts as true here as well.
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
                    _item =
                            TransactionEntity(_tmpTransactionId, _tmpShiftId, _tmpBuyerSnapshot,
                            _tmpCompanySnapshot, _tmpCashierSnapshot, _tmpItemCount,
                            _tmpTransactionType, _tmpTransactionNumber, _tmpClientTransactionId,
                            _tmpTransactionDate, _tmpTransactionStatus, _tmpTransactionTotal,
                            _tmpTransactionTotalCurrency, _tmpTransactionTotalBase, _tmpTotalVat,
                            _tmpTotalVatCurrency, _tmpTotalVatBase, _tmpExchangeRateUsed,
                            _tmpIsSynced, _tmpCreatedAt, _tmpUpdatedAt, _tmpFdmsReceiptGlobalNo,
                            _tmpFdmsQrCode, _tmpFdmsServerSignature, _tmpFdmsSubmittedAt,
                            _tmpFdmsFiscalDayNo, _tmpFdmsReceiptCounter, _tmpFdmsReceiptType,
                            _tmpFdmsDeviceSignature, _tmpFdmsReceiptHash, _tmpFdmsFiscalizedAt,
                            _tmpFdmsReceiptJson, _tmpFdmsSubmissionStatus, _tmpFdmsSubmissionError,
                            _tmpFdmsRetryCount, _tmpFdmsNextRetryAt,
                            _tmpFdmsSubmissionOperationId, _tmpFdmsDeviceId, _tmpFdmsReceiptId,
                            _tmpFdmsLastSubmissionAttemptAt, _tmpFdmsValidationStatus,
                            _tmpFdmsValidationColor, _tmpFdmsValidationCode,
                            _tmpFdmsValidationErrorsJson, _tmpFdmsStrandedFiscalDayNo,
                            _tmpFdmsOriginalGlobalNo, _tmpFdmsReissuedFromTxnId,
                            _tmpApiSyncStatus, _tmpApiRetryCount, _tmpApiNextRetryAt,
                            _tmpApiSyncError, _tmpApiSyncedAt, _tmpApiRequestJson,
                            _tmpLinkedTransactionId, _tmpLinkedTransactionSnapshot,
                            _tmpCreatedAfterFiscalDayExpiry, _tmpCorrectionReason,
                            _tmpCorrectionAuthorisedBy)
                    val _tmpShift: ShiftEntity?
                    val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfShiftId)
                    // This is null when no shift row was loaded for this shift_id.
                    _tmpShift = _collectionShifts.get(_tmpKey_5)
                    val _tmpLineItems: List<LineItemWithDetails>
                    val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    val _tmp_8: MutableList<LineItemWithDetails>? = _collectionLineItems.get(_tmpKey_6)
                    // The first pass put a list under every transaction_id, so a transaction with
                    // no line items gets an empty list here rather than null. This branch throws
                    // IllegalStateException only when the map holds no list for the id.
                    if (_tmp_8 == null) {
                        error("Required value was null.")
                    } else {
                        _tmpLineItems = _tmp_8
                    }
                    val _tmpPayments: List<PaymentWithDetails>
                    val _tmpKey_7: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    val _tmp_9: MutableList<PaymentWithDetails>? = _collectionPayments.get(_tmpKey_7)
                    // The same rule as for line items applies: payments default to the empty list
                    // that was seeded in the first pass.
                    if (_tmp_9 == null) {
                        error("Required value was null.")
                    } else {
                        _tmpPayments = _tmp_9
                    }
                    val _tmpLocation: LocationEntity?
                    val _tmpKey_8: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    // Locations are looked up by transaction_id, the same key that was collected
                    // for them in the first pass, and this is null when none was loaded.
                    _tmpLocation = _collectionLocations.get(_tmpKey_8)
                    val _tmpCurrency: CurrencyEntity?
                    val _tmpKey_9: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
                    // Currencies are looked up by the text of transaction_total_currency, so the
                    // code must match exactly, and this is null when no currency row was loaded
                    // for it.
                    _tmpCurrency = _collectionCurrencies.get(_tmpKey_9)
                    _result.add(TransactionWithDetails(_item, _tmpShift, _tmpLineItems,
                            _tmpPayments, _tmpLocation, _tmpCurrency))
                }
                // The list is the value of the block, so it becomes the flow's emission for this
                // run.
                _result
            } finally {
                // The statement is closed whether the block returns or throws, including when a
                // required snapshot is missing.
                _stmt.close()
            }
        }
    }
}
