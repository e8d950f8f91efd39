/*
 * Reads products as ProductWithDetails and offers most queries twice, as a one-shot suspend call
 * and as a Flow that emits again when the queried tables change. It also provides paging sources,
 * upserts, counts and price aggregates over products, plus one query over line_items. @Transaction
 * runs the products query and any further reads Room makes to fill ProductWithDetails in one
 * transaction, so they all see the same database state.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert

import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.ProductEntity
import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails

import kotlinx.coroutines.flow.Flow

@Dao
interface ProductRelationshipDao {
    // ========================================
    // PRODUCT WITH UOMS QUERIES
    // ========================================

    @Transaction
    @Query("SELECT * FROM products ORDER BY product_name ASC")
    fun getAllProductsWithDetailsFlow(): Flow<List<ProductWithDetails>>

    @Transaction
    @Query("SELECT * FROM products ORDER BY product_name ASC")
    suspend fun getAllProductsWithDetails(): List<ProductWithDetails>

    /**
     * Returns null when no product has that id.
     */
    @Transaction
    @Query("SELECT * FROM products WHERE product_id = :productId")
    suspend fun getProductWithDetails(productId: Long): ProductWithDetails?

    @Transaction
    @Query("SELECT * FROM products WHERE product_id = :productId")
    fun getProductWithDetailsFlow(productId: Long): Flow<ProductWithDetails?>

    /**
     * With no ORDER BY, if several products share a code, Room keeps whichever row comes first.
     */
    @Transaction
    @Query("SELECT * FROM products WHERE product_code = :code")
    suspend fun getProductWithDetailsByCode(code: String): ProductWithDetails?

    @Transaction
    @Query("SELECT * FROM products WHERE product_code = :code")
    fun getProductWithDetailsByCodeFlow(code: String): Flow<ProductWithDetails?>

    /**
     * As with the code lookup, only the first matching row is returned when hs_code is not unique.
     */
    @Transaction
    @Query("SELECT * FROM products WHERE hs_code = :hsCode")
    suspend fun getProductWithDetailsByHSCode(hsCode: String): ProductWithDetails?

    @Transaction
    @Query("SELECT * FROM products WHERE hs_code = :hsCode")
    fun getProductWithDetailsByHSCodeFlow(hsCode: String): Flow<ProductWithDetails?>

    /**
     * Matches the term as a substring of name, code or any barcode, and SQLite LIKE ignores ASCII
     * case, so "ab" matches "Cabbage". The LEFT JOIN keeps products with no barcode rows. DISTINCT
     * folds a product matched through several barcodes into one row before LIMIT counts it. An
     * empty term matches every product, and % or _ in the term act as wildcards.
     */
    @Transaction
    @Query("""
        SELECT DISTINCT p.*
        FROM products p
        LEFT JOIN product_uom_array u ON p.product_id = u.product_id
        WHERE p.product_name LIKE '%' || :searchQuery || '%'
           OR p.product_code LIKE '%' || :searchQuery || '%'
           OR u.bar_code LIKE '%' || :searchQuery || '%'
        ORDER BY p.product_name ASC
        LIMIT :limit
    """)
    /**
     * Returns at most 100 products unless the caller passes another limit.
     */
    suspend fun searchProductsWithDetails(searchQuery: String, limit: Int = 100): List<ProductWithDetails>

    @Transaction
    @Query("""
        SELECT DISTINCT p.*
        FROM products p
        LEFT JOIN product_uom_array u ON p.product_id = u.product_id
        WHERE p.product_name LIKE '%' || :searchQuery || '%'
           OR p.product_code LIKE '%' || :searchQuery || '%'
           OR u.bar_code LIKE '%' || :searchQuery || '%'
        ORDER BY p.product_name ASC
        LIMIT :limit
    """)
    fun searchProductsWithDetailsFlow(searchQuery: String, limit: Int = 100): Flow<List<ProductWithDetails>>

    /**
     * BETWEEN is inclusive, so 10.0 to 20.0 keeps products priced exactly 10.0 or 20.0. A minPrice
     * above maxPrice returns nothing.
     */
    @Transaction
    @Query("SELECT * FROM products WHERE price_with_tax BETWEEN :minPrice AND :maxPrice ORDER BY product_name ASC")
    suspend fun getProductsWithDetailsByPriceRange(minPrice: Double, maxPrice: Double): List<ProductWithDetails>

    @Transaction
    @Query("SELECT * FROM products WHERE price_with_tax BETWEEN :minPrice AND :maxPrice ORDER BY product_name ASC")
    fun getProductsWithDetailsByPriceRangeFlow(minPrice: Double, maxPrice: Double): Flow<List<ProductWithDetails>>

    @Transaction
    @Query("SELECT * FROM products WHERE is_active = 1 ORDER BY product_name ASC")
    suspend fun getActiveProductsWithDetails(): List<ProductWithDetails>

    @Transaction
    @Query("SELECT * FROM products WHERE is_active = 1 ORDER BY product_name ASC")
    fun getActiveProductsWithDetailsFlow(): Flow<List<ProductWithDetails>>

    /**
     * Room expands the list into one placeholder per id. An empty list returns no products, and
     * repeated ids still give each product once.
     */
    @Transaction
    @Query("SELECT * FROM products WHERE product_id IN (:productIds) ORDER BY product_name ASC")
    suspend fun getProductsWithDetailsByIds(productIds: List<Long>): List<ProductWithDetails>

    /**
     * Keeps prices strictly above minPrice and sorts the most expensive first, unlike the name
     * order used elsewhere.
     */
    @Transaction
    @Query("SELECT * FROM products WHERE price_with_tax > :minPrice ORDER BY price_with_tax DESC")
    suspend fun getProductsWithDetailsAbovePrice(minPrice: Double): List<ProductWithDetails>

    @Transaction
    @Query("SELECT * FROM products WHERE price_with_tax > :minPrice ORDER BY price_with_tax DESC")
    fun getProductsWithDetailsAbovePriceFlow(minPrice: Double): Flow<List<ProductWithDetails>>

    /**
     * Returns products with synced equal to 0, oldest created first.
     */
    @Transaction
    @Query("SELECT * FROM products WHERE synced = 0 ORDER BY created_at ASC")
    suspend fun getUnsyncedProductsWithDetails(): List<ProductWithDetails>

    @Transaction
    @Query("SELECT * FROM products WHERE synced = 0 ORDER BY created_at ASC")
    fun getUnsyncedProductsWithDetailsFlow(): Flow<List<ProductWithDetails>>

    // ========================================
    // PAGINATION SUPPORT
    // ========================================

    @Transaction
    @Query("SELECT * FROM products ORDER BY product_name ASC")
    fun getAllProductsPagingSource(): PagingSource<Int, ProductWithDetails>

    /**
     * Runs the same query as getAllProductsPagingSource, loading pages in product-name order.
     */
    @Transaction
    @Query("SELECT * FROM products ORDER BY product_name ASC")
    fun getProductsWithUOMsPagingSource(): PagingSource<Int, ProductWithDetails>

    // ========================================
    // COLLECTION FLOW QUERIES (NON-BLOCKING)
    // ========================================
    @Transaction
    @Query("SELECT * FROM products ORDER BY product_name ASC")
    fun getProductsWithUOMsFlow(): Flow<List<ProductWithDetails>>

    /**
     * Runs the same search as searchProductsWithDetailsFlow, with the same substring matching,
     * DISTINCT and limit.
     */
    @Transaction
    @Query("""
        SELECT DISTINCT p.*
        FROM products p
        LEFT JOIN product_uom_array u ON p.product_id = u.product_id
        WHERE p.product_name LIKE '%' || :searchQuery || '%'
           OR p.product_code LIKE '%' || :searchQuery || '%'
           OR u.bar_code LIKE '%' || :searchQuery || '%'
        ORDER BY p.product_name ASC
        LIMIT :limit
    """)
    fun searchProductsWithUOMsFlow(searchQuery: String, limit: Int = 100): Flow<List<ProductWithDetails>>

    // ========================================
    // PRODUCT ENTITY QUERIES (NON-RELATIONAL)
    // ========================================

    @Upsert
    suspend fun upsertProduct(product: ProductEntity): Long

    /**
     * Inserts each product or updates it by key; unlike upsertProduct, it returns no ids.
     */
    @Upsert
    suspend fun upsertProducts(products: List<ProductEntity>)

    // ✅ Simple count queries
    @Query("SELECT COUNT(*) FROM products")
    fun getProductCountFlow(): Flow<Int>

    /**
     * Counts every product, active or not.
     */
    @Query("SELECT COUNT(*) FROM products")
    suspend fun getProductCount(): Int

    @Query("SELECT COUNT(*) FROM products WHERE is_active = 1")
    fun getActiveProductCountFlow(): Flow<Int>

    @Query("SELECT COUNT(*) FROM products WHERE is_active = 1")
    suspend fun getActiveProductCount(): Int

    @Query("SELECT COUNT(*) FROM products WHERE synced = 0")
    fun getUnsyncedProductCountFlow(): Flow<Int>

    @Query("SELECT COUNT(*) FROM products WHERE synced = 0")
    suspend fun getUnsyncedProductCount(): Int

    // ✅ Price aggregation queries
    @Query("SELECT AVG(price_with_tax) FROM products WHERE is_active = 1")
    fun getAverageProductPriceFlow(): Flow<Double?>

    /**
     * AVG covers active products only and is null when none are active or all their prices are
     * NULL.
     */
    @Query("SELECT AVG(price_with_tax) FROM products WHERE is_active = 1")
    suspend fun getAverageProductPrice(): Double?

    @Query("SELECT MAX(price_with_tax) FROM products WHERE is_active = 1")
    fun getMaxProductPriceFlow(): Flow<Double?>

    /**
     * MAX is null under the same conditions as the average.
     */
    @Query("SELECT MAX(price_with_tax) FROM products WHERE is_active = 1")
    suspend fun getMaxProductPrice(): Double?

    @Query("SELECT MIN(price_with_tax) FROM products WHERE is_active = 1")
    fun getMinProductPriceFlow(): Flow<Double?>

    /**
     * MIN is null under the same conditions as the average.
     */
    @Query("SELECT MIN(price_with_tax) FROM products WHERE is_active = 1")
    suspend fun getMinProductPrice(): Double?

    // ✅ Line items of a shift
    @Query("""
        SELECT * FROM line_items
        WHERE shift_id = :shiftId
    """)
    /**
     * Has no ORDER BY, so row order is unspecified. The Flow emits again whenever line_items
     * changes.
     */
    fun getLineItemsForShiftFlow(shiftId: Long): Flow<List<LineItemEntity>>
}
