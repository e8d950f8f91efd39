package com.dortedex.revcoll.data.remote

import android.util.Log
import com.dortedex.revcoll.data.database.modern.entities.LineItemWithDetails
import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails
import com.dortedex.revcoll.data.database.modern.entities.TransactionWithDetails
import com.dortedex.revcoll.domain.models.Money
import java.math.BigDecimal
import java.math.RoundingMode
import java.sql.Timestamp
import java.util.Locale

private const val TAG = "TVPConversions"

/**
 * Converts TransactionWithDetails to a list of InvoiceLineRow TVPs
 * 
 * Transaction and line item amounts are in cents
 * Stores values in their original transaction currency without conversion
 * 
 * @param exchangeRates Map of currency codes to exchange rates (not used)
 * @param baseCurrency Base currency code, used when the transaction has no currency
 */
internal fun TransactionWithDetails.toInvoiceLineRows(exchangeRates: Map<String, BigDecimal> = emptyMap(), baseCurrency: String = "USD"): List<InvoiceLineRow> {
    val rows = mutableListOf<InvoiceLineRow>()
    // A transaction without a currency is labelled with baseCurrency.
    val transactionCurrency = currency?.code ?: baseCurrency
    
    Log.d(TAG, "Converting transaction with currency=$transactionCurrency (no conversion)")
    
    lineItems.forEachIndexed { index, details ->
        try {
            val lineItem = details.lineItem
            val product = lineItem.productSnapshot
            val taxes = lineItem.taxesSnapshot.map { snapshot ->
                LineItemTax(
                    taxId = snapshot.taxId.toInt(),
                    amount = Money.fromCents(snapshot.taxAmount).toBigDecimal()
                )
            }
            val pickings = lineItem.uomsSnapshot.map { snapshot ->
                LineItemUOM(
                    uom = snapshot.uomAbbreviation,
                    quantity = snapshot.quantity
                )
            }
            
            // Values are stored in transaction currency (no conversion)
            val unitPrice = Money.fromCents(lineItem.unitPrice).toBigDecimal()
            val lineTotal = Money.fromCents(lineItem.subtotal).toBigDecimal()
            val vatAmount = Money.fromCents(lineItem.vatAmount).toBigDecimal()
            
            // Row key is the transaction number plus the 1-based line position, padded to at least
            // two digits. "TX9" at index 0 gives "TX901", and index 99 gives "TX9100". A null
            // transaction number leaves only the suffix, e.g. "01".
            val invoiceUnique = String.format(
                Locale.ENGLISH, "%s%02d",
                transaction.transactionNumber ?: "",
                index + 1
            )
            
            val invoiceProduct = String.format(
                Locale.ENGLISH, "%s # %s",
                product.productCode,
                product.productName
            )
            
            // Payment type, currency, coordinates and timestamps come from the transaction, so
            // every row of one transaction carries the same values. Missing location falls back to
            // "0.0", and an empty payment list gives an empty payment type.
            val row = InvoiceLineRow(
                invoiceUnique = invoiceUnique,
                productName = invoiceProduct,
                productPrice = unitPrice,
                productQty = BigDecimal(lineItem.lineItemQuantity).setScale(2, RoundingMode.HALF_UP),
                productTotal = lineTotal,
                // Get tax_id from first tax in the list, or empty string if no taxes
                productTaxCode = lineItem.taxesSnapshot.firstOrNull()?.taxId?.toString() ?: "",
                productVAT = vatAmount,
                productDiscAmnt = BigDecimal("0.00"),
                paymentMethod = payments.firstOrNull()?.paymentMethodName ?: "",
                // Currency code in original transaction currency
                tenderType = transactionCurrency,
                gpsLatitude = location?.latitude?.toString() ?: "0.0",
                gpsLongitude = location?.longitude?.toString() ?: "0.0",
                timeIn = Timestamp(transaction.createdAt),
                timeOut = Timestamp(transaction.updatedAt),
                taxes = taxes,
                uoms = pickings
            )
            
            rows.add(row)
            Log.d(TAG, "Converted line item ${index + 1} to InvoiceLineRow: $invoiceUnique (price: $unitPrice, vat: $vatAmount)")
        } catch (e: Exception) {
            Log.e(TAG, "Error converting line item at index $index", e)
            // Any failing line item aborts the whole conversion, and no partial list is returned.
            // The index in the message identifies which item failed.
            throw RuntimeException("Failed to convert line item at index $index: ${e.message}", e)
        }
    }
    
    // This is reached with no rows only when the transaction has no line items. In that case it
    // throws rather than returning an empty list.
    if (rows.isEmpty()) {
        throw IllegalArgumentException("Transaction must have at least one line item")
    }
    
    Log.d(TAG, "Successfully converted ${rows.size} line items to InvoiceLineRows in original currency ($transactionCurrency)")
    return rows
}

