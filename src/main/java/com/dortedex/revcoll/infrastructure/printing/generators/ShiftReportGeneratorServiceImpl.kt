/*
 * Builds a printable shift report as an ordered list of print elements and wraps it, with
 * metadata, in a PrintableDocument inside a Result. The one public method runs on the IO
 * dispatcher and reads logo settings from DataStoreManager. It then appends sections in a fixed
 * order: optional logo, shift details, transaction totals, taxes, payment methods, products (only
 * when there are any) and currencies. Two private helpers do the shared work: one turns Long
 * amounts held in hundredths into strings prefixed with a currency code, and the other appends a
 * five-element header block. Missing summary or shift data, and any exception raised while
 * building, come back as a failure Result rather than being thrown.
 */
package com.dortedex.revcoll.infrastructure.printing.generators

import com.dortedex.revcoll.data.database.entities.ShiftReportEntity
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.printing.model.DocumentMetadata
import com.dortedex.revcoll.infrastructure.printing.model.DocumentType
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement
import com.dortedex.revcoll.infrastructure.printing.model.PrintableDocument
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class ShiftReportGeneratorServiceImpl @Inject constructor(
    private val dataStoreManager: DataStoreManager
) : ShiftReportGeneratorService {
    
    /**
     * Null transactionSummary or shiftEntity gives a failure with its own message, while any other
     * Exception is wrapped with a prefix and kept as the cause.
     */
    override suspend fun generateShiftReport(shiftReport: ShiftReportEntity): Result<PrintableDocument> {
        // Everything, including the DataStoreManager logo reads, runs inside this IO-dispatcher
        // block, and its last expression is the returned Result.
        return withContext(Dispatchers.IO) {
            try {
                // return@withContext leaves the whole block at once, so no elements are built once
                // either required part is missing.
                val transactionSummary = shiftReport.transactionSummary
                    ?: return@withContext Result.failure(Exception("Transaction summary is missing from shift report"))
                
                val shiftEntity = shiftReport.shiftEntity
                    ?: return@withContext Result.failure(Exception("Shift entity is missing from shift report"))
                
                val paymentMethodSummaries = shiftReport.paymentMethodSummaries.toMutableList()
                val currencySummaries = shiftReport.currencySummaries.toMutableList()
                val taxSummaries = shiftReport.taxSummaries.toMutableList()
                val productSummaries = shiftReport.productSummaries.toMutableList()

                val elements = mutableListOf<PrintElement>()
                
                // Try to add logo from config
                if (dataStoreManager.isLogoEnabled()) {
                    // A null hex is turned into an empty string, so null and empty hex are treated
                    // alike; takeIf then passes null instead of an empty string to the Logo.
                    val logoZplHex = dataStoreManager.getLogoZplHex() ?: ""
                    val logoEscPosBytes = dataStoreManager.getLogoEscPosBytes()
                    
                    // Only add logo if at least one format is available
                    if (logoZplHex.isNotEmpty() || logoEscPosBytes != null) {
                        // The logo always gets a fixed 400 by 200 size, whichever format is
                        // present.
                        elements.add(
                            PrintElement.Logo(
                                zplData = logoZplHex.takeIf { it.isNotEmpty() },
                                escPosData = logoEscPosBytes,
                                width = 400,
                                height = 200
                            )
                        )
                    }
                }
                // These blank lines are added whether or not a logo was printed.
                elements.add(PrintElement.BlankLine(2))
                
                // Print details
                val time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm dd/MM/yyyy"))
                addHeaderSection(elements, "Shift Report - $time")
                elements.add(PrintElement.BlankLine(1))
                // The shift id is zero-padded to six digits, so 42 prints as "000042"; longer ids
                // print in full.
                val shiftNumber = String.format(Locale.ENGLISH, "%06d", shiftEntity.shiftId)
                elements.add(PrintElement.TwoColumnLine("Shift Number", shiftNumber))
                val shiftArea = shiftEntity.assignedArea ?: "Unknown Area"
                elements.add(PrintElement.TwoColumnLine("Shift Area", shiftArea))
                val cashierName = shiftEntity.userName ?: "Unknown"
                val username = shiftEntity.username ?: "Unknown"
                // With both names null, the line reads "Unknown (Unknown)".
                val handledBy = String.format(Locale.ENGLISH, "%s (%s)", cashierName, username)
                elements.add(PrintElement.TwoColumnLine("Cashier", handledBy))
                
                addHeaderSection(elements, "Transaction Summary")
                val transactionTotal = formatAmount(transactionSummary.transactionTotal)
                elements.add(PrintElement.TwoColumnLine("Total Sales", transactionTotal))
                val transactionCount = transactionSummary.transactionCount.toString()
                elements.add(PrintElement.TwoColumnLine("Total Transactions", transactionCount))
                
                addHeaderSection(elements, "Tax Breakdown")
                // Negative tax amounts are clamped to zero before they are shown and summed.
                // Amounts 150 and -20 print as USD 1.50 and USD 0.00, with a total of USD 1.50.
                var totalTaxes = 0L
                taxSummaries.forEach { taxSummary ->
                    var taxTitle = taxSummary.taxName ?: "Unknown Tax"
                    val taxTotal = if (taxSummary.totalTaxAmount >= 0) taxSummary.totalTaxAmount else 0L
                    // A rate is added to the title only when it is positive, so rate 16 gives "VAT
                    // @ 16.00%"; a zero rate shows the name alone.
                    if (taxSummary.taxRate > 0) {
                        val taxRate = String.format(Locale.ENGLISH,"%.2f%%", taxSummary.taxRate)
                        taxTitle = String.format(Locale.ENGLISH, "%s @ %s", taxTitle, taxRate)
                    }
                    val taxLine = formatAmount(taxTotal)
                    elements.add(PrintElement.TwoColumnLine(taxTitle, taxLine))
                    totalTaxes += taxTotal
                }
                val totalTaxesLine = formatAmount(totalTaxes)
                elements.add(PrintElement.TwoColumnLine("Total Taxes", totalTaxesLine))
                
                addHeaderSection(elements, "Payment Methods Breakdown")
                paymentMethodSummaries.forEach { paymentMethod ->
                    val title = paymentMethod.paymentMethod ?: "Unknown Method"
                    val paidAmount = if (paymentMethod.paymentMethodAmount >= 0) paymentMethod.paymentMethodAmount else 0L
                    // Each payment line uses its own currency code, and formatAmount falls back to
                    // USD when the code is null or blank.
                    val paidAmountText = formatAmount(paidAmount, paymentMethod.currencyCode)
                    elements.add(PrintElement.TwoColumnLine(title, paidAmountText))
                }

                // Only this section is left out when it has no data; the other sections always
                // print their header, even when their lists are empty.
                if (productSummaries.isNotEmpty()) {
                    addHeaderSection(elements, "Products Sold")
                    productSummaries.forEach { product ->
                        val productName = product.productName ?: "Unknown Product"
                        val productTotal = if (product.totalProductAmount >= 0) product.totalProductAmount else 0L
                        // The title joins name and quantity, for example "Soap x3".
                        val productTitle = "$productName x${product.quantity}"
                        val productAmount = formatAmount(productTotal)
                        elements.add(PrintElement.TwoColumnLine(productTitle, productAmount))
                    }
                }
                
                addHeaderSection(elements, "Multi Currency Breakdown")
                currencySummaries.forEach { currencySummary ->
                    val currencyCode = currencySummary.currencyCode ?: "USD"
                    val amount = if (currencySummary.amount >= 0) currencySummary.amount else 0L
                    val baseAmount = if (currencySummary.amountBase >= 0) currencySummary.amountBase else 0L

                    // A USD equivalent is added only for a non-USD code with a non-zero base
                    // amount. Amount 50000 KES with base 38500 prints "KES 500.00 (= USD 385.00)".
                    val currencyAmount = if (currencyCode != "USD" && baseAmount != 0L) {
                        "${formatAmount(amount, currencyCode)} (= ${formatAmount(baseAmount, "USD")})"
                    } else {
                        formatAmount(amount, currencyCode)
                    }
                    elements.add(PrintElement.TwoColumnLine(currencyCode, currencyAmount))
                }
                elements.add(PrintElement.BlankLine(2))
                
                // Create document metadata
                val documentMetadata = DocumentMetadata(
                    documentType = DocumentType.SHIFT_REPORT,
                    generatedAt = System.currentTimeMillis(),
                    documentId = "SHIFT-${shiftEntity.shiftId}"
                )
                
                val document = PrintableDocument(
                    elements = elements,
                    metadata = documentMetadata
                )
                
                Result.success(document)
            } catch (e: Exception) {
                // If the caught exception has no message, the text ends in "null".
                Result.failure(Exception("Failed to generate shift report: ${e.message}", e))
            }
        }
    }
    
    /**
     * Amounts are in hundredths: valueOf(123456, 2) is 1234.56, which prints as "USD 1,234.56"
     * with English grouping. A null or blank code becomes USD.
     */
    private fun formatAmount(baseAmount: Long, currencyCode: String? = null): String {
        val code = currencyCode?.trim()?.takeIf { it.isNotEmpty() } ?: "USD"
        val amount = BigDecimal.valueOf(baseAmount, 2)
        return String.format(Locale.ENGLISH, "%s %,.2f", code, amount)
    }
    
    /**
     * Every header adds five elements (blank, separator, text, separator, blank), so each section
     * starts spaced off from the one before it.
     */
    private fun addHeaderSection(elements: MutableList<PrintElement>, headerText: String) {
        elements.add(PrintElement.BlankLine(1))
        elements.add(PrintElement.SeparatorLine())
        elements.add(PrintElement.TextLine(headerText))
        elements.add(PrintElement.SeparatorLine())
        elements.add(PrintElement.BlankLine(1))
    }
}
