/*
 * Pulls a marshal's inventory from the remote API page by page and upserts it into the local Room
 * database. The sync timestamp is stored only when every page has been fetched. The progress-aware
 * entry point lets one caller at a time through a mutex, while syncInventoryFromApi skips the
 * mutex. Page 1 is fetched alone to learn totalPages. The remaining pages are fetched concurrently
 * in batches of five, and each batch is saved in page order before the next one starts. The
 * lastUpdated value of the last page processed becomes the starting point for the next incremental
 * sync.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import android.util.Log
import com.dortedex.revcoll.data.api.dto.GetMarshalInventoryResult
import com.dortedex.revcoll.data.api.mappers.toProductEntities
import com.dortedex.revcoll.data.api.services.InventoryApiService
import com.dortedex.revcoll.data.api.utils.ErrorResponseParser
import com.dortedex.revcoll.data.database.modern.dao.ProductRelationshipDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.SyncProgress
import com.dortedex.revcoll.infrastructure.sync.SyncEntity
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull
import retrofit2.HttpException

class InventorySyncRepositoryImpl @Inject constructor(
    private val inventoryApiService: InventoryApiService,
    private val productRelationshipDao: ProductRelationshipDao,
    private val syncTimestampManager: SyncTimestampManager
) : InventorySyncRepository {

    companion object {
        private const val TAG = "InventorySyncRepositoryImpl"
        /**
         * Bounds only how long a caller waits to acquire syncMutex, not how long the sync itself
         * runs; after 30 seconds of waiting the caller gets a failure result.
         */
        private const val MUTEX_TIMEOUT_MS = 30_000L
        // Number of pages fetched in parallel per batch
        private const val MAX_CONCURRENT_PAGES = 5
        // Number of products written to Room per upsert call
        private const val CHUNK_SIZE = 500
        // Items requested per API page
        private const val PAGE_SIZE = 200
    }

    /**
     * Held per instance, so it only serializes calls made through the same repository object.
     */
    private val syncMutex = Mutex()

    /**
     * Still goes through syncMutex; it just supplies no progress callback.
     */
    override suspend fun syncInventory(marshalId: Long): Result<GetMarshalInventoryResult> {
        return syncInventory(marshalId, null)
    }

    override suspend fun syncInventory(marshalId: Long, onProgress: ((SyncProgress) -> Unit)?): Result<GetMarshalInventoryResult> {
        // withTimeoutOrNull yields null when the lock is not obtained in time. The lambda returns
        // true so that success is non-null, and the run block returns failure from the whole
        // function.
        val acquired = withTimeoutOrNull(MUTEX_TIMEOUT_MS) { syncMutex.lock(); true } ?: run {
            Log.w(TAG, "Inventory sync already in progress, skipping")
            return Result.failure(Exception("Inventory sync already in progress"))
        }
        // Once the lock is held, finally releases it whether the inner sync returns success,
        // returns failure or throws.
        return try {
            syncInventoryFromApiWithProgress(marshalId, onProgress)
        } catch (e: Exception) {
            Log.e(TAG, "Inventory sync error", e)
            Result.failure(Exception("Inventory sync failed: ${e.message}", e))
        } finally {
            syncMutex.unlock()
        }
    }

    /**
     * Does not take syncMutex, so it can run alongside a locked sync on the same instance.
     */
    override suspend fun syncInventoryFromApi(marshalId: Long): Result<GetMarshalInventoryResult> {
        return syncInventoryFromApiWithProgress(marshalId, null)
    }

    private suspend fun syncInventoryFromApiWithProgress(marshalId: Long, onProgress: ((SyncProgress) -> Unit)?): Result<GetMarshalInventoryResult> {
        return try {
            // The same timestamp is sent with every page request, so all pages of this run query
            // the same change window.
            val lastSyncTimestamp = syncTimestampManager.getLastSyncTime(SyncEntity.INVENTORY)
            Log.d(TAG, "Fetching inventory from API for marshal $marshalId (lastSync: $lastSyncTimestamp)")

            // --- Page 1: always sequential to discover totalPages before fanning out ---
            val firstResponse = inventoryApiService.getMarshalInventory(
                marshalId,
                false,
                null,
                lastSyncTimestamp,
                1,
                PAGE_SIZE
            )

            // A successful status with an empty body also counts as failure. The parsed error
            // message is only logged, and the result carries an HttpException built from the
            // response.
            if (!firstResponse.isSuccessful || firstResponse.body() == null) {
                val errorMessage = ErrorResponseParser.extractErrorMessage(firstResponse)
                Log.e(TAG, "Inventory sync failed on page 1: $errorMessage")
                return Result.failure(
                    HttpException(firstResponse)
                )
            }

            // The non-null assertion holds because the null-body case returned above.
            val firstResult = firstResponse.body()!!.value
            val totalPages = firstResult.totalPages
            val totalItems = firstResult.totalItems

            Log.d(TAG, "First page fetched: totalPages=$totalPages, totalItems=$totalItems")

            // --- Upsert page 1 to Room immediately ---
            var totalItemsProcessed = processInventoryPage(firstResult, 1, totalPages, totalItems, onProgress)

            // Track the last API result for lastUpdated timestamp
            var lastResult: GetMarshalInventoryResult = firstResult

            // --- Pages 2..totalPages: fetch in parallel batches ---
            if (totalPages > 1) {
                // Example: totalPages = 12 gives pages 2..12 (11 pages), which chunk into batches
                // [2..6], [7..11] and [12].
                val remainingPages = (2..totalPages).toList()
                Log.d(TAG, "Fetching ${remainingPages.size} remaining pages in batches of $MAX_CONCURRENT_PAGES")

                // Batches run one after another; a failed batch returns early, so later batches
                // are never requested, while earlier batches stay saved.
                remainingPages.chunked(MAX_CONCURRENT_PAGES).forEach { batch ->
                    Log.d(TAG, "Fetching batch: pages ${batch.first()}..${batch.last()}")

                    // Fire this batch concurrently
                    val pageResults = coroutineScope {
                        // coroutineScope waits for every async child. Each child catches its own
                        // exception and returns null, so one bad page does not cancel its
                        // siblings.
                        batch.map { pageNumber ->
                            async {
                                // A failed or throwing page becomes null, so the other pages in
                                // the batch still finish and get saved; the sync then fails and
                                // the timestamp is not stored.
                                try {
                                    val response = inventoryApiService.getMarshalInventory(
                                        marshalId,
                                        false,
                                        null,
                                        lastSyncTimestamp,
                                        pageNumber,
                                        PAGE_SIZE
                                    )
                                    if (response.isSuccessful && response.body() != null) {
                                        // The page number is kept with the result so the sort
                                        // below can restore page order.
                                        pageNumber to response.body()!!.value
                                    } else {
                                        Log.e(TAG, "Failed to fetch page $pageNumber")
                                        null
                                    }
                                } catch (e: Exception) {
                                    Log.e(TAG, "Error fetching page $pageNumber", e)
                                    null
                                }
                            }
                        }.awaitAll()
                    }

                    // Process each successful page result
                    pageResults
                        .filterNotNull()
                        .sortedBy { it.first } // restore page order after parallel fetch
                        .forEach { (pageNumber, pageResult) ->
                            totalItemsProcessed += processInventoryPage(
                                result = pageResult,
                                pageNumber = pageNumber,
                                totalPages = totalPages,
                                totalItems = totalItems,
                                onProgress = onProgress
                            )
                            // Because pages are processed in ascending order, this ends as the
                            // highest page number saved so far.
                            lastResult = pageResult
                        }

                    // Checked only after the successful pages of this batch are written, so their
                    // rows persist even though the sync reports failure.
                    if (pageResults.any { it == null }) {
                        Log.e(TAG, "Inventory sync incomplete: one or more pages in batch ${batch.first()}..${batch.last()} failed")
                        return Result.failure(Exception("API sync failed: one or more inventory pages could not be fetched"))
                    }
                }
            }

            Log.d(TAG, "All inventory fetched and saved: $totalItemsProcessed products across $totalPages pages")

            // Takes lastUpdated from the last processed page; when there is a single page this is
            // page 1.
            syncTimestampManager.setLastSyncTime(SyncEntity.INVENTORY, lastResult.lastUpdated)

            Log.d(TAG, "Inventory sync completed successfully")
            Result.success(lastResult)

        } catch (e: Exception) {
            Log.e(TAG, "API inventory sync error", e)
            Result.failure(Exception("API sync failed: ${e.message}", e))
        }
    }

    /**
     * Maps one API page to product entities, writes them and reports progress. It returns the
     * number of entities written, which the caller adds to totalItemsProcessed, a value that is
     * only logged.
     */
    private suspend fun processInventoryPage(
        result: com.dortedex.revcoll.data.api.dto.GetMarshalInventoryResult,
        pageNumber: Int,
        totalPages: Int,
        totalItems: Int,
        onProgress: ((SyncProgress) -> Unit)?
    ): Int {
        Log.d(TAG, "Processing inventory page $pageNumber: ${result.inventoryItems.size} items")

        // Map inventory items to product entities
        val productEntities = result.inventoryItems.toProductEntities()
        // Example: 1,200 entities are upserted as chunks of 500, 500 and 200; a normal page of up
        // to 200 needs one call.
        productEntities.chunked(CHUNK_SIZE).forEach { chunk ->
            productRelationshipDao.upsertProducts(chunk)
        }

        // Fires after the page is written, on the calling coroutine. It reports this page's count,
        // not a running total, alongside the overall totals from page 1.
        onProgress?.invoke(
            SyncProgress(
                pageNumber,
                totalPages,
                productEntities.size,
                totalItems
            )
        )

        // Counts mapped entities rather than raw inventory items.
        return productEntities.size
    }
}
