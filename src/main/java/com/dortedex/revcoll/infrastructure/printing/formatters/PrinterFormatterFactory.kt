package com.dortedex.revcoll.infrastructure.printing.formatters

import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import com.dortedex.revcoll.infrastructure.printing.formatters.escpos.EscPosPrinterFormatter
import com.dortedex.revcoll.infrastructure.printing.formatters.zpl.ZplPrinterFormatter

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Factory for creating printer formatters based on language.
 *
 * Uses the Factory Pattern to provide the appropriate formatter instance
 * for a given printer language.
 */
@Singleton
class PrinterFormatterFactory @Inject constructor(
    private val zplFormatter: ZplPrinterFormatter,
    private val escPosFormatter: EscPosPrinterFormatter
) {

    /**
     * Gets the formatter for the specified printer language.
     *
     * @param language The printer language
     * @return The corresponding PrinterFormatter instance
     */
    fun getFormatter(language: PrinterLanguage): PrinterFormatter {
        return when (language) {
            PrinterLanguage.ZPL -> zplFormatter
            PrinterLanguage.ESC_POS -> escPosFormatter
        }
    }

    /**
     * Gets the formatter for the specified printer language, or null if not supported.
     */
    fun getFormatterOrNull(language: PrinterLanguage?): PrinterFormatter? {
        return when (language) {
            PrinterLanguage.ZPL -> zplFormatter
            PrinterLanguage.ESC_POS -> escPosFormatter
            null -> null
        }
    }
}
