/*
 * Serves products with their unit-of-measure and tax snapshots to Room's Paging support. The
 * LimitOffsetPagingSource parent adds LIMIT and OFFSET to the source query for each page, runs
 * convertRows, and invalidates the source when the listed tables change. convertRows reads each
 * row into a ProductEntity, decodes both JSON snapshot columns through the dao's
 * snapshotConverters, and wraps the entity in ProductWithDetails. Its row mapping is the same as
 * in AllProductsPagingSource.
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
 * Snapshots (taxes, UOMs) are retrieved using [TypeConverter]s
 */
class ProductsWithUOMsPagingSource(
    sourceQuery: RoomRawQuery,
    private val dao: ProductRelationshipDao_Impl,
    db: RoomDatabase,
    table: Array<String>,
) : LimitOffsetPagingSource<ProductWithDetails>(sourceQuery, db, *table) {
    override suspend fun convertRows(
        limitOffsetQuery: RoomRawQuery,
        itemCount: Int,
    ): List<ProductWithDetails> {
        // Takes a read-only connection (second argument) and does not open a transaction (third
        // argument).
        return performSuspending(db, true, false) { connection ->
            val statement = connection.prepare(limitOffsetQuery.sql)
            // The binding function writes the source query's arguments and the page's limit and
            // offset, so the statement is ready to step.
            limitOffsetQuery.getBindingFunction().invoke(statement)
            try {
                // Indices are resolved once before the row loop. A column absent from the query
                // throws before any row is read.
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
                // The loop ends when step returns false. A page past the end of the data returns
                // an empty list.
                while (statement.step()) {
                    val productId = statement.getLong(productIdIndex)
                    val productCode: String? =
                        if (statement.isNull(productCodeIndex)) null else statement.getText(productCodeIndex)
                    val description: String? =
                        if (statement.isNull(descriptionIndex)) null else statement.getText(descriptionIndex)
                    val unitOfMeasure: String? =
                        if (statement.isNull(unitOfMeasureIndex)) null else statement.getText(unitOfMeasureIndex)
                    val unitPrice: Long? =
                        if (statement.isNull(unitPriceIndex)) null else statement.getLong(unitPriceIndex)
                    // The currency column gets no isNull check, unlike the nullable columns around
                    // it.
                    val unitPriceCurrency = statement.getText(unitPriceCurrencyIndex)
                    val hsCode: String? =
                        if (statement.isNull(hsCodeIndex)) null else statement.getText(hsCodeIndex)
                    val taxesSnapshot =
                        dao.snapshotConverters.jsonToProductTaxSnapshots(statement.getText(taxesSnapshotIndex))
                    // Unit-of-measure snapshots are decoded from the column's JSON text by the
                    // same converter instance as the taxes.
                    val uomsSnapshot =
                        dao.snapshotConverters.jsonToProductUomSnapshots(statement.getText(uomsSnapshotIndex))
                    // The values are passed by position in constructor order, so reordering these
                    // columns breaks the mapping.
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
                // The finally block closes the statement on both normal return and exception.
                statement.close()
            }
        }
    }
}
