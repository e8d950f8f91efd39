package com.dortedex.revcoll.domain.usecases.modern.transactions

import android.util.Log
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.modern.dao.AccountSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.CompanySuspendDao
import com.dortedex.revcoll.data.database.modern.dao.ProductSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.TransactionRelationshipDao
import com.dortedex.revcoll.data.database.modern.dao.UOMSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSuspendRepository
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import com.dortedex.revcoll.data.database.snapshots.CashierSnapshot
import com.dortedex.revcoll.data.database.snapshots.CompanySnapshot
import com.dortedex.revcoll.data.database.snapshots.ProductSnapshot
import com.dortedex.revcoll.data.database.snapshots.TaxSnapshot
import com.dortedex.revcoll.data.database.snapshots.UomSnapshot
import com.dortedex.revcoll.domain.models.LineItemModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.PaymentModel
import com.dortedex.revcoll.domain.models.TaxModel
import com.dortedex.revcoll.domain.models.TransactionModel
import com.dortedex.revcoll.domain.services.TaxCalculationService
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState
import com.dortedex.revcoll.infrastructure.sync.SyncConstraintManager
import com.dortedex.revcoll.utils.ClientTransactionIdGenerator
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Use Case for creating transactions
 *
 * Builds receipt-like snapshots of the company, buyer, cashier, products, taxes and
 * units of measure at the time of sale, and saves the transaction together with its
 * line items and payments in a single insert.
 * All monetary amounts are stored in cents (Long).
 */
