package com.dortedex.revcoll.infrastructure.printing.drivers

/**
 * Interface for all printer drivers.
 */
interface PrinterDriver {
    fun getPrinterType(): String
    fun getSupportedLanguage(): PrinterLanguage

    /**
     * Start a print job with the provided document.
     */
    suspend fun start(document: String): Result<Unit>

    /**
     * Check if the printer supports a specific feature.
     */
    fun supportsFeature(feature: PrinterFeature): Boolean
}
