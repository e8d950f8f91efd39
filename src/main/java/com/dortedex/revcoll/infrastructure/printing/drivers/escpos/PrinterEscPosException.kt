package com.dortedex.revcoll.infrastructure.printing.drivers.escpos

/**
 * ESC/POS Printer Exception
 *
 * Thrown when ESC/POS printer connection, communication, or printing fails.
 *
 * @param message Technical error message for logging
 * @param cause Original exception that caused this error (optional)
 */
class PrinterEscPosException(message: String, cause: Throwable? = null) : Exception(message, cause)
