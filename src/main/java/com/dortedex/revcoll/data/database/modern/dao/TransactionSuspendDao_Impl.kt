package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dortedex.revcoll.data.database.converters.SnapshotConverters
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.OriginalInvoiceSnapshot
import kotlin.reflect.KClass

/**
 * Persists TransactionEntity rows in the `transactions` table. Inserts replace on conflict and
 * deletes match by transaction_id only.
 */
class TransactionSuspendDao_Impl(
  __db: RoomDatabase,
) : TransactionSuspendDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTransactionEntity: EntityInsertAdapter<TransactionEntity>

  private val __deleteAdapterOfTransactionEntity: EntityDeleteOrUpdateAdapter<TransactionEntity>

  /**
   * This instance turns the snapshot objects into JSON text for columns 3, 4, 5 and 55. Because it
   * is created here, no converter has to be supplied from outside.
   */
  private val __snapshotConverters: SnapshotConverters = SnapshotConverters()

  init {
    this.__db = __db
    this.__insertAdapterOfTransactionEntity = object : EntityInsertAdapter<TransactionEntity>() {
      // nullif(?, 0) stores a transactionId of 0 as NULL, which lets the table assign the key. For
      // example, id 0 gives a new row, while id 42 overwrites the row whose key is 42. On a
      // conflict, OR REPLACE deletes the old row and inserts this one whole, so every column is
      // rewritten and none is merged. The column list and the 58 placeholders must stay in the
      // same order as the bind indexes below.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `transactions` (`transaction_id`,`shift_id`,`buyer_snapshot`,`company_snapshot`,`cashier_snapshot`,`item_count`,`transaction_type`,`transaction_number`,`client_transaction_id`,`transaction_date`,`transaction_status`,`transaction_total`,`transaction_total_currency`,`transaction_total_base`,`total_vat`,`total_vat_currency`,`total_vat_base`,`exchange_rate_used`,`is_synced`,`created_at`,`updated_at`,`fdms_receipt_global_no`,`fdms_qr_code`,`fdms_server_signature`,`fdms_submitted_at`,`fdms_fiscal_day_no`,`fdms_receipt_counter`,`fdms_receipt_type`,`fdms_device_signature`,`fdms_receipt_hash`,`fdms_fiscalized_at`,`fdms_receipt_json`,`fdms_submission_status`,`fdms_submission_error`,`fdms_retry_count`,`fdms_next_retry_at`,`fdms_submission_operation_id`,`fdms_device_id`,`fdms_receipt_id`,`fdms_last_submission_attempt_at`,`fdms_validation_status`,`fdms_validation_color`,`fdms_validation_code`,`fdms_validation_errors_json`,`fdms_stranded_fiscal_day_no`,`fdms_original_global_no`,`fdms_reissued_from_txn_id`,`api_sync_status`,`api_retry_count`,`api_next_retry_at`,`api_sync_error`,`api_synced_at`,`api_request_json`,`linked_transaction_id`,`linked_transaction_snapshot`,`created_after_fiscal_day_expiry`,`correction_reason`,`correction_authorised_by`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Each index matches the column at the same position in createQuery. Adding, removing or
      // reordering a column means renumbering every bind after it.
      protected override fun bind(statement: SQLiteStatement, entity: TransactionEntity) {
        statement.bindLong(1, entity.transactionId)
        statement.bindLong(2, entity.shiftId)
        val _tmp: BuyerSnapshot? = entity.buyerSnapshot
        val _tmp_1: String? = __snapshotConverters.buyerSnapshotToJson(_tmp)
        // A snapshot that is null, or that the converter turns into null, is stored as SQL NULL
        // rather than as text.
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp_1)
        }
        val _tmp_2: String? = __snapshotConverters.companySnapshotToJson(entity.companySnapshot)
        if (_tmp_2 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp_2)
        }
        val _tmp_3: String? = __snapshotConverters.cashierSnapshotToJson(entity.cashierSnapshot)
        if (_tmp_3 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_3)
        }
        statement.bindLong(6, entity.itemCount)
        val _tmp_4: String? = entity.transactionType
        if (_tmp_4 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_4)
        }
        val _tmp_5: String? = entity.transactionNumber
        if (_tmp_5 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_5)
        }
        val _tmp_6: String? = entity.clientTransactionId
        if (_tmp_6 == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp_6)
        }
        statement.bindLong(10, entity.transactionDate)
        val _tmp_7: String? = entity.transactionStatus
        if (_tmp_7 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_7)
        }
        statement.bindLong(12, entity.transactionTotal)
        // The currency fields, fdmsSubmissionStatus and apiSyncStatus are bound without a null
        // check, so the entity must always carry a value for them.
        statement.bindText(13, entity.transactionTotalCurrency)
        statement.bindLong(14, entity.transactionTotalBase)
        statement.bindLong(15, entity.totalVAT)
        statement.bindText(16, entity.totalVATCurrency)
        statement.bindLong(17, entity.totalVATBase)
        // This is the only floating-point column. The totals and VAT amounts beside it are bound
        // as whole Long values.
        statement.bindDouble(18, entity.exchangeRateUsed)
        // Booleans are stored as 1 or 0, and reading code must treat them the same way.
        statement.bindLong(19, if (entity.isSynced) 1L else 0L)
        statement.bindLong(20, entity.createdAt)
        statement.bindLong(21, entity.updatedAt)
        val _tmp_8: Long? = entity.fdmsReceiptGlobalNo
        if (_tmp_8 == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmp_8)
        }
        val _tmp_9: String? = entity.fdmsQrCode
        if (_tmp_9 == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmp_9)
        }
        val _tmp_10: String? = entity.fdmsServerSignature
        if (_tmp_10 == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmp_10)
        }
        val _tmp_11: Long? = entity.fdmsSubmittedAt
        if (_tmp_11 == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmp_11)
        }
        val _tmp_12: Int? = entity.fdmsFiscalDayNo
        if (_tmp_12 == null) {
          statement.bindNull(26)
        } else {
          // Int fields are widened to Long because SQLite binds integers only as 64-bit values.
          // The widening loses nothing.
          statement.bindLong(26, _tmp_12.toLong())
        }
        val _tmp_13: Long? = entity.fdmsReceiptCounter
        if (_tmp_13 == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmp_13)
        }
        val _tmp_14: Int? = entity.fdmsReceiptType
        if (_tmp_14 == null) {
          statement.bindNull(28)
        } else {
          statement.bindLong(28, _tmp_14.toLong())
        }
        val _tmp_15: String? = entity.fdmsDeviceSignature
        if (_tmp_15 == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, _tmp_15)
        }
        val _tmp_16: String? = entity.fdmsReceiptHash
        if (_tmp_16 == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, _tmp_16)
        }
        val _tmp_17: Long? = entity.fdmsFiscalizedAt
        if (_tmp_17 == null) {
          statement.bindNull(31)
        } else {
          statement.bindLong(31, _tmp_17)
        }
        val _tmp_18: String? = entity.fdmsReceiptJson
        if (_tmp_18 == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmp_18)
        }
        statement.bindText(33, entity.fdmsSubmissionStatus)
        val _tmp_19: String? = entity.fdmsSubmissionError
        if (_tmp_19 == null) {
          statement.bindNull(34)
        } else {
          statement.bindText(34, _tmp_19)
        }
        statement.bindLong(35, entity.fdmsRetryCount)
        val _tmp_20: Long? = entity.fdmsNextRetryAt
        if (_tmp_20 == null) {
          statement.bindNull(36)
        } else {
          statement.bindLong(36, _tmp_20)
        }
        val _tmp_21: String? = entity.fdmsSubmissionOperationId
        if (_tmp_21 == null) {
          statement.bindNull(37)
        } else {
          statement.bindText(37, _tmp_21)
        }
        val _tmp_22: Int? = entity.fdmsDeviceId
        if (_tmp_22 == null) {
          statement.bindNull(38)
        } else {
          statement.bindLong(38, _tmp_22.toLong())
        }
        val _tmp_23: Long? = entity.fdmsReceiptId
        if (_tmp_23 == null) {
          statement.bindNull(39)
        } else {
          statement.bindLong(39, _tmp_23)
        }
        val _tmp_24: Long? = entity.fdmsLastSubmissionAttemptAt
        if (_tmp_24 == null) {
          statement.bindNull(40)
        } else {
          statement.bindLong(40, _tmp_24)
        }
        val _tmp_25: String? = entity.fdmsValidationStatus
        if (_tmp_25 == null) {
          statement.bindNull(41)
        } else {
          statement.bindText(41, _tmp_25)
        }
        val _tmp_26: String? = entity.fdmsValidationColor
        if (_tmp_26 == null) {
          statement.bindNull(42)
        } else {
          statement.bindText(42, _tmp_26)
        }
        val _tmp_27: String? = entity.fdmsValidationCode
        if (_tmp_27 == null) {
          statement.bindNull(43)
        } else {
          statement.bindText(43, _tmp_27)
        }
        val _tmp_28: String? = entity.fdmsValidationErrorsJson
        if (_tmp_28 == null) {
          statement.bindNull(44)
        } else {
          statement.bindText(44, _tmp_28)
        }
        val _tmp_29: Int? = entity.fdmsStrandedFiscalDayNo
        if (_tmp_29 == null) {
          statement.bindNull(45)
        } else {
          statement.bindLong(45, _tmp_29.toLong())
        }
        val _tmp_30: Long? = entity.fdmsOriginalGlobalNo
        if (_tmp_30 == null) {
          statement.bindNull(46)
        } else {
          statement.bindLong(46, _tmp_30)
        }
        val _tmp_31: Long? = entity.fdmsReissuedFromTxnId
        if (_tmp_31 == null) {
          statement.bindNull(47)
        } else {
          statement.bindLong(47, _tmp_31)
        }
        statement.bindText(48, entity.apiSyncStatus)
        statement.bindLong(49, entity.apiRetryCount)
        val _tmp_32: Long? = entity.apiNextRetryAt
        if (_tmp_32 == null) {
          statement.bindNull(50)
        } else {
          statement.bindLong(50, _tmp_32)
        }
        val _tmp_33: String? = entity.apiSyncError
        if (_tmp_33 == null) {
          statement.bindNull(51)
        } else {
          statement.bindText(51, _tmp_33)
        }
        val _tmp_34: Long? = entity.apiSyncedAt
        if (_tmp_34 == null) {
          statement.bindNull(52)
        } else {
          statement.bindLong(52, _tmp_34)
        }
        val _tmp_35: String? = entity.apiRequestJson
        if (_tmp_35 == null) {
          statement.bindNull(53)
        } else {
          statement.bindText(53, _tmp_35)
        }
        val _tmp_36: Long? = entity.linkedTransactionId
        if (_tmp_36 == null) {
          statement.bindNull(54)
        } else {
          statement.bindLong(54, _tmp_36)
        }
        val _tmp_37: OriginalInvoiceSnapshot? = entity.linkedTransactionSnapshot
        val _tmp_38: String? = __snapshotConverters.originalInvoiceSnapshotToJson(_tmp_37)
        if (_tmp_38 == null) {
          statement.bindNull(55)
        } else {
          statement.bindText(55, _tmp_38)
        }
        // Stored as 1 or 0, like isSynced.
        statement.bindLong(56, if (entity.createdAfterFiscalDayExpiry) 1L else 0L)
        val _tmp_39: String? = entity.correctionReason
        if (_tmp_39 == null) {
          statement.bindNull(57)
        } else {
          statement.bindText(57, _tmp_39)
        }
        val _tmp_40: String? = entity.correctionAuthorisedBy
        if (_tmp_40 == null) {
          statement.bindNull(58)
        } else {
          statement.bindText(58, _tmp_40)
        }
      }
    }
    this.__deleteAdapterOfTransactionEntity = object : EntityDeleteOrUpdateAdapter<TransactionEntity>() {
      // Only the key is matched, so the other fields of the passed entity do not affect which row
      // is removed.
      protected override fun createQuery(): String = "DELETE FROM `transactions` WHERE `transaction_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TransactionEntity) {
        statement.bindLong(1, entity.transactionId)
      }
    }
  }

  /**
   * Runs as a write inside a transaction. It returns the row id of the inserted or replacing row,
   * which is the new id when transactionId was 0.
   */
  public override suspend fun upsert(entity: TransactionEntity): Long = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfTransactionEntity.insertAndReturnId(_connection, entity)
    }

  /**
   * All entities are written in one transaction, so a failure on any one of them rolls back the
   * whole list.
   */
  public override suspend fun upsertMultiple(entities: List<TransactionEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfTransactionEntity.insert(_connection, entities)
    }

  /**
   * Deleting an entity whose key is not in the table changes nothing and does not fail.
   */
  public override suspend fun delete(entity: TransactionEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfTransactionEntity.handle(_connection, entity)
    }

  public companion object {
    /**
     * The list is empty because SnapshotConverters is built inside this class and not supplied
     * from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
