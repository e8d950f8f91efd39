/*
 * Reads and writes the device state table fdms_device_state through Room, mapping each row to and
 * from a 36-column DeviceStateEntity keyed by device_id. Whole-row insert and update go through
 * two adapters built in init. Every other method prepares its own SQL on the connection that
 * performSuspending or createFlow hands in, binds 1-based placeholders, steps the statement and
 * closes it in a finally block. Reads use a read-only connection with no transaction, writes use a
 * writable transaction, and every write except insert returns the number of rows it changed. Five
 * writes add a row_version guard, so a caller passes the version it read and must reread and retry
 * when the result is 0.
 */
package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements DeviceStateDao against one RoomDatabase and keeps no per-call state in fields. Each
 * method obtains a connection only for the length of its block, so nothing carries over from one
 * call to the next.
 */
@Suppress("UNCHECKED_CAST")
public class DeviceStateDao_Impl(
  __db: RoomDatabase,
) : DeviceStateDao {
  /**
   * Database that every method routes through. The connection given to each block comes from it,
   * and createFlow also uses it to learn when fdms_device_state changes.
   */
  private val __db: RoomDatabase

  /**
   * Supplies the 36-column INSERT used by insert. createQuery gives the statement text and bind
   * writes one entity into its placeholders.
   */
  private val __insertAdapterOfDeviceStateEntity: EntityInsertAdapter<DeviceStateEntity>

  /**
   * Supplies the whole-row UPDATE used by update. Its WHERE matches on device_id, so it touches at
   * most the row with the entity's key and changes nothing when no such row exists.
   */
  private val __updateAdapterOfDeviceStateEntity: EntityDeleteOrUpdateAdapter<DeviceStateEntity>
  /**
   * Assigns the database and both adapters at construction, so insert and update can use the
   * adapters from the first call.
   */
  init {
    this.__db = __db
    // createQuery fixes the column list and bind fills the placeholders in exactly that order.
    // Adding or moving a column means changing the column list, the placeholder count and the bind
    // indices together.
    this.__insertAdapterOfDeviceStateEntity = object : EntityInsertAdapter<DeviceStateEntity>() {
      // With OR ABORT, a constraint violation such as a second row with the same device_id fails
      // the statement and throws, rather than replacing or skipping the existing row.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `fdms_device_state` (`device_id`,`last_receipt_hash`,`last_receipt_counter`,`last_receipt_global_no`,`current_fiscal_day_no`,`fiscal_day_open`,`fiscal_day_opened_at`,`fiscal_day_date`,`qr_code_base_url`,`operating_mode`,`row_version`,`taxpayer_name`,`taxpayer_tin`,`vat_number`,`last_sync_timestamp`,`registered_at`,`device_serial_no`,`branch_name`,`branch_province`,`branch_city`,`branch_street`,`branch_house_no`,`branch_phone`,`branch_email`,`certificate_valid_till`,`taxpayer_day_max_hrs`,`day_end_notification_hrs`,`fiscal_day_status`,`fiscal_day_closing_error_code`,`reconciliation_mode`,`last_fiscal_day_no_from_server`,`last_receipt_global_no_from_server`,`fiscal_day_closed_at`,`last_status_timestamp`,`config_synced_successfully`,`last_receipt_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds fields to placeholder positions 1 through 36 in the column order above. Text fields
      // use bindText and whole numbers use bindLong, with Int fields widened to Long first.
      protected override fun bind(statement: SQLiteStatement, entity: DeviceStateEntity) {
        statement.bindText(1, entity.deviceId)
        statement.bindText(2, entity.lastReceiptHash)
        statement.bindLong(3, entity.lastReceiptCounter)
        statement.bindLong(4, entity.lastReceiptGlobalNo)
        statement.bindLong(5, entity.currentFiscalDayNo.toLong())
        // SQLite has no boolean type, so fiscalDayOpen is stored as 1 for true and 0 for false.
        // The read paths map any non-zero value back to true.
        val _tmp: Int = if (entity.fiscalDayOpen) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.fiscalDayOpenedAt)
        statement.bindText(8, entity.fiscalDayDate)
        statement.bindText(9, entity.qrCodeBaseUrl)
        statement.bindText(10, entity.operatingMode)
        statement.bindLong(11, entity.rowVersion.toLong())
        statement.bindText(12, entity.taxpayerName)
        statement.bindText(13, entity.taxpayerTin)
        // A null vatNumber is written as SQL NULL rather than as text, so the read paths, which
        // test isNull before getText, restore it as null.
        val _tmpVatNumber: String? = entity.vatNumber
        if (_tmpVatNumber == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpVatNumber)
        }
        statement.bindLong(15, entity.lastSyncTimestamp)
        statement.bindLong(16, entity.registeredAt)
        statement.bindText(17, entity.deviceSerialNo)
        statement.bindText(18, entity.branchName)
        statement.bindText(19, entity.branchProvince)
        statement.bindText(20, entity.branchCity)
        statement.bindText(21, entity.branchStreet)
        statement.bindText(22, entity.branchHouseNo)
        statement.bindText(23, entity.branchPhone)
        statement.bindText(24, entity.branchEmail)
        statement.bindText(25, entity.certificateValidTill)
        statement.bindLong(26, entity.taxpayerDayMaxHrs.toLong())
        statement.bindLong(27, entity.dayEndNotificationHrs.toLong())
        statement.bindText(28, entity.fiscalDayStatus)
        // Same NULL handling as vatNumber: a missing closing error code is stored as NULL, which
        // is also the value clearClosingErrorCode writes.
        val _tmpFiscalDayClosingErrorCode: String? = entity.fiscalDayClosingErrorCode
        if (_tmpFiscalDayClosingErrorCode == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, _tmpFiscalDayClosingErrorCode)
        }
        statement.bindText(30, entity.reconciliationMode)
        statement.bindLong(31, entity.lastFiscalDayNoFromServer.toLong())
        statement.bindLong(32, entity.lastReceiptGlobalNoFromServer)
        statement.bindText(33, entity.fiscalDayClosedAt)
        statement.bindLong(34, entity.lastStatusTimestamp)
        val _tmp_1: Int = if (entity.configSyncedSuccessfully) 1 else 0
        statement.bindLong(35, _tmp_1.toLong())
        statement.bindLong(36, entity.lastReceiptDate)
      }
    }
    // Whole-row update adapter that binds all 36 columns the way the insert adapter does, plus the
    // key once more for the WHERE clause.
    this.__updateAdapterOfDeviceStateEntity = object :
        EntityDeleteOrUpdateAdapter<DeviceStateEntity>() {
      // Every column, row_version included, is overwritten from the entity, so this path neither
      // compares nor increments row_version. An entity read at version 5 writes 5 back, whatever
      // the row holds at that moment.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `fdms_device_state` SET `device_id` = ?,`last_receipt_hash` = ?,`last_receipt_counter` = ?,`last_receipt_global_no` = ?,`current_fiscal_day_no` = ?,`fiscal_day_open` = ?,`fiscal_day_opened_at` = ?,`fiscal_day_date` = ?,`qr_code_base_url` = ?,`operating_mode` = ?,`row_version` = ?,`taxpayer_name` = ?,`taxpayer_tin` = ?,`vat_number` = ?,`last_sync_timestamp` = ?,`registered_at` = ?,`device_serial_no` = ?,`branch_name` = ?,`branch_province` = ?,`branch_city` = ?,`branch_street` = ?,`branch_house_no` = ?,`branch_phone` = ?,`branch_email` = ?,`certificate_valid_till` = ?,`taxpayer_day_max_hrs` = ?,`day_end_notification_hrs` = ?,`fiscal_day_status` = ?,`fiscal_day_closing_error_code` = ?,`reconciliation_mode` = ?,`last_fiscal_day_no_from_server` = ?,`last_receipt_global_no_from_server` = ?,`fiscal_day_closed_at` = ?,`last_status_timestamp` = ?,`config_synced_successfully` = ?,`last_receipt_date` = ? WHERE `device_id` = ?"

      // Positions 1 to 36 follow the same order and conversions as the insert adapter's bind; only
      // position 37 is added.
      protected override fun bind(statement: SQLiteStatement, entity: DeviceStateEntity) {
        statement.bindText(1, entity.deviceId)
        statement.bindText(2, entity.lastReceiptHash)
        statement.bindLong(3, entity.lastReceiptCounter)
        statement.bindLong(4, entity.lastReceiptGlobalNo)
        statement.bindLong(5, entity.currentFiscalDayNo.toLong())
        val _tmp: Int = if (entity.fiscalDayOpen) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.fiscalDayOpenedAt)
        statement.bindText(8, entity.fiscalDayDate)
        statement.bindText(9, entity.qrCodeBaseUrl)
        statement.bindText(10, entity.operatingMode)
        statement.bindLong(11, entity.rowVersion.toLong())
        statement.bindText(12, entity.taxpayerName)
        statement.bindText(13, entity.taxpayerTin)
        val _tmpVatNumber: String? = entity.vatNumber
        if (_tmpVatNumber == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpVatNumber)
        }
        statement.bindLong(15, entity.lastSyncTimestamp)
        statement.bindLong(16, entity.registeredAt)
        statement.bindText(17, entity.deviceSerialNo)
        statement.bindText(18, entity.branchName)
        statement.bindText(19, entity.branchProvince)
        statement.bindText(20, entity.branchCity)
        statement.bindText(21, entity.branchStreet)
        statement.bindText(22, entity.branchHouseNo)
        statement.bindText(23, entity.branchPhone)
        statement.bindText(24, entity.branchEmail)
        statement.bindText(25, entity.certificateValidTill)
        statement.bindLong(26, entity.taxpayerDayMaxHrs.toLong())
        statement.bindLong(27, entity.dayEndNotificationHrs.toLong())
        statement.bindText(28, entity.fiscalDayStatus)
        val _tmpFiscalDayClosingErrorCode: String? = entity.fiscalDayClosingErrorCode
        if (_tmpFiscalDayClosingErrorCode == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, _tmpFiscalDayClosingErrorCode)
        }
        statement.bindText(30, entity.reconciliationMode)
        statement.bindLong(31, entity.lastFiscalDayNoFromServer.toLong())
        statement.bindLong(32, entity.lastReceiptGlobalNoFromServer)
        statement.bindText(33, entity.fiscalDayClosedAt)
        statement.bindLong(34, entity.lastStatusTimestamp)
        val _tmp_1: Int = if (entity.configSyncedSuccessfully) 1 else 0
        statement.bindLong(35, _tmp_1.toLong())
        statement.bindLong(36, entity.lastReceiptDate)
        // Position 37 feeds the WHERE device_id. Position 1 also writes device_id from the same
        // entity, so the key column is set to the value it is matched on and never changes through
        // this path.
        statement.bindText(37, entity.deviceId)
      }
    }
  }

  /**
   * Runs the insert in a writable transaction and returns the new row's SQLite rowid. A constraint
   * violation propagates as an exception, not as a return value.
   */
  public override suspend fun insert(state: DeviceStateEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfDeviceStateEntity.insertAndReturnId(_connection, state)
    _result
  }

  /**
   * Runs the whole-row update in a writable transaction. handle returns how many rows matched
   * device_id: 1 means the row was updated, 0 means no row had that key.
   */
  public override suspend fun update(state: DeviceStateEntity): Int = performSuspending(__db, false,
      true) { _connection ->
    val _result: Int = __updateAdapterOfDeviceStateEntity.handle(_connection, state)
    _result
  }

  /**
   * Looks up the single row for deviceId and returns it as an entity, or null when no row matches.
   */
  public override suspend fun getByDeviceId(deviceId: String): DeviceStateEntity? {
    // The value is passed through a ? placeholder, so deviceId is bound as a value and never
    // becomes part of the SQL text.
    val _sql: String = "SELECT * FROM fdms_device_state WHERE device_id = ?"
    // The arguments true, false select a read-only connection with no transaction. The value of
    // the lambda becomes the method's result.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try pairs with the close in finally, so the prepared statement is released even if
      // binding, a column lookup or a read throws.
      try {
        // Placeholders count from 1, and deviceId fills the only one, in the WHERE clause.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        // Column positions are found by name in the SELECT * result rather than assumed.
        // getColumnIndexOrThrow fails the whole call with an exception if an expected column is
        // missing from the table.
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfLastReceiptHash: Int = getColumnIndexOrThrow(_stmt, "last_receipt_hash")
        val _columnIndexOfLastReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "last_receipt_counter")
        val _columnIndexOfLastReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "last_receipt_global_no")
        val _columnIndexOfCurrentFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
            "current_fiscal_day_no")
        val _columnIndexOfFiscalDayOpen: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_open")
        val _columnIndexOfFiscalDayOpenedAt: Int = getColumnIndexOrThrow(_stmt,
            "fiscal_day_opened_at")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfQrCodeBaseUrl: Int = getColumnIndexOrThrow(_stmt, "qr_code_base_url")
        val _columnIndexOfOperatingMode: Int = getColumnIndexOrThrow(_stmt, "operating_mode")
        val _columnIndexOfRowVersion: Int = getColumnIndexOrThrow(_stmt, "row_version")
        val _columnIndexOfTaxpayerName: Int = getColumnIndexOrThrow(_stmt, "taxpayer_name")
        val _columnIndexOfTaxpayerTin: Int = getColumnIndexOrThrow(_stmt, "taxpayer_tin")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfLastSyncTimestamp: Int = getColumnIndexOrThrow(_stmt,
            "last_sync_timestamp")
        val _columnIndexOfRegisteredAt: Int = getColumnIndexOrThrow(_stmt, "registered_at")
        val _columnIndexOfDeviceSerialNo: Int = getColumnIndexOrThrow(_stmt, "device_serial_no")
        val _columnIndexOfBranchName: Int = getColumnIndexOrThrow(_stmt, "branch_name")
        val _columnIndexOfBranchProvince: Int = getColumnIndexOrThrow(_stmt, "branch_province")
        val _columnIndexOfBranchCity: Int = getColumnIndexOrThrow(_stmt, "branch_city")
        val _columnIndexOfBranchStreet: Int = getColumnIndexOrThrow(_stmt, "branch_street")
        val _columnIndexOfBranchHouseNo: Int = getColumnIndexOrThrow(_stmt, "branch_house_no")
        val _columnIndexOfBranchPhone: Int = getColumnIndexOrThrow(_stmt, "branch_phone")
        val _columnIndexOfBranchEmail: Int = getColumnIndexOrThrow(_stmt, "branch_email")
        val _columnIndexOfCertificateValidTill: Int = getColumnIndexOrThrow(_stmt,
            "certificate_valid_till")
        val _columnIndexOfTaxpayerDayMaxHrs: Int = getColumnIndexOrThrow(_stmt,
            "taxpayer_day_max_hrs")
        val _columnIndexOfDayEndNotificationHrs: Int = getColumnIndexOrThrow(_stmt,
            "day_end_notification_hrs")
        val _columnIndexOfFiscalDayStatus: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_status")
        val _columnIndexOfFiscalDayClosingErrorCode: Int = getColumnIndexOrThrow(_stmt,
            "fiscal_day_closing_error_code")
        val _columnIndexOfReconciliationMode: Int = getColumnIndexOrThrow(_stmt,
            "reconciliation_mode")
        val _columnIndexOfLastFiscalDayNoFromServer: Int = getColumnIndexOrThrow(_stmt,
            "last_fiscal_day_no_from_server")
        val _columnIndexOfLastReceiptGlobalNoFromServer: Int = getColumnIndexOrThrow(_stmt,
            "last_receipt_global_no_from_server")
        val _columnIndexOfFiscalDayClosedAt: Int = getColumnIndexOrThrow(_stmt,
            "fiscal_day_closed_at")
        val _columnIndexOfLastStatusTimestamp: Int = getColumnIndexOrThrow(_stmt,
            "last_status_timestamp")
        val _columnIndexOfConfigSyncedSuccessfully: Int = getColumnIndexOrThrow(_stmt,
            "config_synced_successfully")
        val _columnIndexOfLastReceiptDate: Int = getColumnIndexOrThrow(_stmt, "last_receipt_date")
        // Assigned in exactly one of the two branches below: the mapped entity when step finds a
        // row, or null otherwise.
        val _result: DeviceStateEntity?
        if (_stmt.step()) {
          // Reads each column into a typed local using the positions found above. The constructor
          // call at the end takes these locals positionally, so their order must match
          // DeviceStateEntity's parameters.
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpLastReceiptHash: String
          _tmpLastReceiptHash = _stmt.getText(_columnIndexOfLastReceiptHash)
          val _tmpLastReceiptCounter: Long
          _tmpLastReceiptCounter = _stmt.getLong(_columnIndexOfLastReceiptCounter)
          val _tmpLastReceiptGlobalNo: Long
          _tmpLastReceiptGlobalNo = _stmt.getLong(_columnIndexOfLastReceiptGlobalNo)
          val _tmpCurrentFiscalDayNo: Int
          // Integer columns come back as Long and are narrowed with toInt for Int fields. toInt
          // keeps only the low 32 bits, so a value is exact only within Int range.
          _tmpCurrentFiscalDayNo = _stmt.getLong(_columnIndexOfCurrentFiscalDayNo).toInt()
          val _tmpFiscalDayOpen: Boolean
          val _tmp: Int
          // The flag is read as a number and compared with 0: a stored 1 gives true, 0 gives
          // false, and any other non-zero value also gives true.
          _tmp = _stmt.getLong(_columnIndexOfFiscalDayOpen).toInt()
          _tmpFiscalDayOpen = _tmp != 0
          val _tmpFiscalDayOpenedAt: Long
          _tmpFiscalDayOpenedAt = _stmt.getLong(_columnIndexOfFiscalDayOpenedAt)
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpQrCodeBaseUrl: String
          _tmpQrCodeBaseUrl = _stmt.getText(_columnIndexOfQrCodeBaseUrl)
          val _tmpOperatingMode: String
          _tmpOperatingMode = _stmt.getText(_columnIndexOfOperatingMode)
          val _tmpRowVersion: Int
          _tmpRowVersion = _stmt.getLong(_columnIndexOfRowVersion).toInt()
          val _tmpTaxpayerName: String
          _tmpTaxpayerName = _stmt.getText(_columnIndexOfTaxpayerName)
          val _tmpTaxpayerTin: String
          _tmpTaxpayerTin = _stmt.getText(_columnIndexOfTaxpayerTin)
          // isNull is checked before getText, so a stored NULL becomes a null vatNumber instead of
          // being read as text.
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpLastSyncTimestamp: Long
          _tmpLastSyncTimestamp = _stmt.getLong(_columnIndexOfLastSyncTimestamp)
          val _tmpRegisteredAt: Long
          _tmpRegisteredAt = _stmt.getLong(_columnIndexOfRegisteredAt)
          val _tmpDeviceSerialNo: String
          _tmpDeviceSerialNo = _stmt.getText(_columnIndexOfDeviceSerialNo)
          val _tmpBranchName: String
          _tmpBranchName = _stmt.getText(_columnIndexOfBranchName)
          val _tmpBranchProvince: String
          _tmpBranchProvince = _stmt.getText(_columnIndexOfBranchProvince)
          val _tmpBranchCity: String
          _tmpBranchCity = _stmt.getText(_columnIndexOfBranchCity)
          val _tmpBranchStreet: String
          _tmpBranchStreet = _stmt.getText(_columnIndexOfBranchStreet)
          val _tmpBranchHouseNo: String
          _tmpBranchHouseNo = _stmt.getText(_columnIndexOfBranchHouseNo)
          val _tmpBranchPhone: String
          _tmpBranchPhone = _stmt.getText(_columnIndexOfBranchPhone)
          val _tmpBranchEmail: String
          _tmpBranchEmail = _stmt.getText(_columnIndexOfBranchEmail)
          val _tmpCertificateValidTill: String
          _tmpCertificateValidTill = _stmt.getText(_columnIndexOfCertificateValidTill)
          val _tmpTaxpayerDayMaxHrs: Int
          _tmpTaxpayerDayMaxHrs = _stmt.getLong(_columnIndexOfTaxpayerDayMaxHrs).toInt()
          val _tmpDayEndNotificationHrs: Int
          _tmpDayEndNotificationHrs = _stmt.getLong(_columnIndexOfDayEndNotificationHrs).toInt()
          val _tmpFiscalDayStatus: String
          _tmpFiscalDayStatus = _stmt.getText(_columnIndexOfFiscalDayStatus)
          val _tmpFiscalDayClosingErrorCode: String?
          if (_stmt.isNull(_columnIndexOfFiscalDayClosingErrorCode)) {
            _tmpFiscalDayClosingErrorCode = null
          } else {
            _tmpFiscalDayClosingErrorCode = _stmt.getText(_columnIndexOfFiscalDayClosingErrorCode)
          }
          val _tmpReconciliationMode: String
          _tmpReconciliationMode = _stmt.getText(_columnIndexOfReconciliationMode)
          val _tmpLastFiscalDayNoFromServer: Int
          _tmpLastFiscalDayNoFromServer = _stmt.getLong(_columnIndexOfLastFiscalDayNoFromServer).toInt()
          val _tmpLastReceiptGlobalNoFromServer: Long
          _tmpLastReceiptGlobalNoFromServer = _stmt.getLong(_columnIndexOfLastReceiptGlobalNoFromServer)
          val _tmpFiscalDayClosedAt: String
          _tmpFiscalDayClosedAt = _stmt.getText(_columnIndexOfFiscalDayClosedAt)
          val _tmpLastStatusTimestamp: Long
          _tmpLastStatusTimestamp = _stmt.getLong(_columnIndexOfLastStatusTimestamp)
          val _tmpConfigSyncedSuccessfully: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfConfigSyncedSuccessfully).toInt()
          _tmpConfigSyncedSuccessfully = _tmp_1 != 0
          val _tmpLastReceiptDate: Long
          _tmpLastReceiptDate = _stmt.getLong(_columnIndexOfLastReceiptDate)
          // Takes 36 positional arguments, in the same order as the columns in the insert
          // adapter's column list.
          _result = DeviceStateEntity(_tmpDeviceId,_tmpLastReceiptHash,_tmpLastReceiptCounter,_tmpLastReceiptGlobalNo,_tmpCurrentFiscalDayNo,_tmpFiscalDayOpen,_tmpFiscalDayOpenedAt,_tmpFiscalDayDate,_tmpQrCodeBaseUrl,_tmpOperatingMode,_tmpRowVersion,_tmpTaxpayerName,_tmpTaxpayerTin,_tmpVatNumber,_tmpLastSyncTimestamp,_tmpRegisteredAt,_tmpDeviceSerialNo,_tmpBranchName,_tmpBranchProvince,_tmpBranchCity,_tmpBranchStreet,_tmpBranchHouseNo,_tmpBranchPhone,_tmpBranchEmail,_tmpCertificateValidTill,_tmpTaxpayerDayMaxHrs,_tmpDayEndNotificationHrs,_tmpFiscalDayStatus,_tmpFiscalDayClosingErrorCode,_tmpReconciliationMode,_tmpLastFiscalDayNoFromServer,_tmpLastReceiptGlobalNoFromServer,_tmpFiscalDayClosedAt,_tmpLastStatusTimestamp,_tmpConfigSyncedSuccessfully,_tmpLastReceiptDate)
        } else {
          // When no row exists for deviceId, the method returns null rather than throwing.
          _result = null
        }
        _result
      } finally {
        // Closing here releases the statement whichever branch ran. The connection itself is
        // managed by performSuspending.
        _stmt.close()
      }
    }
  }

  /**
   * Returns a Flow that emits the row for deviceId, or null while no such row exists, and runs the
   * query again after changes to fdms_device_state.
   */
  public override fun observeByDeviceId(deviceId: String): Flow<DeviceStateEntity?> {
    val _sql: String = "SELECT * FROM fdms_device_state WHERE device_id = ?"
    // createFlow reruns this block each time Room reports the listed table as invalidated, and
    // false means the block runs outside a transaction. It watches the whole table, so a change to
    // any row, not only the one for deviceId, triggers a rerun.
    return createFlow(__db, false, arrayOf("fdms_device_state")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        // Column positions are resolved inside the block, so each rerun looks them up again on its
        // own freshly prepared statement.
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfLastReceiptHash: Int = getColumnIndexOrThrow(_stmt, "last_receipt_hash")
        val _columnIndexOfLastReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "last_receipt_counter")
        val _columnIndexOfLastReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "last_receipt_global_no")
        val _columnIndexOfCurrentFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
            "current_fiscal_day_no")
        val _columnIndexOfFiscalDayOpen: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_open")
        val _columnIndexOfFiscalDayOpenedAt: Int = getColumnIndexOrThrow(_stmt,
            "fiscal_day_opened_at")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfQrCodeBaseUrl: Int = getColumnIndexOrThrow(_stmt, "qr_code_base_url")
        val _columnIndexOfOperatingMode: Int = getColumnIndexOrThrow(_stmt, "operating_mode")
        val _columnIndexOfRowVersion: Int = getColumnIndexOrThrow(_stmt, "row_version")
        val _columnIndexOfTaxpayerName: Int = getColumnIndexOrThrow(_stmt, "taxpayer_name")
        val _columnIndexOfTaxpayerTin: Int = getColumnIndexOrThrow(_stmt, "taxpayer_tin")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfLastSyncTimestamp: Int = getColumnIndexOrThrow(_stmt,
            "last_sync_timestamp")
        val _columnIndexOfRegisteredAt: Int = getColumnIndexOrThrow(_stmt, "registered_at")
        val _columnIndexOfDeviceSerialNo: Int = getColumnIndexOrThrow(_stmt, "device_serial_no")
        val _columnIndexOfBranchName: Int = getColumnIndexOrThrow(_stmt, "branch_name")
        val _columnIndexOfBranchProvince: Int = getColumnIndexOrThrow(_stmt, "branch_province")
        val _columnIndexOfBranchCity: Int = getColumnIndexOrThrow(_stmt, "branch_city")
        val _columnIndexOfBranchStreet: Int = getColumnIndexOrThrow(_stmt, "branch_street")
        val _columnIndexOfBranchHouseNo: Int = getColumnIndexOrThrow(_stmt, "branch_house_no")
        val _columnIndexOfBranchPhone: Int = getColumnIndexOrThrow(_stmt, "branch_phone")
        val _columnIndexOfBranchEmail: Int = getColumnIndexOrThrow(_stmt, "branch_email")
        val _columnIndexOfCertificateValidTill: Int = getColumnIndexOrThrow(_stmt,
            "certificate_valid_till")
        val _columnIndexOfTaxpayerDayMaxHrs: Int = getColumnIndexOrThrow(_stmt,
            "taxpayer_day_max_hrs")
        val _columnIndexOfDayEndNotificationHrs: Int = getColumnIndexOrThrow(_stmt,
            "day_end_notification_hrs")
        val _columnIndexOfFiscalDayStatus: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_status")
        val _columnIndexOfFiscalDayClosingErrorCode: Int = getColumnIndexOrThrow(_stmt,
            "fiscal_day_closing_error_code")
        val _columnIndexOfReconciliationMode: Int = getColumnIndexOrThrow(_stmt,
            "reconciliation_mode")
        val _columnIndexOfLastFiscalDayNoFromServer: Int = getColumnIndexOrThrow(_stmt,
            "last_fiscal_day_no_from_server")
        val _columnIndexOfLastReceiptGlobalNoFromServer: Int = getColumnIndexOrThrow(_stmt,
            "last_receipt_global_no_from_server")
        val _columnIndexOfFiscalDayClosedAt: Int = getColumnIndexOrThrow(_stmt,
            "fiscal_day_closed_at")
        val _columnIndexOfLastStatusTimestamp: Int = getColumnIndexOrThrow(_stmt,
            "last_status_timestamp")
        val _columnIndexOfConfigSyncedSuccessfully: Int = getColumnIndexOrThrow(_stmt,
            "config_synced_successfully")
        val _columnIndexOfLastReceiptDate: Int = getColumnIndexOrThrow(_stmt, "last_receipt_date")
        // Same row mapping as getByDeviceId. A null here becomes a null emission, so collectors
        // see the row disappear after a delete.
        val _result: DeviceStateEntity?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpLastReceiptHash: String
          _tmpLastReceiptHash = _stmt.getText(_columnIndexOfLastReceiptHash)
          val _tmpLastReceiptCounter: Long
          _tmpLastReceiptCounter = _stmt.getLong(_columnIndexOfLastReceiptCounter)
          val _tmpLastReceiptGlobalNo: Long
          _tmpLastReceiptGlobalNo = _stmt.getLong(_columnIndexOfLastReceiptGlobalNo)
          val _tmpCurrentFiscalDayNo: Int
          _tmpCurrentFiscalDayNo = _stmt.getLong(_columnIndexOfCurrentFiscalDayNo).toInt()
          val _tmpFiscalDayOpen: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfFiscalDayOpen).toInt()
          _tmpFiscalDayOpen = _tmp != 0
          val _tmpFiscalDayOpenedAt: Long
          _tmpFiscalDayOpenedAt = _stmt.getLong(_columnIndexOfFiscalDayOpenedAt)
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpQrCodeBaseUrl: String
          _tmpQrCodeBaseUrl = _stmt.getText(_columnIndexOfQrCodeBaseUrl)
          val _tmpOperatingMode: String
          _tmpOperatingMode = _stmt.getText(_columnIndexOfOperatingMode)
          val _tmpRowVersion: Int
          _tmpRowVersion = _stmt.getLong(_columnIndexOfRowVersion).toInt()
          val _tmpTaxpayerName: String
          _tmpTaxpayerName = _stmt.getText(_columnIndexOfTaxpayerName)
          val _tmpTaxpayerTin: String
          _tmpTaxpayerTin = _stmt.getText(_columnIndexOfTaxpayerTin)
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpLastSyncTimestamp: Long
          _tmpLastSyncTimestamp = _stmt.getLong(_columnIndexOfLastSyncTimestamp)
          val _tmpRegisteredAt: Long
          _tmpRegisteredAt = _stmt.getLong(_columnIndexOfRegisteredAt)
          val _tmpDeviceSerialNo: String
          _tmpDeviceSerialNo = _stmt.getText(_columnIndexOfDeviceSerialNo)
          val _tmpBranchName: String
          _tmpBranchName = _stmt.getText(_columnIndexOfBranchName)
          val _tmpBranchProvince: String
          _tmpBranchProvince = _stmt.getText(_columnIndexOfBranchProvince)
          val _tmpBranchCity: String
          _tmpBranchCity = _stmt.getText(_columnIndexOfBranchCity)
          val _tmpBranchStreet: String
          _tmpBranchStreet = _stmt.getText(_columnIndexOfBranchStreet)
          val _tmpBranchHouseNo: String
          _tmpBranchHouseNo = _stmt.getText(_columnIndexOfBranchHouseNo)
          val _tmpBranchPhone: String
          _tmpBranchPhone = _stmt.getText(_columnIndexOfBranchPhone)
          val _tmpBranchEmail: String
          _tmpBranchEmail = _stmt.getText(_columnIndexOfBranchEmail)
          val _tmpCertificateValidTill: String
          _tmpCertificateValidTill = _stmt.getText(_columnIndexOfCertificateValidTill)
          val _tmpTaxpayerDayMaxHrs: Int
          _tmpTaxpayerDayMaxHrs = _stmt.getLong(_columnIndexOfTaxpayerDayMaxHrs).toInt()
          val _tmpDayEndNotificationHrs: Int
          _tmpDayEndNotificationHrs = _stmt.getLong(_columnIndexOfDayEndNotificationHrs).toInt()
          val _tmpFiscalDayStatus: String
          _tmpFiscalDayStatus = _stmt.getText(_columnIndexOfFiscalDayStatus)
          val _tmpFiscalDayClosingErrorCode: String?
          if (_stmt.isNull(_columnIndexOfFiscalDayClosingErrorCode)) {
            _tmpFiscalDayClosingErrorCode = null
          } else {
            _tmpFiscalDayClosingErrorCode = _stmt.getText(_columnIndexOfFiscalDayClosingErrorCode)
          }
          val _tmpReconciliationMode: String
          _tmpReconciliationMode = _stmt.getText(_columnIndexOfReconciliationMode)
          val _tmpLastFiscalDayNoFromServer: Int
          _tmpLastFiscalDayNoFromServer = _stmt.getLong(_columnIndexOfLastFiscalDayNoFromServer).toInt()
          val _tmpLastReceiptGlobalNoFromServer: Long
          _tmpLastReceiptGlobalNoFromServer = _stmt.getLong(_columnIndexOfLastReceiptGlobalNoFromServer)
          val _tmpFiscalDayClosedAt: String
          _tmpFiscalDayClosedAt = _stmt.getText(_columnIndexOfFiscalDayClosedAt)
          val _tmpLastStatusTimestamp: Long
          _tmpLastStatusTimestamp = _stmt.getLong(_columnIndexOfLastStatusTimestamp)
          val _tmpConfigSyncedSuccessfully: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfConfigSyncedSuccessfully).toInt()
          _tmpConfigSyncedSuccessfully = _tmp_1 != 0
          val _tmpLastReceiptDate: Long
          _tmpLastReceiptDate = _stmt.getLong(_columnIndexOfLastReceiptDate)
          _result = DeviceStateEntity(_tmpDeviceId,_tmpLastReceiptHash,_tmpLastReceiptCounter,_tmpLastReceiptGlobalNo,_tmpCurrentFiscalDayNo,_tmpFiscalDayOpen,_tmpFiscalDayOpenedAt,_tmpFiscalDayDate,_tmpQrCodeBaseUrl,_tmpOperatingMode,_tmpRowVersion,_tmpTaxpayerName,_tmpTaxpayerTin,_tmpVatNumber,_tmpLastSyncTimestamp,_tmpRegisteredAt,_tmpDeviceSerialNo,_tmpBranchName,_tmpBranchProvince,_tmpBranchCity,_tmpBranchStreet,_tmpBranchHouseNo,_tmpBranchPhone,_tmpBranchEmail,_tmpCertificateValidTill,_tmpTaxpayerDayMaxHrs,_tmpDayEndNotificationHrs,_tmpFiscalDayStatus,_tmpFiscalDayClosingErrorCode,_tmpReconciliationMode,_tmpLastFiscalDayNoFromServer,_tmpLastReceiptGlobalNoFromServer,_tmpFiscalDayClosedAt,_tmpLastStatusTimestamp,_tmpConfigSyncedSuccessfully,_tmpLastReceiptDate)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every row of the table into a list, in whatever order SQLite returns them, since the
   * query has no ORDER BY. An empty table gives an empty list, never null.
   */
  public override suspend fun getAll(): List<DeviceStateEntity> {
    val _sql: String = "SELECT * FROM fdms_device_state"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up once, before the loop, and reused for every row.
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfLastReceiptHash: Int = getColumnIndexOrThrow(_stmt, "last_receipt_hash")
        val _columnIndexOfLastReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "last_receipt_counter")
        val _columnIndexOfLastReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "last_receipt_global_no")
        val _columnIndexOfCurrentFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
            "current_fiscal_day_no")
        val _columnIndexOfFiscalDayOpen: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_open")
        val _columnIndexOfFiscalDayOpenedAt: Int = getColumnIndexOrThrow(_stmt,
            "fiscal_day_opened_at")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfQrCodeBaseUrl: Int = getColumnIndexOrThrow(_stmt, "qr_code_base_url")
        val _columnIndexOfOperatingMode: Int = getColumnIndexOrThrow(_stmt, "operating_mode")
        val _columnIndexOfRowVersion: Int = getColumnIndexOrThrow(_stmt, "row_version")
        val _columnIndexOfTaxpayerName: Int = getColumnIndexOrThrow(_stmt, "taxpayer_name")
        val _columnIndexOfTaxpayerTin: Int = getColumnIndexOrThrow(_stmt, "taxpayer_tin")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfLastSyncTimestamp: Int = getColumnIndexOrThrow(_stmt,
            "last_sync_timestamp")
        val _columnIndexOfRegisteredAt: Int = getColumnIndexOrThrow(_stmt, "registered_at")
        val _columnIndexOfDeviceSerialNo: Int = getColumnIndexOrThrow(_stmt, "device_serial_no")
        val _columnIndexOfBranchName: Int = getColumnIndexOrThrow(_stmt, "branch_name")
        val _columnIndexOfBranchProvince: Int = getColumnIndexOrThrow(_stmt, "branch_province")
        val _columnIndexOfBranchCity: Int = getColumnIndexOrThrow(_stmt, "branch_city")
        val _columnIndexOfBranchStreet: Int = getColumnIndexOrThrow(_stmt, "branch_street")
        val _columnIndexOfBranchHouseNo: Int = getColumnIndexOrThrow(_stmt, "branch_house_no")
        val _columnIndexOfBranchPhone: Int = getColumnIndexOrThrow(_stmt, "branch_phone")
        val _columnIndexOfBranchEmail: Int = getColumnIndexOrThrow(_stmt, "branch_email")
        val _columnIndexOfCertificateValidTill: Int = getColumnIndexOrThrow(_stmt,
            "certificate_valid_till")
        val _columnIndexOfTaxpayerDayMaxHrs: Int = getColumnIndexOrThrow(_stmt,
            "taxpayer_day_max_hrs")
        val _columnIndexOfDayEndNotificationHrs: Int = getColumnIndexOrThrow(_stmt,
            "day_end_notification_hrs")
        val _columnIndexOfFiscalDayStatus: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_status")
        val _columnIndexOfFiscalDayClosingErrorCode: Int = getColumnIndexOrThrow(_stmt,
            "fiscal_day_closing_error_code")
        val _columnIndexOfReconciliationMode: Int = getColumnIndexOrThrow(_stmt,
            "reconciliation_mode")
        val _columnIndexOfLastFiscalDayNoFromServer: Int = getColumnIndexOrThrow(_stmt,
            "last_fiscal_day_no_from_server")
        val _columnIndexOfLastReceiptGlobalNoFromServer: Int = getColumnIndexOrThrow(_stmt,
            "last_receipt_global_no_from_server")
        val _columnIndexOfFiscalDayClosedAt: Int = getColumnIndexOrThrow(_stmt,
            "fiscal_day_closed_at")
        val _columnIndexOfLastStatusTimestamp: Int = getColumnIndexOrThrow(_stmt,
            "last_status_timestamp")
        val _columnIndexOfConfigSyncedSuccessfully: Int = getColumnIndexOrThrow(_stmt,
            "config_synced_successfully")
        val _columnIndexOfLastReceiptDate: Int = getColumnIndexOrThrow(_stmt, "last_receipt_date")
        // Starts empty and stays empty when the first step finds no row.
        val _result: MutableList<DeviceStateEntity> = mutableListOf()
        // Each step advances one row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: DeviceStateEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpLastReceiptHash: String
          _tmpLastReceiptHash = _stmt.getText(_columnIndexOfLastReceiptHash)
          val _tmpLastReceiptCounter: Long
          _tmpLastReceiptCounter = _stmt.getLong(_columnIndexOfLastReceiptCounter)
          val _tmpLastReceiptGlobalNo: Long
          _tmpLastReceiptGlobalNo = _stmt.getLong(_columnIndexOfLastReceiptGlobalNo)
          val _tmpCurrentFiscalDayNo: Int
          _tmpCurrentFiscalDayNo = _stmt.getLong(_columnIndexOfCurrentFiscalDayNo).toInt()
          val _tmpFiscalDayOpen: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfFiscalDayOpen).toInt()
          _tmpFiscalDayOpen = _tmp != 0
          val _tmpFiscalDayOpenedAt: Long
          _tmpFiscalDayOpenedAt = _stmt.getLong(_columnIndexOfFiscalDayOpenedAt)
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpQrCodeBaseUrl: String
          _tmpQrCodeBaseUrl = _stmt.getText(_columnIndexOfQrCodeBaseUrl)
          val _tmpOperatingMode: String
          _tmpOperatingMode = _stmt.getText(_columnIndexOfOperatingMode)
          val _tmpRowVersion: Int
          _tmpRowVersion = _stmt.getLong(_columnIndexOfRowVersion).toInt()
          val _tmpTaxpayerName: String
          _tmpTaxpayerName = _stmt.getText(_columnIndexOfTaxpayerName)
          val _tmpTaxpayerTin: String
          _tmpTaxpayerTin = _stmt.getText(_columnIndexOfTaxpayerTin)
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpLastSyncTimestamp: Long
          _tmpLastSyncTimestamp = _stmt.getLong(_columnIndexOfLastSyncTimestamp)
          val _tmpRegisteredAt: Long
          _tmpRegisteredAt = _stmt.getLong(_columnIndexOfRegisteredAt)
          val _tmpDeviceSerialNo: String
          _tmpDeviceSerialNo = _stmt.getText(_columnIndexOfDeviceSerialNo)
          val _tmpBranchName: String
          _tmpBranchName = _stmt.getText(_columnIndexOfBranchName)
          val _tmpBranchProvince: String
          _tmpBranchProvince = _stmt.getText(_columnIndexOfBranchProvince)
          val _tmpBranchCity: String
          _tmpBranchCity = _stmt.getText(_columnIndexOfBranchCity)
          val _tmpBranchStreet: String
          _tmpBranchStreet = _stmt.getText(_columnIndexOfBranchStreet)
          val _tmpBranchHouseNo: String
          _tmpBranchHouseNo = _stmt.getText(_columnIndexOfBranchHouseNo)
          val _tmpBranchPhone: String
          _tmpBranchPhone = _stmt.getText(_columnIndexOfBranchPhone)
          val _tmpBranchEmail: String
          _tmpBranchEmail = _stmt.getText(_columnIndexOfBranchEmail)
          val _tmpCertificateValidTill: String
          _tmpCertificateValidTill = _stmt.getText(_columnIndexOfCertificateValidTill)
          val _tmpTaxpayerDayMaxHrs: Int
          _tmpTaxpayerDayMaxHrs = _stmt.getLong(_columnIndexOfTaxpayerDayMaxHrs).toInt()
          val _tmpDayEndNotificationHrs: Int
          _tmpDayEndNotificationHrs = _stmt.getLong(_columnIndexOfDayEndNotificationHrs).toInt()
          val _tmpFiscalDayStatus: String
          _tmpFiscalDayStatus = _stmt.getText(_columnIndexOfFiscalDayStatus)
          val _tmpFiscalDayClosingErrorCode: String?
          if (_stmt.isNull(_columnIndexOfFiscalDayClosingErrorCode)) {
            _tmpFiscalDayClosingErrorCode = null
          } else {
            _tmpFiscalDayClosingErrorCode = _stmt.getText(_columnIndexOfFiscalDayClosingErrorCode)
          }
          val _tmpReconciliationMode: String
          _tmpReconciliationMode = _stmt.getText(_columnIndexOfReconciliationMode)
          val _tmpLastFiscalDayNoFromServer: Int
          _tmpLastFiscalDayNoFromServer = _stmt.getLong(_columnIndexOfLastFiscalDayNoFromServer).toInt()
          val _tmpLastReceiptGlobalNoFromServer: Long
          _tmpLastReceiptGlobalNoFromServer = _stmt.getLong(_columnIndexOfLastReceiptGlobalNoFromServer)
          val _tmpFiscalDayClosedAt: String
          _tmpFiscalDayClosedAt = _stmt.getText(_columnIndexOfFiscalDayClosedAt)
          val _tmpLastStatusTimestamp: Long
          _tmpLastStatusTimestamp = _stmt.getLong(_columnIndexOfLastStatusTimestamp)
          val _tmpConfigSyncedSuccessfully: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfConfigSyncedSuccessfully).toInt()
          _tmpConfigSyncedSuccessfully = _tmp_1 != 0
          val _tmpLastReceiptDate: Long
          _tmpLastReceiptDate = _stmt.getLong(_columnIndexOfLastReceiptDate)
          _item = DeviceStateEntity(_tmpDeviceId,_tmpLastReceiptHash,_tmpLastReceiptCounter,_tmpLastReceiptGlobalNo,_tmpCurrentFiscalDayNo,_tmpFiscalDayOpen,_tmpFiscalDayOpenedAt,_tmpFiscalDayDate,_tmpQrCodeBaseUrl,_tmpOperatingMode,_tmpRowVersion,_tmpTaxpayerName,_tmpTaxpayerTin,_tmpVatNumber,_tmpLastSyncTimestamp,_tmpRegisteredAt,_tmpDeviceSerialNo,_tmpBranchName,_tmpBranchProvince,_tmpBranchCity,_tmpBranchStreet,_tmpBranchHouseNo,_tmpBranchPhone,_tmpBranchEmail,_tmpCertificateValidTill,_tmpTaxpayerDayMaxHrs,_tmpDayEndNotificationHrs,_tmpFiscalDayStatus,_tmpFiscalDayClosingErrorCode,_tmpReconciliationMode,_tmpLastFiscalDayNoFromServer,_tmpLastReceiptGlobalNoFromServer,_tmpFiscalDayClosedAt,_tmpLastStatusTimestamp,_tmpConfigSyncedSuccessfully,_tmpLastReceiptDate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one row without filtering on device_id, or null for an empty table. With no ORDER BY,
   * the query does not fix which row comes back when the table holds more than one.
   */
  public override suspend fun getFirst(): DeviceStateEntity? {
    // LIMIT 1 makes SQLite stop after the first row, so at most one step below finds a row to
    // read.
    val _sql: String = "SELECT * FROM fdms_device_state LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Same mapping as getByDeviceId, applied to whatever single row the LIMIT 1 query yields.
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfLastReceiptHash: Int = getColumnIndexOrThrow(_stmt, "last_receipt_hash")
        val _columnIndexOfLastReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "last_receipt_counter")
        val _columnIndexOfLastReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "last_receipt_global_no")
        val _columnIndexOfCurrentFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
            "current_fiscal_day_no")
        val _columnIndexOfFiscalDayOpen: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_open")
        val _columnIndexOfFiscalDayOpenedAt: Int = getColumnIndexOrThrow(_stmt,
            "fiscal_day_opened_at")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfQrCodeBaseUrl: Int = getColumnIndexOrThrow(_stmt, "qr_code_base_url")
        val _columnIndexOfOperatingMode: Int = getColumnIndexOrThrow(_stmt, "operating_mode")
        val _columnIndexOfRowVersion: Int = getColumnIndexOrThrow(_stmt, "row_version")
        val _columnIndexOfTaxpayerName: Int = getColumnIndexOrThrow(_stmt, "taxpayer_name")
        val _columnIndexOfTaxpayerTin: Int = getColumnIndexOrThrow(_stmt, "taxpayer_tin")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfLastSyncTimestamp: Int = getColumnIndexOrThrow(_stmt,
            "last_sync_timestamp")
        val _columnIndexOfRegisteredAt: Int = getColumnIndexOrThrow(_stmt, "registered_at")
        val _columnIndexOfDeviceSerialNo: Int = getColumnIndexOrThrow(_stmt, "device_serial_no")
        val _columnIndexOfBranchName: Int = getColumnIndexOrThrow(_stmt, "branch_name")
        val _columnIndexOfBranchProvince: Int = getColumnIndexOrThrow(_stmt, "branch_province")
        val _columnIndexOfBranchCity: Int = getColumnIndexOrThrow(_stmt, "branch_city")
        val _columnIndexOfBranchStreet: Int = getColumnIndexOrThrow(_stmt, "branch_street")
        val _columnIndexOfBranchHouseNo: Int = getColumnIndexOrThrow(_stmt, "branch_house_no")
        val _columnIndexOfBranchPhone: Int = getColumnIndexOrThrow(_stmt, "branch_phone")
        val _columnIndexOfBranchEmail: Int = getColumnIndexOrThrow(_stmt, "branch_email")
        val _columnIndexOfCertificateValidTill: Int = getColumnIndexOrThrow(_stmt,
            "certificate_valid_till")
        val _columnIndexOfTaxpayerDayMaxHrs: Int = getColumnIndexOrThrow(_stmt,
            "taxpayer_day_max_hrs")
        val _columnIndexOfDayEndNotificationHrs: Int = getColumnIndexOrThrow(_stmt,
            "day_end_notification_hrs")
        val _columnIndexOfFiscalDayStatus: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_status")
        val _columnIndexOfFiscalDayClosingErrorCode: Int = getColumnIndexOrThrow(_stmt,
            "fiscal_day_closing_error_code")
        val _columnIndexOfReconciliationMode: Int = getColumnIndexOrThrow(_stmt,
            "reconciliation_mode")
        val _columnIndexOfLastFiscalDayNoFromServer: Int = getColumnIndexOrThrow(_stmt,
            "last_fiscal_day_no_from_server")
        val _columnIndexOfLastReceiptGlobalNoFromServer: Int = getColumnIndexOrThrow(_stmt,
            "last_receipt_global_no_from_server")
        val _columnIndexOfFiscalDayClosedAt: Int = getColumnIndexOrThrow(_stmt,
            "fiscal_day_closed_at")
        val _columnIndexOfLastStatusTimestamp: Int = getColumnIndexOrThrow(_stmt,
            "last_status_timestamp")
        val _columnIndexOfConfigSyncedSuccessfully: Int = getColumnIndexOrThrow(_stmt,
            "config_synced_successfully")
        val _columnIndexOfLastReceiptDate: Int = getColumnIndexOrThrow(_stmt, "last_receipt_date")
        val _result: DeviceStateEntity?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpLastReceiptHash: String
          _tmpLastReceiptHash = _stmt.getText(_columnIndexOfLastReceiptHash)
          val _tmpLastReceiptCounter: Long
          _tmpLastReceiptCounter = _stmt.getLong(_columnIndexOfLastReceiptCounter)
          val _tmpLastReceiptGlobalNo: Long
          _tmpLastReceiptGlobalNo = _stmt.getLong(_columnIndexOfLastReceiptGlobalNo)
          val _tmpCurrentFiscalDayNo: Int
          _tmpCurrentFiscalDayNo = _stmt.getLong(_columnIndexOfCurrentFiscalDayNo).toInt()
          val _tmpFiscalDayOpen: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfFiscalDayOpen).toInt()
          _tmpFiscalDayOpen = _tmp != 0
          val _tmpFiscalDayOpenedAt: Long
          _tmpFiscalDayOpenedAt = _stmt.getLong(_columnIndexOfFiscalDayOpenedAt)
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpQrCodeBaseUrl: String
          _tmpQrCodeBaseUrl = _stmt.getText(_columnIndexOfQrCodeBaseUrl)
          val _tmpOperatingMode: String
          _tmpOperatingMode = _stmt.getText(_columnIndexOfOperatingMode)
          val _tmpRowVersion: Int
          _tmpRowVersion = _stmt.getLong(_columnIndexOfRowVersion).toInt()
          val _tmpTaxpayerName: String
          _tmpTaxpayerName = _stmt.getText(_columnIndexOfTaxpayerName)
          val _tmpTaxpayerTin: String
          _tmpTaxpayerTin = _stmt.getText(_columnIndexOfTaxpayerTin)
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpLastSyncTimestamp: Long
          _tmpLastSyncTimestamp = _stmt.getLong(_columnIndexOfLastSyncTimestamp)
          val _tmpRegisteredAt: Long
          _tmpRegisteredAt = _stmt.getLong(_columnIndexOfRegisteredAt)
          val _tmpDeviceSerialNo: String
          _tmpDeviceSerialNo = _stmt.getText(_columnIndexOfDeviceSerialNo)
          val _tmpBranchName: String
          _tmpBranchName = _stmt.getText(_columnIndexOfBranchName)
          val _tmpBranchProvince: String
          _tmpBranchProvince = _stmt.getText(_columnIndexOfBranchProvince)
          val _tmpBranchCity: String
          _tmpBranchCity = _stmt.getText(_columnIndexOfBranchCity)
          val _tmpBranchStreet: String
          _tmpBranchStreet = _stmt.getText(_columnIndexOfBranchStreet)
          val _tmpBranchHouseNo: String
          _tmpBranchHouseNo = _stmt.getText(_columnIndexOfBranchHouseNo)
          val _tmpBranchPhone: String
          _tmpBranchPhone = _stmt.getText(_columnIndexOfBranchPhone)
          val _tmpBranchEmail: String
          _tmpBranchEmail = _stmt.getText(_columnIndexOfBranchEmail)
          val _tmpCertificateValidTill: String
          _tmpCertificateValidTill = _stmt.getText(_columnIndexOfCertificateValidTill)
          val _tmpTaxpayerDayMaxHrs: Int
          _tmpTaxpayerDayMaxHrs = _stmt.getLong(_columnIndexOfTaxpayerDayMaxHrs).toInt()
          val _tmpDayEndNotificationHrs: Int
          _tmpDayEndNotificationHrs = _stmt.getLong(_columnIndexOfDayEndNotificationHrs).toInt()
          val _tmpFiscalDayStatus: String
          _tmpFiscalDayStatus = _stmt.getText(_columnIndexOfFiscalDayStatus)
          val _tmpFiscalDayClosingErrorCode: String?
          if (_stmt.isNull(_columnIndexOfFiscalDayClosingErrorCode)) {
            _tmpFiscalDayClosingErrorCode = null
          } else {
            _tmpFiscalDayClosingErrorCode = _stmt.getText(_columnIndexOfFiscalDayClosingErrorCode)
          }
          val _tmpReconciliationMode: String
          _tmpReconciliationMode = _stmt.getText(_columnIndexOfReconciliationMode)
          val _tmpLastFiscalDayNoFromServer: Int
          _tmpLastFiscalDayNoFromServer = _stmt.getLong(_columnIndexOfLastFiscalDayNoFromServer).toInt()
          val _tmpLastReceiptGlobalNoFromServer: Long
          _tmpLastReceiptGlobalNoFromServer = _stmt.getLong(_columnIndexOfLastReceiptGlobalNoFromServer)
          val _tmpFiscalDayClosedAt: String
          _tmpFiscalDayClosedAt = _stmt.getText(_columnIndexOfFiscalDayClosedAt)
          val _tmpLastStatusTimestamp: Long
          _tmpLastStatusTimestamp = _stmt.getLong(_columnIndexOfLastStatusTimestamp)
          val _tmpConfigSyncedSuccessfully: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfConfigSyncedSuccessfully).toInt()
          _tmpConfigSyncedSuccessfully = _tmp_1 != 0
          val _tmpLastReceiptDate: Long
          _tmpLastReceiptDate = _stmt.getLong(_columnIndexOfLastReceiptDate)
          _result = DeviceStateEntity(_tmpDeviceId,_tmpLastReceiptHash,_tmpLastReceiptCounter,_tmpLastReceiptGlobalNo,_tmpCurrentFiscalDayNo,_tmpFiscalDayOpen,_tmpFiscalDayOpenedAt,_tmpFiscalDayDate,_tmpQrCodeBaseUrl,_tmpOperatingMode,_tmpRowVersion,_tmpTaxpayerName,_tmpTaxpayerTin,_tmpVatNumber,_tmpLastSyncTimestamp,_tmpRegisteredAt,_tmpDeviceSerialNo,_tmpBranchName,_tmpBranchProvince,_tmpBranchCity,_tmpBranchStreet,_tmpBranchHouseNo,_tmpBranchPhone,_tmpBranchEmail,_tmpCertificateValidTill,_tmpTaxpayerDayMaxHrs,_tmpDayEndNotificationHrs,_tmpFiscalDayStatus,_tmpFiscalDayClosingErrorCode,_tmpReconciliationMode,_tmpLastFiscalDayNoFromServer,_tmpLastReceiptGlobalNoFromServer,_tmpFiscalDayClosedAt,_tmpLastStatusTimestamp,_tmpConfigSyncedSuccessfully,_tmpLastReceiptDate)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports whether a row with deviceId exists by asking SQLite for a comparison result instead of
   * loading the row.
   */
  public override suspend fun exists(deviceId: String): Boolean {
    // COUNT(*) > 0 yields a single row holding 1 or 0 even when nothing matches. For example, an
    // unknown id gives one row with 0, and the method returns false.
    val _sql: String = "SELECT COUNT(*) > 0 FROM fdms_device_state WHERE device_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _result: Boolean
        // The aggregate always produces a row, so the else branch below only covers a step that
        // yields nothing.
        if (_stmt.step()) {
          val _tmp: Int
          // Result columns are 0-based when read, unlike the 1-based placeholders used when
          // binding, so column 0 is the comparison result.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          // Defaults to false, so a missing result is reported as "no such device".
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the stored fiscal_day_open flag for deviceId: true or false when the row exists and
   * null when it does not. This lets callers tell an unknown device apart from a closed day.
   */
  public override suspend fun isFiscalDayOpen(deviceId: String): Boolean? {
    val _sql: String = "SELECT fiscal_day_open FROM fdms_device_state WHERE device_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _result: Boolean?
        if (_stmt.step()) {
          // The column is tested for NULL first, so a NULL flag also yields null rather than
          // false.
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          // Maps 1 to true and 0 to false. A null from the branch above stays null through let.
          _result = _tmp?.let { it != 0 }
        } else {
          // No matching row gives null, the same result as a NULL flag.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow over the table's first row, whatever its device_id. It emits null while the table is
   * empty and reruns whenever fdms_device_state is invalidated.
   */
  public override fun observeDeviceState(): Flow<DeviceStateEntity?> {
    val _sql: String = "SELECT * FROM fdms_device_state LIMIT 1"
    // Same invalidation tracking as observeByDeviceId, on the same table name.
    return createFlow(__db, false, arrayOf("fdms_device_state")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfLastReceiptHash: Int = getColumnIndexOrThrow(_stmt, "last_receipt_hash")
        val _columnIndexOfLastReceiptCounter: Int = getColumnIndexOrThrow(_stmt,
            "last_receipt_counter")
        val _columnIndexOfLastReceiptGlobalNo: Int = getColumnIndexOrThrow(_stmt,
            "last_receipt_global_no")
        val _columnIndexOfCurrentFiscalDayNo: Int = getColumnIndexOrThrow(_stmt,
            "current_fiscal_day_no")
        val _columnIndexOfFiscalDayOpen: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_open")
        val _columnIndexOfFiscalDayOpenedAt: Int = getColumnIndexOrThrow(_stmt,
            "fiscal_day_opened_at")
        val _columnIndexOfFiscalDayDate: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_date")
        val _columnIndexOfQrCodeBaseUrl: Int = getColumnIndexOrThrow(_stmt, "qr_code_base_url")
        val _columnIndexOfOperatingMode: Int = getColumnIndexOrThrow(_stmt, "operating_mode")
        val _columnIndexOfRowVersion: Int = getColumnIndexOrThrow(_stmt, "row_version")
        val _columnIndexOfTaxpayerName: Int = getColumnIndexOrThrow(_stmt, "taxpayer_name")
        val _columnIndexOfTaxpayerTin: Int = getColumnIndexOrThrow(_stmt, "taxpayer_tin")
        val _columnIndexOfVatNumber: Int = getColumnIndexOrThrow(_stmt, "vat_number")
        val _columnIndexOfLastSyncTimestamp: Int = getColumnIndexOrThrow(_stmt,
            "last_sync_timestamp")
        val _columnIndexOfRegisteredAt: Int = getColumnIndexOrThrow(_stmt, "registered_at")
        val _columnIndexOfDeviceSerialNo: Int = getColumnIndexOrThrow(_stmt, "device_serial_no")
        val _columnIndexOfBranchName: Int = getColumnIndexOrThrow(_stmt, "branch_name")
        val _columnIndexOfBranchProvince: Int = getColumnIndexOrThrow(_stmt, "branch_province")
        val _columnIndexOfBranchCity: Int = getColumnIndexOrThrow(_stmt, "branch_city")
        val _columnIndexOfBranchStreet: Int = getColumnIndexOrThrow(_stmt, "branch_street")
        val _columnIndexOfBranchHouseNo: Int = getColumnIndexOrThrow(_stmt, "branch_house_no")
        val _columnIndexOfBranchPhone: Int = getColumnIndexOrThrow(_stmt, "branch_phone")
        val _columnIndexOfBranchEmail: Int = getColumnIndexOrThrow(_stmt, "branch_email")
        val _columnIndexOfCertificateValidTill: Int = getColumnIndexOrThrow(_stmt,
            "certificate_valid_till")
        val _columnIndexOfTaxpayerDayMaxHrs: Int = getColumnIndexOrThrow(_stmt,
            "taxpayer_day_max_hrs")
        val _columnIndexOfDayEndNotificationHrs: Int = getColumnIndexOrThrow(_stmt,
            "day_end_notification_hrs")
        val _columnIndexOfFiscalDayStatus: Int = getColumnIndexOrThrow(_stmt, "fiscal_day_status")
        val _columnIndexOfFiscalDayClosingErrorCode: Int = getColumnIndexOrThrow(_stmt,
            "fiscal_day_closing_error_code")
        val _columnIndexOfReconciliationMode: Int = getColumnIndexOrThrow(_stmt,
            "reconciliation_mode")
        val _columnIndexOfLastFiscalDayNoFromServer: Int = getColumnIndexOrThrow(_stmt,
            "last_fiscal_day_no_from_server")
        val _columnIndexOfLastReceiptGlobalNoFromServer: Int = getColumnIndexOrThrow(_stmt,
            "last_receipt_global_no_from_server")
        val _columnIndexOfFiscalDayClosedAt: Int = getColumnIndexOrThrow(_stmt,
            "fiscal_day_closed_at")
        val _columnIndexOfLastStatusTimestamp: Int = getColumnIndexOrThrow(_stmt,
            "last_status_timestamp")
        val _columnIndexOfConfigSyncedSuccessfully: Int = getColumnIndexOrThrow(_stmt,
            "config_synced_successfully")
        val _columnIndexOfLastReceiptDate: Int = getColumnIndexOrThrow(_stmt, "last_receipt_date")
        // With no ORDER BY, the query does not fix which row LIMIT 1 picks once several rows
        // exist.
        val _result: DeviceStateEntity?
        if (_stmt.step()) {
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpLastReceiptHash: String
          _tmpLastReceiptHash = _stmt.getText(_columnIndexOfLastReceiptHash)
          val _tmpLastReceiptCounter: Long
          _tmpLastReceiptCounter = _stmt.getLong(_columnIndexOfLastReceiptCounter)
          val _tmpLastReceiptGlobalNo: Long
          _tmpLastReceiptGlobalNo = _stmt.getLong(_columnIndexOfLastReceiptGlobalNo)
          val _tmpCurrentFiscalDayNo: Int
          _tmpCurrentFiscalDayNo = _stmt.getLong(_columnIndexOfCurrentFiscalDayNo).toInt()
          val _tmpFiscalDayOpen: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfFiscalDayOpen).toInt()
          _tmpFiscalDayOpen = _tmp != 0
          val _tmpFiscalDayOpenedAt: Long
          _tmpFiscalDayOpenedAt = _stmt.getLong(_columnIndexOfFiscalDayOpenedAt)
          val _tmpFiscalDayDate: String
          _tmpFiscalDayDate = _stmt.getText(_columnIndexOfFiscalDayDate)
          val _tmpQrCodeBaseUrl: String
          _tmpQrCodeBaseUrl = _stmt.getText(_columnIndexOfQrCodeBaseUrl)
          val _tmpOperatingMode: String
          _tmpOperatingMode = _stmt.getText(_columnIndexOfOperatingMode)
          val _tmpRowVersion: Int
          _tmpRowVersion = _stmt.getLong(_columnIndexOfRowVersion).toInt()
          val _tmpTaxpayerName: String
          _tmpTaxpayerName = _stmt.getText(_columnIndexOfTaxpayerName)
          val _tmpTaxpayerTin: String
          _tmpTaxpayerTin = _stmt.getText(_columnIndexOfTaxpayerTin)
          val _tmpVatNumber: String?
          if (_stmt.isNull(_columnIndexOfVatNumber)) {
            _tmpVatNumber = null
          } else {
            _tmpVatNumber = _stmt.getText(_columnIndexOfVatNumber)
          }
          val _tmpLastSyncTimestamp: Long
          _tmpLastSyncTimestamp = _stmt.getLong(_columnIndexOfLastSyncTimestamp)
          val _tmpRegisteredAt: Long
          _tmpRegisteredAt = _stmt.getLong(_columnIndexOfRegisteredAt)
          val _tmpDeviceSerialNo: String
          _tmpDeviceSerialNo = _stmt.getText(_columnIndexOfDeviceSerialNo)
          val _tmpBranchName: String
          _tmpBranchName = _stmt.getText(_columnIndexOfBranchName)
          val _tmpBranchProvince: String
          _tmpBranchProvince = _stmt.getText(_columnIndexOfBranchProvince)
          val _tmpBranchCity: String
          _tmpBranchCity = _stmt.getText(_columnIndexOfBranchCity)
          val _tmpBranchStreet: String
          _tmpBranchStreet = _stmt.getText(_columnIndexOfBranchStreet)
          val _tmpBranchHouseNo: String
          _tmpBranchHouseNo = _stmt.getText(_columnIndexOfBranchHouseNo)
          val _tmpBranchPhone: String
          _tmpBranchPhone = _stmt.getText(_columnIndexOfBranchPhone)
          val _tmpBranchEmail: String
          _tmpBranchEmail = _stmt.getText(_columnIndexOfBranchEmail)
          val _tmpCertificateValidTill: String
          _tmpCertificateValidTill = _stmt.getText(_columnIndexOfCertificateValidTill)
          val _tmpTaxpayerDayMaxHrs: Int
          _tmpTaxpayerDayMaxHrs = _stmt.getLong(_columnIndexOfTaxpayerDayMaxHrs).toInt()
          val _tmpDayEndNotificationHrs: Int
          _tmpDayEndNotificationHrs = _stmt.getLong(_columnIndexOfDayEndNotificationHrs).toInt()
          val _tmpFiscalDayStatus: String
          _tmpFiscalDayStatus = _stmt.getText(_columnIndexOfFiscalDayStatus)
          val _tmpFiscalDayClosingErrorCode: String?
          if (_stmt.isNull(_columnIndexOfFiscalDayClosingErrorCode)) {
            _tmpFiscalDayClosingErrorCode = null
          } else {
            _tmpFiscalDayClosingErrorCode = _stmt.getText(_columnIndexOfFiscalDayClosingErrorCode)
          }
          val _tmpReconciliationMode: String
          _tmpReconciliationMode = _stmt.getText(_columnIndexOfReconciliationMode)
          val _tmpLastFiscalDayNoFromServer: Int
          _tmpLastFiscalDayNoFromServer = _stmt.getLong(_columnIndexOfLastFiscalDayNoFromServer).toInt()
          val _tmpLastReceiptGlobalNoFromServer: Long
          _tmpLastReceiptGlobalNoFromServer = _stmt.getLong(_columnIndexOfLastReceiptGlobalNoFromServer)
          val _tmpFiscalDayClosedAt: String
          _tmpFiscalDayClosedAt = _stmt.getText(_columnIndexOfFiscalDayClosedAt)
          val _tmpLastStatusTimestamp: Long
          _tmpLastStatusTimestamp = _stmt.getLong(_columnIndexOfLastStatusTimestamp)
          val _tmpConfigSyncedSuccessfully: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfConfigSyncedSuccessfully).toInt()
          _tmpConfigSyncedSuccessfully = _tmp_1 != 0
          val _tmpLastReceiptDate: Long
          _tmpLastReceiptDate = _stmt.getLong(_columnIndexOfLastReceiptDate)
          _result = DeviceStateEntity(_tmpDeviceId,_tmpLastReceiptHash,_tmpLastReceiptCounter,_tmpLastReceiptGlobalNo,_tmpCurrentFiscalDayNo,_tmpFiscalDayOpen,_tmpFiscalDayOpenedAt,_tmpFiscalDayDate,_tmpQrCodeBaseUrl,_tmpOperatingMode,_tmpRowVersion,_tmpTaxpayerName,_tmpTaxpayerTin,_tmpVatNumber,_tmpLastSyncTimestamp,_tmpRegisteredAt,_tmpDeviceSerialNo,_tmpBranchName,_tmpBranchProvince,_tmpBranchCity,_tmpBranchStreet,_tmpBranchHouseNo,_tmpBranchPhone,_tmpBranchEmail,_tmpCertificateValidTill,_tmpTaxpayerDayMaxHrs,_tmpDayEndNotificationHrs,_tmpFiscalDayStatus,_tmpFiscalDayClosingErrorCode,_tmpReconciliationMode,_tmpLastFiscalDayNoFromServer,_tmpLastReceiptGlobalNoFromServer,_tmpFiscalDayClosedAt,_tmpLastStatusTimestamp,_tmpConfigSyncedSuccessfully,_tmpLastReceiptDate)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the device_id of one row, or null when the table is empty. Only that one column is
   * read, so no entity is built.
   */
  public override suspend fun getDeviceId(): String? {
    val _sql: String = "SELECT device_id FROM fdms_device_state LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: String?
        if (_stmt.step()) {
          // A NULL device_id also maps to null, so a null result on its own does not show whether
          // the table is empty.
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Records a new receipt counter, global number and hash for deviceId in one guarded statement.
   * Returns 1 when the row's row_version equalled expectedVersion and 0 otherwise.
   */
  public override suspend fun updateCounters(
    deviceId: String,
    newCounter: Long,
    newGlobalNo: Long,
    newHash: String,
    expectedVersion: Int,
  ): Int {
    // The WHERE on row_version makes this a compare-and-set. With the row at version 7, a call
    // passing 7 writes the three values, moves the row to version 8 and returns 1. A second call
    // still passing 7 then matches nothing, changes nothing and returns 0, so that caller must
    // reread and retry. A missing deviceId also gives 0.
    val _sql: String = """
        |
        |        UPDATE fdms_device_state
        |        SET last_receipt_counter = ?,
        |            last_receipt_global_no = ?,
        |            last_receipt_hash = ?,
        |            row_version = row_version + 1
        |        WHERE device_id = ? AND row_version = ?
        |    
        """.trimMargin()
    // The arguments false, true select a writable connection inside a transaction, so the update
    // and the changed-row count below are taken together.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders are bound in SQL order: counter, global number and hash, then deviceId and
        // expectedVersion for the WHERE.
        _stmt.bindLong(_argIndex, newCounter)
        _argIndex = 2
        _stmt.bindLong(_argIndex, newGlobalNo)
        _argIndex = 3
        _stmt.bindText(_argIndex, newHash)
        _argIndex = 4
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 5
        // expectedVersion is widened from Int to Long. The SQL comparison is numeric, so 7 matches
        // a stored 7.
        _stmt.bindLong(_argIndex, expectedVersion.toLong())
        // step runs the UPDATE once. Its Boolean result is ignored because an UPDATE returns no
        // rows.
        _stmt.step()
        // Returns SQLite's count of rows changed by the last statement on this connection, so it
        // must follow step on the same connection. This count is the method's result.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets last_receipt_date for deviceId and returns the number of rows changed. Unlike the counter
   * writes, it neither compares nor increments row_version, so a guarded write holding the current
   * version still succeeds afterwards.
   */
  public override suspend fun updateLastReceiptDate(deviceId: String, receiptDate: Long): Int {
    // Two placeholders: the date first, then deviceId for the WHERE.
    val _sql: String = "UPDATE fdms_device_state SET last_receipt_date = ? WHERE device_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, receiptDate)
        _argIndex = 2
        _stmt.bindText(_argIndex, deviceId)
        _stmt.step()
        // 1 for an existing device, 0 when deviceId has no row.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Marks the day open under a new day number and clears last_receipt_hash, guarded by
   * row_version. last_receipt_counter, last_receipt_global_no and fiscal_day_status keep their
   * stored values. Returns 1 when applied and 0 on a version mismatch or missing device.
   */
  public override suspend fun resetForNewDay(
    deviceId: String,
    fiscalDayNo: Int,
    expectedVersion: Int,
  ): Int {
    // Example: the row is at version 3 with day 11. A call with fiscalDayNo 12 and expectedVersion
    // 3 leaves day 12, fiscal_day_open 1, an empty hash and version 4.
    val _sql: String = """
        |
        |        UPDATE fdms_device_state
        |        SET current_fiscal_day_no = ?,
        |            fiscal_day_open = 1,
        |            last_receipt_hash = '',
        |            row_version = row_version + 1
        |        WHERE device_id = ? AND row_version = ?
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // fiscalDayNo is widened to Long for binding, and deviceId and expectedVersion follow for
        // the WHERE.
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, expectedVersion.toLong())
        _stmt.step()
        // The WHERE does not compare fiscal_day_open, so calling this on a day that is already
        // open still succeeds when the version matches.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Opens a fiscal day for deviceId under the row_version guard. It sets the day number, open
   * flag, status, opening time and date, keeps or zeroes the per-day counter, and raises the
   * working global number to at least the server shadow. Returns 1 when applied and 0 on a version
   * mismatch or missing device.
   */
  public override suspend fun openFiscalDay(
    deviceId: String,
    fiscalDayNo: Int,
    openedAt: Long,
    fiscalDayDate: String,
    expectedVersion: Int,
  ): Int {
    // SQLite evaluates every SET expression against the row as it was before the update. So the
    // CASE compares the old current_fiscal_day_no with the requested day, even though the first
    // assignment changes that column. Example: with stored day 12 and counter 40, opening day 12
    // keeps 40, while opening day 13 sets 0. The max also uses old values: global 100 with shadow
    // 95 keeps 100, and global 0 with shadow 250 gives 250.
    val _sql: String = """
        |
        |        UPDATE fdms_device_state
        |        SET current_fiscal_day_no = ?,
        |            fiscal_day_open = 1,
        |            -- Keep the cached server status in step with the open: the outbox processor gates
        |            -- submissions on fiscal_day_status, so a stale 'FiscalDayClosed' would silently hold
        |            -- freshly-fiscalised receipts as pending until a manual status refresh.
        |            fiscal_day_status = 'FiscalDayOpened',
        |            fiscal_day_opened_at = ?,
        |            fiscal_day_date = ?,
        |            -- Reset the per-fiscal-day receipt counter when opening a NEW day so receipts restart at
        |            -- counter=1. Guarded to a genuine day change so a same-day resume (StateChecker/Lazy after
        |            -- an app restart) keeps its progress. Without this, opening a day via the non-sync path
        |            -- (e.g. when the counter-sync open bailed on a stale fiscal_day_open after a close) carries
        |            -- the previous day's counter forward → ZIMRA sees counters 1..N missing → MissingReceipts
        |            -- / CountersMismatch at close.
        |            last_receipt_counter = CASE WHEN current_fiscal_day_no = ?
        |                                        THEN last_receipt_counter ELSE 0 END,
        |            -- Self-heal the working global number from the server shadow so non-sync open paths
        |            -- (FiscalDayStateChecker, LazyFiscalDayOperations) can never leave it at 0 on a fresh
        |            -- install / re-registration and restart numbering at globalNo=1. Only ever advances.
        |            last_receipt_global_no = max(last_receipt_global_no, last_receipt_global_no_from_server),
        |            last_receipt_hash = '',
        |            row_version = row_version + 1
        |        WHERE device_id = ? AND row_version = ?
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Six placeholders in SQL order: day number, opening time, date, the day number again for
        // the CASE, then deviceId and expectedVersion.
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, openedAt)
        _argIndex = 3
        _stmt.bindText(_argIndex, fiscalDayDate)
        _argIndex = 4
        // This second binding of fiscalDayNo feeds the CASE comparison. Both positions must
        // receive the same value, or the counter decision would test a different day from the one
        // written.
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        _argIndex = 5
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 6
        // expectedVersion is bound last, for the final placeholder in the WHERE.
        _stmt.bindLong(_argIndex, expectedVersion.toLong())
        _stmt.step()
        // A result of 0 means none of the assignments above took effect, the counter and global
        // number included.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Opens a day like openFiscalDay, but always zeroes the per-day counter and raises the working
   * global number to at least serverGlobalNo rather than the stored shadow. Guarded by
   * row_version, it returns 1 when applied and 0 otherwise.
   */
  public override suspend fun openFiscalDayWithCounterSync(
    deviceId: String,
    fiscalDayNo: Int,
    openedAt: Long,
    fiscalDayDate: String,
    serverGlobalNo: Long,
    expectedVersion: Int,
  ): Int {
    // last_receipt_counter is set to 0 with no same-day check, so reopening the current day
    // through this path also restarts the counter. Example for the max: stored 500 with
    // serverGlobalNo 480 keeps 500, and stored 500 with serverGlobalNo 520 gives 520.
    val _sql: String = """
        |
        |        UPDATE fdms_device_state
        |        SET current_fiscal_day_no = ?,
        |            fiscal_day_open = 1,
        |            -- Keep the cached server status in step with the open so the outbox (which gates on
        |            -- fiscal_day_status) doesn't hold freshly-fiscalised receipts as pending.
        |            fiscal_day_status = 'FiscalDayOpened',
        |            fiscal_day_opened_at = ?,
        |            fiscal_day_date = ?,
        |            last_receipt_counter = 0,
        |            -- Never move the working global number backward: GetStatus under-reports after a
        |            -- Manual/portal close, and seeding lower reuses consumed numbers -> RCPT013.
        |            -- See FDMS-VERIFIED-BEHAVIOR.md §8. (Caller also pre-maxes; this is defence in depth.)
        |            last_receipt_global_no = max(last_receipt_global_no, ?),
        |            last_receipt_hash = '',
        |            row_version = row_version + 1
        |        WHERE device_id = ? AND row_version = ?
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fiscalDayNo.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, openedAt)
        _argIndex = 3
        _stmt.bindText(_argIndex, fiscalDayDate)
        _argIndex = 4
        // serverGlobalNo is used only inside max, so a lower value can never reduce
        // last_receipt_global_no.
        _stmt.bindLong(_argIndex, serverGlobalNo)
        _argIndex = 5
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 6
        // expectedVersion goes to the final placeholder, in the WHERE.
        _stmt.bindLong(_argIndex, expectedVersion.toLong())
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears the open flag under the row_version guard and increments the version. Status, closing
   * time and counters keep their stored values. Returns 1 when applied and 0 on a version mismatch
   * or missing device.
   */
  public override suspend fun closeFiscalDay(deviceId: String, expectedVersion: Int): Int {
    val _sql: String = """
        |
        |        UPDATE fdms_device_state
        |        SET fiscal_day_open = 0,
        |            row_version = row_version + 1
        |        WHERE device_id = ? AND row_version = ?
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, expectedVersion.toLong())
        _stmt.step()
        // The WHERE does not compare fiscal_day_open, so closing a day that is already closed with
        // the current version still returns 1 and increments the version.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Marks the day closed locally using a server-reported closing time. There is no row_version
   * guard, so it applies whatever version the row holds and returns 1 whenever deviceId exists. It
   * still increments the version, so a guarded write prepared before it will then return 0.
   */
  public override suspend fun forceCloseLocally(deviceId: String, serverClosedAt: String): Int {
    // Besides the flag and status, it stores serverClosedAt as fiscal_day_closed_at and zeroes
    // last_receipt_counter. The global number and the server shadow columns are left untouched.
    val _sql: String = """
        |
        |        UPDATE fdms_device_state
        |        SET fiscal_day_open = 0,
        |            fiscal_day_status = 'FiscalDayClosed',
        |            fiscal_day_closed_at = ?,
        |            last_receipt_counter = 0,
        |            row_version = row_version + 1
        |        WHERE device_id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, serverClosedAt)
        _argIndex = 2
        _stmt.bindText(_argIndex, deviceId)
        _stmt.step()
        // 1 for an existing device, 0 when deviceId has no row.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Closes the day locally like forceCloseLocally, and also stores the server's day number and
   * global number in the two shadow columns while raising the working global number to at least
   * the server value. It has no row_version guard, increments the version and returns the number
   * of rows changed.
   */
  public override suspend fun forceCloseLocallyWithCounterSync(
    deviceId: String,
    serverClosedAt: String,
    serverFiscalDayNo: Int,
    serverGlobalNo: Long,
  ): Int {
    // The shadow column takes serverGlobalNo as given, even when it is lower, while the working
    // column only rises. Example: with working 300, a server value of 290 leaves working 300 and
    // shadow 290, while 310 sets both to 310.
    val _sql: String = """
        |
        |        UPDATE fdms_device_state
        |        SET fiscal_day_open = 0,
        |            fiscal_day_status = 'FiscalDayClosed',
        |            fiscal_day_closed_at = ?,
        |            last_receipt_counter = 0,
        |            last_fiscal_day_no_from_server = ?,
        |            last_receipt_global_no_from_server = ?,
        |            -- Working counter only moves forward (see FDMS-VERIFIED-BEHAVIOR.md §8); the raw server
        |            -- value is preserved in last_receipt_global_no_from_server above for diagnostics.
        |            last_receipt_global_no = max(last_receipt_global_no, ?),
        |            row_version = row_version + 1
        |        WHERE device_id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, serverClosedAt)
        _argIndex = 2
        _stmt.bindLong(_argIndex, serverFiscalDayNo.toLong())
        _argIndex = 3
        // serverGlobalNo is bound at position 3 for the shadow column.
        _stmt.bindLong(_argIndex, serverGlobalNo)
        _argIndex = 4
        // The same serverGlobalNo is bound again at position 4 as the second argument of max.
        _stmt.bindLong(_argIndex, serverGlobalNo)
        _argIndex = 5
        _stmt.bindText(_argIndex, deviceId)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Overwrites the taxpayer identity, QR base URL and operating mode for deviceId and stamps
   * last_sync_timestamp. It has no row_version guard but increments the version, and it leaves
   * config_synced_successfully unchanged.
   */
  public override suspend fun updateConfig(
    deviceId: String,
    taxpayerName: String,
    taxpayerTin: String,
    vatNumber: String,
    qrCodeBaseUrl: String,
    operatingMode: String,
    syncTimestamp: Long,
  ): Int {
    val _sql: String = """
        |
        |        UPDATE fdms_device_state
        |        SET taxpayer_name = ?,
        |            taxpayer_tin = ?,
        |            vat_number = ?,
        |            qr_code_base_url = ?,
        |            operating_mode = ?,
        |            last_sync_timestamp = ?,
        |            row_version = row_version + 1
        |        WHERE device_id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, taxpayerName)
        _argIndex = 2
        _stmt.bindText(_argIndex, taxpayerTin)
        _argIndex = 3
        if (vatNumber == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, vatNumber)
        }
        _argIndex = 4
        _stmt.bindText(_argIndex, qrCodeBaseUrl)
        _argIndex = 5
        _stmt.bindText(_argIndex, operatingMode)
        _argIndex = 6
        // syncTimestamp is stored as given in last_sync_timestamp; no clock is read here.
        _stmt.bindLong(_argIndex, syncTimestamp)
        _argIndex = 7
        _stmt.bindText(_argIndex, deviceId)
        _stmt.step()
        // 1 for an existing device, 0 when deviceId has no row.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same as updateConfig, plus the serial number, branch details, certificate expiry and the two
   * hour settings, all in one UPDATE, so no read sees some of these columns changed and others
   * not. It has no row_version guard, increments the version and returns the number of rows
   * changed.
   */
  public override suspend fun updateConfigExtended(
    deviceId: String,
    taxpayerName: String,
    taxpayerTin: String,
    vatNumber: String,
    qrCodeBaseUrl: String,
    operatingMode: String,
    deviceSerialNo: String,
    branchName: String,
    branchProvince: String,
    branchCity: String,
    branchStreet: String,
    branchHouseNo: String,
    branchPhone: String,
    branchEmail: String,
    certificateValidTill: String,
    taxpayerDayMaxHrs: Int,
    dayEndNotificationHrs: Int,
    syncTimestamp: Long,
  ): Int {
    // Seventeen assigned columns plus deviceId make 18 placeholders, bound in this order below.
    val _sql: String = """
        |
        |        UPDATE fdms_device_state
        |        SET taxpayer_name = ?,
        |            taxpayer_tin = ?,
        |            vat_number = ?,
        |            qr_code_base_url = ?,
        |            operating_mode = ?,
        |            device_serial_no = ?,
        |            branch_name = ?,
        |            branch_province = ?,
        |            branch_city = ?,
        |            branch_street = ?,
        |            branch_house_no = ?,
        |            branch_phone = ?,
        |            branch_email = ?,
        |            certificate_valid_till = ?,
        |            taxpayer_day_max_hrs = ?,
        |            day_end_notification_hrs = ?,
        |            last_sync_timestamp = ?,
        |            row_version = row_version + 1
        |        WHERE device_id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding starts at 1 with taxpayerName and advances one position per column in the SET
        // order.
        _stmt.bindText(_argIndex, taxpayerName)
        _argIndex = 2
        _stmt.bindText(_argIndex, taxpayerTin)
        _argIndex = 3
        if (vatNumber == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, vatNumber)
        }
        _argIndex = 4
        _stmt.bindText(_argIndex, qrCodeBaseUrl)
        _argIndex = 5
        _stmt.bindText(_argIndex, operatingMode)
        _argIndex = 6
        _stmt.bindText(_argIndex, deviceSerialNo)
        _argIndex = 7
        _stmt.bindText(_argIndex, branchName)
        _argIndex = 8
        _stmt.bindText(_argIndex, branchProvince)
        _argIndex = 9
        _stmt.bindText(_argIndex, branchCity)
        _argIndex = 10
        _stmt.bindText(_argIndex, branchStreet)
        _argIndex = 11
        _stmt.bindText(_argIndex, branchHouseNo)
        _argIndex = 12
        _stmt.bindText(_argIndex, branchPhone)
        _argIndex = 13
        _stmt.bindText(_argIndex, branchEmail)
        _argIndex = 14
        _stmt.bindText(_argIndex, certificateValidTill)
        _argIndex = 15
        // The two hour settings are Int values widened to Long for bindLong.
        _stmt.bindLong(_argIndex, taxpayerDayMaxHrs.toLong())
        _argIndex = 16
        _stmt.bindLong(_argIndex, dayEndNotificationHrs.toLong())
        _argIndex = 17
        _stmt.bindLong(_argIndex, syncTimestamp)
        _argIndex = 18
        // deviceId is bound last, for the WHERE.
        _stmt.bindText(_argIndex, deviceId)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Copies a server status snapshot into the row: status text, open flag, reconciliation mode, the
   * server's day and global numbers into the shadow columns, closing time and status timestamp.
   * The working day number follows the server only when the day is open. It has no row_version
   * guard, increments the version and returns the number of rows changed.
   */
  public override suspend fun updateStatus(
    deviceId: String,
    fiscalDayStatus: String,
    fiscalDayOpen: Boolean,
    reconciliationMode: String,
    lastFiscalDayNo: Int,
    lastReceiptGlobalNo: Long,
    fiscalDayClosedAt: String,
    statusTimestamp: Long,
  ): Int {
    // The CASE takes the open flag and the day number as separate placeholders. Example: with
    // fiscalDayOpen true and lastFiscalDayNo 42, current_fiscal_day_no becomes 42. With
    // fiscalDayOpen false it keeps its stored value, while last_fiscal_day_no_from_server becomes
    // 42 in both cases.
    val _sql: String = """
        |
        |        UPDATE fdms_device_state
        |        SET fiscal_day_status = ?,
        |            fiscal_day_open = ?,
        |            reconciliation_mode = ?,
        |            last_fiscal_day_no_from_server = ?,
        |            last_receipt_global_no_from_server = ?,
        |            fiscal_day_closed_at = ?,
        |            last_status_timestamp = ?,
        |            current_fiscal_day_no = CASE WHEN ? = 1 THEN ? ELSE current_fiscal_day_no END,
        |            -- Do NOT overwrite the working last_receipt_global_no here. The working counter is owned by
        |            -- reserve/commit (+1) and openFiscalDay (maxOf); a status refresh that copied a behind/under-
        |            -- reporting server value mid-day would reuse consumed numbers -> RCPT013. The server value is
        |            -- still captured in last_receipt_global_no_from_server above. See FDMS-VERIFIED-BEHAVIOR.md §8.
        |            row_version = row_version + 1
        |        WHERE device_id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, fiscalDayStatus)
        _argIndex = 2
        // The flag is bound as 1 or 0 for the fiscal_day_open column, and the same conversion is
        // repeated below for the CASE test.
        val _tmp: Int = if (fiscalDayOpen) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 3
        _stmt.bindText(_argIndex, reconciliationMode)
        _argIndex = 4
        // lastFiscalDayNo fills position 4 for the shadow column and is bound again at position 9.
        _stmt.bindLong(_argIndex, lastFiscalDayNo.toLong())
        _argIndex = 5
        _stmt.bindLong(_argIndex, lastReceiptGlobalNo)
        _argIndex = 6
        _stmt.bindText(_argIndex, fiscalDayClosedAt)
        _argIndex = 7
        _stmt.bindLong(_argIndex, statusTimestamp)
        _argIndex = 8
        // Position 8 is the CASE condition ? = 1, and the value bound here decides whether
        // position 9 is written.
        val _tmp_1: Int = if (fiscalDayOpen) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_1.toLong())
        _argIndex = 9
        // Position 9 is the day number the CASE writes when the day is open.
        _stmt.bindLong(_argIndex, lastFiscalDayNo.toLong())
        _argIndex = 10
        _stmt.bindText(_argIndex, deviceId)
        _stmt.step()
        // 1 for an existing device, 0 when deviceId has no row.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets config_synced_successfully to 1 and stores syncTimestamp for deviceId. It has no
   * row_version guard, increments the version and returns the number of rows changed. Among the
   * targeted updates it is the only one that writes this flag; insert and update write whatever
   * the entity holds.
   */
  public override suspend fun markConfigSynced(deviceId: String, syncTimestamp: Long): Int {
    val _sql: String = """
        |
        |        UPDATE fdms_device_state
        |        SET config_synced_successfully = 1,
        |            last_sync_timestamp = ?,
        |            row_version = row_version + 1
        |        WHERE device_id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, syncTimestamp)
        _argIndex = 2
        _stmt.bindText(_argIndex, deviceId)
        _stmt.step()
        // 1 for an existing device, 0 when deviceId has no row.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the row for deviceId and returns how many rows were removed, 1 or 0. The delete
   * invalidates the table, so both observe flows run their queries again.
   */
  public override suspend fun delete(deviceId: String): Int {
    val _sql: String = "DELETE FROM fdms_device_state WHERE device_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row, whatever its device_id, and returns the number removed, which is 0 for a
   * table that is already empty.
   */
  public override suspend fun clearDevice(): Int {
    val _sql: String = "DELETE FROM fdms_device_state"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Records a closing error code and sets fiscal_day_status to 'FiscalDayCloseFailed' for
   * deviceId. fiscal_day_open keeps its stored value, so a failed close does not mark the day
   * closed. It has no row_version guard, increments the version and returns the number of rows
   * changed.
   */
  public override suspend fun setClosingErrorCode(deviceId: String, errorCode: String): Int {
    val _sql: String = """
        |
        |        UPDATE fdms_device_state
        |        SET fiscal_day_closing_error_code = ?,
        |            fiscal_day_status = 'FiscalDayCloseFailed',
        |            row_version = row_version + 1
        |        WHERE device_id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, errorCode)
        _argIndex = 2
        _stmt.bindText(_argIndex, deviceId)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the closing error code back to NULL but keeps fiscal_day_status as stored. A
   * 'FiscalDayCloseFailed' status stays until another write that sets the status, such as
   * updateStatus, an open or a forced close, replaces it.
   */
  public override suspend fun clearClosingErrorCode(deviceId: String): Int {
    val _sql: String = """
        |
        |        UPDATE fdms_device_state
        |        SET fiscal_day_closing_error_code = NULL,
        |            row_version = row_version + 1
        |        WHERE device_id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports the type converters this DAO relies on. Every column maps directly to text or an
   * integer, so the list is empty.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
