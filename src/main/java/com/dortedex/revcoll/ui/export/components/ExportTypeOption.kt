/*
 * Links each export data type to the title, description and icon shown for it as a selectable
 * option. The enum is private, so only code in this file can use it. values() returns the entries
 * in declaration order, from the transaction CSV to the database backup.
 */
package com.dortedex.revcoll.ui.export.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material.icons.filled.TableChart
import androidx.compose.ui.graphics.vector.ImageVector

import com.dortedex.revcoll.domain.usecases.export.models.ExportDataType

/**
 * All fields are fixed when each entry is declared, so every option always shows the same text and
 * icon.
 */
private enum class ExportTypeOption(
    val type: ExportDataType,
    val title: String,
    val description: String,
    val icon: ImageVector,
) {
    /**
     * The three CSV entries share the TableChart icon, so only their titles and descriptions tell
     * them apart.
     */
    TRANSACTIONS(
        type = ExportDataType.TRANSACTIONS,
        title = "Transactions CSV",
        description = "Export all transaction records",
        icon = Icons.Default.TableChart,
    ),
    LINE_ITEMS(
        type = ExportDataType.LINE_ITEMS,
        title = "Line Items CSV",
        description = "Export product line items",
        icon = Icons.Default.TableChart,
    ),
    PAYMENTS(
        type = ExportDataType.PAYMENTS,
        title = "Payments CSV",
        description = "Export payment records",
        icon = Icons.Default.TableChart,
    ),
    /**
     * This entry's name differs from its data type name, SHIFT_REPORT_PDF, so code must link the
     * two through type rather than by name.
     */
    SHIFT_REPORT(
        type = ExportDataType.SHIFT_REPORT_PDF,
        title = "Shift Report PDF",
        description = "Generate shift summary report",
        icon = Icons.Default.Description,
    ),
    /**
     * FDMS data and the database backup both use the Storage icon.
     */
    FDMS_DATA(
        type = ExportDataType.FDMS_DATA,
        title = "FDMS Data",
        description = "Export fiscal device data",
        icon = Icons.Default.Storage,
    ),
    DATABASE_BACKUP(
        type = ExportDataType.DATABASE_BACKUP,
        title = "Database Backup",
        description = "Full backup as ZIP file",
        icon = Icons.Default.Storage,
    ),
}
