package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayClosureData
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayClosureResult
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayOperations

/**
 * Extended operations for fiscal day closure with reconciliation support.
 */
interface ReconciledFiscalDayCloseOperations : FiscalDayOperations {
    
    /**
     * Closes the fiscal day with reconciliation handling.
     * 
     * @param closureData Closure data for the fiscal day
     * @param allowReconciliationOverride If true, proceeds despite a reconciliation mismatch
     * @return Result of the fiscal day closure
     */
    suspend fun closeReconciled(
        closureData: FiscalDayClosureData,
        allowReconciliationOverride: Boolean = false
    ): Result<FiscalDayClosureResult>
    
    /**
     * Prepares closure data with reconciliation pre-validation.
     * 
     * @param allowGapsAsWarning If true, gaps only produce warnings
     * @return Prepared closure data
     */
    suspend fun prepareClosureDataWithReconciliation(
        allowGapsAsWarning: Boolean = false
    ): Result<ClosurePreparation>
}