@Singleton
class CreateTransactionUseCase @Inject constructor(
    private val transactionRepository: TransactionSuspendRepository,
    private val transactionRelationshipDao: TransactionRelationshipDao,
    private val syncConstraintManager: SyncConstraintManager,
    private val dataStoreManager: DataStoreManager,
    private val companySuspendDao: CompanySuspendDao,
    private val accountSuspendDao: AccountSuspendDao,
    private val productSuspendDao: ProductSuspendDao,
    private val uomSuspendDao: UOMSuspendDao,
    private val clientTransactionIdGenerator: ClientTransactionIdGenerator,
    private val fiscalDayTimeMonitor: FiscalDayTimeMonitor
) {
    /**
     * Creates a transaction with all required snapshots and relationships
     *
     * WORKFLOW:
     * 1. Fiscal day check: blocked when closed, warned when expired
     * 2. Validation: Check all input data meets business rules
     * 3. Company, Buyer (null for walk-in customers) and Cashier snapshots
     * 4. Base amounts, line items and payments
     * 5. Fiscal consistency check (logged only)
     * 6. Atomic Save: Insert transaction, line items and payments
     * 7. Enqueue sync
     *
     * @param input All data needed to create transaction
     * @return Result<Long> containing the generated transaction ID
     */
    suspend fun execute(input: CreateTransactionInput): Result<Long> {
        // All steps run inside this try, so failures surface as Result.failure and not as
        // exceptions.
        try {
            // The fiscal-day state is read once, so a change during the rest of this call has no
            // effect on it.
            val timeState = fiscalDayTimeMonitor.timeState.value

            // Closed is checked before input validation, so a closed day rejects even invalid
            // input with FiscalDayClosedException.
            if (timeState is FiscalDayTimeState.Closed) {
                // Hard block: Fiscal day is closed - BLOCK transaction creation
                return Result.failure(
                    FiscalDayClosedException(
                        "No fiscal day is open. Open a fiscal day before processing transactions."
                    )
                )
            }

            // Expired only logs; creation continues exactly as for an open day.
            if (timeState is FiscalDayTimeState.Expired) {
                // Soft warn: Fiscal day is expired but still open - ALLOW with warning
                // User should close the day ASAP but shouldn't be blocked from ongoing operations
                val hoursStr = String.format("%.1f", timeState.hoursOverdue)
                android.util.Log.w(
                    TAG,
                    "Fiscal day expired (${hoursStr}h over); allowing transaction — close the day as soon as possible"
                )
            }

            // STEP 1: Validate all inputs
            val validationResult = validateInput(input)
            if (validationResult.isFailure) {
                // The generic exception covers a failure result that carries no exception.
                return Result.failure(validationResult.exceptionOrNull() ?: Exception("Validation failed"))
            }

            // Transaction ID comes from the transaction model
            val transactionId = input.transactionModel.transactionId

            // STEP 2: Prepare currency information
            val currencyModel = input.currencyModel
            // With no currency model the rate is 1.0, treating transaction and base currency as
            // the same.
            val exchangeRate = currencyModel?.exchangeRate ?: 1.0

            Log.d(TAG, "Creating transaction with currency: ${input.transactionModel.transactionTotal.currencyCode}, exchange rate: $exchangeRate")

            // STEP 3: Build snapshots (entity details frozen at sale time)
            val companySnapshot = buildCompanySnapshot()
                ?: return Result.failure(Exception("No company configured"))

            // Build buyer snapshot only for house accounts (accountId > 0)
            // Walk-in customers (accountId = 0) have null buyerSnapshot
            val buyerSnapshot = if (input.accountId <= 0) {
                // Any accountId of zero or below is treated as a walk-in customer.
                null // Walk-in customer - no snapshot
            } else {
                // An unknown account id also yields a null buyer snapshot rather than a failure.
                buildBuyerSnapshot(input.accountId)
            }

            // The cashier snapshot is always built; it never fails for a missing login.
            val cashierSnapshot = buildCashierSnapshot()

            // STEP 4: Calculate base amounts
            val (baseAmount, aitAmount) = calculateBaseAmountsFromLineItems(
                input.lineItems,
                input.transactionModel
            )

            // STEP 5: Generate ClientTransactionId
            val clientTransactionId = clientTransactionIdGenerator.generate()
            Log.d(TAG, "Generated clientTransactionId: $clientTransactionId")

            // STEP 6: Build transaction entity with all snapshots and currency info
            val transaction = TransactionEntity(
                transactionId = transactionId,
                shiftId = input.transactionModel.shiftId,
                buyerSnapshot = buyerSnapshot,
                companySnapshot = companySnapshot,
                cashierSnapshot = cashierSnapshot,
                itemCount = input.transactionModel.itemCount,
                transactionType = input.transactionModel.transactionType.toString(),
                transactionNumber = input.transactionModel.transactionNumber,
                clientTransactionId = clientTransactionId,
                transactionDate = input.transactionModel.transactionDate,
                transactionStatus = input.transactionModel.transactionStatus.toString(),
                transactionTotal = input.transactionModel.transactionTotal.cents,
                transactionTotalCurrency = input.transactionModel.transactionTotal.currencyCode,
                transactionTotalBase = baseAmount,
                totalVAT = input.transactionModel.totalVAT.cents,
                totalVATCurrency = input.transactionModel.totalVAT.currencyCode,
                totalVATBase = aitAmount,
                exchangeRateUsed = exchangeRate,
                isSynced = false,
                createdAt = input.transactionModel.createdAt,
                updatedAt = input.transactionModel.updatedAt
            )

            // STEP 7: Build line items with all snapshots
            val lineItemEntities = buildLineItemEntities(transactionId, input.lineItems)

            // STEP 8: Build payment entities (preserve multiple payments)
            val paymentEntities = buildPaymentEntities(
                transactionId,
                input.payments,
                input.lineItems  // Pass line items to calculate transaction total for auto-correct
            )

            // Check fiscal consistency before saving (logged only)
            validateFiscalConsistency(lineItemEntities, transaction.transactionTotal, paymentEntities)

            // STEP 9: Atomic save of transaction + line items + payments,
            // returning the generated transaction ID
            val generatedTransactionId = transactionRelationshipDao.insertTransactionWithDetailsAndAutoIds(
                transaction,
                lineItemEntities,
                paymentEntities
            )

            // CRITICAL: Validate generated transaction ID before proceeding
            if (generatedTransactionId <= 0) {
                // A non-positive id is treated as a failed save and returned before sync is
                // enqueued.
                Log.e(TAG, "Invalid generated transaction ID: $generatedTransactionId")
                return Result.failure(Exception("Failed to generate valid transaction ID"))
            }

            Log.d(TAG, "Transaction $generatedTransactionId created successfully, triggering sync worker")

            // STEP 10: Enqueue sync job to upload this transaction
            try {
                // Sync is enqueued only after the insert has returned a valid id. A failure here
                // is logged and the saved transaction is still reported as a success.
                syncConstraintManager.enqueueSync()
            } catch (e: Exception) {
                android.util.Log.w(TAG, "Failed to enqueue sync worker: ${e.message}", e)
                // Don't fail the whole transaction - it's already saved locally
            }

            // This is the id returned by the insert, not input.transactionModel.transactionId.
            return Result.success(generatedTransactionId)

        } catch (e: android.database.sqlite.SQLiteConstraintException) {
            Log.e(TAG, "Database constraint error: ${e.message}", e)
            // The product foreign-key case is recognised only by text in the exception message.
            // Any other constraint failure is wrapped with the original as its cause.
            return if (e.message?.contains("FOREIGN KEY") == true && e.message?.contains("product_id") == true) {
                Result.failure(IllegalArgumentException("One or more products in this transaction do not exist. Please sync products first."))
            } else {
                Result.failure(Exception("Database constraint error: ${e.message}", e))
            }
        } catch (e: Exception) {
            // Everything else, including validation-time and snapshot-building exceptions, comes
            // back as a failure rather than being thrown to the caller.
            Log.e(TAG, "Error creating transaction", e)
            return Result.failure(e)
        }
    }

    /**
     * STEP 1: Input Validation with Multi-Currency Support
     *
     * Validates:
     * - At least one line item exists
     * - At least one payment exists
     * - Line items use a single currency, matching the transaction currency
     * - Sum of payments >= transaction total (only when the first payment's currency
     *   matches the transaction currency)
     */
    private suspend fun validateInput(input: CreateTransactionInput): Result<Unit> {
        // ✅ RULE: Prevent empty transactions
        if (input.lineItems.isEmpty()) {
            // Empty line items are rejected before any currency or payment check.
            return Result.failure(IllegalArgumentException("At least one line item is required"))
        }

        // A transaction with no payments is rejected even when its total is zero.
        if (input.payments.isEmpty()) {
            return Result.failure(IllegalArgumentException("At least one payment is required"))
        }

        // Validate: All line items must use consistent currency
        val lineItemCurrencies = input.lineItems.map { it.subtotal.currencyCode }.distinct()
        val transactionCurrency = input.transactionModel.transactionTotal.currencyCode

        Log.d(TAG, "Validating currency - Line items: $lineItemCurrencies, Transaction: $transactionCurrency")

        // distinct() leaves one entry per currency code, so any mix of codes among the lines fails
        // here.
        if (lineItemCurrencies.size > 1) {
            Log.e(TAG, "Currency validation failed: Multiple currencies in line items: $lineItemCurrencies")
            return Result.failure(IllegalArgumentException(
                "Inconsistent currencies in line items: $lineItemCurrencies. " +
                "All line items must use the same currency as the transaction."
            ))
        }
        // Validate: Line items currency must match transaction currency
        if (lineItemCurrencies.firstOrNull() != null && lineItemCurrencies.first() != transactionCurrency) {
            // Reached when all lines share one currency that differs from the transaction total's
            // currency.
            Log.e(TAG, "Currency validation failed: Line item currency (${lineItemCurrencies.first()}) != transaction currency ($transactionCurrency)")
            return Result.failure(IllegalArgumentException(
                "Line item currency (${lineItemCurrencies.first()}) doesn't match transaction currency ($transactionCurrency)"
            ))
        }

        Log.d(TAG, "Currency validation passed - All line items use $transactionCurrency")

        // Payment currency is taken from the first payment
        val preferredCurrency = input.payments.firstOrNull()?.amountTendered?.currencyCode ?: "USD"

        // The payment sum is checked only when the first payment is in the transaction currency.
        // Otherwise no sufficiency check runs at all.
        if (preferredCurrency == transactionCurrency) {
            // Validate: Sum of payments >= transaction total (same currency only)
            val totalPaymentAmount = input.payments.map { it.amountTendered }
                .fold(Money.zero(preferredCurrency)) { acc, money -> acc + money }

            // Overpayment passes; only a sum below the transaction total fails.
            if (totalPaymentAmount < input.transactionModel.transactionTotal) {
                return Result.failure(
                    IllegalArgumentException(
                        "Insufficient payment. Required: ${input.transactionModel.transactionTotal.format()}, " +
                        "Received: ${totalPaymentAmount.format()}"
                    )
                )
            }
        }

        // Reaching here means lines are non-empty and single-currency; payments are non-empty.
        return Result.success(Unit)
    }

    /**
     * STEP 2: Build CompanySnapshot with fiscal identifiers and details at time of sale
     * Uses CompanySuspendDao for the single company lookup
     */
    private suspend fun buildCompanySnapshot(): CompanySnapshot? {
        // Get the single company record
        val company = companySuspendDao.getSingleCompany() ?: return null

        // Missing name, TIN or address become empty strings.
        return CompanySnapshot(
            companyId = company.companyId,  // ✅ Database company ID for traceability
            companyName = company.name ?: "",
            tinNumber = company.bpNumber ?: "",  // CompanyEntity uses bpNumber (TIN)
            vatNumber = company.vatNumber,
            bpNumber = company.bpNumber,
            address = company.address ?: ""
        )
    }

    /**
     * STEP 3: Build BuyerSnapshot from account (house customers only)
     * Uses AccountSuspendDao for account lookup
     * Only called when accountId > 0 (house accounts)
     */
    private suspend fun buildBuyerSnapshot(accountId: Long): BuyerSnapshot? {
        // Use suspend function to get account by primary key
        val account = accountSuspendDao.getAccountById(accountId) ?: return null

        // Construct name from firstName and lastName
        val fullName = "${account.firstName ?: ""} ${account.lastName ?: ""}".trim()

        // accountName falls back to "Walk-in Customer" only when both names are blank; firstName
        // "Ann" with no lastName gives "Ann".
        return BuyerSnapshot(
            accountId = account.accountId,  // Database account ID for traceability
            accountNumber = account.accountNumber,
            accountName = fullName.ifEmpty { "Walk-in Customer" },
            tradingName = null,
            tinNumber = account.taxIdentifierNumber,
            vatNumber = account.vatNumber,
            address = account.address,
        )
    }

    /**
     * STEP 4: Build CashierSnapshot from logged-in cashier
     */
    private suspend fun buildCashierSnapshot(): CashierSnapshot {
        // Get logged-in user info from DataStoreManager
        val cashierId = dataStoreManager.getLoggedInUserId()
        // An empty username is stored as "unknown".
        val cashierName = dataStoreManager.getLoggedInUsername().orEmpty().ifEmpty { "unknown" }

        return CashierSnapshot(
            userId = cashierId,
            username = cashierName,
            fullName = null
        )
    }

    /**
     * STEP 5: Build LineItemEntities with per-line tax distribution
     *
     * Tax is distributed per line item for each tax rate; lines without a distributed
     * entry fall back to a per-line inclusive tax calculation.
     * lineItemTotal equals subtotal (tax is included).
     */
    private suspend fun buildLineItemEntities(
        transactionId: Long,
        lineItems: List<LineItemModel>
    ): List<LineItemEntity> {
        // Every line index is a key in this map, with an empty list for lines that have no tax
        // models.
        val taxSnapshotsByLineItem = buildAllTaxSnapshots(lineItems)

        // lineItemTotal is the subtotal in cents; tax is counted inside it and never added on top.
        return lineItems.mapIndexed { index, lineItem ->
            val lineItemTotalCents = lineItem.subtotal.cents

            // Log line item details for debugging
            Log.d(TAG, "LineItem $index: subtotal=${lineItem.subtotal.cents}, vat=${lineItem.vatAmount.cents}, " +
                    "total=${lineItemTotalCents} (FROZEN - inclusive tax)")


            // Build product snapshot
            val productSnapshot = buildProductSnapshot(lineItem.productId)

            // Get distributed tax snapshots for this line item
            val taxSnapshot = taxSnapshotsByLineItem[index] ?: buildTaxSnapshots(lineItem)

            // Build UOM snapshots
            val uomSnapshots = buildUomSnapshots(lineItem)

            // createdAt and updatedAt come from separate clock reads, so they may differ by a
            // millisecond.
            LineItemEntity(
                lineItemId = 0L,
                transactionId = transactionId,
                productSnapshot = productSnapshot,
                taxesSnapshot = taxSnapshot,  // ✅ Distributed for this line only
                uomsSnapshot = uomSnapshots,
                lineItemQuantity = lineItem.lineItemQuantity,
                unitPrice = lineItem.unitPrice.cents,
                unitPriceCurrency = lineItem.unitPrice.currencyCode,
                unitPriceBase = lineItem.unitPriceBase?.cents ?: 0L,
                subtotal = lineItem.subtotal.cents,
                subtotalCurrency = lineItem.subtotal.currencyCode,
                subtotalBase = lineItem.subtotalBase?.cents ?: 0L,
                lineItemTotal = lineItemTotalCents,  // ✅ lineItemTotal == subtotal (tax is INSIDE)
                vatAmount = lineItem.vatAmount.cents,
                vatAmountCurrency = lineItem.vatAmount.currencyCode,
                vatAmountBase = lineItem.vatAmountBase?.cents ?: 0L,
                isSynced = lineItem.isSynced,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )
        }
    }

    /**
     * Builds a ProductSnapshot for a line item
     */
    private suspend fun buildProductSnapshot(productId: Long): ProductSnapshot {
        // A product missing from the local table still yields a snapshot, with an empty code and
        // "Unknown Product".
        val product = productSuspendDao.getProductById(productId)
        return ProductSnapshot(
            productId = productId,
            productCode = product?.productCode ?: "",
            productName = product?.description ?: "Unknown Product",
            hsCode = product?.hsCode
        )
    }

    /**
     * Builds tax snapshots for all line items, distributing the inclusive tax
     * across the lines that share each tax rate.
     */
    private fun buildAllTaxSnapshots(lineItems: List<LineItemModel>): Map<Int, List<TaxSnapshot>> {
        data class LineTaxEntry(
            val lineIndex: Int,
            val lineItemModel: LineItemModel,
            val taxModel: TaxModel
        )

        // A line with several tax models yields one entry per model.
        val allLineTaxEntries = lineItems.flatMapIndexed { lineIndex, lineItem ->
            lineItem.taxModels.map { taxModel -> LineTaxEntry(lineIndex, lineItem, taxModel) }
        }

        val taxSnapshotsByLineItem = mutableMapOf<Int, MutableList<TaxSnapshot>>()
        lineItems.indices.forEach { lineIndex ->
            taxSnapshotsByLineItem[lineIndex] = mutableListOf()
        }

        allLineTaxEntries.groupBy { it.taxModel.taxRate }.forEach { (taxRate, entries) ->
            val subtotalAmounts = entries.map { it.lineItemModel.subtotal.cents }
            // The returned amounts are read by position, so they must come back in the same order
            // and count as the entries in this group.
            val taxAmounts = TaxCalculationService.distributeInclusiveTax(
                lineSubtotalsCents = subtotalAmounts,
                taxRate = taxRate
            )

            // A line with no base subtotal contributes 0 here.
            val baseSubtotalAmounts = entries.map { it.lineItemModel.subtotalBase?.cents ?: 0L }
            // Base tax is distributed only when at least one line has a positive base subtotal.
            // Lines without a base count as 0 in that distribution, and all-zero groups get 0 for
            // every entry.
            val baseTaxAmounts = if (baseSubtotalAmounts.any { it > 0L }) {
                TaxCalculationService.distributeInclusiveTax(
                    lineSubtotalsCents = baseSubtotalAmounts,
                    taxRate = taxRate
                )
            } else {
                // One zero per entry keeps the list aligned with taxAmounts.
                entries.map { 0L }
            }

            // index is the entry's position within this rate group, matching both amount lists.
            entries.forEachIndexed { index, entry ->
                val taxModel = entry.taxModel
                val derivedTaxCode = deriveTaxCode(
                    serverCode = taxModel.taxCode,
                    taxRate = taxModel.taxRate,
                    taxName = taxModel.taxName
                )

                // Every lineIndex was seeded with an empty list above, so this lookup finds a
                // list.
                taxSnapshotsByLineItem[entry.lineIndex]!!.add(
                    TaxSnapshot(
                        taxId = taxModel.taxId,
                        taxCode = derivedTaxCode,
                        taxName = taxModel.taxName ?: "Unknown Tax",
                        taxPercent = taxModel.taxRate,
                        taxAmount = taxAmounts[index],
                        taxAmountBase = baseTaxAmounts[index]
                    )
                )
            }
        }

        return taxSnapshotsByLineItem
    }

    /**
     * Builds tax snapshots for a line item
     * This freezes the tax rates and calculates the inclusive tax amount
     * using TaxCalculationService.
     */
    private fun buildTaxSnapshots(lineItemModel: LineItemModel): List<TaxSnapshot> {
        // Each tax model is applied to the whole line subtotal independently.
        return lineItemModel.taxModels.map { taxModel ->
            // Inclusive tax calculation on the line subtotal
            val calculatedTaxAmount = TaxCalculationService.calculateInclusiveTax(
                subtotal = lineItemModel.subtotal,
                taxRate = taxModel.taxRate
            )

            // Calculate base tax amount for base currency
            val baseTaxAmount = lineItemModel.subtotalBase?.let { baseSubtotal ->
                TaxCalculationService.calculateInclusiveTax(
                    subtotal = baseSubtotal,
                    taxRate = taxModel.taxRate
                )
            }

            // Derive taxCode from server input, tax rate and tax name
            val derivedTaxCode = deriveTaxCode(
                serverCode = taxModel.taxCode,
                taxRate = taxModel.taxRate,
                taxName = taxModel.taxName
            )
            // taxAmountBase is 0 when the line has no base subtotal.
            TaxSnapshot(
                taxId = taxModel.taxId,
                taxCode = derivedTaxCode,  // ✅ Server-provided or inferred code
                taxName = taxModel.taxName ?: "Unknown Tax",
                taxPercent = taxModel.taxRate,
                taxAmount = calculatedTaxAmount.cents,
                taxAmountBase = baseTaxAmount?.cents ?: 0L  // ✅ Base currency tax
            )
        }
    }

    /**
     * Derives fiscal tax code from server code, tax rate and name
     *
     * Tax codes:
     * - A: VAT rated (positive rate or VAT naming)
     * - E: Exempt from VAT
     * - Z: Zero rated
     *
     * @param serverCode Server-provided tax code (may be null)
     * @param taxRate Tax rate as decimal
     * @param taxName Human-readable tax name
     * @return Upper-cased server code of up to 3 characters, "A", "E", "Z",
     *         or a code generated from the server code or name
     */
    private fun deriveTaxCode(serverCode: String?, taxRate: Double, taxName: String?): String {
        // Prioritize server-provided code if valid
        if (!serverCode.isNullOrBlank() && serverCode.length <= 3) {
            // Any non-blank server code of 1 to 3 characters wins over rate and name, e.g. "a"
            // gives "A" and "vat" gives "VAT"; longer codes are ignored here.
            return serverCode.uppercase()
        }
        if (!serverCode.isNullOrBlank() && serverCode.length == 1 && serverCode[0].isLetter()) {
            return serverCode.uppercase()
        }

        // Derive from tax rate and name
        val lowerName = taxName?.lowercase() ?: ""

        // Order matters: a rate above 0.0001 gives "A" whatever the name, and a name containing
        // "vat" and neither "exempt" nor "zero" gives "A", so "VAT Exempt" at 0.0 becomes "E", "Exempt"
        // at 0.0 becomes "E", and "Zero rated" at 0.0 becomes "Z". A NaN rate fails both
        // comparisons and is left to the name checks.
        return when {
            // VATable - any positive rate (standard or special)
            taxRate > 0.0001 -> "A"

            // VATable naming patterns
            (lowerName.contains("vat") || lowerName.contains("vatable")) &&
                !lowerName.contains("exempt") && !lowerName.contains("zero") -> "A"

            // Exempt naming patterns (no VAT obligation)
            lowerName.contains("exempt") -> "E"

            // Zero rated - 0% but NOT exempt
            taxRate <= 0.0001 -> "Z"

            lowerName.contains("zero") -> "Z"

            // Fallback - try to use server code or generate reasonable code
            else -> deriveCodeFromName(serverCode ?: taxName ?: "TAX")
        }
    }

    /**
     * Generates a fallback tax code from tax name
     * Takes first letter of each word up to 3 letters
     *
     * Example: "Export Zero Rate" → "EZR"
     */
    private fun deriveCodeFromName(name: String): String {
        // Splitting on single spaces leaves empty pieces for repeated spaces; the filter drops
        // them.
        val words = name.split(" ").filter { it.isNotEmpty() }
        val code = words
            .mapNotNull { it.firstOrNull()?.uppercaseChar() }
            .take(3)
            .joinToString("")

        // Only reached when the name has no non-space characters.
        return code.ifEmpty { name.take(3).uppercase() }
    }

    /**
     * Builds UOM snapshots for a line item
     * This freezes the unit of measure details at the time of sale
     */
    private suspend fun buildUomSnapshots(lineItemModel: LineItemModel): List<UomSnapshot> {
        // One UOM lookup per entry, run one after another. A missing UOM keeps its id with
        // "Unknown UOM" and an empty abbreviation.
        return lineItemModel.lineItemUOMModels.map { lineItemUOM ->
            val uom = uomSuspendDao.getUOMById(lineItemUOM.uomId)
            UomSnapshot(
                uomId = lineItemUOM.uomId,
                uomName = uom?.name ?: "Unknown UOM",
                uomAbbreviation = uom?.abbreviation ?: "",
                quantity = lineItemUOM.uomQuantity
            )
        }
    }

    /**
     * STEP 7: Build PaymentEntities (preserves all payment info, auto-corrects applied amounts)
     *
     * Caps each payment's amountApplied at the part of the transaction total computed from
     * line items that earlier payments have not yet covered.
     */
    private fun buildPaymentEntities(
        transactionId: Long,
        payments: List<PaymentModel>,
        lineItems: List<LineItemModel>
    ): List<PaymentEntity> {
        // ✅ Calculate actual transaction total from line items
        val transactionTotalFromLineItems = lineItems.sumOf { it.subtotal.cents }
        // Used only in the log line below.
        val defaultCurrency = payments.firstOrNull()?.amountTendered?.currencyCode ?: "USD"

        Log.d(TAG, "buildPaymentEntities: transactionTotal from line items = $transactionTotalFromLineItems cents ($defaultCurrency)")

        // Each payment is capped against what remains of the line-item total after earlier
        // payments. The model's amountApplied is only compared for the
        // log; the stored value comes from amountTendered.
        var remainingTotal = transactionTotalFromLineItems
        return payments.map { payment ->
            // ✅ AUTO-CORRECT: Ensure amountApplied respects transaction total cap
            // For multiple payments, each is stored individually but amountApplied cannot exceed transaction total
            val correctedAmountApplied = minOf(
                payment.amountTendered.cents,
                remainingTotal
            )
            remainingTotal -= correctedAmountApplied

            // Log if we're correcting the amount
            if (correctedAmountApplied != payment.amountApplied.cents) {
                Log.d(TAG, "Adjusting amountApplied: ${payment.amountApplied.cents} -> $correctedAmountApplied cents")
            }

            // A missing payment-method or currency snapshot throws here, before the insert, so
            // nothing is saved and execute returns the exception as a failure.
            PaymentEntity(
                paymentId = payment.paymentId,
                transactionId = transactionId,
                paymentMethodSnapshot = payment.paymentMethodSnapshot
                    ?: throw IllegalStateException("PaymentMethodSnapshot must be set before creating transaction"),
                currencySnapshot = payment.currencySnapshot
                    ?: throw IllegalStateException("CurrencySnapshot must be set before creating transaction"),
                bankSnapshot = payment.bankSnapshot,
                amountTendered = payment.amountTendered.cents,
                amountApplied = correctedAmountApplied,  // ✅ AUTO-CORRECTED (respects transaction total)
                amountBase = payment.amountBase?.cents ?: 0L,
                accountId = payment.accountId,
                isSynced = payment.isSynced,
                createdAt = payment.createdAt,
                updatedAt = payment.updatedAt,
                // Optional fields for modular payment processing
                reference = payment.reference,
                cardLastFour = payment.cardLastFour,
                phoneNumber = payment.phoneNumber,
            )
        }
    }

    /**
     * STEP 4: Calculate base amounts with support for both multi-currency and pure USD transactions
     *
     * Logic:
     * 1. If any line item has a preserved base amount: sum base amounts (falling back to primary amounts per line)
     * 2. Otherwise: use the transaction's primary amounts as base
     */
    private fun calculateBaseAmountsFromLineItems(
        lineItems: List<LineItemModel>,
        transactionModel: TransactionModel
    ): Pair<Long, Long> {
        // Multi-currency transaction if any line item has a preserved base amount
        val hasPreservedBaseAmounts = lineItems.any { it.subtotalBase != null }

        // Once any line has a base amount, lines without one contribute their primary amounts.
        // Example: line A subtotal 1000 with base 500 plus line B subtotal 2000 with no base gives
        // a base total of 2500.
        return if (hasPreservedBaseAmounts) {
            // MULTI-CURRENCY TRANSACTION: Use preserved base amounts from cart
            val totalBaseAmount = lineItems.sumOf { lineItem ->
                (lineItem.subtotalBase ?: lineItem.subtotal).cents
            }

            val totalGlobalVATBase = lineItems.sumOf { lineItem ->
                (lineItem.vatAmountBase ?: lineItem.vatAmount).cents
            }

            Log.d(TAG, "Using preserved base amounts: total=$totalBaseAmount, VAT=$totalGlobalVATBase")

            // Check: line item sum should equal transaction total (logged only)
            val calculatedTotal = lineItems.sumOf { it.subtotal.cents }
            // A mismatch is only logged. The base sums above still come from the lines, and the
            // stored transactionTotal still comes from the model.
            if (calculatedTotal != transactionModel.transactionTotal.cents) {
                Log.w(TAG, "Line item sum ($calculatedTotal) differs from transaction total (${transactionModel.transactionTotal.cents}). Using line item sum.")
            }

            Pair(totalBaseAmount, totalGlobalVATBase)
        } else {
            // No preserved base amounts: use primary amounts as base
            Log.d(TAG, "No preserved base amounts, using primary amounts as base (likely USD transaction)")
            // With no base amounts anywhere, the stored base equals the transaction's own total
            // and VAT.
            Pair(transactionModel.transactionTotal.cents, transactionModel.totalVAT.cents)
        }
    }

    companion object {
        private const val TAG = "CreateTransactionUseCase"
    }

    /**
     * Checks fiscal consistency before saving (logs errors, never throws)
     * - lineItem sum must equal transactionTotal
     * - payments sum must equal transactionTotal
     * - lineItemTotal must equal subtotal (tax-inclusive, inside subtotal)
     */
    private fun validateFiscalConsistency(
        lineItems: List<LineItemEntity>,
        transactionTotal: Long,
        paymentEntities: List<PaymentEntity>,
    ) {
        // CHECK 1: Sum of lineItemTotals must equal transactionTotal
        val lineItemSum = lineItems.sumOf { it.lineItemTotal }
        // Logged only; the save proceeds with the mismatch.
        if (lineItemSum != transactionTotal) {
            Log.e(TAG, "FISCAL CONSISTENCY ERROR: lineItem sum ($lineItemSum cents) != transactionTotal ($transactionTotal cents). Diff: ${lineItemSum - transactionTotal} cents")
            // Continue anyway - this is a data consistency warning, not a validation error
        }

        // CHECK 2: Sum of payments must equal transactionTotal
        val paymentSum = paymentEntities.sumOf { it.amountApplied }
        // Logged only, like the line-item check above.
        if (paymentSum != transactionTotal) {
            Log.e(TAG, "FISCAL CONSISTENCY ERROR: payment applied ($paymentSum cents) != transactionTotal ($transactionTotal cents). Diff: ${paymentSum - transactionTotal} cents")
            // Continue anyway
        }

        // CHECK 3: Verify each line item is internally consistent
        lineItems.forEachIndexed { index, item ->
            if (item.lineItemTotal != item.subtotal) {
                // Lines built in this class always set lineItemTotal to subtotal, so this check
                // passes for them.
                Log.e(TAG, "FISCAL CONSISTENCY ERROR: LineItem[$index] lineItemTotal (${item.lineItemTotal}) != subtotal (${item.subtotal})")
                // Continue anyway
            }
        }

        // The success log appears only when both totals match; the per-line check does not affect
        // it.
        if (lineItemSum == transactionTotal && paymentSum == transactionTotal) {
            Log.d(TAG, "Fiscal consistency validated: total=$transactionTotal cents, items=${lineItems.size}, payments=${paymentEntities.size}")
        }
    }


}
