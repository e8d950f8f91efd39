/*
 * Pulls customers from the API, optionally filtered by marshal, and writes them into the local
 * account store. Both syncCustomers overloads and syncCustomersFromApi lead into one private
 * routine. It reads the stored timestamp and fetches page 1 to learn totalPages and totalCount. It
 * then fetches the remaining pages in concurrent groups. Every page goes through
 * processCustomerPage, which maps, upserts and reports progress. The new timestamp is written only
 * after every page has been saved, so a failed run queries the same lastSync again next time.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import android.util.Log
import com.dortedex.revcoll.data.api.dto.GetPosCustomersResult
import com.dortedex.revcoll.data.api.mappers.toAccountEntity
import com.dortedex.revcoll.data.api.services.CustomerApiService
import com.dortedex.revcoll.data.api.utils.ErrorResponseParser
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.SyncProgress
import com.dortedex.revcoll.infrastructure.sync.SyncEntity
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException

/**
 * Customer sync from the API.
 *
 * Fetches customers page by page (remaining pages in concurrent batches), saves them
 * through [AccountSuspendRepository] and stores the server's sync timestamp, which is
 * passed back as `lastSync` on the next call.
 *
 * Failures are returned as [Result.failure].
 */
class CustomerSyncRepositoryImpl @Inject constructor(
    private val customerApiService: CustomerApiService,
    private val accountRepository: AccountSuspendRepository,
    private val syncTimestampManager: SyncTimestampManager
) : CustomerSyncRepository {

    /**
     * CHUNK_SIZE caps each upsert call and PAGE_SIZE is the default page size.
     * MAX_CONCURRENT_PAGES sets the batch width: with 12 total pages the loop fetches pages 2–6,
     * then 7–11, then 12.
     */
    companion object {
        private const val TAG = "CustomerSyncRepositoryImpl"
        private const val CHUNK_SIZE = 500
        private const val PAGE_SIZE = 200
        private const val MAX_CONCURRENT_PAGES = 5
    }

    /**
     * Shortcut with no progress callback; it behaves exactly like the two-argument overload.
     */
    override suspend fun syncCustomers(marshalId: Long?): Result<GetPosCustomersResult> =
        syncCustomers(marshalId, null)

    override suspend fun syncCustomers(
        marshalId: Long?,
        onProgress: ((SyncProgress) -> Unit)?
    ): Result<GetPosCustomersResult> {
        // Any exception that still escapes is logged and wrapped with a "Customer sync failed"
        // message, so it is returned as a failure rather than thrown.
        return try {
            syncCustomersFromApiWithProgress(marshalId, onProgress)
        } catch (e: Exception) {
            Log.e(TAG, "Customer sync error", e)
            Result.failure(Exception("Customer sync failed: ${e.message}", e))
        }
    }

    /**
     * Lets the caller choose the search term and page size. No progress is reported, but the
     * last-sync timestamp is read and stored just as in a full sync.
     */
    override suspend fun syncCustomersFromApi(
        marshalId: Long?,
        searchTerm: String?,
        pageSize: Int
    ): Result<GetPosCustomersResult> {
        return syncCustomersFromApiWithProgress(marshalId, null, searchTerm, pageSize)
    }

    private suspend fun syncCustomersFromApiWithProgress(
        marshalId: Long?,
        onProgress: ((SyncProgress) -> Unit)? = null,
        searchTerm: String? = null,
        pageSize: Int = PAGE_SIZE
    ): Result<GetPosCustomersResult> {
        return try {
            // The timestamp is read once, so every page in this run, including the concurrent
            // ones, is queried with the same lastSync.
            val lastSync = syncTimestampManager.getLastSyncTime(SyncEntity.CUSTOMERS)

            Log.d(TAG, "Fetching customers from API (marshalId: $marshalId, lastSync: $lastSync)")

            val firstResponse = customerApiService.getCustomers(
                marshalId = marshalId,
                includeInactive = false,
                lastSync = lastSync,
                searchTerm = searchTerm,
                page = 1,
                pageSize = pageSize
            )

            // A non-success status or empty body on page 1 stops the sync before anything is
            // saved. The parsed error text only goes to the log; the caller gets an HttpException
            // built from the response.
            if (!firstResponse.isSuccessful || firstResponse.body() == null) {
                val errorMessage = ErrorResponseParser.extractErrorMessage(firstResponse)
                Log.e(TAG, "Customer sync failed on page 1: $errorMessage")
                return Result.failure(HttpException(firstResponse))
            }

            val firstPage = firstResponse.body()!!.value
            val totalPages = firstPage.totalPages
            val totalCount = firstPage.totalCount
            // lastResult starts as page 1, so a single-page sync still has a result and a
            // timestamp to return.
            var lastResult = firstPage

            Log.d(TAG, "First page fetched: totalPages=$totalPages, totalCount=$totalCount")

            // Page 1 is saved before any other page is requested. If saving throws, the outer
            // catch turns it into a failure and no further pages are fetched.
            var totalCustomersFetched = processCustomerPage(firstPage, 1, totalPages, totalCount, onProgress)

            // When totalPages is 0 or 1 the batch loop is skipped and the sync finishes with page
            // 1's data.
            if (totalPages > 1) {
                val pagesToFetch = (2..totalPages).toList()
                Log.d(TAG, "Fetching ${pagesToFetch.size} remaining pages in batches of $MAX_CONCURRENT_PAGES")

                for (batch in pagesToFetch.chunked(MAX_CONCURRENT_PAGES)) {
                    Log.d(TAG, "Fetching batch: pages ${batch.first()}..${batch.last()}")

                    // coroutineScope holds the loop until every async request in the batch
                    // completes. This means no more than MAX_CONCURRENT_PAGES requests are in
                    // flight at once.
                    coroutineScope {
                        val deferredPages = batch.map { pageNumber ->
                            async {
                                // Errors are caught per page and turned into null, so one bad
                                // request does not cancel the other requests in its batch.
                                try {
                                    val response = customerApiService.getCustomers(
                                        marshalId = marshalId,
                                        includeInactive = false,
                                        lastSync = lastSync,
                                        searchTerm = searchTerm,
                                        page = pageNumber,
                                        pageSize = pageSize
                                    )
                                    if (response.isSuccessful && response.body() != null) {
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
                        }

                        // awaitAll waits for the whole batch. Sorting by page number saves and
                        // reports pages in order, and leaves lastResult as the highest page that
                        // came back. If page 4 of 2–6 fails, pages 2, 3, 5 and 6 are still saved,
                        // then the sync fails and the timestamp is not stored.
                        val results = deferredPages.awaitAll().filterNotNull().sortedBy { it.first }

                        for ((pageNumber, result) in results) {
                            val pageCount = processCustomerPage(result, pageNumber, totalPages, totalCount, onProgress)
                            totalCustomersFetched += pageCount
                            lastResult = result
                        }
                        // Comparing counts catches any page that came back null. The exception
                        // leaves the scope and is caught below, so later batches are never
                        // requested.
                        if (results.size < batch.size) {
                            throw Exception("Failed to fetch customer pages in batch ${batch.first()}..${batch.last()}")
                        }
                    }
                }
            }

            Log.d(TAG, "All customer pages fetched and saved: $totalCustomersFetched customers across $totalPages pages")
            // The timestamp comes from the highest-numbered page processed. When every batch
            // succeeds, that is page totalPages.
            syncTimestampManager.setLastSyncTime(SyncEntity.CUSTOMERS, lastResult.syncTimestamp)
            Result.success(lastResult)
        } catch (e: Exception) {
            Log.e(TAG, "API customer sync error", e)
            Result.failure(Exception("API sync failed: ${e.message}", e))
        }
    }

    /**
     * Process a single page of customer results: map to entities, chunk-save, report progress.
     * Returns the number of customers on the page.
     */
    private suspend fun processCustomerPage(
        result: GetPosCustomersResult,
        pageNumber: Int,
        totalPages: Int,
        totalCount: Int,
        onProgress: ((SyncProgress) -> Unit)?
    ): Int {
        Log.d(TAG, "Processing customer page $pageNumber: ${result.customers.size} items")

        // Mapping happens before any save, so a mapping error aborts the page before any of its
        // rows are written.
        val accountEntities = result.customers.map { it.toAccountEntity() }

        // An empty page skips the store but still reports progress, with zero items processed.
        if (accountEntities.isNotEmpty()) {
            // Entities are upserted in chunks of up to CHUNK_SIZE. A failed chunk is logged and
            // ends the sync with an error.
            accountEntities.chunked(CHUNK_SIZE).forEach { chunk ->
                val insertResult = accountRepository.upsertAccounts(chunk)
                if (insertResult.isFailure) {
                    Log.e(TAG, "Failed to save customer chunk on page $pageNumber", insertResult.exceptionOrNull())
                    throw Exception("Failed to save customer chunk on page $pageNumber", insertResult.exceptionOrNull())
                }
            }
        }

        // itemsProcessed is this page's count, not a running total. Pages are reported in
        // ascending order because each batch is sorted and batches run in sequence.
        onProgress?.invoke(
            SyncProgress(
                currentPage = pageNumber,
                totalPages = totalPages,
                itemsProcessed = accountEntities.size,
                totalItems = totalCount
            )
        )

        // The count covers every mapped entity on the page.
        return accountEntities.size
    }
}
