package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import com.dortedex.revcoll.data.database.entities.ProductEntity
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object for product management operations.
 * Provides comprehensive CRUD operations and queries for product catalog management.
 */
@Dao
interface ProductSuspendDao {
    /**
     * Inserts or updates a single product in the product table.
     */
    @Upsert
    suspend fun upsert(entity: ProductEntity): Long

    /**
     * Inserts or updates multiple products in a single batch operation.
     */
    @Upsert
    suspend fun upsertMultiple(entities: List<ProductEntity>)

    /**
     * Deletes a specific product from the database.
     */
    @Delete
    suspend fun delete(entity: ProductEntity)

    /**
     * Deletes all products from the database.
     * Use with caution - this operation cannot be undone.
     */
    @Query("DELETE FROM products")
    suspend fun deleteAll()

    /**
     * Retrieves a product by its unique identifier.
     */
    @Query("SELECT * FROM products WHERE product_id = :id LIMIT 1")
    suspend fun getProductById(id: Long): ProductEntity?

    /**
     * Retrieves a product by its unique identifier as a Flow for real-time updates.
     */
    @Query("SELECT * FROM products WHERE product_id = :id LIMIT 1")
    fun getProductByIdFlow(id: Long): Flow<ProductEntity?>

    /**
     * Retrieves a product by its product code.
     */
    @Query("SELECT * FROM products WHERE product_code = :code LIMIT 1")
    suspend fun getProductByCode(code: String): ProductEntity?

    /**
     * Retrieves a product by its product code as a Flow for real-time updates.
     */
    @Query("SELECT * FROM products WHERE product_code = :code LIMIT 1")
    fun getProductByCodeFlow(code: String): Flow<ProductEntity?>

    /**
     * Retrieves all products in the database.
     */
    @Query("SELECT * FROM products")
    suspend fun getAllProducts(): List<ProductEntity>

    /**
     * Retrieves all products as a Flow for real-time updates.
     */
    @Query("SELECT * FROM products")
    fun getAllProductsFlow(): Flow<List<ProductEntity>>

    /**
     * Searches products by code or description containing the specified search term.
     * The search is case-insensitive and matches partial strings.
     */
    @Query("SELECT * FROM products WHERE product_code LIKE '%' || :searchTerm || '%' OR description LIKE '%' || :searchTerm || '%'")
    suspend fun searchProducts(searchTerm: String): List<ProductEntity>

    /**
     * Searches products by code or description containing the specified search term as a Flow.
     */
    @Query("SELECT * FROM products WHERE product_code LIKE '%' || :searchTerm || '%' OR description LIKE '%' || :searchTerm || '%'")
    fun searchProductsFlow(searchTerm: String): Flow<List<ProductEntity>>

    /**
     * Searches for products by description containing the search query.
     */
    @Query("SELECT * FROM products WHERE description LIKE '%' || :searchQuery || '%'")
    suspend fun searchProductsByName(searchQuery: String): List<ProductEntity>

    /**
     * Searches for products by description containing the search query as a Flow.
     */
    @Query("SELECT * FROM products WHERE description LIKE '%' || :searchQuery || '%'")
    fun searchProductsByNameFlow(searchQuery: String): Flow<List<ProductEntity>>

    /**
     * Gets the total count of all products in the database.
     */
    @Query("SELECT COUNT(*) FROM products")
    suspend fun getProductCount(): Int

    /**
     * Gets the total count of all products in the database as a Flow.
     */
    @Query("SELECT COUNT(*) FROM products")
    fun getProductCountFlow(): Flow<Int>

    /**
     * Gets the total number of products in the database.
     */
    @Query("SELECT COUNT(*) FROM products")
    suspend fun getProductsCount(): Int

    /**
     * Gets the total number of products as a Flow for reactive updates.
     */
    @Query("SELECT COUNT(*) FROM products")
    fun getProductsCountFlow(): Flow<Int>

    /**
     * Gets the most recent line items.
     * Returns the 5 most recent line items based on creation timestamp.
     */
    @Query("""
        SELECT l.* FROM line_items l 
        ORDER BY l.created_at DESC 
        LIMIT 5
    """)
    /**
     * Reads line_items, not products. It returns at most 5 rows, highest created_at first. Rows
     * with equal created_at have no defined order, so which of them fall inside the 5 can differ
     * between calls. With fewer than 5 rows all are returned, and an empty table gives an empty
     * list.
     */
    suspend fun getRecentLineItems(): List<com.dortedex.revcoll.data.database.entities.LineItemEntity>

    /**
     * Gets the most recent line items as a Flow.
     * Returns the 5 most recent line items based on creation timestamp for reactive updates.
     */
    @Query("""
        SELECT l.* FROM line_items l 
        ORDER BY l.created_at DESC 
        LIMIT 5
    """)
    /**
     * Flow form of the query above. Room re-runs it whenever line_items is written, including
     * writes to rows outside the top 5, so collectors may receive an equal list again. The first
     * list is emitted when collection starts.
     */
    fun getRecentLineItemsFlow(): Flow<List<com.dortedex.revcoll.data.database.entities.LineItemEntity>>
}
