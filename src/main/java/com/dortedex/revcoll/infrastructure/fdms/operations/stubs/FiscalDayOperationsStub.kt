/*
 * Fills the FiscalDayOperations contract without opening, closing or querying any fiscal day. Each
 * suspend method completes without suspending and returns a failed Result from
 * FdmsError.unexpected that carries one shared fixed message. No state is kept, so calling open
 * and then getStatus or close does not find a day that is open.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations.stubs

import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayClosureData
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayClosureResult
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayHistoryPage
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayInfo
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayOperations

/**
 * Stub implementation of FiscalDayOperations.
 *
 * Every operation returns an unexpected-error failure.
 */
class FiscalDayOperationsStub : FiscalDayOperations {
    override suspend fun open(): Result<FiscalDayInfo> =
        Result.failure(FdmsError.unexpected("Not implemented - will be added in add-fdms-fiscal-day-operations"))

    override suspend fun close(closureData: FiscalDayClosureData): Result<FiscalDayClosureResult> =
        Result.failure(FdmsError.unexpected("Not implemented - will be added in add-fdms-fiscal-day-operations"))

    override suspend fun getStatus(): Result<FiscalDayInfo> =
        Result.failure(FdmsError.unexpected("Not implemented - will be added in add-fdms-fiscal-day-operations"))

    /**
     * page and pageSize are not range-checked, so zero, negative or very large values give the
     * same failure.
     */
    override suspend fun getHistory(
        page: Int,
        pageSize: Int,
    ): Result<FiscalDayHistoryPage> =
        Result.failure(FdmsError.unexpected("Not implemented - will be added in add-fdms-fiscal-day-operations"))
}
