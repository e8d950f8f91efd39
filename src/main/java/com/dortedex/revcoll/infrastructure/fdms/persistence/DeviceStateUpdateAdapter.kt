/*
 * Turns a DeviceStateEntity into a full-row UPDATE of fdms_device_state keyed by device_id.
 * Placeholders 1 to 36 set every column in the same order and with the same conversions as the
 * insert adapter, and placeholder 37 supplies device_id for the WHERE clause. OR ABORT makes a
 * constraint violation stop the statement and undo its changes. No row_version check is made, so
 * this write goes through over concurrent changes that the DAO's guarded queries would reject.
 */
package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Updates all columns and passes the device id, the primary key, to the `WHERE` clause
 * of the query.
 */
public class DeviceStateUpdateAdapter(
  ) : EntityDeleteOrUpdateAdapter<DeviceStateEntity>() {
  /**
   * device_id appears both in SET and in WHERE. With the same value bound to both, the key is
   * rewritten to itself and no other row is touched. An entity whose device_id has no stored row
   * updates nothing.
   */
  override fun createQuery(): String =
      "UPDATE OR ABORT `fdms_device_state` SET `device_id` = ?,`last_receipt_hash` = ?,`last_receipt_counter` = ?,`last_receipt_global_no` = ?,`current_fiscal_day_no` = ?,`fiscal_day_open` = ?,`fiscal_day_opened_at` = ?,`fiscal_day_date` = ?,`qr_code_base_url` = ?,`operating_mode` = ?,`row_version` = ?,`taxpayer_name` = ?,`taxpayer_tin` = ?,`vat_number` = ?,`last_sync_timestamp` = ?,`registered_at` = ?,`device_serial_no` = ?,`branch_name` = ?,`branch_province` = ?,`branch_city` = ?,`branch_street` = ?,`branch_house_no` = ?,`branch_phone` = ?,`branch_email` = ?,`certificate_valid_till` = ?,`taxpayer_day_max_hrs` = ?,`day_end_notification_hrs` = ?,`fiscal_day_status` = ?,`fiscal_day_closing_error_code` = ?,`reconciliation_mode` = ?,`last_fiscal_day_no_from_server` = ?,`last_receipt_global_no_from_server` = ?,`fiscal_day_closed_at` = ?,`last_status_timestamp` = ?,`config_synced_successfully` = ?,`last_receipt_date` = ? WHERE `device_id` = ?"

  /**
   * Indices 1 to 36 follow the SET list, and index 37 belongs to the WHERE clause.
   */
  override fun bind(statement: SQLiteStatement, entity: DeviceStateEntity) {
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
    // The version is written from the entity without adding 1, unlike the DAO's UPDATE queries.
    // For example, an entity read at version 4 and saved here leaves the row at 4.
    statement.bindLong(11, entity.rowVersion.toLong())
    statement.bindText(12, entity.taxpayerName)
    statement.bindText(13, entity.taxpayerTin)
    val _tmpVatNumber: String? = entity.vatNumber
    // A null vat_number binds SQL NULL, as in the insert adapter.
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
    // Booleans become 1 or 0 here as well, so both adapters store the same encoding.
    val _tmp_1: Int = if (entity.configSyncedSuccessfully) 1 else 0
    statement.bindLong(35, _tmp_1.toLong())
    statement.bindLong(36, entity.lastReceiptDate)
    // Binding the same deviceId as placeholder 1 keeps the key unchanged. Changing entity.deviceId
    // would target a different row instead of renaming this one.
    statement.bindText(37, entity.deviceId)
  }
}