/**
 * Converts a list of PaymentWithDetails to InvoiceTenderRow TVPs
 * Uses the transaction's currency (not payment-specific currency)
 * 
 * Transaction amounts are in cents
 * 
 * @param transactionTotal Transaction total in cents
 * @param transactionCurrency Transaction currency code
 * @param exchangeRates Map of currency codes to exchange rates into the base currency
 * @param baseCurrency Base currency code
 */
internal fun List<PaymentWithDetails>.toInvoiceTenderRows(
    transactionTotal: Long, 
    transactionCurrency: String,
    exchangeRates: Map<String, BigDecimal> = emptyMap(),
    baseCurrency: String = "USD"
): List<InvoiceTenderRow> {
    val rows = mutableListOf<InvoiceTenderRow>()
    
    // Transaction total is in cents, convert to decimal
    val transactionTotalInDecimal = Money.fromCents(transactionTotal).toBigDecimal()
    
    // Unlike line items, having no payments is not an error. An empty list is returned.
    if (this.isEmpty()) {
        Log.w(TAG, "No payments found")
        return rows
    }
    
    forEachIndexed { index, payment ->
        try {
            val bankSnapshot = payment.payment.bankSnapshot
            // A single payment carries the whole total; with split tender each row carries the
            // amount its payment applied, so the rows add up to the total.
            val rowAmount = if (size == 1) transactionTotalInDecimal
                else Money.fromCents(payment.payment.amountApplied).toBigDecimal()
            
            // Row amount in the base currency; a missing rate counts as 1
            val exchangeRateForRow = if (transactionCurrency == baseCurrency) {
                rowAmount
            } else {
                // Rounded half-up to two places after multiplying. An amount of 12.34 at rate 0.5
                // gives 6.170, stored as 6.17.
                val rate = exchangeRates[transactionCurrency] ?: BigDecimal.ONE
                rowAmount.multiply(rate).setScale(2, RoundingMode.HALF_UP)
            }
            
            val row = InvoiceTenderRow(
                currency = transactionCurrency, // Store in transaction currency
                amountTendered = rowAmount, // This payment's share of the total, in transaction currency
                baseCurrencyValue = exchangeRateForRow, // That share converted to the base currency
                bankCode = bankSnapshot?.bankCode ?: ""
            )
            
            rows.add(row)
            Log.d(TAG, "Converted payment $index to InvoiceTenderRow: $transactionCurrency ${rowAmount.toPlainString()}")
        } catch (e: Exception) {
            Log.e(TAG, "Error converting payment at index $index", e)
            // As with line items, one failing payment fails the whole list.
            throw RuntimeException("Failed to convert payment at index $index: ${e.message}", e)
        }
    }
    
    Log.d(TAG, "Successfully converted ${rows.size} payments to InvoiceTenderRows (transaction total: ${transactionTotalInDecimal.toPlainString()}, currency: $transactionCurrency)")
    return rows
}

/**
 * Converts a single PaymentWithDetails to InvoiceTenderRow TVP
 * Uses the transaction's currency (not payment-specific currency)
 * 
 * Transaction amounts are in cents
 * 
 * @param transactionTotal Transaction total in cents
 * @param transactionCurrency Transaction currency code
 * @param exchangeRates Map of currency codes to exchange rates into the base currency
 * @param baseCurrency Base currency code
 */
internal fun PaymentWithDetails.toInvoiceTenderRow(
    transactionTotal: Long, 
    transactionCurrency: String,
    exchangeRates: Map<String, BigDecimal> = emptyMap(),
    baseCurrency: String = "USD"
): InvoiceTenderRow {
    // A one-element list always yields exactly one row or throws, so first() cannot hit an empty
    // list.
    return listOf(this).toInvoiceTenderRows(transactionTotal, transactionCurrency, exchangeRates, baseCurrency).first()
}

/**
 * Converts a single LineItemWithDetails to InvoiceLineRow TVP
 * 
 * @param transactionContext Transaction whose line items are converted
 * @param lineItemIndex Index of the row to return from the converted line items
 */
internal fun LineItemWithDetails.toInvoiceLineRow(
    transactionContext: TransactionWithDetails,
    lineItemIndex: Int
): InvoiceLineRow {
    // Converts all line items of the transaction and picks the row at lineItemIndex
    return transactionContext.toInvoiceLineRows()[lineItemIndex]
}
