/*
 * Loads one transaction, whose id comes from the saved-state argument, and turns it into UI state
 * for a fiscal receipt details screen. The state holds line items, a tax summary grouped by tax
 * code, payments, pretty-printed JSON and a rendered QR bitmap. Loading starts in init, and on
 * success updateStateWithTransaction fills every field in a single state update using
 * parseReceiptJson and generateQrCode. A missing id, a null result, a failed Result or a thrown
 * exception each end loading with an error message instead. onEvent changes the tab and copy flag
 * in place, forwards back navigation through sendEvent and only logs retry requests.
 */
package com.dortedex.revcoll.ui.fdmsdetails

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.createBitmap
import androidx.core.graphics.set
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FdmsReceiptDetailsViewModel @Inject constructor(
    private val getFullTransactionUseCase: GetFullTransactionUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel<FdmsReceiptDetailsUiState, FdmsReceiptDetailsUiEvent>() {

    companion object {
        private const val TAG = "FdmsReceiptDetailsViewModel"
        private const val ARG_TRANSACTION_ID = "transactionId"
        /**
         * Requested width and height in pixels, passed to the QR encoder; the bitmap is sized from
         * the matrix the encoder returns, not from this constant.
         */
        private const val QR_CODE_SIZE = 512
    }

    override val _uiState: MutableStateFlow<FdmsReceiptDetailsUiState> =
        MutableStateFlow(FdmsReceiptDetailsUiState())

    /**
     * Null when the navigation argument is absent, which makes loadTransaction stop with an error
     * and never call the use case.
     */
    private val transactionId: Long? = savedStateHandle.get<Long>(ARG_TRANSACTION_ID)

    /**
     * Runs after _uiState and transactionId are initialized, because Kotlin runs property
     * initializers and init blocks in declaration order and loadTransaction reads both.
     */
    init {
        loadTransaction()
    }

    override fun onEvent(event: FdmsReceiptDetailsUiEvent) {
        when (event) {
            is FdmsReceiptDetailsUiEvent.TabSelected -> {
                _uiState.update { it.copy(selectedTab = event.tab) }
            }
            // The event is forwarded unchanged through sendEvent from a coroutine in
            // viewModelScope rather than being turned into state.
            FdmsReceiptDetailsUiEvent.NavigateBack -> {
                viewModelScope.launch {
                    sendEvent(event)
                }
            }
            // Only raises copySuccess; DismissCopySuccess lowers it again.
            FdmsReceiptDetailsUiEvent.CopyJson -> {
                handleCopyJson()
            }
            FdmsReceiptDetailsUiEvent.DismissCopySuccess -> {
                _uiState.update { it.copy(copySuccess = false) }
            }
            // Retry only writes a debug log line with the id and leaves the state unchanged.
            FdmsReceiptDetailsUiEvent.RetrySubmission -> {
                handleRetrySubmission()
            }
        }
    }

    private fun loadTransaction() {
        // Ends with isLoading false and an error set, without launching a coroutine.
        if (transactionId == null) {
            _uiState.update {
                it.copy(
                    isLoading = false,
                    error = "Invalid transaction ID"
                )
            }
            return
        }

        // Set before the coroutine starts, so loading shows until one of the branches below clears
        // it.
        _uiState.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            try {
                // A successful Result holding null means the id had no row and gets its own
                // message. The surrounding try also catches exceptions thrown while building state
                // inside onSuccess, not just those from the call itself.
                getFullTransactionUseCase.getTransactionWithDetails(transactionId)
                    .onSuccess { transaction ->
                        if (transaction == null) {
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    error = "Transaction not found"
                                )
                            }
                            // Leaves only the onSuccess lambda, so updateStateWithTransaction is
                            // skipped for the null case.
                            return@onSuccess
                        }

                        updateStateWithTransaction(transaction)
                    }
                    .onFailure { error ->
                        Log.e(TAG, "Error loading transaction", error)
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                error = "Error loading transaction: ${error.message}"
                            )
                        }
                    }
            } catch (e: Exception) {
                Log.e(TAG, "Exception loading transaction", e)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = "Error loading transaction: ${e.message}"
                    )
                }
            }
        }
    }

    /**
     * The QR bitmap is rendered only when a QR string exists. All fields and isLoading false go
     * out in one update, so observers never see partly filled receipt data.
     */
    private fun updateStateWithTransaction(transaction: FullTransactionModel) {
        // Generate QR code
        val qrCodeImage = transaction.fdmsQrCode?.let { generateQrCode(it) }

        // Get receipt JSON and parsed data
        val parsedData = parseReceiptJson(transaction)

        _uiState.update {
            it.copy(
                transactionId = transaction.transactionId,
                receiptNumber = transaction.transactionNumber,
                submissionStatus = getSubmissionStatusFromTransaction(transaction),
                globalReceiptNo = transaction.fdmsReceiptGlobalNo,
                fiscalDayNo = transaction.fdmsFiscalDayNo,
                receiptCounter = transaction.fdmsReceiptCounter,
                submittedAt = transaction.fdmsSubmittedAt,
                serverSignature = transaction.fdmsServerSignature,
                qrCode = transaction.fdmsQrCode,
                qrCodeBitmap = qrCodeImage,
                receiptJson = parsedData.prettyJson,
                lineItems = parsedData.lineItems,
                taxItems = parsedData.taxItems,
                paymentItems = parsedData.paymentItems,
                receiptType = transaction.fdmsReceiptType,
                isLoading = false
            )
        }
    }

    /**
     * Checked in order, so a global receipt number wins. For example, globalNo null with a QR
     * string gives LOCAL_ONLY, and both null gives NOT_FISCALIZED.
     */
    private fun getSubmissionStatusFromTransaction(transaction: FullTransactionModel): String {
        return when {
            transaction.fdmsReceiptGlobalNo != null -> "SUBMITTED"
            transaction.fdmsQrCode != null -> "LOCAL_ONLY"
            else -> "NOT_FISCALIZED"
        }
    }

    /**
     * Bundles parseReceiptJson's outputs so the caller can copy them into state in one step.
     */
    private data class ParsedReceiptData(
        val lineItems: List<ReceiptLineItem>,
        val taxItems: List<ReceiptTaxItem>,
        val paymentItems: List<ReceiptPaymentItem>,
        val prettyJson: String?
    )

    /**
     * Only the first entry of each line's taxesSnapshot counts for percent, code and id, and lines
     * with no taxes fall under the code N/A. A JSON build failure yields null prettyJson while the
     * three lists are still returned.
     */
    private fun parseReceiptJson(transaction: FullTransactionModel): ParsedReceiptData {
        val lineItems = mutableListOf<ReceiptLineItem>()
        val taxItems = mutableListOf<ReceiptTaxItem>()
        val paymentItems = mutableListOf<ReceiptPaymentItem>()

        /**
         * Each line's total includes VAT: subtotal 100 with vatAmount 15 gives totalPrice 115. A
         * missing HS code shows as N/A and a missing name as Unknown.
         */
        transaction.lineItems.forEach { lineItemDetails ->
            lineItems.add(
                ReceiptLineItem(
                    hsCode = lineItemDetails.productSnapshot.hsCode ?: "N/A",
                    itemName = lineItemDetails.productSnapshot.productName ?: "Unknown",
                    quantity = lineItemDetails.lineItemQuantity.toDouble(),
                    unitPrice = lineItemDetails.unitPrice,
                    totalPrice = lineItemDetails.subtotal + lineItemDetails.vatAmount,
                    taxAmount = lineItemDetails.vatAmount,
                    taxPercent = lineItemDetails.taxesSnapshot.firstOrNull()?.taxPercent ?: 0.0,
                    taxCode = lineItemDetails.taxesSnapshot.firstOrNull()?.taxCode ?: "N/A"
                )
            )
        }

        /**
         * mutableMapOf keeps insertion order, so taxItems list codes in the order they first
         * appear among the lines.
         */
        val taxMap = mutableMapOf<String, ReceiptTaxItem>()
        transaction.lineItems.forEach { lineItem ->
            val taxCode = lineItem.taxesSnapshot.firstOrNull()?.taxCode ?: "N/A"
            val existingTax = taxMap[taxCode]

            // Worked example: two lines with code A, subtotal 100 / VAT 15 and subtotal 50 / VAT
            // 7.5, merge into one entry with salesAmount 150 and taxAmount 22.5. taxId and
            // taxPercent stay those of the first line seen.
            if (existingTax != null) {
                taxMap[taxCode] = existingTax.copy(
                    taxAmount = existingTax.taxAmount + lineItem.vatAmount,
                    salesAmount = existingTax.salesAmount + lineItem.subtotal
                )
            } else {
                taxMap[taxCode] = ReceiptTaxItem(
                    taxId = lineItem.taxesSnapshot.firstOrNull()?.taxId ?: 0L,
                    taxCode = taxCode,
                    taxPercent = lineItem.taxesSnapshot.firstOrNull()?.taxPercent ?: 0.0,
                    taxAmount = lineItem.vatAmount,
                    salesAmount = lineItem.subtotal
                )
            }
        }
        taxItems.addAll(taxMap.values)

        /**
         * One entry per payment, using the tendered amount and the method type from the payment's
         * method snapshot.
         */
        transaction.payments.forEach { paymentDetails ->
            paymentItems.add(
                ReceiptPaymentItem(
                    moneyTypeCode = paymentDetails.payment.paymentMethodSnapshot.methodType,
                    paymentAmount = paymentDetails.payment.amountTendered
                )
            )
        }

        /**
         * The JSON is rebuilt from the same data rather than read from stored receipt text. It
         * uses empty strings where the lists use N/A or Unknown, keeps quantity in its original
         * type and leaves taxId out of receiptTaxes.
         */
        val prettyJson = try {
            val gson = com.google.gson.GsonBuilder().setPrettyPrinting().create()
            val receiptData = mapOf(
                "receiptGlobalNo" to transaction.fdmsReceiptGlobalNo,
                "fiscalDayNo" to transaction.fdmsFiscalDayNo,
                "receiptCounter" to transaction.fdmsReceiptCounter,
                "receiptType" to transaction.fdmsReceiptType,
                "receiptLines" to transaction.lineItems.map { item: LineItemEntity ->
                    mapOf(
                        "hsCode" to (item.productSnapshot.hsCode ?: ""),
                        "itemName" to (item.productSnapshot.productName ?: ""),
                        "quantity" to item.lineItemQuantity,
                        "unitPrice" to item.unitPrice,
                        "totalPrice" to (item.subtotal + item.vatAmount),
                        "taxCode" to (item.taxesSnapshot.firstOrNull()?.taxCode ?: ""),
                        "taxPercent" to (item.taxesSnapshot.firstOrNull()?.taxPercent ?: 0.0),
                        "taxAmount" to item.vatAmount
                    )
                },
                "receiptTaxes" to taxItems.map { tax: ReceiptTaxItem ->
                    mapOf(
                        "taxCode" to tax.taxCode,
                        "taxPercent" to tax.taxPercent,
                        "taxAmount" to tax.taxAmount,
                        "salesAmount" to tax.salesAmount
                    )
                },
                "receiptPayments" to paymentItems.map { payment: ReceiptPaymentItem ->
                    mapOf(
                        "moneyTypeCode" to payment.moneyTypeCode,
                        "paymentAmount" to payment.paymentAmount
                    )
                },
                "qrCode" to transaction.fdmsQrCode,
                "serverSignature" to transaction.fdmsServerSignature
            )
            gson.toJson(receiptData)
        } catch (e: Exception) {
            Log.e(TAG, "Error creating receipt JSON", e)
            null
        }

        return ParsedReceiptData(lineItems, taxItems, paymentItems, prettyJson)
    }

    /**
     * Returns null on any encoding or bitmap error, so the state can hold the QR text with no
     * image. The hints select medium error correction, UTF-8 input and a one-module quiet zone.
     */
    private fun generateQrCode(qrCodeData: String): ImageBitmap? {
        return try {
            val hints = HashMap<EncodeHintType, Any>().apply {
                put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M)
                put(EncodeHintType.CHARACTER_SET, "UTF-8")
                put(EncodeHintType.MARGIN, 1)
            }

            val writer = QRCodeWriter()
            val bitMatrix = writer.encode(
                qrCodeData,
                BarcodeFormat.QR_CODE,
                QR_CODE_SIZE,
                QR_CODE_SIZE,
                hints
            )

            val width = bitMatrix.width
            val height = bitMatrix.height
            // RGB_565 has no alpha channel, which suffices because every pixel is set to opaque
            // black or white below.
            val bitmap = createBitmap(width, height, Bitmap.Config.RGB_565)

            for (x in 0 until width) {
                for (y in 0 until height) {
                    // Sets one pixel per matrix cell, so a 512 by 512 matrix takes 262,144 set
                    // calls on the calling thread.
                    bitmap[x, y] = if (bitMatrix[x, y]) {
                        android.graphics.Color.BLACK
                    } else {
                        android.graphics.Color.WHITE
                    }
                }
            }

            // Wraps the Android bitmap as a Compose ImageBitmap for the UI state.
            bitmap.asImageBitmap()
        } catch (e: Exception) {
            Log.e(TAG, "Error generating QR code", e)
            null
        }
    }

    private fun handleCopyJson() {
        _uiState.update { it.copy(copySuccess = true) }
    }

    private fun handleRetrySubmission() {
        Log.d(TAG, "Retry submission requested for transaction: $transactionId")
    }
}
