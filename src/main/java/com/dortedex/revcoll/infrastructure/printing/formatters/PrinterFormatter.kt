package com.dortedex.revcoll.infrastructure.printing.formatters

import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFeature
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import com.dortedex.revcoll.infrastructure.printing.model.PrintableDocument

/**
 * Interface for formatting PrintableDocument to printer-specific language.
 *
 * Implements the Strategy Pattern to support different printer languages
 * (ZPL for Zebra, ESC/POS for thermal receipt printers, etc.)
 */
interface PrinterFormatter {

    /**
     * Formats the printable document to printer-specific language.
     *
     * @param document The abstract printable document
     * @return Result<String> containing the formatted printer commands, or error
     */
    fun format(document: PrintableDocument): Result<String>

    /**
     * Gets the printer language supported by this formatter.
     */
    fun getLanguage(): PrinterLanguage

    /**
     * Checks if this formatter supports a specific feature.
     *
     * @param feature The feature to check
     * @return True if the feature is supported
     */
    fun supportsFeature(feature: PrinterFeature): Boolean
}
