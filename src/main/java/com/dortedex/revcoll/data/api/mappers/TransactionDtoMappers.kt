package com.dortedex.revcoll.data.api.mappers

import com.dortedex.revcoll.data.api.dto.CreatePosTransactionRequest
import com.dortedex.revcoll.data.api.dto.PosCustomer
import com.dortedex.revcoll.data.api.dto.PosPaymentDetail
import com.dortedex.revcoll.data.api.dto.PosTransactionItem
import com.dortedex.revcoll.data.api.dto.PosTransactionItemTax
import com.dortedex.revcoll.data.api.dto.PosTransactionItemUom
import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.data.database.entities.FullTransactionEntity
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.LocationEntity
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.data.database.snapshots.BuyerSnapshot
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * ============================================================================
 * IMPORTANT DATA FORMAT NOTE:
 * ============================================================================
 * - Internal database storage: All monetary values stored in CENTS (Long)
 * - API DTO (CreatePosTransactionRequest): API expects DOLLARS (Double)
 * - Payments in API: amount expected in DOLLARS (Double)
 *
 * CONVERSION FORMULA: Cents to Dollars = cents.toBigDecimal().divide(BigDecimal(100), 2, RoundingMode.HALF_UP).toDouble()
 * ============================================================================
 */
/**
 * Extension functions to map between local entities and API DTOs.
 */

// ============ Helper Functions ============

/**
 * Convert cents to dollars for API (uses BigDecimal for precision)
 */
private fun Long.toDollars(): Double {
    // A whole number of cents divided by 100 is exact at scale 2, so HALF_UP never rounds here.
    // 12345 gives 123.45, though as a Double it may not be stored exactly.
    return java.math.BigDecimal(this)
        .divide(java.math.BigDecimal(100), 2, java.math.RoundingMode.HALF_UP)
        .toDouble()
}

/**
 * Format an epoch-millis timestamp as ISO-8601 in UTC
 */
fun Long.toIso8601(): String {
    // SimpleDateFormat is not thread-safe, so each call builds its own. Milliseconds are dropped.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    // The literal 'Z' in the pattern is only correct because the zone is forced to UTC here.
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(java.util.Date(this))
}

/**
 * Get receipt number prefix based on transaction type
 */
private fun getReceiptNumberPrefix(transactionType: String?): String {
    // Type names are upper-cased with spaces turned into underscores, so "Delivery Note" matches
    // "DELIVERY_NOTE". Null and unknown types give "REC-".
    return when (transactionType?.uppercase()?.replace(" ", "_")) {
        "INVOICE" -> "INV-"
        "DELIVERY_NOTE" -> "DLV-"
        "ORDER" -> "ORD-"
        "CASH_UP" -> "CU-"
        "DEBIT_NOTE" -> "DBN-"
        "CREDIT_NOTE" -> "CRN-"
        else -> "REC-"
    }
}

/**
 * Normalize receipt numbers to always include the transaction-type prefix.
 * Receipt numbers that already carry a known prefix are preserved as-is;
 * a blank number falls back to "TXN-<transactionId>".
 */
fun formatReceiptNumberWithPrefix(
    transactionNumber: String?,
    transactionType: String?,
    transactionId: Long
): String {
    val baseNumber = transactionNumber?.trim().orEmpty()
    // The "TXN-" fallback is itself a known prefix, so no type prefix is added in front of it.
    val receiptNumber = if (baseNumber.isBlank()) "TXN-${transactionId}" else baseNumber

    return if (hasKnownDocumentPrefix(receiptNumber)) {
        receiptNumber
    } else {
        getReceiptNumberPrefix(transactionType) + receiptNumber
    }
}

private fun hasKnownDocumentPrefix(receiptNumber: String): Boolean {
    val knownPrefixes = listOf(
        "INV-", "REC-", "CRN-", "CN-", "DBN-", "DN-",
        "DLN-", "DLV-", "ORD-", "CUP-", "CU-", "TXN-"
    )
    // The match ignores case, so "inv-7" is kept as it is rather than becoming "INV-inv-7".
    return knownPrefixes.any { receiptNumber.startsWith(it, ignoreCase = true) }
}

// ============ Extension Functions ============

