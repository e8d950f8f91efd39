/*
 * Declares storage operations for products: Result-wrapped suspend calls and Flow counterparts for
 * lookup by id, listing, text search, counting and a recent-products query, plus single and batch
 * upserts and deletes.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.ProductEntity

import kotlinx.coroutines.flow.Flow

interface ProductSuspendRepository {
    // ========== Basic CRUD Operations ==========
    suspend fun upsertProduct(entity: ProductEntity): Result<Long>
    suspend fun getProductById(id: Long): Result<ProductEntity?>
    fun getProductByIdFlow(id: Long): Flow<ProductEntity?>
    suspend fun getAllProducts(): Result<List<ProductEntity>>
    fun getAllProductsFlow(): Flow<List<ProductEntity>>
    suspend fun deleteProduct(entity: ProductEntity): Result<Unit>
    /**
     * Deletes all products with no filter; the Result reports only success or failure.
     */
    suspend fun deleteAllProducts(): Result<Unit>

    // ========== Search & Filter Operations ==========
    suspend fun searchProducts(searchTerm: String): Result<List<ProductEntity>>
    fun searchProductsFlow(searchTerm: String): Flow<List<ProductEntity>>
    suspend fun getProductCount(): Result<Int>
    fun getProductCountFlow(): Flow<Int>

    // ========== Utility Operations ==========
    suspend fun getRecentProducts(items: Int): Result<List<ProductEntity>>
    /**
     * Takes the same Int argument as getRecentProducts above; the contract leaves it to the
     * implementation to decide what counts as recent.
     */
    fun getRecentProductsFlow(items: Int): Flow<List<ProductEntity>>

    // ========== Batch Operations ==========
    suspend fun upsertProducts(entities: List<ProductEntity>): Result<Unit>
}
