package com.dortedex.revcoll.infrastructure.printing

import android.util.Log
import androidx.work.WorkManager
import com.dortedex.revcoll.data.database.entities.PrintJobEntity
import com.dortedex.revcoll.data.database.modern.dao.PrintJobSuspendDao
import com.dortedex.revcoll.domain.usecases.modern.printing.PrintingOrchestrationUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import com.dortedex.revcoll.infrastructure.printing.queue.PrintQueueWorker
import com.dortedex.revcoll.utils.enums.PrintOption
import com.dortedex.revcoll.utils.exceptions.PrintManagerException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * PrintManager — Public Facade for printing operations.
 *
 * SINGLE SHARED INSTANCE: @Singleton.
 *
 * Offers two paths:
 *   - Direct printing of transactions and shift reports via PrintingOrchestrationUseCase
 *   - Queued printing: a PrintJobEntity is stored in Room and PrintQueueWorker is triggered
 */
@Singleton
class PrintManager @Inject constructor(
    private val printingOrchestrationUseCase: PrintingOrchestrationUseCase,
    private val dataStoreManager: DataStoreManager,
    private val printJobDao: PrintJobSuspendDao,
    private val workManager: WorkManager
) {

    companion object {
        private val TAG = PrintManager::class.simpleName
    }

    private val queueMutex = Mutex()

    /**
     * Prints a transaction receipt on the IO dispatcher.
     *
     * @param uuid Transaction ID to print
     * @param option Print option passed to the use case
     * @param isFiscal Fiscal flag passed to the use case
     * @return Result with success or error details
     */
    suspend fun startTransactionJob(
        uuid: Long?, option: PrintOption?, isFiscal: Boolean = true
    ): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // Validate uuid
            if (uuid == null) {
                // A null ID is rejected before the shift is checked, so this message always shows
                // "null".
                return@withContext Result.failure(
                    PrintManagerException("Invalid transaction ID: $uuid")
                )
            }

            // Validate shiftId
            val shiftId = dataStoreManager.getShiftNumber()?.ifBlank { null }
                ?: return@withContext Result.failure(
                    PrintManagerException("No active shift found")
                )

            // Parse shiftId string to Long
            val shiftIdLong = shiftId.toLongOrNull()
                ?: return@withContext Result.failure(
                    PrintManagerException("Invalid shift ID format: $shiftId")
                )

            // Execute print via use case
            val result = printingOrchestrationUseCase.printTransaction(uuid, option, isFiscal)

            // Logging only. The Result passed back is the same whether it logs an error or info.
            if (result.isFailure) {
                Log.e(TAG, "startTransactionJob: Print failed for transaction $uuid", result.exceptionOrNull())
            } else {
                Log.i(TAG, "startTransactionJob: Successfully printed transaction $uuid")
            }

            // A use case failure is returned as is, without wrapping. Only exceptions thrown here
            // are wrapped in PrintManagerException.
            result

        } catch (e: Exception) {
            Log.e(TAG, "startTransactionJob: Unexpected error", e)
            // Any Exception becomes a failed Result, so callers handle failure through the Result
            // and do not need try/catch.
            Result.failure(PrintManagerException("Transaction print job failed: ${e.message}"))
        }
    }

    /**
     * Prints a shift report on the IO dispatcher.
     *
     * @param shiftId Shift ID to print report for
     * @return Result with success or error details
     */
    suspend fun startShiftReportJob(shiftId: Long): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // Validate shiftId
            if (shiftId <= 0L) {
                // The shift report path takes the shift ID from the caller and does not read the
                // stored shift number.
                return@withContext Result.failure(
                    PrintManagerException("Invalid shift ID: $shiftId")
                )
            }

            // Execute print via use case
            val result = printingOrchestrationUseCase.printShiftReport(shiftId)

            if (result.isFailure) {
                Log.e(TAG, "startShiftReportJob: Print failed for shift $shiftId", result.exceptionOrNull())
            } else {
                Log.i(TAG, "startShiftReportJob: Successfully printed shift report for shift $shiftId")
            }

            result

        } catch (e: Exception) {
            Log.e(TAG, "startShiftReportJob: Unexpected error", e)
            Result.failure(PrintManagerException("Shift report print job failed: ${e.message}"))
        }
    }

    // === FIRE-AND-FORGET QUEUE PATH ===

    /**
     * Queues a transaction print job for background processing.
     *
     * FIRE-AND-FORGET: Inserts a PrintJobEntity into Room and triggers
     * PrintQueueWorker via WorkManager. Returns after inserting the DB row.
     *
     * IDEMPOTENCY: If an active job already exists for this transactionId,
     * returns a failure without inserting a new job.
     *
     * @param transactionId Transaction to print
     * @param option Print option stored with the job
     * @param isFiscal Fiscal flag stored with the job
     * @return Result<Long> with the PrintJobEntity ID on success
     */
    suspend fun queueTransactionPrint(
        transactionId: Long,
        option: PrintOption?,
        isFiscal: Boolean = true
    ): Result<Long> = withContext(Dispatchers.IO) {
        try {
            // Zero and negative IDs are rejected before any database access.
            if (transactionId <= 0L) {
                return@withContext Result.failure(
                    PrintManagerException("Invalid transaction ID: $transactionId")
                )
            }

            val jobId = queueMutex.withLock {
            // IDEMPOTENCY: skip if an active job already exists for this transaction
            if (printJobDao.hasActiveJobForTransaction(transactionId)) {
                Log.w(TAG, "queueTransactionPrint: Active job already exists for transaction $transactionId")
                // A duplicate request returns a failure, not the ID of the job already queued, so
                // callers cannot tell a duplicate from an error by the result type alone.
                return@withContext Result.failure(
                    PrintManagerException("Print job already queued for this transaction")
                )
            }

            // Read language from DataStore
            // Fallback to ZPL if no language is configured
            val language = dataStoreManager.getPrinterLanguage()?.name ?: PrinterLanguage.ZPL.name

            // Insert job into Room
            val now = System.currentTimeMillis()
            val jobEntity = PrintJobEntity(
                transactionId = transactionId,
                jobType = "RECEIPT",
                printOption = option?.name,
                isFiscal = isFiscal,
                printerLanguage = language,
                createdAt = now,
                updatedAt = now
            )
            // The row is inserted before the worker is triggered, so the worker can find it. If
            // triggering throws after the insert, the row stays in Room but the caller still gets
            // a failure.
            printJobDao.insert(jobEntity)
            }

            Log.i(TAG, "queueTransactionPrint: Queued print job $jobId for transaction $transactionId")

            // Trigger PrintQueueWorker for immediate processing
            PrintQueueWorker.triggerImmediate(workManager)

            // On success this is the ID Room returned for the inserted row.
            Result.success(jobId)

        } catch (e: Exception) {
            Log.e(TAG, "queueTransactionPrint: Failed to queue print job", e)
            Result.failure(PrintManagerException("Failed to queue print job: ${e.message}"))
        }
    }

    /**
     * Queues a shift report print job for background processing.
     *
     * FIRE-AND-FORGET: Same pattern as queueTransactionPrint — inserts a
     * PrintJobEntity and triggers PrintQueueWorker. Returns after the insert.
     *
     * @param shiftId Shift to print report for (must be > 0)
     * @return Result<Long> with the PrintJobEntity ID on success
     */
    suspend fun queueShiftReportPrint(shiftId: Long): Result<Long> = withContext(Dispatchers.IO) {
        try {
            // Same rule as for transactions: zero or negative shift IDs never reach the DAO.
            if (shiftId <= 0L) {
                return@withContext Result.failure(
                    PrintManagerException("Invalid shift ID: $shiftId")
                )
            }

            // The language is stored by enum name. When no printer language is configured, the job
            // uses ZPL.
            val language = dataStoreManager.getPrinterLanguage()?.name ?: PrinterLanguage.ZPL.name
            // One timestamp is used for both createdAt and updatedAt, so a new job has equal
            // values.
            val now = System.currentTimeMillis()

            val jobEntity = PrintJobEntity(
                shiftId = shiftId,
                jobType = "SHIFT_REPORT",
                isFiscal = true,
                printerLanguage = language,
                createdAt = now,
                updatedAt = now
            )
            // Shift reports get no active-job check, so repeated calls insert one job each.
            val jobId = printJobDao.insert(jobEntity)

            Log.i(TAG, "queueShiftReportPrint: Queued print job $jobId for shift $shiftId")
            PrintQueueWorker.triggerImmediate(workManager)

            Result.success(jobId)

        } catch (e: Exception) {
            Log.e(TAG, "queueShiftReportPrint: Failed to queue print job", e)
            Result.failure(PrintManagerException("Failed to queue shift report print job: ${e.message}"))
        }
    }
}
