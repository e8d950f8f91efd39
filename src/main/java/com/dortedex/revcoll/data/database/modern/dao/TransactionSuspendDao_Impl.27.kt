package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dortedex.revcoll.data.database.converters.SnapshotConverters
import com.dortedex.revcoll.data.database.entities.TransactionEntity

@Suppress(
    "NAME_SHADOWING",
    "UNCHECKED_CAST",
    "CAST_NEVER_SUCCEEDS",
    "LocalVariableName",
    "RedundantVisibilityModifier",
    "RemoveRedundantQualifierName",
    "REDUNDANT_PROJECTION",
    "SyntheticAccessor",
)
/**
 * Room-backed implementation of TransactionSuspendDao. It maps each row of the transactions table
 * onto TransactionEntity column by column, decoding the JSON snapshot columns through
 * SnapshotConverters.
 */
public class TransactionSuspendDao_Impl(
    __db: RoomDatabase,
) : TransactionSuspendDao {
    private val __db: RoomDatabase

    /**
     * A single converter instance is shared by every row and every call on this DAO.
     */
    private val __snapshotConverters: SnapshotConverters = SnapshotConverters()

    init {
        // The database is kept only to obtain connections in performSuspending; this class holds
        // no statement or connection between calls.
        this.__db = __db
    }

    /**
     * Returns every transaction in the given shift whose api_sync_status equals status, newest
     * first. If nothing matches, the result is an empty list rather than null. Any row whose
     * company or cashier snapshot cannot be read makes the whole call throw.
     */
    public override suspend fun getTransactionsByApiSyncStatusForShift(
        shiftId: Long,
        status: String,
    ): List<TransactionEntity> {
        // SELECT * makes the result depend on the table's current columns. Every column the entity
        // needs must exist, or the lookups below throw. Rows come back newest first by created_at,
        // and rows with equal created_at have no defined order among themselves.
        val _sql: String =
            """
        SELECT * FROM transactions
        WHERE shift_id = ?
          AND api_sync_status = ?
        ORDER BY created_at DESC
    """
        // The two flags ask for a read-only connection and no surrounding transaction. Any write
        // added inside this block would break that contract.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SQLite parameter indices start at 1, and they follow the order of the ? marks in
                // the query: shift_id first, then api_sync_status.
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, shiftId)
                _argIndex = 2
                _stmt.bindText(_argIndex, status)
                // Column positions are looked up by name once, before the first step, and reused
                // for every row. A renamed or dropped column throws here, even when no row
                // matches.
                val _columnIndexOfTransactionId: Int =
                    getColumnIndexOrThrow(_stmt, "transaction_id")
                val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
                val _columnIndexOfBuyerSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "buyer_snapshot")
                val _columnIndexOfCompanySnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "company_snapshot")
                val _columnIndexOfCashierSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "cashier_snapshot")
                val _columnIndexOfItemCount: Int = getColumnIndexOrThrow(_stmt, "item_count")
                val _columnIndexOfTransactionType: Int =
                    getColumnIndexOrThrow(_stmt, "transaction_type")
                val _columnIndexOfTransactionNumber: Int =
                    getColumnIndexOrThrow(_stmt, "transaction_number")
                val _columnIndexOfClientTransactionId: Int =
                    getColumnIndexOrThrow(_stmt, "client_transaction_id")
                val _columnIndexOfTransactionDate: Int =
                    getColumnIndexOrThrow(_stmt, "transaction_date")
                val _columnIndexOfTransactionStatus: Int =
                    getColumnIndexOrThrow(_stmt, "transaction_status")
                val _columnIndexOfTransactionTotal: Int =
                    getColumnIndexOrThrow(_stmt, "transaction_total")
                val _columnIndexOfTransactionTotalCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "transaction_total_currency")
                val _columnIndexOfTransactionTotalBase: Int =
                    getColumnIndexOrThrow(_stmt, "transaction_total_base")
                val _columnIndexOfTotalVat: Int = getColumnIndexOrThrow(_stmt, "total_vat")
                val _columnIndexOfTotalVatCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "total_vat_currency")
                val _columnIndexOfTotalVatBase: Int = getColumnIndexOrThrow(_stmt, "total_vat_base")
                val _columnIndexOfExchangeRateUsed: Int =
                    getColumnIndexOrThrow(_stmt, "exchange_rate_used")
                val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                val _columnIndexOfFdmsReceiptGlobalNo: Int =
                    getColumnIndexOrThrow(_stmt, "fdms_receipt_global_no")
                val _columnIndexOfFdmsQrCode: Int = getColumnIndexOrThrow(_stmt, "fdms_qr_code")
                val _columnIndexOfFdmsServerSignature: Int =
                    getColumnIndexOrThrow(_stmt, "fdms_server_signature")
                val _columnIndexOfFdmsSubmittedAt: Int =
                    getColumnIndexOrThrow(_stmt, "fdms_submitted_at")
                val _columnIndexOfFdmsFiscalDayNo: Int =
                    getColumnIndexOrThrow(_stmt, "fdms_fiscal_day_no")
                val _columnIndexOfFdmsReceiptCounter: Int =
                    getColumnIndexOrThrow(_stmt, "fdms_receipt_counter")
                val _columnIndexOfFdmsReceiptType: Int =
                    getColumnIndexOrThrow(_stmt, "fdms_receipt_type")
                val _columnIndexOfFdmsDeviceSignature: Int =
                    getColumnIndexOrThrow(_stmt, "fdms_device_signature")
                val _columnIndexOfFdmsReceiptHash: Int =
                    getColumnIndexOrThrow(_stmt, "fdms_receipt_hash")
                val _columnIndexOfFdmsFiscalizedAt: Int =
                    getColumnIndexOrThrow(_stmt, "fdms_fiscalized_at")
                val _columnIndexOfFdmsReceiptJson: Int =
                    getColumnIndexOrThrow(_stmt, "fdms_receipt_json")
                val _columnIndexOfFdmsSubmissionStatus: Int =
                    getColumnIndexOrThrow(_stmt, "fdms_submission_status")
                val _columnIndexOfFdmsSubmissionError: Int =
                    getColumnIndexOrThrow(_stmt, "fdms_submission_error")
                val _columnIndexOfFdmsRetryCount: Int =
                    getColumnIndexOrThrow(_stmt, "fdms_retry_count")
                val _columnIndexOfFdmsNextRetryAt: Int =
                    getColumnIndexOrThrow(_stmt, "fdms_next_retry_at")
                val _columnIndexOfFdmsSubmissionOperationId: Int =
                    getColumnIndexOrThrow(_stmt, "fdms_submission_operation_id")
                val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
                val _columnIndexOfFdmsReceiptId: Int =
                    getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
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
                val _columnIndexOfApiSyncStatus: Int =
                    getColumnIndexOrThrow(_stmt, "api_sync_status")
                val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
                val _columnIndexOfApiNextRetryAt: Int =
                    getColumnIndexOrThrow(_stmt, "api_next_retry_at")
                val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
                val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
                val _columnIndexOfApiRequestJson: Int =
                    getColumnIndexOrThrow(_stmt, "api_request_json")
                val _columnIndexOfLinkedTransactionId: Int =
                    getColumnIndexOrThrow(_stmt, "linked_transaction_id")
                val _columnIndexOfLinkedTransactionSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "linked_transaction_snapshot")
                val _columnIndexOfCreatedAfterFiscalDayExpiry: Int =
                    getColumnIndexOrThrow(_stmt, "created_after_fiscal_day_expiry")
                val _columnIndexOfCorrectionReason: Int =
                    getColumnIndexOrThrow(_stmt, "correction_reason")
                val _columnIndexOfCorrectionAuthorisedBy: Int =
                    getColumnIndexOrThrow(_stmt, "correction_authorised_by")
                // Rows are appended in the order the query returns them, so the list keeps the
                // newest-first ordering.
                val _result: MutableList<TransactionEntity> = mutableListOf()
                // Each step moves to the next row. The loop ends when step returns false, after
                // the last row or straight away on an empty result.
                while (_stmt.step()) {
                    val _item: TransactionEntity
                    val _tmpTransactionId: Long
                    _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
                    val _tmpShiftId: Long
                    _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
                    // The snapshot columns hold text that the converters turn into objects. The
                    // raw text is read into a temporary value first so that NULL can be passed
                    // through as null.
                    val _tmpBuyerSnapshot:
                            com.dortedex.revcoll.`data`.database.snapshots.BuyerSnapshot?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfBuyerSnapshot)
                    }
                    // The buyer snapshot is optional. A NULL column is handed to the converter as
                    // null, and its nullable result is stored without a check, so rows with no
                    // buyer still load.
                    _tmpBuyerSnapshot = __snapshotConverters.jsonToBuyerSnapshot(_tmp)
                    val _tmpCompanySnapshot:
                            com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfCompanySnapshot)
                    }
                    val _tmp_2: com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot? =
                        __snapshotConverters.jsonToCompanySnapshot(_tmp_1)
                    // A null company snapshot, whether from a NULL column or from the converter,
                    // throws IllegalStateException. This aborts the whole query, so one bad row
                    // means the caller gets no list at all, not a shorter one.
                    if (_tmp_2 == null) {
                        error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
                    } else {
                        _tmpCompanySnapshot = _tmp_2
                    }
                    val _tmpCashierSnapshot:
                            com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot
                    val _tmp_3: String?
                    if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getText(_columnIndexOfCashierSnapshot)
                    }
                    val _tmp_4: com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot? =
                        __snapshotConverters.jsonToCashierSnapshot(_tmp_3)
                    // A null cashier snapshot has the same effect: the first such row throws and
                    // discards every row already read.
                    if (_tmp_4 == null) {
                        error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
                    } else {
                        _tmpCashierSnapshot = _tmp_4
                    }
                    val _tmpItemCount: Int
                    // toInt keeps only the low 32 bits of the stored value, so an out-of-range
                    // count wraps rather than failing. For example, 4294967297 (2^32 + 1) becomes
                    // 1.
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
                    // Non-null columns are read without an isNull check, so these reads rely on
                    // the schema never allowing NULL in them.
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
                    // The exchange rate is read as a Double as stored, with no rounding.
                    _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
                    val _tmpIsSynced: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                    // Any non-zero integer reads as true, not just 1. For example, a stored 2
                    // gives true and 0 gives false.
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
                        // Nullable integer columns check for NULL first, so a missing value stays
                        // null instead of becoming 0. Present values go through toInt, with the
                        // same 32-bit wrap as item_count.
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
                        _tmpFdmsSubmissionOperationId =
                            _stmt.getText(_columnIndexOfFdmsSubmissionOperationId)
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
                    // The status column is read as non-null text. It is the same column the query
                    // filters on, so every returned row has a value here.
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
                    // The linked invoice snapshot is optional, like the buyer snapshot. A NULL
                    // column or a null converter result leaves the field null, with no error.
                    val _tmpLinkedTransactionSnapshot:
                            com.dortedex.revcoll.`data`.database.snapshots.OriginalInvoiceSnapshot?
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
                    _tmp_7 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
                    // This uses the same non-zero rule as is_synced: 0 is false and any other
                    // stored value is true.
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
                        _tmpCorrectionAuthorisedBy =
                            _stmt.getText(_columnIndexOfCorrectionAuthorisedBy)
                    }
                    // Arguments are passed by position, so their order must match the
                    // TransactionEntity constructor exactly. Many neighbours share a type (Long,
                    // Long?, String?), so a swapped pair still compiles and silently stores values
                    // in the wrong fields; add or reorder columns here and in the entity together.
                    _item =
                            TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
                    _result.add(_item)
                }
                // The list is the value of the try block and so becomes the result of
                // performSuspending.
                _result
            } finally {
                _stmt.close()
            }
        }
    }
}
