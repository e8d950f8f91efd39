/*
 * Sends locally stored transactions to the server and records locally which ones the server has
 * accepted. The single-transaction path loads the full transaction and builds a full request. If
 * the transaction was synced before and has fiscalisation data, it first tries the smaller
 * fiscalisation update and falls back to the full POST only on a 404. The bulk path builds one
 * request from many transactions, skips any it cannot build, and maps each server result back to a
 * local id by client transaction id before marking successes and duplicates as synced. The
 * remaining methods wrap DAO reads and writes in Result and log any failure.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import android.util.Log
import com.dortedex.revcoll.data.api.dto.BulkTransactionRequest
import com.dortedex.revcoll.data.api.dto.CreateBulkPosTransactionsRequest
import com.dortedex.revcoll.data.api.dto.CreatePosTransactionResult
import com.dortedex.revcoll.data.api.mappers.formatReceiptNumberWithPrefix
import com.dortedex.revcoll.data.api.mappers.toCreatePosTransactionRequest
import com.dortedex.revcoll.data.api.mappers.toFdmsFiscalisationDto
import com.dortedex.revcoll.data.api.mappers.toIso8601
import com.dortedex.revcoll.data.api.mappers.toPosCustomer
import com.dortedex.revcoll.data.api.mappers.toPosPaymentDetail
import com.dortedex.revcoll.data.api.mappers.toPosTransactionItem
import com.dortedex.revcoll.data.api.services.TransactionApiService
import com.dortedex.revcoll.data.api.utils.ErrorResponseParser
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.modern.dao.LocationSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.FullTransactionSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSyncRepository
import com.dortedex.revcoll.infrastructure.DataStoreManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import retrofit2.HttpException
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.SocketTimeoutException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds no mutable fields of its own, so concurrent calls share only the injected DAOs, API
 * service and data store.
 */
