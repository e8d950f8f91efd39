package com.dortedex.revcoll.domain.usecases.export.models

/**
 * Options for configuring export operations
 */
data class ExportOptions(
    val dataType: ExportDataType,
    val dateRange: DateRange? = null,
    val shiftId: Long? = null,
    val includeLineItems: Boolean = true,
    val includePayments: Boolean = true,
    val includeFdmsData: Boolean = true,
    val tables: Set<BackupTable> = emptySet()
) {
    /**
     * Only fullBackup fills tables. The other factories keep it empty and leave the include flags
     * at their default of true.
     */
    companion object {
        /**
         * Create options for exporting transactions to CSV
         */
        fun transactionsCsv(
            dateRange: DateRange? = null,
            shiftId: Long? = null
        ): ExportOptions {
            return ExportOptions(
                dataType = ExportDataType.TRANSACTIONS,
                dateRange = dateRange,
                shiftId = shiftId
            )
        }

        /**
         * Create options for exporting shift report to PDF
         */
        fun shiftReportPdf(shiftId: Long): ExportOptions {
            return ExportOptions(
                dataType = ExportDataType.SHIFT_REPORT_PDF,
                shiftId = shiftId
            )
        }

        /**
         * Create options for full database backup with all tables
         */
        fun fullBackup(dateRange: DateRange? = null): ExportOptions {
            // Tables are built from BackupTable.entries, so a newly added table joins full backups
            // without any change to this factory.
            return ExportOptions(
                dataType = ExportDataType.DATABASE_BACKUP,
                dateRange = dateRange,
                tables = BackupTable.entries.toSet()
            )
        }
    }
}
