/*
 * Writes lists of already-loaded sales, payment and fiscal-device records to CSV files, one file
 * per entity kind. Each public export call switches to the IO dispatcher and writes the matching
 * header array from the companion object. It then writes one row per entity, built by a private
 * row mapper, and returns the input list size. Row mappers turn nulls into empty strings or fixed
 * defaults, format cent amounts through Money, and pass epoch timestamps through formatTimestamp.
 * The only shared mutable state is the date formatter, which is locked on each use so concurrent
 * exports on the singleton do not share it mid-format.
 */
package com.dortedex.revcoll.infrastructure.export

import au.com.bytecode.opencsv.CSVWriter
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.data.database.entities.PaymentEntity
import com.dortedex.revcoll.data.database.entities.TransactionEntity
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryEntity
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptEntity
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * CSV exporter for various entities
 */
@Singleton
class CsvExporter @Inject constructor() {

    /**
     * SimpleDateFormat keeps internal state while formatting, so this one instance on a singleton
     * is used only inside the synchronized block in formatTimestamp; it follows the device's
     * default locale and time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    companion object {
        // Header arrays are positional: each row mapper must emit values in exactly this order and
        // count (21 here), so adding or moving a column means changing the header and its mapper
        // together.
        val TRANSACTION_HEADERS = arrayOf(
            "Transaction ID",
            "Number",
            "Date",
            "Type",
            "Status",
            "Total",
            "Currency",
            "VAT",
            "Item Count",
            "Buyer Name",
            "Cashier",
            "Shift ID",
            "FDMS Receipt No",
            "FDMS Fiscal Day",
            "FDMS Status",
            "Is Synced",
            "API Sync Status",
            "API Retry Count",
            "API Sync Error",
            "Created At",
            "Updated At"
        )

        // Lines up one-to-one with the 11 values from lineItemToRow.
        val LINE_ITEM_HEADERS = arrayOf(
            "Line Item ID",
            "Transaction ID",
            "Product Code",
            "Product Name",
            "Quantity",
            "Unit Price",
            "Line Total",
            "Tax Name",
            "Tax Rate",
            "Tax Amount",
            "UOM"
        )

        // Lines up one-to-one with the 11 values from paymentToRow.
        val PAYMENT_HEADERS = arrayOf(
            "Payment ID",
            "Transaction ID",
            "Method",
            "Amount Tendered",
            "Amount Applied",
            "Currency",
            "Exchange Rate",
            "Reference",
            "Card Last Four",
            "Phone Number",
            "Bank"
        )

        // Thirteen columns, in the order deviceStateToRow emits them.
        val DEVICE_STATE_HEADERS = arrayOf(
            "Device ID",
            "TIN",
            "Taxpayer Name",
            "VAT Number",
            "Operating Mode",
            "Current Fiscal Day",
            "Fiscal Day Open",
            "Last Global No",
            "Last Counter",
            "Fiscal Day Status",
            "Fiscal Day Date",
            "Certificate Valid Till",
            "Last Sync"
        )

        // Eleven columns, in the order fiscalDayToRow emits them.
        val FISCAL_DAY_HEADERS = arrayOf(
            "Device ID",
            "Fiscal Day No",
            "Date",
            "Status",
            "Opened At",
            "Closed At",
            "Receipt Count",
            "Total Sales",
            "Total Tax",
            "Stranded Count",
            "Has Stranded"
        )

        // Ten columns, in the order offlineReceiptToRow emits them.
        val OFFLINE_RECEIPT_HEADERS = arrayOf(
            "Receipt ID",
            "Device ID",
            "Status",
            "Attempt Count",
            "Created At",
            "Last Attempt At",
            "Last Error",
            "Invoice No",
            "Fiscal Day No",
            "Global No"
        )
    }

    /**
     * Export transactions to CSV
     */
    suspend fun exportTransactions(
        transactions: List<TransactionEntity>,
        outputFile: File
    ): Int = withContext(Dispatchers.IO) {
        // FileWriter replaces any existing content of the file. If a row mapper throws, use still
        // closes and flushes the writer, but the exception propagates and no count is returned,
        // leaving a partial file.
        CSVWriter(FileWriter(outputFile)).use { writer ->
            writer.writeNext(TRANSACTION_HEADERS)

            // Rows follow the input list order; an empty list still produces a file holding only
            // the header row.
            transactions.forEach { txn ->
                writer.writeNext(transactionToRow(txn))
            }
        }

        // The count is the input size, which equals the data rows written because each entity
        // yields exactly one row; the header row is not counted.
        transactions.size
    }

