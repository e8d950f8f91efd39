/*
 * Three print modes, each carrying a string identical to its name.
 */
package com.dortedex.revcoll.utils.enums

enum class PrintOption(val printOption: String) {
    PRINT("PRINT"), REPRINT("REPRINT"), DUPLICATE("DUPLICATE")
}