/**
 * Convert FullTransactionEntity to CreatePosTransactionRequest
 * @param marshalId The marshal ID
 * @param shiftId The POS shift ID
 * @param location Optional transaction location coordinates
 * @param fdmsDeviceId Optional FDMS device ID used for the fiscalisation and correction blocks
 */
fun FullTransactionEntity.toCreatePosTransactionRequest(
    marshalId: Long,
    shiftId: Long,
    location: LocationEntity? = null,
    fdmsDeviceId: Long? = null
): CreatePosTransactionRequest {
    val transaction = this.transactionEntity
        ?: throw IllegalStateException("Transaction entity is required")

    // Sync fails fast without a client id, instead of sending a request the server cannot match
    // up.
    val clientTxnId = transaction.clientTransactionId
        ?: throw IllegalStateException("clientTransactionId is required for API sync")

    // Prefill local receipt number with prefix if missing
    val receiptPrefix = formatReceiptNumberWithPrefix(
        transaction.transactionNumber,
        transaction.transactionType,
        transaction.transactionId
    )

    val transactionItems = lineItemEntities.mapIndexed { index, item ->
        item.toPosTransactionItem(receiptPrefix, index + 1)
    }

    // Transaction total is stored in minor units (Long) and must be sent to API as dollars
    val transactionTotalInDollars = transaction.transactionTotal.toDollars()
    android.util.Log.d("TransactionDtoMappers",
        "Transaction ${transaction.transactionId}: Using stored transactionTotal=${transaction.transactionTotal} cents " +
            "(${transactionTotalInDollars} dollars) for API sync")

    return CreatePosTransactionRequest(
        clientTransactionId = clientTxnId,
        marshalId = marshalId,
        shiftId = shiftId,
        receiptNumber = receiptPrefix,
        transactionType = transaction.transactionType ?: "Receipt",
        items = transactionItems,
        totalAmount = transactionTotalInDollars,
        payments = reconcilePaymentsForSync(
            payments = paymentEntities,
            transactionTotalCents = transaction.transactionTotal,
            transactionId = transaction.transactionId
        ),
        customer = transaction.buyerSnapshot?.toPosCustomer(),
        notes = null,
        transactionDate = transaction.transactionDate.toIso8601(),
        longitude = location?.longitude?.toString(),
        latitude = location?.latitude?.toString(),
        fdmsFiscalisation = transaction.toFdmsFiscalisationDto(fdmsDeviceId = fdmsDeviceId),
        correction = transaction.toPosCorrectionDto(fdmsDeviceId = fdmsDeviceId)
    )
}

fun TransactionEntity.toPosCorrectionDto(fdmsDeviceId: Long?): com.dortedex.revcoll.data.api.dto.PosCorrectionDto? {
    // Both the underscored and the joined spellings count as corrections.
    val isCorrection = this.transactionType?.uppercase()?.replace(" ", "_") in listOf(
        "DEBITNOTE", "CREDITNOTE", "DEBIT_NOTE", "CREDIT_NOTE"
    )
    if (!isCorrection) return null

    // A correction type with no linked snapshot sends no correction block.
    val snapshot = this.linkedTransactionSnapshot ?: return null

    // The original FDMS reference is built only when the device id and all three snapshot counters
    // are present. Otherwise it is null.
    val originalFdmsRef = if (fdmsDeviceId != null && snapshot.fdmsReceiptGlobalNo != null && snapshot.fdmsFiscalDayNo != null && snapshot.fdmsReceiptCounter != null) {
        com.dortedex.revcoll.data.api.dto.PosOriginalFdmsReferenceDto(
            deviceId = fdmsDeviceId,
            receiptGlobalNo = snapshot.fdmsReceiptGlobalNo,
            fiscalDayNo = snapshot.fdmsFiscalDayNo,
            receiptCounter = snapshot.fdmsReceiptCounter
        )
    } else null

    return com.dortedex.revcoll.data.api.dto.PosCorrectionDto(
        originalReceiptNumber = snapshot.transactionNumber,
        reasonCode = this.correctionReason?.take(20) ?: "CORRECTION",
        reasonText = this.correctionReason?.take(200),
        authorisedBy = this.correctionAuthorisedBy,
        originalFdmsReference = originalFdmsRef
    )
}