    /**
     * Export line items to CSV
     */
    suspend fun exportLineItems(
        lineItems: List<LineItemEntity>,
        outputFile: File
    ): Int = withContext(Dispatchers.IO) {
        CSVWriter(FileWriter(outputFile)).use { writer ->
            writer.writeNext(LINE_ITEM_HEADERS)

            lineItems.forEach { item ->
                writer.writeNext(lineItemToRow(item))
            }
        }

        lineItems.size
    }

    /**
     * Export payments to CSV
     */
    suspend fun exportPayments(
        payments: List<PaymentEntity>,
        outputFile: File
    ): Int = withContext(Dispatchers.IO) {
        CSVWriter(FileWriter(outputFile)).use { writer ->
            writer.writeNext(PAYMENT_HEADERS)

            payments.forEach { payment ->
                writer.writeNext(paymentToRow(payment))
            }
        }

        payments.size
    }

    /**
     * Export device states to CSV
     */
    suspend fun exportDeviceState(
        deviceStates: List<DeviceStateEntity>,
        outputFile: File
    ): Int = withContext(Dispatchers.IO) {
        // Despite the singular method name, this writes one row per device state in the list.
        CSVWriter(FileWriter(outputFile)).use { writer ->
            writer.writeNext(DEVICE_STATE_HEADERS)

            deviceStates.forEach { state ->
                writer.writeNext(deviceStateToRow(state))
            }
        }

        deviceStates.size
    }

    /**
     * Export fiscal days to CSV
     */
    suspend fun exportFiscalDays(
        fiscalDays: List<FiscalDayHistoryEntity>,
        outputFile: File
    ): Int = withContext(Dispatchers.IO) {
        CSVWriter(FileWriter(outputFile)).use { writer ->
            writer.writeNext(FISCAL_DAY_HEADERS)

            fiscalDays.forEach { day ->
                writer.writeNext(fiscalDayToRow(day))
            }
        }

        fiscalDays.size
    }

    /**
     * Export offline receipts to CSV
     */
    suspend fun exportOfflineReceipts(
        receipts: List<OfflineReceiptEntity>,
        outputFile: File
    ): Int = withContext(Dispatchers.IO) {
        CSVWriter(FileWriter(outputFile)).use { writer ->
            writer.writeNext(OFFLINE_RECEIPT_HEADERS)

            receipts.forEach { receipt ->
                writer.writeNext(offlineReceiptToRow(receipt))
            }
        }

        receipts.size
    }

    /**
     * Builds the 21 transaction cells. The "FDMS Receipt No" column carries the receipt's global
     * number, and the total and VAT columns are each formatted with their own currency field.
     */
    private fun transactionToRow(txn: TransactionEntity): Array<String> {
        // A missing buyer snapshot prints "Walk-In Customer", and a cashier with no full name
        // falls back to the username; other nullable text becomes an empty cell.
        return arrayOf(
            txn.transactionId.toString(),
            txn.transactionNumber ?: "",
            formatTimestamp(txn.transactionDate),
            txn.transactionType ?: "",
            txn.transactionStatus ?: "",
            Money.fromCents(txn.transactionTotal, txn.transactionTotalCurrency).format(),
            txn.transactionTotalCurrency,
            Money.fromCents(txn.totalVAT, txn.totalVATCurrency).format(),
            txn.itemCount.toString(),
            txn.buyerSnapshot?.accountName ?: "Walk-In Customer",
            txn.cashierSnapshot.fullName ?: txn.cashierSnapshot.username,
            txn.shiftId.toString(),
            txn.fdmsReceiptGlobalNo?.toString() ?: "",
            txn.fdmsFiscalDayNo?.toString() ?: "",
            txn.fdmsSubmissionStatus,
            txn.isSynced.toString(),
            txn.apiSyncStatus,
            txn.apiRetryCount.toString(),
            txn.apiSyncError ?: "",
            formatTimestamp(txn.createdAt),
            formatTimestamp(txn.updatedAt)
        )
    }

