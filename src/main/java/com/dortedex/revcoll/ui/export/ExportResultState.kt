package com.dortedex.revcoll.ui.export

/**
 * Represents the result state of an export operation
 */
sealed class ExportResultState {
    /**
     * fileSize is Long, so sizes beyond Int's roughly 2 GB limit fit.
     */
    data class Success(val fileName: String, val recordCount: Int, val fileSize: Long) : ExportResultState()
    data class Error(val message: String) : ExportResultState()
    data class NoData(val message: String) : ExportResultState()
}
