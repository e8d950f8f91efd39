/*
 * Builds a printable receipt for a stored transaction by adding PrintElement entries, in print
 * order, to one list and wrapping them with metadata in a Result. generateReceiptDocument runs on
 * the IO dispatcher and first checks that the currency, line items, shift and company snapshot are
 * present. It then appends the logo, header, supplier, buyer, transaction, items, totals, tax
 * summary, payment, fiscal verification and footer sections. Supplier details come from the stored
 * device state when the document is fiscal and that state has a taxpayer name. Otherwise they come
 * from the company snapshot, with DataStoreManager values filling blanks. The private helpers all
 * append to the caller's list, so the order of their calls sets the printed order.
 */
package com.dortedex.revcoll.infrastructure.printing.generators

import android.util.Log
import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.domain.models.BuyerDetails
import com.dortedex.revcoll.domain.models.BuyerDetailsPolicy
import com.dortedex.revcoll.domain.models.SupplierDetails
import com.dortedex.revcoll.domain.models.TaxSummaryModel
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.qr.ReceiptQrCodeGenerator
import com.dortedex.revcoll.infrastructure.printing.model.Alignment
import com.dortedex.revcoll.infrastructure.printing.model.DocumentMetadata
import com.dortedex.revcoll.infrastructure.printing.model.DocumentType
import com.dortedex.revcoll.infrastructure.printing.model.Emphasis
import com.dortedex.revcoll.infrastructure.printing.model.HeaderLevel
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement
import com.dortedex.revcoll.infrastructure.printing.model.PrintableDocument
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.utils.enums.PrintOption
import com.dortedex.revcoll.utils.enums.TransactionType
import java.text.MessageFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads logo, label and company settings from DataStoreManager. Reads taxpayer and branch data
 * from the first stored device state row. Formats the stored verification code through the QR code
 * generator.
 */
