package com.dortedex.revcoll.infrastructure.fdms.device

/**
 * Generates a POS tax code from a 0-based index: A, B, ..., Z, AA, AB, ....
 */
fun posTaxCodeAt(index: Int): String = if (index < 26) {
    ('A' + index).toString()
} else {
    val first = ('A' + (index / 26) - 1).toString()
    val second = ('A' + (index % 26)).toString()
    "$first$second"
}
