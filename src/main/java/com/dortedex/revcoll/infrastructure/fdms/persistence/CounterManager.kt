package com.dortedex.revcoll.infrastructure.fdms.persistence

import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result

/**
 * Manages the receipt counters of a fiscal device.
 */
interface CounterManager {
    
    /**
     * Reserves the next counter values.
     * 
     * @param deviceId The device to reserve for
     * @return The next counter values to use, or error
     */
    suspend fun reserveNext(deviceId: String): Result<CounterReservation>
    
    /**
     * Peeks at the next reservation without committing.
     *
     * Implementations that don't support peeking return a PEEK_NOT_SUPPORTED failure.
     *
     * @param deviceId The device to peek
     * @return A peek snapshot including expectedVersion for atomic commit
     */
    suspend fun peekNext(deviceId: String): Result<CounterPeek> =
        Result.failure(
            FdmsError(
                "PEEK_NOT_SUPPORTED",
                "CounterManager implementation does not support peekNext",
                FdmsError.ErrorCategory.DEVICE
            )
        )

    /**
     * Commits a previously peeked reservation.
     *
     * Implementations that don't support committing return a COMMIT_NOT_SUPPORTED failure.
     *
     * @param peek The peeked reservation from [peekNext]
     * @param newReceiptHash The hash of the new receipt
     * @param persistBlock Suspend block that persists the receipt
     * @return The committed reservation with final counter values
     */
    suspend fun commitReservation(
        peek: CounterPeek,
        newReceiptHash: String,
        persistBlock: suspend () -> Unit
    ): Result<CounterReservation> =
        Result.failure(
            FdmsError(
                "COMMIT_NOT_SUPPORTED",
                "CounterManager implementation does not support commitReservation",
                FdmsError.ErrorCategory.DEVICE
            )
        )

    /**
     * Initializes the counter state for a device.
     * 
     * @param deviceId The device ID
     * @return Success or error
     */
    suspend fun initializeDevice(deviceId: String): Result<Unit>
    
    /**
     * Updates the previous receipt hash of a device.
     * 
     * @param deviceId The device ID
     * @param receiptHash The hash of the receipt
     * @return Success or error
     */
    suspend fun updateHash(deviceId: String, receiptHash: String): Result<Unit>
    
    /**
     * Opens a new fiscal day.
     * 
     * @param deviceId The device ID
     * @param fiscalDayNo The fiscal day number from server
     * @param serverGlobalNo The last global receipt number from server
     * @param openedAt The timestamp when day was opened
     * @param fiscalDayDate The date of the fiscal day
     * @return Success or error
     */
    suspend fun openFiscalDay(
        deviceId: String,
        fiscalDayNo: Int,
        serverGlobalNo: Long,
        openedAt: Long,
        fiscalDayDate: String
    ): Result<Unit>
    
    /**
     * Closes the current fiscal day.
     * 
     * @param deviceId The device ID
     * @return Success or error
     */
    suspend fun closeFiscalDay(deviceId: String): Result<Unit>
    
    /**
     * Resets counters for a new fiscal day.
     * 
     * @param deviceId The device ID
     * @param fiscalDayNo The new fiscal day number
     * @return Success or error
     */
    suspend fun resetForNewDay(deviceId: String, fiscalDayNo: Int): Result<Unit>
    
    /**
     * Gets the current counter state for a device.
     * 
     * @param deviceId The device ID
     * @return Current state or error
     */
    suspend fun getState(deviceId: String): Result<CounterState>
}
