package com.dortedex.revcoll.infrastructure.printing.drivers.zebra

/**
 * Printer Exception for Zebra printers.
 */
class PrinterZebraException(message: String) : Exception(message)
