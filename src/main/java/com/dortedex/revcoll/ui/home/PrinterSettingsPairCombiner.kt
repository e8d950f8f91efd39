/*
 * Pairs a printer name with its address, with the name first.
 */
package com.dortedex.revcoll.ui.home

class PrinterSettingsPairCombiner {
    operator fun invoke(
        name: String,
        address: String
    ): Pair<String, String> {
        return name to address
    }
}
