package com.dortedex.revcoll.infrastructure.printing.drivers

/**
 * Printer language type determines which PrinterDriver to use.
 */
enum class PrinterLanguage {
    /** Zebra Programming Language */
    ZPL,

    /** ESC/POS */
    ESC_POS
}
