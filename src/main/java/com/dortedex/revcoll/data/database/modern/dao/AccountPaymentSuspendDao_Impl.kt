package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dortedex.revcoll.data.database.converters.DateConverter
import com.dortedex.revcoll.data.database.converters.SnapshotConverters
import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity
import com.dortedex.revcoll.data.database.snapshots.CurrencySnapshot

import java.util.Date

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AccountPaymentSuspendDao_Impl(
  __db: RoomDatabase,
) : AccountPaymentSuspendDao {
  private val __db: RoomDatabase

  private val __snapshotConverters: SnapshotConverters = SnapshotConverters()

  private val __insertAdapterOfAccountPaymentEntity: EntityInsertAdapter<AccountPaymentEntity>

  private val __deleteAdapterOfAccountPaymentEntity: EntityDeleteOrUpdateAdapter<AccountPaymentEntity>

  private val __updateAdapterOfAccountPaymentEntity: EntityDeleteOrUpdateAdapter<AccountPaymentEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfAccountPaymentEntity = object : EntityInsertAdapter<AccountPaymentEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `account_payments` (`payment_id`,`client_payment_id`,`account_number`,`amount_paid`,`amount_paid_currency`,`amount_paid_base`,`payment_mode`,`logged_by`,`payment_date`,`notes`,`latitude`,`longitude`,`is_synced`,`synced_at`,`server_payment_id`,`previous_balance`,`new_balance`,`currency_snapshot`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AccountPaymentEntity) {
        statement.bindLong(1, entity.paymentId)
        statement.bindText(2, entity.clientPaymentId)
        statement.bindText(3, entity.accountNumber)
        statement.bindLong(4, entity.amountPaid)
        statement.bindText(5, entity.amountPaidCurrency)
        statement.bindLong(6, entity.amountPaidBase)
        statement.bindText(7, entity.paymentMode)
        statement.bindText(8, entity.loggedBy)
        statement.bindLong(9, DateConverter.dateToTimestamp(entity.paymentDate))
        val _tmpNotes: String? = entity.notes
        if (_tmpNotes == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpNotes)
        }
        val _tmpLatitude: String? = entity.latitude
        if (_tmpLatitude == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpLatitude)
        }
        val _tmpLongitude: String? = entity.longitude
        if (_tmpLongitude == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpLongitude)
        }
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(13, _tmp.toLong())
        val _tmpSyncedAt: Long? = entity.syncedAt?.let { DateConverter.dateToTimestamp(it) }
        if (_tmpSyncedAt == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpSyncedAt)
        }
        if (entity.serverPaymentId == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, entity.serverPaymentId.toLong())
        }
        if (entity.previousBalance == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, entity.previousBalance)
        }
        if (entity.newBalance == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, entity.newBalance)
        }
        val _tmpCurrencySnapshot: String? = __snapshotConverters.currencySnapshotToJson(entity.currencySnapshot)
        if (_tmpCurrencySnapshot == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpCurrencySnapshot)
        }
        statement.bindLong(19, DateConverter.dateToTimestamp(entity.createdAt))
      }
    }
    this.__deleteAdapterOfAccountPaymentEntity = object : EntityDeleteOrUpdateAdapter<AccountPaymentEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `account_payments` WHERE `payment_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AccountPaymentEntity) {
        statement.bindLong(1, entity.paymentId)
      }
    }
    this.__updateAdapterOfAccountPaymentEntity = object : EntityDeleteOrUpdateAdapter<AccountPaymentEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `account_payments` SET `payment_id` = ?,`client_payment_id` = ?,`account_number` = ?,`amount_paid` = ?,`amount_paid_currency` = ?,`amount_paid_base` = ?,`payment_mode` = ?,`logged_by` = ?,`payment_date` = ?,`notes` = ?,`latitude` = ?,`longitude` = ?,`is_synced` = ?,`synced_at` = ?,`server_payment_id` = ?,`previous_balance` = ?,`new_balance` = ?,`currency_snapshot` = ?,`created_at` = ? WHERE `payment_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AccountPaymentEntity) {
        statement.bindLong(1, entity.paymentId)
        statement.bindText(2, entity.clientPaymentId)
        statement.bindText(3, entity.accountNumber)
        statement.bindLong(4, entity.amountPaid)
        statement.bindText(5, entity.amountPaidCurrency)
        statement.bindLong(6, entity.amountPaidBase)
        statement.bindText(7, entity.paymentMode)
        statement.bindText(8, entity.loggedBy)
        statement.bindLong(9, DateConverter.dateToTimestamp(entity.paymentDate))
        val _tmpNotes: String? = entity.notes
        if (_tmpNotes == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpNotes)
        }
        val _tmpLatitude: String? = entity.latitude
        if (_tmpLatitude == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpLatitude)
        }
        val _tmpLongitude: String? = entity.longitude
        if (_tmpLongitude == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpLongitude)
        }
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(13, _tmp.toLong())
        val _tmpSyncedAt: Long? = entity.syncedAt?.let { DateConverter.dateToTimestamp(it) }
        if (_tmpSyncedAt == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpSyncedAt)
        }
        if (entity.serverPaymentId == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, entity.serverPaymentId.toLong())
        }
        if (entity.previousBalance == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, entity.previousBalance)
        }
        if (entity.newBalance == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, entity.newBalance)
        }
        val _tmpCurrencySnapshot: String? = __snapshotConverters.currencySnapshotToJson(entity.currencySnapshot)
        if (_tmpCurrencySnapshot == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpCurrencySnapshot)
        }
        statement.bindLong(19, DateConverter.dateToTimestamp(entity.createdAt))
        statement.bindLong(20, entity.paymentId)
      }
    }
  }

  public override suspend fun upsert(entity: AccountPaymentEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAccountPaymentEntity.insertAndReturnId(_connection, entity)
  }

  public override suspend fun upsertMultiple(entities: List<AccountPaymentEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAccountPaymentEntity.insert(_connection, entities)
  }

  public override suspend fun delete(entity: AccountPaymentEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfAccountPaymentEntity.handle(_connection, entity)
  }

  public override suspend fun update(entity: AccountPaymentEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfAccountPaymentEntity.handle(_connection, entity)
  }

  public override fun getPaymentByIdFlow(id: Long): Flow<AccountPaymentEntity?> {
    val _sql: String = "SELECT * FROM account_payments WHERE payment_id = ?"
    return createFlow(__db, false, arrayOf("account_payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
        val _columnIndexOfClientPaymentId: Int = getColumnIndexOrThrow(_stmt, "client_payment_id")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt, "account_number")
        val _columnIndexOfAmountPaid: Int = getColumnIndexOrThrow(_stmt, "amount_paid")
        val _columnIndexOfAmountPaidCurrency: Int = getColumnIndexOrThrow(_stmt, "amount_paid_currency")
        val _columnIndexOfAmountPaidBase: Int = getColumnIndexOrThrow(_stmt, "amount_paid_base")
        val _columnIndexOfPaymentMode: Int = getColumnIndexOrThrow(_stmt, "payment_mode")
        val _columnIndexOfLoggedBy: Int = getColumnIndexOrThrow(_stmt, "logged_by")
        val _columnIndexOfPaymentDate: Int = getColumnIndexOrThrow(_stmt, "payment_date")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfServerPaymentId: Int = getColumnIndexOrThrow(_stmt, "server_payment_id")
        val _columnIndexOfPreviousBalance: Int = getColumnIndexOrThrow(_stmt, "previous_balance")
        val _columnIndexOfNewBalance: Int = getColumnIndexOrThrow(_stmt, "new_balance")
        val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: AccountPaymentEntity?
        if (_stmt.step()) {
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpClientPaymentId: String
          _tmpClientPaymentId = _stmt.getText(_columnIndexOfClientPaymentId)
          val _tmpAccountNumber: String
          _tmpAccountNumber = _stmt.getText(_columnIndexOfAccountNumber)
          val _tmpAmountPaid: Long
          _tmpAmountPaid = _stmt.getLong(_columnIndexOfAmountPaid)
          val _tmpAmountPaidCurrency: String
          _tmpAmountPaidCurrency = _stmt.getText(_columnIndexOfAmountPaidCurrency)
          val _tmpAmountPaidBase: Long
          _tmpAmountPaidBase = _stmt.getLong(_columnIndexOfAmountPaidBase)
          val _tmpPaymentMode: String
          _tmpPaymentMode = _stmt.getText(_columnIndexOfPaymentMode)
          val _tmpLoggedBy: String
          _tmpLoggedBy = _stmt.getText(_columnIndexOfLoggedBy)
          val _tmpPaymentDate: Date
          val _tmp: Long
          _tmp = _stmt.getLong(_columnIndexOfPaymentDate)
          _tmpPaymentDate = DateConverter.fromTimestamp(_tmp)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpLatitude: String?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getText(_columnIndexOfLatitude)
          }
          val _tmpLongitude: String?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getText(_columnIndexOfLongitude)
          }
          val _tmpIsSynced: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_1 != 0
          val _tmpSyncedAt: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          _tmpSyncedAt = _tmp_2?.let { DateConverter.fromTimestamp(it) }
          val _tmpServerPaymentId: Int?
          if (_stmt.isNull(_columnIndexOfServerPaymentId)) {
            _tmpServerPaymentId = null
          } else {
            _tmpServerPaymentId = _stmt.getLong(_columnIndexOfServerPaymentId).toInt()
          }
          val _tmpPreviousBalance: Long?
          if (_stmt.isNull(_columnIndexOfPreviousBalance)) {
            _tmpPreviousBalance = null
          } else {
            _tmpPreviousBalance = _stmt.getLong(_columnIndexOfPreviousBalance)
          }
          val _tmpNewBalance: Long?
          if (_stmt.isNull(_columnIndexOfNewBalance)) {
            _tmpNewBalance = null
          } else {
            _tmpNewBalance = _stmt.getLong(_columnIndexOfNewBalance)
          }
          val _tmpCurrencySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmpCurrencySnapshot = null
          } else {
            _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmpCurrencySnapshot_1: CurrencySnapshot?
          _tmpCurrencySnapshot_1 = __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
          val _tmpCreatedAt: Date
          val _tmp_3: Long
          _tmp_3 = _stmt.getLong(_columnIndexOfCreatedAt)
          _tmpCreatedAt = DateConverter.fromTimestamp(_tmp_3)
          _result = AccountPaymentEntity(paymentId = _tmpPaymentId,
              clientPaymentId = _tmpClientPaymentId, accountNumber = _tmpAccountNumber,
              amountPaid = _tmpAmountPaid, amountPaidCurrency = _tmpAmountPaidCurrency,
              amountPaidBase = _tmpAmountPaidBase, paymentMode = _tmpPaymentMode,
              loggedBy = _tmpLoggedBy, paymentDate = _tmpPaymentDate, notes = _tmpNotes,
              latitude = _tmpLatitude, longitude = _tmpLongitude, isSynced = _tmpIsSynced,
              syncedAt = _tmpSyncedAt, serverPaymentId = _tmpServerPaymentId,
              previousBalance = _tmpPreviousBalance, newBalance = _tmpNewBalance,
              currencySnapshot = _tmpCurrencySnapshot_1, createdAt = _tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPaymentById(id: Long): AccountPaymentEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM account_payments WHERE payment_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
      val _columnIndexOfClientPaymentId: Int = getColumnIndexOrThrow(_stmt, "client_payment_id")
      val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt, "account_number")
      val _columnIndexOfAmountPaid: Int = getColumnIndexOrThrow(_stmt, "amount_paid")
      val _columnIndexOfAmountPaidCurrency: Int = getColumnIndexOrThrow(_stmt, "amount_paid_currency")
      val _columnIndexOfAmountPaidBase: Int = getColumnIndexOrThrow(_stmt, "amount_paid_base")
      val _columnIndexOfPaymentMode: Int = getColumnIndexOrThrow(_stmt, "payment_mode")
      val _columnIndexOfLoggedBy: Int = getColumnIndexOrThrow(_stmt, "logged_by")
      val _columnIndexOfPaymentDate: Int = getColumnIndexOrThrow(_stmt, "payment_date")
      val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
      val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
      val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
      val _columnIndexOfServerPaymentId: Int = getColumnIndexOrThrow(_stmt, "server_payment_id")
      val _columnIndexOfPreviousBalance: Int = getColumnIndexOrThrow(_stmt, "previous_balance")
      val _columnIndexOfNewBalance: Int = getColumnIndexOrThrow(_stmt, "new_balance")
      val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _result: AccountPaymentEntity?
      if (_stmt.step()) {
        val _tmpPaymentId: Long
        _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
        val _tmpClientPaymentId: String
        _tmpClientPaymentId = _stmt.getText(_columnIndexOfClientPaymentId)
        val _tmpAccountNumber: String
        _tmpAccountNumber = _stmt.getText(_columnIndexOfAccountNumber)
        val _tmpAmountPaid: Long
        _tmpAmountPaid = _stmt.getLong(_columnIndexOfAmountPaid)
        val _tmpAmountPaidCurrency: String
        _tmpAmountPaidCurrency = _stmt.getText(_columnIndexOfAmountPaidCurrency)
        val _tmpAmountPaidBase: Long
        _tmpAmountPaidBase = _stmt.getLong(_columnIndexOfAmountPaidBase)
        val _tmpPaymentMode: String
        _tmpPaymentMode = _stmt.getText(_columnIndexOfPaymentMode)
        val _tmpLoggedBy: String
        _tmpLoggedBy = _stmt.getText(_columnIndexOfLoggedBy)
        val _tmpPaymentDate: Date
        val _tmp: Long
        _tmp = _stmt.getLong(_columnIndexOfPaymentDate)
        _tmpPaymentDate = DateConverter.fromTimestamp(_tmp)
        val _tmpNotes: String?
        if (_stmt.isNull(_columnIndexOfNotes)) {
          _tmpNotes = null
        } else {
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
        }
        val _tmpLatitude: String?
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude)
        }
        val _tmpLongitude: String?
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude)
        }
        val _tmpIsSynced: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        _tmpIsSynced = _tmp_1 != 0
        val _tmpSyncedAt: Date?
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfSyncedAt)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncedAt)
        }
        _tmpSyncedAt = _tmp_2?.let { DateConverter.fromTimestamp(it) }
        val _tmpServerPaymentId: Int?
        if (_stmt.isNull(_columnIndexOfServerPaymentId)) {
          _tmpServerPaymentId = null
        } else {
          _tmpServerPaymentId = _stmt.getLong(_columnIndexOfServerPaymentId).toInt()
        }
        val _tmpPreviousBalance: Long?
        if (_stmt.isNull(_columnIndexOfPreviousBalance)) {
          _tmpPreviousBalance = null
        } else {
          _tmpPreviousBalance = _stmt.getLong(_columnIndexOfPreviousBalance)
        }
        val _tmpNewBalance: Long?
        if (_stmt.isNull(_columnIndexOfNewBalance)) {
          _tmpNewBalance = null
        } else {
          _tmpNewBalance = _stmt.getLong(_columnIndexOfNewBalance)
        }
        val _tmpCurrencySnapshot: String?
        if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
          _tmpCurrencySnapshot = null
        } else {
          _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
        }
        val _tmpCurrencySnapshot_1: CurrencySnapshot?
        _tmpCurrencySnapshot_1 = __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
        val _tmpCreatedAt: Date
        val _tmp_3: Long
        _tmp_3 = _stmt.getLong(_columnIndexOfCreatedAt)
        _tmpCreatedAt = DateConverter.fromTimestamp(_tmp_3)
        _result = AccountPaymentEntity(paymentId = _tmpPaymentId,
            clientPaymentId = _tmpClientPaymentId, accountNumber = _tmpAccountNumber,
            amountPaid = _tmpAmountPaid, amountPaidCurrency = _tmpAmountPaidCurrency,
            amountPaidBase = _tmpAmountPaidBase, paymentMode = _tmpPaymentMode,
            loggedBy = _tmpLoggedBy, paymentDate = _tmpPaymentDate, notes = _tmpNotes,
            latitude = _tmpLatitude, longitude = _tmpLongitude, isSynced = _tmpIsSynced,
            syncedAt = _tmpSyncedAt, serverPaymentId = _tmpServerPaymentId,
            previousBalance = _tmpPreviousBalance, newBalance = _tmpNewBalance,
            currencySnapshot = _tmpCurrencySnapshot_1, createdAt = _tmpCreatedAt)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun getPaymentsByAccountFlow(accountNumber: String): Flow<List<AccountPaymentEntity>> {
    val _sql: String = "SELECT * FROM account_payments WHERE account_number = ? ORDER BY payment_date DESC"
    return createFlow(__db, false, arrayOf("account_payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, accountNumber)
        val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
        val _columnIndexOfClientPaymentId: Int = getColumnIndexOrThrow(_stmt, "client_payment_id")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt, "account_number")
        val _columnIndexOfAmountPaid: Int = getColumnIndexOrThrow(_stmt, "amount_paid")
        val _columnIndexOfAmountPaidCurrency: Int = getColumnIndexOrThrow(_stmt, "amount_paid_currency")
        val _columnIndexOfAmountPaidBase: Int = getColumnIndexOrThrow(_stmt, "amount_paid_base")
        val _columnIndexOfPaymentMode: Int = getColumnIndexOrThrow(_stmt, "payment_mode")
        val _columnIndexOfLoggedBy: Int = getColumnIndexOrThrow(_stmt, "logged_by")
        val _columnIndexOfPaymentDate: Int = getColumnIndexOrThrow(_stmt, "payment_date")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfServerPaymentId: Int = getColumnIndexOrThrow(_stmt, "server_payment_id")
        val _columnIndexOfPreviousBalance: Int = getColumnIndexOrThrow(_stmt, "previous_balance")
        val _columnIndexOfNewBalance: Int = getColumnIndexOrThrow(_stmt, "new_balance")
        val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<AccountPaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AccountPaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpClientPaymentId: String
          _tmpClientPaymentId = _stmt.getText(_columnIndexOfClientPaymentId)
          val _tmpAccountNumber: String
          _tmpAccountNumber = _stmt.getText(_columnIndexOfAccountNumber)
          val _tmpAmountPaid: Long
          _tmpAmountPaid = _stmt.getLong(_columnIndexOfAmountPaid)
          val _tmpAmountPaidCurrency: String
          _tmpAmountPaidCurrency = _stmt.getText(_columnIndexOfAmountPaidCurrency)
          val _tmpAmountPaidBase: Long
          _tmpAmountPaidBase = _stmt.getLong(_columnIndexOfAmountPaidBase)
          val _tmpPaymentMode: String
          _tmpPaymentMode = _stmt.getText(_columnIndexOfPaymentMode)
          val _tmpLoggedBy: String
          _tmpLoggedBy = _stmt.getText(_columnIndexOfLoggedBy)
          val _tmpPaymentDate: Date
          val _tmp: Long
          _tmp = _stmt.getLong(_columnIndexOfPaymentDate)
          _tmpPaymentDate = DateConverter.fromTimestamp(_tmp)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpLatitude: String?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getText(_columnIndexOfLatitude)
          }
          val _tmpLongitude: String?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getText(_columnIndexOfLongitude)
          }
          val _tmpIsSynced: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_1 != 0
          val _tmpSyncedAt: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          _tmpSyncedAt = _tmp_2?.let { DateConverter.fromTimestamp(it) }
          val _tmpServerPaymentId: Int?
          if (_stmt.isNull(_columnIndexOfServerPaymentId)) {
            _tmpServerPaymentId = null
          } else {
            _tmpServerPaymentId = _stmt.getLong(_columnIndexOfServerPaymentId).toInt()
          }
          val _tmpPreviousBalance: Long?
          if (_stmt.isNull(_columnIndexOfPreviousBalance)) {
            _tmpPreviousBalance = null
          } else {
            _tmpPreviousBalance = _stmt.getLong(_columnIndexOfPreviousBalance)
          }
          val _tmpNewBalance: Long?
          if (_stmt.isNull(_columnIndexOfNewBalance)) {
            _tmpNewBalance = null
          } else {
            _tmpNewBalance = _stmt.getLong(_columnIndexOfNewBalance)
          }
          val _tmpCurrencySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmpCurrencySnapshot = null
          } else {
            _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmpCurrencySnapshot_1: CurrencySnapshot?
          _tmpCurrencySnapshot_1 = __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
          val _tmpCreatedAt: Date
          val _tmp_3: Long
          _tmp_3 = _stmt.getLong(_columnIndexOfCreatedAt)
          _tmpCreatedAt = DateConverter.fromTimestamp(_tmp_3)
          _item = AccountPaymentEntity(paymentId = _tmpPaymentId,
              clientPaymentId = _tmpClientPaymentId, accountNumber = _tmpAccountNumber,
              amountPaid = _tmpAmountPaid, amountPaidCurrency = _tmpAmountPaidCurrency,
              amountPaidBase = _tmpAmountPaidBase, paymentMode = _tmpPaymentMode,
              loggedBy = _tmpLoggedBy, paymentDate = _tmpPaymentDate, notes = _tmpNotes,
              latitude = _tmpLatitude, longitude = _tmpLongitude, isSynced = _tmpIsSynced,
              syncedAt = _tmpSyncedAt, serverPaymentId = _tmpServerPaymentId,
              previousBalance = _tmpPreviousBalance, newBalance = _tmpNewBalance,
              currencySnapshot = _tmpCurrencySnapshot_1, createdAt = _tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPaymentsByAccount(accountNumber: String): List<AccountPaymentEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM account_payments WHERE account_number = ? ORDER BY payment_date DESC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, accountNumber)
      val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
      val _columnIndexOfClientPaymentId: Int = getColumnIndexOrThrow(_stmt, "client_payment_id")
      val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt, "account_number")
      val _columnIndexOfAmountPaid: Int = getColumnIndexOrThrow(_stmt, "amount_paid")
      val _columnIndexOfAmountPaidCurrency: Int = getColumnIndexOrThrow(_stmt, "amount_paid_currency")
      val _columnIndexOfAmountPaidBase: Int = getColumnIndexOrThrow(_stmt, "amount_paid_base")
      val _columnIndexOfPaymentMode: Int = getColumnIndexOrThrow(_stmt, "payment_mode")
      val _columnIndexOfLoggedBy: Int = getColumnIndexOrThrow(_stmt, "logged_by")
      val _columnIndexOfPaymentDate: Int = getColumnIndexOrThrow(_stmt, "payment_date")
      val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
      val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
      val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
      val _columnIndexOfServerPaymentId: Int = getColumnIndexOrThrow(_stmt, "server_payment_id")
      val _columnIndexOfPreviousBalance: Int = getColumnIndexOrThrow(_stmt, "previous_balance")
      val _columnIndexOfNewBalance: Int = getColumnIndexOrThrow(_stmt, "new_balance")
      val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _result: MutableList<AccountPaymentEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: AccountPaymentEntity
        val _tmpPaymentId: Long
        _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
        val _tmpClientPaymentId: String
        _tmpClientPaymentId = _stmt.getText(_columnIndexOfClientPaymentId)
        val _tmpAccountNumber: String
        _tmpAccountNumber = _stmt.getText(_columnIndexOfAccountNumber)
        val _tmpAmountPaid: Long
        _tmpAmountPaid = _stmt.getLong(_columnIndexOfAmountPaid)
        val _tmpAmountPaidCurrency: String
        _tmpAmountPaidCurrency = _stmt.getText(_columnIndexOfAmountPaidCurrency)
        val _tmpAmountPaidBase: Long
        _tmpAmountPaidBase = _stmt.getLong(_columnIndexOfAmountPaidBase)
        val _tmpPaymentMode: String
        _tmpPaymentMode = _stmt.getText(_columnIndexOfPaymentMode)
        val _tmpLoggedBy: String
        _tmpLoggedBy = _stmt.getText(_columnIndexOfLoggedBy)
        val _tmpPaymentDate: Date
        val _tmp: Long
        _tmp = _stmt.getLong(_columnIndexOfPaymentDate)
        _tmpPaymentDate = DateConverter.fromTimestamp(_tmp)
        val _tmpNotes: String?
        if (_stmt.isNull(_columnIndexOfNotes)) {
          _tmpNotes = null
        } else {
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
        }
        val _tmpLatitude: String?
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude)
        }
        val _tmpLongitude: String?
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude)
        }
        val _tmpIsSynced: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        _tmpIsSynced = _tmp_1 != 0
        val _tmpSyncedAt: Date?
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfSyncedAt)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncedAt)
        }
        _tmpSyncedAt = _tmp_2?.let { DateConverter.fromTimestamp(it) }
        val _tmpServerPaymentId: Int?
        if (_stmt.isNull(_columnIndexOfServerPaymentId)) {
          _tmpServerPaymentId = null
        } else {
          _tmpServerPaymentId = _stmt.getLong(_columnIndexOfServerPaymentId).toInt()
        }
        val _tmpPreviousBalance: Long?
        if (_stmt.isNull(_columnIndexOfPreviousBalance)) {
          _tmpPreviousBalance = null
        } else {
          _tmpPreviousBalance = _stmt.getLong(_columnIndexOfPreviousBalance)
        }
        val _tmpNewBalance: Long?
        if (_stmt.isNull(_columnIndexOfNewBalance)) {
          _tmpNewBalance = null
        } else {
          _tmpNewBalance = _stmt.getLong(_columnIndexOfNewBalance)
        }
        val _tmpCurrencySnapshot: String?
        if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
          _tmpCurrencySnapshot = null
        } else {
          _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
        }
        val _tmpCurrencySnapshot_1: CurrencySnapshot?
        _tmpCurrencySnapshot_1 = __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
        val _tmpCreatedAt: Date
        val _tmp_3: Long
        _tmp_3 = _stmt.getLong(_columnIndexOfCreatedAt)
        _tmpCreatedAt = DateConverter.fromTimestamp(_tmp_3)
        _item = AccountPaymentEntity(paymentId = _tmpPaymentId,
            clientPaymentId = _tmpClientPaymentId, accountNumber = _tmpAccountNumber,
            amountPaid = _tmpAmountPaid, amountPaidCurrency = _tmpAmountPaidCurrency,
            amountPaidBase = _tmpAmountPaidBase, paymentMode = _tmpPaymentMode,
            loggedBy = _tmpLoggedBy, paymentDate = _tmpPaymentDate, notes = _tmpNotes,
            latitude = _tmpLatitude, longitude = _tmpLongitude, isSynced = _tmpIsSynced,
            syncedAt = _tmpSyncedAt, serverPaymentId = _tmpServerPaymentId,
            previousBalance = _tmpPreviousBalance, newBalance = _tmpNewBalance,
            currencySnapshot = _tmpCurrencySnapshot_1, createdAt = _tmpCreatedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getUnsyncedPayments(): List<AccountPaymentEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM account_payments WHERE is_synced = 0 ORDER BY created_at ASC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
      val _columnIndexOfClientPaymentId: Int = getColumnIndexOrThrow(_stmt, "client_payment_id")
      val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt, "account_number")
      val _columnIndexOfAmountPaid: Int = getColumnIndexOrThrow(_stmt, "amount_paid")
      val _columnIndexOfAmountPaidCurrency: Int = getColumnIndexOrThrow(_stmt, "amount_paid_currency")
      val _columnIndexOfAmountPaidBase: Int = getColumnIndexOrThrow(_stmt, "amount_paid_base")
      val _columnIndexOfPaymentMode: Int = getColumnIndexOrThrow(_stmt, "payment_mode")
      val _columnIndexOfLoggedBy: Int = getColumnIndexOrThrow(_stmt, "logged_by")
      val _columnIndexOfPaymentDate: Int = getColumnIndexOrThrow(_stmt, "payment_date")
      val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
      val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
      val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
      val _columnIndexOfServerPaymentId: Int = getColumnIndexOrThrow(_stmt, "server_payment_id")
      val _columnIndexOfPreviousBalance: Int = getColumnIndexOrThrow(_stmt, "previous_balance")
      val _columnIndexOfNewBalance: Int = getColumnIndexOrThrow(_stmt, "new_balance")
      val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _result: MutableList<AccountPaymentEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: AccountPaymentEntity
        val _tmpPaymentId: Long
        _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
        val _tmpClientPaymentId: String
        _tmpClientPaymentId = _stmt.getText(_columnIndexOfClientPaymentId)
        val _tmpAccountNumber: String
        _tmpAccountNumber = _stmt.getText(_columnIndexOfAccountNumber)
        val _tmpAmountPaid: Long
        _tmpAmountPaid = _stmt.getLong(_columnIndexOfAmountPaid)
        val _tmpAmountPaidCurrency: String
        _tmpAmountPaidCurrency = _stmt.getText(_columnIndexOfAmountPaidCurrency)
        val _tmpAmountPaidBase: Long
        _tmpAmountPaidBase = _stmt.getLong(_columnIndexOfAmountPaidBase)
        val _tmpPaymentMode: String
        _tmpPaymentMode = _stmt.getText(_columnIndexOfPaymentMode)
        val _tmpLoggedBy: String
        _tmpLoggedBy = _stmt.getText(_columnIndexOfLoggedBy)
        val _tmpPaymentDate: Date
        val _tmp: Long
        _tmp = _stmt.getLong(_columnIndexOfPaymentDate)
        _tmpPaymentDate = DateConverter.fromTimestamp(_tmp)
        val _tmpNotes: String?
        if (_stmt.isNull(_columnIndexOfNotes)) {
          _tmpNotes = null
        } else {
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
        }
        val _tmpLatitude: String?
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude)
        }
        val _tmpLongitude: String?
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude)
        }
        val _tmpIsSynced: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        _tmpIsSynced = _tmp_1 != 0
        val _tmpSyncedAt: Date?
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfSyncedAt)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncedAt)
        }
        _tmpSyncedAt = _tmp_2?.let { DateConverter.fromTimestamp(it) }
        val _tmpServerPaymentId: Int?
        if (_stmt.isNull(_columnIndexOfServerPaymentId)) {
          _tmpServerPaymentId = null
        } else {
          _tmpServerPaymentId = _stmt.getLong(_columnIndexOfServerPaymentId).toInt()
        }
        val _tmpPreviousBalance: Long?
        if (_stmt.isNull(_columnIndexOfPreviousBalance)) {
          _tmpPreviousBalance = null
        } else {
          _tmpPreviousBalance = _stmt.getLong(_columnIndexOfPreviousBalance)
        }
        val _tmpNewBalance: Long?
        if (_stmt.isNull(_columnIndexOfNewBalance)) {
          _tmpNewBalance = null
        } else {
          _tmpNewBalance = _stmt.getLong(_columnIndexOfNewBalance)
        }
        val _tmpCurrencySnapshot: String?
        if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
          _tmpCurrencySnapshot = null
        } else {
          _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
        }
        val _tmpCurrencySnapshot_1: CurrencySnapshot?
        _tmpCurrencySnapshot_1 = __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
        val _tmpCreatedAt: Date
        val _tmp_3: Long
        _tmp_3 = _stmt.getLong(_columnIndexOfCreatedAt)
        _tmpCreatedAt = DateConverter.fromTimestamp(_tmp_3)
        _item = AccountPaymentEntity(paymentId = _tmpPaymentId,
            clientPaymentId = _tmpClientPaymentId, accountNumber = _tmpAccountNumber,
            amountPaid = _tmpAmountPaid, amountPaidCurrency = _tmpAmountPaidCurrency,
            amountPaidBase = _tmpAmountPaidBase, paymentMode = _tmpPaymentMode,
            loggedBy = _tmpLoggedBy, paymentDate = _tmpPaymentDate, notes = _tmpNotes,
            latitude = _tmpLatitude, longitude = _tmpLongitude, isSynced = _tmpIsSynced,
            syncedAt = _tmpSyncedAt, serverPaymentId = _tmpServerPaymentId,
            previousBalance = _tmpPreviousBalance, newBalance = _tmpNewBalance,
            currencySnapshot = _tmpCurrencySnapshot_1, createdAt = _tmpCreatedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun getUnsyncedPaymentsFlow(): Flow<List<AccountPaymentEntity>> {
    val _sql: String = "SELECT * FROM account_payments WHERE is_synced = 0 ORDER BY created_at ASC"
    return createFlow(__db, false, arrayOf("account_payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
        val _columnIndexOfClientPaymentId: Int = getColumnIndexOrThrow(_stmt, "client_payment_id")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt, "account_number")
        val _columnIndexOfAmountPaid: Int = getColumnIndexOrThrow(_stmt, "amount_paid")
        val _columnIndexOfAmountPaidCurrency: Int = getColumnIndexOrThrow(_stmt, "amount_paid_currency")
        val _columnIndexOfAmountPaidBase: Int = getColumnIndexOrThrow(_stmt, "amount_paid_base")
        val _columnIndexOfPaymentMode: Int = getColumnIndexOrThrow(_stmt, "payment_mode")
        val _columnIndexOfLoggedBy: Int = getColumnIndexOrThrow(_stmt, "logged_by")
        val _columnIndexOfPaymentDate: Int = getColumnIndexOrThrow(_stmt, "payment_date")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfServerPaymentId: Int = getColumnIndexOrThrow(_stmt, "server_payment_id")
        val _columnIndexOfPreviousBalance: Int = getColumnIndexOrThrow(_stmt, "previous_balance")
        val _columnIndexOfNewBalance: Int = getColumnIndexOrThrow(_stmt, "new_balance")
        val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<AccountPaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AccountPaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpClientPaymentId: String
          _tmpClientPaymentId = _stmt.getText(_columnIndexOfClientPaymentId)
          val _tmpAccountNumber: String
          _tmpAccountNumber = _stmt.getText(_columnIndexOfAccountNumber)
          val _tmpAmountPaid: Long
          _tmpAmountPaid = _stmt.getLong(_columnIndexOfAmountPaid)
          val _tmpAmountPaidCurrency: String
          _tmpAmountPaidCurrency = _stmt.getText(_columnIndexOfAmountPaidCurrency)
          val _tmpAmountPaidBase: Long
          _tmpAmountPaidBase = _stmt.getLong(_columnIndexOfAmountPaidBase)
          val _tmpPaymentMode: String
          _tmpPaymentMode = _stmt.getText(_columnIndexOfPaymentMode)
          val _tmpLoggedBy: String
          _tmpLoggedBy = _stmt.getText(_columnIndexOfLoggedBy)
          val _tmpPaymentDate: Date
          val _tmp: Long
          _tmp = _stmt.getLong(_columnIndexOfPaymentDate)
          _tmpPaymentDate = DateConverter.fromTimestamp(_tmp)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpLatitude: String?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getText(_columnIndexOfLatitude)
          }
          val _tmpLongitude: String?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getText(_columnIndexOfLongitude)
          }
          val _tmpIsSynced: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_1 != 0
          val _tmpSyncedAt: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          _tmpSyncedAt = _tmp_2?.let { DateConverter.fromTimestamp(it) }
          val _tmpServerPaymentId: Int?
          if (_stmt.isNull(_columnIndexOfServerPaymentId)) {
            _tmpServerPaymentId = null
          } else {
            _tmpServerPaymentId = _stmt.getLong(_columnIndexOfServerPaymentId).toInt()
          }
          val _tmpPreviousBalance: Long?
          if (_stmt.isNull(_columnIndexOfPreviousBalance)) {
            _tmpPreviousBalance = null
          } else {
            _tmpPreviousBalance = _stmt.getLong(_columnIndexOfPreviousBalance)
          }
          val _tmpNewBalance: Long?
          if (_stmt.isNull(_columnIndexOfNewBalance)) {
            _tmpNewBalance = null
          } else {
            _tmpNewBalance = _stmt.getLong(_columnIndexOfNewBalance)
          }
          val _tmpCurrencySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmpCurrencySnapshot = null
          } else {
            _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmpCurrencySnapshot_1: CurrencySnapshot?
          _tmpCurrencySnapshot_1 = __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
          val _tmpCreatedAt: Date
          val _tmp_3: Long
          _tmp_3 = _stmt.getLong(_columnIndexOfCreatedAt)
          _tmpCreatedAt = DateConverter.fromTimestamp(_tmp_3)
          _item = AccountPaymentEntity(paymentId = _tmpPaymentId,
              clientPaymentId = _tmpClientPaymentId, accountNumber = _tmpAccountNumber,
              amountPaid = _tmpAmountPaid, amountPaidCurrency = _tmpAmountPaidCurrency,
              amountPaidBase = _tmpAmountPaidBase, paymentMode = _tmpPaymentMode,
              loggedBy = _tmpLoggedBy, paymentDate = _tmpPaymentDate, notes = _tmpNotes,
              latitude = _tmpLatitude, longitude = _tmpLongitude, isSynced = _tmpIsSynced,
              syncedAt = _tmpSyncedAt, serverPaymentId = _tmpServerPaymentId,
              previousBalance = _tmpPreviousBalance, newBalance = _tmpNewBalance,
              currencySnapshot = _tmpCurrencySnapshot_1, createdAt = _tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPaymentByClientId(clientPaymentId: String): AccountPaymentEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM account_payments WHERE client_payment_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, clientPaymentId)
      val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
      val _columnIndexOfClientPaymentId: Int = getColumnIndexOrThrow(_stmt, "client_payment_id")
      val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt, "account_number")
      val _columnIndexOfAmountPaid: Int = getColumnIndexOrThrow(_stmt, "amount_paid")
      val _columnIndexOfAmountPaidCurrency: Int = getColumnIndexOrThrow(_stmt, "amount_paid_currency")
      val _columnIndexOfAmountPaidBase: Int = getColumnIndexOrThrow(_stmt, "amount_paid_base")
      val _columnIndexOfPaymentMode: Int = getColumnIndexOrThrow(_stmt, "payment_mode")
      val _columnIndexOfLoggedBy: Int = getColumnIndexOrThrow(_stmt, "logged_by")
      val _columnIndexOfPaymentDate: Int = getColumnIndexOrThrow(_stmt, "payment_date")
      val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
      val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
      val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
      val _columnIndexOfServerPaymentId: Int = getColumnIndexOrThrow(_stmt, "server_payment_id")
      val _columnIndexOfPreviousBalance: Int = getColumnIndexOrThrow(_stmt, "previous_balance")
      val _columnIndexOfNewBalance: Int = getColumnIndexOrThrow(_stmt, "new_balance")
      val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _result: AccountPaymentEntity?
      if (_stmt.step()) {
        val _tmpPaymentId: Long
        _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
        val _tmpClientPaymentId: String
        _tmpClientPaymentId = _stmt.getText(_columnIndexOfClientPaymentId)
        val _tmpAccountNumber: String
        _tmpAccountNumber = _stmt.getText(_columnIndexOfAccountNumber)
        val _tmpAmountPaid: Long
        _tmpAmountPaid = _stmt.getLong(_columnIndexOfAmountPaid)
        val _tmpAmountPaidCurrency: String
        _tmpAmountPaidCurrency = _stmt.getText(_columnIndexOfAmountPaidCurrency)
        val _tmpAmountPaidBase: Long
        _tmpAmountPaidBase = _stmt.getLong(_columnIndexOfAmountPaidBase)
        val _tmpPaymentMode: String
        _tmpPaymentMode = _stmt.getText(_columnIndexOfPaymentMode)
        val _tmpLoggedBy: String
        _tmpLoggedBy = _stmt.getText(_columnIndexOfLoggedBy)
        val _tmpPaymentDate: Date
        val _tmp: Long
        _tmp = _stmt.getLong(_columnIndexOfPaymentDate)
        _tmpPaymentDate = DateConverter.fromTimestamp(_tmp)
        val _tmpNotes: String?
        if (_stmt.isNull(_columnIndexOfNotes)) {
          _tmpNotes = null
        } else {
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
        }
        val _tmpLatitude: String?
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude)
        }
        val _tmpLongitude: String?
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude)
        }
        val _tmpIsSynced: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        _tmpIsSynced = _tmp_1 != 0
        val _tmpSyncedAt: Date?
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfSyncedAt)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncedAt)
        }
        _tmpSyncedAt = _tmp_2?.let { DateConverter.fromTimestamp(it) }
        val _tmpServerPaymentId: Int?
        if (_stmt.isNull(_columnIndexOfServerPaymentId)) {
          _tmpServerPaymentId = null
        } else {
          _tmpServerPaymentId = _stmt.getLong(_columnIndexOfServerPaymentId).toInt()
        }
        val _tmpPreviousBalance: Long?
        if (_stmt.isNull(_columnIndexOfPreviousBalance)) {
          _tmpPreviousBalance = null
        } else {
          _tmpPreviousBalance = _stmt.getLong(_columnIndexOfPreviousBalance)
        }
        val _tmpNewBalance: Long?
        if (_stmt.isNull(_columnIndexOfNewBalance)) {
          _tmpNewBalance = null
        } else {
          _tmpNewBalance = _stmt.getLong(_columnIndexOfNewBalance)
        }
        val _tmpCurrencySnapshot: String?
        if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
          _tmpCurrencySnapshot = null
        } else {
          _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
        }
        val _tmpCurrencySnapshot_1: CurrencySnapshot?
        _tmpCurrencySnapshot_1 = __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
        val _tmpCreatedAt: Date
        val _tmp_3: Long
        _tmp_3 = _stmt.getLong(_columnIndexOfCreatedAt)
        _tmpCreatedAt = DateConverter.fromTimestamp(_tmp_3)
        _result = AccountPaymentEntity(paymentId = _tmpPaymentId,
            clientPaymentId = _tmpClientPaymentId, accountNumber = _tmpAccountNumber,
            amountPaid = _tmpAmountPaid, amountPaidCurrency = _tmpAmountPaidCurrency,
            amountPaidBase = _tmpAmountPaidBase, paymentMode = _tmpPaymentMode,
            loggedBy = _tmpLoggedBy, paymentDate = _tmpPaymentDate, notes = _tmpNotes,
            latitude = _tmpLatitude, longitude = _tmpLongitude, isSynced = _tmpIsSynced,
            syncedAt = _tmpSyncedAt, serverPaymentId = _tmpServerPaymentId,
            previousBalance = _tmpPreviousBalance, newBalance = _tmpNewBalance,
            currencySnapshot = _tmpCurrencySnapshot_1, createdAt = _tmpCreatedAt)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun getAllPaymentsFlow(): Flow<List<AccountPaymentEntity>> {
    val _sql: String = "SELECT * FROM account_payments ORDER BY payment_date DESC"
    return createFlow(__db, false, arrayOf("account_payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
        val _columnIndexOfClientPaymentId: Int = getColumnIndexOrThrow(_stmt, "client_payment_id")
        val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt, "account_number")
        val _columnIndexOfAmountPaid: Int = getColumnIndexOrThrow(_stmt, "amount_paid")
        val _columnIndexOfAmountPaidCurrency: Int = getColumnIndexOrThrow(_stmt, "amount_paid_currency")
        val _columnIndexOfAmountPaidBase: Int = getColumnIndexOrThrow(_stmt, "amount_paid_base")
        val _columnIndexOfPaymentMode: Int = getColumnIndexOrThrow(_stmt, "payment_mode")
        val _columnIndexOfLoggedBy: Int = getColumnIndexOrThrow(_stmt, "logged_by")
        val _columnIndexOfPaymentDate: Int = getColumnIndexOrThrow(_stmt, "payment_date")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
        val _columnIndexOfServerPaymentId: Int = getColumnIndexOrThrow(_stmt, "server_payment_id")
        val _columnIndexOfPreviousBalance: Int = getColumnIndexOrThrow(_stmt, "previous_balance")
        val _columnIndexOfNewBalance: Int = getColumnIndexOrThrow(_stmt, "new_balance")
        val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<AccountPaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AccountPaymentEntity
          val _tmpPaymentId: Long
          _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
          val _tmpClientPaymentId: String
          _tmpClientPaymentId = _stmt.getText(_columnIndexOfClientPaymentId)
          val _tmpAccountNumber: String
          _tmpAccountNumber = _stmt.getText(_columnIndexOfAccountNumber)
          val _tmpAmountPaid: Long
          _tmpAmountPaid = _stmt.getLong(_columnIndexOfAmountPaid)
          val _tmpAmountPaidCurrency: String
          _tmpAmountPaidCurrency = _stmt.getText(_columnIndexOfAmountPaidCurrency)
          val _tmpAmountPaidBase: Long
          _tmpAmountPaidBase = _stmt.getLong(_columnIndexOfAmountPaidBase)
          val _tmpPaymentMode: String
          _tmpPaymentMode = _stmt.getText(_columnIndexOfPaymentMode)
          val _tmpLoggedBy: String
          _tmpLoggedBy = _stmt.getText(_columnIndexOfLoggedBy)
          val _tmpPaymentDate: Date
          val _tmp: Long
          _tmp = _stmt.getLong(_columnIndexOfPaymentDate)
          _tmpPaymentDate = DateConverter.fromTimestamp(_tmp)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpLatitude: String?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getText(_columnIndexOfLatitude)
          }
          val _tmpLongitude: String?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getText(_columnIndexOfLongitude)
          }
          val _tmpIsSynced: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_1 != 0
          val _tmpSyncedAt: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfSyncedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfSyncedAt)
          }
          _tmpSyncedAt = _tmp_2?.let { DateConverter.fromTimestamp(it) }
          val _tmpServerPaymentId: Int?
          if (_stmt.isNull(_columnIndexOfServerPaymentId)) {
            _tmpServerPaymentId = null
          } else {
            _tmpServerPaymentId = _stmt.getLong(_columnIndexOfServerPaymentId).toInt()
          }
          val _tmpPreviousBalance: Long?
          if (_stmt.isNull(_columnIndexOfPreviousBalance)) {
            _tmpPreviousBalance = null
          } else {
            _tmpPreviousBalance = _stmt.getLong(_columnIndexOfPreviousBalance)
          }
          val _tmpNewBalance: Long?
          if (_stmt.isNull(_columnIndexOfNewBalance)) {
            _tmpNewBalance = null
          } else {
            _tmpNewBalance = _stmt.getLong(_columnIndexOfNewBalance)
          }
          val _tmpCurrencySnapshot: String?
          if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
            _tmpCurrencySnapshot = null
          } else {
            _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
          }
          val _tmpCurrencySnapshot_1: CurrencySnapshot?
          _tmpCurrencySnapshot_1 = __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
          val _tmpCreatedAt: Date
          val _tmp_3: Long
          _tmp_3 = _stmt.getLong(_columnIndexOfCreatedAt)
          _tmpCreatedAt = DateConverter.fromTimestamp(_tmp_3)
          _item = AccountPaymentEntity(paymentId = _tmpPaymentId,
              clientPaymentId = _tmpClientPaymentId, accountNumber = _tmpAccountNumber,
              amountPaid = _tmpAmountPaid, amountPaidCurrency = _tmpAmountPaidCurrency,
              amountPaidBase = _tmpAmountPaidBase, paymentMode = _tmpPaymentMode,
              loggedBy = _tmpLoggedBy, paymentDate = _tmpPaymentDate, notes = _tmpNotes,
              latitude = _tmpLatitude, longitude = _tmpLongitude, isSynced = _tmpIsSynced,
              syncedAt = _tmpSyncedAt, serverPaymentId = _tmpServerPaymentId,
              previousBalance = _tmpPreviousBalance, newBalance = _tmpNewBalance,
              currencySnapshot = _tmpCurrencySnapshot_1, createdAt = _tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllPayments(): List<AccountPaymentEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM account_payments ORDER BY payment_date DESC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfPaymentId: Int = getColumnIndexOrThrow(_stmt, "payment_id")
      val _columnIndexOfClientPaymentId: Int = getColumnIndexOrThrow(_stmt, "client_payment_id")
      val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_stmt, "account_number")
      val _columnIndexOfAmountPaid: Int = getColumnIndexOrThrow(_stmt, "amount_paid")
      val _columnIndexOfAmountPaidCurrency: Int = getColumnIndexOrThrow(_stmt, "amount_paid_currency")
      val _columnIndexOfAmountPaidBase: Int = getColumnIndexOrThrow(_stmt, "amount_paid_base")
      val _columnIndexOfPaymentMode: Int = getColumnIndexOrThrow(_stmt, "payment_mode")
      val _columnIndexOfLoggedBy: Int = getColumnIndexOrThrow(_stmt, "logged_by")
      val _columnIndexOfPaymentDate: Int = getColumnIndexOrThrow(_stmt, "payment_date")
      val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
      val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
      val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _columnIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, "synced_at")
      val _columnIndexOfServerPaymentId: Int = getColumnIndexOrThrow(_stmt, "server_payment_id")
      val _columnIndexOfPreviousBalance: Int = getColumnIndexOrThrow(_stmt, "previous_balance")
      val _columnIndexOfNewBalance: Int = getColumnIndexOrThrow(_stmt, "new_balance")
      val _columnIndexOfCurrencySnapshot: Int = getColumnIndexOrThrow(_stmt, "currency_snapshot")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _result: MutableList<AccountPaymentEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: AccountPaymentEntity
        val _tmpPaymentId: Long
        _tmpPaymentId = _stmt.getLong(_columnIndexOfPaymentId)
        val _tmpClientPaymentId: String
        _tmpClientPaymentId = _stmt.getText(_columnIndexOfClientPaymentId)
        val _tmpAccountNumber: String
        _tmpAccountNumber = _stmt.getText(_columnIndexOfAccountNumber)
        val _tmpAmountPaid: Long
        _tmpAmountPaid = _stmt.getLong(_columnIndexOfAmountPaid)
        val _tmpAmountPaidCurrency: String
        _tmpAmountPaidCurrency = _stmt.getText(_columnIndexOfAmountPaidCurrency)
        val _tmpAmountPaidBase: Long
        _tmpAmountPaidBase = _stmt.getLong(_columnIndexOfAmountPaidBase)
        val _tmpPaymentMode: String
        _tmpPaymentMode = _stmt.getText(_columnIndexOfPaymentMode)
        val _tmpLoggedBy: String
        _tmpLoggedBy = _stmt.getText(_columnIndexOfLoggedBy)
        val _tmpPaymentDate: Date
        val _tmp: Long
        _tmp = _stmt.getLong(_columnIndexOfPaymentDate)
        _tmpPaymentDate = DateConverter.fromTimestamp(_tmp)
        val _tmpNotes: String?
        if (_stmt.isNull(_columnIndexOfNotes)) {
          _tmpNotes = null
        } else {
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
        }
        val _tmpLatitude: String?
        if (_stmt.isNull(_columnIndexOfLatitude)) {
          _tmpLatitude = null
        } else {
          _tmpLatitude = _stmt.getText(_columnIndexOfLatitude)
        }
        val _tmpLongitude: String?
        if (_stmt.isNull(_columnIndexOfLongitude)) {
          _tmpLongitude = null
        } else {
          _tmpLongitude = _stmt.getText(_columnIndexOfLongitude)
        }
        val _tmpIsSynced: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        _tmpIsSynced = _tmp_1 != 0
        val _tmpSyncedAt: Date?
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfSyncedAt)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncedAt)
        }
        _tmpSyncedAt = _tmp_2?.let { DateConverter.fromTimestamp(it) }
        val _tmpServerPaymentId: Int?
        if (_stmt.isNull(_columnIndexOfServerPaymentId)) {
          _tmpServerPaymentId = null
        } else {
          _tmpServerPaymentId = _stmt.getLong(_columnIndexOfServerPaymentId).toInt()
        }
        val _tmpPreviousBalance: Long?
        if (_stmt.isNull(_columnIndexOfPreviousBalance)) {
          _tmpPreviousBalance = null
        } else {
          _tmpPreviousBalance = _stmt.getLong(_columnIndexOfPreviousBalance)
        }
        val _tmpNewBalance: Long?
        if (_stmt.isNull(_columnIndexOfNewBalance)) {
          _tmpNewBalance = null
        } else {
          _tmpNewBalance = _stmt.getLong(_columnIndexOfNewBalance)
        }
        val _tmpCurrencySnapshot: String?
        if (_stmt.isNull(_columnIndexOfCurrencySnapshot)) {
          _tmpCurrencySnapshot = null
        } else {
          _tmpCurrencySnapshot = _stmt.getText(_columnIndexOfCurrencySnapshot)
        }
        val _tmpCurrencySnapshot_1: CurrencySnapshot?
        _tmpCurrencySnapshot_1 = __snapshotConverters.jsonToCurrencySnapshot(_tmpCurrencySnapshot)
        val _tmpCreatedAt: Date
        val _tmp_3: Long
        _tmp_3 = _stmt.getLong(_columnIndexOfCreatedAt)
        _tmpCreatedAt = DateConverter.fromTimestamp(_tmp_3)
        _item = AccountPaymentEntity(paymentId = _tmpPaymentId,
            clientPaymentId = _tmpClientPaymentId, accountNumber = _tmpAccountNumber,
            amountPaid = _tmpAmountPaid, amountPaidCurrency = _tmpAmountPaidCurrency,
            amountPaidBase = _tmpAmountPaidBase, paymentMode = _tmpPaymentMode,
            loggedBy = _tmpLoggedBy, paymentDate = _tmpPaymentDate, notes = _tmpNotes,
            latitude = _tmpLatitude, longitude = _tmpLongitude, isSynced = _tmpIsSynced,
            syncedAt = _tmpSyncedAt, serverPaymentId = _tmpServerPaymentId,
            previousBalance = _tmpPreviousBalance, newBalance = _tmpNewBalance,
            currencySnapshot = _tmpCurrencySnapshot_1, createdAt = _tmpCreatedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun getPaymentCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM account_payments"
    return createFlow(__db, false, arrayOf("account_payments")) { _connection ->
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

  public override suspend fun getPaymentCount(): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM account_payments"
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

  public override suspend fun getUnsyncedCount(): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM account_payments WHERE is_synced = 0"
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

  public override fun getUnsyncedCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM account_payments WHERE is_synced = 0"
    return createFlow(__db, false, arrayOf("account_payments")) { _connection ->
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

  public override suspend fun markAsSynced(paymentId: Long, syncedAt: Date): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE account_payments SET is_synced = 1, synced_at = ? WHERE payment_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, DateConverter.dateToTimestamp(syncedAt))
      _argIndex = 2
      _stmt.bindLong(_argIndex, paymentId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun markAsSyncedWithBalances(
    clientPaymentId: String,
    syncedAt: Date,
    serverPaymentId: Int,
    previousBalance: Long,
    newBalance: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE account_payments SET is_synced = 1, synced_at = ?, server_payment_id = ?, previous_balance = ?, new_balance = ? WHERE client_payment_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, DateConverter.dateToTimestamp(syncedAt))
      _argIndex = 2
      _stmt.bindLong(_argIndex, serverPaymentId.toLong())
      _argIndex = 3
      _stmt.bindLong(_argIndex, previousBalance)
      _argIndex = 4
      _stmt.bindLong(_argIndex, newBalance)
      _argIndex = 5
      _stmt.bindText(_argIndex, clientPaymentId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM account_payments"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