    /**
     * Only the first tax and the first unit of measure are reported; any further entries in those
     * snapshots do not appear in the row.
     */
    private fun lineItemToRow(item: LineItemEntity): Array<String> {
        val product = item.productSnapshot
        val taxes = item.taxesSnapshot
        // With no unit entries, uom is null and the column falls back to "EA"; with an entry whose
        // name is null, its abbreviation is used instead.
        val uom = item.uomsSnapshot.firstOrNull()

        // Unit price and line total are formatted with separate currency fields (unitPriceCurrency
        // and subtotalCurrency). The tax amount comes from the item's own vatAmount, not from the
        // tax snapshot.
        return arrayOf(
            item.lineItemId.toString(),
            item.transactionId.toString(),
            product.productCode,
            product.productName,
            item.lineItemQuantity.toString(),
            Money.fromCents(item.unitPrice, item.unitPriceCurrency).format(),
            Money.fromCents(item.lineItemTotal, item.subtotalCurrency).format(),
            taxes.firstOrNull()?.taxName ?: "",
            taxes.firstOrNull()?.taxPercent?.toString() ?: "",
            Money.fromCents(item.vatAmount, item.vatAmountCurrency).format(),
            uom?.uomName ?: uom?.uomAbbreviation ?: "EA"
        )
    }

    /**
     * Tendered and applied amounts both use the currency snapshot's code, so a payment is shown in
     * its own currency next to its exchange rate, with no conversion applied here.
     */
    private fun paymentToRow(payment: PaymentEntity): Array<String> {
        val method = payment.paymentMethodSnapshot
        val currency = payment.currencySnapshot
        // The bank snapshot is nullable, and the Bank cell becomes empty when it is absent.
        val bank = payment.bankSnapshot

        return arrayOf(
            payment.paymentId.toString(),
            payment.transactionId.toString(),
            method.methodType,
            Money.fromCents(payment.amountTendered, currency.currencyCode).format(),
            Money.fromCents(payment.amountApplied, currency.currencyCode).format(),
            currency.currencyCode,
            currency.exchangeRate.toString(),
            payment.reference ?: "",
            payment.cardLastFour ?: "",
            payment.phoneNumber ?: "",
            bank?.bankName ?: ""
        )
    }

    /**
     * Counters and the open flag are written via toString, so the flag shows as true or false.
     * Null fiscal-day text fields become empty cells, and a lastSyncTimestamp of zero or less also
     * exports as empty.
     */
    private fun deviceStateToRow(state: DeviceStateEntity): Array<String> {
        return arrayOf(
            state.deviceId,
            state.taxpayerTin,
            state.taxpayerName,
            state.vatNumber ?: "",
            state.operatingMode,
            state.currentFiscalDayNo.toString(),
            state.fiscalDayOpen.toString(),
            state.lastReceiptGlobalNo.toString(),
            state.lastReceiptCounter.toString(),
            state.fiscalDayStatus ?: "",
            state.fiscalDayDate ?: "",
            state.certificateValidTill ?: "",
            formatTimestamp(state.lastSyncTimestamp)
        )
    }

    /**
     * Sales and tax totals are always formatted with the currency code USD, regardless of any
     * currency on the record; a day with a null close time gets an empty Closed At cell.
     */
    private fun fiscalDayToRow(day: FiscalDayHistoryEntity): Array<String> {
        return arrayOf(
            day.deviceId,
            day.fiscalDayNo.toString(),
            day.fiscalDayDate,
            day.status,
            formatTimestamp(day.openDateTime),
            day.closeDateTime?.let { formatTimestamp(it) } ?: "",
            day.receiptCount.toString(),
            Money.fromCents(day.totalSalesCents, "USD").format(),
            Money.fromCents(day.totalTaxCents, "USD").format(),
            day.strandedCount.toString(),
            day.hasStrandedReceipts.toString()
        )
    }

    /**
     * Status is written as the enum constant's name. Nullable retry details and FDMS numbers
     * become empty cells, so a receipt with no lastAttemptAt shows a blank Last Attempt At.
     */
    private fun offlineReceiptToRow(receipt: OfflineReceiptEntity): Array<String> {
        return arrayOf(
            receipt.id,
            receipt.deviceId,
            receipt.status.name,
            receipt.attemptCount.toString(),
            formatTimestamp(receipt.createdAt),
            receipt.lastAttemptAt?.let { formatTimestamp(it) } ?: "",
            receipt.lastError ?: "",
            receipt.invoiceNo ?: "",
            receipt.fiscalDayNo?.toString() ?: "",
            receipt.globalNo?.toString() ?: ""
        )
    }

    /**
     * Treats the value as epoch milliseconds; zero or negative gives an empty string, so unset
     * timestamps export as blank. For example, 0 gives "", while 1000 is formatted as one second
     * after the epoch in the local zone.
     */
    private fun formatTimestamp(timestamp: Long): String {
        return if (timestamp > 0) {
            // Locking on the formatter serializes its use, since several exports can run at once
            // on IO threads against this one instance.
            synchronized(dateFormat) { dateFormat.format(Date(timestamp)) }
        } else {
            ""
        }
    }
}
