package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FiscalDayStatusEventDao_Impl(
  __db: RoomDatabase,
) : FiscalDayStatusEventDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfFiscalDayStatusEventEntity: EntityInsertAdapter<FiscalDayStatusEventEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfFiscalDayStatusEventEntity = object :
        EntityInsertAdapter<FiscalDayStatusEventEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `fdms_fiscal_day_events` (`event_id`,`device_id`,`fiscal_day_no`,`event_type`,`previous_status`,`new_status`,`source`,`timestamp`,`context_json`,`error_message`,`correlation_id`,`synced_at`,`related_receipt_global_no`,`attempt_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FiscalDayStatusEventEntity) {
        statement.bindLong(1, entity.eventId)
        statement.bindText(2, entity.deviceId)
        statement.bindLong(3, entity.fiscalDayNo.toLong())
        statement.bindText(4, entity.eventType)
        val _tmpPreviousStatus: String? = entity.previousStatus
        if (_tmpPreviousStatus == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPreviousStatus)
        }
        statement.bindText(6, entity.newStatus)
        statement.bindText(7, entity.source)
        statement.bindLong(8, entity.timestamp)
        val _tmpContextJson: String? = entity.contextJson
        if (_tmpContextJson == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpContextJson)
        }
        val _tmpErrorMessage: String? = entity.errorMessage
        if (_tmpErrorMessage == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpErrorMessage)
        }
        val _tmpCorrelationId: String? = entity.correlationId
        if (_tmpCorrelationId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpCorrelationId)
        }
        val _tmpSyncedAt: Long? = entity.syncedAt
        if (_tmpSyncedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpSyncedAt)
        }
        val _tmpRelatedReceiptGlobalNo: Long? = entity.relatedReceiptGlobalNo
        if (_tmpRelatedReceiptGlobalNo == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpRelatedReceiptGlobalNo)
        }
        val _tmpAttemptNumber: Int? = entity.attemptNumber
        if (_tmpAttemptNumber == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpAttemptNumber.toLong())
        }
      }
    }
  }

  public override suspend fun insert(event: FiscalDayStatusEventEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfFiscalDayStatusEventEntity.insertAndReturnId(_connection, event)
    _result
  }

  public override suspend fun insertAll(events: List<FiscalDayStatusEventEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFiscalDayStatusEventEntity.insert(_connection, events)
  }

  public override suspend fun getByFiscalDay(deviceId: String, fiscalDayNo: Int): List<FiscalDayStatusEventEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_events
        |        WHERE device_id = ? AND fiscal_day_no = ?
        |        ORDER BY timestamp ASC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfPreviousStatus: Int = getColumnIndexOrThrow(_stmt, "previous_status")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_status")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfContextJson: Int = getColumnIndexOrThrow(_stmt, "context_json")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "error_message")
        val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlation_id")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfRelatedReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "related_receipt_global_no")
        val _columnIndexOfAttemptNumber: Int = getColumnIndexOrThrow(_stmt, "attempt_number")
        val _result: MutableList<FiscalDayStatusEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayStatusEventEntity
          val _tmpEventId: Long
          _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpPreviousStatus: String?
          if (_stmt.isNull(_columnIndexOfPreviousStatus)) {
            _tmpPreviousStatus = null
          } else {
            _tmpPreviousStatus = _stmt.getText(_columnIndexOfPreviousStatus)
          }
          val _tmpNewStatus: String
          _tmpNewStatus = _stmt.getText(_columnIndexOfNewStatus)
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpContextJson: String?
          if (_stmt.isNull(_columnIndexOfContextJson)) {
            _tmpContextJson = null
          } else {
            _tmpContextJson = _stmt.getText(_columnIndexOfContextJson)
          }
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpCorrelationId: String?
          if (_stmt.isNull(_columnIndexOfCorrelationId)) {
            _tmpCorrelationId = null
          } else {
            _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId)
          }
          val _tmpSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmpSyncedAt = null
          } else {
            _tmpSyncedAt = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          val _tmpRelatedReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfRelatedReceiptGlobalNo)) {
            _tmpRelatedReceiptGlobalNo = null
          } else {
            _tmpRelatedReceiptGlobalNo = _stmt.getLong(_columnIndexOfRelatedReceiptGlobalNo)
          }
          val _tmpAttemptNumber: Int?
          if (_stmt.isNull(_columnIndexOfAttemptNumber)) {
            _tmpAttemptNumber = null
          } else {
            _tmpAttemptNumber = _stmt.getLong(_columnIndexOfAttemptNumber).toInt()
          }
          _item =
              FiscalDayStatusEventEntity(_tmpEventId,_tmpDeviceId,_tmpFiscalDayNo,_tmpEventType,_tmpPreviousStatus,_tmpNewStatus,_tmpSource,_tmpTimestamp,_tmpContextJson,_tmpErrorMessage,_tmpCorrelationId,_tmpSyncedAt,_tmpRelatedReceiptGlobalNo,_tmpAttemptNumber)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByDeviceId(deviceId: String): List<FiscalDayStatusEventEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_events
        |        WHERE device_id = ?
        |        ORDER BY timestamp DESC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfPreviousStatus: Int = getColumnIndexOrThrow(_stmt, "previous_status")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_status")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfContextJson: Int = getColumnIndexOrThrow(_stmt, "context_json")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "error_message")
        val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlation_id")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfRelatedReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "related_receipt_global_no")
        val _columnIndexOfAttemptNumber: Int = getColumnIndexOrThrow(_stmt, "attempt_number")
        val _result: MutableList<FiscalDayStatusEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayStatusEventEntity
          val _tmpEventId: Long
          _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpPreviousStatus: String?
          if (_stmt.isNull(_columnIndexOfPreviousStatus)) {
            _tmpPreviousStatus = null
          } else {
            _tmpPreviousStatus = _stmt.getText(_columnIndexOfPreviousStatus)
          }
          val _tmpNewStatus: String
          _tmpNewStatus = _stmt.getText(_columnIndexOfNewStatus)
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpContextJson: String?
          if (_stmt.isNull(_columnIndexOfContextJson)) {
            _tmpContextJson = null
          } else {
            _tmpContextJson = _stmt.getText(_columnIndexOfContextJson)
          }
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpCorrelationId: String?
          if (_stmt.isNull(_columnIndexOfCorrelationId)) {
            _tmpCorrelationId = null
          } else {
            _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId)
          }
          val _tmpSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmpSyncedAt = null
          } else {
            _tmpSyncedAt = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          val _tmpRelatedReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfRelatedReceiptGlobalNo)) {
            _tmpRelatedReceiptGlobalNo = null
          } else {
            _tmpRelatedReceiptGlobalNo = _stmt.getLong(_columnIndexOfRelatedReceiptGlobalNo)
          }
          val _tmpAttemptNumber: Int?
          if (_stmt.isNull(_columnIndexOfAttemptNumber)) {
            _tmpAttemptNumber = null
          } else {
            _tmpAttemptNumber = _stmt.getLong(_columnIndexOfAttemptNumber).toInt()
          }
          _item =
              FiscalDayStatusEventEntity(_tmpEventId,_tmpDeviceId,_tmpFiscalDayNo,_tmpEventType,_tmpPreviousStatus,_tmpNewStatus,_tmpSource,_tmpTimestamp,_tmpContextJson,_tmpErrorMessage,_tmpCorrelationId,_tmpSyncedAt,_tmpRelatedReceiptGlobalNo,_tmpAttemptNumber)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByDeviceIdPaginated(
    deviceId: String,
    pageSize: Int,
    offset: Int,
  ): List<FiscalDayStatusEventEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_events
        |        WHERE device_id = ?
        |        ORDER BY timestamp DESC
        |        LIMIT ? OFFSET ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, pageSize.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfPreviousStatus: Int = getColumnIndexOrThrow(_stmt, "previous_status")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_status")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfContextJson: Int = getColumnIndexOrThrow(_stmt, "context_json")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "error_message")
        val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlation_id")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfRelatedReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "related_receipt_global_no")
        val _columnIndexOfAttemptNumber: Int = getColumnIndexOrThrow(_stmt, "attempt_number")
        val _result: MutableList<FiscalDayStatusEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayStatusEventEntity
          val _tmpEventId: Long
          _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpPreviousStatus: String?
          if (_stmt.isNull(_columnIndexOfPreviousStatus)) {
            _tmpPreviousStatus = null
          } else {
            _tmpPreviousStatus = _stmt.getText(_columnIndexOfPreviousStatus)
          }
          val _tmpNewStatus: String
          _tmpNewStatus = _stmt.getText(_columnIndexOfNewStatus)
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpContextJson: String?
          if (_stmt.isNull(_columnIndexOfContextJson)) {
            _tmpContextJson = null
          } else {
            _tmpContextJson = _stmt.getText(_columnIndexOfContextJson)
          }
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpCorrelationId: String?
          if (_stmt.isNull(_columnIndexOfCorrelationId)) {
            _tmpCorrelationId = null
          } else {
            _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId)
          }
          val _tmpSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmpSyncedAt = null
          } else {
            _tmpSyncedAt = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          val _tmpRelatedReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfRelatedReceiptGlobalNo)) {
            _tmpRelatedReceiptGlobalNo = null
          } else {
            _tmpRelatedReceiptGlobalNo = _stmt.getLong(_columnIndexOfRelatedReceiptGlobalNo)
          }
          val _tmpAttemptNumber: Int?
          if (_stmt.isNull(_columnIndexOfAttemptNumber)) {
            _tmpAttemptNumber = null
          } else {
            _tmpAttemptNumber = _stmt.getLong(_columnIndexOfAttemptNumber).toInt()
          }
          _item =
              FiscalDayStatusEventEntity(_tmpEventId,_tmpDeviceId,_tmpFiscalDayNo,_tmpEventType,_tmpPreviousStatus,_tmpNewStatus,_tmpSource,_tmpTimestamp,_tmpContextJson,_tmpErrorMessage,_tmpCorrelationId,_tmpSyncedAt,_tmpRelatedReceiptGlobalNo,_tmpAttemptNumber)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByEventType(deviceId: String, eventType: String):
      List<FiscalDayStatusEventEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_events
        |        WHERE device_id = ? AND event_type = ?
        |        ORDER BY timestamp DESC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindText(_argIndex, eventType)
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfPreviousStatus: Int = getColumnIndexOrThrow(_stmt, "previous_status")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_status")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfContextJson: Int = getColumnIndexOrThrow(_stmt, "context_json")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "error_message")
        val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlation_id")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfRelatedReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "related_receipt_global_no")
        val _columnIndexOfAttemptNumber: Int = getColumnIndexOrThrow(_stmt, "attempt_number")
        val _result: MutableList<FiscalDayStatusEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayStatusEventEntity
          val _tmpEventId: Long
          _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpPreviousStatus: String?
          if (_stmt.isNull(_columnIndexOfPreviousStatus)) {
            _tmpPreviousStatus = null
          } else {
            _tmpPreviousStatus = _stmt.getText(_columnIndexOfPreviousStatus)
          }
          val _tmpNewStatus: String
          _tmpNewStatus = _stmt.getText(_columnIndexOfNewStatus)
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpContextJson: String?
          if (_stmt.isNull(_columnIndexOfContextJson)) {
            _tmpContextJson = null
          } else {
            _tmpContextJson = _stmt.getText(_columnIndexOfContextJson)
          }
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpCorrelationId: String?
          if (_stmt.isNull(_columnIndexOfCorrelationId)) {
            _tmpCorrelationId = null
          } else {
            _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId)
          }
          val _tmpSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmpSyncedAt = null
          } else {
            _tmpSyncedAt = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          val _tmpRelatedReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfRelatedReceiptGlobalNo)) {
            _tmpRelatedReceiptGlobalNo = null
          } else {
            _tmpRelatedReceiptGlobalNo = _stmt.getLong(_columnIndexOfRelatedReceiptGlobalNo)
          }
          val _tmpAttemptNumber: Int?
          if (_stmt.isNull(_columnIndexOfAttemptNumber)) {
            _tmpAttemptNumber = null
          } else {
            _tmpAttemptNumber = _stmt.getLong(_columnIndexOfAttemptNumber).toInt()
          }
          _item =
              FiscalDayStatusEventEntity(_tmpEventId,_tmpDeviceId,_tmpFiscalDayNo,_tmpEventType,_tmpPreviousStatus,_tmpNewStatus,_tmpSource,_tmpTimestamp,_tmpContextJson,_tmpErrorMessage,_tmpCorrelationId,_tmpSyncedAt,_tmpRelatedReceiptGlobalNo,_tmpAttemptNumber)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getBySource(deviceId: String, source: String):
      List<FiscalDayStatusEventEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_events
        |        WHERE device_id = ? AND source = ?
        |        ORDER BY timestamp DESC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindText(_argIndex, source)
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfPreviousStatus: Int = getColumnIndexOrThrow(_stmt, "previous_status")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_status")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfContextJson: Int = getColumnIndexOrThrow(_stmt, "context_json")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "error_message")
        val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlation_id")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfRelatedReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "related_receipt_global_no")
        val _columnIndexOfAttemptNumber: Int = getColumnIndexOrThrow(_stmt, "attempt_number")
        val _result: MutableList<FiscalDayStatusEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayStatusEventEntity
          val _tmpEventId: Long
          _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpPreviousStatus: String?
          if (_stmt.isNull(_columnIndexOfPreviousStatus)) {
            _tmpPreviousStatus = null
          } else {
            _tmpPreviousStatus = _stmt.getText(_columnIndexOfPreviousStatus)
          }
          val _tmpNewStatus: String
          _tmpNewStatus = _stmt.getText(_columnIndexOfNewStatus)
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpContextJson: String?
          if (_stmt.isNull(_columnIndexOfContextJson)) {
            _tmpContextJson = null
          } else {
            _tmpContextJson = _stmt.getText(_columnIndexOfContextJson)
          }
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpCorrelationId: String?
          if (_stmt.isNull(_columnIndexOfCorrelationId)) {
            _tmpCorrelationId = null
          } else {
            _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId)
          }
          val _tmpSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmpSyncedAt = null
          } else {
            _tmpSyncedAt = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          val _tmpRelatedReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfRelatedReceiptGlobalNo)) {
            _tmpRelatedReceiptGlobalNo = null
          } else {
            _tmpRelatedReceiptGlobalNo = _stmt.getLong(_columnIndexOfRelatedReceiptGlobalNo)
          }
          val _tmpAttemptNumber: Int?
          if (_stmt.isNull(_columnIndexOfAttemptNumber)) {
            _tmpAttemptNumber = null
          } else {
            _tmpAttemptNumber = _stmt.getLong(_columnIndexOfAttemptNumber).toInt()
          }
          _item =
              FiscalDayStatusEventEntity(_tmpEventId,_tmpDeviceId,_tmpFiscalDayNo,_tmpEventType,_tmpPreviousStatus,_tmpNewStatus,_tmpSource,_tmpTimestamp,_tmpContextJson,_tmpErrorMessage,_tmpCorrelationId,_tmpSyncedAt,_tmpRelatedReceiptGlobalNo,_tmpAttemptNumber)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByTimeRange(
    deviceId: String,
    startTime: Long,
    endTime: Long,
  ): List<FiscalDayStatusEventEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_events
        |        WHERE device_id = ?
        |          AND timestamp >= ?
        |          AND timestamp <= ?
        |        ORDER BY timestamp DESC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, startTime)
        _argIndex = 3
        _stmt.bindLong(_argIndex, endTime)
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfPreviousStatus: Int = getColumnIndexOrThrow(_stmt, "previous_status")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_status")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfContextJson: Int = getColumnIndexOrThrow(_stmt, "context_json")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "error_message")
        val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlation_id")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfRelatedReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "related_receipt_global_no")
        val _columnIndexOfAttemptNumber: Int = getColumnIndexOrThrow(_stmt, "attempt_number")
        val _result: MutableList<FiscalDayStatusEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayStatusEventEntity
          val _tmpEventId: Long
          _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpPreviousStatus: String?
          if (_stmt.isNull(_columnIndexOfPreviousStatus)) {
            _tmpPreviousStatus = null
          } else {
            _tmpPreviousStatus = _stmt.getText(_columnIndexOfPreviousStatus)
          }
          val _tmpNewStatus: String
          _tmpNewStatus = _stmt.getText(_columnIndexOfNewStatus)
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpContextJson: String?
          if (_stmt.isNull(_columnIndexOfContextJson)) {
            _tmpContextJson = null
          } else {
            _tmpContextJson = _stmt.getText(_columnIndexOfContextJson)
          }
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpCorrelationId: String?
          if (_stmt.isNull(_columnIndexOfCorrelationId)) {
            _tmpCorrelationId = null
          } else {
            _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId)
          }
          val _tmpSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmpSyncedAt = null
          } else {
            _tmpSyncedAt = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          val _tmpRelatedReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfRelatedReceiptGlobalNo)) {
            _tmpRelatedReceiptGlobalNo = null
          } else {
            _tmpRelatedReceiptGlobalNo = _stmt.getLong(_columnIndexOfRelatedReceiptGlobalNo)
          }
          val _tmpAttemptNumber: Int?
          if (_stmt.isNull(_columnIndexOfAttemptNumber)) {
            _tmpAttemptNumber = null
          } else {
            _tmpAttemptNumber = _stmt.getLong(_columnIndexOfAttemptNumber).toInt()
          }
          _item =
              FiscalDayStatusEventEntity(_tmpEventId,_tmpDeviceId,_tmpFiscalDayNo,_tmpEventType,_tmpPreviousStatus,_tmpNewStatus,_tmpSource,_tmpTimestamp,_tmpContextJson,_tmpErrorMessage,_tmpCorrelationId,_tmpSyncedAt,_tmpRelatedReceiptGlobalNo,_tmpAttemptNumber)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getLatestForFiscalDay(deviceId: String, fiscalDayNo: Int):
      FiscalDayStatusEventEntity? {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_events
        |        WHERE device_id = ? AND fiscal_day_no = ?
        |        ORDER BY timestamp DESC
        |        LIMIT 1
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfPreviousStatus: Int = getColumnIndexOrThrow(_stmt, "previous_status")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_status")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfContextJson: Int = getColumnIndexOrThrow(_stmt, "context_json")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "error_message")
        val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlation_id")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfRelatedReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "related_receipt_global_no")
        val _columnIndexOfAttemptNumber: Int = getColumnIndexOrThrow(_stmt, "attempt_number")
        val _result: FiscalDayStatusEventEntity?
        if (_stmt.step()) {
          val _tmpEventId: Long
          _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpPreviousStatus: String?
          if (_stmt.isNull(_columnIndexOfPreviousStatus)) {
            _tmpPreviousStatus = null
          } else {
            _tmpPreviousStatus = _stmt.getText(_columnIndexOfPreviousStatus)
          }
          val _tmpNewStatus: String
          _tmpNewStatus = _stmt.getText(_columnIndexOfNewStatus)
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpContextJson: String?
          if (_stmt.isNull(_columnIndexOfContextJson)) {
            _tmpContextJson = null
          } else {
            _tmpContextJson = _stmt.getText(_columnIndexOfContextJson)
          }
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpCorrelationId: String?
          if (_stmt.isNull(_columnIndexOfCorrelationId)) {
            _tmpCorrelationId = null
          } else {
            _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId)
          }
          val _tmpSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmpSyncedAt = null
          } else {
            _tmpSyncedAt = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          val _tmpRelatedReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfRelatedReceiptGlobalNo)) {
            _tmpRelatedReceiptGlobalNo = null
          } else {
            _tmpRelatedReceiptGlobalNo = _stmt.getLong(_columnIndexOfRelatedReceiptGlobalNo)
          }
          val _tmpAttemptNumber: Int?
          if (_stmt.isNull(_columnIndexOfAttemptNumber)) {
            _tmpAttemptNumber = null
          } else {
            _tmpAttemptNumber = _stmt.getLong(_columnIndexOfAttemptNumber).toInt()
          }
          _result =
              FiscalDayStatusEventEntity(_tmpEventId,_tmpDeviceId,_tmpFiscalDayNo,_tmpEventType,_tmpPreviousStatus,_tmpNewStatus,_tmpSource,_tmpTimestamp,_tmpContextJson,_tmpErrorMessage,_tmpCorrelationId,_tmpSyncedAt,_tmpRelatedReceiptGlobalNo,_tmpAttemptNumber)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getErrors(deviceId: String, limit: Int):
      List<FiscalDayStatusEventEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_events
        |        WHERE device_id = ? AND error_message IS NOT NULL
        |        ORDER BY timestamp DESC
        |        LIMIT ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfPreviousStatus: Int = getColumnIndexOrThrow(_stmt, "previous_status")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_status")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfContextJson: Int = getColumnIndexOrThrow(_stmt, "context_json")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "error_message")
        val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlation_id")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfRelatedReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "related_receipt_global_no")
        val _columnIndexOfAttemptNumber: Int = getColumnIndexOrThrow(_stmt, "attempt_number")
        val _result: MutableList<FiscalDayStatusEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayStatusEventEntity
          val _tmpEventId: Long
          _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpPreviousStatus: String?
          if (_stmt.isNull(_columnIndexOfPreviousStatus)) {
            _tmpPreviousStatus = null
          } else {
            _tmpPreviousStatus = _stmt.getText(_columnIndexOfPreviousStatus)
          }
          val _tmpNewStatus: String
          _tmpNewStatus = _stmt.getText(_columnIndexOfNewStatus)
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpContextJson: String?
          if (_stmt.isNull(_columnIndexOfContextJson)) {
            _tmpContextJson = null
          } else {
            _tmpContextJson = _stmt.getText(_columnIndexOfContextJson)
          }
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpCorrelationId: String?
          if (_stmt.isNull(_columnIndexOfCorrelationId)) {
            _tmpCorrelationId = null
          } else {
            _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId)
          }
          val _tmpSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmpSyncedAt = null
          } else {
            _tmpSyncedAt = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          val _tmpRelatedReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfRelatedReceiptGlobalNo)) {
            _tmpRelatedReceiptGlobalNo = null
          } else {
            _tmpRelatedReceiptGlobalNo = _stmt.getLong(_columnIndexOfRelatedReceiptGlobalNo)
          }
          val _tmpAttemptNumber: Int?
          if (_stmt.isNull(_columnIndexOfAttemptNumber)) {
            _tmpAttemptNumber = null
          } else {
            _tmpAttemptNumber = _stmt.getLong(_columnIndexOfAttemptNumber).toInt()
          }
          _item =
              FiscalDayStatusEventEntity(_tmpEventId,_tmpDeviceId,_tmpFiscalDayNo,_tmpEventType,_tmpPreviousStatus,_tmpNewStatus,_tmpSource,_tmpTimestamp,_tmpContextJson,_tmpErrorMessage,_tmpCorrelationId,_tmpSyncedAt,_tmpRelatedReceiptGlobalNo,_tmpAttemptNumber)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getMismatchEvents(deviceId: String): List<FiscalDayStatusEventEntity>
      {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_events
        |        WHERE device_id = ? AND event_type = 'MISMATCH_DETECTED'
        |        ORDER BY timestamp DESC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfPreviousStatus: Int = getColumnIndexOrThrow(_stmt, "previous_status")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_status")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfContextJson: Int = getColumnIndexOrThrow(_stmt, "context_json")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "error_message")
        val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlation_id")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfRelatedReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "related_receipt_global_no")
        val _columnIndexOfAttemptNumber: Int = getColumnIndexOrThrow(_stmt, "attempt_number")
        val _result: MutableList<FiscalDayStatusEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayStatusEventEntity
          val _tmpEventId: Long
          _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpPreviousStatus: String?
          if (_stmt.isNull(_columnIndexOfPreviousStatus)) {
            _tmpPreviousStatus = null
          } else {
            _tmpPreviousStatus = _stmt.getText(_columnIndexOfPreviousStatus)
          }
          val _tmpNewStatus: String
          _tmpNewStatus = _stmt.getText(_columnIndexOfNewStatus)
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpContextJson: String?
          if (_stmt.isNull(_columnIndexOfContextJson)) {
            _tmpContextJson = null
          } else {
            _tmpContextJson = _stmt.getText(_columnIndexOfContextJson)
          }
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpCorrelationId: String?
          if (_stmt.isNull(_columnIndexOfCorrelationId)) {
            _tmpCorrelationId = null
          } else {
            _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId)
          }
          val _tmpSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmpSyncedAt = null
          } else {
            _tmpSyncedAt = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          val _tmpRelatedReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfRelatedReceiptGlobalNo)) {
            _tmpRelatedReceiptGlobalNo = null
          } else {
            _tmpRelatedReceiptGlobalNo = _stmt.getLong(_columnIndexOfRelatedReceiptGlobalNo)
          }
          val _tmpAttemptNumber: Int?
          if (_stmt.isNull(_columnIndexOfAttemptNumber)) {
            _tmpAttemptNumber = null
          } else {
            _tmpAttemptNumber = _stmt.getLong(_columnIndexOfAttemptNumber).toInt()
          }
          _item =
              FiscalDayStatusEventEntity(_tmpEventId,_tmpDeviceId,_tmpFiscalDayNo,_tmpEventType,_tmpPreviousStatus,_tmpNewStatus,_tmpSource,_tmpTimestamp,_tmpContextJson,_tmpErrorMessage,_tmpCorrelationId,_tmpSyncedAt,_tmpRelatedReceiptGlobalNo,_tmpAttemptNumber)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getRecoveryEvents(deviceId: String):
      List<FiscalDayStatusEventEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_events
        |        WHERE device_id = ? AND source = 'RECOVERY'
        |        ORDER BY timestamp DESC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfPreviousStatus: Int = getColumnIndexOrThrow(_stmt, "previous_status")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_status")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfContextJson: Int = getColumnIndexOrThrow(_stmt, "context_json")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "error_message")
        val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlation_id")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfRelatedReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "related_receipt_global_no")
        val _columnIndexOfAttemptNumber: Int = getColumnIndexOrThrow(_stmt, "attempt_number")
        val _result: MutableList<FiscalDayStatusEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayStatusEventEntity
          val _tmpEventId: Long
          _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpPreviousStatus: String?
          if (_stmt.isNull(_columnIndexOfPreviousStatus)) {
            _tmpPreviousStatus = null
          } else {
            _tmpPreviousStatus = _stmt.getText(_columnIndexOfPreviousStatus)
          }
          val _tmpNewStatus: String
          _tmpNewStatus = _stmt.getText(_columnIndexOfNewStatus)
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpContextJson: String?
          if (_stmt.isNull(_columnIndexOfContextJson)) {
            _tmpContextJson = null
          } else {
            _tmpContextJson = _stmt.getText(_columnIndexOfContextJson)
          }
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpCorrelationId: String?
          if (_stmt.isNull(_columnIndexOfCorrelationId)) {
            _tmpCorrelationId = null
          } else {
            _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId)
          }
          val _tmpSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmpSyncedAt = null
          } else {
            _tmpSyncedAt = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          val _tmpRelatedReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfRelatedReceiptGlobalNo)) {
            _tmpRelatedReceiptGlobalNo = null
          } else {
            _tmpRelatedReceiptGlobalNo = _stmt.getLong(_columnIndexOfRelatedReceiptGlobalNo)
          }
          val _tmpAttemptNumber: Int?
          if (_stmt.isNull(_columnIndexOfAttemptNumber)) {
            _tmpAttemptNumber = null
          } else {
            _tmpAttemptNumber = _stmt.getLong(_columnIndexOfAttemptNumber).toInt()
          }
          _item =
              FiscalDayStatusEventEntity(_tmpEventId,_tmpDeviceId,_tmpFiscalDayNo,_tmpEventType,_tmpPreviousStatus,_tmpNewStatus,_tmpSource,_tmpTimestamp,_tmpContextJson,_tmpErrorMessage,_tmpCorrelationId,_tmpSyncedAt,_tmpRelatedReceiptGlobalNo,_tmpAttemptNumber)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCount(deviceId: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM fdms_fiscal_day_events WHERE device_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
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

  public override suspend fun getCountForFiscalDay(deviceId: String, fiscalDayNo: Int): Int {
    val _sql: String = """
        |
        |        SELECT COUNT(*) FROM fdms_fiscal_day_events
        |        WHERE device_id = ? AND fiscal_day_no = ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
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

  public override fun observeByFiscalDay(deviceId: String, fiscalDayNo: Int):
      Flow<List<FiscalDayStatusEventEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_events
        |        WHERE device_id = ? AND fiscal_day_no = ?
        |        ORDER BY timestamp ASC
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("fdms_fiscal_day_events")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfPreviousStatus: Int = getColumnIndexOrThrow(_stmt, "previous_status")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_status")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfContextJson: Int = getColumnIndexOrThrow(_stmt, "context_json")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "error_message")
        val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlation_id")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfRelatedReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "related_receipt_global_no")
        val _columnIndexOfAttemptNumber: Int = getColumnIndexOrThrow(_stmt, "attempt_number")
        val _result: MutableList<FiscalDayStatusEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayStatusEventEntity
          val _tmpEventId: Long
          _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpPreviousStatus: String?
          if (_stmt.isNull(_columnIndexOfPreviousStatus)) {
            _tmpPreviousStatus = null
          } else {
            _tmpPreviousStatus = _stmt.getText(_columnIndexOfPreviousStatus)
          }
          val _tmpNewStatus: String
          _tmpNewStatus = _stmt.getText(_columnIndexOfNewStatus)
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpContextJson: String?
          if (_stmt.isNull(_columnIndexOfContextJson)) {
            _tmpContextJson = null
          } else {
            _tmpContextJson = _stmt.getText(_columnIndexOfContextJson)
          }
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpCorrelationId: String?
          if (_stmt.isNull(_columnIndexOfCorrelationId)) {
            _tmpCorrelationId = null
          } else {
            _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId)
          }
          val _tmpSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmpSyncedAt = null
          } else {
            _tmpSyncedAt = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          val _tmpRelatedReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfRelatedReceiptGlobalNo)) {
            _tmpRelatedReceiptGlobalNo = null
          } else {
            _tmpRelatedReceiptGlobalNo = _stmt.getLong(_columnIndexOfRelatedReceiptGlobalNo)
          }
          val _tmpAttemptNumber: Int?
          if (_stmt.isNull(_columnIndexOfAttemptNumber)) {
            _tmpAttemptNumber = null
          } else {
            _tmpAttemptNumber = _stmt.getLong(_columnIndexOfAttemptNumber).toInt()
          }
          _item =
              FiscalDayStatusEventEntity(_tmpEventId,_tmpDeviceId,_tmpFiscalDayNo,_tmpEventType,_tmpPreviousStatus,_tmpNewStatus,_tmpSource,_tmpTimestamp,_tmpContextJson,_tmpErrorMessage,_tmpCorrelationId,_tmpSyncedAt,_tmpRelatedReceiptGlobalNo,_tmpAttemptNumber)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeRecent(deviceId: String, limit: Int): Flow<List<FiscalDayStatusEventEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_events
        |        WHERE device_id = ?
        |        ORDER BY timestamp DESC
        |        LIMIT ?
        |    
        """.trimMargin()
    return createFlow(__db, false, arrayOf("fdms_fiscal_day_events")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfPreviousStatus: Int = getColumnIndexOrThrow(_stmt, "previous_status")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_status")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfContextJson: Int = getColumnIndexOrThrow(_stmt, "context_json")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "error_message")
        val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlation_id")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfRelatedReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "related_receipt_global_no")
        val _columnIndexOfAttemptNumber: Int = getColumnIndexOrThrow(_stmt, "attempt_number")
        val _result: MutableList<FiscalDayStatusEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayStatusEventEntity
          val _tmpEventId: Long
          _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpPreviousStatus: String?
          if (_stmt.isNull(_columnIndexOfPreviousStatus)) {
            _tmpPreviousStatus = null
          } else {
            _tmpPreviousStatus = _stmt.getText(_columnIndexOfPreviousStatus)
          }
          val _tmpNewStatus: String
          _tmpNewStatus = _stmt.getText(_columnIndexOfNewStatus)
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpContextJson: String?
          if (_stmt.isNull(_columnIndexOfContextJson)) {
            _tmpContextJson = null
          } else {
            _tmpContextJson = _stmt.getText(_columnIndexOfContextJson)
          }
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpCorrelationId: String?
          if (_stmt.isNull(_columnIndexOfCorrelationId)) {
            _tmpCorrelationId = null
          } else {
            _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId)
          }
          val _tmpSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmpSyncedAt = null
          } else {
            _tmpSyncedAt = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          val _tmpRelatedReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfRelatedReceiptGlobalNo)) {
            _tmpRelatedReceiptGlobalNo = null
          } else {
            _tmpRelatedReceiptGlobalNo = _stmt.getLong(_columnIndexOfRelatedReceiptGlobalNo)
          }
          val _tmpAttemptNumber: Int?
          if (_stmt.isNull(_columnIndexOfAttemptNumber)) {
            _tmpAttemptNumber = null
          } else {
            _tmpAttemptNumber = _stmt.getLong(_columnIndexOfAttemptNumber).toInt()
          }
          _item =
              FiscalDayStatusEventEntity(_tmpEventId,_tmpDeviceId,_tmpFiscalDayNo,_tmpEventType,_tmpPreviousStatus,_tmpNewStatus,_tmpSource,_tmpTimestamp,_tmpContextJson,_tmpErrorMessage,_tmpCorrelationId,_tmpSyncedAt,_tmpRelatedReceiptGlobalNo,_tmpAttemptNumber)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeCount(deviceId: String): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM fdms_fiscal_day_events WHERE device_id = ?"
    return createFlow(__db, false, arrayOf("fdms_fiscal_day_events")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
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

  public override suspend fun getUnsyncedBatch(limit: Int): List<FiscalDayStatusEventEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM fdms_fiscal_day_events
        |        WHERE synced_at IS NULL
        |        ORDER BY timestamp ASC
        |        LIMIT ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfFiscalDayNo: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_no")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfPreviousStatus: Int = getColumnIndexOrThrow(_stmt, "previous_status")
        val _columnIndexOfNewStatus: Int = getColumnIndexOrThrow(_stmt, "new_status")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfContextJson: Int = getColumnIndexOrThrow(_stmt, "context_json")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "error_message")
        val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlation_id")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfRelatedReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "related_receipt_global_no")
        val _columnIndexOfAttemptNumber: Int = getColumnIndexOrThrow(_stmt, "attempt_number")
        val _result: MutableList<FiscalDayStatusEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FiscalDayStatusEventEntity
          val _tmpEventId: Long
          _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpFiscalDayNo: Int
          _tmpFiscalDayNo = _stmt.getLong(_columnIndexOfFiscalDayNo).toInt()
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpPreviousStatus: String?
          if (_stmt.isNull(_columnIndexOfPreviousStatus)) {
            _tmpPreviousStatus = null
          } else {
            _tmpPreviousStatus = _stmt.getText(_columnIndexOfPreviousStatus)
          }
          val _tmpNewStatus: String
          _tmpNewStatus = _stmt.getText(_columnIndexOfNewStatus)
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpContextJson: String?
          if (_stmt.isNull(_columnIndexOfContextJson)) {
            _tmpContextJson = null
          } else {
            _tmpContextJson = _stmt.getText(_columnIndexOfContextJson)
          }
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpCorrelationId: String?
          if (_stmt.isNull(_columnIndexOfCorrelationId)) {
            _tmpCorrelationId = null
          } else {
            _tmpCorrelationId = _stmt.getText(_columnIndexOfCorrelationId)
          }
          val _tmpSyncedAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmpSyncedAt = null
          } else {
            _tmpSyncedAt = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          val _tmpRelatedReceiptGlobalNo: Long?
          if (_stmt.isNull(_columnIndexOfRelatedReceiptGlobalNo)) {
            _tmpRelatedReceiptGlobalNo = null
          } else {
            _tmpRelatedReceiptGlobalNo = _stmt.getLong(_columnIndexOfRelatedReceiptGlobalNo)
          }
          val _tmpAttemptNumber: Int?
          if (_stmt.isNull(_columnIndexOfAttemptNumber)) {
            _tmpAttemptNumber = null
          } else {
            _tmpAttemptNumber = _stmt.getLong(_columnIndexOfAttemptNumber).toInt()
          }
          _item =
              FiscalDayStatusEventEntity(_tmpEventId,_tmpDeviceId,_tmpFiscalDayNo,_tmpEventType,_tmpPreviousStatus,_tmpNewStatus,_tmpSource,_tmpTimestamp,_tmpContextJson,_tmpErrorMessage,_tmpCorrelationId,_tmpSyncedAt,_tmpRelatedReceiptGlobalNo,_tmpAttemptNumber)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun countUnsynced(): Int {
    val _sql: String = "SELECT COUNT(*) FROM fdms_fiscal_day_events WHERE synced_at IS NULL"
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
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByFiscalDay(deviceId: String, fiscalDayNo: Int): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM fdms_fiscal_day_events WHERE device_id = ? AND fiscal_day_no = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
      _stmt.step()
    }
  }

  public override suspend fun deleteByDevice(deviceId: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM fdms_fiscal_day_events WHERE device_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      _stmt.step()
    }
  }

  public override suspend fun deleteOlderThan(deviceId: String, beforeTime: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM fdms_fiscal_day_events WHERE device_id = ? AND timestamp < ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, deviceId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, beforeTime)
      _stmt.step()
    }
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM fdms_fiscal_day_events"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun markSynced(eventIds: List<Long>, syncedAt: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE fdms_fiscal_day_events SET synced_at = ? WHERE event_id IN (")
    val _inputSize: Int = eventIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, syncedAt)
      _argIndex = 2
      for (_item in eventIds) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
