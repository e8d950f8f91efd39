/*
 * Reads and writes rows of the products table through a RoomDatabase and maps each row to a
 * ProductEntity wrapped in ProductWithDetails; one further query returns LineItemEntity rows by
 * joining line_items to transactions. Writes go through a single insert adapter that binds nine
 * columns and turns the tax and unit lists into JSON with the shared SnapshotConverters, and reads
 * turn the same columns back with the matching converter methods. One-shot reads and writes run in
 * performSuspending, observed reads come from createFlow watching named tables, and two paged
 * reads give their SQL to LimitOffsetPagingSource. Every read prepares one statement, binds its
 * arguments, finds columns by name, steps through the rows and closes the statement in a finally
 * block.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.paging.PagingSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dortedex.revcoll.data.database.converters.SnapshotConverters
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.ProductEntity
import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails
import com.dortedex.revcoll.data.database.snapshots.ProductSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductTaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductUomSnapshot
import com.dortedex.revcoll.data.database.snapshots.TaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.UomSnapshot

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements ProductRelationshipDao on the RoomDatabase passed to the constructor. Its state is
 * the database handle, one converter instance and one insert adapter, all fixed during
 * construction and never reassigned. The methods share no mutable state and do not depend on each
 * other, so they can be called in any order.
 */
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:argument-list-wrapping")
public class ProductRelationshipDao_Impl(
    __db: RoomDatabase,
) : ProductRelationshipDao {
    /**
     * Every method passes this handle on: to performSuspending for one-shot reads and writes, to
     * createFlow for observed queries, and to each LimitOffsetPagingSource. All of them therefore
     * use the same connections and the same table-change tracking.
     */
    private val db: RoomDatabase

    /**
     * One converter instance is shared by the insert adapter and every row mapper. The JSON
     * written by productTaxSnapshotsToJson and productUomSnapshotsToJson is read back by
     * jsonToProductTaxSnapshots and jsonToProductUomSnapshots, so a change to one method of a pair
     * needs the matching change to the other, or stored rows will no longer read back as written.
     */
    internal val snapshotConverters: SnapshotConverters = SnapshotConverters()

    /**
     * Binds a ProductEntity into the products INSERT statement. upsertProduct and upsertProducts
     * are its only users here, and it is assigned exactly once, in init.
     */
    private val insertAdapterOfProductEntity: EntityInsertAdapter<ProductEntity>

    init {
        // db is set before the adapter is built. The adapter's bind method reads
        // snapshotConverters, and that field is initialised by its declaration, which comes before
        // this init block in the text, so both are ready before the first write.
        this.db = __db
        this.insertAdapterOfProductEntity =
            object : EntityInsertAdapter<ProductEntity>() {
                // INSERT OR REPLACE turns every write into an upsert: when the new row clashes
                // with an existing row on a primary key or unique constraint, SQLite deletes the
                // old row and inserts this one. nullif(?, 0) turns a bound productId of 0 into
                // NULL, and for an INTEGER PRIMARY KEY column SQLite then picks a fresh rowid. Any
                // nonzero id targets that exact key.
                public override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `products` (`product_id`,`product_code`,`description`,`unit_of_measure`,`unit_price`,`unit_price_currency`,`hs_code`,`taxes_snapshot`,`uoms_snapshot`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

                // Placeholder positions 1 to 9 follow the column list in the SQL above. Adding,
                // removing or reordering a column means changing the string and these bind calls
                // together. Nullable String and Long fields are bound as SQL NULL when they are
                // null, never as empty text or zero.
                public override fun bind(
                    statement: SQLiteStatement,
                    entity: ProductEntity,
                ) {
                    // productId is bound as it is, even when it is 0; the nullif in the SQL
                    // decides whether it becomes NULL. For example, productId = 0 reaches SQLite
                    // as NULL and gets a new key, while productId = 42 creates or replaces the row
                    // with key 42.
                    statement.bindLong(1, entity.productId)
                    // Copying the property into a local lets Kotlin smart-cast it to non-null for
                    // bindText. Reading entity.productCode twice could not be smart-cast the same
                    // way.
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
                    // unitPrice is a Long, so prices are stored as whole numbers. A null price
                    // stays NULL in the column, which the AVG, MIN and MAX queries and the
                    // price-range filters below all leave out.
                    val _tmpUnitPrice: Long? = entity.unitPrice
                    if (_tmpUnitPrice == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindLong(5, _tmpUnitPrice)
                    }
                    // unitPriceCurrency is non-null on the entity and is bound directly, so this
                    // adapter never writes NULL into that column. The readers rely on this when
                    // they read it without a null check.
                    statement.bindText(6, entity.unitPriceCurrency)
                    val _tmpHsCode: String? = entity.hsCode
                    if (_tmpHsCode == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindText(7, _tmpHsCode)
                    }
                    // Both snapshot lists are stored as JSON text produced by the shared
                    // converter, and there is no null branch because the lists themselves are
                    // non-null. Every reader below calls the inverse jsonTo methods on this text.
                    statement.bindText(8, snapshotConverters.productTaxSnapshotsToJson(entity.taxesSnapshot))
                    // The uoms_snapshot text written here is what the UOM-filtered queries test.
                    // Only NULL or the exact text '[]' excludes a product, so how the converter
                    // writes an empty list decides whether products without units appear in those
                    // queries.
                    statement.bindText(9, snapshotConverters.productUomSnapshotsToJson(entity.uomsSnapshot))
                }
            }
    }

    /**
     * Writes one product and returns the rowid that SQLite reports for the inserted row. The call
     * runs as a write (read-only false) inside a transaction (true). Upserting productId 5 returns
     * 5 whether the row was created or replaced; upserting productId 0 returns whatever key SQLite
     * chose.
     */
    public override suspend fun upsertProduct(product: ProductEntity): Long =
        performSuspending(
            db,
            false,
            true,
        ) { _connection ->
            insertAdapterOfProductEntity.insertAndReturnId(_connection, product)
        }

    /**
     * Writes the whole list inside one transaction through the same adapter, so each entity
     * follows the same binding and upsert rules as upsertProduct. If any row throws, the exception
     * leaves the block before the commit, the transaction is rolled back, and no product from that
     * batch is kept. Entities that share a nonzero productId are applied in list order, so the
     * last one wins. An empty list opens a transaction that inserts nothing.
     */
    public override suspend fun upsertProducts(products: List<ProductEntity>): Unit =
        performSuspending(
            db,
            false,
            true,
        ) { _connection ->
            insertAdapterOfProductEntity.insert(_connection, products)
        }

    /**
     * Looks up one product by its id. It returns null when no row matches. Otherwise every column
     * is read into a ProductEntity, which is wrapped in a ProductWithDetails built from that
     * entity alone.
     */
    public override suspend fun getProductWithDetails(productId: Long): ProductWithDetails? {
        // The query selects every column so that the mapping below can fill all nine ProductEntity
        // fields.
        val _sql: String = "SELECT * FROM products WHERE product_id = ?"
        // The first flag marks the block as a read and the second opens no transaction. A single
        // SELECT yields one consistent result without a transaction.
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // _argIndex starts at 1 because SQLite placeholders are 1-based, unlike the
                // 0-based column indexes used for reading.
                _stmt.bindLong(_argIndex, productId)
                // Columns are found by name, not position, so the mapping still works if the
                // products table orders its columns differently. getColumnIndexOrThrow throws when
                // a name is missing from the result, so a schema mismatch fails at once instead of
                // reading the wrong column.
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // Only the first row is read. Because the lookup is by product_id, at most one row
                // is expected, and if the statement yields no row the result is null.
                val _result: ProductWithDetails?
                if (_stmt.step()) {
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    // product_id is read without a null check because the entity field is a
                    // non-null Long.
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    // unit_price_currency is read straight into a non-null String, which matches
                    // the adapter: it never binds NULL to that column.
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    // The stored JSON goes to jsonToProductTaxSnapshots without an isNull check;
                    // that converter takes a String? and rebuilds the list the adapter serialized.
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    // The units list is rebuilt the same way. Both lists come back only as
                    // faithfully as the converter pair turns them into text and back.
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    // Named arguments tie each local to its field, so this call does not depend on
                    // the parameter order of ProductEntity.
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    // ProductWithDetails is built from the product alone. No related rows are
                    // loaded, so the wrapper holds exactly the columns of one products row.
                    _result =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                } else {
                    // A missing id is not an error: the caller gets null and has to handle it.
                    _result = null
                }
                _result
            } finally {
                // Closing in finally releases the prepared statement on every path, including when
                // a column lookup or a converter throws, so the connection is never left holding
                // it.
                _stmt.close()
            }
        }
    }

    /**
     * Observed version of getProductWithDetails, with the same SQL and mapping. createFlow runs
     * the block when the flow is collected and again after each change the database reports on
     * products. Any upsert, even of a different product, therefore leads to a new emission of the
     * current row or null.
     */
    public override fun getProductWithDetailsFlow(productId: Long): Flow<ProductWithDetails?> {
        val _sql: String = "SELECT * FROM products WHERE product_id = ?"
        // The false argument runs each query without a transaction. The array names the tables
        // whose changes re-run the block, and products is the only table this query reads.
        return createFlow(
            db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The lambda captures productId, so every re-run binds the same id. Watching
                // another id needs a new call.
                _stmt.bindLong(_argIndex, productId)
                // Column indexes are looked up again on every run because each run prepares a new
                // statement.
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                val _result: ProductWithDetails?
                if (_stmt.step()) {
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _result =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                } else {
                    // If the row is deleted, the flow emits null and keeps running; it does not
                    // complete, and a later insert of that id shows up in the next emission.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns every product sorted by product_code. SQLite sorts NULL before all text in ascending
     * order, so products without a code come first. Products with equal codes have no fixed order
     * among themselves because there is no second sort key.
     */
    public override suspend fun getAllProductsWithDetails(): List<ProductWithDetails> {
        val _sql: String = "SELECT * FROM products ORDER BY product_code"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // The list starts empty, so an empty table gives an empty list, never null.
                val _result: MutableList<ProductWithDetails> = mutableListOf()
                // step() moves one row at a time and returns false after the last row, so this
                // loop maps every row the query returns.
                while (_stmt.step()) {
                    val _item: ProductWithDetails
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _item =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                    // Rows are added in the order the statement yields them, which keeps the ORDER
                    // BY product_code order.
                    _result.add(_item)
                }
                _result
            } finally {
                // If a converter throws on one stored value, the finally still closes the
                // statement, but the whole list is lost, not just that row.
                _stmt.close()
            }
        }
    }

    /**
     * Observed form of getAllProductsWithDetails, with the same SQL and mapping. After each
     * reported change to products it emits a complete new list, so collectors always get the whole
     * table and never just the differences.
     */
    public override fun getAllProductsWithDetailsFlow(): Flow<List<ProductWithDetails>> {
        val _sql: String = "SELECT * FROM products ORDER BY product_code"
        return createFlow(
            db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // Each run builds a fresh list, so a list that was already emitted is never
                // changed by a later run.
                val _result: MutableList<ProductWithDetails> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ProductWithDetails
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _item =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the same sorted product list in pages. LimitOffsetPagingSource takes the base query
     * and the tables to watch. For each page it derives a query with LIMIT and OFFSET and calls
     * convertRows, and when products changes it invalidates itself so that the pager builds a new
     * source.
     */
    public override fun getAllProductsPagingSource(): PagingSource<Int, ProductWithDetails> {
        val _sql: String = "SELECT * FROM products ORDER BY product_code"
        // The raw query has no arguments of its own. The paging source derives both its row count
        // and its page queries from this SQL.
        val _rawStatement: RoomRawQuery = RoomRawQuery(_sql)
        // These are the tables the source watches. A write to products marks the pages already
        // loaded as stale.
        val _tables: Array<String> = arrayOf("products")
        return object :
            LimitOffsetPagingSource<ProductWithDetails>(
                _rawStatement,
                db,
                *_tables,
            ) {
            protected override suspend fun convertRows(
                limitOffsetQuery: RoomRawQuery,
                itemCount: Int,
            ): List<ProductWithDetails> =
                performSuspending(this@ProductRelationshipDao_Impl.db, true, false) { _connection ->
                    val statement: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
                    // Applies the derived query's bindings to the new statement. This has to
                    // happen before the first step, because the statement only knows the page's
                    // limit and offset once they are bound.
                    limitOffsetQuery.getBindingFunction().invoke(statement)
                    try {
                        // Indexes are looked up on the page statement. The derived query keeps the
                        // column names of the base SELECT *, so the same names resolve here.
                        val _columnIndexOfProductId: Int =
                            getColumnIndexOrThrow(statement, "product_id")
                        val _columnIndexOfProductCode: Int =
                            getColumnIndexOrThrow(statement, "product_code")
                        val _columnIndexOfDescription: Int =
                            getColumnIndexOrThrow(statement, "description")
                        val _columnIndexOfUnitOfMeasure: Int =
                            getColumnIndexOrThrow(statement, "unit_of_measure")
                        val _columnIndexOfUnitPrice: Int =
                            getColumnIndexOrThrow(statement, "unit_price")
                        val _columnIndexOfUnitPriceCurrency: Int =
                            getColumnIndexOrThrow(statement, "unit_price_currency")
                        val _columnIndexOfHsCode: Int =
                            getColumnIndexOrThrow(statement, "hs_code")
                        val _columnIndexOfTaxesSnapshot: Int =
                            getColumnIndexOrThrow(statement, "taxes_snapshot")
                        val _columnIndexOfUomsSnapshot: Int =
                            getColumnIndexOrThrow(statement, "uoms_snapshot")
                        val _result: MutableList<ProductWithDetails> = mutableListOf()
                        while (statement.step()) {
                            val _item: ProductWithDetails
                            val _tmpProduct: ProductEntity
                            val _tmpProductId: Long
                            _tmpProductId = statement.getLong(_columnIndexOfProductId)
                            val _tmpProductCode: String?
                            if (statement.isNull(_columnIndexOfProductCode)) {
                                _tmpProductCode = null
                            } else {
                                _tmpProductCode = statement.getText(_columnIndexOfProductCode)
                            }
                            val _tmpDescription: String?
                            if (statement.isNull(_columnIndexOfDescription)) {
                                _tmpDescription = null
                            } else {
                                _tmpDescription = statement.getText(_columnIndexOfDescription)
                            }
                            val _tmpUnitOfMeasure: String?
                            if (statement.isNull(_columnIndexOfUnitOfMeasure)) {
                                _tmpUnitOfMeasure = null
                            } else {
                                _tmpUnitOfMeasure = statement.getText(_columnIndexOfUnitOfMeasure)
                            }
                            val _tmpUnitPrice: Long?
                            if (statement.isNull(_columnIndexOfUnitPrice)) {
                                _tmpUnitPrice = null
                            } else {
                                _tmpUnitPrice = statement.getLong(_columnIndexOfUnitPrice)
                            }
                            val _tmpUnitPriceCurrency: String
                            _tmpUnitPriceCurrency = statement.getText(_columnIndexOfUnitPriceCurrency)
                            val _tmpHsCode: String?
                            if (statement.isNull(_columnIndexOfHsCode)) {
                                _tmpHsCode = null
                            } else {
                                _tmpHsCode = statement.getText(_columnIndexOfHsCode)
                            }
                            val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                            val _tmp: String?
                            _tmp = statement.getText(_columnIndexOfTaxesSnapshot)
                            _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                            val _tmpUomsSnapshot: List<ProductUomSnapshot>
                            val _tmp_1: String?
                            _tmp_1 = statement.getText(_columnIndexOfUomsSnapshot)
                            _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                            _tmpProduct =
                                ProductEntity(
                                    productId = _tmpProductId,
                                    productCode = _tmpProductCode,
                                    description = _tmpDescription,
                                    unitOfMeasure = _tmpUnitOfMeasure,
                                    unitPrice = _tmpUnitPrice,
                                    unitPriceCurrency = _tmpUnitPriceCurrency,
                                    hsCode = _tmpHsCode,
                                    taxesSnapshot = _tmpTaxesSnapshot,
                                    uomsSnapshot = _tmpUomsSnapshot,
                                )
                            _item =
                                ProductWithDetails(
                                    product = _tmpProduct,
                                )
                            // Each call returns only the rows of its own page. The paging library
                            // joins the pages, so nothing builds up across calls in this method.
                            _result.add(_item)
                        }
                        _result
                    } finally {
                        statement.close()
                    }
                }
        }
    }

    /**
     * Emits the sorted products whose uoms_snapshot is neither NULL nor the exact text '[]', and
     * runs again after changes to products. The test is on the stored text, not on the parsed
     * list, so text such as '[ ]' or any non-empty array passes.
     */
    public override fun getProductsWithUOMsFlow(): Flow<List<ProductWithDetails>> {
        // trimMargin removes everything up to and including each leading '|'. The blank lines and
        // trailing spaces that remain are whitespace to SQLite, and the statement text is the same
        // on every call.
        val _sql: String =
            """
        |
        |        SELECT * FROM products
        |        WHERE uoms_snapshot != '[]' AND uoms_snapshot IS NOT NULL
        |        ORDER BY product_code
        |    
            """.trimMargin()
        return createFlow(
            db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // For a NULL column, uoms_snapshot != '[]' already evaluates to NULL, which WHERE
            // treats as false; the IS NOT NULL test states that exclusion explicitly.
            try {
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                val _result: MutableList<ProductWithDetails> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ProductWithDetails
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _item =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                    _result.add(_item)
                }
                // The list holds the filtered products in product_code order and is empty when no
                // product has units text other than '[]'.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Paged form of getProductsWithUOMsFlow. The same filtered, sorted SQL goes to
     * LimitOffsetPagingSource, which derives its item count and its page queries from it, so the
     * count and the pages both leave out products whose units text is NULL or '[]'.
     */
    public override fun getProductsWithUOMsPagingSource(): PagingSource<Int, ProductWithDetails> {
        val _sql: String =
            """
        |
        |        SELECT * FROM products
        |        WHERE uoms_snapshot != '[]' AND uoms_snapshot IS NOT NULL
        |        ORDER BY product_code
        |    
            """.trimMargin()
        val _rawStatement: RoomRawQuery = RoomRawQuery(_sql)
        val _tables: Array<String> = arrayOf("products")
        return object :
            LimitOffsetPagingSource<ProductWithDetails>(
                _rawStatement,
                db,
                *_tables,
            ) {
            protected override suspend fun convertRows(
                limitOffsetQuery: RoomRawQuery,
                itemCount: Int,
            ): List<ProductWithDetails> =
                performSuspending(this@ProductRelationshipDao_Impl.db, true, false) { _connection ->
                    val statement: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
                    // The base SQL has no placeholders, so the only bindings applied here are
                    // those the derived page query carries.
                    limitOffsetQuery.getBindingFunction().invoke(statement)
                    try {
                        val _columnIndexOfProductId: Int =
                            getColumnIndexOrThrow(statement, "product_id")
                        val _columnIndexOfProductCode: Int =
                            getColumnIndexOrThrow(statement, "product_code")
                        val _columnIndexOfDescription: Int =
                            getColumnIndexOrThrow(statement, "description")
                        val _columnIndexOfUnitOfMeasure: Int =
                            getColumnIndexOrThrow(statement, "unit_of_measure")
                        val _columnIndexOfUnitPrice: Int =
                            getColumnIndexOrThrow(statement, "unit_price")
                        val _columnIndexOfUnitPriceCurrency: Int =
                            getColumnIndexOrThrow(statement, "unit_price_currency")
                        val _columnIndexOfHsCode: Int =
                            getColumnIndexOrThrow(statement, "hs_code")
                        val _columnIndexOfTaxesSnapshot: Int =
                            getColumnIndexOrThrow(statement, "taxes_snapshot")
                        val _columnIndexOfUomsSnapshot: Int =
                            getColumnIndexOrThrow(statement, "uoms_snapshot")
                        // A page past the end of the filtered rows yields an empty list, not an
                        // error.
                        val _result: MutableList<ProductWithDetails> = mutableListOf()
                        while (statement.step()) {
                            val _item: ProductWithDetails
                            val _tmpProduct: ProductEntity
                            val _tmpProductId: Long
                            _tmpProductId = statement.getLong(_columnIndexOfProductId)
                            val _tmpProductCode: String?
                            if (statement.isNull(_columnIndexOfProductCode)) {
                                _tmpProductCode = null
                            } else {
                                _tmpProductCode = statement.getText(_columnIndexOfProductCode)
                            }
                            val _tmpDescription: String?
                            if (statement.isNull(_columnIndexOfDescription)) {
                                _tmpDescription = null
                            } else {
                                _tmpDescription = statement.getText(_columnIndexOfDescription)
                            }
                            val _tmpUnitOfMeasure: String?
                            if (statement.isNull(_columnIndexOfUnitOfMeasure)) {
                                _tmpUnitOfMeasure = null
                            } else {
                                _tmpUnitOfMeasure = statement.getText(_columnIndexOfUnitOfMeasure)
                            }
                            val _tmpUnitPrice: Long?
                            if (statement.isNull(_columnIndexOfUnitPrice)) {
                                _tmpUnitPrice = null
                            } else {
                                _tmpUnitPrice = statement.getLong(_columnIndexOfUnitPrice)
                            }
                            val _tmpUnitPriceCurrency: String
                            _tmpUnitPriceCurrency = statement.getText(_columnIndexOfUnitPriceCurrency)
                            val _tmpHsCode: String?
                            if (statement.isNull(_columnIndexOfHsCode)) {
                                _tmpHsCode = null
                            } else {
                                _tmpHsCode = statement.getText(_columnIndexOfHsCode)
                            }
                            val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                            val _tmp: String?
                            _tmp = statement.getText(_columnIndexOfTaxesSnapshot)
                            _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                            val _tmpUomsSnapshot: List<ProductUomSnapshot>
                            val _tmp_1: String?
                            _tmp_1 = statement.getText(_columnIndexOfUomsSnapshot)
                            _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                            _tmpProduct =
                                ProductEntity(
                                    productId = _tmpProductId,
                                    productCode = _tmpProductCode,
                                    description = _tmpDescription,
                                    unitOfMeasure = _tmpUnitOfMeasure,
                                    unitPrice = _tmpUnitPrice,
                                    unitPriceCurrency = _tmpUnitPriceCurrency,
                                    hsCode = _tmpHsCode,
                                    taxesSnapshot = _tmpTaxesSnapshot,
                                    uomsSnapshot = _tmpUomsSnapshot,
                                )
                            _item =
                                ProductWithDetails(
                                    product = _tmpProduct,
                                )
                            _result.add(_item)
                        }
                        _result
                    } finally {
                        statement.close()
                    }
                }
        }
    }

    /**
     * Searches the products that have units. searchQuery must appear, ignoring case, inside
     * product_code, description or hs_code; results are sorted by code and limited to limit rows,
     * and the flow runs again after each change to products. For example, "ab" matches the code
     * "XAB-1" and the description "Cable".
     */
    public override fun searchProductsWithUOMsFlow(
        searchQuery: String,
        limit: Int,
    ): Flow<List<ProductWithDetails>> {
        // The parentheses around the three LIKE tests matter: AND binds more tightly than OR, so
        // without them a product with no units could still match through description or hs_code.
        // '%' || LOWER(?) || '%' matches the query anywhere in the text. A '%' or '_' inside
        // searchQuery acts as a wildcard, and a NULL column makes its own LIKE NULL, so that
        // column cannot cause a match.
        val _sql: String =
            """
        |
        |        SELECT * FROM products
        |        WHERE (uoms_snapshot != '[]' AND uoms_snapshot IS NOT NULL)
        |          AND (LOWER(product_code) LIKE '%' || LOWER(?) || '%'
        |               OR LOWER(description) LIKE '%' || LOWER(?) || '%'
        |               OR LOWER(hs_code) LIKE '%' || LOWER(?) || '%')
        |        ORDER BY product_code
        |        LIMIT ?
        |    
            """.trimMargin()
        return createFlow(
            db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The same searchQuery is bound to placeholders 1, 2 and 3, one for each searched
                // column, and limit to placeholder 4. The order follows the placeholders in the
                // SQL, so reordering the conditions means reordering these binds.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, searchQuery)
                _argIndex = 2
                _stmt.bindText(_argIndex, searchQuery)
                _argIndex = 3
                _stmt.bindText(_argIndex, searchQuery)
                _argIndex = 4
                // limit is widened to Long for binding. A limit of 0 gives an empty list, and
                // SQLite treats a negative LIMIT as having no upper bound.
                _stmt.bindLong(_argIndex, limit.toLong())
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // Rows arrive already limited and ordered by SQLite, so no trimming or sorting
                // happens in Kotlin.
                val _result: MutableList<ProductWithDetails> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ProductWithDetails
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _item =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                    // The list keeps product_code order and holds at most limit entries when limit
                    // is not negative.
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Uses the same SQL as getAllProductsWithDetails, with no condition on the rows, so the list
     * holds every product sorted by product_code. An empty table gives an empty list.
     */
    public override suspend fun getActiveProductsWithDetails(): List<ProductWithDetails> {
        val _sql: String = "SELECT * FROM products ORDER BY product_code"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                val _result: MutableList<ProductWithDetails> = mutableListOf()
                // Each row maps to exactly one entry; nothing is left out in Kotlin after SQLite
                // returns the rows.
                while (_stmt.step()) {
                    val _item: ProductWithDetails
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _item =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Observed form of getActiveProductsWithDetails. Its SQL and mapping are the same as those of
     * getAllProductsWithDetailsFlow, so both flows emit the same lists after each change to
     * products.
     */
    public override fun getActiveProductsWithDetailsFlow(): Flow<List<ProductWithDetails>> {
        val _sql: String = "SELECT * FROM products ORDER BY product_code"
        return createFlow(
            db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // Rows are mapped in the order the SQL returns them, so each emitted list is
                // sorted by product_code.
                val _result: MutableList<ProductWithDetails> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ProductWithDetails
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _item =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Also reads every product with no condition on the rows, sorted by product_code. At any given
     * moment its result equals that of getAllProductsWithDetails.
     */
    public override suspend fun getUnsyncedProductsWithDetails(): List<ProductWithDetails> {
        val _sql: String = "SELECT * FROM products ORDER BY product_code"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // The list can only be as long as the products table, because each stepped row
                // adds one item.
                val _result: MutableList<ProductWithDetails> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ProductWithDetails
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _item =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Observed form of getUnsyncedProductsWithDetails. It emits the full sorted product list after
     * every reported change to products.
     */
    public override fun getUnsyncedProductsWithDetailsFlow(): Flow<List<ProductWithDetails>> {
        val _sql: String = "SELECT * FROM products ORDER BY product_code"
        return createFlow(
            db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // Every run starts again from the first row, so each emission reflects the table
                // as it stands at that run.
                val _result: MutableList<ProductWithDetails> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ProductWithDetails
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _item =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * One-shot product search: the same case-insensitive match on three columns, limited to limit
     * rows, but unlike searchProductsWithUOMsFlow it includes products whose units text is NULL or
     * '[]'. For example, searching "10" with limit 2 over the codes A10, B100 and C010 returns
     * only A10 and B100, the first two in code order.
     */
    public override suspend fun searchProductsWithDetails(
        searchQuery: String,
        limit: Int,
    ): List<ProductWithDetails> {
        // With no outer condition, the three ORs need no parentheses: a product matches when any
        // one of the three lowered columns contains the lowered query. LOWER folds only ASCII
        // letters by default, so letters outside ASCII are matched by exact case.
        val _sql: String =
            """
        |
        |        SELECT * FROM products
        |        WHERE LOWER(product_code) LIKE '%' || LOWER(?) || '%'
        |           OR LOWER(description) LIKE '%' || LOWER(?) || '%'
        |           OR LOWER(hs_code) LIKE '%' || LOWER(?) || '%'
        |        ORDER BY product_code
        |        LIMIT ?
        |    
            """.trimMargin()
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Placeholders 1 to 3 all take searchQuery and placeholder 4 takes limit, in the
                // order they appear in the SQL.
                _stmt.bindText(_argIndex, searchQuery)
                _argIndex = 2
                _stmt.bindText(_argIndex, searchQuery)
                _argIndex = 3
                _stmt.bindText(_argIndex, searchQuery)
                _argIndex = 4
                _stmt.bindLong(_argIndex, limit.toLong())
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // Matching and limiting both happen in SQLite, so this loop sees no more than
                // limit rows.
                val _result: MutableList<ProductWithDetails> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ProductWithDetails
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _item =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Observed form of searchProductsWithDetails. The query text and the limit are captured, so
     * each run after a change to products repeats the same search and emits a fresh list.
     */
    public override fun searchProductsWithDetailsFlow(
        searchQuery: String,
        limit: Int,
    ): Flow<List<ProductWithDetails>> {
        val _sql: String =
            """
        |
        |        SELECT * FROM products
        |        WHERE LOWER(product_code) LIKE '%' || LOWER(?) || '%'
        |           OR LOWER(description) LIKE '%' || LOWER(?) || '%'
        |           OR LOWER(hs_code) LIKE '%' || LOWER(?) || '%'
        |        ORDER BY product_code
        |        LIMIT ?
        |    
            """.trimMargin()
        return createFlow(
            db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, searchQuery)
                _argIndex = 2
                _stmt.bindText(_argIndex, searchQuery)
                _argIndex = 3
                _stmt.bindText(_argIndex, searchQuery)
                _argIndex = 4
                _stmt.bindLong(_argIndex, limit.toLong())
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // When an edit makes a product stop matching, it is missing from the next list,
                // and the limit can then let another matching product in.
                val _result: MutableList<ProductWithDetails> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ProductWithDetails
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _item =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the products whose unit_price lies between minPrice and maxPrice, both ends
     * included, sorted by product_code. The Double bounds are compared numerically with the
     * integer column. For example, bounds 9.5 and 20.0 include prices 10 and 20 but not 9 or 21. A
     * NULL price never meets the comparison, and a minPrice greater than maxPrice gives an empty
     * list.
     */
    public override suspend fun getProductsWithDetailsByPriceRange(
        minPrice: Double,
        maxPrice: Double,
    ): List<ProductWithDetails> {
        val _sql: String =
            "SELECT * FROM products WHERE unit_price >= ? AND unit_price <= ? ORDER BY product_code"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Both bounds are bound as doubles in placeholder order: minPrice at 1 and
                // maxPrice at 2. Nothing is rounded, so a fractional bound simply falls between
                // two whole prices.
                _stmt.bindDouble(_argIndex, minPrice)
                _argIndex = 2
                _stmt.bindDouble(_argIndex, maxPrice)
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // Products with NULL prices never reach this list, because the WHERE clause has
                // already left them out.
                val _result: MutableList<ProductWithDetails> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ProductWithDetails
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                        // unit_price is read with getLong because the entity stores prices as
                        // Long, even though the filter was bound with doubles.
                        _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
                    }
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _item =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Observed price-range query with the same inclusive bounds and code order. It runs again
     * after each change to products, so a product whose price moves into or out of the range
     * appears in or disappears from the next emission.
     */
    public override fun getProductsWithDetailsByPriceRangeFlow(
        minPrice: Double,
        maxPrice: Double,
    ): Flow<List<ProductWithDetails>> {
        val _sql: String =
            "SELECT * FROM products WHERE unit_price >= ? AND unit_price <= ? ORDER BY product_code"
        return createFlow(
            db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindDouble(_argIndex, minPrice)
                _argIndex = 2
                _stmt.bindDouble(_argIndex, maxPrice)
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // Each emission is a new list built from that run alone.
                val _result: MutableList<ProductWithDetails> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ProductWithDetails
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _item =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns products priced at minPrice or above, highest price first. For example, minPrice
     * 50.0 over the prices 40, 50 and 80 gives 80, then 50. Products with equal prices have no
     * fixed relative order, and NULL prices are left out by the comparison.
     */
    public override suspend fun getProductsWithDetailsAbovePrice(minPrice: Double): List<ProductWithDetails> {
        val _sql: String = "SELECT * FROM products WHERE unit_price >= ? ORDER BY unit_price DESC"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // There is only one placeholder, so minPrice is the only binding.
                _stmt.bindDouble(_argIndex, minPrice)
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // The list keeps the descending price order of the SQL, unlike the other product
                // lists, which follow product_code.
                val _result: MutableList<ProductWithDetails> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ProductWithDetails
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _item =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Observed form of getProductsWithDetailsAbovePrice. It emits the list in descending price
     * order again after every reported change to products.
     */
    public override fun getProductsWithDetailsAbovePriceFlow(minPrice: Double): Flow<List<ProductWithDetails>> {
        val _sql: String = "SELECT * FROM products WHERE unit_price >= ? ORDER BY unit_price DESC"
        return createFlow(
            db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindDouble(_argIndex, minPrice)
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // A price change can move a product to a new place in the next list, because the
                // order depends on the price.
                val _result: MutableList<ProductWithDetails> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ProductWithDetails
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _item =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Finds a product by exact hs_code. The comparison is case-sensitive equality, not the
     * LOWER/LIKE matching of the searches, and a NULL hs_code never equals anything. If several
     * products share the code, only the first row stepped is returned, and without ORDER BY it is
     * not fixed which row comes first.
     */
    public override suspend fun getProductWithDetailsByHSCode(hsCode: String): ProductWithDetails? {
        val _sql: String = "SELECT * FROM products WHERE hs_code = ?"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // hsCode is a non-null String, so it is always bound as text.
                _stmt.bindText(_argIndex, hsCode)
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // step() is called only once, so a second matching row is never read.
                val _result: ProductWithDetails?
                if (_stmt.step()) {
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _result =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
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
     * Observed lookup by hs_code. It emits the first matching product or null and runs again after
     * each change to products, so the emitted product can switch to a different one when rows that
     * share the code change.
     */
    public override fun getProductWithDetailsByHSCodeFlow(hsCode: String): Flow<ProductWithDetails?> {
        val _sql: String = "SELECT * FROM products WHERE hs_code = ?"
        return createFlow(
            db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, hsCode)
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // null is emitted whenever no product has this exact code at the time of a run.
                val _result: ProductWithDetails?
                if (_stmt.step()) {
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _result =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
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
     * Finds a product by exact product_code. Like the hs_code lookup it is case-sensitive, returns
     * null when nothing matches, and reads only the first row when several products share the
     * code.
     */
    public override suspend fun getProductWithDetailsByCode(code: String): ProductWithDetails? {
        val _sql: String = "SELECT * FROM products WHERE product_code = ?"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // code is bound as text to the single placeholder.
                _stmt.bindText(_argIndex, code)
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                val _result: ProductWithDetails?
                if (_stmt.step()) {
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _result =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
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
     * Observed form of getProductWithDetailsByCode. After each change to products it emits the
     * current match or null.
     */
    public override fun getProductWithDetailsByCodeFlow(code: String): Flow<ProductWithDetails?> {
        val _sql: String = "SELECT * FROM products WHERE product_code = ?"
        return createFlow(
            db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, code)
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                // A single read per run, just as in the one-shot lookup, so at most the first
                // matching row is used.
                val _result: ProductWithDetails?
                if (_stmt.step()) {
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _result =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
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
     * Counts every row in products. COUNT(*) returns exactly one row even for an empty table, so
     * the first branch handles the normal case, and an empty table yields 0 through it.
     */
    public override suspend fun getProductCount(): Int {
        val _sql: String = "SELECT COUNT(*) FROM products"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    // The count comes back as a Long and is narrowed with toInt, which keeps the
                    // low 32 bits; any count within the Int range converts unchanged.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    // The fallback is 0 in case the statement yields no row.
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits the row count when collection starts and again after reported changes to products.
     */
    public override fun getProductCountFlow(): Flow<Int> {
        val _sql: String = "SELECT COUNT(*) FROM products"
        return createFlow(
            db,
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
     * WHERE 1 = 1 is true for every row, so this count equals getProductCount.
     */
    public override suspend fun getActiveProductCount(): Int {
        val _sql: String = "SELECT COUNT(*) FROM products WHERE 1 = 1"
        return performSuspending(db, true, false) { _connection ->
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
     * Observed form of getActiveProductCount. It emits the same numbers as getProductCountFlow.
     */
    public override fun getActiveProductCountFlow(): Flow<Int> {
        val _sql: String = "SELECT COUNT(*) FROM products WHERE 1 = 1"
        return createFlow(
            db,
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
     * The SQL is the same as that of getActiveProductCount, so the result is the total number of
     * products.
     */
    public override suspend fun getUnsyncedProductCount(): Int {
        val _sql: String = "SELECT COUNT(*) FROM products WHERE 1 = 1"
        return performSuspending(db, true, false) { _connection ->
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
     * Observed total count, emitted again after reported changes to products.
     */
    public override fun getUnsyncedProductCountFlow(): Flow<Int> {
        val _sql: String = "SELECT COUNT(*) FROM products WHERE 1 = 1"
        return createFlow(
            db,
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
     * Averages unit_price over all products. AVG skips NULL prices and returns a real number, so
     * the result can have a fraction even though prices are stored as Long. For example, the
     * prices 100, 250 and NULL give 175.0. A table with no non-NULL price gives SQL NULL, which is
     * returned as null.
     */
    public override suspend fun getAverageProductPrice(): Double? {
        val _sql: String = "SELECT AVG(unit_price) FROM products WHERE 1 = 1"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Double?
                if (_stmt.step()) {
                    val _tmp: Double?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getDouble(0)
                    }
                    _result = _tmp
                } else {
                    // An aggregate without GROUP BY always returns one row, so this branch only
                    // guards against a statement that yields none.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Observed average price, recomputed after each reported change to products. It emits null
     * while no product has a price.
     */
    public override fun getAverageProductPriceFlow(): Flow<Double?> {
        val _sql: String = "SELECT AVG(unit_price) FROM products WHERE 1 = 1"
        return createFlow(
            db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Double?
                if (_stmt.step()) {
                    val _tmp: Double?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getDouble(0)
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

    /**
     * Returns the lowest non-NULL unit_price as a Double. For example, the prices 30, 12 and NULL
     * give 12.0, and no priced products give null.
     */
    public override suspend fun getMinProductPrice(): Double? {
        val _sql: String = "SELECT MIN(unit_price) FROM products WHERE 1 = 1"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Double?
                if (_stmt.step()) {
                    val _tmp: Double?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getDouble(0)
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

    /**
     * Observed minimum price, computed again after changes to products; it moves up when the
     * cheapest product is removed or made more expensive.
     */
    public override fun getMinProductPriceFlow(): Flow<Double?> {
        val _sql: String = "SELECT MIN(unit_price) FROM products WHERE 1 = 1"
        return createFlow(
            db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Double?
                if (_stmt.step()) {
                    val _tmp: Double?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getDouble(0)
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

    /**
     * Returns the highest non-NULL unit_price as a Double. For example, the prices 30, 12 and NULL
     * give 30.0. Converting a Long price to Double is exact only up to 2^53; larger values are
     * rounded.
     */
    public override suspend fun getMaxProductPrice(): Double? {
        val _sql: String = "SELECT MAX(unit_price) FROM products WHERE 1 = 1"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Double?
                if (_stmt.step()) {
                    val _tmp: Double?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getDouble(0)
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

    /**
     * Observed maximum price, emitted again after each reported change to products. It is null
     * while no product has a price.
     */
    public override fun getMaxProductPriceFlow(): Flow<Double?> {
        val _sql: String = "SELECT MAX(unit_price) FROM products WHERE 1 = 1"
        return createFlow(
            db,
            false,
            arrayOf("products"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Double?
                if (_stmt.step()) {
                    val _tmp: Double?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getDouble(0)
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

    /**
     * Emits every line item whose transaction belongs to shiftId, found by joining line_items to
     * transactions on transaction_id. Only li.* is selected, so transaction columns never reach
     * the mapping. A line item whose transaction_id has no row in transactions is dropped by the
     * inner join. There is no ORDER BY, so the row order is not fixed.
     */
    public override fun getLineItemsForShiftFlow(shiftId: Long): Flow<List<LineItemEntity>> {
        val _sql: String =
            """
        |
        |        SELECT li.* FROM line_items li
        |        INNER JOIN transactions t ON li.transaction_id = t.transaction_id
        |        WHERE t.shift_id = ?
        |        
            """.trimMargin()
        // Both joined tables are watched: the flow runs again when line items change and also when
        // transactions change, for example when a transaction moves to another shift, since either
        // can change the result.
        return createFlow(
            db,
            false,
            arrayOf("line_items", "transactions"),
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // shiftId fills the single placeholder in the WHERE clause.
                _stmt.bindLong(_argIndex, shiftId)
                // These column names belong to line_items. The join returns only that table's
                // columns, so each name resolves to exactly one column.
                val _columnIndexOfLineItemId: Int =
                    getColumnIndexOrThrow(_stmt, "line_item_id")
                val _columnIndexOfTransactionId: Int =
                    getColumnIndexOrThrow(_stmt, "transaction_id")
                val _columnIndexOfProductSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "product_snapshot")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                val _columnIndexOfLineItemQuantity: Int =
                    getColumnIndexOrThrow(_stmt, "line_item_quantity")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfUnitPriceBase: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_base")
                val _columnIndexOfSubtotal: Int =
                    getColumnIndexOrThrow(_stmt, "subtotal")
                val _columnIndexOfSubtotalCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "subtotal_currency")
                val _columnIndexOfSubtotalBase: Int =
                    getColumnIndexOrThrow(_stmt, "subtotal_base")
                val _columnIndexOfVatAmount: Int =
                    getColumnIndexOrThrow(_stmt, "vat_amount")
                val _columnIndexOfVatAmountCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "vat_amount_currency")
                val _columnIndexOfVatAmountBase: Int =
                    getColumnIndexOrThrow(_stmt, "vat_amount_base")
                val _columnIndexOfLineItemTotal: Int =
                    getColumnIndexOrThrow(_stmt, "line_item_total")
                val _columnIndexOfIsSynced: Int =
                    getColumnIndexOrThrow(_stmt, "is_synced")
                val _columnIndexOfCreatedAt: Int =
                    getColumnIndexOrThrow(_stmt, "created_at")
                val _columnIndexOfUpdatedAt: Int =
                    getColumnIndexOrThrow(_stmt, "updated_at")
                val _result: MutableList<LineItemEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: LineItemEntity
                    val _tmpLineItemId: Long
                    _tmpLineItemId = _stmt.getLong(_columnIndexOfLineItemId)
                    val _tmpTransactionId: Long
                    _tmpTransactionId = _stmt.getLong(_columnIndexOfTransactionId)
                    val _tmpProductSnapshot: ProductSnapshot
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfProductSnapshot)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfProductSnapshot)
                    }
                    // productSnapshot is required on the entity. The stored text, or null for a
                    // NULL column, goes to jsonToProductSnapshot. A null result stops the whole
                    // read with the IllegalStateException thrown by error(), so one unreadable row
                    // makes that run of the flow fail instead of being skipped.
                    val _tmp_1: ProductSnapshot? = snapshotConverters.jsonToProductSnapshot(_tmp)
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
                    // Taxes and units here use the line-item types TaxSnapshot and UomSnapshot,
                    // not the product types. A NULL column reaches the converter as null, and the
                    // converter decides what list that gives.
                    _tmpTaxesSnapshot = snapshotConverters.jsonToTaxSnapshots(_tmp_2)
                    val _tmpUomsSnapshot: List<UomSnapshot>
                    val _tmp_3: String?
                    if (_stmt.isNull(_columnIndexOfUomsSnapshot)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    }
                    _tmpUomsSnapshot = snapshotConverters.jsonToUomSnapshots(_tmp_3)
                    val _tmpLineItemQuantity: Int
                    // line_item_quantity is narrowed from Long with toInt, which keeps the low 32
                    // bits.
                    _tmpLineItemQuantity = _stmt.getLong(_columnIndexOfLineItemQuantity).toInt()
                    val _tmpUnitPrice: Long
                    _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    // The three *_base amounts are nullable and read as null from NULL columns.
                    // unit_price, subtotal, vat_amount and line_item_total are non-null Longs and
                    // are read directly.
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
                    // is_synced is stored as an integer: any nonzero value, not only 1, maps to
                    // true, and 0 maps to false.
                    _tmpIsSynced = _tmp_4 != 0
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    _item =
                        LineItemEntity(
                            lineItemId = _tmpLineItemId,
                            transactionId = _tmpTransactionId,
                            productSnapshot = _tmpProductSnapshot,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                            lineItemQuantity = _tmpLineItemQuantity,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            unitPriceBase = _tmpUnitPriceBase,
                            subtotal = _tmpSubtotal,
                            subtotalCurrency = _tmpSubtotalCurrency,
                            subtotalBase = _tmpSubtotalBase,
                            vatAmount = _tmpVatAmount,
                            vatAmountCurrency = _tmpVatAmountCurrency,
                            vatAmountBase = _tmpVatAmountBase,
                            lineItemTotal = _tmpLineItemTotal,
                            isSynced = _tmpIsSynced,
                            createdAt = _tmpCreatedAt,
                            updatedAt = _tmpUpdatedAt,
                        )
                    // One LineItemEntity is added for each joined row, so a line item appears once
                    // as long as its transaction_id matches a single transactions row.
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Loads the products whose ids appear in productIds. The IN list is built on each call with
     * one placeholder per id, so the SQL text changes with the size of the list. Results come in
     * the order SQLite yields them, not in the order of productIds. An id listed twice, or one
     * missing from the table, adds no extra row.
     */
    public override suspend fun getProductsWithDetailsByIds(productIds: List<Long>): List<ProductWithDetails> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM products WHERE product_id IN (")
        val _inputSize: Int = productIds.size
        // appendPlaceholders writes n question marks separated by commas. For example, three ids
        // produce SELECT * FROM products WHERE product_id IN (?,?,?).
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Unlike the other reads, this one asks for a transaction (second flag true) around its
        // single SELECT.
        return performSuspending(db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Ids are bound in list order to placeholders 1 to n. _argIndex ends one past the
                // last id, matching the count given to appendPlaceholders.
                for (_item: Long in productIds) {
                    _stmt.bindLong(_argIndex, _item)
                    _argIndex++
                }
                val _columnIndexOfProductId: Int =
                    getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfProductCode: Int =
                    getColumnIndexOrThrow(_stmt, "product_code")
                val _columnIndexOfDescription: Int =
                    getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfUnitOfMeasure: Int =
                    getColumnIndexOrThrow(_stmt, "unit_of_measure")
                val _columnIndexOfUnitPrice: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price")
                val _columnIndexOfUnitPriceCurrency: Int =
                    getColumnIndexOrThrow(_stmt, "unit_price_currency")
                val _columnIndexOfHsCode: Int =
                    getColumnIndexOrThrow(_stmt, "hs_code")
                val _columnIndexOfTaxesSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "taxes_snapshot")
                val _columnIndexOfUomsSnapshot: Int =
                    getColumnIndexOrThrow(_stmt, "uoms_snapshot")
                val _result: MutableList<ProductWithDetails> = mutableListOf()
                while (_stmt.step()) {
                    val _item_1: ProductWithDetails
                    val _tmpProduct: ProductEntity
                    val _tmpProductId: Long
                    _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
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
                    val _tmpUnitPriceCurrency: String
                    _tmpUnitPriceCurrency = _stmt.getText(_columnIndexOfUnitPriceCurrency)
                    val _tmpHsCode: String?
                    if (_stmt.isNull(_columnIndexOfHsCode)) {
                        _tmpHsCode = null
                    } else {
                        _tmpHsCode = _stmt.getText(_columnIndexOfHsCode)
                    }
                    val _tmpTaxesSnapshot: List<ProductTaxSnapshot>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfTaxesSnapshot)
                    _tmpTaxesSnapshot = snapshotConverters.jsonToProductTaxSnapshots(_tmp)
                    val _tmpUomsSnapshot: List<ProductUomSnapshot>
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfUomsSnapshot)
                    _tmpUomsSnapshot = snapshotConverters.jsonToProductUomSnapshots(_tmp_1)
                    _tmpProduct =
                        ProductEntity(
                            productId = _tmpProductId,
                            productCode = _tmpProductCode,
                            description = _tmpDescription,
                            unitOfMeasure = _tmpUnitOfMeasure,
                            unitPrice = _tmpUnitPrice,
                            unitPriceCurrency = _tmpUnitPriceCurrency,
                            hsCode = _tmpHsCode,
                            taxesSnapshot = _tmpTaxesSnapshot,
                            uomsSnapshot = _tmpUomsSnapshot,
                        )
                    _item_1 =
                        ProductWithDetails(
                            product = _tmpProduct,
                        )
                    // Each matched row adds one entry, so the list is at most as long as the
                    // number of distinct ids that exist in products.
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Companion object that states which converter classes this implementation expects from
     * outside.
     */
    public companion object {
        /**
         * Returns an empty list, so no converter class is named as required. The only converter
         * used here is the SnapshotConverters instance that this class creates itself.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