@Singleton
class TransactionSyncRepositoryImpl @Inject constructor(
    private val transactionApiService: TransactionApiService,
    private val transactionDao: TransactionSuspendDao,
    private val fullTransactionRepository: FullTransactionSuspendRepository,
    private val locationDao: LocationSuspendDao,
    private val dataStoreManager: DataStoreManager
) : TransactionSyncRepository {
    
    companion object {
        private const val TAG = "TransactionSyncRepository"
    }
    
    /**
     * Returns the server's result from either the fiscalisation update or the full POST. A 409
     * still returns failure, but only after the transaction has been marked synced, so callers can
     * only tell it apart by its message.
     */
    override suspend fun postTransactionToApi(transactionId: Long): Result<CreatePosTransactionResult> {
        return try {
            // A stored id of zero or below counts as logged out, and this is checked before any
            // database or network work.
            val marshalId = dataStoreManager.getLoggedInUserId()
            if (marshalId <= 0L) {
                return Result.failure(IllegalStateException("User not logged in (marshalId not set)"))
            }
            
            // Passes 0L as the second argument, whereas the bulk path passes the first
            // transaction's shiftId.
            val fullTransactionResult = fullTransactionRepository.getFullTransaction(transactionId, 0L)
            
            // Passes on the repository's own exception, and uses a generic one only if none is
            // attached.
            if (fullTransactionResult.isFailure) {
                return Result.failure(fullTransactionResult.exceptionOrNull() ?: Exception("Failed to load transaction"))
            }
            
            val fullTransaction = fullTransactionResult.getOrThrow()
            // The loaded aggregate may lack its transaction row, which is reported as a failure
            // rather than thrown.
            val transactionEntity = fullTransaction.transactionEntity 
                ?: return Result.failure(IllegalStateException("Transaction entity is missing"))
            
            val shiftId = transactionEntity.shiftId
            // The device id is stored as text, so a missing or non-numeric value becomes null and
            // is passed on as null.
            val fdmsDeviceId = dataStoreManager.getFdmsDeviceId()?.toLongOrNull()
            // The location is looked up using the transaction id as its key.
            val location = locationDao.getLocationById(transactionId)
            
            // Create the full request for new transactions
            val fullRequest = fullTransaction.toCreatePosTransactionRequest(marshalId, shiftId, location, fdmsDeviceId)

            // Check if this is a delta sync (already synced transaction with FDMS update)
            if (transactionEntity.apiSyncedAt != null) {
                // If this returns null, or the client id is missing, the delta step is skipped and
                // an already-synced transaction is posted again in full.
                val fdmsRequest = transactionEntity.toFdmsFiscalisationDto(fdmsDeviceId)
                val clientTransactionId = transactionEntity.clientTransactionId

                if (fdmsRequest != null && clientTransactionId != null) {
                    Log.d(TAG, "Updating FDMS snapshot for already-synced transaction $transactionId")

                    // Use the delta sync endpoint - sends only the FDMS fiscalisation data
                    val response = transactionApiService.updateFdmsFiscalisation(
                        clientTransactionId = clientTransactionId,
                        fdmsFiscalisation = fdmsRequest
                    )

                    // This branch neither calls markAsSynced nor the full POST; it returns a
                    // reduced result built from local data.
                    if (response.isSuccessful && response.body() != null) {
                        val fdmsResponse = response.body()!!
                        // Create a minimal CreatePosTransactionResult
                        @Suppress("DEPRECATION")
                        val result = CreatePosTransactionResult(
                            invoiceId = fdmsResponse.invoiceId,
                            transactionNumber = transactionEntity.transactionNumber ?: "",
                            marshalId = marshalId,
                            marshalName = "",
                            shiftId = shiftId,
                            shiftNumber = "",
                            transactionType = transactionEntity.transactionType ?: "Sale",
                            transactionDate = transactionEntity.transactionDate.toIso8601(),
                            lineItems = emptyList(),
                            netTotal = transactionEntity.transactionTotal.centsToDollars(),
                            totalVAT = transactionEntity.totalVAT.centsToDollars(),
                            totalAmount = transactionEntity.transactionTotal.centsToDollars(),
                            payments = emptyList(),
                            message = "FDMS fiscalisation updated",
                            success = true,
                            isDuplicate = false
                        )
                        // Example: a transactionTotal of 12345 cents gives netTotal and
                        // totalAmount of 123.45, because both come from the same field.
                        return Result.success(result)
                    } else if (response.code() == 404) {
                        // Transaction not found on the server
                        Log.w(TAG, "FDMS delta target missing, falling back to full transaction post")
                        // Don't mark as failure - we'll fall through to full POST below
                    } else {
                        // Any error other than 404 ends here, without trying the full POST.
                        val errorMsg = ErrorResponseParser.extractErrorMessage(response)
                        return Result.failure(Exception(errorMsg))
                    }
                }
            }
            
            // Full transaction post (new transactions or fallback from failed delta sync)
            Log.d(TAG, "Posting transaction $transactionId to API (marshalId: $marshalId, shiftId: $shiftId, location: ${location?.let { "(${it.latitude}, ${it.longitude})" } ?: "null"})")
            
            // Reached for never-synced transactions, for skipped delta steps and after a 404 on
            // the delta endpoint.
            val response = transactionApiService.postTransaction(fullRequest)
            
            // markAsSynced runs only when the response is 2xx and has a body, or on a 409.
            if (response.isSuccessful && response.body() != null) {
                val result = response.body()!!.value
                Log.i(TAG, "Transaction posted successfully: ${result.transactionNumber}")
                
                // Log available links (HATEOAS)
                if (response.body()!!.links.isNotEmpty()) {
                    Log.d(TAG, "Available transaction links: ${response.body()!!.links.joinToString { "${it.rel} (${it.method})" }}")
                }
                
                // Mark as synced
                transactionDao.markAsSynced(transactionId)
                
                Result.success(result)
            } else if (response.code() == 409) {
                // Conflict - transaction already exists (idempotent)
                Log.i(TAG, "Transaction $transactionId already posted (409 Conflict)")
                
                // Mark as synced anyway
                transactionDao.markAsSynced(transactionId)
                
                // Failure is returned even though the local row is now marked synced.
                Result.failure(Exception("Transaction already posted (idempotent)"))
            } else if (response.code() == 400) {
                // Validation error
                val errorMsg = ErrorResponseParser.extractErrorMessage(response)
                Log.e(TAG, "Transaction validation failed: $errorMsg")
                // Errors 400, 401 and the remaining codes leave the local sync state unchanged.
                Result.failure(Exception(errorMsg))
            } else if (response.code() == 401) {
                // Unauthorized - token may be expired
                Log.e(TAG, "Unauthorized: Token may be expired")
                Result.failure(Exception("Unauthorized: Please log in again"))
            } else {
                // Other error
                val errorMsg = ErrorResponseParser.extractErrorMessage(response)
                Log.e(TAG, "Transaction sync failed: $errorMsg")
                Result.failure(Exception(errorMsg))
            }
        } catch (e: HttpException) {
            // Each catch keeps the original exception as the cause, except the last one, which
            // returns it unchanged.
            Log.e(TAG, "HTTP error posting transaction $transactionId", e)
            Result.failure(Exception("Network error: ${e.message}", e))
        } catch (e: SocketTimeoutException) {
            Log.e(TAG, "Timeout posting transaction $transactionId", e)
            Result.failure(Exception("Request timeout", e))
        } catch (e: Exception) {
            Log.e(TAG, "Error posting transaction $transactionId", e)
            Result.failure(e)
        }
    }
    
    /**
     * Returns the server's count of created plus duplicate transactions, which can differ from the
     * number of rows marked synced locally.
     */
    override suspend fun postBulkTransactionsToApi(transactionIds: List<Long>): Result<Int> {
        return try {
            if (transactionIds.isEmpty()) {
                // An empty list succeeds with 0 before the login check runs.
                return Result.success(0)
            }
            
            val marshalId = dataStoreManager.getLoggedInUserId()
            if (marshalId <= 0L) {
                return Result.failure(IllegalStateException("User not logged in (marshalId not set)"))
            }
            
            // Get shift ID from first transaction
            val firstTransaction = transactionDao.getTransactionById(transactionIds.first()) ?: return Result.failure(IllegalStateException("Transaction not found: ${transactionIds.first()}"))
            // The first transaction's shift is used for the whole batch, both when loading each
            // transaction and in the request itself.
            val shiftId = firstTransaction.shiftId
            
            // Build bulk request
            val transactions = mutableListOf<BulkTransactionRequest>()
            // If two local transactions share a client id, the later one overwrites the earlier,
            // so only it can be marked synced.
            val transactionIdMap = mutableMapOf<String, Long>() // Map clientTransactionId -> transactionId
            
            for (transactionId in transactionIds) {
                // The per-item try means a failed load, a missing row, a missing client id or a
                // thrown exception skips only that transaction.
                try {
                    val fullTransactionResult = fullTransactionRepository.getFullTransaction(transactionId, shiftId)
                    if (fullTransactionResult.isFailure) continue
                    
                    val fullTransaction = fullTransactionResult.getOrThrow()
                    val transactionEntity = fullTransaction.transactionEntity ?: continue
                    val clientTransactionId = transactionEntity.clientTransactionId ?: run {
                        Log.e(TAG, "Transaction $transactionId missing clientTransactionId, skipping")
                        continue
                    }
                    
                    // The same receipt string labels both the transaction and each of its line
                    // items.
                    val receiptDisplay = formatReceiptNumberWithPrefix(transactionEntity.transactionNumber, transactionEntity.transactionType, transactionEntity.transactionId)
                    
                    // Convert to PosTransactionItem format
                    val lineItems = fullTransaction.lineItemEntities.mapIndexed { index, lineItem ->
                        lineItem.toPosTransactionItem(
                            receiptNumber = receiptDisplay,
                            sequence = index + 1
                        )
                    }
                    
                    // The total is the sum of the line items' totalPrice, not the stored
                    // transactionTotal; for example, items of 10.00 and 5.50 give 15.50.
                    val netTotal = lineItems.sumOf { it.totalPrice }
                    val location = locationDao.getLocationById(transactionId)
                    
                    val payments = fullTransaction.paymentEntities.map { it.toPosPaymentDetail() }
                    val transactionDate = transactionEntity.transactionDate.toIso8601()
                    
                    val customerDetails = transactionEntity.buyerSnapshot?.toPosCustomer()
                    
                    // The unnamed null fills the ninth constructor parameter, in its declared
                    // position between customer and latitude. Coordinates are sent as strings, or
                    // null when no location is stored.
                    val bulkRequest = BulkTransactionRequest(
                        clientTransactionId = clientTransactionId,
                        receiptNumber = receiptDisplay,
                        transactionType = transactionEntity.transactionType ?: "Sale",
                        items = lineItems,
                        totalAmount = netTotal,
                        payments = payments,
                        transactionDate = transactionDate,
                        customer = customerDetails,
                        null,
                        latitude = location?.latitude?.toString(),
                        longitude = location?.longitude?.toString()
                    )
                    
                    // The list and the map are filled together, so every request sent has an entry
                    // for mapping its result back.
                    transactions.add(bulkRequest)
                    transactionIdMap[clientTransactionId] = transactionId
                } catch (e: Exception) {
                    Log.e(TAG, "Error building bulk request for transaction $transactionId", e)
                    // Continue with other transactions
                }
            }
            
            // When every transaction was skipped, no request is sent.
            if (transactions.isEmpty()) {
                return Result.failure(Exception("No valid transactions to sync"))
            }
            
            Log.d(TAG, "Posting ${transactions.size} transactions in bulk to API")
            
            // Post bulk request
            val request = CreateBulkPosTransactionsRequest(
                marshalId = marshalId,
                shiftId = shiftId,
                transactions = transactions,
                skipValidationErrors = false
            )
            
            val response = transactionApiService.postBulkTransactions(request)
            
            if (response.isSuccessful && response.body() != null) {
                val result = response.body()!!.value
                Log.i(TAG, "Bulk sync completed: ${result.summary.successfullyCreated}/${transactions.size} transactions synced")
                
                // Log available links (HATEOAS)
                if (response.body()!!.links.isNotEmpty()) {
                    Log.d(TAG, "Available bulk transaction links: ${response.body()!!.links.joinToString { "${it.rel} (${it.method})" }}")
                }
                
                // Mark successful and duplicate transactions as synced
                val successfulTransactionIds = mutableListOf<Long>()
                // Results with a null or unknown client id are not marked. Conflicts and other
                // failures are only logged and stay unsynced.
                result.results.forEach { txResult ->
                    val transactionId = txResult.clientTransactionId?.let { transactionIdMap[it] }
                    
                    if (txResult.success) {
                        transactionId?.let { successfulTransactionIds.add(it) }
                    } else if (txResult.isDuplicate) {
                        Log.i(TAG, "Transaction ${txResult.clientTransactionId} is duplicate (already synced)")
                        transactionId?.let { successfulTransactionIds.add(it) }
                    } else if (txResult.isConflict) {
                        Log.w(TAG, "Conflict for ${txResult.clientTransactionId}: ${txResult.errorMessage}")
                    } else {
                        Log.e(TAG, "Failed to sync ${txResult.clientTransactionId}: ${txResult.errorMessage}")
                    }
                }
                
                if (successfulTransactionIds.isNotEmpty()) {
                    // One DAO call stamps every accepted id with the same current time; it is
                    // skipped when nothing succeeded.
                    transactionDao.markMultipleAsSynced(successfulTransactionIds, System.currentTimeMillis())
                }
                
                Result.success(result.summary.successfullyCreated + result.summary.duplicates)
            } else {
                // A failed bulk response marks nothing, even though the server may have created
                // some transactions.
                val errorMsg = ErrorResponseParser.extractErrorMessage(response)
                Log.e(TAG, "Bulk transaction sync failed: $errorMsg")
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error posting bulk transactions", e)
            Result.failure(e)
        }
    }
    
    /**
     * This and the following suspend methods turn DAO exceptions into a logged Result.failure.
     */
    override suspend fun getUnsyncedTransactions(): Result<List<TransactionEntity>> {
        return try {
            val transactions = transactionDao.getUnsyncedTransactions()
            Result.success(transactions)
        } catch (e: Exception) {
            Log.e(TAG, "Error getting unsynced transactions", e)
            Result.failure(e)
        }
    }
    
    /**
     * Returns the DAO's flow as it is, so errors reach the collector instead of being wrapped in
     * Result.
     */
    override fun getUnsyncedTransactionsFlow(): Flow<List<TransactionEntity>> {
        return transactionDao.getUnsyncedTransactionsFlow()
    }
    
    override suspend fun getUnsyncedTransactionCount(): Result<Int> {
        return try {
            val count = transactionDao.getUnsyncedTransactionCount()
            Result.success(count)
        } catch (e: Exception) {
            Log.e(TAG, "Error getting unsynced transaction count", e)
            Result.failure(e)
        }
    }
    
    override fun getUnsyncedTransactionCountFlow(): Flow<Int> {
        return transactionDao.getUnsyncedTransactionCountFlow()
    }
    
    override suspend fun markAsSynced(transactionId: Long): Result<Unit> {
        return try {
            transactionDao.markAsSynced(transactionId)
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Error marking transaction as synced", e)
            Result.failure(e)
        }
    }
    
    /**
     * The list is passed to the DAO as given, even when it is empty.
     */
    override suspend fun markMultipleAsSynced(transactionIds: List<Long>): Result<Unit> {
        return try {
            transactionDao.markMultipleAsSynced(transactionIds, System.currentTimeMillis())
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Error marking transactions as synced", e)
            Result.failure(e)
        }
    }
}

/**
 * Divides as exact decimals to two places, rounding half up, before converting to Double. For
 * example, 12345 gives 123.45 and 5 gives 0.05.
 */
private fun Long.centsToDollars() =
    BigDecimal(this).divide(BigDecimal(100), 2, RoundingMode.HALF_UP).toDouble()
