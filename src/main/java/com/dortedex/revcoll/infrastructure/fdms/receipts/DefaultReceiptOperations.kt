/*
 * Sends invoices, credit notes and debit notes to the fiscal device service and turns an accepted
 * reply into a fiscalized receipt with a verification code and a QR link. The three submit methods
 * share one path. That path checks the stored device state, numbers and signs the receipt when
 * needed, posts it through the API client, then updates the day counters and builds the QR data
 * from the device signature. CounterManager holds the shared chain state: a reservation hands out
 * the previous hash, and the new hash must be stored before the next reservation. Verification
 * forwards the receipt's code to the service, and status lookup always fails.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import android.util.Log
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.crypto.ReceiptSignatureBuilder
import com.dortedex.revcoll.infrastructure.fdms.crypto.SignatureService
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalCounterAggregator
import com.dortedex.revcoll.infrastructure.fdms.models.DeviceSignatureData
import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import com.dortedex.revcoll.infrastructure.fdms.models.SignatureData
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalizedReceipt
import com.dortedex.revcoll.infrastructure.fdms.operations.ReceiptOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.ReceiptStatus
import com.dortedex.revcoll.infrastructure.fdms.operations.VerificationResult
import com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.qr.ReceiptQrCodeGenerator
import java.security.PrivateKey

/**
 * Default implementation of ReceiptOperations.
 *
 * A receipt that already carries its counters and device signature (the app's fiscalization
 * signs and numbers it) is submitted as it is. A receipt without a global number (built with the
 * receipt DSL) first reserves the next counters and is signed with the device key. An accepted
 * receipt is added to the fiscal day counters.
 */
