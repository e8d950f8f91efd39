/*
 * Rewrites an existing fdms_fiscal_day_history row from a FiscalDayHistoryEntity. createQuery
 * supplies an UPDATE that sets all 24 columns and selects the row by device_id and fiscal_day_no,
 * and bind fills 26 placeholders: the 24 column values first, then the two key values. The row to
 * change is found from the same entity that supplies the new values. If no row has that key, the
 * statement changes nothing. If the update breaks a constraint, OR ABORT stops the statement and
 * undoes its changes.
 */
package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class FiscalDayHistoryUpdateAdapter : EntityDeleteOrUpdateAdapter<FiscalDayHistoryEntity>() {
    protected override fun createQuery(): String {
        // The SET list must name the columns in the same order bind uses for indexes 1 through 24.
        // The WHERE placeholders come last, at 25 and 26.
        return "UPDATE OR ABORT `fdms_fiscal_day_history` SET `device_id` = ?,`fiscal_day_no` = ?,`fiscal_day_date` = ?,`open_date_time` = ?,`close_date_time` = ?,`status` = ?,`opened_by` = ?,`server_fiscal_day_no_at_open` = ?,`server_global_no_at_open` = ?,`receipt_count` = ?,`total_sales_cents` = ?,`total_tax_cents` = ?,`stranded_count` = ?,`has_stranded_receipts` = ?,`reissued_to_fiscal_day` = ?,`reissued_at` = ?,`device_signature` = ?,`closure_signature` = ?,`closure_hash` = ?,`counters_json` = ?,`server_date_time` = ?,`server_closed_at` = ?,`created_at` = ?,`updated_at` = ? WHERE `device_id` = ? AND `fiscal_day_no` = ?"
    }

    /**
     * Indexes 1 through 24 follow the same order as the insert adapter's bind. Only indexes 25 and
     * 26 are specific to this update.
     */
    protected override fun bind(statement: SQLiteStatement, entity: FiscalDayHistoryEntity) {
        // device_id appears both in SET and in WHERE with the same value. The key is rewritten to
        // what it already is, so this update never moves a row to another key.
        statement.bindText(1, entity.deviceId)
        statement.bindLong(2, entity.fiscalDayNo.toLong())
        statement.bindText(3, entity.fiscalDayDate)
        statement.bindLong(4, entity.openDateTime)
        val _tmpCloseDateTime: Long? = entity.closeDateTime
        if (_tmpCloseDateTime == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, _tmpCloseDateTime)
        }
        statement.bindText(6, entity.status)
        statement.bindText(7, entity.openedBy)
        val _tmpServerFiscalDayNoAtOpen: Int? = entity.serverFiscalDayNoAtOpen
        if (_tmpServerFiscalDayNoAtOpen == null) {
            statement.bindNull(8)
        } else {
            statement.bindLong(8, _tmpServerFiscalDayNoAtOpen.toLong())
        }
        val _tmpServerGlobalNoAtOpen: Long? = entity.serverGlobalNoAtOpen
        if (_tmpServerGlobalNoAtOpen == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmpServerGlobalNoAtOpen)
        }
        statement.bindLong(10, entity.receiptCount.toLong())
        statement.bindLong(11, entity.totalSalesCents)
        statement.bindLong(12, entity.totalTaxCents)
        statement.bindLong(13, entity.strandedCount.toLong())
        // Stored as 1 for true and 0 for false, matching how the insert adapter writes this
        // column.
        val _tmp: Int = if (entity.hasStrandedReceipts) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        val _tmpReissuedToFiscalDay: Int? = entity.reissuedToFiscalDay
        if (_tmpReissuedToFiscalDay == null) {
            statement.bindNull(15)
        } else {
            statement.bindLong(15, _tmpReissuedToFiscalDay.toLong())
        }
        // Nullable columns get bindNull when the property is null. An update can therefore clear a
        // value that was set earlier, for example setting reissuedAt back to NULL.
        val _tmpReissuedAt: Long? = entity.reissuedAt
        if (_tmpReissuedAt == null) {
            statement.bindNull(16)
        } else {
            statement.bindLong(16, _tmpReissuedAt)
        }
        val _tmpDeviceSignature: String? = entity.deviceSignature
        if (_tmpDeviceSignature == null) {
            statement.bindNull(17)
        } else {
            statement.bindText(17, _tmpDeviceSignature)
        }
        val _tmpClosureSignature: String? = entity.closureSignature
        if (_tmpClosureSignature == null) {
            statement.bindNull(18)
        } else {
            statement.bindText(18, _tmpClosureSignature)
        }
        val _tmpClosureHash: String? = entity.closureHash
        if (_tmpClosureHash == null) {
            statement.bindNull(19)
        } else {
            statement.bindText(19, _tmpClosureHash)
        }
        val _tmpCountersJson: String? = entity.countersJson
        if (_tmpCountersJson == null) {
            statement.bindNull(20)
        } else {
            statement.bindText(20, _tmpCountersJson)
        }
        val _tmpServerDateTime: String? = entity.serverDateTime
        if (_tmpServerDateTime == null) {
            statement.bindNull(21)
        } else {
            statement.bindText(21, _tmpServerDateTime)
        }
        val _tmpServerClosedAt: String? = entity.serverClosedAt
        if (_tmpServerClosedAt == null) {
            statement.bindNull(22)
        } else {
            statement.bindText(22, _tmpServerClosedAt)
        }
        // updatedAt is taken from the entity as it is, so the caller must set it before updating
        // for the stored value to change.
        statement.bindLong(23, entity.createdAt)
        statement.bindLong(24, entity.updatedAt)
        // WHERE clause: primary key (device_id, fiscal_day_no)
        statement.bindText(25, entity.deviceId)
        // fiscalDayNo is widened to Long here too, so the WHERE comparison uses the same integer
        // value as the SET at index 2.
        statement.bindLong(26, entity.fiscalDayNo.toLong())
    }
}
