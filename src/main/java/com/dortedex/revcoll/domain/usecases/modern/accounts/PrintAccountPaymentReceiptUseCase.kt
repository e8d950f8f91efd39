/*
 * Prints a receipt for one account payment. It loads the payment, its account and the first stored
 * company, builds a receipt document, formats it for the printer's language and sends it to the
 * printer. The single execute method runs on the IO dispatcher and returns a Result instead of
 * throwing. A missing record, generator error, missing printer, formatting error or print error
 * each ends the run early as a failure. The printer is fetched before the language is read, and
 * the language falls back to ZPL when the factory reports none.
 */
package com.dortedex.revcoll.domain.usecases.modern.accounts

import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.entities.AccountPaymentEntity
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountPaymentSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CompanySuspendRepository
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFactory
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import com.dortedex.revcoll.infrastructure.printing.formatters.PrinterFormatterFactory
import com.dortedex.revcoll.infrastructure.printing.generators.AccountPaymentReceiptGenerator
import com.dortedex.revcoll.utils.exceptions.PrintManagerException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use case for printing account payment receipts
 */
class PrintAccountPaymentReceiptUseCase @Inject constructor(
    private val accountPaymentRepository: AccountPaymentSuspendRepository,
    private val accountRepository: AccountSuspendRepository,
    private val companyRepository: CompanySuspendRepository,
    private val receiptGenerator: AccountPaymentReceiptGenerator,
    private val printerFactory: PrinterFactory,
    private val printerFormatterFactory: PrinterFormatterFactory,
    private val dataStoreManager: DataStoreManager
) {
    /**
     * Print a receipt for an account payment
     * @param paymentId The payment ID to print
     * @param accountNumber The account number the payment belongs to
     * @return Result containing success or failure
     */
    suspend fun execute(paymentId: Long, accountNumber: String): Result<Unit> = withContext(Dispatchers.IO) {
        // Any exception thrown by the repositories, generator, factories or printer is caught at
        // the end and wrapped in a PrintManagerException that keeps the original as its cause.
        try {
            // Validate inputs
            if (paymentId <= 0) {
                // Zero and negative IDs are rejected before any repository is queried.
                return@withContext Result.failure(
                    PrintManagerException("Invalid payment ID: $paymentId")
                )
            }
            // A whitespace-only number such as "  " fails here too, and the message echoes the raw
            // value.
            if (accountNumber.isBlank()) {
                return@withContext Result.failure(
                    PrintManagerException("Invalid account number: $accountNumber")
                )
            }

            // Load payment entity
            val paymentsResult = accountPaymentRepository.getPaymentsByAccount(accountNumber)
            // Payments are loaded for the whole account and filtered in memory. A failed
            // repository Result yields null, just like an ID missing from the list, so both report
            // "Payment not found".
            val payment = paymentsResult.getOrNull()?.find { it.paymentId == paymentId }
                ?: return@withContext Result.failure(
                    PrintManagerException("Payment not found: $paymentId")
                )

            // Load account
            val accountsResult = accountRepository.getAllAccounts()
            // Every account is loaded and searched for an exact number match. A repository failure
            // also surfaces as "Account not found".
            val accountEntity = accountsResult.getOrNull()?.find { it.accountNumber == accountNumber }
                ?: return@withContext Result.failure(
                    PrintManagerException("Account not found: $accountNumber")
                )
            // The account is converted to a model only after the lookup succeeds, because the
            // generator takes models rather than entities.
            val accountModel = AccountEntity.toModel(accountEntity)

            // Load company
            val companiesResult = companyRepository.getAllCompanies()
            // Only the first company is used. An empty list or a failed lookup stops the print.
            val company = companiesResult.getOrNull()?.firstOrNull()
                ?: return@withContext Result.failure(
                    PrintManagerException("No company found in database")
                )

            // Load username from DataStore
            val username = dataStoreManager.getShiftUsername()?.takeIf { it.isNotBlank() } ?: "Unknown"

            // Convert payment entity to model
            val paymentModel = AccountPaymentEntity.toModel(payment)

            // Generate receipt document
            val documentResult = receiptGenerator.generateReceipt(
                accountModel,
                paymentModel,
                company.name ?: "Revenue Collection",
                username
            )

            // A generator failure is returned with its own exception, not wrapped in
            // PrintManagerException like the other early exits.
            val document = documentResult.getOrElse { exception ->
                return@withContext Result.failure(exception)
            }

            // Get printer first: on a first print it detects and stores the language
            val printerResult = printerFactory.getPrinter()
            // The factory's error message is embedded in the text. If the exception has no
            // message, the text ends in "null".
            val printer = printerResult.getOrNull()
                ?: return@withContext Result.failure(
                    PrintManagerException("No printer configured: ${printerResult.exceptionOrNull()?.message}")
                )

            // Get printer language and format document
            val language = printerFactory.getCurrentLanguage() ?: PrinterLanguage.ZPL
            // The chosen language picks the formatter, so the ZPL fallback decides the output
            // whenever the factory has no language stored.
            val formatter = printerFormatterFactory.getFormatter(language)
            val formattedResult = formatter.format(document)
            // A formatting failure stops the run before wrapDocument or the printer is reached.
            val formattedText = formattedResult.getOrNull()
                ?: return@withContext Result.failure(
                    PrintManagerException("Failed to format document: ${formattedResult.exceptionOrNull()?.message}")
                )

            // Wrap formatted document for the printer
            val wrappedText = printerFactory.wrapDocument(formattedText)

            // Send to print
            // Only the printer's error message is kept in the returned failure, not the exception
            // itself.
            val printResult = printer.start(wrappedText)
            // Success carries only Unit, and nothing about the printed job is returned to the
            // caller.
            if (printResult.isSuccess) {
                Result.success(Unit)
            } else {
                Result.failure(
                    PrintManagerException("Print failed: ${printResult.exceptionOrNull()?.message}")
                )
            }

        } catch (e: Exception) {
            // Exceptions from any step above end up here with their message copied into the new
            // text.
            Result.failure(
                PrintManagerException("Failed to print account payment receipt: ${e.message}", e)
            )
        }
    }
}