class DefaultReceiptOperations(
    private val receiptApiClient: ReceiptApiClient,
    private val counterManager: CounterManager,
    private val signatureService: SignatureService,
    private val deviceStateDao: DeviceStateDao,
    private val privateKeyProvider: (() -> PrivateKey?)? = null,
    private val fiscalCounterAggregator: FiscalCounterAggregator? = null
) : ReceiptOperations {

    companion object {
        private const val TAG = "ReceiptOperations"
    }

    private val qrCodeGenerator = ReceiptQrCodeGenerator()

    override suspend fun submitInvoice(receipt: Receipt): Result<FiscalizedReceipt> = submit(receipt)

    override suspend fun submitCreditNote(receipt: Receipt): Result<FiscalizedReceipt> = submit(receipt)

    override suspend fun submitDebitNote(receipt: Receipt): Result<FiscalizedReceipt> = submit(receipt)

    /**
     * The device must be registered and its fiscal day open. Both checks return before any counter
     * is reserved or any request is sent.
     */
    private suspend fun submit(receipt: Receipt): Result<FiscalizedReceipt> {
        val deviceState = deviceStateDao.getFirst()
            ?: return Result.failure(FdmsError.deviceNotRegistered())
        if (!deviceState.fiscalDayOpen) {
            return Result.failure(FdmsError.fiscalDayNotOpen())
        }
        val deviceId = deviceState.deviceId

        // A global number of 0 marks a receipt that has not been numbered yet. If numbering or
        // signing fails, that failure is returned unchanged and nothing is submitted.
        val toSubmit = if (receipt.globalNo == 0L) {
            when (val signed = reserveAndSign(receipt, deviceId)) {
                is Result.Success -> signed.value
                is Result.Failure -> return signed
            }
        } else {
            receipt
        }

        // A rejected submission returns here, before aggregation, so only receipts the server
        // accepted reach the day totals.
        val response = when (val result = receiptApiClient.submitReceipt(deviceId, SubmitReceiptRequest(toSubmit))) {
            is Result.Success -> result.value
            is Result.Failure -> return result
        }
        Log.i(TAG, "Receipt ${toSubmit.globalNo} accepted, receiptID=${response.receiptId}")

        // The receipt's own fiscal day wins. For a receipt numbered by reserveAndSign, this is the
        // reserved day; otherwise it falls back to the device's current day.
        val fiscalDayNo = toSubmit.fiscalDayNo ?: deviceState.currentFiscalDayNo
        // The aggregator is optional. Its failure is only logged, because the server has already
        // accepted the receipt and the caller still gets a success.
        fiscalCounterAggregator?.aggregateReceipt(toSubmit, fiscalDayNo)?.let { aggregated ->
            if (aggregated is Result.Failure) {
                Log.w(TAG, "Receipt accepted but counters not updated: ${aggregated.primaryError.message}")
            }
        }

        // The verification code and the QR URL are both derived from the device signature bytes,
        // so they match the signature actually submitted.
        val qrData = qrCodeGenerator.generateReceiptQrData(toSubmit.deviceSignature.signature)
        return Result.success(
            FiscalizedReceipt(
                receipt = toSubmit,
                globalNo = toSubmit.globalNo,
                verificationCode = qrCodeGenerator.formatVerificationCode(qrData),
                qrCode = qrCodeGenerator.generateQrCodeUrl(
                    qrBaseUrl = deviceState.qrCodeBaseUrl,
                    deviceId = deviceId,
                    receiptDate = toSubmit.receiptDate,
                    receiptGlobalNo = toSubmit.globalNo,
                    signatureBytes = toSubmit.deviceSignature.signature
                ),
                signatureData = SignatureData(
                    signature = response.serverSignature.signature,
                    hash = response.serverSignature.hash.toHexString()
                ),
                operationId = response.operationId,
                receiptId = response.receiptId,
                validationErrors = response.validationErrors.orEmpty()
            )
        )
    }

    // Takes the next counters, signs the receipt chained to the previous receipt hash, and keeps
    // the new hash as the previous one for the next receipt.
    private suspend fun reserveAndSign(receipt: Receipt, deviceId: String): Result<Receipt> {
        // A missing key fails before reserveNext, so no receipt counter or global number is used
        // up.
        val privateKey = privateKeyProvider?.invoke()
            ?: return Result.failure(FdmsError.receiptSignatureFailed())
        val reservation = when (val reserved = counterManager.reserveNext(deviceId)) {
            is Result.Success -> reserved.value
            is Result.Failure -> return reserved
        }
        // The reserved numbers are copied onto the receipt before signing, so the signature covers
        // them.
        val numbered = receipt.copy(
            receiptCounter = reservation.receiptCounter,
            globalNo = reservation.globalNo,
            fiscalDayNo = reservation.fiscalDayNo
        )
        val signature = when (val signed = signatureService.generateReceiptSignature(
            receipt = numbered,
            deviceId = deviceId,
            previousHash = reservation.previousHash,
            privateKey = privateKey
        )) {
            is Result.Success -> signed.value
            is Result.Failure -> return signed
        }
        // The stored hash becomes previousHash for the next reservation, which chains each receipt
        // to the one before. It arrives as hex and is kept as base64.
        counterManager.updateHash(deviceId, ReceiptSignatureBuilder.hexToBase64(signature.hash))
        return Result.success(
            numbered.copy(
                deviceSignature = DeviceSignatureData.fromHexHashAndSignature(signature.hash, signature.signature)
            )
        )
    }

    /**
     * This always returns a failure, whatever signature is passed.
     */
    override suspend fun getStatus(deviceSignature: String): Result<ReceiptStatus> =
        Result.failure(FdmsError.unexpected("Receipt status lookup is not offered by the FDMS receipt API"))

    override suspend fun verify(receipt: Receipt): Result<VerificationResult> {
        val deviceId = deviceStateDao.getDeviceId()
            ?: return Result.failure(FdmsError.deviceNotRegistered())
        // Without a verification code there is nothing to look up, so a validation error naming
        // the field is returned and no request is made.
        val code = receipt.verificationCode
            ?: return Result.failure(FdmsError.validation("Receipt has no verification code", "verificationCode"))
        // Only the validity flag and message from the service reply are kept.
        return when (val result = receiptApiClient.verifyReceipt(deviceId, code)) {
            is Result.Success -> Result.success(VerificationResult(result.value.isValid, result.value.message))
            is Result.Failure -> result
        }
    }
}

/**
 * Each byte is masked to 0..255 before formatting so negative bytes do not print a minus sign, and
 * each is padded to two digits: -1 gives "ff" and 10 gives "0a".
 */
private fun ByteArray.toHexString(): String = joinToString("") { byte ->
    byte.toInt().and(0xFF).toString(16).padStart(2, '0')
}
