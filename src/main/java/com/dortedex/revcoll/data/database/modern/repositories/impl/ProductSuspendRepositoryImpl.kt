/*
 * Wraps ProductSuspendDao so that every suspend call runs on the injected ioDispatcher and returns
 * its value or exception inside a Result, while each Flow variant replaces an upstream failure
 * with one fallback value (null, an empty list or 0) and then completes. Recent products are built
 * from the DAO's recent line items: the product ids are de-duplicated in order and each one is
 * looked up on its own. Apart from the DAO, the class holds no state.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.ProductEntity
import com.dortedex.revcoll.data.database.modern.dao.ProductSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ProductSuspendRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Scoped as a singleton, so all injection points share one instance and one ioDispatcher.
 */
@Singleton
class ProductSuspendRepositoryImpl @Inject constructor(
    private val productSuspendDao: ProductSuspendDao,
    private val ioDispatcher: CoroutineDispatcher
) : ProductSuspendRepository {

    override suspend fun upsertProduct(entity: ProductEntity): Result<Long> =
        withContext(ioDispatcher) {
            try {
                // The Long from the DAO's upsert is returned unchanged.
                Result.success(productSuspendDao.upsert(entity))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun upsertProducts(entities: List<ProductEntity>): Result<Unit> =
        withContext(ioDispatcher) {
            try {
                productSuspendDao.upsertMultiple(entities)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun deleteProduct(entity: ProductEntity): Result<Unit> =
        withContext(ioDispatcher) {
            try {
                productSuspendDao.delete(entity)
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun deleteAllProducts(): Result<Unit> =
        withContext(ioDispatcher) {
            try {
                productSuspendDao.deleteAll()
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun getProductById(id: Long): Result<ProductEntity?> =
        withContext(ioDispatcher) {
            try {
                Result.success(productSuspendDao.getProductById(id))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override fun getProductByIdFlow(id: Long): Flow<ProductEntity?> =
        productSuspendDao.getProductByIdFlow(id)
            .catch { emit(null) }
            .flowOn(ioDispatcher)

    override suspend fun getAllProducts(): Result<List<ProductEntity>> =
        withContext(ioDispatcher) {
            try {
                Result.success(productSuspendDao.getAllProducts())
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override fun getAllProductsFlow(): Flow<List<ProductEntity>> =
        productSuspendDao.getAllProductsFlow()
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)

    override suspend fun searchProducts(searchTerm: String): Result<List<ProductEntity>> =
        withContext(ioDispatcher) {
            try {
                Result.success(productSuspendDao.searchProducts(searchTerm))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override fun searchProductsFlow(searchTerm: String): Flow<List<ProductEntity>> =
        productSuspendDao.searchProductsFlow(searchTerm)
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)

    override suspend fun getRecentProducts(items: Int): Result<List<ProductEntity>> =
        withContext(ioDispatcher) {
            try {
                Result.success(
                    resolveRecentProducts(
                        lineItems = productSuspendDao.getRecentLineItems(),
                        items = items
                    )
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override fun getRecentProductsFlow(items: Int): Flow<List<ProductEntity>> =
        productSuspendDao.getRecentLineItemsFlow()
            .map { lineItems ->
                resolveRecentProducts(
                    lineItems = lineItems,
                    items = items
                )
            }
            .catch { emit(emptyList()) }
            .flowOn(ioDispatcher)

    override suspend fun getProductCount(): Result<Int> =
        withContext(ioDispatcher) {
            try {
                Result.success(productSuspendDao.getProductCount())
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override fun getProductCountFlow(): Flow<Int> =
        productSuspendDao.getProductCountFlow()
            .catch { emit(0) }
            .flowOn(ioDispatcher)

    // Distinct products referenced by the line items, in line-item order, at most [items] of them.
    private suspend fun resolveRecentProducts(
        lineItems: List<LineItemEntity>,
        items: Int
    ): List<ProductEntity> {
        // A zero or negative limit returns at once, without any DAO lookup.
        if (items <= 0) return emptyList()

        val uniqueProducts = mutableListOf<ProductEntity>()
        val seen = mutableSetOf<Long>()

        lineItems.forEach { lineItem ->
            val productId = lineItem.productSnapshot.productId
            // The add call returns false for an id already seen, so each product id is looked up
            // only once.
            if (seen.add(productId)) {
                val product = productSuspendDao.getProductById(productId)
                // When no product exists for the id, nothing is added, yet the id stays in seen,
                // so it does not count toward the limit.
                product?.let(uniqueProducts::add)
                // Returning here stops further lookups once the limit is reached. For example,
                // with items = 2 and line-item ids 5, 5, 7, 9, only 5 and 7 are looked up and the
                // result is [product 5, product 7].
                if (uniqueProducts.size == items) return uniqueProducts
            }
        }

        // This is reached when the line items run out first, so the list can be shorter than items
        // or empty.
        return uniqueProducts
    }
}
