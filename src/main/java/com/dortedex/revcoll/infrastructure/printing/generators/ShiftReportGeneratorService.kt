/*
 * Declares a suspending contract that turns a stored shift report record into a printable document
 * wrapped in a Result.
 */
package com.dortedex.revcoll.infrastructure.printing.generators

import com.dortedex.revcoll.data.database.entities.ShiftReportEntity
import com.dortedex.revcoll.infrastructure.printing.model.PrintableDocument

interface ShiftReportGeneratorService {
    suspend fun generateShiftReport(shiftReport: ShiftReportEntity): Result<PrintableDocument>
}