@Singleton
class ReceiptDocumentGeneratorServiceImpl @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val deviceStateDao: DeviceStateDao,
    private val qrCodeGenerator: ReceiptQrCodeGenerator
) : ReceiptDocumentGeneratorService {

    private companion object {
        /**
         * Log tag for the debug and error messages written while building supplier, item and
         * verification sections.
         */
        private val TAG = ReceiptDocumentGeneratorServiceImpl::class.simpleName
    }

    /**
     * Merged company fields, each nullable because the DataStoreManager fallbacks may return null
     * when a snapshot field is blank.
     */
    private data class CompanyDetails(
        val companyName: String?,
        val companyAddress: String?,
        val companyEmail: String?,
        val companyTinNumber: String?,
        val companyVatNumber: String?
    )

    /**
     * Returns a failed Result, not an exception, when required transaction parts are missing or
     * generation throws. printOption only affects the header label. isFiscal picks the supplier
     * source, the header wording and part of the verification logic.
     */
    override suspend fun generateReceiptDocument(
        fullTransaction: FullTransactionModel,
        printOption: PrintOption?,
        isFiscal: Boolean
    ): Result<PrintableDocument> = withContext(Dispatchers.IO) {
        /**
         * Exceptions raised in any section below end up in the catch, which wraps them in a failed
         * Result.
         */
        try {
            // Get data from snapshots stored in the model
            val buyerSnapshot = fullTransaction.buyerSnapshot
            // Each missing required part returns early, before any element is built, with a
            // message naming the missing part.
            val currency = fullTransaction.currency
                ?: return@withContext Result.failure(Exception("Currency entity is missing from transaction"))
            // An empty line item list is treated the same as a missing one; toMutableList builds a
            // new list from the transaction's items.
            val lineItems = fullTransaction.lineItems.takeIf { it.isNotEmpty() }?.toMutableList()
                ?: return@withContext Result.failure(Exception("No line items found in transaction"))
            val shift = fullTransaction.shift
                ?: return@withContext Result.failure(Exception("Shift entity is missing from transaction"))
            val companySnapshot = fullTransaction.companySnapshot
                ?: return@withContext Result.failure(Exception("Company snapshot is missing from transaction"))

            // Tax totals are keyed to the transaction currency code and are filled from the line
            // items once the item rows are added.
            val taxSummary = TaxSummaryModel(
                currencyCode = currency.code
            )

            val elements = mutableListOf<PrintElement>()

            // ========== LOGO (if enabled) ==========
            if (dataStoreManager.isLogoEnabled()) {
                // A missing ZPL logo becomes an empty string so one emptiness check covers it, and
                // ifEmpty turns it back into null for the element.
                val logoZplHex = dataStoreManager.getLogoZplHex() ?: ""
                val logoEscPosBytes = dataStoreManager.getLogoEscPosBytes()

                // Only add if we have either ZPL or ESC/POS data
                if (logoZplHex.isNotEmpty() || logoEscPosBytes != null) {
                    // The logo is added only when at least one of the two printer formats has
                    // data, and it always uses a fixed 400 by 200 size.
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

            // ========== SUPPLIER DETAILS ==========
            val supplierDetails = if (isFiscal) {
                // For fiscal documents the device state details take precedence; a null result,
                // meaning no device state or a blank taxpayer name, falls back to the company
                // snapshot.
                getFdmsSupplierDetails() ?: getSupplierDetails(getCompanyDetailsFromSnapshot(companySnapshot))
            } else {
                getSupplierDetails(getCompanyDetailsFromSnapshot(companySnapshot))
            }

            // ========== HEADER ==========
            val reprintLabel = when (printOption) {
                // Reprints and duplicates get " - " plus the stored label appended to the header,
                // for example "RECEIPT - " followed by that label; other options, including null,
                // add nothing.
                PrintOption.REPRINT, PrintOption.DUPLICATE -> " - ${dataStoreManager.getReprintLabel()}"
                else -> ""
            }

            // Four blank lines are printed before the title.
            elements.add(PrintElement.BlankLine(4))
            elements.add(PrintElement.Header(
                text = getDocumentTypeHeader(fullTransaction.transactionType, isFiscal, reprintLabel),
                level = HeaderLevel.H1
            ))
            // The title is underlined with '=' while the other separators use the element's
            // default character.
            elements.add(PrintElement.SeparatorLine('='))

            elements.add(PrintElement.SupplierBlock(
                companyName = supplierDetails.companyName,
                address = supplierDetails.address,
                tin = supplierDetails.tin,
                vatNumber = supplierDetails.vatNumber
            ))
            elements.add(PrintElement.SeparatorLine())

            // ========== BUYER INFO ==========
            // Use BuyerDetailsPolicy to determine if buyer details should be shown
            val paymentMethodName = fullTransaction.primaryPayment?.paymentMethodName
            // A buyer counts as present only when the snapshot exists and has a non-blank account
            // name; the policy combines this with the primary payment method name.
            val buyerExists = buyerSnapshot != null && buyerSnapshot.accountName.isNotBlank()
            if (BuyerDetailsPolicy.shouldShowBuyerDetails(buyerExists, paymentMethodName)) {
                // The snapshot may still be null here if the policy shows buyer details without a
                // buyer, in which case the walk-in buyer is printed.
                val buyerDetails = getBuyerDetailsFromSnapshot(buyerSnapshot)
                elements.add(PrintElement.BuyerBlock(
                    name = buyerDetails.name,
                    address = buyerDetails.address,
                    tin = buyerDetails.tin,
                    vatNumber = buyerDetails.vatNumber
                ))
                elements.add(PrintElement.SeparatorLine())
            }

            // ========== TRANSACTION INFO ==========
            getPrefix(fullTransaction.transactionType)
            elements.add(PrintElement.TwoColumnLine("Transaction #:", fullTransaction.transactionNumber))
            // The epoch-millisecond transaction date is shown in the device's default time zone
            // with second precision.
            elements.add(PrintElement.TwoColumnLine("Date:", Instant.ofEpochMilli(fullTransaction.transactionDate)
                .atZone(ZoneId.systemDefault())
                .toLocalDateTime()
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))))
            elements.add(PrintElement.TwoColumnLine("Cashier:", fullTransaction.cashierUsername))
            elements.add(PrintElement.TwoColumnLine("Shift:", shift.shiftId.toString() ?: "N/A"))

            // Add area field if assigned
            val assignedArea = shift.assignedArea
            // The area row is printed only when the shift has a non-blank assigned area.
            if (!assignedArea.isNullOrBlank()) {
                elements.add(PrintElement.TwoColumnLine("Area:", shift.assignedArea ?: ""))
            }
            elements.add(PrintElement.SeparatorLine())

            // ========== LINE ITEMS ==========
            addLineItemsSection(elements, lineItems, currency)
            // The tax summary is built from the same line items as the printed rows, and it is
            // printed in its own section after the totals.
            lineItems.forEach { taxSummary.addLineItem(it) }
            elements.add(PrintElement.SeparatorLine())

            // ========== TOTALS ==========
            val subtotal = fullTransaction.displayTransactionTotal - fullTransaction.displayTotalVAT
            // The subtotal is derived rather than stored: a display total of 115.00 with 15.00 VAT
            // prints a subtotal of 100.00.
            elements.add(PrintElement.TwoColumnLine("Subtotal:", subtotal.format()))
            elements.add(PrintElement.TwoColumnLine("Total VAT:", fullTransaction.displayTotalVAT.format()))
            elements.add(PrintElement.TwoColumnLine(
                "TOTAL:",
                fullTransaction.displayTransactionTotal.format(),
                leftEmphasis = Emphasis.BOLD,
                rightEmphasis = Emphasis.BOLD
            ))
            // The item count comes from the transaction model, not from the size of the line item
            // list.
            elements.add(PrintElement.TextLine("Items: ${fullTransaction.itemCount}", Alignment.CENTER))

            // ========== TAX SUMMARY ==========
            addHeaderSection(elements, "TAX SUMMARY")

            // One row per tax entry, labelled "code - name", in the order the summary returns
            // them.
            taxSummary.getTaxEntries().forEach { entry ->
                elements.add(PrintElement.TwoColumnLine(
                    "${entry.taxCode} - ${entry.taxName}",
                    entry.amount.format()
                ))
            }
            // This total is summed from the line items by the summary, separately from the
            // transaction's own VAT figure shown above.
            elements.add(PrintElement.TwoColumnLine(
                "Total Tax:",
                taxSummary.getTotalTaxAmount().format(),
                rightEmphasis = Emphasis.BOLD
            ))

            // ========== PAYMENT INFO ==========
            addHeaderSection(elements, "PAYMENT")
            // The currency's display name is printed, or "N/A" when the entity has none.
            elements.add(PrintElement.TwoColumnLine("Currency:", currency.currency ?: "N/A"))

            // Each payment prints its method and tendered amount in that payment's own currency
            // code, so mixed-currency payments keep their codes.
            fullTransaction.payments.forEach { payment ->
                elements.add(PrintElement.TwoColumnLine("Method:", payment.paymentMethodName))
                elements.add(PrintElement.TwoColumnLine(
                    "Tendered:",
                    Money(payment.payment.amountTendered, payment.currencyCode).format()
                ))
            }

            elements.add(PrintElement.TwoColumnLine(
                "Invoice Total:",
                fullTransaction.displayTransactionTotal.format()
            ))

            // Change is printed only for overpaid transactions; abs() turns a remaining balance of
            // -5.00 into 5.00.
            if (fullTransaction.isOverpaid) {
                elements.add(PrintElement.TwoColumnLine(
                    "Change:",
                    fullTransaction.remainingBalance.abs().format()
                ))
            }

            // ========== FISCAL VERIFICATION ==========
            elements.add(PrintElement.BlankLine(1))
            // What prints here depends on both the isFiscal flag and whether the transaction
            // itself is fiscalized.
            addFiscalVerificationSection(elements, fullTransaction, isFiscal)

            // ========== FOOTER ==========
            elements.add(PrintElement.BlankLine(1))
            elements.add(PrintElement.TextLine("Thank you for your business!", Alignment.CENTER))
            elements.add(PrintElement.BlankLine(2))

            // Create document metadata
            val metadata = DocumentMetadata(
                documentType = getPrintableDocumentType(fullTransaction.transactionType),
                generatedAt = System.currentTimeMillis(),
                documentId = "TXN-${fullTransaction.transactionNumber}"
            )

            // The metadata's document id is "TXN-" followed by the transaction number, and its
            // type comes from the transaction type mapping.
            Result.success(PrintableDocument(elements, metadata))
        } catch (e: Exception) {
            // The original exception is kept as the cause, and its message is appended to the
            // failure text.
            Result.failure(Exception("Failed to generate receipt document: ${e.message}", e))
        }
    }

    /**
     * Blank snapshot name and address fall back to trimmed settings values. The email always comes
     * from settings. A null or blank snapshot VAT number falls back to the settings VAT number.
     */
    private suspend fun getCompanyDetailsFromSnapshot(snapshot: CompanySnapshot): CompanyDetails {
        return CompanyDetails(
            companyName = snapshot.companyName.ifBlank { dataStoreManager.getCompanyName()?.trim() },
            companyAddress = snapshot.address.ifBlank { dataStoreManager.getCompanyAddress()?.trim() },
            companyEmail = dataStoreManager.getCompanyEmail()?.trim(),
            companyTinNumber = snapshot.tinNumber.ifBlank {
                // When the snapshot TIN is blank, a non-null bpNumber is used as it is, and the
                // settings TIN is used only when bpNumber is null.
                snapshot.bpNumber ?: dataStoreManager.getCompanyTinNumber()?.trim()
            },
            companyVatNumber = snapshot.vatNumber?.ifBlank { dataStoreManager.getCompanyVatNumber()?.trim() }
                ?: dataStoreManager.getCompanyVatNumber()?.trim()
        )
    }

    /**
     * A missing name prints as "Unknown Company" and a missing address as an empty string, while a
     * null TIN or VAT number stays null for the printed block to handle.
     */
    private fun getSupplierDetails(companyDetails: CompanyDetails): SupplierDetails {
        return SupplierDetails(
            companyName = companyDetails.companyName ?: "Unknown Company",
            address = companyDetails.companyAddress ?: "",
            tin = companyDetails.companyTinNumber,
            vatNumber = companyDetails.companyVatNumber
        )
    }

    /**
     * Gets FDMS supplier details from stored FDMS configuration.
     * Returns null if FDMS is not configured or taxpayer name is missing.
     */
    private suspend fun getFdmsSupplierDetails(): SupplierDetails? {
        // Only the first device state row is read; no row means the caller falls back to company
        // settings.
        val deviceState = deviceStateDao.getFirst() ?: return null

        // A blank taxpayer name means the device state is unusable for the supplier block, so the
        // caller falls back to company settings.
        if (deviceState.taxpayerName.isBlank()) {
            Log.d(TAG, "FDMS taxpayer name not configured, falling back to company settings")
            return null
        }

        // Build address from stored branch details
        val addressParts = mutableListOf<String>()
        // Non-blank branch parts are joined with ", ", so house number "12", street "Main St", a
        // city and a province give "12 Main St, city, province"; blank parts are skipped, and all
        // blank gives an empty address.
        if (deviceState.branchStreet.isNotBlank()) {
            addressParts.add(
                if (deviceState.branchHouseNo.isNotBlank()) {
                    "${deviceState.branchHouseNo} ${deviceState.branchStreet}"
                } else {
                    deviceState.branchStreet
                }
            )
        }
        if (deviceState.branchCity.isNotBlank()) {
            addressParts.add(deviceState.branchCity)
        }
        if (deviceState.branchProvince.isNotBlank()) {
            addressParts.add(deviceState.branchProvince)
        }
        val address = addressParts.joinToString(", ")

        Log.d(TAG, "Using FDMS supplier details: ${deviceState.taxpayerName}, TIN: ${deviceState.taxpayerTin}")

        // Blank taxpayer TIN and VAT values become null so they match the null fields of the
        // company-based path.
        return SupplierDetails(
            companyName = deviceState.taxpayerName,
            address = address,
            tin = deviceState.taxpayerTin.takeIf { it.isNotBlank() },
            vatNumber = deviceState.vatNumber?.takeIf { it.isNotBlank() }
        )
    }

    /**
     * Blank address, TIN and VAT values become null; a blank account name falls back to the
     * account number.
     */
    private fun getBuyerDetailsFromSnapshot(buyerSnapshot: BuyerSnapshot?): BuyerDetails {
        if (buyerSnapshot == null) {
            // A missing snapshot maps to the shared walk-in buyer.
            return BuyerDetails.WALK_IN
        }

        return BuyerDetails(
            name = buyerSnapshot.accountName.ifBlank { buyerSnapshot.accountNumber },
            address = buyerSnapshot.address?.takeIf { it.isNotBlank() },
            tin = buyerSnapshot.tinNumber?.takeIf { it.isNotBlank() },
            vatNumber = buyerSnapshot.vatNumber?.takeIf { it.isNotBlank() }
        )
    }

    /**
     * Fiscal receipts carry the same "FISCAL TAX INVOICE" title as fiscal invoices; types not
     * listed get "DOCUMENT" or "FISCAL DOCUMENT".
     */
    private fun getDocumentTypeHeader(transactionType: TransactionType, isFiscal: Boolean, reprintLabel: String): String {
        return when (transactionType) {
            TransactionType.INVOICE -> if (isFiscal) "FISCAL TAX INVOICE$reprintLabel" else "INVOICE$reprintLabel"
            TransactionType.RECEIPT -> if (isFiscal) "FISCAL TAX INVOICE$reprintLabel" else "RECEIPT$reprintLabel"
            TransactionType.CREDIT_NOTE -> if (isFiscal) "FISCAL CREDIT NOTE$reprintLabel" else "CREDIT NOTE$reprintLabel"
            TransactionType.DEBIT_NOTE -> if (isFiscal) "FISCAL DEBIT NOTE$reprintLabel" else "DEBIT NOTE$reprintLabel"
            else -> if (isFiscal) "FISCAL DOCUMENT$reprintLabel" else "DOCUMENT$reprintLabel"
        }
    }

    /**
     * Transaction types not listed are tagged as receipts in the metadata.
     */
    private fun getPrintableDocumentType(transactionType: TransactionType): DocumentType {
        return when (transactionType) {
            TransactionType.INVOICE -> DocumentType.INVOICE
            TransactionType.RECEIPT -> DocumentType.RECEIPT
            TransactionType.CREDIT_NOTE -> DocumentType.CREDIT_NOTE
            TransactionType.DEBIT_NOTE -> DocumentType.DEBIT_NOTE
            else -> DocumentType.RECEIPT
        }
    }

    /**
     * Each item prints a "code # name" line, then a quantity-and-price line with the line subtotal
     * on the right, then a blank line.
     */
    private fun addLineItemsSection(elements: MutableList<PrintElement>, lineItems: List<LineItemEntity>, currency: CurrencyEntity) {
        addHeaderSection(elements, "ITEMS")

        lineItems.forEach { lineItem ->
            val productSnapshot = lineItem.productSnapshot
            val uomSnapshots = lineItem.uomsSnapshot

            // Debug logs list every unit-of-measure record per item, including ones whose blank
            // abbreviation keeps them out of the printed text.
            Log.d(
                TAG,
                "LineItem ${productSnapshot.productCode}: ${uomSnapshots.size} UOM records"
            )
            uomSnapshots.forEach { uom ->
                Log.d(
                    TAG,
                    "  - UOM ID: ${uom.uomId}, qty: ${uom.quantity}, abbr: ${uom.uomAbbreviation}"
                )
            }

            // Format UOM list for display
            val uomString = uomSnapshots
                .mapNotNull { uom ->
                    uom.uomAbbreviation.takeIf { it.isNotBlank() }?.let { abbr ->
                        "${uom.quantity} ${abbr.lowercase()}"
                    }
                }
                .takeIf { it.isNotEmpty() }
                ?.joinToString("/")
                ?: "ea"

            // Item header
            val productCode = productSnapshot.productCode.ifBlank { "UNKNOWN" }
            // Blank product codes and names are replaced so the header line never has an empty
            // side.
            val productName = productSnapshot.productName.ifBlank { "No Description" }
            // Locale.ENGLISH keeps the format independent of the device locale, although only
            // strings are formatted here.
            val itemHeader = String.format(Locale.ENGLISH, "%s # %s", productCode, productName)
            elements.add(PrintElement.TextLine(itemHeader))

            // Quantity and price breakdown
            val unitPrice = Money(lineItem.unitPrice, currency.code) * currency.exchangeRate
            // Quantity 2 at 10.00 with units "1 box" and "12 pcs" prints "2 for 10.00/1 box/12
            // pcs"; with no non-blank abbreviations the unit text is "ea". MessageFormat formats
            // the quantity with the default locale's number format.
            val qtyBreakdown = MessageFormat.format(
                "{0} for {1}/{2}",
                lineItem.lineItemQuantity,
                unitPrice.format(),
                uomString
            )

            elements.add(PrintElement.TwoColumnLine(
                qtyBreakdown,
                Money(lineItem.subtotal, currency.code).format()
            ))

            elements.add(PrintElement.BlankLine(1))
        }
    }

    private fun getPrefix(transactionType: TransactionType): String {
        return when (transactionType) {
            TransactionType.INVOICE -> "INV"
            TransactionType.RECEIPT -> "REC"
            TransactionType.CREDIT_NOTE -> "CN"
            TransactionType.DEBIT_NOTE -> "DN"
            else -> "DOC"
        }
    }

    private suspend fun addFiscalVerificationSection(
        elements: MutableList<PrintElement>,
        fullTransaction: FullTransactionModel,
        isFiscal: Boolean
    ) {
        // Neither flag set prints the non-fiscal notice. A fiscalized transaction always gets the
        // verification block, even if isFiscal is false. A fiscal request for a transaction that
        // is not fiscalized also gets the notice.
        val isFiscalized = fullTransaction.isFiscalized

        if (!isFiscal && !isFiscalized) {
            // Non-fiscal compliance notice
            elements.add(PrintElement.NonFiscalNotice())
            return
        }

        // Only use FDMS QR codes for FDMS-fiscalized transactions
        if (isFiscalized) {
            addFdmsFiscalVerification(elements, fullTransaction)
        } else {
            // Fiscal request but no valid verification data
            elements.add(PrintElement.NonFiscalNotice())
        }
    }

    /**
     * Adds the FDMS fiscal verification block, or minimal fiscal info when no QR code is stored.
     */
    private suspend fun addFdmsFiscalVerification(
        elements: MutableList<PrintElement>,
        fullTransaction: FullTransactionModel
    ) {
        // These fiscal fields are read from the transaction before the try so the catch fallback
        // can still use the global number.
        val qrCodeContent = fullTransaction.fdmsQrCode
        val globalNo = fullTransaction.fdmsReceiptGlobalNo
        val fiscalDayNo = fullTransaction.fdmsFiscalDayNo
        val receiptCounter = fullTransaction.fdmsReceiptCounter

        // Any exception while reading device state or formatting the code is logged, and one
        // centered global number line is printed instead.
        try {
            // Add section header
            elements.add(PrintElement.SectionHeader("FISCAL VERIFICATION"))

            // Get device ID and base URL from the stored device state
            val deviceState = deviceStateDao.getFirst()
            // Without a device state row, the device id is empty and the base URL falls back to a
            // built-in default.
            val deviceId = deviceState?.deviceId ?: ""
            val baseUrl = deviceState?.qrCodeBaseUrl?.takeIf { it.isNotBlank() }
                ?: "https://invoice.zimra.co.zw"

            // If we have QR code and verification code, create fiscal verification block
            if (!qrCodeContent.isNullOrBlank()) {
                // Extract last 16 characters from QR code content for verification code
                val verificationCode = if (qrCodeContent.length >= 16) {
                    // Only the last 16 characters of the QR content are formatted into the
                    // verification code; shorter content gives an empty code, which is also passed
                    // as the verification text.
                    qrCodeGenerator.formatVerificationCode(qrCodeContent.takeLast(16))
                } else {
                    ""
                }

                // Receipt reference from the zero-padded global number
                val fiscalDayReceiptCounter = globalNo?.toString()?.padStart(8, '0') ?: "00000000"

                // Create fiscal verification block element
                elements.add(PrintElement.FiscalVerificationBlock(
                    qrCodeData = qrCodeContent,
                    verificationServer = baseUrl,
                    verificationCode = verificationCode,
                    deviceId = deviceId,
                    fiscalDay = fiscalDayNo?.toString() ?: "",
                    receiptGlobalNumber = fiscalDayReceiptCounter,
                    verificationCodeText = verificationCode // Verification code is passed as the signature
                ))
            } else {
                // Fallback to minimal info when QR code is not available
                val globalNoStr = globalNo?.toString()?.padStart(8, '0') ?: "N/A"
                // Without QR content, the global number is zero-padded to 8 digits as in the block
                // branch, so 42 prints "00000042", or "N/A" when absent.
                elements.add(PrintElement.TwoColumnLine("Receipt Global #:", globalNoStr))

                val fiscalDayStr = fiscalDayNo?.toString() ?: "N/A"
                elements.add(PrintElement.TwoColumnLine("Fiscal Day:", fiscalDayStr))

                // The receipt counter row is added only when the transaction has a counter.
                if (receiptCounter != null) {
                    val counterStr = receiptCounter.toString()
                    elements.add(PrintElement.TwoColumnLine("Receipt Counter:", counterStr))
                }
            }
        } catch (e: Exception) {
            // The fallback line may come after the section header or a partial block already added
            // in the try.
            Log.e(TAG, "addFdmsFiscalVerification: Error creating verification block: ${e.message}", e)
            // Fallback to minimal info
            val globalNoStr = globalNo?.toString()?.padStart(8, '0') ?: "N/A"
            val fallbackText = "Receipt Global #: $globalNoStr"
            elements.add(PrintElement.TextLine(fallbackText, Alignment.CENTER))
        }
    }
    
    /**
     * Returns at most the first 16 characters of the signature, or "N/A" when it is blank.
     */
    private fun extractDeviceId(signature: String?): String {
        if (signature.isNullOrBlank()) return "N/A"

        // Keep at most the first 16 characters
        return if (signature.length > 16) {
            signature.take(16)
        } else {
            signature
        }
    }

    /**
     * Every section heading is wrapped as blank line, separator, text, separator, blank line,
     * which adds five elements.
     */
    private fun addHeaderSection(elements: MutableList<PrintElement>, headerText: String) {
        elements.add(PrintElement.BlankLine(1))
        elements.add(PrintElement.SeparatorLine())
        elements.add(PrintElement.TextLine(headerText))
        elements.add(PrintElement.SeparatorLine())
        elements.add(PrintElement.BlankLine(1))
    }
}