fun TransactionEntity.toFdmsFiscalisationDto(fdmsDeviceId: Long?): com.dortedex.revcoll.data.api.dto.FdmsFiscalisationDto? {
    // If NOT_FISCALIZED and without any FDMS metadata, send null; otherwise send the fdms block.
    val hasFdmsData = this.fdmsSubmissionStatus != "NOT_FISCALIZED" ||
                      this.fdmsReceiptGlobalNo != null ||
                      fdmsDeviceId != null

    if (!hasFdmsData) {
        return null
    }

    return com.dortedex.revcoll.data.api.dto.FdmsFiscalisationDto(
        deviceId = fdmsDeviceId,
        submissionStatus = this.fdmsSubmissionStatus,
        receiptGlobalNo = this.fdmsReceiptGlobalNo,
        receiptCounter = this.fdmsReceiptCounter,
        fiscalDayNo = this.fdmsFiscalDayNo,
        receiptType = this.fdmsReceiptType,
        qrCode = this.fdmsQrCode,
        serverSignature = this.fdmsServerSignature,
        deviceSignature = this.fdmsDeviceSignature,
        receiptHash = this.fdmsReceiptHash,
        fiscalizedAt = this.fdmsFiscalizedAt?.toIso8601(),
        submittedAt = this.fdmsSubmittedAt?.toIso8601(),
        submissionError = this.fdmsSubmissionError,
        retryCount = this.fdmsRetryCount,
        nextRetryAt = this.fdmsNextRetryAt?.toIso8601(),
        operationId = this.fdmsSubmissionOperationId,
        lastSubmissionAttemptAt = this.fdmsLastSubmissionAttemptAt?.toIso8601(),
        validationStatus = this.fdmsValidationStatus,
        validationColor = this.fdmsValidationColor,
        validationCode = this.fdmsValidationCode,
        validationErrorsJson = this.fdmsValidationErrorsJson
    )
}

/**
 * Convert AccountEntity to PosCustomer
 */
fun AccountEntity.toPosCustomer(): PosCustomer {
    return PosCustomer(
        // Only synced accounts send their account number.
        accountNumber = if (this.isSynced) accountNumber else null,
        accountName = listOfNotNull(firstName, lastName)
            .filter { it.isNotBlank() }.takeIf { it.isNotEmpty() }?.joinToString(" ")
            ?.takeIf { it.isNotBlank() },
        address = address,
        phoneNumber = phone,
        emailAddress = emailAddress,
        tinNumber = taxIdentifierNumber,
        vatNumber = vatNumber
    )
}

/**
 * Convert BuyerSnapshot to PosCustomer
 */
fun BuyerSnapshot.toPosCustomer(): PosCustomer {
    return PosCustomer(
        // Walk-in buyer snapshots carry placeholder account numbers that are not sent.
        accountNumber = accountNumber.takeUnless { it.startsWith("WALKIN-") },
        accountName = accountName.takeIf { it.isNotBlank() },
        address = address,
        phoneNumber = null,
        emailAddress = null,
        tinNumber = tinNumber,
        vatNumber = vatNumber
    )
}

/**
 * Convert LineItemEntity to PosTransactionItem
 * @param receiptNumber The receipt number used for formatting item numbers
 * @param sequence The sequence number of this item (1-indexed)
 */
