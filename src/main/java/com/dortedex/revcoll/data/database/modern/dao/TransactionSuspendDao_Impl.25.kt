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

/**
 * Reads rows of the transactions table for API sync. Snapshot columns hold JSON text that
 * __snapshotConverters turns into objects: company and cashier snapshots must be present in every
 * row, while buyer and linked-transaction snapshots may be null.
 */
class TransactionSuspendDao_Impl(
    __db: RoomDatabase,
    private val __snapshotConverters: SnapshotConverters
) : TransactionSuspendDao {

    /**
     * Set once in init and shared by every query in this class. The same database instance is
     * passed to performSuspending and createFlow.
     */
    private val __db: RoomDatabase

    init {
        this.__db = __db
    }

    override suspend fun getTransactionsReadyForApiSyncByShift(
        shiftId: Long,
        currentTime: Long,
        limit: Int
    ): List<TransactionEntity> {
        // Selects rows of one shift whose API sync is PENDING or FAILED and whose retry time has
        // come. A NULL api_next_retry_at counts as due; otherwise it must be at or before
        // currentTime. With currentTime 1000, a row due at 1000 is returned and one due at 1001 is
        // not. SYNCED and STRANDED rows are never returned here. Oldest created_at comes first, so
        // a capped batch takes the longest-waiting rows.
        val _sql: String = """
        SELECT * FROM transactions
        WHERE shift_id = ?
          AND api_sync_status IN ('PENDING', 'FAILED')
          AND (api_next_retry_at IS NULL OR api_next_retry_at <= ?)
        ORDER BY created_at ASC
        LIMIT ?
    """
        // Runs as a read-only query outside a transaction. Rows inserted or updated by other
        // writers between separate calls can appear in or drop out of the next batch.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Placeholders are numbered from 1 in the order the ? marks appear in the SQL:
                // shift_id, then the retry time, then LIMIT. Moving a condition in the query means
                // moving its bind with it.
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, shiftId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, currentTime)
                _argIndex = 3
                // In SQLite a LIMIT of 0 yields no rows and a negative LIMIT removes the cap. So
                // limit = 0 returns an empty list, and limit = -1 returns every due row of the
                // shift.
                _stmt.bindLong(_argIndex, limit.toLong())
                // Column positions are looked up by name once, before any row is stepped. A column
                // missing from the result of SELECT * makes this throw before any row is read, so
                // a renamed column fails the whole query, not just one field.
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
                // Rows are appended in cursor order, so the list keeps the oldest-first order of
                // the query. The list is empty when no row is due.
                val _result: MutableList<TransactionEntity> = mutableListOf<TransactionEntity>()
                while (_stmt.step()) {
                    val _item: TransactionEntity
                    val _tmpTransactionId: Long
                    _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
                    val _tmpShiftId: Long
                    _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
                    // The buyer snapshot may be absent. A NULL column is passed to the converter
                    // as null, and the converter's result is kept as it is, null included.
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
                    // A row whose company snapshot column is NULL, or for which
                    // jsonToCompanySnapshot returns null, throws IllegalStateException here. The
                    // exception leaves the loop, so the caller gets no list at all, not even the
                    // other rows of the batch. The cashier snapshot check below behaves the same
                    // way.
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
                    // The column is read as a 64-bit value and narrowed with toInt, which keeps
                    // only the low 32 bits. The value read matches the stored one only while the
                    // count fits in Int.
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
                    // There is no isNull check here, nor for total_vat_currency,
                    // fdms_submission_status or api_sync_status. The entity fields are
                    // non-nullable, so every row is expected to hold text in these columns.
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
                    // The exchange rate is read as a floating-point Double, unlike the totals,
                    // which are read as whole Long values.
                    _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
                    val _tmpIsSynced: Boolean
                    // Booleans are stored as integers: 0 reads as false, and any other value, such
                    // as 1 or 2, reads as true. created_after_fiscal_day_expiry is decoded the
                    // same way.
                    _tmpIsSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt() != 0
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
                    // Fiscal day number, receipt type, device id and stranded fiscal day number
                    // are all narrowed from 64-bit to Int the same way. NULL stays null and is
                    // never turned into 0.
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
                    // Like the buyer snapshot, the linked-transaction snapshot is optional. Its
                    // converter result is stored without any non-null check.
                    val _tmpLinkedTransactionSnapshot: OriginalInvoiceSnapshot?
                    val _tmp_5: String?
                    if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
                    }
                    _tmpLinkedTransactionSnapshot = __snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmp_5)
                    val _tmpCreatedAfterFiscalDayExpiry: Boolean
                    _tmpCreatedAfterFiscalDayExpiry = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt() != 0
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
                    // Arguments are passed by position, so their order must match the
                    // TransactionEntity constructor exactly. Neighbouring parameters of the same
                    // type, such as the Long totals or the nullable String fields, would swap
                    // without any error if misordered.
                    _item = TransactionEntity(_tmpTransactionId,_tmpShiftId,_tmpBuyerSnapshot,_tmpCompanySnapshot,_tmpCashierSnapshot,_tmpItemCount,_tmpTransactionType,_tmpTransactionNumber,_tmpClientTransactionId,_tmpTransactionDate,_tmpTransactionStatus,_tmpTransactionTotal,_tmpTransactionTotalCurrency,_tmpTransactionTotalBase,_tmpTotalVat,_tmpTotalVatCurrency,_tmpTotalVatBase,_tmpExchangeRateUsed,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt,_tmpFdmsReceiptGlobalNo,_tmpFdmsQrCode,_tmpFdmsServerSignature,_tmpFdmsSubmittedAt,_tmpFdmsFiscalDayNo,_tmpFdmsReceiptCounter,_tmpFdmsReceiptType,_tmpFdmsDeviceSignature,_tmpFdmsReceiptHash,_tmpFdmsFiscalizedAt,_tmpFdmsReceiptJson,_tmpFdmsSubmissionStatus,_tmpFdmsSubmissionError,_tmpFdmsRetryCount,_tmpFdmsNextRetryAt,_tmpFdmsSubmissionOperationId,_tmpFdmsDeviceId,_tmpFdmsReceiptId,_tmpFdmsLastSubmissionAttemptAt,_tmpFdmsValidationStatus,_tmpFdmsValidationColor,_tmpFdmsValidationCode,_tmpFdmsValidationErrorsJson,_tmpFdmsStrandedFiscalDayNo,_tmpFdmsOriginalGlobalNo,_tmpFdmsReissuedFromTxnId,_tmpApiSyncStatus,_tmpApiRetryCount,_tmpApiNextRetryAt,_tmpApiSyncError,_tmpApiSyncedAt,_tmpApiRequestJson,_tmpLinkedTransactionId,_tmpLinkedTransactionSnapshot,_tmpCreatedAfterFiscalDayExpiry,_tmpCorrectionReason,_tmpCorrectionAuthorisedBy)
                    _result.add(_item)
                }
                return@performSuspending _result
            } finally {
                // Runs whether the loop finishes or a converter or a non-null check throws, so the
                // prepared statement is released on every path.
                _stmt.close()
            }
        }
    }

    override suspend fun countApiPendingSync(): Int {
        // Counts only PENDING rows. FAILED rows, which the sync query also picks up, are counted
        // by countApiFailed. The rows open to a sync attempt are the sum of both counts, before
        // retry times are taken into account.
        val _sql: String = "SELECT COUNT(*) FROM transactions WHERE api_sync_status = 'PENDING'"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                // COUNT(*) always returns exactly one row, even on an empty table, so this branch
                // yields the count, which is 0 when nothing matches. The else branch is only a
                // fallback.
                if (_stmt.step()) {
                    val _tmp: Int
                    // COUNT(*) is 64-bit in SQLite and is narrowed to Int for the return type.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                return@performSuspending _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Live version of countApiPendingSync. The query is bound to the transactions table, so it
     * runs again after any write to that table, even one that changes no PENDING row.
     */
    override fun countApiPendingSyncFlow(): Flow<Int> {
        val _sql: String = "SELECT COUNT(*) FROM transactions WHERE api_sync_status = 'PENDING'"
        // The flow emits on first collection and again each time Room reports the transactions
        // table as changed. It does not run inside a transaction.
        return createFlow(__db, false, arrayOf<String>("transactions")) { _connection ->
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
                return@createFlow _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Counts rows whose API sync has completed. These rows are excluded from
     * getTransactionsReadyForApiSyncByShift.
     */
    override suspend fun countApiSynced(): Int {
        val _sql: String = "SELECT COUNT(*) FROM transactions WHERE api_sync_status = 'SYNCED'"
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
                return@performSuspending _result
            } finally {
                _stmt.close()
            }
        }
    }

    override fun countApiSyncedFlow(): Flow<Int> {
        val _sql: String = "SELECT COUNT(*) FROM transactions WHERE api_sync_status = 'SYNCED'"
        return createFlow(__db, false, arrayOf<String>("transactions")) { _connection ->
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
                return@createFlow _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * FAILED rows are counted regardless of api_next_retry_at, so this total can exceed the number
     * of rows the sync query would return now.
     */
    override suspend fun countApiFailed(): Int {
        val _sql: String = "SELECT COUNT(*) FROM transactions WHERE api_sync_status = 'FAILED'"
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
                return@performSuspending _result
            } finally {
                _stmt.close()
            }
        }
    }

    override fun countApiFailedFlow(): Flow<Int> {
        val _sql: String = "SELECT COUNT(*) FROM transactions WHERE api_sync_status = 'FAILED'"
        return createFlow(__db, false, arrayOf<String>("transactions")) { _connection ->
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
                return@createFlow _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * STRANDED rows are counted here but are never selected by
     * getTransactionsReadyForApiSyncByShift, so they do not enter the retry batches returned by
     * that query.
     */
    override suspend fun countApiStranded(): Int {
        val _sql: String = "SELECT COUNT(*) FROM transactions WHERE api_sync_status = 'STRANDED'"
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
                return@performSuspending _result
            } finally {
                _stmt.close()
            }
        }
    }

    override fun countApiStrandedFlow(): Flow<Int> {
        val _sql: String = "SELECT COUNT(*) FROM transactions WHERE api_sync_status = 'STRANDED'"
        return createFlow(__db, false, arrayOf<String>("transactions")) { _connection ->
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
                return@createFlow _result
            } finally {
                _stmt.close()
            }
        }
    }
}
