/*
 * Maps rows of the line_items table to LineItemEntity objects and back for Room, implementing
 * LineItemSuspendDao with suspend one-shot calls and Flow-based observable queries. Writes go
 * through two adapters built once in the constructor: an INSERT OR REPLACE adapter that turns the
 * three snapshot fields into JSON text through a shared SnapshotConverters instance, and a delete
 * adapter keyed on line_item_id. Every read prepares a statement, looks up each column index by
 * name, walks the rows and rebuilds entities with the same converters, then closes the statement
 * in a finally block. Suspend writes run inside a transaction, suspend reads run read-only and
 * outside one, and each Flow query re-runs whenever Room marks line_items as changed.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dortedex.revcoll.data.database.converters.SnapshotConverters
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.snapshots.ProductSnapshot
import com.dortedex.revcoll.data.database.snapshots.TaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.UomSnapshot

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * The class receives an open RoomDatabase and routes every call through it. It keeps no mutable
 * state of its own apart from the prepared adapters and the converter instance, so one instance
 * can serve many coroutines as long as Room handles connection scheduling.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class LineItemSuspendDao_Impl(
  __db: RoomDatabase,
) : LineItemSuspendDao {
  /**
   * Database handle passed to performSuspending and createFlow. It is assigned in the init block,
   * so it must be set before any adapter or query runs.
   */
  private val __db: RoomDatabase

  /**
   * A single converter instance, created here rather than supplied by Room, which is why
   * getRequiredConverters returns an empty list. The insert adapter and every reader share it to
   * move the product, tax and unit-of-measure snapshots to and from JSON text.
   */
  private val __snapshotConverters: SnapshotConverters = SnapshotConverters()

  /**
   * Built once in init and reused for upsert and upsertMultiple. Its SQL and bind order must line
   * up column for column with the reading code below.
   */
  private val __insertAdapterOfLineItemEntity: EntityInsertAdapter<LineItemEntity>

  /**
   * Built once in init and reused by delete. It matches rows by line_item_id only.
   */
  private val __deleteAdapterOfLineItemEntity: EntityDeleteOrUpdateAdapter<LineItemEntity>
  /**
   * The database handle is assigned before the adapters are created. The adapters capture
   * __snapshotConverters, which is already set by its field initializer before this block runs.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfLineItemEntity = object : EntityInsertAdapter<LineItemEntity>() {
      // A line_item_id of 0 is bound as NULL so SQLite assigns a new id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `line_items` (`line_item_id`,`transaction_id`,`product_snapshot`,`taxes_snapshot`,`uoms_snapshot`,`line_item_quantity`,`unit_price`,`unit_price_currency`,`unit_price_base`,`subtotal`,`subtotal_currency`,`subtotal_base`,`vat_amount`,`vat_amount_currency`,`vat_amount_base`,`line_item_total`,`is_synced`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the 19 placeholders in the same order as the column list in createQuery. Index 1 is
      // line_item_id, which passes through nullif, and indexes 2 to 19 follow the listed columns.
      // Adding or moving a column means changing the SQL, this method and all reader blocks
      // together.
      protected override fun bind(statement: SQLiteStatement, entity: LineItemEntity) {
        // The raw id is bound even when it is 0. The SQL, not this code, decides whether it
        // becomes NULL.
        statement.bindLong(1, entity.lineItemId)
        statement.bindLong(2, entity.transactionId)
        // The product snapshot is stored as the converter's JSON text. If the converter returns
        // null, the column gets SQL NULL, and every reader in this class then rejects that row
        // with an error.
        val _tmp: String? = __snapshotConverters.productSnapshotToJson(entity.productSnapshot)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
        // The tax snapshot list is written as one JSON text value, or as NULL when the converter
        // returns null. On read, the raw string, or null, goes back through jsonToTaxSnapshots.
        val _tmp_1: String? = __snapshotConverters.taxSnapshotsToJson(entity.taxesSnapshot)
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp_1)
        }
        // The unit-of-measure list is stored the same way as the taxes, as a single JSON text
        // column.
        val _tmp_2: String? = __snapshotConverters.uomSnapshotsToJson(entity.uomsSnapshot)
        if (_tmp_2 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_2)
        }
        // The Int quantity is widened to Long for binding. Readers narrow it back with toInt, so
        // any stored value outside the Int range keeps only its low 32 bits when read.
        statement.bindLong(6, entity.lineItemQuantity.toLong())
        // The unit price is bound as the Long held in the entity, with no scaling or rounding
        // here. The currency code goes into its own text column right after it.
        statement.bindLong(7, entity.unitPrice)
        statement.bindText(8, entity.unitPriceCurrency)
        // The three base-amount fields are optional. A null entity value is written as SQL NULL,
        // not 0, so readers can tell "no base amount" apart from a zero amount.
        val _tmpUnitPriceBase: Long? = entity.unitPriceBase
        if (_tmpUnitPriceBase == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpUnitPriceBase)
        }
        // The subtotal and its currency follow the same amount-then-currency-then-optional-base
        // pattern as the unit price.
        statement.bindLong(10, entity.subtotal)
        statement.bindText(11, entity.subtotalCurrency)
        val _tmpSubtotalBase: Long? = entity.subtotalBase
        if (_tmpSubtotalBase == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpSubtotalBase)
        }
        // The VAT amount, its currency and its optional base value use the same three-column
        // pattern.
        statement.bindLong(13, entity.vatAmount)
        statement.bindText(14, entity.vatAmountCurrency)
        val _tmpVatAmountBase: Long? = entity.vatAmountBase
        if (_tmpVatAmountBase == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpVatAmountBase)
        }
        // The line total is stored as given. This adapter does not compute it from quantity, price
        // or VAT.
        statement.bindLong(16, entity.lineItemTotal)
        // SQLite has no boolean type, so the flag is stored as 1 or 0. Readers treat any nonzero
        // value as true, so a stored 2 would also read back as synced.
        val _tmp_3: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(17, _tmp_3.toLong())
        // Both timestamps come straight from the entity. This class never fills them in or updates
        // them, so callers must set updatedAt themselves before an upsert.
        statement.bindLong(18, entity.createdAt)
        statement.bindLong(19, entity.updatedAt)
      }
    }
    // Deletes a line item by its primary key.
    this.__deleteAdapterOfLineItemEntity = object : EntityDeleteOrUpdateAdapter<LineItemEntity>() {
      // This query has a single placeholder, bound from the entity's primary key.
      protected override fun createQuery(): String =
          "DELETE FROM `line_items` WHERE `line_item_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LineItemEntity) {
        // Only lineItemId is read from the entity, and every other field is ignored. An entity
        // whose id matches no row deletes nothing and raises no error.
        statement.bindLong(1, entity.lineItemId)
      }
    }
  }

  /**
   * Runs as a write (isReadOnly false) inside a transaction, and returns the rowid SQLite reports
   * for the inserted row. For example, an entity with lineItemId 0 binds NULL, SQLite picks the
   * next free id, and that id is returned. An entity with lineItemId 7 whose row already exists
   * makes REPLACE delete the old row and insert the new one, returning 7.
   */
  public override suspend fun upsert(entity: LineItemEntity): Long = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfLineItemEntity.insertAndReturnId(_connection, entity)
  }

  /**
   * Inserts every entity inside one transaction, so if one row's insert throws, the transaction is
   * rolled back and none of the list is kept. No ids are returned, so callers who need generated
   * ids must call upsert per item. An empty list runs nothing.
   */
  public override suspend fun upsertMultiple(entities: List<LineItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfLineItemEntity.insert(_connection, entities)
    }

  /**
   * Runs in a write transaction through the delete adapter. The affected-row count the adapter
   * reports is discarded, because the method returns Unit.
   */
  public override suspend fun delete(entity: LineItemEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfLineItemEntity.handle(_connection, entity)
  }

  /**
   * Observable lookup by primary key. The Flow emits null while no row has this id, and emits the
   * entity again whenever line_items changes.
   */
  public override fun getLineItemByIdFlow(id: Long): Flow<LineItemEntity?> {
    val _sql: String = "SELECT * FROM line_items WHERE line_item_id = ?"
    // The table array tells Room which table to watch. Any write to line_items, even one touching
    // other rows, re-runs this block and emits a freshly built result. The false argument means
    // the query does not run inside a transaction.
    return createFlow(__db, false, arrayOf("line_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single placeholder is index 1, and _argIndex is not incremented because there is
        // only one argument.
        _stmt.bindLong(_argIndex, id)
        // Column positions are looked up by name once, before stepping, so the code does not rely
        // on the table's column order. If a column is missing from the result,
        // getColumnIndexOrThrow throws and the Flow fails.
        val _columnIndexOfLineItemId: Int = getColumnIndexOrThrow(_stmt, "line_item_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfProductSnapshot: Int = getColumnIndexOrThrow(_stmt, "product_snapshot")
        val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
        val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
        val _columnIndexOfLineItemQuantity: Int = getColumnIndexOrThrow(_stmt,
            "line_item_quantity")
        val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
        val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt,
            "unit_price_currency")
        val _columnIndexOfUnitPriceBase: Int = getColumnIndexOrThrow(_stmt, "unit_price_base")
        val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "subtotal")
        val _columnIndexOfSubtotalCurrency: Int = getColumnIndexOrThrow(_stmt, "subtotal_currency")
        val _columnIndexOfSubtotalBase: Int = getColumnIndexOrThrow(_stmt, "subtotal_base")
        val _columnIndexOfVatAmount: Int = getColumnIndexOrThrow(_stmt, "vat_amount")
        val _columnIndexOfVatAmountCurrency: Int = getColumnIndexOrThrow(_stmt,
            "vat_amount_currency")
        val _columnIndexOfVatAmountBase: Int = getColumnIndexOrThrow(_stmt, "vat_amount_base")
        val _columnIndexOfLineItemTotal: Int = getColumnIndexOrThrow(_stmt, "line_item_total")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // _result is declared without a value and assigned in exactly one of the two branches
        // below, so the compiler can check it is always set.
        val _result: LineItemEntity?
        if (_stmt.step()) {
          val _tmpLineItemId: Long
          _tmpLineItemId = _stmt.getLong(_columnIndexOfLineItemId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpProductSnapshot: ProductSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfProductSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfProductSnapshot)
          }
          // The converter is called even when the column is NULL, passing null. The entity
          // requires a non-null product snapshot, so a null result is turned into the error below
          // instead of a null field.
          val _tmp_1: ProductSnapshot? = __snapshotConverters.jsonToProductSnapshot(_tmp)
          if (_tmp_1 == null) {
            // error throws IllegalStateException with this message. Inside createFlow the
            // exception reaches the collector and ends the Flow.
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.ProductSnapshot', but it was NULL.")
          } else {
            _tmpProductSnapshot = _tmp_1
          }
          val _tmpTaxesSnapshot: List<TaxSnapshot>
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfTaxesSnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfTaxesSnapshot)
          }
          // Unlike the product snapshot, the tax list has no null check here. Whatever
          // jsonToTaxSnapshots returns for the raw text or null is used directly as the non-null
          // list.
          _tmpTaxesSnapshot = __snapshotConverters.jsonToTaxSnapshots(_tmp_2)
          val _tmpUomsSnapshot: List<UomSnapshot>
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfUomsSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfUomsSnapshot)
          }
          _tmpUomsSnapshot = __snapshotConverters.jsonToUomSnapshots(_tmp_3)
          val _tmpLineItemQuantity: Int
          // Narrowing with toInt matches the widening done at bind time. For example, a stored 3
          // reads back as 3.
          _tmpLineItemQuantity = _stmt.getLong(_columnIndexOfLineItemQuantity).toInt()
          val _tmpUnitPrice: Long
          _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
          val _tmpUnitPriceCurrency: String
          // The currency columns are read with getText and no isNull check, because the entity
          // declares them as non-null Strings.
          _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
          val _tmpUnitPriceBase: Long?
          if (_stmt.isNull(_columnIndexOfUnitPriceBase)) {
            _tmpUnitPriceBase = null
          } else {
            _tmpUnitPriceBase = _stmt.getLong(_columnIndexOfUnitPriceBase)
          }
          val _tmpSubtotal: Long
          _tmpSubtotal = _stmt.getLong(_columnIndexOfSubtotal)
          val _tmpSubtotalCurrency: String
          _tmpSubtotalCurrency = _stmt.getText(_columnIndexOfSubtotalCurrency)
          val _tmpSubtotalBase: Long?
          if (_stmt.isNull(_columnIndexOfSubtotalBase)) {
            _tmpSubtotalBase = null
          } else {
            _tmpSubtotalBase = _stmt.getLong(_columnIndexOfSubtotalBase)
          }
          val _tmpVatAmount: Long
          _tmpVatAmount = _stmt.getLong(_columnIndexOfVatAmount)
          val _tmpVatAmountCurrency: String
          _tmpVatAmountCurrency = _stmt.getText(_columnIndexOfVatAmountCurrency)
          val _tmpVatAmountBase: Long?
          if (_stmt.isNull(_columnIndexOfVatAmountBase)) {
            _tmpVatAmountBase = null
          } else {
            _tmpVatAmountBase = _stmt.getLong(_columnIndexOfVatAmountBase)
          }
          val _tmpLineItemTotal: Long
          _tmpLineItemTotal = _stmt.getLong(_columnIndexOfLineItemTotal)
          val _tmpIsSynced: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          // This converts the stored flag back to a Boolean: 0 gives false, and anything else
          // gives true.
          _tmpIsSynced = _tmp_4 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // The arguments are passed by position, so their order must match LineItemEntity's
          // constructor parameters exactly. Reordering the entity's properties without updating
          // every call in this file would silently swap fields of the same type.
          _result =
              LineItemEntity(_tmpLineItemId,_tmpTransactionId,_tmpProductSnapshot,_tmpTaxesSnapshot,_tmpUomsSnapshot,_tmpLineItemQuantity,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpUnitPriceBase,_tmpSubtotal,_tmpSubtotalCurrency,_tmpSubtotalBase,_tmpVatAmount,_tmpVatAmountCurrency,_tmpVatAmountBase,_tmpLineItemTotal,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          _result = null
        }
        // The labelled return hands the value back to createFlow, not from getLineItemByIdFlow
        // itself. The finally block below still closes the statement.
        return@createFlow _result
      } finally {
        // The statement is closed even when column lookup or snapshot decoding throws.
        _stmt.close()
      }
    }
  }

  /**
   * One-shot version of the same lookup. The arguments true and false mean it runs read-only and
   * outside a transaction, and it suspends until Room supplies a connection.
   */
  public override suspend fun getLineItemById(id: Long): LineItemEntity? = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM line_items WHERE line_item_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // An id that matches no row returns null instead of throwing.
      _stmt.bindLong(_argIndex, id)
      val _columnIndexOfLineItemId: Int = getColumnIndexOrThrow(_stmt, "line_item_id")
      val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
      val _columnIndexOfProductSnapshot: Int = getColumnIndexOrThrow(_stmt, "product_snapshot")
      val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
      val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
      val _columnIndexOfLineItemQuantity: Int = getColumnIndexOrThrow(_stmt, "line_item_quantity")
      val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
      val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "unit_price_currency")
      val _columnIndexOfUnitPriceBase: Int = getColumnIndexOrThrow(_stmt, "unit_price_base")
      val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "subtotal")
      val _columnIndexOfSubtotalCurrency: Int = getColumnIndexOrThrow(_stmt, "subtotal_currency")
      val _columnIndexOfSubtotalBase: Int = getColumnIndexOrThrow(_stmt, "subtotal_base")
      val _columnIndexOfVatAmount: Int = getColumnIndexOrThrow(_stmt, "vat_amount")
      val _columnIndexOfVatAmountCurrency: Int = getColumnIndexOrThrow(_stmt,
          "vat_amount_currency")
      val _columnIndexOfVatAmountBase: Int = getColumnIndexOrThrow(_stmt, "vat_amount_base")
      val _columnIndexOfLineItemTotal: Int = getColumnIndexOrThrow(_stmt, "line_item_total")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _result: LineItemEntity?
      if (_stmt.step()) {
        val _tmpLineItemId: Long
        _tmpLineItemId = _stmt.getLong(_columnIndexOfLineItemId)
        val _tmpTransactionId: Long
        _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
        val _tmpProductSnapshot: ProductSnapshot?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfProductSnapshot)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfProductSnapshot)
        }
        // If the product converter yields null, the whole call fails with IllegalStateException
        // rather than returning an entity without a product.
        val _tmp_1: ProductSnapshot? = __snapshotConverters.jsonToProductSnapshot(_tmp)
        if (_tmp_1 == null) {
          error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.ProductSnapshot', but it was NULL.")
        } else {
          _tmpProductSnapshot = _tmp_1
        }
        val _tmpTaxesSnapshot: List<TaxSnapshot>
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfTaxesSnapshot)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfTaxesSnapshot)
        }
        // The tax list is decoded with the same converter used by the Flow variant, so both paths
        // give identical entities for the same row.
        _tmpTaxesSnapshot = __snapshotConverters.jsonToTaxSnapshots(_tmp_2)
        val _tmpUomsSnapshot: List<UomSnapshot>
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfUomsSnapshot)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfUomsSnapshot)
        }
        _tmpUomsSnapshot = __snapshotConverters.jsonToUomSnapshots(_tmp_3)
        val _tmpLineItemQuantity: Int
        // The quantity is narrowed to Int the same way as in every other reader in this class.
        _tmpLineItemQuantity = _stmt.getLong(_columnIndexOfLineItemQuantity).toInt()
        val _tmpUnitPrice: Long
        _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
        val _tmpUnitPriceCurrency: String
        _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
        val _tmpUnitPriceBase: Long?
        if (_stmt.isNull(_columnIndexOfUnitPriceBase)) {
          _tmpUnitPriceBase = null
        } else {
          _tmpUnitPriceBase = _stmt.getLong(_columnIndexOfUnitPriceBase)
        }
        val _tmpSubtotal: Long
        _tmpSubtotal = _stmt.getLong(_columnIndexOfSubtotal)
        val _tmpSubtotalCurrency: String
        _tmpSubtotalCurrency = _stmt.getText(_columnIndexOfSubtotalCurrency)
        val _tmpSubtotalBase: Long?
        if (_stmt.isNull(_columnIndexOfSubtotalBase)) {
          _tmpSubtotalBase = null
        } else {
          _tmpSubtotalBase = _stmt.getLong(_columnIndexOfSubtotalBase)
        }
        val _tmpVatAmount: Long
        _tmpVatAmount = _stmt.getLong(_columnIndexOfVatAmount)
        val _tmpVatAmountCurrency: String
        _tmpVatAmountCurrency = _stmt.getText(_columnIndexOfVatAmountCurrency)
        val _tmpVatAmountBase: Long?
        if (_stmt.isNull(_columnIndexOfVatAmountBase)) {
          _tmpVatAmountBase = null
        } else {
          _tmpVatAmountBase = _stmt.getLong(_columnIndexOfVatAmountBase)
        }
        val _tmpLineItemTotal: Long
        _tmpLineItemTotal = _stmt.getLong(_columnIndexOfLineItemTotal)
        val _tmpIsSynced: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        // Any nonzero integer in is_synced gives true.
        _tmpIsSynced = _tmp_4 != 0
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        _result =
            LineItemEntity(_tmpLineItemId,_tmpTransactionId,_tmpProductSnapshot,_tmpTaxesSnapshot,_tmpUomsSnapshot,_tmpLineItemQuantity,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpUnitPriceBase,_tmpSubtotal,_tmpSubtotalCurrency,_tmpSubtotalBase,_tmpVatAmount,_tmpVatAmountCurrency,_tmpVatAmountBase,_tmpLineItemTotal,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt)
      } else {
        _result = null
      }
      // The last expression of the performSuspending block becomes the method's return value,
      // either the built entity or null.
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Observes the whole table. With no ORDER BY, SQLite does not promise any row order, so callers
   * that need a stable order must sort the emitted list.
   */
  public override fun getAllLineItemsFlow(): Flow<List<LineItemEntity>> {
    val _sql: String = "SELECT * FROM line_items"
    // It re-runs on any change to line_items and rebuilds the full list each time, so every
    // emission costs a scan of the whole table.
    return createFlow(__db, false, arrayOf("line_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfLineItemId: Int = getColumnIndexOrThrow(_stmt, "line_item_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfProductSnapshot: Int = getColumnIndexOrThrow(_stmt, "product_snapshot")
        val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
        val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
        val _columnIndexOfLineItemQuantity: Int = getColumnIndexOrThrow(_stmt,
            "line_item_quantity")
        val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
        val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt,
            "unit_price_currency")
        val _columnIndexOfUnitPriceBase: Int = getColumnIndexOrThrow(_stmt, "unit_price_base")
        val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "subtotal")
        val _columnIndexOfSubtotalCurrency: Int = getColumnIndexOrThrow(_stmt, "subtotal_currency")
        val _columnIndexOfSubtotalBase: Int = getColumnIndexOrThrow(_stmt, "subtotal_base")
        val _columnIndexOfVatAmount: Int = getColumnIndexOrThrow(_stmt, "vat_amount")
        val _columnIndexOfVatAmountCurrency: Int = getColumnIndexOrThrow(_stmt,
            "vat_amount_currency")
        val _columnIndexOfVatAmountBase: Int = getColumnIndexOrThrow(_stmt, "vat_amount_base")
        val _columnIndexOfLineItemTotal: Int = getColumnIndexOrThrow(_stmt, "line_item_total")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // A fresh list is built on each run. An empty table emits an empty list, not null.
        val _result: MutableList<LineItemEntity> = mutableListOf()
        // Each step moves to the next row, and the column indexes found above are reused for every
        // row.
        while (_stmt.step()) {
          val _item: LineItemEntity
          val _tmpLineItemId: Long
          _tmpLineItemId = _stmt.getLong(_columnIndexOfLineItemId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpProductSnapshot: ProductSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfProductSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfProductSnapshot)
          }
          val _tmp_1: ProductSnapshot? = __snapshotConverters.jsonToProductSnapshot(_tmp)
          if (_tmp_1 == null) {
            // One row whose product snapshot decodes to null fails the entire emission, not just
            // that row.
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.ProductSnapshot', but it was NULL.")
          } else {
            _tmpProductSnapshot = _tmp_1
          }
          val _tmpTaxesSnapshot: List<TaxSnapshot>
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfTaxesSnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfTaxesSnapshot)
          }
          _tmpTaxesSnapshot = __snapshotConverters.jsonToTaxSnapshots(_tmp_2)
          val _tmpUomsSnapshot: List<UomSnapshot>
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfUomsSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfUomsSnapshot)
          }
          _tmpUomsSnapshot = __snapshotConverters.jsonToUomSnapshots(_tmp_3)
          val _tmpLineItemQuantity: Int
          _tmpLineItemQuantity = _stmt.getLong(_columnIndexOfLineItemQuantity).toInt()
          val _tmpUnitPrice: Long
          _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
          val _tmpUnitPriceCurrency: String
          _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
          val _tmpUnitPriceBase: Long?
          if (_stmt.isNull(_columnIndexOfUnitPriceBase)) {
            _tmpUnitPriceBase = null
          } else {
            _tmpUnitPriceBase = _stmt.getLong(_columnIndexOfUnitPriceBase)
          }
          val _tmpSubtotal: Long
          _tmpSubtotal = _stmt.getLong(_columnIndexOfSubtotal)
          val _tmpSubtotalCurrency: String
          _tmpSubtotalCurrency = _stmt.getText(_columnIndexOfSubtotalCurrency)
          val _tmpSubtotalBase: Long?
          if (_stmt.isNull(_columnIndexOfSubtotalBase)) {
            _tmpSubtotalBase = null
          } else {
            _tmpSubtotalBase = _stmt.getLong(_columnIndexOfSubtotalBase)
          }
          val _tmpVatAmount: Long
          _tmpVatAmount = _stmt.getLong(_columnIndexOfVatAmount)
          val _tmpVatAmountCurrency: String
          _tmpVatAmountCurrency = _stmt.getText(_columnIndexOfVatAmountCurrency)
          val _tmpVatAmountBase: Long?
          if (_stmt.isNull(_columnIndexOfVatAmountBase)) {
            _tmpVatAmountBase = null
          } else {
            _tmpVatAmountBase = _stmt.getLong(_columnIndexOfVatAmountBase)
          }
          val _tmpLineItemTotal: Long
          _tmpLineItemTotal = _stmt.getLong(_columnIndexOfLineItemTotal)
          val _tmpIsSynced: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_4 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              LineItemEntity(_tmpLineItemId,_tmpTransactionId,_tmpProductSnapshot,_tmpTaxesSnapshot,_tmpUomsSnapshot,_tmpLineItemQuantity,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpUnitPriceBase,_tmpSubtotal,_tmpSubtotalCurrency,_tmpSubtotalBase,_tmpVatAmount,_tmpVatAmountCurrency,_tmpVatAmountBase,_tmpLineItemTotal,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt)
          // Rows are added in the order SQLite returns them.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot, read-only snapshot of every row in line_items. It uses the same decoding as the Flow
   * version, without change tracking.
   */
  public override suspend fun getAllLineItems(): List<LineItemEntity> = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM line_items"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfLineItemId: Int = getColumnIndexOrThrow(_stmt, "line_item_id")
      val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
      val _columnIndexOfProductSnapshot: Int = getColumnIndexOrThrow(_stmt, "product_snapshot")
      val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
      val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
      val _columnIndexOfLineItemQuantity: Int = getColumnIndexOrThrow(_stmt, "line_item_quantity")
      val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
      val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "unit_price_currency")
      val _columnIndexOfUnitPriceBase: Int = getColumnIndexOrThrow(_stmt, "unit_price_base")
      val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "subtotal")
      val _columnIndexOfSubtotalCurrency: Int = getColumnIndexOrThrow(_stmt, "subtotal_currency")
      val _columnIndexOfSubtotalBase: Int = getColumnIndexOrThrow(_stmt, "subtotal_base")
      val _columnIndexOfVatAmount: Int = getColumnIndexOrThrow(_stmt, "vat_amount")
      val _columnIndexOfVatAmountCurrency: Int = getColumnIndexOrThrow(_stmt, "vat_amount_currency")
      val _columnIndexOfVatAmountBase: Int = getColumnIndexOrThrow(_stmt, "vat_amount_base")
      val _columnIndexOfLineItemTotal: Int = getColumnIndexOrThrow(_stmt, "line_item_total")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      // Starts empty, so a table with no rows returns an empty list.
      val _result: MutableList<LineItemEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: LineItemEntity
        val _tmpLineItemId: Long
        _tmpLineItemId = _stmt.getLong(_columnIndexOfLineItemId)
        val _tmpTransactionId: Long
        _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
        val _tmpProductSnapshot: ProductSnapshot?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfProductSnapshot)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfProductSnapshot)
        }
        val _tmp_1: ProductSnapshot? = __snapshotConverters.jsonToProductSnapshot(_tmp)
        if (_tmp_1 == null) {
          // A single row with a bad product snapshot throws and discards the rows already
          // collected.
          error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.ProductSnapshot', but it was NULL.")
        } else {
          _tmpProductSnapshot = _tmp_1
        }
        val _tmpTaxesSnapshot: List<TaxSnapshot>
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfTaxesSnapshot)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfTaxesSnapshot)
        }
        _tmpTaxesSnapshot = __snapshotConverters.jsonToTaxSnapshots(_tmp_2)
        val _tmpUomsSnapshot: List<UomSnapshot>
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfUomsSnapshot)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfUomsSnapshot)
        }
        _tmpUomsSnapshot = __snapshotConverters.jsonToUomSnapshots(_tmp_3)
        val _tmpLineItemQuantity: Int
        _tmpLineItemQuantity = _stmt.getLong(_columnIndexOfLineItemQuantity).toInt()
        val _tmpUnitPrice: Long
        _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
        val _tmpUnitPriceCurrency: String
        _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
        val _tmpUnitPriceBase: Long?
        if (_stmt.isNull(_columnIndexOfUnitPriceBase)) {
          _tmpUnitPriceBase = null
        } else {
          _tmpUnitPriceBase = _stmt.getLong(_columnIndexOfUnitPriceBase)
        }
        val _tmpSubtotal: Long
        _tmpSubtotal = _stmt.getLong(_columnIndexOfSubtotal)
        val _tmpSubtotalCurrency: String
        _tmpSubtotalCurrency = _stmt.getText(_columnIndexOfSubtotalCurrency)
        val _tmpSubtotalBase: Long?
        if (_stmt.isNull(_columnIndexOfSubtotalBase)) {
          _tmpSubtotalBase = null
        } else {
          _tmpSubtotalBase = _stmt.getLong(_columnIndexOfSubtotalBase)
        }
        val _tmpVatAmount: Long
        _tmpVatAmount = _stmt.getLong(_columnIndexOfVatAmount)
        val _tmpVatAmountCurrency: String
        _tmpVatAmountCurrency = _stmt.getText(_columnIndexOfVatAmountCurrency)
        val _tmpVatAmountBase: Long?
        if (_stmt.isNull(_columnIndexOfVatAmountBase)) {
          _tmpVatAmountBase = null
        } else {
          _tmpVatAmountBase = _stmt.getLong(_columnIndexOfVatAmountBase)
        }
        val _tmpLineItemTotal: Long
        _tmpLineItemTotal = _stmt.getLong(_columnIndexOfLineItemTotal)
        val _tmpIsSynced: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        _tmpIsSynced = _tmp_4 != 0
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        _item =
            LineItemEntity(_tmpLineItemId,_tmpTransactionId,_tmpProductSnapshot,_tmpTaxesSnapshot,_tmpUomsSnapshot,_tmpLineItemQuantity,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpUnitPriceBase,_tmpSubtotal,_tmpSubtotalCurrency,_tmpSubtotalBase,_tmpVatAmount,_tmpVatAmountCurrency,_tmpVatAmountBase,_tmpLineItemTotal,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns every line item whose transaction_id equals the argument, run read-only and outside a
   * transaction.
   */
  public override suspend fun getLineItemsByTransactionId(uuid: Long?): List<LineItemEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM line_items WHERE transaction_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // A null argument binds SQL NULL. In SQLite, transaction_id = NULL is never true, so no rows
      // match and the result is an empty list.
      if (uuid == null) {
        _stmt.bindNull(_argIndex)
      } else {
        // A non-null id is bound as a Long at index 1. For example, 15 returns every row whose
        // transaction_id is 15, possibly none.
        _stmt.bindLong(_argIndex, uuid)
      }
      val _columnIndexOfLineItemId: Int = getColumnIndexOrThrow(_stmt, "line_item_id")
      val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
      val _columnIndexOfProductSnapshot: Int = getColumnIndexOrThrow(_stmt, "product_snapshot")
      val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
      val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
      val _columnIndexOfLineItemQuantity: Int = getColumnIndexOrThrow(_stmt, "line_item_quantity")
      val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
      val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "unit_price_currency")
      val _columnIndexOfUnitPriceBase: Int = getColumnIndexOrThrow(_stmt, "unit_price_base")
      val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "subtotal")
      val _columnIndexOfSubtotalCurrency: Int = getColumnIndexOrThrow(_stmt, "subtotal_currency")
      val _columnIndexOfSubtotalBase: Int = getColumnIndexOrThrow(_stmt, "subtotal_base")
      val _columnIndexOfVatAmount: Int = getColumnIndexOrThrow(_stmt, "vat_amount")
      val _columnIndexOfVatAmountCurrency: Int = getColumnIndexOrThrow(_stmt, "vat_amount_currency")
      val _columnIndexOfVatAmountBase: Int = getColumnIndexOrThrow(_stmt, "vat_amount_base")
      val _columnIndexOfLineItemTotal: Int = getColumnIndexOrThrow(_stmt, "line_item_total")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      // Matching rows are collected here. A transaction with no line items gives an empty list.
      val _result: MutableList<LineItemEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: LineItemEntity
        val _tmpLineItemId: Long
        _tmpLineItemId = _stmt.getLong(_columnIndexOfLineItemId)
        val _tmpTransactionId: Long
        _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
        val _tmpProductSnapshot: ProductSnapshot?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfProductSnapshot)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfProductSnapshot)
        }
        val _tmp_1: ProductSnapshot? = __snapshotConverters.jsonToProductSnapshot(_tmp)
        if (_tmp_1 == null) {
          error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.ProductSnapshot', but it was NULL.")
        } else {
          _tmpProductSnapshot = _tmp_1
        }
        val _tmpTaxesSnapshot: List<TaxSnapshot>
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfTaxesSnapshot)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfTaxesSnapshot)
        }
        _tmpTaxesSnapshot = __snapshotConverters.jsonToTaxSnapshots(_tmp_2)
        val _tmpUomsSnapshot: List<UomSnapshot>
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfUomsSnapshot)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfUomsSnapshot)
        }
        _tmpUomsSnapshot = __snapshotConverters.jsonToUomSnapshots(_tmp_3)
        val _tmpLineItemQuantity: Int
        _tmpLineItemQuantity = _stmt.getLong(_columnIndexOfLineItemQuantity).toInt()
        val _tmpUnitPrice: Long
        _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
        val _tmpUnitPriceCurrency: String
        _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
        val _tmpUnitPriceBase: Long?
        if (_stmt.isNull(_columnIndexOfUnitPriceBase)) {
          _tmpUnitPriceBase = null
        } else {
          _tmpUnitPriceBase = _stmt.getLong(_columnIndexOfUnitPriceBase)
        }
        val _tmpSubtotal: Long
        _tmpSubtotal = _stmt.getLong(_columnIndexOfSubtotal)
        val _tmpSubtotalCurrency: String
        _tmpSubtotalCurrency = _stmt.getText(_columnIndexOfSubtotalCurrency)
        val _tmpSubtotalBase: Long?
        if (_stmt.isNull(_columnIndexOfSubtotalBase)) {
          _tmpSubtotalBase = null
        } else {
          _tmpSubtotalBase = _stmt.getLong(_columnIndexOfSubtotalBase)
        }
        val _tmpVatAmount: Long
        _tmpVatAmount = _stmt.getLong(_columnIndexOfVatAmount)
        val _tmpVatAmountCurrency: String
        _tmpVatAmountCurrency = _stmt.getText(_columnIndexOfVatAmountCurrency)
        val _tmpVatAmountBase: Long?
        if (_stmt.isNull(_columnIndexOfVatAmountBase)) {
          _tmpVatAmountBase = null
        } else {
          _tmpVatAmountBase = _stmt.getLong(_columnIndexOfVatAmountBase)
        }
        val _tmpLineItemTotal: Long
        _tmpLineItemTotal = _stmt.getLong(_columnIndexOfLineItemTotal)
        val _tmpIsSynced: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        _tmpIsSynced = _tmp_4 != 0
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        _item =
            LineItemEntity(_tmpLineItemId,_tmpTransactionId,_tmpProductSnapshot,_tmpTaxesSnapshot,_tmpUomsSnapshot,_tmpLineItemQuantity,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpUnitPriceBase,_tmpSubtotal,_tmpSubtotalCurrency,_tmpSubtotalBase,_tmpVatAmount,_tmpVatAmountCurrency,_tmpVatAmountBase,_tmpLineItemTotal,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Observable form of the query above. Room watches only line_items here, so a change in another
   * table does not re-run it.
   */
  public override fun getLineItemsByTransactionIdFlow(uuid: Long?): Flow<List<LineItemEntity>> {
    val _sql: String = "SELECT * FROM line_items WHERE transaction_id = ?"
    return createFlow(__db, false, arrayOf("line_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Null is handled the same way as in the suspend version: NULL is bound and, since = NULL
        // never matches, every emission is an empty list.
        if (uuid == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, uuid)
        }
        val _columnIndexOfLineItemId: Int = getColumnIndexOrThrow(_stmt, "line_item_id")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
        val _columnIndexOfProductSnapshot: Int = getColumnIndexOrThrow(_stmt, "product_snapshot")
        val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
        val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
        val _columnIndexOfLineItemQuantity: Int = getColumnIndexOrThrow(_stmt,
            "line_item_quantity")
        val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
        val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt,
            "unit_price_currency")
        val _columnIndexOfUnitPriceBase: Int = getColumnIndexOrThrow(_stmt, "unit_price_base")
        val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "subtotal")
        val _columnIndexOfSubtotalCurrency: Int = getColumnIndexOrThrow(_stmt, "subtotal_currency")
        val _columnIndexOfSubtotalBase: Int = getColumnIndexOrThrow(_stmt, "subtotal_base")
        val _columnIndexOfVatAmount: Int = getColumnIndexOrThrow(_stmt, "vat_amount")
        val _columnIndexOfVatAmountCurrency: Int = getColumnIndexOrThrow(_stmt,
            "vat_amount_currency")
        val _columnIndexOfVatAmountBase: Int = getColumnIndexOrThrow(_stmt, "vat_amount_base")
        val _columnIndexOfLineItemTotal: Int = getColumnIndexOrThrow(_stmt, "line_item_total")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // A new list is emitted for each re-run, including after writes to line items of other
        // transactions.
        val _result: MutableList<LineItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LineItemEntity
          val _tmpLineItemId: Long
          _tmpLineItemId = _stmt.getLong(_columnIndexOfLineItemId)
          val _tmpTransactionId: Long
          _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
          val _tmpProductSnapshot: ProductSnapshot?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfProductSnapshot)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfProductSnapshot)
          }
          val _tmp_1: ProductSnapshot? = __snapshotConverters.jsonToProductSnapshot(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.ProductSnapshot', but it was NULL.")
          } else {
            _tmpProductSnapshot = _tmp_1
          }
          val _tmpTaxesSnapshot: List<TaxSnapshot>
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfTaxesSnapshot)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfTaxesSnapshot)
          }
          _tmpTaxesSnapshot = __snapshotConverters.jsonToTaxSnapshots(_tmp_2)
          val _tmpUomsSnapshot: List<UomSnapshot>
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfUomsSnapshot)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfUomsSnapshot)
          }
          _tmpUomsSnapshot = __snapshotConverters.jsonToUomSnapshots(_tmp_3)
          val _tmpLineItemQuantity: Int
          _tmpLineItemQuantity = _stmt.getLong(_columnIndexOfLineItemQuantity).toInt()
          val _tmpUnitPrice: Long
          _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
          val _tmpUnitPriceCurrency: String
          _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
          val _tmpUnitPriceBase: Long?
          if (_stmt.isNull(_columnIndexOfUnitPriceBase)) {
            _tmpUnitPriceBase = null
          } else {
            _tmpUnitPriceBase = _stmt.getLong(_columnIndexOfUnitPriceBase)
          }
          val _tmpSubtotal: Long
          _tmpSubtotal = _stmt.getLong(_columnIndexOfSubtotal)
          val _tmpSubtotalCurrency: String
          _tmpSubtotalCurrency = _stmt.getText(_columnIndexOfSubtotalCurrency)
          val _tmpSubtotalBase: Long?
          if (_stmt.isNull(_columnIndexOfSubtotalBase)) {
            _tmpSubtotalBase = null
          } else {
            _tmpSubtotalBase = _stmt.getLong(_columnIndexOfSubtotalBase)
          }
          val _tmpVatAmount: Long
          _tmpVatAmount = _stmt.getLong(_columnIndexOfVatAmount)
          val _tmpVatAmountCurrency: String
          _tmpVatAmountCurrency = _stmt.getText(_columnIndexOfVatAmountCurrency)
          val _tmpVatAmountBase: Long?
          if (_stmt.isNull(_columnIndexOfVatAmountBase)) {
            _tmpVatAmountBase = null
          } else {
            _tmpVatAmountBase = _stmt.getLong(_columnIndexOfVatAmountBase)
          }
          val _tmpLineItemTotal: Long
          _tmpLineItemTotal = _stmt.getLong(_columnIndexOfLineItemTotal)
          val _tmpIsSynced: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_4 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              LineItemEntity(_tmpLineItemId,_tmpTransactionId,_tmpProductSnapshot,_tmpTaxesSnapshot,_tmpUomsSnapshot,_tmpLineItemQuantity,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpUnitPriceBase,_tmpSubtotal,_tmpSubtotalCurrency,_tmpSubtotalBase,_tmpVatAmount,_tmpVatAmountCurrency,_tmpVatAmountBase,_tmpLineItemTotal,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the table's row count and re-counts on every change to line_items.
   */
  public override fun getLineItemCountFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM line_items"
    return createFlow(__db, false, arrayOf("line_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always returns exactly one row, even for an empty table, so an empty table
        // yields 0 from that row. The else branch sets 0 only if no row comes back.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the sole result column. The Long count is narrowed to Int, matching the
          // declared return type.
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
   * One-shot count, run read-only and outside a transaction, with the same step-then-fallback
   * logic as the Flow version.
   */
  public override suspend fun getLineItemCount(): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM line_items"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        // The count is narrowed to Int here too. For example, a table with 250 rows returns 250.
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

  /**
   * Returns line items whose parent row in transactions has the given shift_id. The inner JOIN
   * drops any line item whose transaction_id has no matching row in transactions, so such items
   * never appear.
   */
  public override suspend fun getLineItemsForShift(shiftId: Long): List<LineItemEntity> = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String =
        "\n        SELECT li.* FROM line_items li\n        JOIN transactions t ON t.transaction_id = li.transaction_id\n        WHERE t.shift_id = ?\n        "
    // li.* limits the result to line_items columns, so the names looked up below resolve to the
    // line item's own fields and not to same-named columns in transactions.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The shift id is the only placeholder. A shift with no transactions, or with transactions
      // but no line items, gives an empty list.
      _stmt.bindLong(_argIndex, shiftId)
      val _columnIndexOfLineItemId: Int = getColumnIndexOrThrow(_stmt, "line_item_id")
      val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transaction_id")
      val _columnIndexOfProductSnapshot: Int = getColumnIndexOrThrow(_stmt, "product_snapshot")
      val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
      val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
      val _columnIndexOfLineItemQuantity: Int = getColumnIndexOrThrow(_stmt, "line_item_quantity")
      val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
      val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "unit_price_currency")
      val _columnIndexOfUnitPriceBase: Int = getColumnIndexOrThrow(_stmt, "unit_price_base")
      val _columnIndexOfSubtotal: Int = getColumnIndexOrThrow(_stmt, "subtotal")
      val _columnIndexOfSubtotalCurrency: Int = getColumnIndexOrThrow(_stmt, "subtotal_currency")
      val _columnIndexOfSubtotalBase: Int = getColumnIndexOrThrow(_stmt, "subtotal_base")
      val _columnIndexOfVatAmount: Int = getColumnIndexOrThrow(_stmt, "vat_amount")
      val _columnIndexOfVatAmountCurrency: Int = getColumnIndexOrThrow(_stmt, "vat_amount_currency")
      val _columnIndexOfVatAmountBase: Int = getColumnIndexOrThrow(_stmt, "vat_amount_base")
      val _columnIndexOfLineItemTotal: Int = getColumnIndexOrThrow(_stmt, "line_item_total")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      // Rows are collected in the order the join returns them, with no ORDER BY applied.
      val _result: MutableList<LineItemEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: LineItemEntity
        val _tmpLineItemId: Long
        _tmpLineItemId = _stmt.getLong(_columnIndexOfLineItemId)
        val _tmpTransactionId: Long
        _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
        val _tmpProductSnapshot: ProductSnapshot?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfProductSnapshot)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfProductSnapshot)
        }
        val _tmp_1: ProductSnapshot? = __snapshotConverters.jsonToProductSnapshot(_tmp)
        if (_tmp_1 == null) {
          // A bad product snapshot in any joined row fails the whole call.
          error("Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.ProductSnapshot', but it was NULL.")
        } else {
          _tmpProductSnapshot = _tmp_1
        }
        val _tmpTaxesSnapshot: List<TaxSnapshot>
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfTaxesSnapshot)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfTaxesSnapshot)
        }
        _tmpTaxesSnapshot = __snapshotConverters.jsonToTaxSnapshots(_tmp_2)
        val _tmpUomsSnapshot: List<UomSnapshot>
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfUomsSnapshot)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfUomsSnapshot)
        }
        _tmpUomsSnapshot = __snapshotConverters.jsonToUomSnapshots(_tmp_3)
        val _tmpLineItemQuantity: Int
        _tmpLineItemQuantity = _stmt.getLong(_columnIndexOfLineItemQuantity).toInt()
        val _tmpUnitPrice: Long
        _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
        val _tmpUnitPriceCurrency: String
        _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
        val _tmpUnitPriceBase: Long?
        if (_stmt.isNull(_columnIndexOfUnitPriceBase)) {
          _tmpUnitPriceBase = null
        } else {
          _tmpUnitPriceBase = _stmt.getLong(_columnIndexOfUnitPriceBase)
        }
        val _tmpSubtotal: Long
        _tmpSubtotal = _stmt.getLong(_columnIndexOfSubtotal)
        val _tmpSubtotalCurrency: String
        _tmpSubtotalCurrency = _stmt.getText(_columnIndexOfSubtotalCurrency)
        val _tmpSubtotalBase: Long?
        if (_stmt.isNull(_columnIndexOfSubtotalBase)) {
          _tmpSubtotalBase = null
        } else {
          _tmpSubtotalBase = _stmt.getLong(_columnIndexOfSubtotalBase)
        }
        val _tmpVatAmount: Long
        _tmpVatAmount = _stmt.getLong(_columnIndexOfVatAmount)
        val _tmpVatAmountCurrency: String
        _tmpVatAmountCurrency = _stmt.getText(_columnIndexOfVatAmountCurrency)
        val _tmpVatAmountBase: Long?
        if (_stmt.isNull(_columnIndexOfVatAmountBase)) {
          _tmpVatAmountBase = null
        } else {
          _tmpVatAmountBase = _stmt.getLong(_columnIndexOfVatAmountBase)
        }
        val _tmpLineItemTotal: Long
        _tmpLineItemTotal = _stmt.getLong(_columnIndexOfLineItemTotal)
        val _tmpIsSynced: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        _tmpIsSynced = _tmp_4 != 0
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        _item =
            LineItemEntity(_tmpLineItemId,_tmpTransactionId,_tmpProductSnapshot,_tmpTaxesSnapshot,_tmpUomsSnapshot,_tmpLineItemQuantity,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpUnitPriceBase,_tmpSubtotal,_tmpSubtotalCurrency,_tmpSubtotalBase,_tmpVatAmount,_tmpVatAmountCurrency,_tmpVatAmountBase,_tmpLineItemTotal,_tmpIsSynced,_tmpCreatedAt,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every line item in one write transaction. The Unit return gives the caller no count of
   * deleted rows.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM line_items"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // step runs the DELETE. A DELETE returns no rows, so the Boolean result is ignored.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every line item that belongs to one transaction, in a write transaction. An id with no
   * line items removes nothing and does not throw.
   */
  public override suspend fun deleteLineItemsByTransactionId(transactionId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM line_items WHERE transaction_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Unlike the read queries, this parameter is a non-null Long, so there is no NULL-binding
      // branch.
      _stmt.bindLong(_argIndex, transactionId)
      // Executes the delete. The number of rows removed is not reported back.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Companion object Room queries through getRequiredConverters for this DAO.
   */
  public companion object {
    /**
     * Returns an empty list because SnapshotConverters is constructed directly in the field above
     * instead of being supplied through Room's converter mechanism.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
