/*
 * Prints transaction receipts and shift reports through one shared pipeline: load the data, build
 * a print document, get the printer, format the document for the printer's language, wrap it and
 * send it. Both public methods switch to the IO dispatcher and run their whole body inside
 * printLock.withPrintLock, with a label naming the job. Each step yields a Result, and the first
 * missing value ends the run with a failure, usually a PrintManagerException. Only receipts go
 * through a reprint-limit check before printing and save a print history row after a successful
 * print. The reprint check reads its count from that same history repository.
 */
package com.dortedex.revcoll.domain.usecases.modern.printing

import android.util.Log
import com.dortedex.revcoll.data.database.entities.PrintHistoryEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.PrintHistorySuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftReportSuspendRepository
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.printing.PrintLock
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFactory
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import com.dortedex.revcoll.infrastructure.printing.formatters.PrinterFormatterFactory
import com.dortedex.revcoll.infrastructure.printing.generators.ReceiptDocumentGeneratorService
import com.dortedex.revcoll.infrastructure.printing.generators.ShiftReportGeneratorService
import com.dortedex.revcoll.utils.enums.PrintOption
import com.dortedex.revcoll.utils.exceptions.PrintManagerException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Receipt Printing Orchestration
 *
 * Centralized printing logic:
 * - Transaction receipts (with reprint limit enforcement for REPRINT and DUPLICATE)
 * - Shift reports
 *
 */
