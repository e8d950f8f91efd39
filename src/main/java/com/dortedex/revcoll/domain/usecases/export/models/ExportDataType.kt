package com.dortedex.revcoll.domain.usecases.export.models

/**
 * Type of data to export
 */
enum class ExportDataType {
    /**
     * SHIFT_REPORT_PDF options come from shiftReportPdf, and DATABASE_BACKUP options come from
     * fullBackup.
     */
    TRANSACTIONS,
    LINE_ITEMS,
    PAYMENTS,
    SHIFT_REPORT_PDF,
    FDMS_DATA,
    DATABASE_BACKUP
}
