package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayClosureData

/**
 * [FiscalDayClosureData] paired with its reconciliation result.
 * [reconciliation] may be `null`.
 */
data class ClosurePreparation(
    val closureData: FiscalDayClosureData,
    val reconciliation: FiscalDayReconciliationService.ReconciliationResult?
)
