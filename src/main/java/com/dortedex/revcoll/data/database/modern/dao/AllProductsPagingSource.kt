/*
 * Loads product rows page by page for Room's Paging support. LimitOffsetPagingSource wraps the
 * source query with LIMIT and OFFSET for each page and passes that query to convertRows.
 * convertRows maps every row into a ProductEntity wrapped in ProductWithDetails. The parent also
 * uses the given table names to invalidate the source when those tables change. The tax and
 * unit-of-measure snapshot columns hold JSON text, which is decoded through the converters on the
 * injected dao.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import com.dortedex.revcoll.data.database.entities.ProductEntity
import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails

/**
 * [PagingSource] for fetching multiple [ProductWithDetails] items.
 * Snapshots (taxes, UOMs) are read through the snapshot converters.
 */
class AllProductsPagingSource(
    sourceQuery: RoomRawQuery,
    private val dao: ProductRelationshipDao_Impl,
    db: RoomDatabase,
    table: Array<String>,
) : LimitOffsetPagingSource<ProductWithDetails>(sourceQuery, db, *table) {
    override suspend fun convertRows(
        limitOffsetQuery: RoomRawQuery,
        itemCount: Int,
    ): List<ProductWithDetails> {
        // Runs the block on a read-only connection outside a transaction and suspends until a
        // connection is available.
        return performSuspending(db, true, false) { connection ->
            val statement = connection.prepare(limitOffsetQuery.sql)
            // Binds the query's arguments, including the page limit and offset, onto the
            // statement; this must happen before the first step.
            limitOffsetQuery.getBindingFunction().invoke(statement)
            try {
                // Column positions are looked up by name once per page. A missing column throws,
                // so the source query must select all nine of these columns.
                val productIdIndex = getColumnIndexOrThrow(statement, "product_id")
                val productCodeIndex = getColumnIndexOrThrow(statement, "product_code")
                val descriptionIndex = getColumnIndexOrThrow(statement, "description")
                val unitOfMeasureIndex = getColumnIndexOrThrow(statement, "unit_of_measure")
                val unitPriceIndex = getColumnIndexOrThrow(statement, "unit_price")
                val unitPriceCurrencyIndex = getColumnIndexOrThrow(statement, "unit_price_currency")
                val hsCodeIndex = getColumnIndexOrThrow(statement, "hs_code")
                val taxesSnapshotIndex = getColumnIndexOrThrow(statement, "taxes_snapshot")
                val uomsSnapshotIndex = getColumnIndexOrThrow(statement, "uoms_snapshot")
                val result = mutableListOf<ProductWithDetails>()
                // Each step moves to the next row and returns false after the last one, so an
                // empty page yields an empty list.
                while (statement.step()) {
                    val productId = statement.getLong(productIdIndex)
                    // Nullable columns are checked first so that SQL NULL becomes a Kotlin null.
                    val productCode: String? =
                        if (statement.isNull(productCodeIndex)) null else statement.getText(productCodeIndex)
                    val description: String? =
                        if (statement.isNull(descriptionIndex)) null else statement.getText(descriptionIndex)
                    val unitOfMeasure: String? =
                        if (statement.isNull(unitOfMeasureIndex)) null else statement.getText(unitOfMeasureIndex)
                    val unitPrice: Long? =
                        if (statement.isNull(unitPriceIndex)) null else statement.getLong(unitPriceIndex)
                    // Read without a null check, so every row is expected to have a currency.
                    val unitPriceCurrency = statement.getText(unitPriceCurrencyIndex)
                    val hsCode: String? =
                        if (statement.isNull(hsCodeIndex)) null else statement.getText(hsCodeIndex)
                    // Decodes the stored JSON into tax snapshots; this column is also read without
                    // a null check.
                    val taxesSnapshot =
                        dao.snapshotConverters.jsonToProductTaxSnapshots(statement.getText(taxesSnapshotIndex))
                    val uomsSnapshot =
                        dao.snapshotConverters.jsonToProductUomSnapshots(statement.getText(uomsSnapshotIndex))
                    // The arguments are positional, so their order must match the ProductEntity
                    // constructor.
                    val entity = ProductEntity(
                        productId,
                        productCode,
                        description,
                        unitOfMeasure,
                        unitPrice,
                        unitPriceCurrency,
                        hsCode,
                        taxesSnapshot,
                        uomsSnapshot,
                    )
                    result.add(ProductWithDetails(entity))
                }
                result
            } finally {
                // Closed in finally so the statement is released even when a column lookup or a
                // converter throws.
                statement.close()
            }
        }
    }
}
