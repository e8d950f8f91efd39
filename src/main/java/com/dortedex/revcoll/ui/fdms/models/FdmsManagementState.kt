package com.dortedex.revcoll.ui.fdms.models

/**
 * State holder for the entire FDMS Management section.
 *
 * This is the top-level state that combines all section-specific states.
 */
data class FdmsManagementState(
    /** Device registration section state */
    val deviceSection: DeviceSectionState,
    /** Fiscal day section state */
    val fiscalDaySection: FiscalDaySectionState,
    /** Transaction history section state */
    val transactionSection: TransactionSectionState,
    /** VAT rate cache section state */
    val vatCacheSection: VatCacheSectionState,
    /** Whether a load is in progress */
    val isLoading: Boolean = false,
    /** Error message, if any */
    val error: String? = null
) {
    /**
     * The initial state has an unregistered device section, isLoading false and error null.
     * Callers that start a load must set isLoading themselves.
     */
    companion object {
        /**
         * Initial state factory.
         */
        fun initial(): FdmsManagementState = FdmsManagementState(
            deviceSection = DeviceSectionState.notRegistered(),
            fiscalDaySection = FiscalDaySectionState.initial(),
            transactionSection = TransactionSectionState.empty(),
            vatCacheSection = VatCacheSectionState.empty()
        )
    }
}
