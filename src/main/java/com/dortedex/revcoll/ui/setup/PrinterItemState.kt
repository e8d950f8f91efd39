/*
 * Immutable printer entry; printerLanguage stays null unless supplied.
 */
package com.dortedex.revcoll.ui.setup

data class PrinterItemState(
    val name: String, val macAddress: String, val printerLanguage: String? = null
)
