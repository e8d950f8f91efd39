/*
 * Describes one tax code with its name, a percentage kept as a string, and whether it is the
 * default.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

data class TaxCodeConfig(
    val taxCode: String,
    val taxName: String,
    val taxPercent: String,
    val isDefault: Boolean
)
