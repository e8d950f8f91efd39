package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dortedex.revcoll.data.database.entities.ShiftEntity

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ShiftSuspendDao_Impl(
  __db: RoomDatabase,
) : ShiftSuspendDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfShiftEntity: EntityInsertAdapter<ShiftEntity>

  private val __deleteAdapterOfShiftEntity: EntityDeleteOrUpdateAdapter<ShiftEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfShiftEntity = object : EntityInsertAdapter<ShiftEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `shifts` (`shift_id`,`user_id`,`user_name`,`username`,`shift_status`,`shift_type`,`assignedArea`,`receipt_counter`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ShiftEntity) {
        statement.bindLong(1, entity.shiftId)
        statement.bindLong(2, entity.userId)
        val _tmpUserName: String? = entity.userName
        if (_tmpUserName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpUserName)
        }
        val _tmpUsername: String? = entity.username
        if (_tmpUsername == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpUsername)
        }
        val _tmpShiftStatus: String? = entity.shiftStatus
        if (_tmpShiftStatus == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpShiftStatus)
        }
        val _tmpShiftType: String? = entity.shiftType
        if (_tmpShiftType == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpShiftType)
        }
        val _tmpAssignedArea: String? = entity.assignedArea
        if (_tmpAssignedArea == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAssignedArea)
        }
        statement.bindLong(8, entity.receiptCounter)
      }
    }
    this.__deleteAdapterOfShiftEntity = object : EntityDeleteOrUpdateAdapter<ShiftEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `shifts` WHERE `shift_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ShiftEntity) {
        statement.bindLong(1, entity.shiftId)
      }
    }
  }

  public override suspend fun upsert(entity: ShiftEntity): Long = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfShiftEntity.insertAndReturnId(_connection, entity)
  }

  public override suspend fun upsertMultiple(entities: List<ShiftEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfShiftEntity.insert(_connection, entities)
  }

  public override suspend fun delete(entity: ShiftEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfShiftEntity.handle(_connection, entity)
  }

  public override fun getShiftByIdFlow(id: Long): Flow<ShiftEntity?> {
    val _sql: String = "SELECT * FROM shifts WHERE shift_id = ?"
    return createFlow(__db, false, arrayOf("shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _result: ShiftEntity?
        if (_stmt.step()) {
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _result = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getShiftById(id: Long): ShiftEntity? {
    val _sql: String = "SELECT * FROM shifts WHERE shift_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _result: ShiftEntity?
        if (_stmt.step()) {
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _result = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getShiftByUserIdFlow(id: Long): Flow<ShiftEntity?> {
    val _sql: String = "SELECT * FROM shifts WHERE user_id = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _result: ShiftEntity?
        if (_stmt.step()) {
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _result = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getShiftByUserId(id: Long): ShiftEntity? {
    val _sql: String = "SELECT * FROM shifts WHERE user_id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _result: ShiftEntity?
        if (_stmt.step()) {
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _result = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getOpenShiftByUserIdFlow(id: Long): Flow<ShiftEntity?> {
    val _sql: String = "SELECT * FROM shifts WHERE user_id = ? AND shift_status = 'Created' LIMIT 1"
    return createFlow(__db, false, arrayOf("shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _result: ShiftEntity?
        if (_stmt.step()) {
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _result = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getOpenShiftByUserId(id: Long): ShiftEntity? {
    val _sql: String = "SELECT * FROM shifts WHERE user_id = ? AND shift_status = 'Created' LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _result: ShiftEntity?
        if (_stmt.step()) {
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _result = ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllShiftsFlow(): Flow<List<ShiftEntity>> {
    val _sql: String = "SELECT * FROM shifts"
    return createFlow(__db, false, arrayOf("shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _result: MutableList<ShiftEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _item =
              ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllShifts(): List<ShiftEntity> {
    val _sql: String = "SELECT * FROM shifts"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfShiftStatus: Int = getColumnIndexOrThrow(_stmt, "shift_status")
        val _columnIndexOfShiftType: Int = getColumnIndexOrThrow(_stmt, "shift_type")
        val _columnIndexOfAssignedArea: Int = getColumnIndexOrThrow(_stmt, "assignedArea")
        val _columnIndexOfReceiptCounter: Int = getColumnIndexOrThrow(_stmt, "receipt_counter")
        val _result: MutableList<ShiftEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ShiftEntity
          val _tmpShiftId: Long
          _tmpShiftId = _stmt.getLong(_columnIndexOfShiftId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpShiftStatus: String?
          if (_stmt.isNull(_columnIndexOfShiftStatus)) {
            _tmpShiftStatus = null
          } else {
            _tmpShiftStatus = _stmt.getText(_columnIndexOfShiftStatus)
          }
          val _tmpShiftType: String?
          if (_stmt.isNull(_columnIndexOfShiftType)) {
            _tmpShiftType = null
          } else {
            _tmpShiftType = _stmt.getText(_columnIndexOfShiftType)
          }
          val _tmpAssignedArea: String?
          if (_stmt.isNull(_columnIndexOfAssignedArea)) {
            _tmpAssignedArea = null
          } else {
            _tmpAssignedArea = _stmt.getText(_columnIndexOfAssignedArea)
          }
          val _tmpReceiptCounter: Long
          _tmpReceiptCounter = _stmt.getLong(_columnIndexOfReceiptCounter)
          _item =
              ShiftEntity(_tmpShiftId,_tmpUserId,_tmpUserName,_tmpUsername,_tmpShiftStatus,_tmpShiftType,_tmpAssignedArea,_tmpReceiptCounter)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getShiftCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM shifts"
    return createFlow(__db, false, arrayOf("shifts")) { _connection ->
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

  public override suspend fun getShiftCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM shifts"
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

  public override suspend fun getReceiptCounter(shiftId: Long): Long? {
    val _sql: String = "SELECT receipt_counter FROM shifts WHERE shift_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, shiftId)
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun startShiftById(shiftId: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE shifts SET shift_status = 'Started' WHERE shift_id =?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, shiftId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun closeShiftById(shiftId: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE shifts SET shift_status = 'Closed' WHERE shift_id =?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, shiftId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun cancelShiftById(shiftId: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE shifts SET shift_status = 'Cancelled' WHERE shift_id =?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, shiftId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM shifts"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun startShift(shiftId: Long): Unit = performSuspending(__db, false, true)
      { _connection ->
    val _sql: String = "UPDATE shifts SET shift_status = 'Started' WHERE shift_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, shiftId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun closeShift(shiftId: Long): Unit = performSuspending(__db, false, true)
      { _connection ->
    val _sql: String = "UPDATE shifts SET shift_status = 'Closed' WHERE shift_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, shiftId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun incrementReceiptCounter(shiftId: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String =
        "UPDATE shifts SET receipt_counter = receipt_counter + 1 WHERE shift_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, shiftId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
