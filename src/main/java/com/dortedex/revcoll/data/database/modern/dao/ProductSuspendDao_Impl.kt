/*
 * Reads and writes product rows in the products table through Room, and also reads line items
 * joined to their transactions. Writes (upsert, upsertMultiple, delete, deleteAll) each run in a
 * write transaction via performSuspending. Each one-shot read runs as a read-only call outside a
 * transaction. Each Flow read hands its query block to createFlow, which runs it when collection
 * starts and again after changes to the tables it names. Every read follows one path: prepare the
 * SQL, bind the arguments, resolve column positions by name, step through the rows mapping columns
 * into entities, and close the statement in a finally block. One SnapshotConverters instance is
 * shared by all methods; it turns the snapshot lists into JSON text on insert and back into lists
 * on read.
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
import com.dortedex.revcoll.data.database.entities.ProductEntity
import com.dortedex.revcoll.data.database.snapshots.ProductSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductTaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductUomSnapshot
import com.dortedex.revcoll.data.database.snapshots.TaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.UomSnapshot

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Each public method overrides a ProductSuspendDao member. Suspending methods work on a connection
 * lent by performSuspending. Flow methods pass a block to createFlow, which runs it each time a
 * fresh value is needed. All four fields are val and are set once, either in their initializer or
 * in init, so nothing in this class changes between calls.
 */
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:no-consecutive-blank-lines")
public class ProductSuspendDao_Impl(
    __db: RoomDatabase,
) : ProductSuspendDao {
    /**
     * Database handed to every performSuspending and createFlow call, so all reads and writes here
     * share one Room instance. Flows learn about writes made through these methods from that
     * instance's invalidation tracking.
     */
    private val __db: RoomDatabase

    /**
     * The insert bind uses productTaxSnapshotsToJson and productUomSnapshotsToJson, and every read
     * uses the matching jsonTo functions. A change to the JSON shape on one side must keep the
     * other side able to read what was written.
     */
    private val __converters: SnapshotConverters = SnapshotConverters()

    /**
     * Holds the INSERT OR REPLACE text and its bind logic. upsert and upsertMultiple both use it,
     * so a change to its column list or bind order affects both.
     */
    private val __insertAdapterOfProductEntity: EntityInsertAdapter<ProductEntity>

    /**
     * Used only by delete. It binds just the key, so rows are matched by product_id alone.
     */
    private val __deleteAdapterOfProductEntity: EntityDeleteOrUpdateAdapter<ProductEntity>

    /**
     * The database reference is assigned before the adapters are built. The adapters hold only SQL
     * text and bind code; statements are prepared later, on the connection passed into each call.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfProductEntity =
            object : EntityInsertAdapter<ProductEntity>() {
                // The column list and the placeholder order must match the bind calls below one
                // for one. nullif(?, 0) sends a productId of 0 as NULL, so 0 acts as "no id yet"
                // and is never stored as a key value. OR REPLACE means a row that clashes with an
                // existing key or unique constraint is removed, and the new values are written in
                // its place.
                protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `products` (`product_id`,`product_code`,`description`,`unit_of_measure`,`unit_price`,`unit_price_currency`,`hs_code`,`taxes_snapshot`,`uoms_snapshot`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

                // Binds one entity into positions 1 through 9, in the placeholder order of
                // createQuery. Each position receives either a value or an explicit NULL, so no
                // position is left unbound for any entity.
                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: ProductEntity,
                ) {
                    // Position 1 feeds the nullif wrapper in the SQL, so the id is bound unchanged
                    // here, 0 included. A productId of 42 goes in as 42.
                    statement.bindLong(1, entity.productId)
                    // Nullable text fields all follow one pattern: a null field is bound as SQL
                    // NULL, otherwise as text. bindText takes a non-null String, so this check is
                    // what lets a null product code reach the column as NULL.
                    val _tmpProductCode: String? = entity.productCode
                    if (_tmpProductCode == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindText(2, _tmpProductCode)
                    }
                    val _tmpDescription: String? = entity.description
                    if (_tmpDescription == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, _tmpDescription)
                    }
                    val _tmpUnitOfMeasure: String? = entity.unitOfMeasure
                    if (_tmpUnitOfMeasure == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, _tmpUnitOfMeasure)
                    }
                    // unitPrice is bound as an integer. A missing price therefore stays NULL in
                    // the row rather than becoming 0, and reads turn it back into null through
                    // isNull.
                    val _tmpUnitPrice: Long? = entity.unitPrice
                    if (_tmpUnitPrice == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindLong(5, _tmpUnitPrice)
                    }
                    // unitPriceCurrency is non-null in the entity, so it is bound with no NULL
                    // branch. The reads likewise fetch it with getText and no isNull check.
                    statement.bindText(6, entity.unitPriceCurrency)
                    val _tmpHsCode: String? = entity.hsCode
                    if (_tmpHsCode == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindText(7, _tmpHsCode)
                    }
                    // The tax snapshot list always goes in as JSON text from the converter, never
                    // NULL. If the converter throws, the exception happens during binding, so the
                    // row is not written.
                    statement.bindText(8, __converters.productTaxSnapshotsToJson(entity.taxesSnapshot))
                    // The unit-of-measure snapshot list is stored the same way, as JSON text in
                    // the ninth column.
                    statement.bindText(9, __converters.productUomSnapshotsToJson(entity.uomsSnapshot))
                }
            }
        // Built once and reused by every delete call. handle prepares the DELETE on that call's
        // connection and binds the entity.
        this.__deleteAdapterOfProductEntity =
            object : EntityDeleteOrUpdateAdapter<ProductEntity>() {
                // Only product_id is compared, so the entity's other fields play no part. An
                // entity whose description or price differs from the stored row still deletes that
                // row.
                protected override fun createQuery(): String = "DELETE FROM `products` WHERE `product_id` = ?"

                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: ProductEntity,
                ) {
                    // The key is bound as it is, without the nullif used by the insert. An entity
                    // with productId 0 therefore matches only a row whose product_id is 0.
                    statement.bindLong(1, entity.productId)
                }
            }
    }

    /**
     * Runs as a write inside a transaction (read-only false, in-transaction true). Returns the row
     * id of the inserted product. When the row clashes, OR REPLACE writes the new values in place
     * of the existing row.
     */
    public override suspend fun upsert(entity: ProductEntity): Long = performSuspending(__db, false, true) { _connection -> __insertAdapterOfProductEntity.insertAndReturnId(_connection, entity) }

    /**
     * All entities go in one transaction, in list order. A clashing entity replaces the stored row
     * and the rest still insert. An exception from any bind or converter rolls back the whole
     * batch. An empty list writes nothing. Unlike upsert, no ids are returned, so a caller cannot
     * tell which entities replaced existing rows.
     */
    public override suspend fun upsertMultiple(entities: List<ProductEntity>): Unit =
        performSuspending(__db, false, true) { _connection -> __insertAdapterOfProductEntity.insert(
            _connection,
            entities
        ) }

    /**
     * Runs the delete in a write transaction. The method returns Unit, so the row count from
     * handle is dropped and a caller cannot tell whether a row existed. Deleting an id that is not
     * stored changes nothing and raises no error. Once a row is removed, Flows that watch products
     * run their queries again.
     */
    public override suspend fun delete(entity: ProductEntity): Unit = performSuspending(__db, false, true) { _connection -> __deleteAdapterOfProductEntity.handle(
        _connection,
        entity
    ) }

    /**
     * Emits null while no row has this id, and the mapped entity once one does. A collector
     * therefore sees a product appear after upsert and vanish after delete. The false argument
     * asks createFlow not to wrap each run in a transaction.
     */
    public override fun getProductByIdFlow(id: Long): Flow<ProductEntity?> {
        // SELECT * returns every products column. Mapping below goes by column name, so the
        // table's column order does not matter, but each named column must exist.
        val _sql: String = "SELECT * FROM products WHERE product_id = ?"
        return createFlow(
            __db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The try/finally closes the prepared statement on every path, including a throw from
            // getColumnIndexOrThrow or from a converter.
            try {
                var _argIndex: Int = 1
                // Binds the id to the only placeholder. Bind positions start at 1.
                _stmt.bindLong(_argIndex, id)
                // Each name is resolved once against the result columns, before any row is
                // stepped. A missing name throws here, so a renamed column fails loudly instead of
                // mapping the wrong data.
                val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int = getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int = getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // step is called once, so at most one entity is built. If several rows somehow
                // shared this product_id, only the first would be returned.
                val _result: ProductEntity?
                if (_stmt.step()) {
                    // product_id is read with getLong and no isNull check, giving a non-null Long.
                    val _tmpProductId: Long = _stmt.getLong(_columnIndexOfProductId)
                    val _tmpProductCode: String?
                    if (_stmt.isNull(_columnIndexOfProductCode)) {
                        _tmpProductCode = null
                    } else {
                        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpUnitOfMeasure: String?
                    if (_stmt.isNull(_columnIndexOfUnitOfMeasure)) {
                        _tmpUnitOfMeasure = null
                    } else {
                        _tmpUnitOfMeasure = _stmt.getText(_columnIndexOfUnitOfMeasure)
                    }
                    val _tmpUnitPrice: Long?
                    if (_stmt.isNull(_columnIndexOfUnitPrice)) {
                        _tmpUnitPrice = null
                    } else {
                        _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
                    }
                    // Non-null text columns are read straight with getText. The entity's non-null
                    // String type relies on the column never holding NULL.
                    val _tmpUnitPriceCurrency: String = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    // The tax snapshot text is passed to jsonToProductTaxSnapshots. Anything the
                    // converter throws on unreadable JSON ends this run, and the finally block
                    // still closes the statement.
                    val _tmp: String = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot> = __converters.jsonToProductTaxSnapshots(_tmp)
                    val _tmp_1: String = _stmt.getText(_columnIndexOfUomsSnapshot)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot> = __converters.jsonToProductUomSnapshots(_tmp_1)
                    // The constructor takes nine values by position, in the same order as the
                    // insert's columns. Adding a field means updating this call in every read
                    // method that builds a ProductEntity.
                    _result =
                        ProductEntity(_tmpProductId,_tmpProductCode,_tmpDescription,_tmpUnitOfMeasure,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpHsCode,_tmpTaxesSnapshot,_tmpUomsSnapshot)
                } else {
                    // No matching row yields null, which the Flow emits like any other value.
                    _result = null
                }
                _result
            } finally {
                // Closing releases the prepared statement after every run. Without it, each
                // emission would leave one statement open on the connection.
                _stmt.close()
            }
        }
    }

    /**
     * One-shot form of getProductByIdFlow, with the same SQL and mapping. performSuspending is
     * told read-only true and in-transaction false, so the lookup runs once and returns null when
     * the id is absent.
     */
    public override suspend fun getProductById(id: Long): ProductEntity? {
        val _sql: String = "SELECT * FROM products WHERE product_id = ?"
        // The lambda's last expression, the entity or null, becomes this function's return value.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                // As in the Flow version, column positions are looked up on every call rather than
                // cached, so they always follow the statement that was just prepared.
                val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int = getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int = getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                val _result: ProductEntity?
                if (_stmt.step()) {
                    val _tmpProductId: Long = _stmt.getLong(_columnIndexOfProductId)
                    val _tmpProductCode: String?
                    if (_stmt.isNull(_columnIndexOfProductCode)) {
                        _tmpProductCode = null
                    } else {
                        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpUnitOfMeasure: String?
                    if (_stmt.isNull(_columnIndexOfUnitOfMeasure)) {
                        _tmpUnitOfMeasure = null
                    } else {
                        _tmpUnitOfMeasure = _stmt.getText(_columnIndexOfUnitOfMeasure)
                    }
                    val _tmpUnitPrice: Long?
                    if (_stmt.isNull(_columnIndexOfUnitPrice)) {
                        _tmpUnitPrice = null
                    } else {
                        _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
                    }
                    val _tmpUnitPriceCurrency: String = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmp: String = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    // The decoding matches the Flow variant line for line. A change to the
                    // snapshot columns must be made in both so that the two stay in step.
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot> = __converters.jsonToProductTaxSnapshots(_tmp)
                    val _tmp_1: String = _stmt.getText(_columnIndexOfUomsSnapshot)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot> = __converters.jsonToProductUomSnapshots(_tmp_1)
                    _result =
                        ProductEntity(_tmpProductId,_tmpProductCode,_tmpDescription,_tmpUnitOfMeasure,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpHsCode,_tmpTaxesSnapshot,_tmpUomsSnapshot)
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
     * Looks a product up by product_code with equality, not pattern matching. It emits null until
     * a product with exactly that code exists, and runs again whenever products changes.
     */
    public override fun getProductByCodeFlow(code: String): Flow<ProductEntity?> {
        // The query has neither ORDER BY nor LIMIT. If several rows share a code, only the first
        // row that SQLite steps to is mapped, and the SQL does not fix which row that is.
        val _sql: String = "SELECT * FROM products WHERE product_code = ?"
        return createFlow(
            __db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (code == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    // The code is bound as text to the single placeholder. Only stored values
                    // equal to it under the column's comparison rules match.
                    _stmt.bindText(_argIndex, code)
                }
                val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int = getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int = getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // Nullable because a code with no row produces no step.
                val _result: ProductEntity?
                if (_stmt.step()) {
                    val _tmpProductId: Long = _stmt.getLong(_columnIndexOfProductId)
                    val _tmpProductCode: String?
                    if (_stmt.isNull(_columnIndexOfProductCode)) {
                        _tmpProductCode = null
                    } else {
                        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpUnitOfMeasure: String?
                    if (_stmt.isNull(_columnIndexOfUnitOfMeasure)) {
                        _tmpUnitOfMeasure = null
                    } else {
                        _tmpUnitOfMeasure = _stmt.getText(_columnIndexOfUnitOfMeasure)
                    }
                    val _tmpUnitPrice: Long?
                    if (_stmt.isNull(_columnIndexOfUnitPrice)) {
                        _tmpUnitPrice = null
                    } else {
                        _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
                    }
                    val _tmpUnitPriceCurrency: String = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmp: String = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot> = __converters.jsonToProductTaxSnapshots(_tmp)
                    val _tmp_1: String = _stmt.getText(_columnIndexOfUomsSnapshot)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot> = __converters.jsonToProductUomSnapshots(_tmp_1)
                    _result =
                        ProductEntity(_tmpProductId,_tmpProductCode,_tmpDescription,_tmpUnitOfMeasure,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpHsCode,_tmpTaxesSnapshot,_tmpUomsSnapshot)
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
     * Suspending form of getProductByCodeFlow. It makes one read-only call and returns the first
     * mapped row or null.
     */
    public override suspend fun getProductByCode(code: String): ProductEntity? {
        val _sql: String = "SELECT * FROM products WHERE product_code = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (code == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, code)
                }
                val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int = getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int = getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                val _result: ProductEntity?
                if (_stmt.step()) {
                    val _tmpProductId: Long = _stmt.getLong(_columnIndexOfProductId)
                    val _tmpProductCode: String?
                    if (_stmt.isNull(_columnIndexOfProductCode)) {
                        _tmpProductCode = null
                    } else {
                        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpUnitOfMeasure: String?
                    if (_stmt.isNull(_columnIndexOfUnitOfMeasure)) {
                        _tmpUnitOfMeasure = null
                    } else {
                        _tmpUnitOfMeasure = _stmt.getText(_columnIndexOfUnitOfMeasure)
                    }
                    val _tmpUnitPrice: Long?
                    if (_stmt.isNull(_columnIndexOfUnitPrice)) {
                        _tmpUnitPrice = null
                    } else {
                        _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
                    }
                    val _tmpUnitPriceCurrency: String = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmp: String = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot> = __converters.jsonToProductTaxSnapshots(_tmp)
                    val _tmp_1: String = _stmt.getText(_columnIndexOfUomsSnapshot)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot> = __converters.jsonToProductUomSnapshots(_tmp_1)
                    _result =
                        ProductEntity(_tmpProductId,_tmpProductCode,_tmpDescription,_tmpUnitOfMeasure,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpHsCode,_tmpTaxesSnapshot,_tmpUomsSnapshot)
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
     * Emits the whole product list when collection starts and after any write to products. An
     * empty table gives an empty list, never null. There is no ORDER BY, so callers should not
     * rely on the row order.
     */
    public override fun getAllProductsFlow(): Flow<List<ProductEntity>> {
        val _sql: String = "SELECT * FROM products"
        return createFlow(
            __db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int = getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int = getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // Starts empty and grows by one entity for each stepped row.
                val _result: MutableList<ProductEntity> = mutableListOf()
                // step returns true while a row is available and false after the last row, which
                // ends the loop.
                while (_stmt.step()) {
                    val _item: ProductEntity
                    val _tmpProductId: Long = _stmt.getLong(_columnIndexOfProductId)
                    val _tmpProductCode: String?
                    if (_stmt.isNull(_columnIndexOfProductCode)) {
                        _tmpProductCode = null
                    } else {
                        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpUnitOfMeasure: String?
                    if (_stmt.isNull(_columnIndexOfUnitOfMeasure)) {
                        _tmpUnitOfMeasure = null
                    } else {
                        _tmpUnitOfMeasure = _stmt.getText(_columnIndexOfUnitOfMeasure)
                    }
                    val _tmpUnitPrice: Long?
                    if (_stmt.isNull(_columnIndexOfUnitPrice)) {
                        _tmpUnitPrice = null
                    } else {
                        _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
                    }
                    val _tmpUnitPriceCurrency: String = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    // Snapshot texts are decoded row by row. A table of 500 products means 1,000
                    // converter calls per emission, one for each list column.
                    val _tmp: String = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot> = __converters.jsonToProductTaxSnapshots(_tmp)
                    val _tmp_1: String = _stmt.getText(_columnIndexOfUomsSnapshot)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot> = __converters.jsonToProductUomSnapshots(_tmp_1)
                    _item =
                        ProductEntity(_tmpProductId,_tmpProductCode,_tmpDescription,_tmpUnitOfMeasure,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpHsCode,_tmpTaxesSnapshot,_tmpUomsSnapshot)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * One-shot read of every product, run read-only and outside a transaction. The whole result is
     * built in memory as a single list before it returns.
     */
    public override suspend fun getAllProducts(): List<ProductEntity> {
        val _sql: String = "SELECT * FROM products"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int = getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int = getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                val _result: MutableList<ProductEntity> = mutableListOf()
                // Rows are mapped in the order SQLite returns them, with no sorting applied here.
                while (_stmt.step()) {
                    val _item: ProductEntity
                    val _tmpProductId: Long = _stmt.getLong(_columnIndexOfProductId)
                    val _tmpProductCode: String?
                    if (_stmt.isNull(_columnIndexOfProductCode)) {
                        _tmpProductCode = null
                    } else {
                        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpUnitOfMeasure: String?
                    if (_stmt.isNull(_columnIndexOfUnitOfMeasure)) {
                        _tmpUnitOfMeasure = null
                    } else {
                        _tmpUnitOfMeasure = _stmt.getText(_columnIndexOfUnitOfMeasure)
                    }
                    val _tmpUnitPrice: Long?
                    if (_stmt.isNull(_columnIndexOfUnitPrice)) {
                        _tmpUnitPrice = null
                    } else {
                        _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
                    }
                    val _tmpUnitPriceCurrency: String = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmp: String = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot> = __converters.jsonToProductTaxSnapshots(_tmp)
                    val _tmp_1: String = _stmt.getText(_columnIndexOfUomsSnapshot)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot> = __converters.jsonToProductUomSnapshots(_tmp_1)
                    _item =
                        ProductEntity(_tmpProductId,_tmpProductCode,_tmpDescription,_tmpUnitOfMeasure,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpHsCode,_tmpTaxesSnapshot,_tmpUomsSnapshot)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Flow form of the text search. It reruns with the same term whenever products changes and
     * emits the current list of matches, which is empty when nothing matches.
     */
    public override fun searchProductsByNameFlow(searchQuery: String): Flow<List<ProductEntity>> {
        // Each placeholder is wrapped as '%'||?||'%', so the term may appear anywhere in the
        // value. For example, the term "ab" builds the pattern %ab%; a description of "Cable Ties"
        // lowers to "cable ties", which contains "ab", so the row matches. LOWER of a NULL column
        // is NULL, so a row with a NULL description can match only through product_code. An empty
        // term gives %% and matches every row whose description or code is non-null. Any % or _ in
        // the term acts as a LIKE wildcard.
        val _sql: String = "SELECT * FROM products WHERE LOWER(description) LIKE '%'||?||'%' OR LOWER(product_code) LIKE '%'||?||'%'"
        return createFlow(
            __db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The same term is bound twice, once per placeholder. Position 1 serves the
                // description test.
                var _argIndex: Int = 1
                if (searchQuery == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, searchQuery)
                }
                // Position 2 serves the product_code test. Binding only position 1 would leave the
                // code test comparing against NULL, and that test would then never match.
                _argIndex = 2
                if (searchQuery == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, searchQuery)
                }
                val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int = getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int = getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // The OR sits inside one WHERE clause, so a row that matches on both description
                // and code appears only once.
                val _result: MutableList<ProductEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ProductEntity
                    val _tmpProductId: Long = _stmt.getLong(_columnIndexOfProductId)
                    val _tmpProductCode: String?
                    if (_stmt.isNull(_columnIndexOfProductCode)) {
                        _tmpProductCode = null
                    } else {
                        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpUnitOfMeasure: String?
                    if (_stmt.isNull(_columnIndexOfUnitOfMeasure)) {
                        _tmpUnitOfMeasure = null
                    } else {
                        _tmpUnitOfMeasure = _stmt.getText(_columnIndexOfUnitOfMeasure)
                    }
                    val _tmpUnitPrice: Long?
                    if (_stmt.isNull(_columnIndexOfUnitPrice)) {
                        _tmpUnitPrice = null
                    } else {
                        _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
                    }
                    val _tmpUnitPriceCurrency: String = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmp: String = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot> = __converters.jsonToProductTaxSnapshots(_tmp)
                    val _tmp_1: String = _stmt.getText(_columnIndexOfUomsSnapshot)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot> = __converters.jsonToProductUomSnapshots(_tmp_1)
                    _item =
                        ProductEntity(_tmpProductId,_tmpProductCode,_tmpDescription,_tmpUnitOfMeasure,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpHsCode,_tmpTaxesSnapshot,_tmpUomsSnapshot)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Suspending form of the name search. It uses the same SQL and bindings and runs once as a
     * read-only call.
     */
    public override suspend fun searchProductsByName(searchQuery: String): List<ProductEntity> {
        // Only description and product_code are searched, and the term itself is not lowered. With
        // SQLite's default LIKE, ASCII letters compare without regard to case, so "AB" still finds
        // "cable".
        val _sql: String = "SELECT * FROM products WHERE LOWER(description) LIKE '%'||?||'%' OR LOWER(product_code) LIKE '%'||?||'%'"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (searchQuery == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, searchQuery)
                }
                _argIndex = 2
                if (searchQuery == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, searchQuery)
                }
                val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int = getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int = getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                val _result: MutableList<ProductEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ProductEntity
                    val _tmpProductId: Long = _stmt.getLong(_columnIndexOfProductId)
                    val _tmpProductCode: String?
                    if (_stmt.isNull(_columnIndexOfProductCode)) {
                        _tmpProductCode = null
                    } else {
                        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpUnitOfMeasure: String?
                    if (_stmt.isNull(_columnIndexOfUnitOfMeasure)) {
                        _tmpUnitOfMeasure = null
                    } else {
                        _tmpUnitOfMeasure = _stmt.getText(_columnIndexOfUnitOfMeasure)
                    }
                    val _tmpUnitPrice: Long?
                    if (_stmt.isNull(_columnIndexOfUnitPrice)) {
                        _tmpUnitPrice = null
                    } else {
                        _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
                    }
                    val _tmpUnitPriceCurrency: String = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmp: String = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot> = __converters.jsonToProductTaxSnapshots(_tmp)
                    val _tmp_1: String = _stmt.getText(_columnIndexOfUomsSnapshot)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot> = __converters.jsonToProductUomSnapshots(_tmp_1)
                    _item =
                        ProductEntity(_tmpProductId,_tmpProductCode,_tmpDescription,_tmpUnitOfMeasure,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpHsCode,_tmpTaxesSnapshot,_tmpUomsSnapshot)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same query and bindings as searchProductsByNameFlow under a different parameter name. For
     * the same term, the two Flows emit the same lists.
     */
    public override fun searchProductsFlow(searchTerm: String): Flow<List<ProductEntity>> {
        val _sql: String = "SELECT * FROM products WHERE LOWER(description) LIKE '%'||?||'%' OR LOWER(product_code) LIKE '%'||?||'%'"
        return createFlow(
            __db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (searchTerm == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, searchTerm)
                }
                // The second bind repeats the first. The description test and the code test must
                // see the same term.
                _argIndex = 2
                if (searchTerm == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, searchTerm)
                }
                val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int = getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int = getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                val _result: MutableList<ProductEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ProductEntity
                    val _tmpProductId: Long = _stmt.getLong(_columnIndexOfProductId)
                    val _tmpProductCode: String?
                    if (_stmt.isNull(_columnIndexOfProductCode)) {
                        _tmpProductCode = null
                    } else {
                        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpUnitOfMeasure: String?
                    if (_stmt.isNull(_columnIndexOfUnitOfMeasure)) {
                        _tmpUnitOfMeasure = null
                    } else {
                        _tmpUnitOfMeasure = _stmt.getText(_columnIndexOfUnitOfMeasure)
                    }
                    val _tmpUnitPrice: Long?
                    if (_stmt.isNull(_columnIndexOfUnitPrice)) {
                        _tmpUnitPrice = null
                    } else {
                        _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
                    }
                    val _tmpUnitPriceCurrency: String = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmp: String = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot> = __converters.jsonToProductTaxSnapshots(_tmp)
                    val _tmp_1: String = _stmt.getText(_columnIndexOfUomsSnapshot)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot> = __converters.jsonToProductUomSnapshots(_tmp_1)
                    _item =
                        ProductEntity(_tmpProductId,_tmpProductCode,_tmpDescription,_tmpUnitOfMeasure,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpHsCode,_tmpTaxesSnapshot,_tmpUomsSnapshot)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same query as searchProductsByName, run once read-only. Returns an empty list when no row
     * matches.
     */
    public override suspend fun searchProducts(searchTerm: String): List<ProductEntity> {
        val _sql: String = "SELECT * FROM products WHERE LOWER(description) LIKE '%'||?||'%' OR LOWER(product_code) LIKE '%'||?||'%'"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (searchTerm == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, searchTerm)
                }
                _argIndex = 2
                if (searchTerm == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, searchTerm)
                }
                val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int = getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int = getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int = getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int = getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int = getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                val _result: MutableList<ProductEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ProductEntity
                    val _tmpProductId: Long = _stmt.getLong(_columnIndexOfProductId)
                    val _tmpProductCode: String?
                    if (_stmt.isNull(_columnIndexOfProductCode)) {
                        _tmpProductCode = null
                    } else {
                        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpUnitOfMeasure: String?
                    if (_stmt.isNull(_columnIndexOfUnitOfMeasure)) {
                        _tmpUnitOfMeasure = null
                    } else {
                        _tmpUnitOfMeasure = _stmt.getText(_columnIndexOfUnitOfMeasure)
                    }
                    val _tmpUnitPrice: Long?
                    if (_stmt.isNull(_columnIndexOfUnitPrice)) {
                        _tmpUnitPrice = null
                    } else {
                        _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
                    }
                    val _tmpUnitPriceCurrency: String = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmp: String = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot> = __converters.jsonToProductTaxSnapshots(_tmp)
                    val _tmp_1: String = _stmt.getText(_columnIndexOfUomsSnapshot)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot> = __converters.jsonToProductUomSnapshots(_tmp_1)
                    _item =
                        ProductEntity(_tmpProductId,_tmpProductCode,_tmpDescription,_tmpUnitOfMeasure,_tmpUnitPrice,_tmpUnitPriceCurrency,_tmpHsCode,_tmpTaxesSnapshot,_tmpUomsSnapshot)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Counts rows in products with a one-shot, read-only call.
     */
    public override suspend fun getProductsCount(): Int {
        // COUNT(*) over a table yields exactly one row, holding 0 for an empty table. The value is
        // read by position 0, so the TotalProducts alias does not affect how it is fetched.
        val _sql: String = "SELECT IFNULL(COUNT(*), 0) AS TotalProducts FROM products"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    // The count arrives as a long and is narrowed with toInt, which keeps the low
                    // 32 bits. So 5 stays 5, while 2,147,483,648 would become -2,147,483,648.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    // Fallback used when step finds no row, making the result 0.
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Flow of the row count. The first value arrives when collection starts, and a new one after
     * each write to products.
     */
    public override fun getProductsCountFlow(): Flow<Int> {
        val _sql: String = "SELECT COUNT(*) FROM products"
        return createFlow(
            __db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    // Narrowed to Int the same way as in the one-shot count, with the same
                    // wraparound above Int.MAX_VALUE.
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
     * Uses plain COUNT(*) instead of the IFNULL form in getProductsCount. Both return the same
     * number for the same table.
     */
    public override suspend fun getProductCount(): Int {
        val _sql: String = "SELECT COUNT(*) FROM products"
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

    /**
     * Runs SQL identical to getProductsCountFlow, so for the same table both Flows emit the same
     * counts.
     */
    public override fun getProductCountFlow(): Flow<Int> {
        val _sql: String = "SELECT COUNT(*) FROM products"
        return createFlow(
            __db,
            false,
            arrayOf("products"),
        ) { _connection ->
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

    /**
     * Flow of line items joined to their transactions, newest transaction first. It watches both
     * line_items and transactions, so adding a line item or changing a transaction re-runs the
     * query.
     */
    public override fun getRecentLineItemsFlow(): Flow<List<LineItemEntity>> {
        // The inner JOIN drops line items whose transaction_id has no row in transactions. Rows
        // are ordered by t.created_at descending, so items from a transaction with created_at 2000
        // come before those from one with 1000. Items within one transaction have no order set by
        // the query. There is no LIMIT, so every joined line item is returned.
        val _sql: String =
            "\n        SELECT li.* FROM line_items li\n        JOIN transactions t ON t.transaction_id = li.transaction_id\n        ORDER BY t.created_at DESC\n        "
        // Both table names are passed so that a change to either table triggers a new emission.
        // With only line_items listed, a change to a transaction's created_at would leave the
        // emitted order stale.
        return createFlow(
            __db,
            false,
            arrayOf("line_items", "transactions"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Names are resolved against the li.* result, which holds only line_items columns,
                // so no transactions column can shadow them.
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
                // This created_at is the line item's own column. The transaction's created_at is
                // used only for sorting and is never read.
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                val _result: MutableList<LineItemEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: LineItemEntity
                    val _tmpLineItemId: Long = _stmt.getLong(_columnIndexOfLineItemId)
                    val _tmpTransactionId: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    // product_snapshot is read as nullable text and is passed to the converter
                    // even when the column is NULL.
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfProductSnapshot)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfProductSnapshot)
                    }
                    // The converter's result may be null. checkNotNull then throws
                    // IllegalStateException with the message below and ends the whole read. One
                    // line item whose product snapshot is NULL, or decodes to null, keeps the
                    // entire list from being built.
                    val _tmpProductSnapshot: ProductSnapshot =
                        checkNotNull(__converters.jsonToProductSnapshot(_tmp)) {
                            "Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.ProductSnapshot', but it was NULL."
                        }
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfTaxesSnapshot)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    }
                    // Unlike the product snapshot, a NULL taxes_snapshot goes to
                    // jsonToTaxSnapshots without any null check afterwards, since that converter's
                    // result is typed as a non-null list.
                    val _tmpTaxesSnapshot: List<TaxSnapshot> = __converters.jsonToTaxSnapshots(_tmp_1)
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfUomsSnapshot)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    }
                    // The unit-of-measure snapshot follows the same nullable-text path as the tax
                    // snapshot.
                    val _tmpUomsSnapshot: List<UomSnapshot> = __converters.jsonToUomSnapshots(_tmp_2)
                    // Quantity is stored as an integer and narrowed with toInt. A stored 3 stays
                    // 3, while a value outside the Int range keeps only its low 32 bits.
                    val _tmpLineItemQuantity: Int = _stmt.getLong(_columnIndexOfLineItemQuantity).toInt()
                    val _tmpUnitPrice: Long = _stmt.getLong(_columnIndexOfUnitPrice)
                    val _tmpUnitPriceCurrency: String = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    // The three base amounts are nullable Longs, so a NULL column gives null
                    // rather than 0. The plain amounts and totals are read with getLong and no
                    // null check.
                    val _tmpUnitPriceBase: Long?
                    if (_stmt.isNull(_columnIndexOfUnitPriceBase)) {
                        _tmpUnitPriceBase = null
                    } else {
                        _tmpUnitPriceBase = _stmt.getLong(_columnIndexOfUnitPriceBase)
                    }
                    val _tmpSubtotal: Long = _stmt.getLong(_columnIndexOfSubtotal)
                    val _tmpSubtotalCurrency: String = _stmt.getText(_columnIndexOfSubtotalCurrency)
                    val _tmpSubtotalBase: Long?
                    if (_stmt.isNull(_columnIndexOfSubtotalBase)) {
                        _tmpSubtotalBase = null
                    } else {
                        _tmpSubtotalBase = _stmt.getLong(_columnIndexOfSubtotalBase)
                    }
                    val _tmpVatAmount: Long = _stmt.getLong(_columnIndexOfVatAmount)
                    val _tmpVatAmountCurrency: String = _stmt.getText(_columnIndexOfVatAmountCurrency)
                    val _tmpVatAmountBase: Long?
                    if (_stmt.isNull(_columnIndexOfVatAmountBase)) {
                        _tmpVatAmountBase = null
                    } else {
                        _tmpVatAmountBase = _stmt.getLong(_columnIndexOfVatAmountBase)
                    }
                    val _tmpLineItemTotal: Long = _stmt.getLong(_columnIndexOfLineItemTotal)
                    val _tmpIsSynced: Boolean
                    val _tmp_3: Int = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                    // is_synced is stored as an integer, and any nonzero value reads as true. So 1
                    // and -1 are both true, and only 0 is false.
                    _tmpIsSynced = _tmp_3 != 0
                    val _tmpCreatedAt: Long = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long = _stmt.getLong(_columnIndexOfUpdatedAt)
                    // LineItemEntity takes nineteen values by position, in the order of the column
                    // lookups above. A new column must be added both to the lookups and to this
                    // call.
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
     * One-shot read of the same joined list, run read-only and outside a transaction. Like the
     * Flow, it throws if any product snapshot decodes to null.
     */
    public override suspend fun getRecentLineItems(): List<LineItemEntity> {
        val _sql: String =
            "\n        SELECT li.* FROM line_items li\n        JOIN transactions t ON t.transaction_id = li.transaction_id\n        ORDER BY t.created_at DESC\n        "
        return performSuspending(__db, true, false) { _connection ->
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
                val _result: MutableList<LineItemEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: LineItemEntity
                    val _tmpLineItemId: Long = _stmt.getLong(_columnIndexOfLineItemId)
                    val _tmpTransactionId: Long = _stmt.getLong(_columnIndexOfTransactionId)
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfProductSnapshot)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfProductSnapshot)
                    }
                    // Same null check as the Flow variant. A failure here propagates out of
                    // performSuspending to the caller.
                    val _tmpProductSnapshot: ProductSnapshot =
                        checkNotNull(__converters.jsonToProductSnapshot(_tmp)) {
                            "Expected NON-NULL 'com.dortedex.revcoll.`data`.database.snapshots.ProductSnapshot', but it was NULL."
                        }
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfTaxesSnapshot)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    }
                    val _tmpTaxesSnapshot: List<TaxSnapshot> = __converters.jsonToTaxSnapshots(_tmp_1)
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfUomsSnapshot)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    }
                    val _tmpUomsSnapshot: List<UomSnapshot> = __converters.jsonToUomSnapshots(_tmp_2)
                    val _tmpLineItemQuantity: Int = _stmt.getLong(_columnIndexOfLineItemQuantity).toInt()
                    val _tmpUnitPrice: Long = _stmt.getLong(_columnIndexOfUnitPrice)
                    val _tmpUnitPriceCurrency: String = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpUnitPriceBase: Long?
                    if (_stmt.isNull(_columnIndexOfUnitPriceBase)) {
                        _tmpUnitPriceBase = null
                    } else {
                        _tmpUnitPriceBase = _stmt.getLong(_columnIndexOfUnitPriceBase)
                    }
                    val _tmpSubtotal: Long = _stmt.getLong(_columnIndexOfSubtotal)
                    val _tmpSubtotalCurrency: String = _stmt.getText(_columnIndexOfSubtotalCurrency)
                    val _tmpSubtotalBase: Long?
                    if (_stmt.isNull(_columnIndexOfSubtotalBase)) {
                        _tmpSubtotalBase = null
                    } else {
                        _tmpSubtotalBase = _stmt.getLong(_columnIndexOfSubtotalBase)
                    }
                    val _tmpVatAmount: Long = _stmt.getLong(_columnIndexOfVatAmount)
                    val _tmpVatAmountCurrency: String = _stmt.getText(_columnIndexOfVatAmountCurrency)
                    val _tmpVatAmountBase: Long?
                    if (_stmt.isNull(_columnIndexOfVatAmountBase)) {
                        _tmpVatAmountBase = null
                    } else {
                        _tmpVatAmountBase = _stmt.getLong(_columnIndexOfVatAmountBase)
                    }
                    val _tmpLineItemTotal: Long = _stmt.getLong(_columnIndexOfLineItemTotal)
                    val _tmpIsSynced: Boolean
                    val _tmp_3: Int = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                    // The same integer-to-Boolean rule applies: only 0 reads as false.
                    _tmpIsSynced = _tmp_3 != 0
                    val _tmpCreatedAt: Long = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long = _stmt.getLong(_columnIndexOfUpdatedAt)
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
     * Removes every product in one write transaction and returns nothing. Only products is
     * touched; line items keep their own snapshot columns. Flows that watch products run again
     * afterwards and emit an empty list, null or 0 as fits each one.
     */
    public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM products"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // A DELETE produces no rows, so one step runs it to completion, and the Boolean that
            // step returns is not needed.
            _stmt.step()
        } finally {
            // Closed even if the step throws, so a failed delete does not leave the statement open
            // inside the rolled-back transaction.
            _stmt.close()
        }
    }

    /**
     * Holds the single static member of this class.
     */
    public companion object {
        /**
         * Returns an empty list: the converter this class uses is created in its own field
         * initializer, so no converter instance has to be supplied from outside.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
