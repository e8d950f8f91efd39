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

// Room implementation of TransactionSuspendDao: reads outbox and FDMS submission
// state, mapping pending-outbox rows to entities and counting transactions by
// submission status or fiscal day.
@Suppress("ktlint:standard:filename", "ktlint:standard:max-line-length")
class TransactionSuspendDao_Impl(
    __db: RoomDatabase,
) : TransactionSuspendDao {
    private val db: RoomDatabase

    private val snapshotConverters = SnapshotConverters()

    init {
        this.db = __db
    }

    /**
     * Returns at most `limit` rows that are still LOCAL_ONLY and whose retry time has arrived. A
     * row with no retry time is always eligible. A row with a retry time is eligible once that
     * time is at or before `now`: with next retry 1000, a call with now = 1000 includes it and a
     * call with now = 999 does not. Rows come out oldest fiscalized first, and SQLite sorts NULL
     * fiscalized times ahead of every value in ascending order. SQLite treats a negative LIMIT as
     * no limit, and a limit of 0 gives an empty list.
     */
    override suspend fun getOutboxPending(
        now: Long,
        limit: Int,
    ): List<TransactionEntity> {
        val _sql: String =
            """
            SELECT * FROM transactions
            WHERE fdms_submission_status = 'LOCAL_ONLY'
              AND (fdms_next_retry_at IS NULL OR fdms_next_retry_at <= ?)
            ORDER BY fdms_fiscalized_at ASC
            LIMIT ?
            """.trimIndent()
        // The arguments mark the read as read-only and not wrapped in a transaction. The rows
        // therefore reflect one query, not a locked snapshot shared with other calls.
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The statement is closed in the finally block even when a column lookup or a missing
            // snapshot throws partway through the rows.
            try {
                // Bind indices are 1-based and follow the order of the `?` placeholders: 1 is the
                // retry cutoff and 2 is the LIMIT.
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, now)
                _argIndex = 2
                _stmt.bindLong(_argIndex, limit.toLong())
                // These lookups throw if the table lacks any named column. Because the query is
                // SELECT *, every column read below must exist in the transactions schema, and
                // renaming one breaks this read for every row.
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
                val _columnIndexOfTransactionTotalCurrency: Int =
                    getColumnIndexOrThrow(
                        _stmt,
                        "transaction_total_currency",
                    )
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
                val _columnIndexOfFdmsSubmissionOperationId: Int =
                    getColumnIndexOrThrow(
                        _stmt,
                        "fdms_submission_operation_id",
                    )
                val _columnIndexOfFdmsDeviceId: Int = getColumnIndexOrThrow(_stmt, "fdms_device_id")
                val _columnIndexOfFdmsReceiptId: Int = getColumnIndexOrThrow(_stmt, "fdms_receipt_id")
                val _columnIndexOfFdmsLastSubmissionAttemptAt: Int =
                    getColumnIndexOrThrow(
                        _stmt,
                        "fdms_last_submission_attempt_at",
                    )
                val _columnIndexOfFdmsValidationStatus: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_status")
                val _columnIndexOfFdmsValidationColor: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_color")
                val _columnIndexOfFdmsValidationCode: Int = getColumnIndexOrThrow(_stmt, "fdms_validation_code")
                val _columnIndexOfFdmsValidationErrorsJson: Int =
                    getColumnIndexOrThrow(
                        _stmt,
                        "fdms_validation_errors_json",
                    )
                val _columnIndexOfFdmsStrandedFiscalDayNo: Int =
                    getColumnIndexOrThrow(
                        _stmt,
                        "fdms_stranded_fiscal_day_no",
                    )
                val _columnIndexOfFdmsOriginalGlobalNo: Int = getColumnIndexOrThrow(_stmt, "fdms_original_global_no")
                val _columnIndexOfFdmsReissuedFromTxnId: Int =
                    getColumnIndexOrThrow(
                        _stmt,
                        "fdms_reissued_from_txn_id",
                    )
                val _columnIndexOfApiSyncStatus: Int = getColumnIndexOrThrow(_stmt, "api_sync_status")
                val _columnIndexOfApiRetryCount: Int = getColumnIndexOrThrow(_stmt, "api_retry_count")
                val _columnIndexOfApiNextRetryAt: Int = getColumnIndexOrThrow(_stmt, "api_next_retry_at")
                val _columnIndexOfApiSyncError: Int = getColumnIndexOrThrow(_stmt, "api_sync_error")
                val _columnIndexOfApiSyncedAt: Int = getColumnIndexOrThrow(_stmt, "api_synced_at")
                val _columnIndexOfApiRequestJson: Int = getColumnIndexOrThrow(_stmt, "api_request_json")
                val _columnIndexOfLinkedTransactionId: Int = getColumnIndexOrThrow(_stmt, "linked_transaction_id")
                val _columnIndexOfLinkedTransactionSnapshot: Int =
                    getColumnIndexOrThrow(
                        _stmt,
                        "linked_transaction_snapshot",
                    )
                val _columnIndexOfCreatedAfterFiscalDayExpiry: Int =
                    getColumnIndexOrThrow(
                        _stmt,
                        "created_after_fiscal_day_expiry",
                    )
                val _columnIndexOfCorrectionReason: Int = getColumnIndexOrThrow(_stmt, "correction_reason")
                val _columnIndexOfCorrectionAuthorisedBy: Int =
                    getColumnIndexOrThrow(
                        _stmt,
                        "correction_authorised_by",
                    )
                // The list stays empty when no row qualifies. Rows are added in query order, so
                // callers receive the oldest-first order unchanged.
                val _result: MutableList<TransactionEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: TransactionEntity
                    val _tmpTransactionId: Long
                    _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
                    val _tmpShiftId: Long
                    _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
                    val _tmpBuyerSnapshot: String?
                    if (_stmt.isNull(_columnIndexOfBuyerSnapshot)) {
                        _tmpBuyerSnapshot = null
                    } else {
                        _tmpBuyerSnapshot = _stmt.getText(_columnIndexOfBuyerSnapshot)
                    }
                    val _tmpBuyerSnapshot_1: BuyerSnapshot? =
                        snapshotConverters.jsonToBuyerSnapshot(_tmpBuyerSnapshot)
                    val _tmpCompanySnapshot: String?
                    if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
                        _tmpCompanySnapshot = null
                    } else {
                        _tmpCompanySnapshot = _stmt.getText(_columnIndexOfCompanySnapshot)
                    }
                    val _tmpCompanySnapshot_1: CompanySnapshot? =
                        snapshotConverters.jsonToCompanySnapshot(
                            _tmpCompanySnapshot,
                        )
                    // Company and cashier snapshots are required. If the converter yields null for
                    // either one on any row, this throws, the finally block closes the statement,
                    // and the whole call fails without returning the rows already read.
                    if (_tmpCompanySnapshot_1 == null) {
                        error(
                            "Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.",
                        )
                    }
                    val _tmpCashierSnapshot: String?
                    if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
                        _tmpCashierSnapshot = null
                    } else {
                        _tmpCashierSnapshot = _stmt.getText(_columnIndexOfCashierSnapshot)
                    }
                    val _tmpCashierSnapshot_1: CashierSnapshot? =
                        snapshotConverters.jsonToCashierSnapshot(
                            _tmpCashierSnapshot,
                        )
                    // Same rule as the company snapshot: one row without a cashier snapshot aborts
                    // the entire batch.
                    if (_tmpCashierSnapshot_1 == null) {
                        error(
                            "Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.",
                        )
                    }
                    val _tmpItemCount: Int
                    // Long.toInt keeps only the low 32 bits, so a stored count above Int.MAX_VALUE
                    // wraps. For example, 4294967297 becomes 1. The same applies to every
                    // `.toInt()` read in this method.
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
                    // The total currency, VAT currency, submission status and API sync status are
                    // read with getText without a NULL check, so these columns are expected to
                    // hold a value on every row.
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
                    // The exchange rate is read as a floating-point value, unlike the totals and
                    // VAT amounts, which are read as whole numbers.
                    _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
                    val _tmpIsSynced: Boolean
                    val _tmp: Int
                    // The flag is stored as an integer and any nonzero value counts as true: 1 and
                    // 2 both map to true, and only 0 maps to false.
                    _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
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
                        // The fiscal day number, receipt type, device id and stranded fiscal day
                        // are narrowed to Int. Receipt counter, global number and receipt id stay
                        // Long.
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
                    // Every row here is LOCAL_ONLY because of the WHERE clause, but the value is
                    // still read from the row rather than assumed.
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
                    val _tmpLinkedTransactionSnapshot: String?
                    if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
                        _tmpLinkedTransactionSnapshot = null
                    } else {
                        _tmpLinkedTransactionSnapshot = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
                    }
                    // The linked-transaction snapshot is optional, unlike the company and cashier
                    // snapshots. A null result is stored as is, and the row is not rejected.
                    val _tmpLinkedTransactionSnapshot_1: OriginalInvoiceSnapshot? =
                        snapshotConverters.jsonToOriginalInvoiceSnapshot(
                            _tmpLinkedTransactionSnapshot,
                        )
                    val _tmpCreatedAfterFiscalDayExpiry: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
                    // Same integer-to-boolean rule as is_synced: any nonzero value means the
                    // transaction was created after fiscal day expiry.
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
                    _item =
                        TransactionEntity(
                            transactionId = _tmpTransactionId,
                            shiftId = _tmpShiftId,
                            buyerSnapshot = _tmpBuyerSnapshot_1,
                            companySnapshot = _tmpCompanySnapshot_1,
                            cashierSnapshot = _tmpCashierSnapshot_1,
                            itemCount = _tmpItemCount,
                            transactionType = _tmpTransactionType,
                            transactionNumber = _tmpTransactionNumber,
                            clientTransactionId = _tmpClientTransactionId,
                            transactionDate = _tmpTransactionDate,
                            transactionStatus = _tmpTransactionStatus,
                            transactionTotal = _tmpTransactionTotal,
                            transactionTotalCurrency = _tmpTransactionTotalCurrency,
                            transactionTotalBase = _tmpTransactionTotalBase,
                            totalVat = _tmpTotalVat,
                            totalVatCurrency = _tmpTotalVatCurrency,
                            totalVatBase = _tmpTotalVatBase,
                            exchangeRateUsed = _tmpExchangeRateUsed,
                            isSynced = _tmpIsSynced,
                            createdAt = _tmpCreatedAt,
                            updatedAt = _tmpUpdatedAt,
                            fdmsReceiptGlobalNo = _tmpFdmsReceiptGlobalNo,
                            fdmsQrCode = _tmpFdmsQrCode,
                            fdmsServerSignature = _tmpFdmsServerSignature,
                            fdmsSubmittedAt = _tmpFdmsSubmittedAt,
                            fdmsFiscalDayNo = _tmpFdmsFiscalDayNo,
                            fdmsReceiptCounter = _tmpFdmsReceiptCounter,
                            fdmsReceiptType = _tmpFdmsReceiptType,
                            fdmsDeviceSignature = _tmpFdmsDeviceSignature,
                            fdmsReceiptHash = _tmpFdmsReceiptHash,
                            fdmsFiscalizedAt = _tmpFdmsFiscalizedAt,
                            fdmsReceiptJson = _tmpFdmsReceiptJson,
                            fdmsSubmissionStatus = _tmpFdmsSubmissionStatus,
                            fdmsSubmissionError = _tmpFdmsSubmissionError,
                            fdmsRetryCount = _tmpFdmsRetryCount,
                            fdmsNextRetryAt = _tmpFdmsNextRetryAt,
                            fdmsSubmissionOperationId = _tmpFdmsSubmissionOperationId,
                            fdmsDeviceId = _tmpFdmsDeviceId,
                            fdmsReceiptId = _tmpFdmsReceiptId,
                            fdmsLastSubmissionAttemptAt = _tmpFdmsLastSubmissionAttemptAt,
                            fdmsValidationStatus = _tmpFdmsValidationStatus,
                            fdmsValidationColor = _tmpFdmsValidationColor,
                            fdmsValidationCode = _tmpFdmsValidationCode,
                            fdmsValidationErrorsJson = _tmpFdmsValidationErrorsJson,
                            fdmsStrandedFiscalDayNo = _tmpFdmsStrandedFiscalDayNo,
                            fdmsOriginalGlobalNo = _tmpFdmsOriginalGlobalNo,
                            fdmsReissuedFromTxnId = _tmpFdmsReissuedFromTxnId,
                            apiSyncStatus = _tmpApiSyncStatus,
                            apiRetryCount = _tmpApiRetryCount,
                            apiNextRetryAt = _tmpApiNextRetryAt,
                            apiSyncError = _tmpApiSyncError,
                            apiSyncedAt = _tmpApiSyncedAt,
                            apiRequestJson = _tmpApiRequestJson,
                            linkedTransactionId = _tmpLinkedTransactionId,
                            linkedTransactionSnapshot = _tmpLinkedTransactionSnapshot_1,
                            createdAfterFiscalDayExpiry = _tmpCreatedAfterFiscalDayExpiry,
                            correctionReason = _tmpCorrectionReason,
                            correctionAuthorisedBy = _tmpCorrectionAuthorisedBy,
                        )
                    _result.add(_item)
                }
                return@performSuspending _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Counts every LOCAL_ONLY row, including those whose retry time is still in the future. This
     * total can therefore exceed what getOutboxPending returns at the same moment.
     */
    override suspend fun getOutboxPendingCount(): Int {
        val _sql: String =
            "SELECT COUNT(*) FROM transactions WHERE fdms_submission_status = 'LOCAL_ONLY'"
        // A one-shot, read-only count with no transaction, so it can differ from a list fetched
        // just before or after.
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                // COUNT(*) always produces exactly one row, so the else branch with 0 is only a
                // fallback. A count above Int.MAX_VALUE would wrap when narrowed.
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

    /**
     * Observable version of getOutboxPendingCount. The query re-runs whenever the transactions
     * table is invalidated, so any write to that table triggers a fresh count, even one that
     * leaves the count unchanged.
     */
    override fun getOutboxPendingCountFlow(): Flow<Int> {
        val _sql: String =
            "SELECT COUNT(*) FROM transactions WHERE fdms_submission_status = 'LOCAL_ONLY'"
        // Only "transactions" is observed. Writes to other tables never cause a new emission here.
        return createFlow(db, false, arrayOf("transactions")) { _connection ->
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
                // The block's last expression is the value emitted by the Flow. The statement is
                // still closed afterwards by the finally block.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Counts rows in the FAILED state. These are excluded from both the outbox count and the
     * outbox list, which only match LOCAL_ONLY.
     */
    override suspend fun getFailedCount(): Int {
        val _sql: String =
            "SELECT COUNT(*) FROM transactions WHERE fdms_submission_status = 'FAILED'"
        return performSuspending(db, true, false) { _connection ->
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

    /**
     * Observable version of getFailedCount. It re-queries after every invalidation of the
     * transactions table.
     */
    override fun getFailedCountFlow(): Flow<Int> {
        val _sql: String =
            "SELECT COUNT(*) FROM transactions WHERE fdms_submission_status = 'FAILED'"
        return createFlow(db, false, arrayOf("transactions")) { _connection ->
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

    /**
     * Counts SUBMITTED rows for one fiscal day. A row whose fiscal day number is NULL never
     * matches `= ?` in SQL, so such rows are never counted for any day.
     */
    override suspend fun getSubmittedCountForFiscalDay(fiscalDayNo: Int): Int {
        val _sql: String =
            """
            SELECT COUNT(*) FROM transactions
            WHERE fdms_submission_status = 'SUBMITTED'
              AND fdms_fiscal_day_no = ?
            """.trimIndent()
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The Int day number is widened to Long for binding, so no value is lost here.
                _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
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
}