@Singleton
class PrintingOrchestrationUseCase @Inject constructor(
    private val getFullTransactionUseCase: GetFullTransactionUseCase,
    private val shiftReportRepository: ShiftReportSuspendRepository,
    private val printHistoryRepository: PrintHistorySuspendRepository,
    private val receiptDocumentGeneratorService: ReceiptDocumentGeneratorService,
    private val shiftReportGeneratorService: ShiftReportGeneratorService,
    private val printerFactory: PrinterFactory,
    private val printerFormatterFactory: PrinterFormatterFactory,
    private val printLock: PrintLock,
    private val dataStoreManager: DataStoreManager
) {

    // ========================================
    // TRANSACTION RECEIPT
    // ========================================

    /**
     * Print receipt
     *
     * @param transactionId Transaction to print
     * @param printOption Print type
     * @param isFiscal Fiscal flag passed to the document generator and print history
     * @return Result success or failure
     */
    suspend fun printTransaction(
        transactionId: Long,
        printOption: PrintOption?,
        isFiscal: Boolean = true
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // The label names the job for the lock. Every early exit below uses return@withPrintLock,
        // so it leaves only this lambda and hands back that Result.
        printLock.withPrintLock("Transaction receipt #$transactionId") {
            try {
                // Zero and negative IDs are rejected before any repository call. For example,
                // transactionId = 0 fails here with "Invalid transaction ID: 0".
                if (transactionId <= 0) {
                    return@withPrintLock Result.failure(
                        PrintManagerException("Invalid transaction ID: $transactionId")
                    )
                }

                // Get transaction with all relationships
                val fullTransactionResult = getFullTransactionUseCase.getTransactionWithDetails(transactionId)
                // A failed lookup and a successful lookup with no transaction end the same way, so
                // the underlying error message is not carried into this failure.
                val transaction = fullTransactionResult.getOrNull()
                    ?: return@withPrintLock Result.failure(
                        PrintManagerException("Transaction not found: $transactionId")
                    )

                // Verify company snapshot exists
                transaction.companySnapshot
                    ?: return@withPrintLock Result.failure(
                        PrintManagerException("Transaction missing company snapshot: $transactionId")
                    )

                // Enforce the configured reprint limit before generating the document.
                if (printOption == PrintOption.REPRINT || printOption == PrintOption.DUPLICATE) {
                    // This runs before the document is generated, so a denied reprint produces no
                    // output and no history row. A null option or any other option skips the check
                    // entirely.
                    val reprintCheck = checkReprintAllowed(transactionId)
                    if (reprintCheck.isFailure) return@withPrintLock reprintCheck
                }

                // Generate print document
                val documentResult = receiptDocumentGeneratorService.generateReceiptDocument(
                    fullTransaction = transaction,
                    printOption = printOption,
                    isFiscal = isFiscal
                )
                // A null document can mean two things. If the generator failed, its own exception
                // is returned unchanged. If it succeeded with no document, fold turns that into
                // success and nothing is printed.
                val printDocument = documentResult.getOrNull()
                    ?: return@withPrintLock documentResult.fold(
                        onSuccess = { Result.success(Unit) },
                        onFailure = { Result.failure(it) }
                    )

                // Get printer first: on a first print it detects and stores the language
                val printerResult = printerFactory.getPrinter()
                // Calling getPrinter before getCurrentLanguage matters: the language read just
                // below depends on the detection that getPrinter may perform. If getPrinter fails,
                // its message is kept in the new exception text.
                val printer = printerResult.getOrNull()
                    ?: return@withPrintLock Result.failure(
                        PrintManagerException("No printer configured: ${printerResult.exceptionOrNull()?.message}")
                    )

                // Get current printer language
                val language = printerFactory.getCurrentLanguage() ?: PrinterLanguage.ZPL

                // Get formatter
                val formatter = printerFormatterFactory.getFormatter(language)

                // Format document
                val formattedResult = formatter.format(printDocument)
                // When formatting fails, only the formatter's message survives, folded into the
                // new PrintManagerException text.
                val printData = formattedResult.getOrNull()
                    ?: return@withPrintLock Result.failure(
                        PrintManagerException("Failed to format document: ${formattedResult.exceptionOrNull()?.message}")
                    )
                // Receipts use wrapDocument, while shift reports use wrapShiftReport. Keep the two
                // paths distinct when changing either one.
                val wrappedData = printerFactory.wrapDocument(printData)

                // Send to printer
                val printStartResult = printer.start(wrappedData)
                // Only a failed start is rewrapped, with a "Print failed" prefix. A successful
                // start Result is passed through as it is.
                val printResult = if (printStartResult.isFailure) {
                    Result.failure(PrintManagerException("Print failed: ${printStartResult.exceptionOrNull()?.message}"))
                } else {
                    printStartResult
                }

                // Save print history
                if (printResult.isSuccess) {
                    // History is written only after a successful start. savePrintHistory catches
                    // its own errors, so a history failure never turns a printed receipt into a
                    // failed result.
                    savePrintHistory(transactionId, transaction.currencyCode, printOption, isFiscal)
                }

                // This is the value the lambda yields after a full run: success, or the wrapped
                // start failure.
                printResult
            } catch (e: Exception) {
                // Any exception thrown by the steps above, including one from the generator or the
                // formatter, becomes a PrintManagerException that carries only the original
                // message.
                Result.failure(PrintManagerException("Print transaction failed: ${e.message}"))
            }
        }
    }

    /**
     * Reprint limit enforcement. A configured limit of 0 means unlimited.
     *
     * A failure to read the reprint count denies the reprint rather than allowing it.
     */
    private suspend fun checkReprintAllowed(transactionId: Long): Result<Unit> {
        // The limit is read on every check, so a configuration change applies to the very next
        // reprint.
        val limit = dataStoreManager.getReprintLimit()
        // Zero disables the check before any history lookup is made.
        if (limit == 0L) return Result.success(Unit)

        // This runs only when a limit is set, so with a zero limit a history read error can never
        // block a reprint.
        val countResult = printHistoryRepository.getReprintCount(transactionId)
        // If the count cannot be read, the reprint is denied, and the original cause is kept as
        // the exception's cause.
        if (countResult.isFailure) {
            val cause = countResult.exceptionOrNull()
            return Result.failure(
                PrintManagerException(
                    "Could not verify reprint count for transaction $transactionId: " +
                            (cause?.message ?: "unknown error"),
                    cause
                )
            )
        }

        // getOrThrow cannot throw here, because the failure case has already returned above.
        val reprintCount = countResult.getOrThrow()
        // The comparison is strict. With a limit of 2, a count of 0 or 1 passes, while a count of
        // 2 fails with "reprinted 2 of 2 time(s)".
        if (reprintCount < limit) return Result.success(Unit)

        return Result.failure(
            PrintManagerException(
                "Reprint limit reached: this receipt has already been reprinted $reprintCount of $limit time(s)."
            )
        )
    }

    /**
     * Save print history record.
     *
     * Failures are logged rather than thrown; a missing record means the reprint limit
     * cannot be enforced for this receipt.
     */
    private suspend fun savePrintHistory(
        transactionId: Long,
        currencyCode: String,
        printOption: PrintOption?,
        isFiscal: Boolean
    ) {
        try {
            // currentTimeMillis is called twice, so printedAt and the timestamp inside
            // receiptNumber can differ by a few milliseconds. A null option is stored as "PRINT",
            // and a null language as "UNKNOWN".
            val entity = PrintHistoryEntity(
                transactionId = transactionId,
                currencyCode = currencyCode,
                printedAt = System.currentTimeMillis(),
                printOption = printOption?.name ?: "PRINT",
                printerLanguage = printerFactory.getCurrentLanguage()?.name ?: "UNKNOWN",
                isFiscal = isFiscal,
                receiptNumber = "TXN-$transactionId-${System.currentTimeMillis()}"
            )
            // The printer language is read again here, after printing, so the row records whatever
            // the factory reports at that moment.
            val upsertResult = printHistoryRepository.upsert(entity)
            if (upsertResult.isFailure) {
                android.util.Log.e(
                    "PrintingOrchestration",
                    "Failed to record print history for transaction $transactionId " +
                            "(option=${entity.printOption}). The reprint limit cannot be enforced " +
                            "for this receipt.",
                    upsertResult.exceptionOrNull()
                )
            }
        } catch (e: Exception) {
            // Unexpected exceptions, including one thrown while building the entity, are logged
            // rather than rethrown. This keeps the caller's success result intact.
            android.util.Log.e(
                "PrintingOrchestration",
                "Unexpected error recording print history for $transactionId",
                e
            )
        }
    }

    // ========================================
    // SHIFT REPORT
    // ========================================

    /**
     * Print shift report
     *
     * @param shiftId Shift ID
     * @return Result success or failure
     */
    suspend fun printShiftReport(shiftId: Long): Result<Unit> = withContext(Dispatchers.IO) {
        // Shift reports run under the same lock but skip the reprint check and the history write
        // that receipts perform.
        printLock.withPrintLock("Shift report #$shiftId") {
            try {
                if (shiftId <= 0) {
                    return@withPrintLock Result.failure(
                        PrintManagerException("Invalid shift ID: $shiftId")
                    )
                }

                // Get shift report
                val shiftReportResult = shiftReportRepository.getShiftReport(shiftId)
                // Unlike the transaction lookup, this failure keeps both the repository's message
                // and its exception as the cause. Failing that, it falls back to "unknown error".
                val shiftReport = shiftReportResult.getOrNull()
                    ?: return@withPrintLock Result.failure(
                        PrintManagerException(
                            "Failed to build shift report for shift $shiftId: " +
                                    (shiftReportResult.exceptionOrNull()?.message ?: "unknown error"),
                            shiftReportResult.exceptionOrNull()
                        )
                    )

                // Generate shift report document
                val documentResult = shiftReportGeneratorService.generateShiftReport(shiftReport)
                // As with receipts, a successful generation that yields no document returns
                // success without printing.
                val printDocument = documentResult.getOrNull()
                    ?: return@withPrintLock documentResult.fold(
                        onSuccess = { Result.success(Unit) },
                        onFailure = { Result.failure(it) }
                    )

                // Get printer first: on a first print it detects and stores the language
                val printerResult = printerFactory.getPrinter()
                // The printer is fetched before the language is read, for the same detection
                // reason given in the receipt path.
                val printer = printerResult.getOrNull()
                    ?: return@withPrintLock Result.failure(
                        PrintManagerException("No printer configured: ${printerResult.exceptionOrNull()?.message}")
                    )

                // Format document
                val language = printerFactory.getCurrentLanguage() ?: PrinterLanguage.ZPL
                // If no language is known, ZPL is used as the formatting language.
                val formatter = printerFormatterFactory.getFormatter(language)
                val formattedResult = formatter.format(printDocument)
                val printData = formattedResult.getOrNull()
                    ?: return@withPrintLock Result.failure(
                        PrintManagerException("Failed to format shift report: ${formattedResult.exceptionOrNull()?.message}")
                    )
                // The shift-report wrapper differs from the receipt wrapper used by
                // printTransaction.
                val wrappedData = printerFactory.wrapShiftReport(printData)

                // Send to printer
                val printStartResult = printer.start(wrappedData)
                // As on the receipt path, a failed start is rewrapped with a "Print failed" prefix
                // and a successful start passes through unchanged.
                val printResult = if (printStartResult.isFailure) {
                    Result.failure(
                        PrintManagerException("Print failed: ${printStartResult.exceptionOrNull()?.message}")
                    )
                } else {
                    printStartResult
                }

                // No history row is saved for shift reports, so nothing limits how many times one
                // is printed.
                printResult
            } catch (e: Exception) {
                // Exceptions thrown by shift report steps become failures that carry only the
                // message text.
                Result.failure(PrintManagerException("Print shift report failed: ${e.message}"))
            }
        }
    }

    companion object {
        private const val TAG = "PrintingOrchestration"
    }
}
