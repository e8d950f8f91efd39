/*
 * Holds a printer's name and address as two read-only strings.
 */
package com.dortedex.revcoll.ui.home.model

class PrinterModel(
        val printerName: String,
        val printerAddress: String
)
