package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class TransactionSuspendDao_Impl(
  private val __db: RoomDatabase,
) : TransactionSuspendDao {
  public override suspend fun getFiscalisedStatsForFiscalDay(fiscalDayNo: Int): FiscalDayStatsRow {
    val _sql: String = """
        SELECT
            COUNT(*) AS receiptCount,
            IFNULL(SUM(
                CASE WHEN transaction_total_base > 0
                     THEN transaction_total_base
                     ELSE transaction_total
                END
            ), 0) AS totalRevenueCents,
            IFNULL(SUM(
                CASE WHEN total_vat_base > 0
                     THEN total_vat_base
                     ELSE total_vat
                END
            ), 0) AS totalTaxCents
        FROM transactions
        WHERE fdms_fiscal_day_no = ?
          AND fdms_submission_status IN ('LOCAL_ONLY', 'SUBMITTED', 'FAILED')
    """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        val _columnIndexOfReceiptCount: Int = 0
        val _columnIndexOfTotalRevenueCents: Int = 1
        val _columnIndexOfTotalTaxCents: Int = 2
        val _result: FiscalDayStatsRow
        if (_stmt.step()) {
          val _tmpReceiptCount: Int
          _tmpReceiptCount = _stmt.getLong(_columnIndexOfReceiptCount).toInt()
          val _tmpTotalRevenueCents: Long
          _tmpTotalRevenueCents = _stmt.getLong(_columnIndexOfTotalRevenueCents)
          val _tmpTotalTaxCents: Long
          _tmpTotalTaxCents = _stmt.getLong(_columnIndexOfTotalTaxCents)
          _result = FiscalDayStatsRow(_tmpReceiptCount,_tmpTotalRevenueCents,_tmpTotalTaxCents)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.dortedex.revcoll.`data`.database.modern.dao.FiscalDayStatsRow>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getSubmittedGlobalNosForFiscalDay(fiscalDayNo: Int): List<Long> {
    val _sql: String = """
        SELECT fdms_receipt_global_no FROM transactions
        WHERE fdms_submission_status = 'SUBMITTED'
          AND fdms_fiscal_day_no = ?
          AND fdms_receipt_global_no IS NOT NULL
        ORDER BY fdms_receipt_global_no ASC
    """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
          val _item: Long
          _item = _stmt.getLong(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getSubmittedReceiptCountersForFiscalDay(fiscalDayNo: Int): List<Int> {
    val _sql: String = """
        SELECT fdms_receipt_counter FROM transactions
        WHERE fdms_submission_status = 'SUBMITTED'
          AND fdms_fiscal_day_no = ?
          AND fdms_receipt_counter IS NOT NULL
        ORDER BY fdms_receipt_counter ASC
    """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        val _result: MutableList<Int> = mutableListOf()
        while (_stmt.step()) {
          val _item: Int
          _item = _stmt.getLong(0).toInt()
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getSubmittedReceiptPayloadsForFiscalDay(fiscalDayNo: Int):
      List<FdmsSubmittedReceiptPayload> {
    val _sql: String = """
        SELECT transaction_id AS transactionId,
               fdms_receipt_json AS receiptJson,
               fdms_receipt_counter AS receiptCounter
        FROM transactions
        WHERE fdms_submission_status = 'SUBMITTED'
          AND fdms_fiscal_day_no = ?
          AND fdms_receipt_json IS NOT NULL
        ORDER BY fdms_receipt_counter ASC
    """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        val _columnIndexOfTransactionId: Int = 0
        val _columnIndexOfReceiptJson: Int = 1
        val _columnIndexOfReceiptCounter: Int = 2
        val _result: MutableList<FdmsSubmittedReceiptPayload> = mutableListOf()
        while (_stmt.step()) {
          val _item: FdmsSubmittedReceiptPayload
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpReceiptJson: String?
          if (_stmt.isNull(_columnIndexOfReceiptJson)) {
            _tmpReceiptJson = null
          } else {
            _tmpReceiptJson = _stmt.getText(_columnIndexOfReceiptJson)
          }
          val _tmpReceiptCounter: Long?
          if (_stmt.isNull(_columnIndexOfReceiptCounter)) {
            _tmpReceiptCounter = null
          } else {
            _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          }
          _item = FdmsSubmittedReceiptPayload(_tmpTransactionId,_tmpReceiptJson,_tmpReceiptCounter)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getFdmsStatusCountsForFiscalDay(fiscalDayNo: Int): FdmsStatusCounts {
    val _sql: String = """
        SELECT
            IFNULL(SUM(CASE WHEN fdms_submission_status = 'LOCAL_ONLY' THEN 1 ELSE 0 END), 0) AS localOnly,
            IFNULL(SUM(CASE WHEN fdms_submission_status = 'FAILED' THEN 1 ELSE 0 END), 0) AS failed,
            IFNULL(SUM(CASE WHEN fdms_submission_status = 'SUBMITTED' THEN 1 ELSE 0 END), 0) AS submitted,
            IFNULL(SUM(CASE WHEN fdms_submission_status = 'STRANDED' THEN 1 ELSE 0 END), 0) AS stranded,
            IFNULL(SUM(CASE WHEN fdms_submission_status = 'REISSUED' THEN 1 ELSE 0 END), 0) AS reissued,
            IFNULL(SUM(CASE WHEN fdms_validation_status = 'CRITICAL'
                       OR lower(IFNULL(fdms_validation_color, '')) = 'red'
                     THEN 1 ELSE 0 END), 0) AS criticalValidation
        FROM transactions
        WHERE fdms_fiscal_day_no = ?
    """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        val _columnIndexOfLocalOnly: Int = 0
        val _columnIndexOfFailed: Int = 1
        val _columnIndexOfSubmitted: Int = 2
        val _columnIndexOfStranded: Int = 3
        val _columnIndexOfReissued: Int = 4
        val _columnIndexOfCriticalValidation: Int = 5
        val _result: FdmsStatusCounts
        if (_stmt.step()) {
          val _tmpLocalOnly: Int
          _tmpLocalOnly = _stmt.getLong(_columnIndexOfLocalOnly).toInt()
          val _tmpFailed: Int
          _tmpFailed = _stmt.getLong(_columnIndexOfFailed).toInt()
          val _tmpSubmitted: Int
          _tmpSubmitted = _stmt.getLong(_columnIndexOfSubmitted).toInt()
          val _tmpStranded: Int
          _tmpStranded = _stmt.getLong(_columnIndexOfStranded).toInt()
          val _tmpReissued: Int
          _tmpReissued = _stmt.getLong(_columnIndexOfReissued).toInt()
          val _tmpCriticalValidation: Int
          _tmpCriticalValidation = _stmt.getLong(_columnIndexOfCriticalValidation).toInt()
          _result =
              FdmsStatusCounts(_tmpLocalOnly,_tmpFailed,_tmpSubmitted,_tmpStranded,_tmpReissued,_tmpCriticalValidation)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.dortedex.revcoll.`data`.database.modern.dao.FdmsStatusCounts>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
