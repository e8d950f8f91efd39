/*
 * Builds a non-fiscal payment receipt as an ordered list of print elements plus metadata, and
 * returns it wrapped in a Result. generateReceipt appends its sections in a fixed order, and that
 * order is the print order: optional logo, header, payment info, account details, payment details,
 * balances, sync status, cashier and footer. The logo settings come from DataStoreManager inside
 * runBlocking, so the calling thread waits for those lookups. Any exception raised while building
 * is caught and returned as a failure that keeps the original cause.
 */
package com.dortedex.revcoll.infrastructure.printing.generators

import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.AccountPaymentModel
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.printing.model.Alignment
import com.dortedex.revcoll.infrastructure.printing.model.DocumentMetadata
import com.dortedex.revcoll.infrastructure.printing.model.DocumentType
import com.dortedex.revcoll.infrastructure.printing.model.Emphasis
import com.dortedex.revcoll.infrastructure.printing.model.HeaderLevel
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement
import com.dortedex.revcoll.infrastructure.printing.model.PrintableDocument
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * ✅ Generates NON-FISCAL receipts for account payments
 * No tax information included
 */
class AccountPaymentReceiptGenerator @Inject constructor(
    private val dataStoreManager: DataStoreManager
) {
    /**
     * Day/month/year with 24-hour time, using the device's default locale. One instance is reused
     * for every receipt this generator builds.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())

    /**
     * Generate account payment receipt (non-fiscal)
     *
     * @param account The account that received payment
     * @param payment The payment details
     * @param organizationName Organization name for header
     * @param cashierName Cashier who processed the payment
     * @return PrintableDocument ready for printing
     */
    fun generateReceipt(
        account: AccountModel,
        payment: AccountPaymentModel,
        organizationName: String,
        cashierName: String
    ): Result<PrintableDocument> {
        // Every step, including the data store reads, sits inside this try, so callers get a
        // Result and never an exception.
        return try {
            // Elements print in the order they are added, so moving an add call moves that line on
            // paper.
            val elements = mutableListOf<PrintElement>()

            // ===== HEADER =====
            runBlocking {
                // No logo element is added unless the logo is enabled in settings.
                if (dataStoreManager.isLogoEnabled()) {
                    // A missing ZPL logo becomes an empty string, so one emptiness check covers
                    // both null and empty.
                    val logoZplHex = dataStoreManager.getLogoZplHex() ?: ""
                    val logoEscPosBytes = dataStoreManager.getLogoEscPosBytes()

                    // The logo is added when at least one format exists. An empty ZPL string goes
                    // back to null through ifEmpty, so the Logo never carries empty ZPL data.
                    if (logoZplHex.isNotEmpty() || logoEscPosBytes != null) {
                        // The logo size is fixed at 400 by 200, whatever the stored image holds.
                        elements.add(
                            PrintElement.Logo(
                                zplData = logoZplHex.ifEmpty { null },
                                escPosData = logoEscPosBytes,
                                width = 400,
                                height = 200
                            )
                        )
                    }
                }
            }

            elements.add(PrintElement.BlankLine())
            elements.add(PrintElement.Header(organizationName, HeaderLevel.H1))
            elements.add(PrintElement.Header("ACCOUNT PAYMENT RECEIPT", HeaderLevel.H2))
            elements.add(PrintElement.TextLine("(NON-FISCAL)", Alignment.CENTER, Emphasis.NORMAL))
            elements.add(PrintElement.SeparatorLine())
            elements.add(PrintElement.BlankLine())

            // ===== PAYMENT INFO =====
            elements.add(PrintElement.TextLine("Receipt #: ${payment.paymentId}", Alignment.LEFT))
            // paymentDate is rendered with the shared pattern above.
            elements.add(PrintElement.TextLine("Date: ${dateFormat.format(payment.paymentDate)}", Alignment.LEFT))
            elements.add(PrintElement.BlankLine())

            // ===== ACCOUNT INFO =====
            elements.add(PrintElement.SeparatorLine())
            elements.add(PrintElement.Header("ACCOUNT DETAILS", HeaderLevel.H3))
            elements.add(PrintElement.SeparatorLine())
            elements.add(PrintElement.TextLine("Account #: ${account.accountNumber}", Alignment.LEFT))
            
            // trim drops the stray space when one name part is empty. For example, first "" and
            // last "Doe" give "Doe". If both parts are empty, the result is "" and the Name line
            // is skipped.
            val fullName = "${account.firstName} ${account.lastName}".trim()
            if (fullName.isNotBlank()) {
                elements.add(PrintElement.TextLine("Name: $fullName", Alignment.LEFT))
            }
            
            // The phone and vehicle lines are left out when they are blank.
            if (account.phone.isNotBlank()) {
                elements.add(PrintElement.TextLine("Phone: ${account.phone}", Alignment.LEFT))
            }

            if (account.vehicleRegistration.isNotBlank()) {
                elements.add(PrintElement.TextLine("Vehicle: ${account.vehicleRegistration}", Alignment.LEFT))
            }

            elements.add(PrintElement.BlankLine())

            // ===== PAYMENT DETAILS =====
            elements.add(PrintElement.SeparatorLine())
            elements.add(PrintElement.Header("PAYMENT DETAILS", HeaderLevel.H3))
            elements.add(PrintElement.SeparatorLine())
            // Amounts are printed through string templates with no currency or decimal formatting
            // applied.
            elements.add(PrintElement.TextLine("Amount Paid: ${payment.amountPaid}", Alignment.LEFT))
            elements.add(PrintElement.TextLine("Payment Method: ${payment.paymentMode}", Alignment.LEFT))
            
            // Notes may be null. The line appears only when they contain non-whitespace text.
            if (!payment.notes.isNullOrBlank()) {
                elements.add(PrintElement.TextLine("Notes: ${payment.notes}", Alignment.LEFT))
            }

            elements.add(PrintElement.BlankLine())

            // ===== BALANCE INFORMATION =====
            elements.add(PrintElement.SeparatorLine())
            // Use balance before and after from payment record
            if (payment.previousBalance != null && payment.newBalance != null) {
                elements.add(PrintElement.TextLine("Previous Balance: ${payment.previousBalance}", Alignment.LEFT))
                elements.add(PrintElement.TextLine("Amount Paid: ${payment.amountPaid}", Alignment.LEFT))
                elements.add(PrintElement.TextLine("New Balance: ${payment.newBalance}", Alignment.LEFT))
            } else {
                // Fallback when the payment record has no balances: derive them from the account balance
                val previousBalance = account.balance.plus(payment.amountPaid)
                // Here the account's current balance is treated as the balance after this payment.
                // For example, a balance of 50 with 20 paid prints Previous 70 and New 50.
                elements.add(PrintElement.TextLine("Previous Balance: $previousBalance", Alignment.LEFT))
                elements.add(PrintElement.TextLine("Amount Paid: ${payment.amountPaid}", Alignment.LEFT))
                elements.add(PrintElement.TextLine("New Balance: ${account.balance}", Alignment.LEFT))
            }
            elements.add(PrintElement.SeparatorLine())

            // ===== SYNC STATUS =====
            if (payment.isSynced) {
                // The status text reflects the payment's isSynced flag at the moment of printing.
                elements.add(PrintElement.TextLine("Status: Payment synced ✓", Alignment.LEFT, Emphasis.NORMAL))
            } else {
                elements.add(PrintElement.TextLine("Status: Pending sync", Alignment.LEFT, Emphasis.NORMAL))
            }

            elements.add(PrintElement.BlankLine())

            // ===== CASHIER =====
            elements.add(PrintElement.TextLine("Cashier: $cashierName", Alignment.LEFT))

            elements.add(PrintElement.BlankLine())

            // ===== FOOTER =====
            elements.add(PrintElement.TextLine("Thank you!", Alignment.CENTER))
            elements.add(PrintElement.TextLine("Please keep this receipt", Alignment.CENTER))
            elements.add(PrintElement.TextLine("for your records", Alignment.CENTER))
            elements.add(PrintElement.BlankLine())
            elements.add(PrintElement.BlankLine())

            // ===== METADATA =====
            val metadata = DocumentMetadata(
                documentType = DocumentType.ACCOUNT_PAYMENT,
                generatedAt = System.currentTimeMillis(),
                documentId = "ACCT-PAY-${payment.paymentId}-${System.currentTimeMillis()}"
            )

            // generatedAt and the timestamp inside documentId come from separate clock reads, so
            // they can differ slightly.
            Result.success(PrintableDocument(elements, metadata))

        } catch (e: Exception) {
            // The wrapper message adds context, and the original exception stays attached as the
            // cause.
            Result.failure(Exception("Failed to generate account payment receipt: ${e.message}", e))
        }
    }

}
