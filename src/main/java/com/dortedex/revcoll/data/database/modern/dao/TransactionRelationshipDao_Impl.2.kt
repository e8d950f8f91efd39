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

/**
 * Loads a transaction together with its related groups:
 *   - shifts             → ShiftEntity
 *   - line_items         → LineItemWithDetails
 *   - payments           → PaymentWithDetails
 *   - locations          → LocationEntity
 *   - currencies         → CurrencyEntity (looked up by the transaction's total currency)
 *
 * The keys of each group are collected first, then each group is fetched by one batch call
 * before the composite is assembled.
 */
class TransactionRelationshipDao_Impl(
    private val __db: RoomDatabase,
    private val snapshotConverters: SnapshotConverters
) : TransactionRelationshipDao {

    override suspend fun getTransactionWithDetails(transactionId: Long): TransactionWithDetails? {
        val _sql: String = "SELECT * FROM transactions WHERE transaction_id = ?"
        // Runs as one read-only transaction, so the key-collecting pass, the batch fetches and the
        // final read all see the same database state. Returns null when no row has the given id.
        // Throws IllegalStateException when the company or cashier snapshot converts to null.
        return performSuspending(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // SQLite binding indexes start at 1, not 0.
                _stmt.bindLong(_argIndex, transactionId)
                // Every column index is resolved before the first step. Because the query is
                // SELECT *, a column missing from the transactions table makes the call throw
                // here, before any row is read.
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
                // Long keys use LongSparseArray to avoid boxing. The currency code is a String, so
                // that group uses an ArrayMap instead.
                val _collectionshiftsById: LongSparseArray<ShiftEntity?> = LongSparseArray<ShiftEntity?>()
                val _collectionlineItems: LongSparseArray<MutableList<LineItemWithDetails>> = LongSparseArray<MutableList<LineItemWithDetails>>()
                val _collectionpayments: LongSparseArray<MutableList<PaymentWithDetails>> = LongSparseArray<MutableList<PaymentWithDetails>>()
                val _collectionlocationsById: LongSparseArray<LocationEntity?> = LongSparseArray<LocationEntity?>()
                val _collectioncurrenciesByCode: ArrayMap<String, CurrencyEntity?> = ArrayMap<String, CurrencyEntity?>()
                // This first pass only gathers the keys of each related group; no entity is built
                // here. Each key map gets one entry per distinct key, so a batch fetch never asks
                // for the same key twice.
                while (_stmt.step()) {
                    val _tmpKey: Long = _stmt.getLong(_columnIndexOfShiftId)
                    // The containsKey guard keeps a key met again in a later row from replacing
                    // the entry already there. For the list-valued maps, that entry is the list
                    // the fetch will fill.
                    if (!_collectionshiftsById.containsKey(_tmpKey)) {
                        _collectionshiftsById.put(_tmpKey, null)
                    }
                    val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    // An empty list is created for every transaction id seen here. A transaction
                    // with no line items therefore ends with an empty list rather than a missing
                    // entry. This is also what lets checkNotNull below always succeed.
                    if (!_collectionlineItems.containsKey(_tmpKey_1)) {
                        _collectionlineItems.put(_tmpKey_1, mutableListOf<LineItemWithDetails>())
                    }
                    val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    if (!_collectionpayments.containsKey(_tmpKey_2)) {
                        _collectionpayments.put(_tmpKey_2, mutableListOf<PaymentWithDetails>())
                    }
                    val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    if (!_collectionlocationsById.containsKey(_tmpKey_3)) {
                        _collectionlocationsById.put(_tmpKey_3, null)
                    }
                    // The currency code is read with getText and no isNull check, so this column
                    // is treated as never NULL. The same text is read again below to look up the
                    // fetched currency.
                    val _tmpKey_4: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
                    // No guard is needed here: putting null over an existing null for the same
                    // currency code leaves the map unchanged.
                    _collectioncurrenciesByCode.put(_tmpKey_4, null)
                }
                // Rewinds the statement so the step below reads the first row again. SQLite keeps
                // the bound transactionId across a reset, so nothing needs rebinding.
                _stmt.reset()
                // These calls fill the maps in place with the related rows. They must finish
                // before the second step, because the assembly below only reads from the maps and
                // never queries.
                __fetchRelationshipshiftsAscomAxisRevcollDataDatabaseEntitiesShiftEntity(_connection, _collectionshiftsById)
                __fetchRelationshiplineItemsAscomAxisRevcollDataDatabaseModernEntitiesLineItemWithDetails(_connection, _collectionlineItems)
                __fetchRelationshippaymentsAscomAxisRevcollDataDatabaseModernEntitiesPaymentWithDetails(_connection, _collectionpayments)
                __fetchRelationshiplocationsAscomAxisRevcollDataDatabaseEntitiesLocationEntity(_connection, _collectionlocationsById)
                __fetchRelationshipcurrenciesAscomAxisRevcollDataDatabaseEntitiesCurrencyEntity(_connection, _collectioncurrenciesByCode)
                val _result: TransactionWithDetails?
                if (_stmt.step()) {
                    val _tmpTransaction: TransactionEntity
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
                    val _tmpBuyerSnapshot_1: BuyerSnapshot? = snapshotConverters.jsonToBuyerSnapshot(_tmpBuyerSnapshot)
                    val _tmpCompanySnapshot: String?
                    if (_stmt.isNull(_columnIndexOfCompanySnapshot)) {
                        _tmpCompanySnapshot = null
                    } else {
                        _tmpCompanySnapshot = _stmt.getText(_columnIndexOfCompanySnapshot)
                    }
                    val _tmpCompanySnapshot_1: CompanySnapshot? = snapshotConverters.jsonToCompanySnapshot(_tmpCompanySnapshot)
                    // A null company snapshot aborts the whole load with IllegalStateException,
                    // whether the column is NULL or the converter returns null. The buyer snapshot
                    // above and the linked-transaction snapshot below may be null without error.
                    if (_tmpCompanySnapshot_1 == null) {
                        error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CompanySnapshot', but it was NULL.")
                    } else {
                        val _tmpCashierSnapshot: String?
                        if (_stmt.isNull(_columnIndexOfCashierSnapshot)) {
                            _tmpCashierSnapshot = null
                        } else {
                            _tmpCashierSnapshot = _stmt.getText(_columnIndexOfCashierSnapshot)
                        }
                        val _tmpCashierSnapshot_1: CashierSnapshot? = snapshotConverters.jsonToCashierSnapshot(_tmpCashierSnapshot)
                        // The cashier snapshot is required in the same way as the company
                        // snapshot. The nested else blocks mean the remaining columns are read
                        // only once both required snapshots are present.
                        if (_tmpCashierSnapshot_1 == null) {
                            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.CashierSnapshot', but it was NULL.")
                        } else {
                            val _tmpItemCount: Int
                            // SQLite integers are 64-bit, and toInt keeps only the low 32 bits.
                            // For example, a stored 4294967301 (2^32 + 5) becomes 5. The same
                            // narrowing applies to every Int column read below.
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
                            // Stored as REAL and read as a Double without a null check, so a NULL
                            // here is not mapped to null.
                            _tmpExchangeRateUsed = _stmt.getDouble(_columnIndexOfExchangeRateUsed)
                            val _tmpIsSynced: Boolean
                            val _tmp: Int
                            // Booleans are stored as integers, and any non-zero value reads as
                            // true. For example, a stored 2 gives true and only 0 gives false.
                            _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                            _tmpIsSynced = _tmp != 0
                            val _tmpCreatedAt: Long
                            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                            val _tmpUpdatedAt: Long
                            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                            // Nullable columns are checked with isNull first. Reading a NULL with
                            // getLong would give 0, which could not be told apart from a real 0.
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
                            // Read without an isNull check, like the other non-nullable String
                            // columns (currencies and apiSyncStatus), so the column is treated as
                            // never NULL.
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
                            val _tmpLinkedTransactionSnapshot: String?
                            if (_stmt.isNull(_columnIndexOfLinkedTransactionSnapshot)) {
                                _tmpLinkedTransactionSnapshot = null
                            } else {
                                _tmpLinkedTransactionSnapshot = _stmt.getText(_columnIndexOfLinkedTransactionSnapshot)
                            }
                            // The linked snapshot is passed to the converter even when the column
                            // is NULL, and whatever the converter returns, null included, is kept.
                            val _tmpLinkedTransactionSnapshot_1: OriginalInvoiceSnapshot? = snapshotConverters.jsonToOriginalInvoiceSnapshot(_tmpLinkedTransactionSnapshot)
                            val _tmpCreatedAfterFiscalDayExpiry: Boolean
                            val _tmp_1: Int
                            _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAfterFiscalDayExpiry).toInt()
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
                            _tmpTransaction = TransactionEntity(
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
                                correctionAuthorisedBy = _tmpCorrectionAuthorisedBy
                            )
                            val _tmpShiftEntity: ShiftEntity?
                            val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfShiftId)
                            // Null when the batch fetch found no shift with this shift_id; the
                            // shift stays nullable on the result.
                            _tmpShiftEntity = _collectionshiftsById.get(_tmpKey_5)
                            val _tmpLineItemsCollection: MutableList<LineItemWithDetails>
                            val _tmpKey_6: Long = _stmt.getLong(_columnIndexOfTransactionId)
                            // Cannot fail for a row seen in the first pass, because every
                            // transaction id read there received a list.
                            _tmpLineItemsCollection = checkNotNull(_collectionlineItems.get(_tmpKey_6))
                            val _tmpPaymentsCollection: MutableList<PaymentWithDetails>
                            val _tmpKey_7: Long = _stmt.getLong(_columnIndexOfTransactionId)
                            // Holds for the same reason as the line-item list: the first pass put
                            // an empty list under this transaction id.
                            _tmpPaymentsCollection = checkNotNull(_collectionpayments.get(_tmpKey_7))
                            val _tmpLocationEntity: LocationEntity?
                            val _tmpKey_8: Long = _stmt.getLong(_columnIndexOfTransactionId)
                            _tmpLocationEntity = _collectionlocationsById.get(_tmpKey_8)
                            val _tmpCurrencyEntity: CurrencyEntity?
                            val _tmpKey_9: String = _stmt.getText(_columnIndexOfTransactionTotalCurrency)
                            // Looked up with the same text read during the first pass. A code with
                            // no matching currency row gives a null currency.
                            _tmpCurrencyEntity = _collectioncurrenciesByCode.get(_tmpKey_9)
                            _result = TransactionWithDetails(
                                transaction = _tmpTransaction,
                                shift = _tmpShiftEntity,
                                lineItems = _tmpLineItemsCollection,
                                payments = _tmpPaymentsCollection,
                                originalLocation = _tmpLocationEntity,
                                currency = _tmpCurrencyEntity
                            )
                        }
                    }
                } else {
                    _result = null
                }
                _result
            } finally {
                // Runs even when a required snapshot is missing and error() throws, so the
                // statement is never left open.
                _stmt.close()
            }
        }
    }
}
