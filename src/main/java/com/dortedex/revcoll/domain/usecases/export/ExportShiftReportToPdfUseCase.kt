package com.dortedex.revcoll.domain.usecases.export

import android.util.Log
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftReportSuspendRepository
import com.dortedex.revcoll.domain.usecases.export.models.ExportResult
import com.dortedex.revcoll.infrastructure.export.FileExportManager
import com.dortedex.revcoll.infrastructure.export.PdfReportGenerator
import com.dortedex.revcoll.infrastructure.printing.generators.ShiftReportGeneratorService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Export Shift Report to PDF
 *
 * Generates shift reports and exports them to PDF format.
 *
 * Usage Pattern:
 * 1. Loads the shift report from the repository
 * 2. Uses existing ShiftReportGeneratorService
 * 3. Converts to PDF using PdfReportGenerator
 * 4. Saves to device storage
 *
 * File Format: PDF
 * Base name: "shift_report_[SHIFT_ID]"
 */
@Singleton
class ExportShiftReportToPdfUseCase @Inject constructor(
    private val shiftReportRepository: ShiftReportSuspendRepository,
    private val shiftReportGeneratorService: ShiftReportGeneratorService,
    private val pdfReportGenerator: PdfReportGenerator,
    private val fileExportManager: FileExportManager
) {

    companion object {
        private const val TAG = "ExportShiftReportPdf"
    }

    /**
     * Generate and export shift report to PDF
     *
     * @param shiftId ID of shift to export
     * @return ExportResult containing file details or error
     */
    suspend operator fun invoke(
        shiftId: Long
    ): ExportResult = withContext(Dispatchers.IO) {
        // Failures from every step come back as ExportResult.Error rather than thrown exceptions,
        // so callers only need to inspect the returned result.
        try {
            Log.i(TAG, "Starting shift report PDF export for shift: $shiftId")

            // 1. Get shift report data from repository
            val reportResult = shiftReportRepository.getShiftReport(shiftId)
            // Returns before a document or file is made. The message embeds the repository
            // exception's message, which may be null.
            if (reportResult.isFailure) {
                val error = reportResult.exceptionOrNull()
                Log.e(TAG, "Failed to get shift report", error)
                return@withContext ExportResult.Error(
                    message = "Failed to get shift report: ${error?.message}",
                    cause = error
                )
            }

            // This is reached only after the failure check, so the Result holds a success value
            // here.
            val reportEntity = reportResult.getOrNull()!!

            // 2. Generate shift report using ShiftReportGeneratorService
            val documentResult = shiftReportGeneratorService.generateShiftReport(reportEntity)
            // This is the same early return, so no export file is created when document generation
            // fails.
            if (documentResult.isFailure) {
                val error = documentResult.exceptionOrNull()
                Log.e(TAG, "Failed to generate shift report document", error)
                return@withContext ExportResult.Error(
                    message = "Failed to generate shift report: ${error?.message}",
                    cause = error
                )
            }

            val document = documentResult.getOrNull()!!

            // 3. Create file for PDF output
            val shiftId = reportEntity.shiftEntity?.shiftId?.toString() ?: "unknown"
            // The filename uses the shift ID from the loaded entity, not the shiftId argument. It
            // falls back to "unknown" when the entity has no shift.
            val file = fileExportManager.createExportFile(
                baseName = "shift_report_$shiftId",
                extension = "pdf"
            )

            // 4. Convert document to PDF
            pdfReportGenerator.generatePdf(document, file)

            // 5. Get URI for sharing
            val uri = fileExportManager.getFileUri(file)

            Log.i(TAG, "Shift report PDF export completed: ${file.name}")

            return@withContext ExportResult.Success(
                file = file,
                uri = uri,
                mimeType = "application/pdf",
                recordCount = 1, // One report exported
                fileName = file.name
            )

        } catch (e: Exception) {
            // Exceptions from file creation, PDF writing or URI lookup are caught here and turned
            // into an error result.
            Log.e(TAG, "Shift report PDF export failed", e)
            return@withContext ExportResult.Error(
                message = "Failed to export shift report: ${e.message}",
                cause = e
            )
        }
    }

    /**
     * Convenience method: Export current shift report
     *
     * @param currentShiftId ID of current shift
     *
     * @return ExportResult containing file details or error
     */
    suspend fun exportCurrentShift(
        currentShiftId: Long
    ): ExportResult {
        // Delegates to invoke, so it behaves the same as calling the use case with this ID.
        return invoke(currentShiftId)
    }
}
