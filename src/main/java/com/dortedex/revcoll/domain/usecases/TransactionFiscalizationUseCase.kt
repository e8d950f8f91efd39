package com.dortedex.revcoll.domain.usecases

import android.util.Log
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.data.database.modern.dao.TransactionRelationshipDao
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao
import com.dortedex.revcoll.data.database.modern.entities.TransactionWithDetails
import com.dortedex.revcoll.di.ApplicationScope
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider
import com.dortedex.revcoll.infrastructure.fdms.core.Result as FdmsResult
import com.dortedex.revcoll.infrastructure.fdms.crypto.ReceiptSignatureBuilder
import com.dortedex.revcoll.infrastructure.fdms.mappers.TransactionToReceiptMapper
import com.dortedex.revcoll.infrastructure.fdms.models.DeviceSignatureData
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptType
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor
import com.dortedex.revcoll.infrastructure.fdms.persistence.CounterReservation
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.fdms.serialization.ReceiptSerializer
import com.dortedex.revcoll.utils.enums.FiscalizationProvider
import java.util.Base64
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Singleton, so every caller shares one instance and one application scope for the background
 * sync.
 */
@Singleton
class TransactionFiscalizationUseCase @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val providerResolver: FiscalizationProviderResolver,
    private val transactionMapper: TransactionToReceiptMapper,
    private val transactionDao: TransactionSuspendDao,
    private val transactionRelationshipDao: TransactionRelationshipDao,
    private val fdmsSdkProvider: FdmsSdkProvider,
    private val deviceStateDao: DeviceStateDao,
    private val receiptSerializer: ReceiptSerializer,
    private val networkMonitor: NetworkMonitor,
    private val fdmsOutboxProcessor: FdmsOutboxProcessor,
    @ApplicationScope private val coroutineScope: CoroutineScope
) {

    companion object {
        private const val TAG = "TxnFiscalizationUseCase"

        /**
         * Upper bound on how many times a receipt is re-peeked and re-signed when
         * committing its counter hits a COUNTER_CONFLICT. After this the caller
         * sees a retryable failure.
         */
        private const val MAX_COMMIT_ATTEMPTS = 3
    }

    /**
     * Outcome of fiscalization.
     *
     * On the FDMS path, [qrCode] and [verificationCode] are generated at sign time
     * from the reserved globalNo and the signature bytes; [serverSignature] stays null.
     */
    sealed class Result {
        /**
         * All fields are nullable, but the FDMS path fills every one except serverSignature.
         */
        data class Success(
            val globalNo: Long?,
            val qrCode: String?,
            val verificationCode: String?,
            val receiptCounter: Long?,
            val fiscalDayNo: Int?,
            val serverSignature: String?
        ) : Result()

        data class Failure(
            val error: String,
            val isRetryable: Boolean = false,
            val configurationAction: FiscalizationProviderResolver.ConfigurationAction? = null
        ) : Result()

        data class NotConfigured(
            val provider: FiscalizationProvider,
            val reason: String,
            val action: FiscalizationProviderResolver.ConfigurationAction
        ) : Result()

        data class Queued(val queueId: String, val message: String = "Receipt queued for later submission") : Result()
    }

    /**
     * Whether a void / credit-note correction can be reported to ZIMRA right now.
     *
     * A correction is only accepted while a fiscal day is open and cannot be
     * submitted later.
     */
    sealed interface CorrectionReadiness {
        /** The correction can be recorded and reported to ZIMRA. */
        data object Ready : CorrectionReadiness

        /**
         * The terminal is not FDMS-fiscalising: fiscalisation is disabled or the
         * provider still needs configuration, so nothing would be reported to ZIMRA.
         */
        data object NotFiscalising : CorrectionReadiness

        /**
         * The terminal fiscalises but has no device state or no open fiscal day,
         * so the correction cannot be reported.
         */
        data class Blocked(val reason: String) : CorrectionReadiness
    }

    /**
     * Mirrors the resolver outcomes of fiscalize, but only checks device state and fiscal-day
     * status. Disabled and ConfigurationRequired both map to NotFiscalising.
     */
    suspend fun readinessForCorrection(): CorrectionReadiness = when (providerResolver.resolve()) {
        is FiscalizationProviderResolver.ResolverResult.Disabled,
        is FiscalizationProviderResolver.ResolverResult.ConfigurationRequired ->
            CorrectionReadiness.NotFiscalising

        is FiscalizationProviderResolver.ResolverResult.Ready -> {
            val state = deviceStateDao.getFirst()
            when {
                // No device state means registration has not happened, so the correction is
                // blocked rather than skipped.
                state == null -> CorrectionReadiness.Blocked(
                    "This device has no FDMS state yet, so the correction could not be reported to " +
                            "ZIMRA. Register the device first."
                )
                !state.fiscalDayOpen -> CorrectionReadiness.Blocked(
                    "Open a fiscal day before raising this correction. ZIMRA will not accept it " +
                            "outside one, and it cannot be submitted later."
                )
                else -> CorrectionReadiness.Ready
            }
        }
    }

    /**
     * Fiscalise a transaction.
     *
     * Checks that FDMS fiscalising is configured before fiscalising.
     *
     * @param transaction The transaction to fiscalize
     * @param receiptType The type of fiscal receipt to produce
     * @return Result with fiscal data or error
     */
    suspend fun fiscalize(
        transaction: TransactionWithDetails,
        receiptType: ReceiptType = ReceiptType.FISCAL_INVOICE
    ): Result {
        // Only the Ready resolution reaches the FDMS path. Disabled is a plain Failure, and
        // ConfigurationRequired passes the resolver's provider, reason and action through
        // unchanged.
        return when (val resolution = providerResolver.resolve()) {
            is FiscalizationProviderResolver.ResolverResult.Disabled -> {
                Result.Failure("Fiscalization is disabled")
            }
            is FiscalizationProviderResolver.ResolverResult.ConfigurationRequired -> {
                Result.NotConfigured(
                    provider = resolution.provider,
                    reason = resolution.reason,
                    action = resolution.action
                )
            }
            is FiscalizationProviderResolver.ResolverResult.Ready -> {
                fiscalizeWithFdms(transaction, receiptType)
            }
        }
    }

    /**
     * Fiscalize using local FDMS bridge.
     *
     * The receipt is signed against a peeked counter; commitReservation then persists
     * it and advances the counter together. A COUNTER_CONFLICT on commit leads to a
     * fresh peek and signature, up to [MAX_COMMIT_ATTEMPTS] attempts.
     */
    private suspend fun fiscalizeWithFdms(
        transaction: TransactionWithDetails,
        receiptType: ReceiptType
    ): Result {
        Log.d(TAG, "Starting local fiscalization for transaction ${transaction.transaction.transactionId}")

        val sdk = fdmsSdkProvider.getSdk()
        val counterManager = fdmsSdkProvider.getCounterManager()
        val signatureService = fdmsSdkProvider.getSignatureService()
        val qrCodeGenerator = fdmsSdkProvider.getQrCodeGenerator()
        // A missing SDK is reported with the register action; a missing counter manager gets no
        // configuration action.
        if (sdk == null) {
            return Result.Failure(
                error = "FDMS SDK not initialized",
                configurationAction = FiscalizationProviderResolver.ConfigurationAction.REGISTER_FDMS_DEVICE
            )
        }
        if (counterManager == null) {
            return Result.Failure(error = "Counter manager not available")
        }

        // Without a stored device id there is no identity to fiscalize under.
        val storedDeviceId = dataStoreManager.getFdmsDeviceId()
        // Null and empty ids are both treated as unregistered and reported as NotConfigured, not
        // as a failure.
        if (storedDeviceId.isNullOrEmpty()) {
            return Result.NotConfigured(
                provider = FiscalizationProvider.EMBEDDED_FDMS,
                reason = "FDMS device not registered",
                action = FiscalizationProviderResolver.ConfigurationAction.REGISTER_FDMS_DEVICE
            )
        }

        // Without a private key no receipt can be signed, so the user is pointed at device
        // registration.
        val privateKey = fdmsSdkProvider.getPrivateKey()
            ?: return Result.Failure(
                error = "Private key not available. Check certificate configuration.",
                configurationAction = FiscalizationProviderResolver.ConfigurationAction.REGISTER_FDMS_DEVICE
            )

        val deviceInfo = deviceStateDao.getFirst()
            ?: return Result.Failure(error = "Device state not found. Please register FDMS device.")

        // A receipt is refused outside an open fiscal day before any counter is peeked, so nothing
        // is reserved or written.
        if (!deviceInfo.fiscalDayOpen) {
            return Result.Failure(error = "Cannot fiscalize: Fiscal day is not open. Please open fiscal day first.")
        }

        // Map the transaction to provisional receipt data; counters are filled in per attempt.
        val receiptResult = transactionMapper.map(transaction, storedDeviceId, receiptType)
        // A mapping failure returns before any counter is peeked, so it consumes no counter.
        val provisionalReceipt = when (receiptResult) {
            is TransactionToReceiptMapper.MappingResult.Success -> receiptResult.receipt
            is TransactionToReceiptMapper.MappingResult.Failure -> {
                return Result.Failure(error = "Failed to map transaction: ${receiptResult.error}")
            }
        }

        val maxFiscalizedDate = transactionDao.getMaxFiscalizedTransactionDate() ?: 0L
        // The floor is the latest of the device watermark, the fiscal-day open time and the newest
        // fiscalised transaction, so a new receipt is never dated before any of them. A null max
        // fiscalised date becomes 0L and so never raises the floor.
        val lastDate = maxOf(deviceInfo.lastReceiptDate, deviceInfo.fiscalDayOpenedAt, maxFiscalizedDate)
        val previousInstant = Instant.fromEpochMilliseconds(lastDate)
        // Raises the mapped date to the floor, then caps it at the current clock. Example: floor
        // 1200, mapped 1100 gives 1200; a mapped date later than now gives now.
        val safeReceiptDate = minOf(
            maxOf(provisionalReceipt.receiptDate, previousInstant),
            Clock.System.now()
        )
        if (safeReceiptDate != provisionalReceipt.receiptDate) {
            Log.w(
                TAG,
                "receiptDate clamped from ${provisionalReceipt.receiptDate} to $safeReceiptDate " +
                    "(floor: watermark=${deviceInfo.lastReceiptDate}, dayOpen=${deviceInfo.fiscalDayOpenedAt}, " +
                    "maxFiscalised=$maxFiscalizedDate) to avoid device-wide RCPT030/RCPT014"
            )
        }
        val receiptWithClampedDate = provisionalReceipt.copy(receiptDate = safeReceiptDate)

        /*
         * Optimistic-concurrency commit loop.
         *
         * Each attempt:
         *  1. peekNext()          — observe the next expected counter + chain head.
         *  2. generate signature.
         *  3. commitReservation() — persist the receipt and advance the counter.
         *
         * A COUNTER_CONFLICT on commit sends the loop back to step 1 for a fresh peek.
         */
        var qrCode = ""
        // Declared outside the loop with qrCode so Success reports the values of the last attempt.
        // Each retry overwrites both, so a conflicted attempt's QR data is never returned.
        var verificationCode = ""
        // Stays null until a commit succeeds; the loop breaks only after setting it.
        var committed: CounterReservation? = null
        var attempt = 0
        while (attempt < MAX_COMMIT_ATTEMPTS) {
            // Incremented before the peek, so attempts count 1..MAX_COMMIT_ATTEMPTS in logs and in
            // the retry check.
            attempt++
            val peekResult = counterManager.peekNext(storedDeviceId)
            if (peekResult is FdmsResult.Failure) {
                return Result.Failure(
                    error = "Failed to reserve receipt counter: ${peekResult.primaryError.message}"
                )
            }
            // Failure already returned above; the cast relies on Success being the only other
            // result.
            val peek = (peekResult as FdmsResult.Success).value

            Log.d(
                TAG,
                "Peek attempt=$attempt: globalNo=${peek.globalNo}, counter=${peek.receiptCounter}, " +
                    "fiscalDay=${peek.fiscalDayNo}, version=${peek.expectedVersion}"
            )

            // Each attempt signs fresh with its own counter and previous hash.
            val shiftUsername = dataStoreManager.getShiftUsername().orEmpty().ifEmpty {
                dataStoreManager.getLoggedInUsername()
            }
            // An empty last name is passed as null rather than an empty string.
            val lastName = dataStoreManager.getUserLastName().orEmpty().ifEmpty { null }
            val deviceSignature = DeviceSignatureData(hash = ByteArray(32), signature = ByteArray(0))
            val fiscalReceipt = receiptWithClampedDate.toReceipt(
                deviceSignature = deviceSignature,
                receiptCounter = peek.receiptCounter,
                globalNo = peek.globalNo,
                fiscalDayNo = peek.fiscalDayNo,
                username = shiftUsername,
                usernameSurname = lastName
            )

            // The signature covers this attempt's counters and chains to the peeked previous hash,
            // so it cannot be reused across attempts.
            val signatureResult = signatureService.generateReceiptSignature(
                receipt = fiscalReceipt,
                deviceId = storedDeviceId,
                previousHash = peek.previousHash,
                privateKey = privateKey
            )
            if (signatureResult is FdmsResult.Failure) {
                Log.e(TAG, "Failed to generate signature: ${signatureResult.primaryError.message}")
                return Result.Failure(error = "Signature generation failed: ${signatureResult.primaryError.message}")
            }
            val signatureData = (signatureResult as FdmsResult.Success).value
            // The hash is a hex string; only its first 16 characters are logged.
            Log.d(TAG, "Generated signature with hash: ${signatureData.hash.take(16)}...")

            val signatureOnlyData = DeviceSignatureData.fromHexHashAndSignature(
                hexHash = signatureData.hash,
                signatureBytes = signatureData.signature
            )
            val signedReceipt = fiscalReceipt.copy(deviceSignature = signatureOnlyData)

            // QR URL and verification code come from the signature bytes and the peeked globalNo.
            val baseUrl = deviceInfo.qrCodeBaseUrl ?: "https://receipt.zimra.co.zw"
            qrCode = qrCodeGenerator.generateQrCodeUrl(
                qrBaseUrl = baseUrl,
                deviceId = storedDeviceId,
                receiptDate = receiptWithClampedDate.receiptDate,
                receiptGlobalNo = peek.globalNo,
                signatureBytes = signatureData.signature
            )
            val qrRawData = qrCodeGenerator.generateReceiptQrData(signatureData.signature)
            verificationCode = qrCodeGenerator.formatVerificationCode(qrRawData)

            val signedReceiptJson = receiptSerializer.serialize(signedReceipt)
            // The local row stores the signature as Base64.
            val deviceSignatureBase64 = Base64.getEncoder().encodeToString(signatureData.signature)
            // commitReservation takes the hash as Base64, while the local row stores the hex form
            // in hash.
            val expectedHashBase64 = ReceiptSignatureBuilder.hexToBase64(signatureData.hash)
            // One timestamp per attempt, used as fiscalizedAt for the row written by this commit.
            val currentTime = System.currentTimeMillis()

            // Local write and receipt-date watermark update, run as part of the commit.
            Log.d(
                TAG,
                "Committing reservation attempt=$attempt for transaction ${transaction.transaction.transactionId}"
            )
            // The block runs as part of the commit, so the transaction row update and the
            // watermark move with the counter advance. A throw from require inside it is how a
            // zero-row update reaches commitReservation.
            val commit = counterManager.commitReservation(peek, expectedHashBase64) {
                val updated = transactionDao.fiscalizeLocally(
                    transactionId = transaction.transaction.transactionId,
                    globalNo = peek.globalNo,
                    qrCode = qrCode,
                    deviceSignature = deviceSignatureBase64,
                    receiptHash = signatureData.hash,
                    fiscalDayNo = peek.fiscalDayNo,
                    receiptCounter = peek.receiptCounter,
                    receiptType = receiptType.code,
                    fiscalizedAt = currentTime,
                    receiptJson = signedReceiptJson,
                    deviceId = storedDeviceId.toIntOrNull()
                )
                // No updated row means the transaction is gone or its fiscal identifiers collide.
                require(updated > 0) {
                    "fiscalizeLocally affected 0 rows for transactionId=${transaction.transaction.transactionId} — " +
                        "transaction may have been deleted between insert and fiscalisation, " +
                        "or duplicate fiscal identifiers were detected " +
                        "(globalNo=${peek.globalNo}, fiscalDayNo=${peek.fiscalDayNo}, receiptCounter=${peek.receiptCounter})"
                }
                // Stores the clamped date, not the mapped one, so the next receipt's floor is at
                // least this receipt's date.
                deviceStateDao.updateLastReceiptDate(storedDeviceId, safeReceiptDate.toEpochMilliseconds())
            }

            when (commit) {
                is FdmsResult.Success -> {
                    committed = commit.value
                    Log.d(
                        TAG,
                        "commitReservation succeeded on attempt=$attempt — counter advanced, " +
                            "receipt persisted, hash chained"
                    )
                    break
                }
                is FdmsResult.Failure -> {
                    val code = commit.primaryError.code
                    // A conflict retries only while attempts remain. A conflict on the last
                    // attempt falls through to a retryable Failure, and any other code is a
                    // non-retryable Failure.
                    if (code == "COUNTER_CONFLICT" && attempt < MAX_COMMIT_ATTEMPTS) {
                        Log.w(
                            TAG,
                            "commit_conflict on attempt=$attempt — re-peeking and re-signing " +
                                "(transaction=${transaction.transaction.transactionId})"
                        )
                        continue
                    }
                    val userMessage = when (code) {
                        "COUNTER_CONFLICT" ->
                            "Another receipt was being fiscalised — please retry the sale."
                        else ->
                            "Failed to fiscalize transaction: ${commit.primaryError.message}"
                    }
                    Log.e(
                        TAG,
                        "commitReservation failed for transaction ${transaction.transaction.transactionId}: " +
                            "code=$code, attempts=$attempt, message=${commit.primaryError.message}"
                    )
                    return Result.Failure(
                        error = userMessage,
                        isRetryable = code == "COUNTER_CONFLICT"
                    )
                }
            }
        }
        // The loop only ends by committing or returning; defensive default.
        committed ?: return Result.Failure(
            error = "Internal error: commit loop exited without a result",
            isRetryable = true
        )

        Log.i(TAG, "Transaction ${transaction.transaction.transactionId} fiscalized locally, globalNo=${committed.globalNo}")

        // After successful local fiscalization, trigger opportunistic sync if network is available
        if (networkMonitor.isConnected()) {
            Log.d(TAG, "Network available - triggering opportunistic FDMS outbox sync")
            // Launched in the application scope and not awaited, so Success is returned without
            // waiting for the sync, and the sync outlives this call. Exceptions are caught and
            // logged so a sync failure never affects the fiscalised result.
            coroutineScope.launch {
                try {
                    val syncResult = fdmsOutboxProcessor.processOutbox()
                    Log.d(TAG, "Opportunistic sync completed: ${syncResult.successCount} succeeded, ${syncResult.failureCount} failed")
                } catch (e: Exception) {
                    Log.w(TAG, "Opportunistic sync failed (will retry later): ${e.message}")
                }
            }
        } else {
            Log.d(TAG, "Network unavailable - sync will be attempted later by background worker")
        }

        // serverSignature is always null on this path because signing happens on the device.
        return Result.Success(
            globalNo = committed.globalNo,
            qrCode = qrCode,
            verificationCode = verificationCode,
            receiptCounter = committed.receiptCounter,
            fiscalDayNo = committed.fiscalDayNo,
            serverSignature = null
        )
    }

    /**
     * Convenience method to fiscalize by transaction ID.
     */
    suspend fun fiscalizeById(
        transactionId: Long,
        receiptType: ReceiptType = ReceiptType.FISCAL_INVOICE
    ): Result {
        // A missing transaction returns a Failure before the provider is resolved.
        val transactionWithDetails = transactionRelationshipDao.getTransactionWithDetails(transactionId)
            ?: return Result.Failure(error = "Transaction not found: $transactionId")

        return fiscalize(transactionWithDetails, receiptType)
    }

    /**
     * Check if a transaction is already fiscalized.
     */
    suspend fun isFiscalized(transactionId: Long): Boolean {
        return transactionDao.isFiscalized(transactionId)
    }

    /**
     * Get the active fiscalization provider.
     * Returns current selected provider from configuration (may not be ready yet).
     */
    suspend fun getActiveProvider(): FiscalizationProvider {
        return providerResolver.getSelectedProvider()
    }

    /**
     * Check if fiscalization is enabled and properly configured.
     * Delegates to the provider resolver.
     */
    suspend fun isAvailable(): Boolean {
        return providerResolver.isReady()
    }
}
