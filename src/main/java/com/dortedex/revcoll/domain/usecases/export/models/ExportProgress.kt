package com.dortedex.revcoll.domain.usecases.export.models

/**
 * Represents the progress of an export operation.
 */
data class ExportProgress(
    val current: Int,
    val total: Int,
    val phase: ExportPhase
) {
    /**
     * Calculate percentage complete (0.0 to 1.0)
     */
    val percentage: Float
        get() = if (total > 0) current.toFloat() / total else 0f

    /**
     * Export operation phases
     */
    enum class ExportPhase {
        /**
         * Declaration order sets each phase's ordinal and compareTo result, so reordering changes
         * any comparison between phases.
         */
        PREPARING,
        EXPORTING_TRANSACTIONS,
        EXPORTING_LINE_ITEMS,
        EXPORTING_PAYMENTS,
        EXPORTING_FDMS_DATA,
        GENERATING_PDF,
        CREATING_ZIP,
        FINALIZING
    }
}