fun LineItemEntity.toPosTransactionItem(
    receiptNumber: String,
    sequence: Int
): PosTransactionItem {
    val product = productSnapshot
        ?: throw IllegalStateException("Product snapshot is required for line item")

    // The sequence is zero-padded to two digits. "INV-12" with sequence 3 gives "INV-1203", and
    // sequences from 100 up add a third digit.
    val itemNumberInSequence = "%s%02d".format(receiptNumber, sequence)

    // Total tax for this line item (sum all taxes)
    // taxAmount is stored in CENTS -> convert to DOLLARS for API
    val totalTaxCents = taxesSnapshot.sumOf { it.taxAmount }

    // `unitPrice` is the GROSS (tax-inclusive) price per unit (Long cents).
    // API expects `unitPrice` as NET (pre-tax) and `taxes[]` (breakdown).
    // We therefore send:
    //  - unitPrice: net unit price (dollars)
    //  - taxes: per-tax amounts (dollars)
    //  - totalPrice: total amount for the line item (dollars)
    val absQuantity = lineItemQuantity

    // Compute net unit price in cents
    // Use BigDecimal for intermediate calc to avoid precision loss
    val absUnitPrice = java.math.BigDecimal(unitPrice).abs()
    val absTotalTax = java.math.BigDecimal(totalTaxCents).abs()
    // A quantity of zero or less divides by one, so the whole tax comes off a single unit. For
    // example, a gross price of 1150 with tax 300 and quantity 2 gives 150 per unit, a net of 1000
    // cents, sent as 10.0000.
    val taxPerUnitBD = absTotalTax.divide(if (absQuantity > 0) java.math.BigDecimal(absQuantity) else java.math.BigDecimal.ONE, 6, java.math.RoundingMode.HALF_UP)

    // This goes negative when the per-unit tax exceeds the gross unit price.
    val netUnitCents = absUnitPrice.subtract(taxPerUnitBD)

    // Zero is treated as missing, so a line whose real total is zero also falls back to subtotal.
    val totalAmountCents = if (lineItemTotal != 0L) {
        // Prefer exact precomputed line-item total
        lineItemTotal
    } else {
        // Legacy fallback: use subtotal when lineItemTotal is missing
        android.util.Log.d("TransactionDtoMappers",
            "LineItem ${itemNumberInSequence}: Using legacy fallback calculation (lineItemTotal=0)")
        subtotal
    }

    android.util.Log.d("TransactionDtoMappers",
        "LineItem ${itemNumberInSequence}: gross unitPrice=${unitPrice}, tax=${totalTaxCents}, " +
                "net unitPrice=${netUnitCents.toPlainString()}, totalPrice=${totalAmountCents} (qty=${absQuantity})")

    // Send unit price in DOLLARS (4 decimals), totals in DOLLARS (2 decimals)
    val unitPriceDollarsBD = netUnitCents.divide(java.math.BigDecimal(100), 4, java.math.RoundingMode.HALF_UP)
    val totalAmountDollars = totalAmountCents.toDollars()

    return PosTransactionItem(
        lineItemId = itemNumberInSequence,
        productCode = product.productCode,
        description = product.productName,
        quantity = absQuantity,
        uoms = toPosTransactionItemUoms(),
        unitPrice = unitPriceDollarsBD.toDouble(),
        totalPrice = totalAmountDollars,
        taxes = taxesSnapshot.map { tax ->
            PosTransactionItemTax(
                taxCode = tax.taxId.toString(),
                taxRate = tax.taxPercent,
                taxAmount = tax.taxAmount.toDollars()
            )
        }
    )
}

// Convert cents (Long) to dollars with 4 decimals
private fun Long.toDollars4(): Double {
    return java.math.BigDecimal(this)
        .divide(java.math.BigDecimal(100), 4, java.math.RoundingMode.HALF_UP)
        .toDouble()
}

fun LineItemEntity.toPosTransactionItemUoms(): List<PosTransactionItemUom> {
    val uomItems = uomsSnapshot.map { uom ->
        PosTransactionItemUom(
            uomCode = uom.uomAbbreviation.ifEmpty { "EA" },
            quantity = uom.quantity,
            uomId = uom.uomId.toString()
        )
    }

    // A line with no units of measure still sends one "EA" entry, with uomId "0" and the line
    // quantity as its multiplier.
    return uomItems.ifEmpty {
        listOf(
            PosTransactionItemUom(
                uomCode = "EA",
                quantity = lineItemQuantity,
                uomId = "0"
            )
        )
    }
}

/**
 * Convert PaymentEntity to PosPaymentDetail
 * ============================================
 * IMPORTANT: Convert amount from CENTS to dollars for API
 * Internal store: amountApplied (cents)
 * ============================================
 *
 * @param amountCentsOverride when non-null, this value (in cents) is used as the
 *   payment amount instead of `amountApplied`.
 */
fun PaymentEntity.toPosPaymentDetail(
    amountCentsOverride: Long? = null
): PosPaymentDetail {
    // If there is no snapshot, or both names are null, the method is "CASH".
    val paymentMethodName = paymentMethodSnapshot?.let { snapshot ->
        snapshot.methodName ?: snapshot.methodType
    } ?: "CASH"

    val currencyCode = currencySnapshot?.currencyCode ?: "USD"

    // An override of zero is still used. Only null falls back to amountApplied.
    val effectiveAmountCents = amountCentsOverride ?: amountApplied

    return PosPaymentDetail(
        paymentMethodCode = paymentMethodName,
        amount = effectiveAmountCents.toDollars(),
        currencyCode = currencyCode,
        baseCurrencyValue = null,
        reference = null,
        notes = null,
    )
}

