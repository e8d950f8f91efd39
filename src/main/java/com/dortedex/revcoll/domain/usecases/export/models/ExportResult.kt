package com.dortedex.revcoll.domain.usecases.export.models

import android.net.Uri
import java.io.File

/**
 * Sealed class representing the result of an export operation.
 */
sealed class ExportResult {
    /**
     * Successful export result.
     * @param file The exported file
     * @param uri Content URI for sharing
     * @param mimeType MIME type of the file
     * @param recordCount Number of records exported
     * @param fileName Display name of the file
     */
    data class Success(
        val file: File,
        val uri: Uri,
        val mimeType: String,
        val recordCount: Int,
        val fileName: String
    ) : ExportResult() {
        /**
         * These are the only MIME values defined here; Success does not check that mimeType agrees
         * with the file's contents or extension.
         */
        companion object {
            /** MIME type constants */
            const val MIME_CSV = "text/csv"
            const val MIME_ZIP = "application/zip"
            const val MIME_PDF = "application/pdf"
        }
    }

    /**
     * No data available for export.
     */
    data class NoData(
        val message: String = "No data available for the selected criteria"
    ) : ExportResult()

    /**
     * Export failed with error.
     * @param message Error description
     * @param cause Optional exception that caused the failure
     */
    data class Error(
        val message: String,
        val cause: Throwable? = null
    ) : ExportResult()
}
