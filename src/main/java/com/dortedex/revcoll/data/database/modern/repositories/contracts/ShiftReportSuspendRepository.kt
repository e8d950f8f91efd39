package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.ShiftReportEntity

/**
 * Repository for shift report data.
 */
interface ShiftReportSuspendRepository {
    /**
     * Returns the report for the given shift
     */
    suspend fun getShiftReport(shiftId: Long): Result<ShiftReportEntity?>
}
