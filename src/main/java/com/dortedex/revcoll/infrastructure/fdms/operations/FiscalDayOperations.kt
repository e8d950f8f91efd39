package com.dortedex.revcoll.infrastructure.fdms.operations

import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayClosureData

/**
 * Interface for fiscal day operations
 */
interface FiscalDayOperations {

    /**
     * Get current fiscal day status
     */
    suspend fun getStatus(): Result<FiscalDayInfo>

    /**
     * Open a new fiscal day
     */
    suspend fun open(): Result<FiscalDayInfo>

    /**
     * Close current fiscal day
     */
    suspend fun close(closureData: FiscalDayClosureData): Result<FiscalDayClosureResult>

    /**
     * Get fiscal day history
     */
    suspend fun getHistory(page: Int = 1, pageSize: Int = 10): Result<FiscalDayHistoryPage>
}