/**
 * Keep sync payments customer-facing and valid.
 *
 * - If stored row amounts sum exactly to transactionTotal, send them directly.
 * - Otherwise de-duplicate identical method/currency/amount rows, but only when
 *   the de-duplicated sum is closer to transactionTotal than the sum of every row.
 * - Adjust the largest row by the rounding remainder to match transactionTotal.
 * - If rows still cannot be apportioned into positive payments, collapse to a
 *   single transactionTotal payment instead of sending impossible rows.
 */
private fun reconcilePaymentsForSync(
    payments: List<PaymentEntity>,
    transactionTotalCents: Long,
    transactionId: Long
): List<PosPaymentDetail> {
    // With no stored payments the request carries no payments, whatever the transaction total is.
    if (payments.isEmpty()) return emptyList()

    val paymentsSum = payments.sumOf { it.amountApplied }
    // An exact match is sent unchanged and unlogged. Rows of zero or negative amount pass through
    // only on this path.
    if (paymentsSum == transactionTotalCents) {
        return payments.map { it.toPosPaymentDetail() }
    }

    // distinctBy keeps the first row of each method, currency and amount group. A row with no
    // method snapshot keys on null here, although it is sent as "CASH".
    val deduped = payments
        .distinctBy { payment ->
            Triple(
                payment.paymentMethodSnapshot?.let { it.methodName ?: it.methodType },
                payment.currencySnapshot?.currencyCode,
                payment.amountApplied
            )
        }
    val dedupedSum = deduped.sumOf { it.amountApplied }
    // Deduplicated rows are used when nothing was removed or when their sum is closer to the
    // total. For example, rows 500, 500 and 300 with a total of 800 sum to 1300, but the
    // deduplicated 500 and 300 sum to exactly 800. Identical rows 333, 333 and 333 with a total of
    // 1000 deduplicate to 333, which is farther off than 999, so all three rows are kept.
    val useDeduped = deduped.size >= payments.size ||
        abs(dedupedSum - transactionTotalCents) < abs(paymentsSum - transactionTotalCents)
    val adjustable = if (useDeduped) deduped else payments

    val adjustedAmounts = adjustable
        .map { it.amountApplied }
        .toMutableList()

    // The whole difference goes onto a single row. For 333, 333, 333 and a total of 1000, the
    // remainder of 1 makes the first row 334.
    val remainder = transactionTotalCents - adjustedAmounts.sum()
    if (remainder != 0L) {
        // On a tie, indexOf picks the first largest row, so the adjustment lands on the earliest
        // of them.
        val index = adjustedAmounts.indexOf(adjustedAmounts.max())
        adjustedAmounts[index] = adjustedAmounts[index] + remainder
    }

    // A zero or negative row cannot be sent. For rows 1000 and 200 with a total of 150, the
    // remainder of -1050 turns 1000 into -50, so the rows collapse to one payment.
    if (adjustedAmounts.any { it <= 0L }) {
        val fallback = adjustable.maxBy { it.amountApplied }
        android.util.Log.w(
            "TransactionDtoMappers",
            "Transaction $transactionId: payments (${paymentsSum} cents across ${payments.size} row(s)) " +
                "could not be reconciled to transactionTotal (${transactionTotalCents} cents) per-tender; " +
                "collapsing to a single payment for sync"
        )
        // The collapsed payment takes the method and currency of the largest stored row, with the
        // first on a tie, and its amount is exactly the transaction total.
        return listOf(fallback.toPosPaymentDetail(amountCentsOverride = transactionTotalCents))
    }

    android.util.Log.w(
        "TransactionDtoMappers",
        "Transaction $transactionId: reconciled payments for sync -- stored ${paymentsSum} cents " +
            "across ${payments.size} row(s), sending ${adjustedAmounts.sum()} cents across " +
            "${adjustedAmounts.size} row(s) to match transactionTotal (${transactionTotalCents} cents)"
    )

    return adjustable.mapIndexed { index, payment ->
        payment.toPosPaymentDetail(amountCentsOverride = adjustedAmounts[index])
    }
}
